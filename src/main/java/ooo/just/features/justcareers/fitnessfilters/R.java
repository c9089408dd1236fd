package ooo.just.features.justcareers.fitnessfilters;

public final class R {
  private R() {
  }

  public static final class id {
    public static final int button_fitness_filters_find_sportsmen = 0x7f0a00c5;

    public static final int guideline_fitness_filters_end = 0x7f0a0340;

    public static final int guideline_fitness_filters_start = 0x7f0a0341;

    public static final int recyclerview_fitness_filters_form = 0x7f0a0519;

    public static final int toolbar_fitness_filters = 0x7f0a07ac;

    private id() {
    }
  }

  public static final class layout {
    public static final int fragment_fitnessfilters = 0x7f0d0089;

    private layout() {
    }
  }
}
