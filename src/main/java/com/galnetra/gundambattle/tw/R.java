package com.galnetra.gundambattle.tw;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int colorAccent = 2131034160;
        public static int colorPrimary = 2131034161;
        public static int colorPrimaryDark = 2131034162;
        public static int ic_launcher_background = 2131034201;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131689520;
        public static int facebook_app_id = 2131689571;
        public static int facebook_client_token = 2131689572;
        public static int fb_login_protocol_scheme = 2131689573;
        public static int game_services_project_id = 2131689574;
        public static int module_characters = 2131689583;
        public static int module_initial = 2131689584;
        public static int module_ui_common = 2131689585;
        public static int module_ui_hcn = 2131689586;
        public static int module_ui_kr = 2131689587;
        public static int module_ui_others = 2131689588;
        public static int module_ui_tcn = 2131689589;
        public static int module_videos = 2131689590;
    }

    public static final class style {
        private style() {
        }

        public static int AppTheme = 2131755013;
    }
}
