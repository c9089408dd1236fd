package ooo.just.features.candidates;

public final class R {
  private R() {}

  public static final class id {
    public static final int avatarview_candidateoptionmenu_avatar = 0x7f0a006a;

    public static final int avatarview_itemcandidate_avatar = 0x7f0a0071;

    public static final int button_candidatesfilters_find_clubs = 0x7f0a00a7;

    public static final int edittext_candidates_search = 0x7f0a01d5;

    public static final int imageview_item_divider = 0x7f0a03cc;

    public static final int imageview_itemcandidate_more_options = 0x7f0a03cf;

    public static final int imageview_itemcandidate_verification = 0x7f0a03d0;

    public static final int recyclerview_candidates = 0x7f0a0501;

    public static final int recyclerview_candidatesfilters_form = 0x7f0a0502;

    public static final int tablayout_candidates = 0x7f0a05b4;

    public static final int textview_candidateoptionmenu_add_to_members = 0x7f0a05ee;

    public static final int textview_candidateoptionmenu_block_user = 0x7f0a05ef;

    public static final int textview_candidateoptionmenu_remove = 0x7f0a05f0;

    public static final int textview_candidateoptionmenu_title = 0x7f0a05f1;

    public static final int textview_candidates_not_found = 0x7f0a05f2;

    public static final int textview_candidatesfilters_title = 0x7f0a05f3;

    public static final int textview_itemcandidate_description = 0x7f0a0682;

    public static final int textview_itemcandidate_message = 0x7f0a0683;

    public static final int textview_itemcandidate_name = 0x7f0a0684;

    public static final int textview_itemcandidate_status = 0x7f0a0685;

    public static final int textview_itemcandidate_years = 0x7f0a0686;

    public static final int toolbar_candidates = 0x7f0a078c;

    public static final int view_candidateoptionmenu_drag = 0x7f0a0802;

    public static final int view_candidateoptionmenu_title_separator = 0x7f0a0803;

    public static final int view_candidatesfilters_drag = 0x7f0a0804;

    public static final int view_itemcandidate_divider = 0x7f0a081f;

    public static final int viewpager_candidates = 0x7f0a085c;

    private id() {}
  }

  public static final class layout {
    public static final int dialog_candidate_option_menu = 0x7f0d004b;

    public static final int dialog_candidates_filters = 0x7f0d004c;

    public static final int fragment_candidates = 0x7f0d0062;

    public static final int fragment_from = 0x7f0d008c;

    public static final int item_request_candidate = 0x7f0d013d;

    public static final int item_vacancies_candidate = 0x7f0d0157;

    private layout() {}
  }
}
