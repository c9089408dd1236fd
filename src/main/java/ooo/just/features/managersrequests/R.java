package ooo.just.features.managersrequests;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int button_itemmanagersrequest_accept = 0x7f0a00d2;

    public static final int button_itemmanagersrequest_decline = 0x7f0a00d3;

    public static final int imageview_itemmanagershimmer_avatar = 0x7f0a03db;

    public static final int imageview_itemmanagershimmer_manager_avatar = 0x7f0a03dc;

    public static final int imageview_itemmanagersrequest_club_image = 0x7f0a03dd;

    public static final int imageview_itemmanagersrequest_manager_image = 0x7f0a03de;

    public static final int recyclerview_managersrequests = 0x7f0a0525;

    public static final int textview_itemmanagershimmer_date = 0x7f0a06ae;

    public static final int textview_itemmanagershimmer_name = 0x7f0a06af;

    public static final int textview_itemmanagershimmer_position = 0x7f0a06b0;

    public static final int textview_itemmanagersrequest_date_added = 0x7f0a06b1;

    public static final int textview_itemmanagersrequest_request_message = 0x7f0a06b2;

    public static final int textview_managersrequests_empty_list = 0x7f0a06ee;

    public static final int toolbar_managersrequests = 0x7f0a07b8;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_managers_requests = 0x7f0d009c;

    public static final int item_manager_request_shimmer = 0x7f0d011d;

    public static final int item_managers_request = 0x7f0d011e;
  }
}
