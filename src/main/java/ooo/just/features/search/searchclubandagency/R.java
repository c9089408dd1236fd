package ooo.just.features.search.searchclubandagency;

public final class R {
    private R() {
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int item_height = 2131165360;
        public static final int item_padding = 2131165361;
        public static final int item_width = 2131165365;
        public static final int map_pin_text_size = 2131165983;
        public static final int progressbar_size = 2131166240;
        public static final int selected_map_pin_text_size = 2131166241;
    }

    public static final class id {
        private id() {
        }

        public static final int button_search_club_or_agency_clear_search = 2131362037;
        public static final int button_search_club_or_agency_close_search = 2131362038;
        public static final int button_search_club_or_agency_filters = 2131362039;
        public static final int button_search_club_or_agency_find = 2131362040;
        public static final int coordinatorlayout_search_club_or_agency = 2131362170;
        public static final int edittext_search_club_or_agency_search = 2131362285;
        public static final int fab_search_club_or_agency_filters = 2131362321;
        public static final int fab_search_club_or_agency_show_results = 2131362322;
        public static final int group_search_club_or_agency_suggestions = 2131362577;
        public static final int layout_search_club_or_agency_results = 2131362839;
        public static final int mapview_search_club_or_agency = 2131362866;
        public static final int recyclerview_search_change = 2131363125;
        public static final int recyclerview_search_club_or_agency_results = 2131363126;
        public static final int recyclerview_search_club_or_agency_suggestions = 2131363127;
        public static final int textview_search_club_or_agency_marker_location = 2131363641;
        public static final int view_search_club_or_agency_blackout = 2131363897;
        public static final int view_search_club_or_agency_drag = 2131363898;
        public static final int view_search_club_or_agency_drag_separator = 2131363899;
    }

    public static final class layout {
        private layout() {
        }

        public static final int fragment_search_clubs_and_agencies = 2131558590;
    }
}
