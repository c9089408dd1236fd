package ooo.just.features.justcareers.wowcareercreate;

public final class R {
  private R() {}

  public static final class id {
    public static final int button_wowcareercreate_complete = 2131362072;

    public static final int framelayout_wowcareercreate_loading = 2131362532;

    public static final int guideline_wowcareercreate_end = 2131362676;

    public static final int guideline_wowcareercreate_start = 2131362677;

    public static final int recyclerview_wowcareercreate_form = 2131363151;

    public static final int toolbar_wowcareercreate = 2131363803;

    private id() {}
  }

  public static final class layout {
    public static final int fragment_wow_career_create = 2131558619;

    private layout() {}
  }
}
