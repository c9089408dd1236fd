package ooo.just.features.justcareers.overwatchcareercreate;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int button_overwatchcareer_complete=0x7f0a00e9;

    public static final int frameLayout=0x7f0a02ce;

    public static final int framelayout_overwatchcareer_loading=0x7f0a02dc;

    public static final int guideline_overwatchcareer_end=0x7f0a0355;

    public static final int guideline_overwatchcareer_start=0x7f0a0356;

    public static final int recyclerview_overwatchcareer_form=0x7f0a052b;

    public static final int toolbar_overwatchcareer=0x7f0a07be;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_overwatchcareer=0x7f0d00af;
  }
}
