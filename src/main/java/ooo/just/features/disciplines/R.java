package ooo.just.features.disciplines;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static final int button_supporteddisciplines_retry = 0x7f0a010b;

        public static final int edittext_supporteddisciplines_search = 0x7f0a01fa;

        public static final int group_supporteddisciplines_error = 0x7f0a0319;

        public static final int recyclerview_supporteddisciplines = 0x7f0a0546;

        public static final int textview_supporteddisciplines_error = 0x7f0a075d;

        public static final int textview_supporteddisciplines_not_found = 0x7f0a075e;

        public static final int toolbar_supporteddisciplines = 0x7f0a07d2;
    }

    public static final class layout {
        private layout() {}

        public static final int fragment_supporteddisciplines = 0x7f0d00cb;
    }
}
