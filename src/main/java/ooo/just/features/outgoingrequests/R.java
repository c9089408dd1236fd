package ooo.just.features.outgoingrequests;

public final class R {
  private R() {
  }

  public static final class id {
    public static final int avatarview_itemoutgoingrequest_avatar = 2131361922;

    public static final int button_itemoutgoingrequest_decline = 2131362010;

    public static final int edittext_outgoingrequests_search = 2131362283;

    public static final int group_outgoingrequests_loading = 2131362573;

    public static final int imageview_itemrequestshimmer_avatar = 2131362790;

    public static final int progressbar_outgoingrequests = 2131363041;

    public static final int recyclerview_outgoingrequests = 2131363114;

    public static final int textview_itemoutgoingrequest_name = 2131363528;

    public static final int textview_itemoutgoingrequest_role = 2131363529;

    public static final int textview_itemrequestshimmer_accept = 2131363536;

    public static final int textview_itemrequestshimmer_name = 2131363538;

    public static final int textview_itemrequestshimmer_position = 2131363539;

    public static final int textview_outgoingrequests_empty = 2131363612;

    public static final int toolbar_outgoingrequests = 2131363773;

    public static final int view = 2131363833;

    public static final int view_itemoutgoingrequest_online = 2131363877;

    public static final int view_outgoingrequests_semitransparent = 2131363890;

    private id() {
    }
  }

  public static final class layout {
    public static final int fragment_outgoingrequests = 2131558574;

    public static final int item_outgoing_request = 2131558709;

    public static final int item_outgoing_request_shimmer = 2131558710;

    private layout() {
    }
  }
}
