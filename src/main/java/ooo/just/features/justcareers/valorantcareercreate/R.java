package ooo.just.features.justcareers.valorantcareercreate;

public final class R {
  private R() {
  }

  public static final class id {
    public static final int button_valorantcareer_complete = 0x7f0a0110;

    public static final int framelayout_valorantcareer_loading = 0x7f0a02e2;

    public static final int guideline_valorantcareer_end = 0x7f0a036c;

    public static final int guideline_valorantcareer_start = 0x7f0a036d;

    public static final int recyclerview_valorantcareer_form = 0x7f0a054a;

    public static final int toolbar_valorantcareer = 0x7f0a07d6;

    private id() {
    }
  }

  public static final class layout {
    public static final int fragment_valorant_career_create = 0x7f0d00d1;

    private layout() {
    }
  }
}
