package ooo.just.features.payment.subscriptionpay;

public final class R {
    private R() {
        // Empty
    }
    public static final class drawable {
        private drawable() {}
        public static final int btc_icon = 0x7f08012c;
        public static final int eth_icon = 0x7f08017e;
        public static final int ic_card_pro = 0x7f0802bb;
        public static final int ic_circle = 0x7f0802ca;
        public static final int ic_effectivity = 0x7f0802fb;
        public static final int ic_exchange = 0x7f080302;
        public static final int ic_free = 0x7f08031c;
        public static final int ic_level_up = 0x7f080352;
        public static final int ic_nft = 0x7f08038a;
        public static final int ic_nft_full = 0x7f08038b;
        public static final int ic_radio_on = 0x7f0803cb;
        public static final int ic_search = 0x7f0803ec;
        public static final int ic_timer = 0x7f08041b;
        public static final int ic_timer_infinity = 0x7f08041c;
        public static final int ic_top_search = 0x7f08041e;
        public static final int ic_tournament_free = 0x7f080420;
        public static final int ic_user_view = 0x7f08042c;
        public static final int ic_vacancy_free = 0x7f08042e;
        public static final int ic_verification = 0x7f080432;
        public static final int ic_wallet = 0x7f08043f;
        public static final int logo_drive = 0x7f08046b;
        public static final int logo_fitness = 0x7f08046c;
        public static final int logo_free = 0x7f08046d;
        public static final int logo_pro = 0x7f08046e;
        public static final int logo_run = 0x7f08046f;
        public static final int logo_step = 0x7f080470;
        public static final int logo_work = 0x7f080471;
        public static final int mastercard_icon = 0x7f080483;
        public static final int mir_icon = 0x7f08048e;
        public static final int qiwi_icon = 0x7f0804d7;
        public static final int radio_drive = 0x7f0804d8;
        public static final int radio_fitness = 0x7f0804d9;
        public static final int radio_free = 0x7f0804da;
        public static final int radio_pro = 0x7f0804db;
        public static final int radio_run = 0x7f0804dc;
        public static final int radio_step = 0x7f0804dd;
        public static final int radio_white = 0x7f0804de;
        public static final int radio_work = 0x7f0804df;
        public static final int sber_icon = 0x7f0804ef;
        public static final int sol_icon = 0x7f0804fa;
        public static final int spb_icon = 0x7f0804fb;
        public static final int usdt_icon = 0x7f080507;
        public static final int visa_icon = 0x7f08050b;
    }
    public static final class string {
        private string() {}
        public static final int step_description = 0x7f0c0402;
        public static final int step_title = 0x7f0c0403;
    }

}
