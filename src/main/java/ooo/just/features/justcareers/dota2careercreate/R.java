package ooo.just.features.justcareers.dota2careercreate;

public final class R {
  private R() {}

  public static final class id {
    public static final int button_dota2career_complete=0x7f0a00bd;
    public static final int frameLayout=0x7f0a02ce;
    public static final int framelayout_dota2career_loading=0x7f0a02d5;
    public static final int guideline_dota2career_end=0x7f0a033a;
    public static final int guideline_dota2career_start=0x7f0a033b;
    public static final int recyclerview_dota2career_form=0x7f0a0514;
    public static final int toolbar_dota2career=0x7f0a07a0;

    private id() {}
  }

  public static final class layout {
    public static final int fragment_dota2career=0x7f0d007b;

    private layout() {}
  }
}
