package ooo.just.features.justcareers.footballcareeredit;

public final class R {
    private R() {
    }
}
