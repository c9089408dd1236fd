package ooo.just.features.clubprofile;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int button_clubprofile_ads_create = 2131361966;

    public static final int button_clubprofile_become_manager = 2131361967;

    public static final int button_clubprofile_request_to_join = 2131361968;

    public static final int constraintlayout_clubprofile_social_networks = 2131362134;

    public static final int container_clubprofile_ads = 2131362140;

    public static final int container_clubprofile_basic_info = 2131362141;

    public static final int container_clubprofile_candidates = 2131362142;

    public static final int container_clubprofile_league = 2131362143;

    public static final int container_clubprofile_managers = 2131362144;

    public static final int container_clubprofile_sportsmen = 2131362145;

    public static final int fieldview_clubprofile_address = 2131362344;

    public static final int fieldview_clubprofile_alias = 2131362345;

    public static final int fieldview_clubprofile_description = 2131362346;

    public static final int fieldview_clubprofile_disability_support = 2131362347;

    public static final int fieldview_clubprofile_web = 2131362348;

    public static final int group_clubprofile_become_manager = 2131362548;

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

    public static final int imageview_clubprofile_agency_hand = 2131362739;

    public static final int imageview_clubprofile_avatar = 2131362740;

    public static final int imageview_clubprofile_avatar_icon = 2131362741;

    public static final int imageview_clubprofile_club_agency = 2131362742;

    public static final int imageview_clubprofile_club_shield = 2131362743;

    public static final int imageview_clubprofile_cover = 2131362744;

    public static final int imageview_clubprofile_cover_icon = 2131362745;

    public static final int imageview_clubprofile_description_chevron = 2131362746;

    public static final int imageview_clubprofile_social_networks = 2131362747;

    public static final int imageview_clubprofile_verification_icon = 2131362748;

    public static final int linearlayout_clubprofile_social_networks = 2131362851;

    public static final int recyclerview_clubprofile_ads = 2131363079;

    public static final int recyclerview_clubprofile_managers = 2131363080;

    public static final int recyclerview_clubprofile_sportsmen = 2131363081;

    public static final int scrollview_clubprofile = 2131363180;

    public static final int textview_ads_description = 2131363294;

    public static final int textview_ads_description_title = 2131363295;

    public static final int textview_clubprofile_add = 2131363338;

    public static final int textview_clubprofile_additional_social_networks = 2131363339;

    public static final int textview_clubprofile_ads = 2131363340;

    public static final int textview_clubprofile_ads_description = 2131363341;

    public static final int textview_clubprofile_become_manager_description = 2131363342;

    public static final int textview_clubprofile_become_manager_slogan = 2131363343;

    public static final int textview_clubprofile_candidate_count = 2131363344;

    public static final int textview_clubprofile_candidates = 2131363345;

    public static final int textview_clubprofile_league = 2131363346;

    public static final int textview_clubprofile_league_count = 2131363347;

    public static final int textview_clubprofile_managers = 2131363348;

    public static final int textview_clubprofile_name = 2131363349;

    public static final int textview_clubprofile_see_all_ads = 2131363350;

    public static final int textview_clubprofile_see_all_managers = 2131363351;

    public static final int textview_clubprofile_see_all_sportsmen = 2131363352;

    public static final int textview_clubprofile_sportsmen = 2131363353;

    public static final int textview_clubprofile_type = 2131363354;

    public static final int view_ads_description_drag = 2131363836;

    public static final int view_ads_description_title_separator = 2131363837;

    public static final int view_clubprofile_ads_to_work_fine = 2131363849;

    public static final int view_clubprofile_candidate_to_work_fine = 2131363850;

    public static final int view_clubprofile_league_to_work_fine = 2131363851;
  }

  public static final class layout {
    private layout() {}

    public static final int dialog_ads_description = 2131558471;

    public static final int fragment_club_profile = 2131558507;
  }
}
