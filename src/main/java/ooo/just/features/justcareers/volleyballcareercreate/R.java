package ooo.just.features.justcareers.volleyballcareercreate;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int button_volleyball_complete = 0x7f0a0114;
    public static final int frameLayout = 0x7f0a02ce;
    public static final int framelayout_volleyball_loading = 0x7f0a02e3;
    public static final int guideline_volleyball_end = 0x7f0a0370;
    public static final int guideline_volleyball_start = 0x7f0a0371;
    public static final int recyclerview_volleyball_form = 0x7f0a054d;
    public static final int toolbar_volleyball = 0x7f0a07d9;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_volleyballcareer = 0x7f0d00d7;
  }
}
