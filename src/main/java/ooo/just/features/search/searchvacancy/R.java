package ooo.just.features.search.searchvacancy;

public final class R {
  private R() {}

  public static final class dimen {
    public static final int item_height = 0x7f0700b0;

    public static final int item_padding = 0x7f0700b1;

    public static final int item_width = 0x7f0700b5;

    public static final int map_pin_text_size = 0x7f07031f;

    public static final int progressbar_size = 0x7f070420;

    public static final int selected_map_pin_text_size = 0x7f070421;

    private dimen() {}
  }

  public static final class id {
    public static final int button_search_vacancies_clear_search = 0x7f0a00fd;

    public static final int button_search_vacancies_close_search = 0x7f0a00fe;

    public static final int button_search_vacancies_filters = 0x7f0a00ff;

    public static final int button_search_vacancies_find = 0x7f0a0100;

    public static final int coordinatorlayout_search_vacancies = 0x7f0a017c;

    public static final int edittext_search_vacancies_search = 0x7f0a01ef;

    public static final int fab_search_vacancies_filters = 0x7f0a0215;

    public static final int fab_search_vacancies_show_results = 0x7f0a0216;

    public static final int group_search_vacancies_suggestions = 0x7f0a0313;

    public static final int layout_search_vacancies_results = 0x7f0a0419;

    public static final int mapview_search_vacancies = 0x7f0a0434;

    public static final int recyclerview_search_change = 0x7f0a0535;

    public static final int recyclerview_search_vacancies_results = 0x7f0a053a;

    public static final int recyclerview_search_vacancies_suggestions = 0x7f0a053b;

    public static final int textview_search_vacancies_marker_location = 0x7f0a0741;

    public static final int view_search_vacancies_blackout = 0x7f0a0840;

    public static final int view_search_vacancies_drag = 0x7f0a0841;

    public static final int view_search_vacancies_drag_separator = 0x7f0a0842;

    private id() {}
  }

  public static final class layout {
    public static final int fragment_search_vacancies = 0x7f0d00c1;

    private layout() {}
  }
}
