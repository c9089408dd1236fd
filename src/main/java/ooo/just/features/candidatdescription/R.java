package ooo.just.features.candidatdescription;

public final class R {
  private R() {}

  public static final class dimen {
    public static final int toolbar_avatar_size = 0x7f070422;

    private dimen() {}
  }

  public static final class id {
    public static final int textview_candidate_description = 0x7f0a05ed;

    public static final int toolbar_candidate_description = 0x7f0a078b;

    private id() {}
  }

  public static final class layout {
    public static final int fragment_candidate_message = 0x7f0d0061;

    private layout() {}
  }
}
