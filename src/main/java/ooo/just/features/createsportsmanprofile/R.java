package ooo.just.features.createsportsmanprofile;

/**
 * Holds the resource IDs of this module.
 */
public final class R {
  private R() {}

  public static final class id {
    public static final int guideline_createsportsmanprofile_start = 2131362611;

    public static final int toolbar_createsportsmanprofile = 2131363739;

    public static final int recyclerview_createsportsmanprofile_form = 2131363088;

    public static final int guideline_createsportsmanprofile_end = 2131362610;

    public static final int frameLayout = 2131362510;

    public static final int button_createsportsmanprofile_create = 2131361973;

    private id() {}
  }

  public static final class layout {
    public static final int fragment_createsportsmanprofile = 2131558518;

    private layout() {}
  }
}
