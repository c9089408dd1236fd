package ooo.just.features.miningactivity;

public final class R {
    private R() {}
}
