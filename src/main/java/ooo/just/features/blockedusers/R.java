package ooo.just.features.blockedusers;

public final class R {
  private R() {}

  public static final class layout {
    private layout() {}

    public static final int dialog_blocked_user_options = 0x7f0d0048;

    public static final int fragment_blocked_users = 0x7f0d0060;

    public static final int item_blocked_user = 0x7f0d00e3;

    public static final int item_blocked_user_shimmer = 0x7f0d00e4;
  }

  public static final class id {
    private id() {}

    public static final int avatarview_item_blockeduser_avatar = 0x7f0a006e;

    public static final int imageview_item_blockeduser_options = 0x7f0a03cb;

    public static final int imageview_itemblockedusershimmer_avatar = 0x7f0a03cd;

    public static final int recyclerview_blockedusers = 0x7f0a04ff;

    public static final int textview_blockedusers_empty = 0x7f0a05ea;

    public static final int textview_dialog_blocked_user_action = 0x7f0a063e;

    public static final int textview_dialog_blocked_user_title = 0x7f0a063f;

    public static final int textview_item_blockeduser_name = 0x7f0a0676;

    public static final int textview_item_blockeduser_role = 0x7f0a0677;

    public static final int textview_itemblockedusershimmer_name = 0x7f0a067e;

    public static final int textview_itemblockedusershimmer_position = 0x7f0a067f;

    public static final int toolbar_blockedusers = 0x7f0a078a;

    public static final int view_dialog_blocked_user_drag = 0x7f0a0812;

    public static final int view_separator_title = 0x7f0a0848;
  }
}
