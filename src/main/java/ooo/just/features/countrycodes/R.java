package ooo.just.features.countrycodes;

public final class R {
  private R() {}

  public static final class layout {
    public static final int fragment_countrycodes = 0x7f0d0071;

    public static final int item_countrycodes = 0x7f0d00f3;

    private layout() {}
  }

  public static final class id {
    public static final int button_countrycodes_retry = 0x7f0a00b3;

    public static final int edittext_countrycodes_search = 0x7f0a01db;

    public static final int framelayout_countrycodes_loading = 0x7f0a02d3;

    public static final int group_countrycodes_error = 0x7f0a02fb;

    public static final int imageview_countrycode_flag = 0x7f0a03c4;

    public static final int recyclerview_countrycodes_countrycodes = 0x7f0a050c;

    public static final int textview_countrycode_code = 0x7f0a0636;

    public static final int textview_countrycode_country = 0x7f0a0637;

    public static final int textview_countrycodes_error = 0x7f0a0638;

    public static final int textview_countrycodes_not_found = 0x7f0a0639;

    public static final int toolbar_countrycodes = 0x7f0a0797;

    private id() {}
  }
}
