package ooo.just.flagkit;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static final int flag_ad = 0x7f080187;

    public static final int flag_ae = 0x7f080188;

    public static final int flag_af = 0x7f080189;

    public static final int flag_ag = 0x7f08018a;

    public static final int flag_ai = 0x7f08018b;

    public static final int flag_al = 0x7f08018c;

    public static final int flag_am = 0x7f08018d;

    public static final int flag_ao = 0x7f08018e;

    public static final int flag_ar = 0x7f08018f;

    public static final int flag_as = 0x7f080190;

    public static final int flag_at = 0x7f080191;

    public static final int flag_au = 0x7f080192;

    public static final int flag_aw = 0x7f080193;

    public static final int flag_az = 0x7f080194;

    public static final int flag_ba = 0x7f080195;

    public static final int flag_bb = 0x7f080196;

    public static final int flag_bd = 0x7f080197;

    public static final int flag_be = 0x7f080198;

    public static final int flag_bf = 0x7f080199;

    public static final int flag_bg = 0x7f08019a;

    public static final int flag_bh = 0x7f08019b;

    public static final int flag_bi = 0x7f08019c;

    public static final int flag_bj = 0x7f08019d;

    public static final int flag_bl = 0x7f08019e;

    public static final int flag_bm = 0x7f08019f;

    public static final int flag_bn = 0x7f0801a0;

    public static final int flag_bo = 0x7f0801a1;

    public static final int flag_br = 0x7f0801a2;

    public static final int flag_bs = 0x7f0801a3;

    public static final int flag_bt = 0x7f0801a4;

    public static final int flag_bw = 0x7f0801a5;

    public static final int flag_by = 0x7f0801a6;

    public static final int flag_bz = 0x7f0801a7;

    public static final int flag_ca = 0x7f0801a8;

    public static final int flag_cd = 0x7f0801a9;

    public static final int flag_cf = 0x7f0801aa;

    public static final int flag_cg = 0x7f0801ab;

    public static final int flag_ch = 0x7f0801ac;

    public static final int flag_ci = 0x7f0801ad;

    public static final int flag_ck = 0x7f0801ae;

    public static final int flag_cl = 0x7f0801af;

    public static final int flag_cm = 0x7f0801b0;

    public static final int flag_cn = 0x7f0801b1;

    public static final int flag_co = 0x7f0801b2;

    public static final int flag_cr = 0x7f0801b3;

    public static final int flag_cu = 0x7f0801b4;

    public static final int flag_cv = 0x7f0801b5;

    public static final int flag_cw = 0x7f0801b6;

    public static final int flag_cx = 0x7f0801b7;

    public static final int flag_cy = 0x7f0801b8;

    public static final int flag_cz = 0x7f0801b9;

    public static final int flag_de = 0x7f0801ba;

    public static final int flag_dj = 0x7f0801bb;

    public static final int flag_dk = 0x7f0801bc;

    public static final int flag_dm = 0x7f0801bd;

    public static final int flag_do = 0x7f0801be;

    public static final int flag_dz = 0x7f0801bf;

    public static final int flag_ec = 0x7f0801c0;

    public static final int flag_ee = 0x7f0801c1;

    public static final int flag_eg = 0x7f0801c2;

    public static final int flag_er = 0x7f0801c3;

    public static final int flag_es = 0x7f0801c4;

    public static final int flag_et = 0x7f0801c5;

    public static final int flag_fi = 0x7f0801c6;

    public static final int flag_fj = 0x7f0801c7;

    public static final int flag_fk = 0x7f0801c8;

    public static final int flag_fm = 0x7f0801c9;

    public static final int flag_fo = 0x7f0801ca;

    public static final int flag_fr = 0x7f0801cb;

    public static final int flag_ga = 0x7f0801cc;

    public static final int flag_gb = 0x7f0801cd;

    public static final int flag_gd = 0x7f0801ce;

    public static final int flag_ge = 0x7f0801cf;

    public static final int flag_gf = 0x7f0801d0;

    public static final int flag_gg = 0x7f0801d1;

    public static final int flag_gh = 0x7f0801d2;

    public static final int flag_gi = 0x7f0801d3;

    public static final int flag_gl = 0x7f0801d4;

    public static final int flag_gm = 0x7f0801d5;

    public static final int flag_gn = 0x7f0801d6;

    public static final int flag_gp = 0x7f0801d7;

    public static final int flag_gq = 0x7f0801d8;

    public static final int flag_gr = 0x7f0801d9;

    public static final int flag_gs = 0x7f0801da;

    public static final int flag_gt = 0x7f0801db;

    public static final int flag_gu = 0x7f0801dc;

    public static final int flag_gw = 0x7f0801dd;

    public static final int flag_gy = 0x7f0801de;

    public static final int flag_hk = 0x7f0801df;

    public static final int flag_hn = 0x7f0801e0;

    public static final int flag_hr = 0x7f0801e1;

    public static final int flag_ht = 0x7f0801e2;

    public static final int flag_hu = 0x7f0801e3;

    public static final int flag_id = 0x7f0801e4;

    public static final int flag_ie = 0x7f0801e5;

    public static final int flag_il = 0x7f0801e6;

    public static final int flag_im = 0x7f0801e7;

    public static final int flag_in = 0x7f0801e8;

    public static final int flag_iq = 0x7f0801e9;

    public static final int flag_ir = 0x7f0801ea;

    public static final int flag_is = 0x7f0801eb;

    public static final int flag_it = 0x7f0801ec;

    public static final int flag_je = 0x7f0801ed;

    public static final int flag_jm = 0x7f0801ee;

    public static final int flag_jo = 0x7f0801ef;

    public static final int flag_jp = 0x7f0801f0;

    public static final int flag_ke = 0x7f0801f1;

    public static final int flag_kg = 0x7f0801f2;

    public static final int flag_kh = 0x7f0801f3;

    public static final int flag_ki = 0x7f0801f4;

    public static final int flag_km = 0x7f0801f5;

    public static final int flag_kn = 0x7f0801f6;

    public static final int flag_kp = 0x7f0801f7;

    public static final int flag_kr = 0x7f0801f8;

    public static final int flag_kw = 0x7f0801f9;

    public static final int flag_ky = 0x7f0801fa;

    public static final int flag_kz = 0x7f0801fb;

    public static final int flag_la = 0x7f0801fc;

    public static final int flag_lb = 0x7f0801fd;

    public static final int flag_lc = 0x7f0801fe;

    public static final int flag_li = 0x7f0801ff;

    public static final int flag_lk = 0x7f080200;

    public static final int flag_lr = 0x7f080201;

    public static final int flag_ls = 0x7f080202;

    public static final int flag_lt = 0x7f080203;

    public static final int flag_lu = 0x7f080204;

    public static final int flag_lv = 0x7f080205;

    public static final int flag_ly = 0x7f080206;

    public static final int flag_ma = 0x7f080207;

    public static final int flag_mc = 0x7f080208;

    public static final int flag_md = 0x7f080209;

    public static final int flag_me = 0x7f08020a;

    public static final int flag_mf = 0x7f08020b;

    public static final int flag_mg = 0x7f08020c;

    public static final int flag_mh = 0x7f08020d;

    public static final int flag_mk = 0x7f08020e;

    public static final int flag_ml = 0x7f08020f;

    public static final int flag_mm = 0x7f080210;

    public static final int flag_mn = 0x7f080211;

    public static final int flag_mo = 0x7f080212;

    public static final int flag_mp = 0x7f080213;

    public static final int flag_mq = 0x7f080214;

    public static final int flag_mr = 0x7f080215;

    public static final int flag_ms = 0x7f080216;

    public static final int flag_mt = 0x7f080217;

    public static final int flag_mu = 0x7f080218;

    public static final int flag_mv = 0x7f080219;

    public static final int flag_mw = 0x7f08021a;

    public static final int flag_mx = 0x7f08021b;

    public static final int flag_my = 0x7f08021c;

    public static final int flag_mz = 0x7f08021d;

    public static final int flag_na = 0x7f08021e;

    public static final int flag_nc = 0x7f08021f;

    public static final int flag_ne = 0x7f080220;

    public static final int flag_nf = 0x7f080221;

    public static final int flag_ng = 0x7f080222;

    public static final int flag_ni = 0x7f080223;

    public static final int flag_nl = 0x7f080224;

    public static final int flag_no = 0x7f080225;

    public static final int flag_np = 0x7f080226;

    public static final int flag_nu = 0x7f080227;

    public static final int flag_nz = 0x7f080228;

    public static final int flag_om = 0x7f080229;

    public static final int flag_pa = 0x7f08022a;

    public static final int flag_pe = 0x7f08022b;

    public static final int flag_pf = 0x7f08022c;

    public static final int flag_pg = 0x7f08022d;

    public static final int flag_ph = 0x7f08022e;

    public static final int flag_pk = 0x7f08022f;

    public static final int flag_pl = 0x7f080230;

    public static final int flag_pm = 0x7f080231;

    public static final int flag_pn = 0x7f080232;

    public static final int flag_pt = 0x7f080233;

    public static final int flag_pw = 0x7f080234;

    public static final int flag_py = 0x7f080235;

    public static final int flag_qa = 0x7f080236;

    public static final int flag_re = 0x7f080237;

    public static final int flag_ro = 0x7f080238;

    public static final int flag_rs = 0x7f080239;

    public static final int flag_ru = 0x7f08023a;

    public static final int flag_rw = 0x7f08023b;

    public static final int flag_sa = 0x7f08023c;

    public static final int flag_sb = 0x7f08023d;

    public static final int flag_sc = 0x7f08023e;

    public static final int flag_sd = 0x7f08023f;

    public static final int flag_se = 0x7f080240;

    public static final int flag_sg = 0x7f080241;

    public static final int flag_sh = 0x7f080242;

    public static final int flag_si = 0x7f080243;

    public static final int flag_sk = 0x7f080244;

    public static final int flag_sl = 0x7f080245;

    public static final int flag_sm = 0x7f080246;

    public static final int flag_sn = 0x7f080247;

    public static final int flag_so = 0x7f080248;

    public static final int flag_sr = 0x7f080249;

    public static final int flag_ss = 0x7f08024a;

    public static final int flag_st = 0x7f08024b;

    public static final int flag_sv = 0x7f08024c;

    public static final int flag_sx = 0x7f08024d;

    public static final int flag_sy = 0x7f08024e;

    public static final int flag_sz = 0x7f08024f;

    public static final int flag_tc = 0x7f080250;

    public static final int flag_td = 0x7f080251;

    public static final int flag_tg = 0x7f080252;

    public static final int flag_th = 0x7f080253;

    public static final int flag_tj = 0x7f080254;

    public static final int flag_tl = 0x7f080255;

    public static final int flag_tm = 0x7f080256;

    public static final int flag_tn = 0x7f080257;

    public static final int flag_to = 0x7f080258;

    public static final int flag_tr = 0x7f080259;

    public static final int flag_tt = 0x7f08025a;

    public static final int flag_tv = 0x7f08025b;

    public static final int flag_tw = 0x7f08025c;

    public static final int flag_tz = 0x7f08025d;

    public static final int flag_ua = 0x7f08025e;

    public static final int flag_ug = 0x7f08025f;

    public static final int flag_us = 0x7f080260;

    public static final int flag_uy = 0x7f080261;

    public static final int flag_uz = 0x7f080262;

    public static final int flag_vc = 0x7f080263;

    public static final int flag_ve = 0x7f080264;

    public static final int flag_vg = 0x7f080265;

    public static final int flag_vn = 0x7f080266;

    public static final int flag_vu = 0x7f080267;

    public static final int flag_wf = 0x7f080268;

    public static final int flag_ws = 0x7f080269;

    public static final int flag_xk = 0x7f08026a;

    public static final int flag_xr = 0x7f08026b;

    public static final int flag_ye = 0x7f08026c;

    public static final int flag_yt = 0x7f08026d;

    public static final int flag_za = 0x7f08026e;

    public static final int flag_zm = 0x7f08026f;

    public static final int flag_zw = 0x7f080270;
  }
}
