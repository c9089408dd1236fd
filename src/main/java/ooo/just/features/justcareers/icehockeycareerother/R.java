package ooo.just.features.justcareers.icehockeycareerother;

@SuppressWarnings("all")
public final class R {  

  private R() {}

  public static final class id {
    public static final int fieldview_othericehockeycareer_arm = 0x7f0a025a;
    public static final int fieldview_othericehockeycareer_career_started_at = 0x7f0a025b;
    public static final int fieldview_othericehockeycareer_goals = 0x7f0a025c;
    public static final int fieldview_othericehockeycareer_height = 0x7f0a025d;
    public static final int fieldview_othericehockeycareer_job_status = 0x7f0a025e;
    public static final int fieldview_othericehockeycareer_league = 0x7f0a025f;
    public static final int fieldview_othericehockeycareer_matches_played = 0x7f0a0260;
    public static final int fieldview_othericehockeycareer_passes = 0x7f0a0261;
    public static final int fieldview_othericehockeycareer_position_on_field = 0x7f0a0262;
    public static final int fieldview_othericehockeycareer_time_on_field = 0x7f0a0263;
    public static final int fieldview_othericehockeycareer_wage_from = 0x7f0a0264;
    public static final int fieldview_othericehockeycareer_weight = 0x7f0a0265;
    public static final int textview_othericehockeycareer_error = 0x7f0a070a;
  
    private id() {}
  }

  public static final class layout {
    public static final int fragment_other_icehockey_career = 0x7f0d00a8;
  
    private layout() {}
  }
}
