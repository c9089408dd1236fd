package ooo.just.features.search.searchtournaments;

public final class R {
  private R() {}

  public static final class dimen {
    private dimen() {}

    public static final int item_height = 0x7f0700b0;

    public static final int item_padding = 0x7f0700b1;

    public static final int item_width = 0x7f0700b5;

    public static final int map_pin_text_size = 0x7f07031f;

    public static final int progressbar_size = 0x7f070420;

    public static final int selected_map_pin_text_size = 0x7f070421;
  }

  public static final class id {
    private id() {}

    public static final int button_search_tournaments_clear_search = 0x7f0a00f9;

    public static final int button_search_tournaments_close_search = 0x7f0a00fa;

    public static final int button_search_tournaments_filters = 0x7f0a00fb;

    public static final int button_search_tournaments_find = 0x7f0a00fc;

    public static final int coordinatorlayout_search_tournaments = 0x7f0a017b;

    public static final int edittext_search_tournaments_search = 0x7f0a01ee;

    public static final int fab_search_tournaments_filters = 0x7f0a0213;

    public static final int fab_search_tournaments_show_results = 0x7f0a0214;

    public static final int group_search_tournaments_suggestions = 0x7f0a0312;

    public static final int layout_search_tournaments_results = 0x7f0a0418;

    public static final int mapview_search_tournaments = 0x7f0a0433;

    public static final int recyclerview_search_change = 0x7f0a0535;

    public static final int recyclerview_search_tournaments_results = 0x7f0a0538;

    public static final int recyclerview_search_tournaments_suggestions = 0x7f0a0539;

    public static final int textview_search_tournaments_marker_location = 0x7f0a0740;

    public static final int view_search_tournaments_blackout = 0x7f0a083d;

    public static final int view_search_tournaments_drag = 0x7f0a083e;

    public static final int view_search_tournaments_drag_separator = 0x7f0a083f;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_search_tournaments = 0x7f0d00c0;
  }
}
