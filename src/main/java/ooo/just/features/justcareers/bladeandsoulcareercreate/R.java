package ooo.just.features.justcareers.bladeandsoulcareercreate;

public final class R {
  private R() {}

  public static final class id {
    public static final int button_bladeandsoulcareercreate_complete = 0x7f0a00a2;

    public static final int framelayout_bladeandsoulcareercreate_loading = 0x7f0a02d0;

    public static final int guideline_bladeandsoulcareercreate_end = 0x7f0a0323;

    public static final int guideline_bladeandsoulcareercreate_start = 0x7f0a0324;

    public static final int recyclerview_bladeandsoulcareercreate_form = 0x7f0a04fd;

    public static final int toolbar_bladeandsoulcareercreate = 0x7f0a0788;

    private id() {}
  }

  public static final class layout {
    public static final int fragment_bladeandsoul_career_create = 0x7f0d005d;

    private layout() {}
  }
}
