package ooo.just.features.justcareers.lolcareerother;

public final class R {
  private R() {}

  public static final class id {
    public static final int fieldview_otherleagueoflegendscareer_achievements = 0x7f0a0266;

    public static final int fieldview_otherleagueoflegendscareer_career_started_at = 0x7f0a0267;

    public static final int fieldview_otherleagueoflegendscareer_job_status = 0x7f0a0268;

    public static final int fieldview_otherleagueoflegendscareer_league = 0x7f0a0269;

    public static final int fieldview_otherleagueoflegendscareer_nickname = 0x7f0a026a;

    public static final int fieldview_otherleagueoflegendscareer_tournament_experience = 0x7f0a026b;

    public static final int fieldview_otherleagueoflegendscareer_wage_from = 0x7f0a026c;

    public static final int filedview_otherleagueoflegendscareer_highest_rank = 0x7f0a02ae;

    public static final int filedview_otherleagueoflegendscareer_team_role = 0x7f0a02af;

    public static final int frameLayout = 0x7f0a02ce;

    public static final int scrollview_otherleagueoflegendscareer = 0x7f0a0573;

    public static final int textview_otherleagueoflegendscareer_away_tournament_experience = 0x7f0a070b;

    public static final int textview_otherleagueoflegendscareer_bootcamp_experience = 0x7f0a070c;

    public static final int textview_otherleagueoflegendscareer_captain_experience = 0x7f0a070d;

    public static final int textview_otherleagueoflegendscareer_coach_experience = 0x7f0a070e;

    public static final int textview_otherleagueoflegendscareer_error = 0x7f0a070f;

    public static final int textview_otherleagueoflegendscareer_relocation = 0x7f0a0710;

    public static final int textview_otherleagueoflegendscareer_training_in_bootcamp = 0x7f0a0711;

    public static final int view_otherleagueoflegendscareer_ready_to_title = 0x7f0a0830;

    private id() {}
  }

  public static final class layout {
    public static final int fragment_other_leagueoflegends_career = 0x7f0d00a9;

    private layout() {}
  }
}
