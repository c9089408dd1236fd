package ooo.just.features.justcareers.revelationfilters;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static final int revelation_filters_drawable = 0x7f0804e4;
  }

  public static final class id {
    private id() {}

    public static final int button_revelationfilters_find_sportsmen = 0x7f0a00f1;

    public static final int guideline_revelationfilters_end = 0x7f0a0361;

    public static final int guideline_revelationfilters_start = 0x7f0a0362;

    public static final int recyclerview_revelationfilters_form = 0x7f0a0531;

    public static final int toolbar_revelationfilters = 0x7f0a07c5;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_revelation_filters = 0x7f0d00ba;
  }
}
