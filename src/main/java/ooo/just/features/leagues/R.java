package ooo.just.features.leagues;

public final class R {
  private R() {}

  public static final class id {
    public static final int button_itemerrorloading_retry = 2131361998;

    public static final int button_sportsmanleagues_retry = 2131362058;

    public static final int edittext_sportsmanleagues_search = 2131362296;

    public static final int group_sportsmanleagues_error = 2131362584;

    public static final int recyclerview_sportsmanleagues = 2131363139;

    public static final int textview_itemerrorloading_text = 2131363485;

    public static final int textview_league_name = 2131363558;

    public static final int textview_sportsmanleagues_error = 2131363670;

    public static final int textview_sportsmanleagues_not_found = 2131363671;

    public static final int toolbar_sportsmanleagues = 2131363791;

    public static final int view_sportsmanleagues_error_background = 2131363915;

    private id() {}
  }

  public static final class layout {
    public static final int fragment_sportsmanleagues = 2131558600;

    public static final int item_error_loading = 2131558649;

    public static final int item_league = 2131558680;

    private layout() {}
  }
}
