package ooo.just.features.chooserank;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int recyclerview_ranks = 0x7f0a052e;

    public static final int toolbar_ranks = 0x7f0a07c3;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_ranks = 0x7f0d00b6;
  }
}
