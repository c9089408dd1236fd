package ooo.just.features.justcareers.soccercareeredit;

public final class R {
  private R() {}
}
