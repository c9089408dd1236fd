package ooo.just.features.adslist;

public final class R {
  private R() {
  }

  public static final class id {
    public static final int recyclerview_ads = 0x7f0a04f9;

    public static final int coordinator_ads_list = 0x7f0a0172;

    public static final int textview_ads_not_found = 0x7f0a05e0;

    public static final int fab_add_new_ad = 0x7f0a020a;

    public static final int toolbar_ads = 0x7f0a0784;

    private id() {
    }
  }

  public static final class layout {
    public static final int fragment_ads_list = 0x7f0d0059;

    private layout() {
    }
  }
}
