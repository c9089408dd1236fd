package ooo.just.features.justcareers.dota2careerother;

public final class R {
  private R() {}

  public static final class id {
    public static final int fieldview_otherdota2career_achievements=0x7f0a024b;
    public static final int fieldview_otherdota2career_career_started_at=0x7f0a024c;
    public static final int fieldview_otherdota2career_job_status=0x7f0a024d;
    public static final int fieldview_otherdota2career_league=0x7f0a024e;
    public static final int fieldview_otherdota2career_nickname=0x7f0a024f;
    public static final int fieldview_otherdota2career_tournament_experience=0x7f0a0250;
    public static final int fieldview_otherdota2career_wage_from=0x7f0a0251;
    public static final int filedview_otherdota2career_highest_rank=0x7f0a02ac;
    public static final int filedview_otherdota2career_team_role=0x7f0a02ad;
    public static final int frameLayout=0x7f0a02ce;
    public static final int scrollview_otherdota2career=0x7f0a0571;
    public static final int textview_otherdota2career_away_tournament_experience=0x7f0a0702;
    public static final int textview_otherdota2career_bootcamp_experience=0x7f0a0703;
    public static final int textview_otherdota2career_captain_experience=0x7f0a0704;
    public static final int textview_otherdota2career_coach_experience=0x7f0a0705;
    public static final int textview_otherdota2career_error=0x7f0a0706;
    public static final int textview_otherdota2career_relocation=0x7f0a0707;
    public static final int textview_otherdota2career_training_in_bootcamp=0x7f0a0708;
    public static final int view_otherdota2career_ready_to_title=0x7f0a082f;

    private id() {}
  }

  public static final class layout {
    public static final int fragment_other_dota2_career=0x7f0d00a5;

    private layout() {}
  }
}
