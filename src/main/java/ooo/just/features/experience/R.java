package ooo.just.features.experience;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int button_experience_next = 2131361985;

    public static final int frameLayout = 2131362510;

    public static final int recyclerview_experience = 2131363095;

    public static final int toolbar_experience = 2131363753;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_experience = 2131558532;
  }
}
