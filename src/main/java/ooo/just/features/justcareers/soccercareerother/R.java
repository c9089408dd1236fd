package ooo.just.features.justcareers.soccercareerother;

public final class R {
  private R() {}

  public static final class id {
    public static final int fieldview_othersoccercareer_career_started_at=0x7f0a027e;

    public static final int fieldview_othersoccercareer_goals=0x7f0a027f;

    public static final int fieldview_othersoccercareer_height=0x7f0a0280;

    public static final int fieldview_othersoccercareer_job_status=0x7f0a0281;

    public static final int fieldview_othersoccercareer_league=0x7f0a0282;

    public static final int fieldview_othersoccercareer_matches_played=0x7f0a0283;

    public static final int fieldview_othersoccercareer_passes=0x7f0a0284;

    public static final int fieldview_othersoccercareer_position_on_field=0x7f0a0285;

    public static final int fieldview_othersoccercareer_strong_leg=0x7f0a0286;

    public static final int fieldview_othersoccercareer_wage_from=0x7f0a0287;

    public static final int fieldview_othersoccercareer_weight=0x7f0a0288;

    public static final int scrollview_othersoccercareer=0x7f0a0576;

    public static final int textview_othersoccercareer_error=0x7f0a071a;

    private id() {}
  }

  public static final class layout {
    public static final int fragment_other_soccer_career=0x7f0d00ac;

    private layout() {}
  }
}
