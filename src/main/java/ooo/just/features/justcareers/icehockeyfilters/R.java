package ooo.just.features.justcareers.icehockeyfilters;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static final int ice_hockey_filters_drawable = 0x7f080450;
  }

  public static final class id {
    private id() {}

    public static final int button_icehockeyfilters_find_sportsmen = 0x7f0a00c9;

    public static final int guideline_icehockeyfilters_end = 0x7f0a0349;

    public static final int guideline_icehockeyfilters_start = 0x7f0a034a;

    public static final int recyclerview_icehockeyfilters_form = 0x7f0a051f;

    public static final int toolbar_icehockeyfilters = 0x7f0a07b0;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_icehockeyfilters = 0x7f0d008f;
  }
}
