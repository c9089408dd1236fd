package ooo.just.features.justcareers.lolcareercreate;

public final class R {
  private R() {}

  public static final class id {
    public static final int button_leagueoflegendscareer_complete = 0x7f0a00dc;

    public static final int frameLayout = 0x7f0a02ce;

    public static final int framelayout_leagueoflegendscareer_loading = 0x7f0a02da;

    public static final int guideline_leagueoflegendscareer_end = 0x7f0a034f;

    public static final int guideline_leagueoflegendscareer_start = 0x7f0a0350;

    public static final int recyclerview_leagueoflegendscareer_form = 0x7f0a0521;

    public static final int toolbar_leagueoflegendscareer = 0x7f0a07b3;

    private id() {}
  }

  public static final class layout {
    public static final int fragment_leagueoflegendscareer = 0x7f0d0093;

    private layout() {}
  }
}
