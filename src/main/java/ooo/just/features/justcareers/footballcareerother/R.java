package ooo.just.features.justcareers.footballcareerother;

public final class R {
  private R() {}

  public static final class id {
    public static final int fieldview_otherfootballcareer_career_started_at = 0x7f0a0252;

    public static final int fieldview_otherfootballcareer_height = 0x7f0a0253;

    public static final int fieldview_otherfootballcareer_job_status = 0x7f0a0254;

    public static final int fieldview_otherfootballcareer_league = 0x7f0a0255;

    public static final int fieldview_otherfootballcareer_matches_played = 0x7f0a0256;

    public static final int fieldview_otherfootballcareer_position_on_field = 0x7f0a0257;

    public static final int fieldview_otherfootballcareer_wage_from = 0x7f0a0258;

    public static final int fieldview_otherfootballcareer_weight = 0x7f0a0259;

    public static final int scrollview_otherfootballcareer = 0x7f0a0572;

    public static final int textview_otherfootballcareer_error = 0x7f0a0709;

    private id() {}
  }

  public static final class layout {
    public static final int fragment_other_football_career = 0x7f0d00a7;

    private layout() {}
  }
}
