package ooo.just.features.registration.login;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static final int app_logo=0x7f0800eb;
    public static final int ic_facebook_login=0x7f08030b;
    public static final int ic_go_to_section=0x7f08031f;
    public static final int ic_go_to_section_white=0x7f080320;
    public static final int ic_google_login=0x7f080322;
    public static final int ic_just_logo_black=0x7f080341;
    public static final int ic_login_mining=0x7f080359;
    public static final int ic_mail_login=0x7f08036b;
    public static final int ic_vk_login=0x7f080437;
  }

  public static final class id {
    private id() {}

    public static final int button_login_by_email=0x7f0a00df;
    public static final int button_login_by_facebook=0x7f0a00e0;
    public static final int button_login_by_google=0x7f0a00e1;
    public static final int button_login_by_phone_number=0x7f0a00e2;
    public static final int button_login_by_vk=0x7f0a00e3;
    public static final int group_buttons=0x7f0a02f2;
    public static final int group_login_loading=0x7f0a0308;
    public static final int image_arrow=0x7f0a0393;
    public static final int image_efficiency=0x7f0a0396;
    public static final int image_green_dollar=0x7f0a0397;
    public static final int imageview_login_logo=0x7f0a03ec;
    public static final int progressbar_login=0x7f0a04dd;
    public static final int textview_drop_callories=0x7f0a0654;
    public static final int textview_earn_money=0x7f0a0655;
    public static final int textview_login_message=0x7f0a06e8;
    public static final int textview_login_or=0x7f0a06e9;
    public static final int textview_login_title=0x7f0a06ea;
    public static final int textview_privacy_policy=0x7f0a071e;
    public static final int videoview_welcome_start=0x7f0a07f8;
    public static final int view_background=0x7f0a07fe;
    public static final int view_login_semitransparent=0x7f0a082a;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_login=0x7f0d0098;

    public static final int fragment_login_welcome=0x7f0d0099;
  }
}
