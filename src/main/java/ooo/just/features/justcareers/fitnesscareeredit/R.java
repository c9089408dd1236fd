package ooo.just.features.justcareers.fitnesscareeredit;

public final class R {
  private R() {}
}
