package ooo.just.features.payment.subscriptionlist;

public final class R {
    private R() {
        // Empty
    }
    public static final class drawable {
        private drawable() {}
        public static final int drive = 0x7f08017a;
        public static final int fitness = 0x7f080184;
        public static final int free = 0x7f080275;
        public static final int look = 0x7f080474;
        public static final int pro = 0x7f0804d2;
        public static final int run = 0x7f0804ed;
        public static final int step = 0x7f0804fe;
        public static final int work = 0x7f080511;
    }

}
