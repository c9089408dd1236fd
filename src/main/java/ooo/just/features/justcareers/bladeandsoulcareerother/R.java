package ooo.just.features.justcareers.bladeandsoulcareerother;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int fieldview_bladeandsoulcareerother_career_started_at = 0x7F0A021A;
        public static final int fieldview_bladeandsoulcareerother_nickname = 0x7F0A021B;
        public static final int filedview_bladeandsoulcareerother_faction = 0x7F0A02A4;
        public static final int filedview_bladeandsoulcareerother_server = 0x7F0A02A5;
        public static final int filedview_bladeandsoulcareerother_specializations = 0x7F0A02A6;
        public static final int frameLayout = 0x7F0A02CE;
        public static final int scrollview_bladeandsoulcareerother = 0x7F0A056A;
        public static final int textview_bladeandsoulcareerother_error = 0x7F0A05E9;

        private id() {
        }
    }

    public static final class layout {
        public static final int fragment_bladeandsoul_career_other = 0x7F0D005E;

        private layout() {
        }
    }
}
