package ooo.just.features.justcareers.valorantfilters;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static final int valorant_filters_drawable = 0x7f080509;
  }

  public static final class id {
    private id() {}

    public static final int button_valorantfilters_find_sportsmen = 0x7f0a0111;
    public static final int guideline_valorantfilters_end = 0x7f0a036e;
    public static final int guideline_valorantfilters_start = 0x7f0a036f;
    public static final int recyclerview_valorantfilters_form = 0x7f0a054b;
    public static final int toolbar_valorantfilters = 0x7f0a07d7;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_valorant_filters = 0x7f0d00d3;
  }
}
