package ooo.just.features.justcareers.bladeandsoulcareeredit;

public final class R {
    private R() {}
}
