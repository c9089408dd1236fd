package ooo.just.features.justcareers.revelationcareercreate;

public final class R {
  private R() {}

  public static final class id {
    public static final int button_revelationcareercreate_complete = 0x7f0a00f0;
    public static final int framelayout_revelationcareercreate_loading = 0x7f0a02de;
    public static final int guideline_revelationcareercreate_end = 0x7f0a035f;
    public static final int guideline_revelationcareercreate_start = 0x7f0a0360;
    public static final int recyclerview_revelationcareercreate_form = 0x7f0a0530;
    public static final int toolbar_revelationcareercreate = 0x7f0a07c4;

    private id() {}
  }

  public static final class layout {
    public static final int fragment_revelation_career_create = 0x7f0d00b8;

    private layout() {}
  }
}
