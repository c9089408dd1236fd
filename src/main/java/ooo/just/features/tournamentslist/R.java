package ooo.just.features.tournamentslist;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int coordinator_tournament_list = 2131362168;

    public static final int fab_add_new_tournaments = 2131362315;

    public static final int group_tournaments_no_data = 2131362586;

    public static final int imageview_tournaments = 2131362812;

    public static final int recyclerview_ads = 2131363065;

    public static final int textview_tournaments_create = 2131363685;

    public static final int textview_tournaments_welcome = 2131363686;

    public static final int toolbar_tournaments = 2131363795;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_tournaments_list = 2131558605;
  }
}
