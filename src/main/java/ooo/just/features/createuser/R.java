package ooo.just.features.createuser;

/**
 * Holds the resource IDs of this module.
 */
public final class R {
  private R() {}

  public static final class id {
    public static final int view_createprofile_semitransparent = 2131363856;

    public static final int progressbar_createprofile = 2131363023;

    public static final int button_createprofile_complete = 2131361972;

    public static final int toolbar_createprofile = 2131363738;

    public static final int recyclerview_createprofile_form = 2131363087;

    public static final int root_layout = 2131363164;

    public static final int group_createprofile_loading = 2131362557;

    private id() {}
  }

  public static final class layout {
    public static final int fragment_createprofile = 2131558517;

    private layout() {}
  }
}
