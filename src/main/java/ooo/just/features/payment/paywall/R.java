package ooo.just.features.payment.paywall;

public final class R {
    private R() {
        // Empty
    }

}
