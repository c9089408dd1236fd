package ooo.just.features.webview;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int web_view = 0x7f0a0863;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_webview = 0x7f0d00d9;
  }
}
