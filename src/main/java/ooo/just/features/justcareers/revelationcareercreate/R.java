package ooo.just.features.justcareers.revelationcareercreate;

public final class R {

  private R() {
  }

  public static final class layout {

    public static final int fragment_revelation_career_create;

    static {
      fragment_revelation_career_create = 2131558584;
    }

    private layout() {
    }
  }

  public static final class id {

    public static final int button_revelationcareercreate_complete;

    public static final int framelayout_revelationcareercreate_loading;

    public static final int guideline_revelationcareercreate_end;

    public static final int guideline_revelationcareercreate_start;

    public static final int recyclerview_revelationcareercreate_form;

    public static final int toolbar_revelationcareercreate;

    static {
      button_revelationcareercreate_complete = 2131362032;
      framelayout_revelationcareercreate_loading = 2131362526;
      guideline_revelationcareercreate_end = 2131362655;
      guideline_revelationcareercreate_start = 2131362656;
      recyclerview_revelationcareercreate_form = 2131363120;
      toolbar_revelationcareercreate = 2131363780;
    }

    private id() {
    }
  }
}
