package ooo.just.features.fansearch;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static final int ic_chevron_right_gray = 2131231432;

    public static final int ic_shield_white = 2131231735;

    public static final int ic_shirt_white = 2131231736;

    public static final int map = 2131231874;
  }

  public static final class id {
    private id() {}

    public static final int button_categories_create_managers_profile = 2131361961;

    public static final int button_categories_create_sportsman_profile = 2131361962;

    public static final int map_view = 2131362865;

    public static final int textView = 2131363277;

    public static final int text_search = 2131363284;

    public static final int toolbar_categories = 2131363726;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_fansearch = 2131558533;
  }
}
