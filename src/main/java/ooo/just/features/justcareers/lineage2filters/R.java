package ooo.just.features.justcareers.lineage2filters;

public final class R {
  private R() {}

  public static final class drawable {
    public static final int lineage2_filters_drawable = 0x7f080469;

    private drawable() {}
  }

  public static final class id {
    public static final int button_wowfilters_find_sportsmen = 0x7f0a0119;

    public static final int guideline_wowfilters_end = 0x7f0a0376;

    public static final int guideline_wowfilters_start = 0x7f0a0377;

    public static final int recyclerview_wowfilters_form = 0x7f0a0550;

    public static final int toolbar_wowfilters = 0x7f0a07dc;

    private id() {}
  }

  public static final class layout {
    public static final int fragment_lineage2_filters = 0x7f0d0097;

    private layout() {}
  }
}
