package ooo.just.features.justcareers.rugbycareercreate;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int button_rugby_complete = 0x7f0a00f3;

    public static final int frameLayout = 0x7f0a02ce;

    public static final int framelayout_rugby_loading = 0x7f0a02e0;

    public static final int guideline_rugby_end = 0x7f0a0363;

    public static final int guideline_rugby_start = 0x7f0a0364;

    public static final int recyclerview_rugby_form = 0x7f0a0533;

    public static final int toolbar_rugby = 0x7f0a07c7;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_rugbycareer = 0x7f0d00bc;
  }
}
