package ooo.just.features.profilecreated;

public final class R {
    private R() {
        // Empty
    }
    public static final class drawable {
        private drawable() {}
        public static final int background_congrats = 0x7f080100;
        public static final int image_congratulations = 0x7f080457;
    }
    public static final class id {
        private id() {}
        public static final int button_profile_created_done = 0x7f0a00ed;
        public static final int textview_profile_created_congrats = 0x7f0a0728;
        public static final int textview_profile_created_congrats_message = 0x7f0a0729;
        public static final int video_view_profile_created_done = 0x7f0a07f7;
        public static final int view_profile_created_done_background = 0x7f0a0834;
    }
    public static final class layout {
        private layout() {}
        public static final int fragment_profile_created = 0x7f0d00b4;
        public static final int fragment_profile_created_animation = 0x7f0d00b5;
    }

}
