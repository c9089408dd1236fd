package ooo.just.features.justcareers.volleyballfilters;

public final class R {
  private R() {
  }

  public static final class id {
    public static final int button_volleyballfilters_find_sportsmen = 2131362069;

    public static final int guideline_volleyballfilters_end = 2131362674;

    public static final int guideline_volleyballfilters_start = 2131362675;

    public static final int recyclerview_volleyballfilters_form = 2131363150;

    public static final int toolbar_volleyballfilters = 2131363802;

    private id() {
    }
  }

  public static final class layout {
    public static final int fragment_volleyballfilters = 2131558616;

    private layout() {
    }
  }
}
