package ooo.just.features.justcareers.volleyballcareeredit;

public final class R {
  private R() {}
}
