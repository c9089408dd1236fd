package ooo.just.features.mininglist;

public final class R {
    private R() {}
}
