package com.tallavia.rhlibs;

public final class R {
    private R() {}

    public static final class layout {
        private layout() {}

        public static final int rh_dialog = 2131427488;
        public static final int rh_panel = 2131427489;
        public static final int rh_permission_item = 2131427490;
        public static final int rh_privacy = 2131427491;
        public static final int rh_web = 2131427492;
    }

    public static final class id {
        private id() {}

        public static final int line_hor = 2131230902;
        public static final int line_ver = 2131230903;
        public static final int ll_extra = 2131230912;
        public static final int ll_main = 2131230913;
        public static final int rl_btn = 2131231251;
        public static final int scroll_content = 2131231257;
        public static final int sv_content = 2131231283;
        public static final int sv_msg = 2131231284;
        public static final int tv_agree = 2131231331;
        public static final int tv_cancel = 2131231337;
        public static final int tv_close = 2131231338;
        public static final int tv_extra_msg = 2131231340;
        public static final int tv_msg = 2131231343;
        public static final int tv_msg_extr = 2131231344;
        public static final int tv_permission_description = 2131231346;
        public static final int tv_permission_title = 2131231347;
        public static final int tv_title = 2131231350;
        public static final int webview = 2131231363;
    }

    public static final class drawable {
        private drawable() {}

        public static final int rhbg_allow_solid = 2131165496;
    }
}
