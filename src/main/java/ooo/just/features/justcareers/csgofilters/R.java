package ooo.just.features.justcareers.csgofilters;

public final class R {
  private R() {}

  public static final class drawable {
    public static final int csgo_filters_drawable=0x7f080164;

    private drawable() {}
  }

  public static final class id {
    public static final int button_csgofilters_find_sportsmen=0x7f0a00b7;
    public static final int guideline_csgofilters_end=0x7f0a0336;
    public static final int guideline_csgofilters_start=0x7f0a0337;
    public static final int recyclerview_csgofilters_form=0x7f0a0512;
    public static final int toolbar_csgofilters=0x7f0a079d;

    private id() {}
  }

  public static final class layout {
    public static final int fragment_csgofilters=0x7f0d0078;

    private layout() {}
  }
}
