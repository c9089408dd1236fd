package ooo.just.features.search.tournamentfilters;

public final class R {
  private R() {
  }

  public static final class id {
    public static final int button_find = 2131361986;

    public static final int guideline_end = 2131362622;

    public static final int guideline_start = 2131362667;

    public static final int recyclerview_form = 2131363101;

    public static final int toolbar_filters = 2131363754;

    private id() {
    }
  }

  public static final class layout {
    public static final int fragment_tournaments_filters = 2131558604;

    private layout() {
    }
  }
}
