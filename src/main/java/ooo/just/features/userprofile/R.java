package ooo.just.features.userprofile;

public final class R {
  private R() {}

  public static final class color {
    public static final int button_profile_contact = 0x7f060041;

    private color() {}
  }

  public static final class drawable {
    public static final int background_profile_online_status = 0x7f08010a;

    public static final int ic_person_with_pen = 0x7f0803b5;

    public static final int ic_verify_identity_tick = 0x7f080433;

    private drawable() {}
  }

  public static final class id {
    public static final int avatar_image = 0x7f0a0068;

    public static final int button_becomesportsman = 0x7f0a00a0;

    public static final int button_profile_contact = 0x7f0a00ec;

    public static final int button_profile_retry = 0x7f0a00ee;

    public static final int button_socialnetworkitem = 0x7f0a0109;

    public static final int button_user_profile_tournaments_create = 0x7f0a010f;

    public static final int constraintlayout_profile_social_networks = 0x7f0a0158;

    public static final int container_contact = 0x7f0a0162;

    public static final int container_profile_basic_info = 0x7f0a0166;

    public static final int container_profile_clubs = 0x7f0a0167;

    public static final int container_profile_personal_info = 0x7f0a0168;

    public static final int container_profile_video_presentation = 0x7f0a0169;

    public static final int container_user_profile_tournaments = 0x7f0a016a;

    public static final int fab_profile_message = 0x7f0a0210;

    public static final int fieldview_profile_address = 0x7f0a0291;

    public static final int fieldview_profile_alias = 0x7f0a0292;

    public static final int fieldview_profile_bio = 0x7f0a0293;

    public static final int fieldview_profile_birthdate = 0x7f0a0294;

    public static final int fieldview_profile_disability = 0x7f0a0295;

    public static final int fieldview_profile_email = 0x7f0a0296;

    public static final int fieldview_profile_gender = 0x7f0a0297;

    public static final int fieldview_profile_phone = 0x7f0a0298;

    public static final int framelayout_profilehost_shimmer = 0x7f0a02dd;

    public static final int group_profile_bio_field = 0x7f0a030f;

    public static final int group_profilehost_error = 0x7f0a0310;

    public static final int guideline_profile_basic_info_end = 0x7f0a0359;

    public static final int guideline_profile_basic_info_start = 0x7f0a035a;

    public static final int guideline_profile_end = 0x7f0a035b;

    public static final int guideline_profile_social_end = 0x7f0a035c;

    public static final int guideline_profile_social_start = 0x7f0a035d;

    public static final int guideline_profile_start = 0x7f0a035e;

    public static final int imagebutton_profile_battlenet = 0x7f0a03a4;

    public static final int imagebutton_profile_discord = 0x7f0a03a5;

    public static final int imagebutton_profile_facebook = 0x7f0a03a6;

    public static final int imagebutton_profile_instagram = 0x7f0a03a7;

    public static final int imagebutton_profile_skype = 0x7f0a03a8;

    public static final int imagebutton_profile_tiktok = 0x7f0a03a9;

    public static final int imagebutton_profile_twitch = 0x7f0a03aa;

    public static final int imagebutton_profile_twitter = 0x7f0a03ab;

    public static final int imagebutton_profile_vk = 0x7f0a03ac;

    public static final int imagebutton_profile_youtube = 0x7f0a03ad;

    public static final int imageview_becomesportsman_club_shield = 0x7f0a03b0;

    public static final int imageview_profile_avatar = 0x7f0a03f1;

    public static final int imageview_profile_avatar_icon = 0x7f0a03f2;

    public static final int imageview_profile_bio_chevron = 0x7f0a03f3;

    public static final int imageview_profile_cover = 0x7f0a03f4;

    public static final int imageview_profile_cover_icon = 0x7f0a03f5;

    public static final int imageview_profile_social_networks = 0x7f0a03f6;

    public static final int imageview_profile_verification_icon = 0x7f0a03f7;

    public static final int item_youtube_icon = 0x7f0a040b;

    public static final int item_youtube_play = 0x7f0a040c;

    public static final int item_youtube_preview = 0x7f0a040d;

    public static final int item_youtube_text_add = 0x7f0a040e;

    public static final int layout_profile_root = 0x7f0a0415;

    public static final int layout_profilehost_root = 0x7f0a0416;

    public static final int linearlayout_profile_social_networks = 0x7f0a0426;

    public static final int playerview_dialogprofilevideopresentation = 0x7f0a04c2;

    public static final int recyclerview_profile_clubs = 0x7f0a052d;

    public static final int recyclerview_user_profile_tournaments = 0x7f0a0549;

    public static final int recyclerview_video_presentation = 0x7f0a054c;

    public static final int scrollview_profile = 0x7f0a0578;

    public static final int tablayout_profilehost = 0x7f0a05b6;

    public static final int textview_becomesportsman_description = 0x7f0a05e6;

    public static final int textview_becomesportsman_slogan = 0x7f0a05e7;

    public static final int textview_contact_info = 0x7f0a061d;

    public static final int textview_dialogprofilevideopresentation_title = 0x7f0a064b;

    public static final int textview_disability_description = 0x7f0a0651;

    public static final int textview_disability_description_title = 0x7f0a0652;

    public static final int textview_disability_detail = 0x7f0a0653;

    public static final int textview_profile_add = 0x7f0a071f;

    public static final int textview_profile_add_edit_video_presentation_link = 0x7f0a0720;

    public static final int textview_profile_additional_social_networks = 0x7f0a0721;

    public static final int textview_profile_alias = 0x7f0a0722;

    public static final int textview_profile_alias_label = 0x7f0a0723;

    public static final int textview_profile_basic_info = 0x7f0a0724;

    public static final int textview_profile_bio = 0x7f0a0725;

    public static final int textview_profile_clubs = 0x7f0a0726;

    public static final int textview_profile_clubs_see_all = 0x7f0a0727;

    public static final int textview_profile_description = 0x7f0a072a;

    public static final int textview_profile_description_label = 0x7f0a072b;

    public static final int textview_profile_name = 0x7f0a072c;

    public static final int textview_profile_online_status = 0x7f0a072d;

    public static final int textview_profile_phone = 0x7f0a072e;

    public static final int textview_profile_phone_label = 0x7f0a072f;

    public static final int textview_profile_short_description = 0x7f0a0730;

    public static final int textview_profilehost_error = 0x7f0a0731;

    public static final int textview_socialnetworkitem = 0x7f0a0755;

    public static final int textview_user_profile_see_all_tournaments = 0x7f0a076d;

    public static final int textview_user_profile_tournaments = 0x7f0a076e;

    public static final int textview_user_profile_tournaments_description = 0x7f0a076f;

    public static final int textview_video_presentation_count = 0x7f0a077b;

    public static final int toolbar_profile_bio = 0x7f0a07c1;

    public static final int toolbar_profilehost = 0x7f0a07c2;

    public static final int view_bottom_stub = 0x7f0a0800;

    public static final int view_dialogprofilevideopresentation_drag = 0x7f0a0814;

    public static final int view_dialogprofilevideopresentation_separator_title = 0x7f0a0815;

    public static final int view_disability_description_drag = 0x7f0a0817;

    public static final int view_disability_description_title_separator = 0x7f0a0818;

    public static final int view_profile_name_container = 0x7f0a0835;

    public static final int view_tournaments_divider_recycler = 0x7f0a084f;

    public static final int view_user_profile_tournaments_to_work_fine = 0x7f0a0857;

    public static final int viewpager_profilehost = 0x7f0a085f;

    private id() {}
  }

  public static final class layout {
    public static final int dialog_disability_description = 0x7f0d004d;

    public static final int dialog_profile_video_presentaion = 0x7f0d004f;

    public static final int dialog_show_avatar = 0x7f0d0054;

    public static final int fragment_become_sportsman = 0x7f0d005c;

    public static final int fragment_host_profile = 0x7f0d008d;

    public static final int fragment_profile = 0x7f0d00b2;

    public static final int fragment_profile_bio = 0x7f0d00b3;

    public static final int item_social_network = 0x7f0d0149;

    public static final int item_youtube_presentation = 0x7f0d0159;

    public static final int layout_profile_shimmer = 0x7f0d015a;

    private layout() {}
  }
}
