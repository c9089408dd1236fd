package ooo.just.features.justcareers.dota2filters;

public final class R {
  private R() {}

  public static final class drawable {
    public static final int dota2_filters_drawable = 2131231095;

    private drawable() {}
  }

  public static final class id {
    public static final int button_dota2filters_find_sportsmen = 2131361982;

    public static final int guideline_dota2filters_end = 2131362620;

    public static final int guideline_dota2filters_start = 2131362621;

    public static final int recyclerview_dota2filters_form = 2131363093;

    public static final int toolbar_dota2filters = 2131363745;

    private id() {}
  }

  public static final class layout {
    public static final int fragment_dota2filters = 2131558524;

    private layout() {}
  }
}
