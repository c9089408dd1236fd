package ooo.just.features.justcareers.overwatchcareeredit;

@SuppressWarnings("ConstantDeclaredInAbstractClass")
public final class R {
  private R() {}
}
