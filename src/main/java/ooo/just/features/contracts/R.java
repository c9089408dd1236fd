package ooo.just.features.contracts;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static final int green_progress = 0x7f08027c;

    public static final int ic_contracts = 0x7f0802da;
  }

  public static final class id {
    private id() {}

    public static final int fab_contracts_add = 0x7f0a020c;

    public static final int group_contracts_loading = 0x7f0a02f8;

    public static final int group_contracts_placeholder = 0x7f0a02f9;

    public static final int imageview_contracts_placeholder = 0x7f0a03c2;

    public static final int imageview_itemcontract_arrow_right = 0x7f0a03d2;

    public static final int imageview_itemcontract_club_image = 0x7f0a03d3;

    public static final int imageview_itemcontract_club_image_background = 0x7f0a03d4;

    public static final int imageview_itemcontract_status_icon = 0x7f0a03d5;

    public static final int imageview_itemcontract_user_avatar = 0x7f0a03d6;

    public static final int progressbar_contracts = 0x7f0a04cd;

    public static final int progressbar_itemcontract_status_date = 0x7f0a04da;

    public static final int recyclerview_contracts = 0x7f0a050a;

    public static final int textview_contracts_placeholder_subtitle = 0x7f0a0631;

    public static final int textview_contracts_placeholder_title = 0x7f0a0632;

    public static final int textview_itemcontract_expired_date = 0x7f0a0692;

    public static final int textview_itemcontract_expired_label = 0x7f0a0693;

    public static final int textview_itemcontract_initiated_date = 0x7f0a0694;

    public static final int textview_itemcontract_initiated_label = 0x7f0a0695;

    public static final int textview_itemcontract_signed_date = 0x7f0a0696;

    public static final int textview_itemcontract_signed_label = 0x7f0a0697;

    public static final int textview_itemcontract_status_date = 0x7f0a0698;

    public static final int textview_itemcontract_status_date_long = 0x7f0a0699;

    public static final int textview_itemcontract_user_alias = 0x7f0a069a;

    public static final int textview_itemcontract_user_name = 0x7f0a069b;

    public static final int toolbar_contracts = 0x7f0a0795;

    public static final int view_contracts_semitransparent = 0x7f0a080e;

    public static final int view_itemcontract_expired_date_separator = 0x7f0a0820;

    public static final int view_itemcontract_initiated_date_separator = 0x7f0a0821;

    public static final int view_itemcontract_separator = 0x7f0a0822;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_contracts = 0x7f0d006f;

    public static final int item_contract = 0x7f0d00f1;
  }
}
