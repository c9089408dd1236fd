package ooo.just.features.managers;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int fab_managers_invite = 0x7f0a020e;
    public static final int manager_avatar = 0x7f0a042d;
    public static final int manager_menu_actions = 0x7f0a042e;
    public static final int manager_name = 0x7f0a042f;
    public static final int manager_position = 0x7f0a0430;
    public static final int recyclerview_managers = 0x7f0a0524;
    public static final int textview_managers_empty = 0x7f0a06ed;
    public static final int toolbar_managers = 0x7f0a07b7;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_managers = 0x7f0d009b;
    public static final int item_manager = 0x7f0d011c;
  }
}
