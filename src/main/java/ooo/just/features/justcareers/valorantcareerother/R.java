package ooo.just.features.justcareers.valorantcareerother;

public final class R {
  private R() {
  }

  public static final class id {
    public static final int fieldview_valorantcareerother_achievements = 0x7f0a029b;

    public static final int fieldview_valorantcareerother_career_started_at = 0x7f0a029c;

    public static final int fieldview_valorantcareerother_job_status = 0x7f0a029d;

    public static final int fieldview_valorantcareerother_league = 0x7f0a029e;

    public static final int fieldview_valorantcareerother_nickname = 0x7f0a029f;

    public static final int fieldview_valorantcareerother_tournament_experience = 0x7f0a02a0;

    public static final int fieldview_valorantcareerother_wage_from = 0x7f0a02a1;

    public static final int filedview_valorantcareerother_characters = 0x7f0a02b4;

    public static final int filedview_valorantcareerother_highest_rank = 0x7f0a02b5;

    public static final int filedview_valorantcareerother_team_role = 0x7f0a02b6;

    public static final int frameLayout = 0x7f0a02ce;

    public static final int scrollview_valorantcareerother = 0x7f0a057a;

    public static final int textview_valorantcareerother_away_tournament_experience = 0x7f0a0770;

    public static final int textview_valorantcareerother_bootcamp_experience = 0x7f0a0771;

    public static final int textview_valorantcareerother_captain_experience = 0x7f0a0772;

    public static final int textview_valorantcareerother_coach_experience = 0x7f0a0773;

    public static final int textview_valorantcareerother_error = 0x7f0a0774;

    public static final int textview_valorantcareerother_relocation = 0x7f0a0775;

    public static final int textview_valorantcareerother_training_in_bootcamp = 0x7f0a0776;

    public static final int view_valorantcareerother_additional_skills_title = 0x7f0a0858;

    public static final int view_valorantcareerother_ready_to_title = 0x7f0a0859;

    private id() {
    }
  }

  public static final class layout {
    public static final int fragment_valorant_career_other = 0x7f0d00d2;

    private layout() {
    }
  }
}
