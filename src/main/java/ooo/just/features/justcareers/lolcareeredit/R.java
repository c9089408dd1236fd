package ooo.just.features.justcareers.lolcareeredit;

public final class R {
  private R() {}
}
