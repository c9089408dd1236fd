package ooo.just.features.registration.confirmemail;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static final int ic_exclamation_mark_in_black_circle = 2131231492;
  }

  public static final class id {
    private id() {}

    public static final int button_confirmemail_confirm = 2131361969;

    public static final int edittext_confirmemail = 2131362265;

    public static final int group_confirmemail_loading = 2131362550;

    public static final int guideline_confirmemail_end = 2131362606;

    public static final int guideline_confirmemail_start = 2131362607;

    public static final int progressbar_confirmemail = 2131363018;

    public static final int textview_confirmemail_exclamation_mark = 2131363355;

    public static final int textview_confirmemail_label = 2131363356;

    public static final int toolbar_confirmemail = 2131363731;

    public static final int view_confirmemail_semitransparent = 2131363852;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_confirm_email = 2131558508;
  }
}
