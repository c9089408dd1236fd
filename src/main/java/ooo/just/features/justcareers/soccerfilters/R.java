package ooo.just.features.justcareers.soccerfilters;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static final int soccer_filters_drawable = 0x7f0804f8;
  }

  public static final class id {
    private id() {}

    public static final int button_soccerfilters_find_sportsmen = 0x7f0a0108;

    public static final int guideline_soccerfilters_end = 0x7f0a0369;

    public static final int guideline_soccerfilters_start = 0x7f0a036a;

    public static final int recyclerview_soccerfilters_form = 0x7f0a0542;

    public static final int toolbar_soccerfilters = 0x7f0a07ce;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_soccerfilters = 0x7f0d00c7;
  }
}
