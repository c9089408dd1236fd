package ooo.just.features.imagecrop;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static final int ic_checkmark_white_fab = 0x7f0802c6;
  }

  public static final class id {
    private id() {}

    public static final int button_imagecrop_back = 0x7f0a00ca;

    public static final int cropimageview_imagecrop = 0x7f0a0184;

    public static final int fab_imagecrop_apply = 0x7f0a020d;

    public static final int framelayout_imagecrop_loading = 0x7f0a02d9;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_image_crop = 0x7f0d0090;
  }
}
