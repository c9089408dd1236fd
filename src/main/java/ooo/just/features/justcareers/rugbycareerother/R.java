package ooo.just.features.justcareers.rugbycareerother;

@SuppressWarnings("all")
public final class R {  

  private R() {}

  public static final class id {
    public static final int fieldview_otherrugbycareer_career_started_at = 0x7f0a0276;
    public static final int fieldview_otherrugbycareer_height = 0x7f0a0277;
    public static final int fieldview_otherrugbycareer_job_status = 0x7f0a0278;
    public static final int fieldview_otherrugbycareer_league = 0x7f0a0279;
    public static final int fieldview_otherrugbycareer_matches_played = 0x7f0a027a;
    public static final int fieldview_otherrugbycareer_position_on_field = 0x7f0a027b;
    public static final int fieldview_otherrugbycareer_wage_from = 0x7f0a027c;
    public static final int fieldview_otherrugbycareer_weight = 0x7f0a027d;
    public static final int scrollview_otherrugbycareer = 0x7f0a0575;
    public static final int textview_otherrugbycareer_error = 0x7f0a0719;
  
    private id() {}
  }

  public static final class layout {
    public static final int fragment_other_rugby_career = 0x7f0d00ab;
  
    private layout() {}
  }
}
