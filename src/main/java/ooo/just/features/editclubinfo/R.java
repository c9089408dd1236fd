package ooo.just.features.editclubinfo;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int chooserview_editclubinfo_description = 0x7f0a013f;

    public static final int chooserview_edituserprofile_city = 0x7f0a0141;

    public static final int chooserview_edituserprofile_country = 0x7f0a0142;

    public static final int chooserview_edituserprofile_league = 0x7f0a0146;

    public static final int edittext_editclubinfo_alias = 0x7f0a01de;

    public static final int edittext_editclubinfo_club_name = 0x7f0a01df;

    public static final int edittext_editclubinfo_web = 0x7f0a01e0;

    public static final int group_editclubinfo_club_name = 0x7f0a0302;

    public static final int group_editclubinfo_loading = 0x7f0a0303;

    public static final int imageview_editclubinfo_alias = 0x7f0a03c5;

    public static final int imageview_editclubinfo_web = 0x7f0a03c6;

    public static final int progressbar_editclubinfo = 0x7f0a04d3;

    public static final int progressbar_editclubinfo_alias = 0x7f0a04d4;

    public static final int progressbar_editclubinfo_web = 0x7f0a04d5;

    public static final int recycler_itemprivacysettings_form_privacy = 0x7f0a04f6;

    public static final int recyclerview_settings_other = 0x7f0a053f;

    public static final int textview_ceditclubinfo_club_name = 0x7f0a05fb;

    public static final int textview_editclubinfo_alias = 0x7f0a065a;

    public static final int textview_editclubinfo_at = 0x7f0a065b;

    public static final int textview_editclubinfo_web = 0x7f0a065c;

    public static final int textview_itemprivacysettings_privacy = 0x7f0a06cc;

    public static final int textview_logoutformitem_label = 0x7f0a06eb;

    public static final int toolbar_editclubinfo = 0x7f0a07a5;

    public static final int view_editclubinfo_semitransparent = 0x7f0a081b;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_edit_club_info = 0x7f0d0080;

    public static final int item_logout = 0x7f0d011b;

    public static final int item_privacy_settings = 0x7f0d013b;
  }
}
