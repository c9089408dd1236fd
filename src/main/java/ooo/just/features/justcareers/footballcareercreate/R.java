package ooo.just.features.justcareers.footballcareercreate;

public final class R {
  private R() {}

  public static final class id {
    public static final int button_football_complete = 0x7f0a00c6;

    public static final int frameLayout = 0x7f0a02ce;

    public static final int framelayout_football_loading = 0x7f0a02d7;

    public static final int guideline_football_end = 0x7f0a0343;

    public static final int guideline_football_start = 0x7f0a0344;

    public static final int recyclerview_football_form = 0x7f0a051b;

    public static final int toolbar_football = 0x7f0a07ad;

    private id() {}
  }

  public static final class layout {
    public static final int fragment_footballcareer = 0x7f0d008a;

    private layout() {}
  }
}
