package ooo.just.features.justcareers.wowcareerother;

public final class R {
  private R() {}

  public static final class id {
    public static final int fieldview_wowcareerother_career_started_at = 2131362466;

    public static final int fieldview_wowcareerother_nickname = 2131362467;

    public static final int filedview_wowcareerother_faction = 2131362487;

    public static final int filedview_wowcareerother_server = 2131362488;

    public static final int filedview_wowcareerother_specializations = 2131362489;

    public static final int filedview_wowcareerother_stats_link = 2131362490;

    public static final int frameLayout = 2131362510;

    public static final int scrollview_wowcareerother = 2131363195;

    public static final int textview_wowcareerother_error = 2131363709;

    private id() {}
  }

  public static final class layout {
    public static final int fragment_wow_career_other = 2131558620;

    private layout() {}
  }
}
