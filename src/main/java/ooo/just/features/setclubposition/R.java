package ooo.just.features.setclubposition;

public final class R {
  private R() {
  }

  public static final class id {
    public static final int button_setclubposition_next = 2131362053;

    public static final int edittext_setclubposition_your_position = 2131362289;

    public static final int frameLayout = 2131362510;

    public static final int group_setclubposition_loading = 2131362581;

    public static final int progressbar_setclubposition = 2131363043;

    public static final int textview_setclubposition_label = 2131363651;

    public static final int toolbar_setclubposition = 2131363785;

    public static final int view_setclubposition_semitransparent = 2131363913;

    private id() {
    }
  }

  public static final class layout {
    public static final int fragment_setclubposition = 2131558594;

    private layout() {
    }
  }
}
