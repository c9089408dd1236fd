package ooo.just.features.invitemanager;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int avatarview_iteminvitemanager_avatar = 0x7f0a0075;

    public static final int recyclerview_invite_manager = 0x7f0a0520;

    public static final int textview_invite_manager_empty = 0x7f0a066d;

    public static final int textview_iteminvitemanager_name = 0x7f0a06a9;

    public static final int textview_iteminvitemanager_role = 0x7f0a06aa;

    public static final int textview_iteminvitemanager_status = 0x7f0a06ab;

    public static final int toolbar_invite_manager = 0x7f0a07b1;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_invite_manager = 0x7f0d0091;

    public static final int item_invite_manager = 0x7f0d0117;
  }
}
