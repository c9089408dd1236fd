package ooo.just.features.nfthub;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int amateur_collection = 2131230951;

        public static final int item_baseball_cap = 2131231833;

        public static final int item_jacket = 2131231834;

        public static final int item_sneakers = 2131231835;
    }
}
