package ooo.just.features.registration.confirmnewphone;

public final class R {
    private R() { }

    public static final class id {
        public static final int button_sms_send = 2131362054;
        public static final int edittext_sms_code = 2131362295;
        public static final int frameLayout = 2131362510;
        public static final int group_smscode_loading = 2131362583;
        public static final int progressbar_smscode = 2131363047;
        public static final int text_view_time = 2131363287;
        public static final int textview_sms_description2 = 2131363663;
        public static final int textview_sms_digit1 = 2131363664;
        public static final int textview_sms_digit2 = 2131363665;
        public static final int textview_sms_digit3 = 2131363666;
        public static final int textview_sms_digit4 = 2131363667;
        public static final int textview_sms_phone_number = 2131363668;
        public static final int toolbar_sms = 2131363788;
        public static final int view_semitransparent = 2131363910;

        private id() { }
    }

    public static final class layout {
        public static final int fragment_confirm_new_phone = 2131558509;

        private layout() { }
    }
}
