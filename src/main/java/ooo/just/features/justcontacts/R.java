package ooo.just.features.justcontacts;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int avatarview_itemfavoriteuser_avatar = 0x7f0a0074;
    public static final int avatarview_itemmycontacts_avatar = 0x7f0a0076;
    public static final int avatarview_itemrequests_avatar = 0x7f0a0083;
    public static final int button_itemrequests_accept = 0x7f0a00db;
    public static final int edittext_justcontacts_search = 0x7f0a01e5;
    public static final int imageview_itemjustcontactshimmer_avatar = 0x7f0a03da;
    public static final int imageview_itemrequestshimmer_avatar = 0x7f0a03e6;
    public static final int recyclerview_favorites = 0x7f0a0518;
    public static final int recyclerview_mycontacts = 0x7f0a0527;
    public static final int recyclerview_requests = 0x7f0a052f;
    public static final int tablayout_justcontacts = 0x7f0a05b5;
    public static final int textview_favorites_divider_title = 0x7f0a0665;
    public static final int textview_favorites_empty = 0x7f0a0666;
    public static final int textview_itemfavoriteuser_date_added = 0x7f0a069e;
    public static final int textview_itemfavoriteuser_name = 0x7f0a069f;
    public static final int textview_itemfavoriteuser_role = 0x7f0a06a0;
    public static final int textview_itemjustcontactshimmer_name = 0x7f0a06ac;
    public static final int textview_itemjustcontactshimmer_position = 0x7f0a06ad;
    public static final int textview_itemmycontacts_name = 0x7f0a06b4;
    public static final int textview_itemmycontacts_role = 0x7f0a06b5;
    public static final int textview_itemrequests_date_added = 0x7f0a06cd;
    public static final int textview_itemrequests_name = 0x7f0a06ce;
    public static final int textview_itemrequests_role = 0x7f0a06cf;
    public static final int textview_itemrequestshimmer_accept = 0x7f0a06d0;
    public static final int textview_itemrequestshimmer_date = 0x7f0a06d1;
    public static final int textview_itemrequestshimmer_name = 0x7f0a06d2;
    public static final int textview_itemrequestshimmer_position = 0x7f0a06d3;
    public static final int textview_mycontacts_empty = 0x7f0a06f1;
    public static final int textview_requests_empty = 0x7f0a0736;
    public static final int toolbar_justcontacts = 0x7f0a07b2;
    public static final int view_itemfavoriteuser_online = 0x7f0a0823;
    public static final int view_itemmycontacts_online = 0x7f0a0824;
    public static final int view_itemrequests_online = 0x7f0a0827;
    public static final int viewpager_justcontacts = 0x7f0a085d;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_favorites = 0x7f0d0086;
    public static final int fragment_just_contacts = 0x7f0d0092;
    public static final int fragment_my_contacts = 0x7f0d009e;
    public static final int fragment_requests = 0x7f0d00b7;
    public static final int item_favorite_user = 0x7f0d00fa;
    public static final int item_favorites_date_added = 0x7f0d00fc;
    public static final int item_managers_requests_shimmer = 0x7f0d011f;
    public static final int item_my_contacts_contact = 0x7f0d0122;
    public static final int item_my_contacts_global_search_header = 0x7f0d0123;
    public static final int item_my_contacts_invite = 0x7f0d0124;
    public static final int item_my_contacts_shimmer = 0x7f0d0125;
    public static final int item_my_contacts_suggested = 0x7f0d0126;
    public static final int item_outgoing_requests_shimmer = 0x7f0d0137;
    public static final int item_request_shimmer = 0x7f0d013e;
    public static final int item_requests = 0x7f0d013f;
    public static final int item_requests_managers_requests = 0x7f0d0140;
    public static final int item_requests_outgoing = 0x7f0d0141;
    public static final int item_suggested_contacts_shimmer = 0x7f0d0150;
  }
}
