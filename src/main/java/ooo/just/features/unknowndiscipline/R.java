package ooo.just.features.unknowndiscipline;

public final class R {
  private R() {}

  public static final class id {
    public static final int button_unknowndiscipline_next = 0x7f0a010d;

    public static final int edittext_unknowndiscipline_name = 0x7f0a01fc;

    public static final int frameLayout = 0x7f0a02ce;

    public static final int group_unknowndiscipline_loading = 0x7f0a031b;

    public static final int progressbar_unknowndiscipline = 0x7f0a04e8;

    public static final int textview_unknowndiscipline_label = 0x7f0a076c;

    public static final int toolbar_unknowndiscipline = 0x7f0a07d4;

    public static final int view_unknowndiscipline_semitransparent = 0x7f0a0856;

    private id() {}
  }

  public static final class layout {
    public static final int fragment_unknowndiscipline = 0x7f0d00ce;

    private layout() {}
  }
}
