package ooo.just.features.justcareers.lineage2careerother;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int fieldview_lineage2careerother_career_started_at = 2131362349;

    public static final int fieldview_lineage2careerother_nickname = 2131362350;

    public static final int filedview_lineage2careerother_server = 2131362472;

    public static final int filedview_lineage2careerother_specializations = 2131362473;

    public static final int frameLayout = 2131362510;

    public static final int scrollview_lineage2careerother = 2131363181;

    public static final int textview_lineage2careerother_error = 2131363559;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_lineage2_career_other = 2131558550;
  }
}
