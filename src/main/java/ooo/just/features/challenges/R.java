package ooo.just.features.challenges;

public final class R {

    private R() {
    }
}
