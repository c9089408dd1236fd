package ooo.just.features.registration.email;

public final class R {
    private R() { }

    public static final class id {
        public static final int button_email_send = 2131361983;
        public static final int edittext_email = 2131362275;
        public static final int group_email_loading = 2131362565;
        public static final int progressbar_email = 2131363032;
        public static final int textview_email_label = 2131363422;
        public static final int toolbar_email = 2131363751;
        public static final int view_email_semitransparent = 2131363869;

        private id() { }
    }

    public static final class layout {
        public static final int fragment_email = 2131558530;

        private layout() { }
    }
}
