package ooo.just.features.justcareers.unsupporteddisciplinefilters;

public final class R {
  private R() {
  }

  public static final class id {
    public static final int button_unsupporteddisciplinefilters_find_sportsmen = 0x7f0a010e;

    public static final int recyclerview_unsupporteddisciplinefilters_form = 0x7f0a0548;

    public static final int toolbar_unsupporteddisciplinefilters = 0x7f0a07d5;

    private id() {
    }
  }

  public static final class layout {
    public static final int fragment_unsupporteddisciplinefilters = 0x7f0d00cf;

    private layout() {
    }
  }
}
