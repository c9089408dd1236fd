package ooo.just.features.sportsmen;

public final class R {
  private R() {
  }

  public static final class id {
    public static final int avatarview_itemsportsman_avatar = 0x7f0a0085;

    public static final int avatarview_sportsmenoptionmenu_avatar = 0x7f0a0087;

    public static final int imageview_itemsportsman_more_options = 0x7f0a03e8;

    public static final int imageview_itemsportsman_verification = 0x7f0a03e9;

    public static final int recyclerview_sportsmen = 0x7f0a0544;

    public static final int textview_itemsportsman_name = 0x7f0a06da;

    public static final int textview_itemsportsman_role = 0x7f0a06db;

    public static final int textview_itemsportsman_years = 0x7f0a06dc;

    public static final int textview_sportsmen_not_found = 0x7f0a0758;

    public static final int textview_sportsmenoptionmenu_chat = 0x7f0a0759;

    public static final int textview_sportsmenoptionmenu_remove = 0x7f0a075a;

    public static final int textview_sportsmenoptionmenu_title = 0x7f0a075b;

    public static final int toolbar_sportsmen = 0x7f0a07d0;

    public static final int view_itemsportsman_divider = 0x7f0a0828;

    public static final int view_sportsmenoptionmenu_drag = 0x7f0a084c;

    public static final int view_sportsmenoptionmenu_message_separator = 0x7f0a084d;

    public static final int view_sportsmenoptionmenu_title_separator = 0x7f0a084e;

    private id() {
    }
  }

  public static final class layout {
    public static final int dialog_sportsmen_option_menu = 0x7f0d0055;

    public static final int fragment_sportsmen = 0x7f0d00c9;

    public static final int item_sportsman = 0x7f0d014b;

    private layout() {
    }
  }
}
