package ooo.just.features.otherclubprofile;

public final class R {
  private R() {
  }

  public static final class id {
    public static final int button_clubprofile_request_to_join = 2131361968;

    public static final int constraintlayout_clubprofile_social_networks =
        2131362134;

    public static final int container_clubprofile_ads = 2131362140;

    public static final int container_clubprofile_basic_info = 2131362141;

    public static final int container_clubprofile_league = 2131362143;

    public static final int container_clubprofile_managers = 2131362144;

    public static final int container_clubprofile_sportsmen = 2131362145;

    public static final int fieldview_clubprofile_address = 2131362344;

    public static final int fieldview_clubprofile_alias = 2131362345;

    public static final int fieldview_clubprofile_description = 2131362346;

    public static final int fieldview_clubprofile_disability_support = 2131362347;

    public static final int group_clubprofile_description_field = 2131362549;

    public static final int guideline_clubprofile_end = 2131362602;

    public static final int guideline_clubprofile_social_end = 2131362603;

    public static final int guideline_clubprofile_social_start = 2131362604;

    public static final int guideline_clubprofile_start = 2131362605;

    public static final int imagebutton_clubprofile_discord = 2131362717;

    public static final int imagebutton_clubprofile_facebook = 2131362718;

    public static final int imagebutton_clubprofile_instagram = 2131362719;

    public static final int imagebutton_clubprofile_twitch = 2131362720;

    public static final int imagebutton_clubprofile_twitter = 2131362721;

    public static final int imagebutton_clubprofile_vk = 2131362722;

    public static final int imagebutton_clubprofile_youtube = 2131362723;

    public static final int imageview_clubprofile_avatar = 2131362740;

    public static final int imageview_clubprofile_cover = 2131362744;

    public static final int imageview_clubprofile_description_chevron =
        2131362746;

    public static final int imageview_clubprofile_social_networks = 2131362747;

    public static final int imageview_clubprofile_verification_icon = 2131362748;

    public static final int linearlayout_clubprofile_social_networks =
        2131362851;

    public static final int menu_item_options = 2131362903;
    public static final int menuitem_profile_options = 2131362909;

    public static final int recyclerview_clubprofile_ads = 2131363079;

    public static final int recyclerview_clubprofile_managers = 2131363080;

    public static final int recyclerview_clubprofile_sportsmen = 2131363081;

    public static final int scrollview_clubprofile = 2131363180;

    public static final int textview_clubprofile_additional_social_networks =
        2131363339;

    public static final int textview_clubprofile_ads = 2131363340;

    public static final int textview_clubprofile_league = 2131363346;

    public static final int textview_clubprofile_league_count = 2131363347;

    public static final int textview_clubprofile_managers = 2131363348;

    public static final int textview_clubprofile_name = 2131363349;

    public static final int textview_clubprofile_see_all_ads = 2131363350;

    public static final int textview_clubprofile_see_all_managers = 2131363351;

    public static final int textview_clubprofile_see_all_sportsmen = 2131363352;

    public static final int textview_clubprofile_sportsmen = 2131363353;

    public static final int textview_clubprofile_type = 2131363354;

    public static final int textview_socialnetworkitem = 2131363669;

    public static final int toolbar_clubprofile = 2131363730;

    public static final int view_clubprofile_ads_to_work_fine = 2131363849;

    private id() {
    }
  }

  public static final class layout {
    public static final int fragment_other_club_profile = 2131558563;

    public static final int item_social_network = 2131558729;

    private layout() {
    }
  }

  public static final class menu {
    public static final int options_club_profile = 2131689476;

    private menu() {
    }
  }
}
