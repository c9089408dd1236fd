package ooo.just.features.registration.emailcode;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int button_emailcode_send=0x7f0a00c0;
    public static final int content_layout=0x7f0a016d;
    public static final int edittext_emailcode_code=0x7f0a01e4;
    public static final int group_emailcode_loading=0x7f0a0306;
    public static final int progressbar_emailcode=0x7f0a04d9;
    public static final int textview_emailcode_description=0x7f0a065f;
    public static final int textview_emailcode_digit1=0x7f0a0660;
    public static final int textview_emailcode_digit2=0x7f0a0661;
    public static final int textview_emailcode_digit3=0x7f0a0662;
    public static final int textview_emailcode_digit4=0x7f0a0663;
    public static final int textview_emailcode_time=0x7f0a0664;
    public static final int toolbar_emailcode=0x7f0a07a8;
    public static final int view_semitransparent=0x7f0a0846;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_emailcode=0x7f0d0083;
  }
}
