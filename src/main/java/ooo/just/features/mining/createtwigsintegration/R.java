package ooo.just.features.mining.createtwigsintegration;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int ic_just_icon = 2131231552;

        public static final int ic_twigse_icon = 2131231781;
    }
}
