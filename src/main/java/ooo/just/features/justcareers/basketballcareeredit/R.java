package ooo.just.features.justcareers.basketballcareeredit;

public final class R {
  private R() {
  }
}
