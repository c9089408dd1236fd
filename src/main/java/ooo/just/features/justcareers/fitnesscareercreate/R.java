package ooo.just.features.justcareers.fitnesscareercreate;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int button_fitness_complete = 0x7f0a00c4;

    public static final int frameLayout = 0x7f0a02ce;

    public static final int framelayout_fitness_loading = 0x7f0a02d6;

    public static final int guideline_fitness_end = 0x7f0a033f;

    public static final int guideline_fitness_start = 0x7f0a0342;

    public static final int recyclerview_fitness_form = 0x7f0a051a;

    public static final int toolbar_fitness = 0x7f0a07ab;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_fitnesscareer = 0x7f0d0088;
  }
}
