package ooo.just.features.justcareers.lineage2careeredit;

public final class R {
  private R() {}
}
