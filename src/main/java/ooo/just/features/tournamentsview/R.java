package ooo.just.features.tournamentsview;

public final class R {
  private R() {}

  public static final class id {
    public static final int coordinator_ads_view = 0x7f0a0173;

    public static final int group_loading = 0x7f0a0307;

    public static final int layout_ads_view_root = 0x7f0a0414;

    public static final int progressbar_load = 0x7f0a04dc;

    public static final int recycler_items = 0x7f0a04f7;

    public static final int recyclerview_tournament_view = 0x7f0a0547;

    public static final int toolbar_ads_view = 0x7f0a0785;

    public static final int view_ads_bottom = 0x7f0a07fa;

    public static final int view_ads_bottom_button = 0x7f0a07fb;

    public static final int view_semitransparent = 0x7f0a0846;

    private id() {}
  }

  public static final class layout {
    public static final int fragment_view_tournament = 0x7f0d00d6;

    public static final int item_view_tournament = 0x7f0d0158;

    private layout() {}
  }
}
