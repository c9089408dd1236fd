package ooo.just.features.justcareers.careeredit;

public final class R {
  private R() {}
}
