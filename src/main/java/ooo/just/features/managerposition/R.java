package ooo.just.features.managerposition;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int button_managerposition_save = 0x7f0a00e4;
    public static final int edittext_managerposition_your_position = 0x7f0a01e6;
    public static final int frameLayout = 0x7f0a02ce;
    public static final int group_managerposition_loading = 0x7f0a0309;
    public static final int progressbar_managerposition = 0x7f0a04de;
    public static final int textview_managerposition_label = 0x7f0a06ec;
    public static final int toolbar_managerposition = 0x7f0a07b6;
    public static final int view_managerposition_semitransparent = 0x7f0a082b;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_manager_position = 0x7f0d009a;
  }
}
