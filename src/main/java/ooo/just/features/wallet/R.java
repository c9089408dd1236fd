package ooo.just.features.wallet;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static final int cover = 0x7f08015e;
  }
}
