package ooo.just.features.justcareers.overwatchfilters;

public final class R {

  private R() {
  }

  public static final class drawable {

    public static final int overwatch_filters_drawable;

    static {
      overwatch_filters_drawable = 2131231949;
    }

    private drawable() {
    }
  }

  public static final class layout {

    public static final int fragment_overwatchfilters;

    static {
      fragment_overwatchfilters = 2131558576;
    }

    private layout() {
    }
  }

  public static final class id {

    public static final int button_overwatchfilters_find_sportsmen;

    public static final int guideline_overwatchfilters_end;

    public static final int guideline_overwatchfilters_start;

    public static final int recyclerview_overwatchfilters_form;

    public static final int toolbar_overwatchfilters;

    static {
      button_overwatchfilters_find_sportsmen = 2131362026;
      guideline_overwatchfilters_end = 2131362647;
      guideline_overwatchfilters_start = 2131362648;
      recyclerview_overwatchfilters_form = 2131363116;
      toolbar_overwatchfilters = 2131363775;
    }

    private id() {
    }
  }
}
