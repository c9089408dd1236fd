package ooo.just.features.countries;

public final class R {
  private R() {}

  public static final class layout {
    public static final int fragment_countries = 0x7f0d0070;

    public static final int item_loading_more_error = 0x7f0d011a;

    private layout() {}
  }

  public static final class id {
    public static final int button_countries_retry = 0x7f0a00b2;

    public static final int button_itemloadingmorecountries_retry = 0x7f0a00d1;

    public static final int edittext_countries_search = 0x7f0a01da;

    public static final int group_countries_error = 0x7f0a02fa;

    public static final int recyclerview_countries = 0x7f0a050b;

    public static final int textview_countries_error = 0x7f0a0634;

    public static final int textview_countries_not_found = 0x7f0a0635;

    public static final int toolbar_countries = 0x7f0a0796;

    private id() {}
  }
}
