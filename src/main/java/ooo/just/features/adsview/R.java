package ooo.just.features.adsview;

public final class R {
  private R() {
  }

  public static final class id {
    public static final int edittext_to_respond = 0x7f0a01fb;

    public static final int coordinator_ads_view = 0x7f0a0173;

    public static final int group_loading = 0x7f0a0307;

    public static final int layout_ads_view_content = 0x7f0a0413;

    public static final int layout_ads_view_root = 0x7f0a0414;

    public static final int progressbar_load = 0x7f0a04dc;

    public static final int recyclerview_ads_view_additionally = 0x7f0a04fa;

    public static final int textview_ads_view_coordinate = 0x7f0a05e1;

    public static final int textview_ads_view_cost = 0x7f0a05e2;

    public static final int textview_ads_view_description = 0x7f0a05e3;

    public static final int respond_send_button = 0x7f0a0552;

    public static final int textview_ads_view_name = 0x7f0a05e4;

    public static final int textview_respond_title = 0x7f0a0737;

    public static final int toolbar_ads_view = 0x7f0a0785;

    public static final int view_ads_bottom = 0x7f0a07fa;

    public static final int view_ads_bottom_button = 0x7f0a07fb;

    public static final int view_respond_drag = 0x7f0a0837;

    public static final int view_respond_title_separator = 0x7f0a0838;

    public static final int view_semitransparent = 0x7f0a0846;

    private id() {
    }
  }

  public static final class layout {
    public static final int dialog_respond_send = 0x7f0d0050;

    public static final int fragment_view_ads = 0x7f0d00d5;

    private layout() {
    }
  }
}
