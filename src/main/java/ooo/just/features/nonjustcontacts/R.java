package ooo.just.features.nonjustcontacts;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int transparent90_white = 2131100727;
    }

    public static final class id {
        private id() {}

        public static final int avatarview_item_non_just_contact_avatar = 2131361904;

        public static final int button_nonjustcontacts_invite = 2131362022;

        public static final int checkbox_nonjustcontact = 2131362107;

        public static final int edittext_nonjustcontacts_search = 2131362282;

        public static final int recyclerview_nonjustcontacts = 2131363112;

        public static final int textview_item_non_just_contact_name = 2131363450;

        public static final int textview_item_non_just_contact_phone = 2131363451;

        public static final int textview_nonjustcontacts_empty = 2131363573;

        public static final int toolbar_nonjustcontacts = 2131363771;
    }

    public static final class layout {
        private layout() {}

        public static final int fragment_nonjustcontacts = 2131558559;

        public static final int item_non_just_contact = 2131558695;
    }
}
