package ooo.just.features.notifications;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int ic_alert = 2131231371;

        public static final int ic_new_login = 2131231625;

        public static final int alert_drawable = 2131230949;

        public static final int new_login_drawable = 2131231927;

        public static final int add_to_contacts = 2131230942;

        public static final int added_to_contacts = 2131230943;

        public static final int added_to_favorites = 2131230944;

        public static final int new_contact = 2131231926;

        public static final int contract_rejected = 2131231067;

        public static final int contract_signed = 2131231068;

        public static final int contract_terminated = 2131231069;

        public static final int time_is_up = 2131232000;

        public static final int timer = 2131232001;

        public static final int calendar = 2131231029;

        public static final int sign_new_contract = 2131231988;
    }

    public static final class layout {
        private layout() {}

        public static final int fragment_notifications = 2131558560;

        public static final int item_notification = 2131558696;

        public static final int item_notification_shimmer = 2131558706;

        public static final int item_notification_new_login = 2131558703;

        public static final int item_notification_added_to_favorites = 2131558698;

        public static final int item_notification_contact_request_accepted = 2131558699;

        public static final int item_notification_contact_request_received = 2131558700;

        public static final int item_notification_manager_request_accepted = 2131558701;

        public static final int item_notification_manager_request_received = 2131558702;

        public static final int item_notification_activity_event = 2131558697;

        public static final int item_notification_phone_contact_online = 2131558704;

        public static final int item_notification_service_event = 2131558705;
    }

    public static final class id {
        private id() {}

        public static final int avatarview_itemnotification_avatar = 2131361911;

        public static final int avatarview_itemnotification_favorites_avatar = 2131361912;

        public static final int button_itemnotification_accept = 2131362004;

        public static final int button_itemnotification_decline = 2131362005;

        public static final int imageview_itemnotification_avatar = 2131362783;

        public static final int imageview_itemnotification_favorites_type = 2131362784;

        public static final int imageview_itemnotification_type = 2131362785;

        public static final int textview_itemnotification_date = 2131363510;

        public static final int textview_itemnotification_favorites_date = 2131363511;

        public static final int textview_itemnotification_favorites_message = 2131363512;

        public static final int textview_itemnotification_message = 2131363513;

        public static final int textview_itemnotification_title = 2131363514;

        public static final int avatarview_itemnotificationcontactadded_avatar = 2131361913;

        public static final int imageview_itemnotificationcontactadded_type = 2131362786;

        public static final int textview_itemnotificationcontactadded_date = 2131363515;

        public static final int textview_itemnotificationcontactadded_message = 2131363516;

        public static final int avatarview_itemnotificationcontactrequest_avatar = 2131361914;

        public static final int button_itemnotificationcontactrequest_accept = 2131362006;

        public static final int button_itemnotificationcontactrequest_decline = 2131362007;

        public static final int imageview_itemnotificationcontactrequest_type = 2131362787;

        public static final int textview_itemnotificationcontactrequest_date = 2131363517;

        public static final int textview_itemnotificationcontactrequest_message = 2131363518;

        public static final int avatarview_itemnotificationmanageradded_club_avatar = 2131361915;

        public static final int avatarview_itemnotificationmanageradded_manager_avatar = 2131361916;

        public static final int textview_itemnotificationmanageradded_date = 2131363519;

        public static final int textview_itemnotificationmanageradded_message = 2131363520;

        public static final int avatarview_itemnotificationmanagerrequest_club_avatar = 2131361917;

        public static final int avatarview_itemnotificationmanagerrequest_manager_avatar = 2131361918;

        public static final int button_itemnotificationmanagerrequest_accept = 2131362008;

        public static final int button_itemnotificationmanagerrequest_decline = 2131362009;

        public static final int textview_itemnotificationmanagerrequest_date = 2131363521;

        public static final int textview_itemnotificationmanagerrequest_message = 2131363522;

        public static final int avatarview_itemnotificationnewlogin_avatar = 2131361919;

        public static final int textview_itemnotificationnewlogin_message = 2131363523;

        public static final int avatarview_itemnotificationonline_avatar = 2131361920;

        public static final int imageview_itemnotificationonline_type = 2131362788;

        public static final int textview_itemnotificationonline_date = 2131363524;

        public static final int textview_itemnotificationonline_message = 2131363525;

        public static final int coordinator_layout_notification = 2131362166;

        public static final int group_notifications_no_new_notifications = 2131362572;

        public static final int image_item_notification_activity_event = 2131362712;

        public static final int imageview_notifications_no_new_notifications = 2131362799;

        public static final int recyclerview_notifications = 2131363113;

        public static final int textview_item_notification_activity_event_date = 2131363452;

        public static final int textview_item_notification_activity_event_message = 2131363453;

        public static final int textview_notifications_no_new_notifications = 2131363574;

        public static final int toolbar_notifications = 2131363772;

        public static final int avatarview_itemnotificationserviceevent_avatar = 2131361921;

        public static final int textview_itemnotificationserviceevent_date = 2131363526;

        public static final int textview_itemnotificationserviceevent_message = 2131363527;
    }
}
