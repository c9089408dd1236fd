package ooo.just.features.roles;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int button_roles_next = 2131362034;
        public static final int frameLayout = 2131362510;
        public static final int framelayout_roles_loading = 2131362527;
        public static final int recyclerview_roles = 2131363122;
        public static final int toolbar_roles = 2131363782;
    }

    public static final class layout {
        private layout() {
        }

        public static final int fragment_roles = 2131558587;
    }
}
