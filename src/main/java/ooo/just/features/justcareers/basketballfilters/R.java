package ooo.just.features.justcareers.basketballfilters;

public final class R {
  private R() {}

  public static final class drawable {
    public static final int basketball_filters_drawable = 0x7f08011a;

    private drawable() {}
  }

  public static final class id {
    public static final int button_basketballfilters_find_sportsmen = 0x7f0a009f;

    public static final int guideline_basketballfilters_end = 0x7f0a0321;

    public static final int guideline_basketballfilters_start = 0x7f0a0322;

    public static final int recyclerview_basketballfilters_form = 0x7f0a04fc;

    public static final int toolbar_basketballfilters = 0x7f0a0787;

    private id() {}
  }

  public static final class layout {
    public static final int fragment_basketballfilters = 0x7f0d005b;

    private layout() {}
  }
}
