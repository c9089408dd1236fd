package ooo.just.features.justcareers.dota2careeredit;

public final class R {
  private R() {}
}
