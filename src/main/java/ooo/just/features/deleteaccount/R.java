package ooo.just.features.deleteaccount;

/**
 * This file is auto-generated.
 */
public final class R {
  private R() { }
  public static final class layout {
    private layout() { }
    public static final int fragment_delete_account = 2131558521;
  }
  public static final class id {
    private id() { }
    public static final int button_deleteaccount_delete = 2131361976;
    public static final int group_deleteaccount_loading = 2131362558;
    public static final int guideline_delete_account_end = 2131362616;
    public static final int guideline_delete_account_start = 2131362617;
    public static final int progressbar_deleteaccount = 2131363024;
    public static final int textview_deleteaccount_attention = 2131363387;
    public static final int textview_deleteaccount_information = 2131363388;
    public static final int toolbar_deleteaccount = 2131363742;
    public static final int view_deleteaccount_semitransparent = 2131363857;
  }
}
