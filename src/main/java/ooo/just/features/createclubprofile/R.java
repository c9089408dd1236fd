package ooo.just.features.createclubprofile;

/**
 * Holds the resource IDs of this module.
 */
public final class R {
  private R() {}

  public static final class id {
    public static final int toolbar_createclubprofile = 2131363737;

    public static final int frameLayout = 2131362510;

    public static final int view_createclubprofile_semitransparent = 2131363855;

    public static final int recyclerview_createclubprofile_form = 2131363086;

    public static final int group_createclubprofile_loading = 2131362556;

    public static final int progressbar_createclubprofile = 2131363022;

    private id() {}
  }

  public static final class layout {
    public static final int fragment_createclubprofile = 2131558516;

    private layout() {}
  }
}
