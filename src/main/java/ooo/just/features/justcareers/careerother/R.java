package ooo.just.features.justcareers.careerother;

public final class R {
  private R() {}

  public static final class id {
    public static final int fieldview_careerother_achievements = 0x7f0a021c;
    public static final int fieldview_careerother_career_started_at = 0x7f0a021d;
    public static final int fieldview_careerother_goals = 0x7f0a021e;
    public static final int fieldview_careerother_height = 0x7f0a021f;
    public static final int fieldview_careerother_job_status = 0x7f0a0220;
    public static final int fieldview_careerother_matches_played = 0x7f0a0221;
    public static final int fieldview_careerother_minutes_on_field = 0x7f0a0222;
    public static final int fieldview_careerother_nickname = 0x7f0a0223;
    public static final int fieldview_careerother_passes = 0x7f0a0224;
    public static final int fieldview_careerother_tournament_experience = 0x7f0a0225;
    public static final int fieldview_careerother_wage_from = 0x7f0a0226;
    public static final int fieldview_careerother_weight = 0x7f0a0227;
    public static final int filedview_careerother_server = 0x7f0a02a7;
    public static final int scrollview_careerother = 0x7f0a056b;
    public static final int textview_careerother_away_tournament_experience = 0x7f0a05f4;
    public static final int textview_careerother_away_tournaments = 0x7f0a05f5;
    public static final int textview_careerother_bootcamp_experience = 0x7f0a05f6;
    public static final int textview_careerother_captain_experience = 0x7f0a05f7;
    public static final int textview_careerother_coach_experience = 0x7f0a05f8;
    public static final int textview_careerother_relocation = 0x7f0a05f9;
    public static final int textview_careerother_training_in_bootcamp = 0x7f0a05fa;
    public static final int view_careerother_additional_skills_title = 0x7f0a0805;
    public static final int view_careerother_ready_to_title = 0x7f0a0806;

    private id() {}
  }

  public static final class layout {
    public static final int fragment_career_other = 0x7f0d0063;

    private layout() {}
  }
}
