package ooo.just.features.justcareers.wowcareeredit;

public final class R {
  private R() {}
}
