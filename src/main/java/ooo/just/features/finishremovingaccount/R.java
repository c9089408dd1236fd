package ooo.just.features.finishremovingaccount;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static final int all_sport_inventory = 2131230950;

    public static final int checkmark_white = 2131231041;

    public static final int pattern_sport_inventory = 2131231953;
  }

  public static final class id {
    private id() {}

    public static final int button_finish_remove_account = 2131361987;

    public static final int frameLayout = 2131362510;

    public static final int textView5 = 2131363278;

    public static final int view = 2131363833;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_finish_removing_account = 2131558535;
  }
}
