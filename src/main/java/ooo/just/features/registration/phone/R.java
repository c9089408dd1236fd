package ooo.just.features.registration.phone;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int button_phone_send = 0x7f0a00eb;

    public static final int edittext_phone_phonenumber = 0x7f0a01ec;

    public static final int group_phone_loading = 0x7f0a030e;

    public static final int imageview_phone_flag = 0x7f0a03f0;

    public static final int linearlayout_flag = 0x7f0a0424;

    public static final int progressbar_phone = 0x7f0a04e2;

    public static final int textview_phone_country_code = 0x7f0a071d;

    public static final int toolbar_phone = 0x7f0a07c0;

    public static final int view_phone_semitransparent = 0x7f0a0833;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_phone = 0x7f0d00b1;
  }
}
