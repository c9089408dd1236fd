package ooo.just.features.edituserprofile;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int chooserview_edituserprofile_bio = 2131362112;

    public static final int chooserview_edituserprofile_city = 2131362113;

    public static final int chooserview_edituserprofile_country = 2131362114;

    public static final int chooserview_edituserprofile_date_of_birth = 2131362115;

    public static final int chooserview_edituserprofile_email = 2131362116;

    public static final int chooserview_edituserprofile_gender = 2131362117;

    public static final int chooserview_edituserprofile_phone = 2131362119;

    public static final int edittext_edituserprofile_alias = 2131362273;

    public static final int edittext_edituserprofile_display_name = 2131362274;

    public static final int group_edituserprofile_loading = 2131362564;

    public static final int imageview_editprofile_alias = 2131362759;

    public static final int progressbar_editprofile_alias = 2131363030;

    public static final int progressbar_edituserprofile = 2131363031;

    public static final int root_layout = 2131363164;

    public static final int textview_edituserprofile_at = 2131363421;

    public static final int toolbar_edituserprofile = 2131363750;

    public static final int view_edituserprofile_semitransparent = 2131363868;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_edituserprofile = 2131558529;
  }
}
