package ooo.just.features.justcareers.valorantcareeredit;

public final class R {
  private R() {
  }
}
