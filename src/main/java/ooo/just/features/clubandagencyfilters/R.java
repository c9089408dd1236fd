package ooo.just.features.clubandagencyfilters;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int button_find = 2131361986;

    public static final int guideline_end = 2131362622;

    public static final int guideline_start = 2131362667;

    public static final int recyclerview_form = 2131363101;

    public static final int toolbar_filters = 2131363754;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_club_and_agency_filters = 2131558505;
  }
}
