package ooo.just.features.justcareers.bladeandsoulfilters;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int bladeandsoul_filters_drawable = 0x7F080124;

        private drawable() {
        }
    }

    public static final class id {
        public static final int button_bladeandsoulfilters_find_sportsmen = 0x7F0A00A3;
        public static final int guideline_bladeandsoulfilters_end = 0x7F0A0325;
        public static final int guideline_bladeandsoulfilters_start = 0x7F0A0326;
        public static final int recyclerview_bladeandsoulfilters_form = 0x7F0A04FE;
        public static final int toolbar_bladeandsoulfilters = 0x7F0A0789;

        private id() {
        }
    }

    public static final class layout {
        public static final int fragment_bladeandsoul_filters = 0x7F0D005F;

        private layout() {
        }
    }
}
