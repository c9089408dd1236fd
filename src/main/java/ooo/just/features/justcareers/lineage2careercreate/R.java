package ooo.just.features.justcareers.lineage2careercreate;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int button_lineage2careercreate_complete = 2131362014;

    public static final int framelayout_lineage2careercreate_loading = 2131362523;

    public static final int guideline_lineage2careercreate_end = 2131362643;

    public static final int guideline_lineage2careercreate_start = 2131362644;

    public static final int recyclerview_lineage2careercreate_form = 2131363107;

    public static final int toolbar_lineage2careercreate = 2131363765;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_lineage2_career_create = 2131558549;
  }
}
