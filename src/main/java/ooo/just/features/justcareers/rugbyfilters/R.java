package ooo.just.features.justcareers.rugbyfilters;

public final class R {
  private R() {}

  public static final class id {
    public static final int button_rugbyfilters_find_sportsmen=0x7f0a00f4;

    public static final int guideline_rugbyfilters_end=0x7f0a0365;

    public static final int guideline_rugbyfilters_start=0x7f0a0366;

    public static final int recyclerview_rugbyfilters_form=0x7f0a0534;

    public static final int toolbar_rugbyfilters=0x7f0a07c8;

    private id() {}
  }

  public static final class layout {
    public static final int fragment_rugbyfilters=0x7f0d00bd;

    private layout() {}
  }
}
