package androidx.viewpager;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static int alpha = 2130903079;
        public static int font = 2130903193;
        public static int fontProviderAuthority = 2130903195;
        public static int fontProviderCerts = 2130903196;
        public static int fontProviderFetchStrategy = 2130903197;
        public static int fontProviderFetchTimeout = 2130903198;
        public static int fontProviderPackage = 2130903199;
        public static int fontProviderQuery = 2130903200;
        public static int fontStyle = 2130903201;
        public static int fontVariationSettings = 2130903202;
        public static int fontWeight = 2130903203;
        public static int ttcIndex = 2130903346;
    }

    public static final class color {
        private color() {
        }

        public static int notification_action_color_filter = 2131034214;
        public static int notification_icon_bg_color = 2131034215;
        public static int ripple_material_light = 2131034226;
        public static int secondary_text_default_material_light = 2131034228;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int compat_button_inset_horizontal_material = 2131099747;
        public static int compat_button_inset_vertical_material = 2131099748;
        public static int compat_button_padding_horizontal_material = 2131099749;
        public static int compat_button_padding_vertical_material = 2131099750;
        public static int compat_control_corner_material = 2131099751;
        public static int compat_notification_large_icon_max_height = 2131099752;
        public static int compat_notification_large_icon_max_width = 2131099753;
        public static int notification_action_icon_size = 2131099763;
        public static int notification_action_text_size = 2131099764;
        public static int notification_big_circle_margin = 2131099765;
        public static int notification_content_margin_start = 2131099766;
        public static int notification_large_icon_height = 2131099767;
        public static int notification_large_icon_width = 2131099768;
        public static int notification_main_column_padding_top = 2131099769;
        public static int notification_media_narrow_margin = 2131099770;
        public static int notification_right_icon_size = 2131099771;
        public static int notification_right_side_padding_top = 2131099772;
        public static int notification_small_icon_background_padding = 2131099773;
        public static int notification_small_icon_size_as_large = 2131099774;
        public static int notification_subtext_size = 2131099775;
        public static int notification_top_pad = 2131099776;
        public static int notification_top_pad_large_text = 2131099777;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int notification_action_background = 2131165336;
        public static int notification_bg = 2131165337;
        public static int notification_bg_low = 2131165338;
        public static int notification_bg_low_normal = 2131165339;
        public static int notification_bg_low_pressed = 2131165340;
        public static int notification_bg_normal = 2131165341;
        public static int notification_bg_normal_pressed = 2131165342;
        public static int notification_icon_background = 2131165343;
        public static int notification_template_icon_bg = 2131165344;
        public static int notification_template_icon_low_bg = 2131165345;
        public static int notification_tile_bg = 2131165346;
        public static int notify_panel_notification_icon_bg = 2131165347;
    }

    public static final class id {
        private id() {
        }

        public static int action_container = 2131296303;
        public static int action_divider = 2131296305;
        public static int action_image = 2131296306;
        public static int action_text = 2131296312;
        public static int actions = 2131296313;
        public static int async = 2131296321;
        public static int blocking = 2131296325;
        public static int chronometer = 2131296342;
        public static int forever = 2131296380;
        public static int icon = 2131296385;
        public static int icon_group = 2131296386;
        public static int info = 2131296390;
        public static int italic = 2131296392;
        public static int line1 = 2131296396;
        public static int line3 = 2131296397;
        public static int normal = 2131296408;
        public static int notification_background = 2131296409;
        public static int notification_main_column = 2131296410;
        public static int notification_main_column_container = 2131296411;
        public static int right_icon = 2131296422;
        public static int right_side = 2131296423;
        public static int tag_transition_group = 2131296461;
        public static int tag_unhandled_key_event_manager = 2131296462;
        public static int tag_unhandled_key_listeners = 2131296463;
        public static int text = 2131296464;
        public static int text2 = 2131296465;
        public static int time = 2131296468;
        public static int title = 2131296469;
    }

    public static final class integer {
        private integer() {
        }

        public static int status_bar_notification_info_maxnum = 2131361797;
    }

    public static final class layout {
        private layout() {
        }

        public static int notification_action = 2131492907;
        public static int notification_action_tombstone = 2131492908;
        public static int notification_template_custom_big = 2131492915;
        public static int notification_template_icon_group = 2131492916;
        public static int notification_template_part_chronometer = 2131492920;
        public static int notification_template_part_time = 2131492921;
    }

    public static final class string {
        private string() {
        }

        public static int status_bar_notification_info_overflow = 2131689594;
    }

    public static final class style {
        private style() {
        }

        public static int TextAppearance_Compat_Notification = 2131755264;
        public static int TextAppearance_Compat_Notification_Info = 2131755265;
        public static int TextAppearance_Compat_Notification_Line2 = 2131755267;
        public static int TextAppearance_Compat_Notification_Time = 2131755270;
        public static int TextAppearance_Compat_Notification_Title = 2131755272;
        public static int Widget_Compat_NotificationActionContainer = 2131755383;
        public static int Widget_Compat_NotificationActionText = 2131755384;
    }

    public static final class styleable {
        private styleable() {
        }

        public static int[] ColorStateListItem = {16843173, 16843551, 2130903079};
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_alpha = 2;
        public static int[] FontFamily = {2130903195, 2130903196, 2130903197, 2130903198, 2130903199, 2130903200};
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903193, 2130903201, 2130903202, 2130903203, 2130903346};
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFetchStrategy = 2;
        public static int FontFamily_fontProviderFetchTimeout = 3;
        public static int FontFamily_fontProviderPackage = 4;
        public static int FontFamily_fontProviderQuery = 5;
        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static int[] GradientColorItem = {16843173, 16844052};
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
    }
}
