package ooo.just.features.justcareers.csgocareerother;

public final class R {
  private R() {
  }

  public static final class id {
    public static final int fieldview_othercsgocareer_achievements = 2131362372;
    public static final int fieldview_othercsgocareer_career_started_at = 2131362373;
    public static final int fieldview_othercsgocareer_job_status = 2131362374;
    public static final int fieldview_othercsgocareer_league = 2131362375;
    public static final int fieldview_othercsgocareer_nickname = 2131362376;
    public static final int fieldview_othercsgocareer_tournament_experience = 2131362377;
    public static final int fieldview_othercsgocareer_wage_from = 2131362378;
    public static final int filedview_othercsgocareer_highest_rank = 2131362474;
    public static final int filedview_othercsgocareer_team_role = 2131362475;
    public static final int frameLayout = 2131362510;
    public static final int scrollview_othercsgocareer = 2131363184;
    public static final int textview_othercsgocareer_away_tournament_experience = 2131363579;
    public static final int textview_othercsgocareer_bootcamp_experience = 2131363580;
    public static final int textview_othercsgocareer_captain_experience = 2131363581;
    public static final int textview_othercsgocareer_coach_experience = 2131363582;
    public static final int textview_othercsgocareer_error = 2131363583;
    public static final int textview_othercsgocareer_relocation = 2131363584;
    public static final int textview_othercsgocareer_training_in_bootcamp = 2131363585;
    public static final int view_othercsgocareer_ready_to_title = 2131363886;
    private id() {
    }
  }

  public static final class layout {
    public static final int fragment_other_csgo_career = 2131558564;
    private layout() {
    }
  }
}
