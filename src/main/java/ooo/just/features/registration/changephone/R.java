package ooo.just.features.registration.changephone;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int button_newphone_send = 2131362021;

    public static final int constraintlayout_newphone = 2131362135;

    public static final int edittext_newphone_phonenumber = 2131362281;

    public static final int group_newphone_loading = 2131362571;

    public static final int imageview_newphone_flag = 2131362798;

    public static final int linearlayout_newphone_flag = 2131362853;

    public static final int progressbar_newphone = 2131363040;

    public static final int textview_newphone_country_code = 2131363572;

    public static final int toolbar_newphone = 2131363770;

    public static final int view_newphone_semitransparent = 2131363884;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_changephone = 2131558501;
  }
}
