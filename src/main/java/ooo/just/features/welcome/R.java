package ooo.just.features.welcome;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static final int background_welcome_gradient = 0x7f080113;

    public static final int ic_just = 0x7f08033e;

    public static final int ic_welcome_logo = 0x7f080445;
  }

  public static final class id {
    private id() {}

    public static final int button_welcome_start = 0x7f0a0116;

    public static final int image_view_app_name = 0x7f0a039a;

    public static final int image_view_logo = 0x7f0a039b;

    public static final int textview_welcome_slogan = 0x7f0a077c;

    public static final int videoview_welcome_start = 0x7f0a07f8;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_welcome = 0x7f0d00da;
  }
}
