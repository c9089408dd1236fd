package ooo.just.features.justcareers.volleyballcareerother;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int fieldview_othervolleyballcareer_career_started_at = 0x7f0a0289;
    public static final int fieldview_othervolleyballcareer_height = 0x7f0a028a;
    public static final int fieldview_othervolleyballcareer_job_status = 0x7f0a028b;
    public static final int fieldview_othervolleyballcareer_league = 0x7f0a028c;
    public static final int fieldview_othervolleyballcareer_matches_played = 0x7f0a028d;
    public static final int fieldview_othervolleyballcareer_position_on_field = 0x7f0a028e;
    public static final int fieldview_othervolleyballcareer_wage_from = 0x7f0a028f;
    public static final int fieldview_othervolleyballcareer_weight = 0x7f0a0290;
    public static final int scrollview_othervolleyballcareer = 0x7f0a0577;
    public static final int textview_othervolleyballcareer_error = 0x7f0a071b;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_other_volleyball_career = 0x7f0d00ad;
  }
}
