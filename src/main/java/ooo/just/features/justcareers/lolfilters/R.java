package ooo.just.features.justcareers.lolfilters;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static final int lol_filters_drawable=0x7f080472;
  }

  public static final class id {
    private id() {}

    public static final int button_leagueoflegendsfilters_find_sportsmen=0x7f0a00dd;

    public static final int guideline_leagueoflegendsfilters_end=0x7f0a0351;

    public static final int guideline_leagueoflegendsfilters_start=0x7f0a0352;

    public static final int recyclerview_leagueoflegendsfilters_form=0x7f0a0522;

    public static final int toolbar_leagueoflegendsfilters=0x7f0a07b4;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_leagueoflegendsfilters=0x7f0d0094;
  }
}
