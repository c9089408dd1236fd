package ooo.just.features.justcareers.csgocareercreate;

public final class R {
  private R() {
  }

  public static final class id {
    public static final int button_csgocareer_complete = 2131361974;
    public static final int framelayout_csgocareer_loading = 2131362516;
    public static final int guideline_csgocareer_end = 2131362612;
    public static final int guideline_csgocareer_start = 2131362613;
    public static final int recyclerview_csgocareer_form = 2131363089;
    public static final int toolbar_csgocareer = 2131363740;
    private id() {
    }
  }

  public static final class layout {
    public static final int fragment_csgocareercreate = 2131558519;
    private layout() {
    }
  }
}
