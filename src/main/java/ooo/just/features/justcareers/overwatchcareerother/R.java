package ooo.just.features.justcareers.overwatchcareerother;

@SuppressWarnings("ConstantDeclaredInAbstractClass")
public final class R {
  private R() {}

  public static final class id {
    private id() {}
    public static final int fieldview_otheroverwatchcareer_achievements = 2131362413;
    public static final int fieldview_otheroverwatchcareer_career_started_at = 2131362414;
    public static final int fieldview_otheroverwatchcareer_highest_mmr = 2131362415;
    public static final int fieldview_otheroverwatchcareer_job_status = 2131362416;
    public static final int fieldview_otheroverwatchcareer_league = 2131362417;
    public static final int fieldview_otheroverwatchcareer_nickname = 2131362418;
    public static final int fieldview_otheroverwatchcareer_platforms = 2131362419;
    public static final int fieldview_otheroverwatchcareer_tournament_experience = 2131362420;
    public static final int fieldview_otheroverwatchcareer_wage_from = 2131362421;
    public static final int filedview_otheroverwatchcareer_highest_rank = 2131362480;
    public static final int filedview_otheroverwatchcareer_team_role = 2131362481;
    public static final int frameLayout = 2131362510;
    public static final int scrollview_otheroverwatchcareer = 2131363188;
    public static final int textview_otheroverwatchcareer_away_tournament_experience = 2131363602;
    public static final int textview_otheroverwatchcareer_bootcamp_experience = 2131363603;
    public static final int textview_otheroverwatchcareer_captain_experience = 2131363604;
    public static final int textview_otheroverwatchcareer_coach_experience = 2131363605;
    public static final int textview_otheroverwatchcareer_error = 2131363606;
    public static final int textview_otheroverwatchcareer_relocation = 2131363607;
    public static final int textview_otheroverwatchcareer_training_in_bootcamp = 2131363608;
    public static final int view_otheroverwatchcareer_ready_to_title = 2131363889;
  }

  public static final class layout {
    private layout() {}
    public static final int fragment_other_overwatch_career = 2131558570;
  }
}
