package ooo.just.features.contract;

public final class R {
  private R() {}

  public static final class drawable {
    public static final int dotted_line=0x7f080179;

    public static final int green_progress=0x7f08027c;

    private drawable() {}
  }

  public static final class id {
    public static final int cardview_contact_condition=0x7f0a0120;

    public static final int cardview_contact_date=0x7f0a0121;

    public static final int cardview_contact_manager=0x7f0a0122;

    public static final int cardview_contact_sides=0x7f0a0123;

    public static final int group_allsmartcontracts_user_info=0x7f0a02f1;

    public static final int group_contract_loading=0x7f0a02f7;

    public static final int imageview_contract_club_avatar=0x7f0a03bd;

    public static final int imageview_contract_manager_arrow_right=0x7f0a03be;

    public static final int imageview_contract_manager_avatar=0x7f0a03bf;

    public static final int imageview_contract_status_icon=0x7f0a03c0;

    public static final int imageview_contract_user_avatar=0x7f0a03c1;

    public static final int imageview_itemcontract_arrow_right=0x7f0a03d2;

    public static final int imageview_itemcontract_club_image=0x7f0a03d3;

    public static final int imageview_itemcontract_club_image_background=0x7f0a03d4;

    public static final int imageview_itemcontract_status_icon=0x7f0a03d5;

    public static final int imageview_itemcontract_user_avatar=0x7f0a03d6;

    public static final int progressbar_contract=0x7f0a04cb;

    public static final int progressbar_contract_status_date=0x7f0a04cc;

    public static final int progressbar_itemcontract_status_date=0x7f0a04da;

    public static final int textview_contract_club_name=0x7f0a061e;

    public static final int textview_contract_condition=0x7f0a061f;

    public static final int textview_contract_condition_text=0x7f0a0620;

    public static final int textview_contract_condition_title=0x7f0a0621;

    public static final int textview_contract_date=0x7f0a0622;

    public static final int textview_contract_expired_date=0x7f0a0623;

    public static final int textview_contract_expired_label=0x7f0a0624;

    public static final int textview_contract_full_condition=0x7f0a0625;

    public static final int textview_contract_initiated_date=0x7f0a0626;

    public static final int textview_contract_initiated_label=0x7f0a0627;

    public static final int textview_contract_manager=0x7f0a0628;

    public static final int textview_contract_manager_name=0x7f0a0629;

    public static final int textview_contract_manager_position=0x7f0a062a;

    public static final int textview_contract_sides=0x7f0a062b;

    public static final int textview_contract_signed_date=0x7f0a062c;

    public static final int textview_contract_signed_label=0x7f0a062d;

    public static final int textview_contract_status_date=0x7f0a062e;

    public static final int textview_contract_status_date_long=0x7f0a062f;

    public static final int textview_contract_user_name=0x7f0a0630;

    public static final int textview_itemcontract_expired_date=0x7f0a0692;

    public static final int textview_itemcontract_expired_label=0x7f0a0693;

    public static final int textview_itemcontract_initiated_date=0x7f0a0694;

    public static final int textview_itemcontract_initiated_label=0x7f0a0695;

    public static final int textview_itemcontract_signed_date=0x7f0a0696;

    public static final int textview_itemcontract_signed_label=0x7f0a0697;

    public static final int textview_itemcontract_status_date=0x7f0a0698;

    public static final int textview_itemcontract_status_date_long=0x7f0a0699;

    public static final int textview_itemcontract_user_alias=0x7f0a069a;

    public static final int textview_itemcontract_user_name=0x7f0a069b;

    public static final int textview_simpletextformitem_label=0x7f0a074e;

    public static final int toolbar_contract=0x7f0a0794;

    public static final int view_contract_semitransparent=0x7f0a080d;

    public static final int view_itemcontract_expired_date_separator=0x7f0a0820;

    public static final int view_itemcontract_initiated_date_separator=0x7f0a0821;

    public static final int view_itemcontract_separator=0x7f0a0822;

    private id() {}
  }

  public static final class layout {
    public static final int fragment_contract=0x7f0d006e;

    public static final int item_contract=0x7f0d00f1;

    private layout() {}
  }
}
