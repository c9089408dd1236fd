package ooo.just.features.chat.chooserecipient;

/**
 * Resource identifiers for the chooserecipient feature module.
 *
 * <ul>
 *   <li>{@link id} - View identifiers</li>
 *   <li>{@link layout} - Layout resource IDs</li>
 * </ul>
 */
public final class R {

    private R() {
        // Prevent instantiation
    }

    /**
     * View identifier resources.
     */
    public static final class id {

        private id() {
            // Prevent instantiation
        }

        /**
         * Avatar view.
         */
        public static final int avatarview_chatrecipient_avatar = 2131361899;

        /**
         * Editable text input for search.
         */
        public static final int edittext_chooserecipient_search = 2131362263;

        /**
         * Guideline reference for toolbar.
         */
        public static final int guideline_chooserecipient_toolbar = 2131362601;

        /**
         * Recycler view.
         */
        public static final int recyclerview_chooserecipient = 2131363077;

        /**
         * Text view.
         */
        public static final int textview_chatrecipient_name = 2131363324;

        /**
         * Text view.
         */
        public static final int textview_chatrecipient_phonenumber = 2131363325;

        /**
         * Text view.
         */
        public static final int textview_chooserecipient_no_contacts = 2131363329;

        /**
         * Toolbar.
         */
        public static final int toolbar_chooserecipient = 2131363728;

        /**
         * Container view.
         */
        public static final int coordinatorlayout_chooserecipient = 2131362169;

    }

    /**
     * Layout resource identifiers.
     */
    public static final class layout {

        private layout() {
            // Prevent instantiation
        }

        /**
         * Layout of the chat recipient selection screen.
         * Contains a recyclerview, search field, and toolbar.
         */
        public static final int fragment_chooserecipients = 2131558503;

        /**
         * Layout for displaying chat recipient list item.
         * Contains avatar, name, and phone number.
         */
        public static final int item_chat_recipient = 2131558633;

    }
}
