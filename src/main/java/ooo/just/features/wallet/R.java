package ooo.just.features.wallet;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static final int cover = 0x7f08015e;
  }

  public static final class string {
    private string() {}

    public static final int ethereum = 0x7f0c0400;
    public static final int kusama_us = 0x7f0c0401;
  }
}
