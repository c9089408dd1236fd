package ooo.just.features.justcareers.fitnesscareerother;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int fieldview_other_fitness_career_career_started_at = 0x7f0a022f;

    public static final int fieldview_other_fitness_career_height = 0x7f0a0230;

    public static final int fieldview_other_fitness_career_job_status = 0x7f0a0231;

    public static final int fieldview_other_fitness_career_league = 0x7f0a0232;

    public static final int fieldview_other_fitness_career_matches_played = 0x7f0a0233;

    public static final int fieldview_other_fitness_career_position_on_field = 0x7f0a0234;

    public static final int fieldview_other_fitness_career_wage_from = 0x7f0a0235;

    public static final int fieldview_other_fitness_career_weight = 0x7f0a0236;

    public static final int scrollview_other_fitness_career = 0x7f0a056e;

    public static final int textview_other_fitness_career_error = 0x7f0a06f9;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_other_fitness_career = 0x7f0d00a6;
  }
}
