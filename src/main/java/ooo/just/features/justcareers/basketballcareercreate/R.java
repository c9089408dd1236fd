package ooo.just.features.justcareers.basketballcareercreate;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int button_basketballcareer_complete = 0x7f0a009e;

    public static final int frameLayout = 0x7f0a02ce;

    public static final int framelayout_basketballcareer_loading = 0x7f0a02cf;

    public static final int guideline_basketballcareer_end = 0x7f0a031f;

    public static final int guideline_basketballcareer_start = 0x7f0a0320;

    public static final int recyclerview_basketballcareer_form = 0x7f0a04fb;

    public static final int toolbar_basketballcareer = 0x7f0a0786;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_basketballcareer = 0x7f0d005a;
  }
}
