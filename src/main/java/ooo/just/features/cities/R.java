package ooo.just.features.cities;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int button_cities_retry = 0x7f0a00ad;

    public static final int button_itemloadingmore_retry = 0x7f0a00d0;

    public static final int edittext_cities_search = 0x7f0a01d8;

    public static final int group_cities_error = 0x7f0a02f3;

    public static final int progressbar_itemprogressbar = 0x7f0a04db;

    public static final int recyclerview_cities = 0x7f0a0506;

    public static final int textview_cities_error = 0x7f0a0607;

    public static final int textview_cities_not_found = 0x7f0a0608;

    public static final int toolbar_cities = 0x7f0a0791;

    public static final int view_itemprogressbar_semitransparent = 0x7f0a0826;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_cities = 0x7f0d0068;

    public static final int item_loading_more_error = 0x7f0d011a;

    public static final int item_progress_bar = 0x7f0d013c;
  }
}
