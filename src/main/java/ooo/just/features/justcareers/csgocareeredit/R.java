package ooo.just.features.justcareers.csgocareeredit;

public final class R {
  private R() {
  }
}
