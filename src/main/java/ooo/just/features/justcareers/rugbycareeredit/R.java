package ooo.just.features.justcareers.rugbycareeredit;

@SuppressWarnings("all")
public final class R {  

  private R() {}
}
