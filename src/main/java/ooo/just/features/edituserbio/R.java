package ooo.just.features.edituserbio;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int edit_bio_edit_text = 2131362254;

    public static final int edit_bio_scroll_container = 2131362255;

    public static final int group_edit_bio_loading = 2131362560;

    public static final int progressbar_edit_bio = 2131363025;

    public static final int textview_bio_length = 2131363304;

    public static final int toolbar_edit_bio = 2131363746;

    public static final int view_edit_bio_semitransparent = 2131363865;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_edit_bio = 2131558525;
  }
}
