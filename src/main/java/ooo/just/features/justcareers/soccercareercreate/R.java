package ooo.just.features.justcareers.soccercareercreate;

public final class R {
  private R() {}

  public static final class id {
    public static final int button_soccercareer_complete=0x7f0a0107;

    public static final int framelayout_soccercareer_loading=0x7f0a02e1;

    public static final int frameLayout=0x7f0a02ce;

    public static final int guideline_soccercareer_end=0x7f0a0367;

    public static final int guideline_soccercareer_start=0x7f0a0368;

    public static final int recyclerview_soccercareer_form=0x7f0a0541;

    public static final int toolbar_soccercareer=0x7f0a07cd;

    private id() {}
  }

  public static final class layout {
    public static final int fragment_soccercareer=0x7f0d00c6;

    private layout() {}
  }
}
