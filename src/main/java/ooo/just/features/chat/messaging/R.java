package ooo.just.features.chat.messaging;

public final class R {
  private R() {}

  public static final class menu {
    private menu() {}

    public static final int messaging = 0x7f0f0002;
  }

  public static final class id {
    private id() {}

    public static final int avatarview_itemchats_image = 0x7f0a0072;

    public static final int coordinator_layout_messaging = 0x7f0a0175;

    public static final int edittext_messaging_search = 0x7f0a01e7;

    public static final int fab_messaging_create_chat = 0x7f0a020f;

    public static final int group_messaging_no_chats = 0x7f0a030a;

    public static final int guideline_itemchats_bottom = 0x7f0a034b;

    public static final int guideline_itemchats_end = 0x7f0a034c;

    public static final int guideline_itemchats_start = 0x7f0a034d;

    public static final int guideline_itemchats_top = 0x7f0a034e;

    public static final int imageview_messaging_chats = 0x7f0a03ed;

    public static final int menuitem_messaging_clear_search = 0x7f0a0458;

    public static final int menuitem_messaging_search = 0x7f0a0459;

    public static final int progressbar_messaging = 0x7f0a04df;

    public static final int recyclerview_messaging_chats = 0x7f0a0526;

    public static final int textview_itemchats_message = 0x7f0a0689;

    public static final int textview_itemchats_online = 0x7f0a068a;

    public static final int textview_itemchats_subtitle = 0x7f0a068b;

    public static final int textview_itemchats_time = 0x7f0a068c;

    public static final int textview_itemchats_title = 0x7f0a068d;

    public static final int textview_itemchats_unread_count = 0x7f0a068e;

    public static final int textview_messaging_welcome = 0x7f0a06ef;

    public static final int textview_messaging_write_message = 0x7f0a06f0;

    public static final int toolbar_messaging = 0x7f0a07b9;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_messaging = 0x7f0d009d;

    public static final int item_chats = 0x7f0d00ea;
  }

  public static final class drawable {
    private drawable() {}

    public static final int background_unread_count = 0x7f080111;

    public static final int ic_chats = 0x7f0802c1;
  }
}
