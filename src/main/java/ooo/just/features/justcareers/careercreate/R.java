package ooo.just.features.justcareers.careercreate;

public final class R {
  private R() {}

  public static final class id {
    public static final int button_careercreate_complete = 0x7f0a00a8;
    public static final int framelayout_careercreate_loading = 0x7f0a02d1;
    public static final int guideline_careercreate_end = 0x7f0a0327;
    public static final int guideline_careercreate_start = 0x7f0a0328;
    public static final int recyclerview_careercreate_form = 0x7f0a0503;
    public static final int toolbar_careercreate = 0x7f0a078d;

    private id() {}
  }

  public static final class layout {
    public static final int fragment_careercreate = 0x7f0d0064;

    private layout() {}
  }
}
