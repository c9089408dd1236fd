package ooo.just.features.chooseclub;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int button_chooseclub_create_club = 0x7f0a00ac;

    public static final int edittext_chooseclub_search = 0x7f0a01d6;

    public static final int group_loading = 0x7f0a0307;

    public static final int image_not_found = 0x7f0a0399;

    public static final int progressbar_load = 0x7f0a04dc;

    public static final int recyclerview_chooseclub = 0x7f0a0504;

    public static final int toolbar_chooseclub = 0x7f0a078f;

    public static final int view_chooseclub_not_found = 0x7f0a0807;

    public static final int view_chooseclub_not_found_subtitle = 0x7f0a0808;

    public static final int view_semitransparent = 0x7f0a0846;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_choose_club = 0x7f0d0066;
  }
}
