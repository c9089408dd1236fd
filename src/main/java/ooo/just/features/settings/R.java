package ooo.just.features.settings;

public final class R {
  private R() {}

  public static final class drawable {
    public static final int ic_black_list = 0x7f0802ac;

    public static final int ic_contact_sync = 0x7f0802d6;

    public static final int ic_contacts = 0x7f0802d7;

    public static final int ic_delete_account = 0x7f0802ed;

    public static final int ic_hide_career = 0x7f080328;

    public static final int ic_hide_in_search = 0x7f080329;

    public static final int ic_hide_salary = 0x7f08032a;

    public static final int ic_information = 0x7f080338;

    public static final int ic_menu_subscription = 0x7f080371;

    public static final int ic_messaging = 0x7f080374;

    public static final int ic_online_status = 0x7f080395;

    public static final int ic_policy = 0x7f0803bf;

    public static final int ic_section_arrow = 0x7f0803f0;

    public static final int ic_smartphone_icon = 0x7f0803fc;

    public static final int ic_submit_review = 0x7f08040e;

    public static final int settingsic_delete_account = 0x7f0804f3;

    private drawable() {}
  }

  public static final class id {
    public static final int group_settings_loading = 0x7f0a0316;

    public static final int progressbar_settings = 0x7f0a04e4;

    public static final int recycler_itemgeneralsettings_form_general = 0x7f0a04f4;

    public static final int recycler_itemmoresettings_form_more = 0x7f0a04f5;

    public static final int recycler_itemprivacysettings_form_privacy = 0x7f0a04f6;

    public static final int recyclerview_settings_form = 0x7f0a053e;

    public static final int textview_itemgeneralsettings_general = 0x7f0a06a4;

    public static final int textview_itemmoresettings_more = 0x7f0a06b3;

    public static final int textview_itemprivacysettings_privacy = 0x7f0a06cc;

    public static final int textview_logoutformitem_label = 0x7f0a06eb;

    public static final int toolbar_settings = 0x7f0a07ca;

    public static final int view_settings_semitransparent = 0x7f0a084a;

    private id() {}
  }

  public static final class layout {
    public static final int fragment_settings = 0x7f0d00c3;

    public static final int item_general_settings = 0x7f0d0112;

    public static final int item_more_settings = 0x7f0d0121;

    public static final int item_privacy_settings = 0x7f0d013b;

    public static final int item_settings_logout = 0x7f0d0145;

    private layout() {}
  }
}
