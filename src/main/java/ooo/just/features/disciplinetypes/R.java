package ooo.just.features.disciplinetypes;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static final int button_disciplinetypes_next = 0x7f0a00bb;

        public static final int recyclerview_disciplinetypes = 0x7f0a0513;

        public static final int toolbar_disciplinetypes = 0x7f0a079f;
    }

    public static final class layout {
        private layout() {}

        public static final int fragment_discipline_types = 0x7f0d007a;
    }
}
