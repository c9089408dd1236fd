package ooo.just.features.adscreateedit;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int frameLayout = 0x7f0a02ce;
    public static final int guideline_create_ads_end = 0x7f0a0330;
    public static final int guideline_create_ads_start = 0x7f0a0331;
    public static final int recycler_item_ad_recycler = 0x7f0a04f3;
    public static final int recyclerview_create_ads_form = 0x7f0a050d;
    public static final int toolbar_create_ads = 0x7f0a0798;
    public static final int view_ads_bottom = 0x7f0a07fa;
    public static final int view_ads_bottom_button = 0x7f0a07fb;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_create_edit_ads = 0x7f0d0072;
    public static final int item_edit_ad = 0x7f0d00f7;
  }
}
