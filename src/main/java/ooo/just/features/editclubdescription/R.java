package ooo.just.features.editclubdescription;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static final int edit_club_description_edit_text = 0x7f0a01d0;

        public static final int group_edit_club_description_loading = 0x7f0a0301;

        public static final int progressbar_edit_club_description = 0x7f0a04d2;

        public static final int scroll_edit_club_description_edit_text = 0x7f0a0568;

        public static final int textview_edit_club_description_length = 0x7f0a0656;

        public static final int toolbar_edit_club_description = 0x7f0a07a3;

        public static final int view_edit_club_description_semitransparent = 0x7f0a081a;
    }

    public static final class layout {
        private layout() {}

        public static final int fragment_edit_club_description = 0x7f0d007f;
    }
}
