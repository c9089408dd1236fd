package ooo.just.features.tournamentscreateedit;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int coordinator_tournament_create_edit = 2131362167;

    public static final int frameLayout = 2131362510;

    public static final int recycler_item_ad_recycler = 2131363059;

    public static final int recyclerview_create_ads_form = 2131363085;

    public static final int toolbar_create_ads = 2131363736;

    public static final int view_ads_bottom = 2131363834;

    public static final int view_ads_bottom_button = 2131363835;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_create_edit_tournament = 2131558515;

    public static final int item_edit_tournament = 2131558648;
  }
}
