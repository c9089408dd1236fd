package ooo.just.features.justcareers.revelationcareeredit;

public final class R {

  private R() {
  }
}
