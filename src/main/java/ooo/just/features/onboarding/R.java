package ooo.just.features.onboarding;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static final int background_onboarding_gradient = 0x7f080107;

    public static final int background_transparent_black_rounded = 0x7f080110;

    public static final int ic_white_right_chevron = 0x7f080447;

    public static final int onboarding_fifth = 0x7f0804c7;

    public static final int onboarding_first = 0x7f0804c8;

    public static final int onboarding_forth = 0x7f0804c9;

    public static final int onboarding_second = 0x7f0804ca;

    public static final int onboarding_third = 0x7f0804cb;

    public static final int pager_indicator_selected = 0x7f0804cf;

    public static final int pager_indicator_unselected = 0x7f0804d0;

    private drawable() {
    }
  }

  public static final class id {
    public static final int button_onboarding_next = 0x7f0a00e7;

    public static final int button_onboarding_skip = 0x7f0a00e8;

    public static final int imageview_itemonboarding_background = 0x7f0a03e5;

    public static final int pagerindicator_onboarding = 0x7f0a04b4;

    public static final int textview_onboarding_message = 0x7f0a06f7;

    public static final int textview_onboarding_title = 0x7f0a06f8;

    public static final int viewpager_onboarding = 0x7f0a085e;

    private id() {
    }
  }

  public static final class layout {
    public static final int fragment_onboarding = 0x7f0d00a1;

    public static final int item_onboarding = 0x7f0d0133;

    private layout() {
    }
  }
}
