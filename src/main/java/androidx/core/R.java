package androidx.core;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int

        alpha = 2130968629,
        font = 2130968718,
        fontProviderAuthority = 2130968720,
        fontProviderCerts = 2130968721,
        fontProviderFetchStrategy = 2130968722,
        fontProviderFetchTimeout = 2130968723,
        fontProviderPackage = 2130968724,
        fontProviderQuery = 2130968725,
        fontStyle = 2130968726,
        fontVariationSettings = 2130968727,
        fontWeight = 2130968728,
        ttcIndex = 2130968889;

        private attr() {
        }
    }

    public static final class color {
        public static final int

        notification_action_color_filter = 2131100254,
        notification_icon_bg_color = 2131100255,
        ripple_material_light = 2131100272,
        secondary_text_default_material_light = 2131100274;

        private color() {
        }
    }

    public static final class dimen {
        public static final int

        compat_button_inset_horizontal_material = 2131167192,
        compat_button_inset_vertical_material = 2131167193,
        compat_button_padding_horizontal_material = 2131167194,
        compat_button_padding_vertical_material = 2131167195,
        compat_control_corner_material = 2131167196,
        compat_notification_large_icon_max_height = 2131167197,
        compat_notification_large_icon_max_width = 2131167198,
        notification_action_icon_size = 2131167215,
        notification_action_text_size = 2131167216,
        notification_big_circle_margin = 2131167217,
        notification_content_margin_start = 2131167218,
        notification_large_icon_height = 2131167219,
        notification_large_icon_width = 2131167220,
        notification_main_column_padding_top = 2131167221,
        notification_media_narrow_margin = 2131167222,
        notification_right_icon_size = 2131167223,
        notification_right_side_padding_top = 2131167224,
        notification_small_icon_background_padding = 2131167225,
        notification_small_icon_size_as_large = 2131167226,
        notification_subtext_size = 2131167227,
        notification_top_pad = 2131167228,
        notification_top_pad_large_text = 2131167229;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int

        notification_action_background = 2131231034,
        notification_bg = 2131231035,
        notification_bg_low = 2131231036,
        notification_bg_low_normal = 2131231037,
        notification_bg_low_pressed = 2131231038,
        notification_bg_normal = 2131231039,
        notification_bg_normal_pressed = 2131231040,
        notification_icon_background = 2131231041,
        notification_template_icon_bg = 2131231042,
        notification_template_icon_low_bg = 2131231043,
        notification_tile_bg = 2131231044,
        notify_panel_notification_icon_bg = 2131231045;

        private drawable() {
        }
    }

    public static final class id {
        public static final int

        action_container = 2131296284,
        action_divider = 2131296286,
        action_image = 2131296287,
        action_text = 2131296294,
        actions = 2131296295,
        async = 2131296319,
        blocking = 2131296336,
        chronometer = 2131296391,
        forever = 2131296553,
        icon = 2131296588,
        icon_group = 2131296589,
        info = 2131296598,
        italic = 2131296613,
        line1 = 2131296627,
        line3 = 2131296628,
        normal = 2131296707,
        notification_background = 2131296708,
        notification_main_column = 2131296709,
        notification_main_column_container = 2131296710,
        right_icon = 2131296760,
        right_side = 2131296761,
        tag_transition_group = 2131296918,
        tag_unhandled_key_event_manager = 2131296919,
        tag_unhandled_key_listeners = 2131296920,
        text = 2131296923,
        text2 = 2131296924,
        time = 2131296936,
        title = 2131296938;

        private id() {
        }
    }

    public static final class integer {
        public static final int

        status_bar_notification_info_maxnum = 2131361799;

        private integer() {
        }
    }

    public static final class layout {
        public static final int

        notification_action = 2131427434,
        notification_action_tombstone = 2131427435,
        notification_template_custom_big = 2131427442,
        notification_template_icon_group = 2131427443,
        notification_template_part_chronometer = 2131427447,
        notification_template_part_time = 2131427448;

        private layout() {
        }
    }

    public static final class string {
        public static final int

        status_bar_notification_info_overflow = 2131690093;

        private string() {
        }
    }

    public static final class style {
        public static final int

        TextAppearance_Compat_Notification = 2131755248,
        TextAppearance_Compat_Notification_Info = 2131755249,
        TextAppearance_Compat_Notification_Line2 = 2131755251,
        TextAppearance_Compat_Notification_Time = 2131755254,
        TextAppearance_Compat_Notification_Title = 2131755256,
        Widget_Compat_NotificationActionContainer = 2131755363,
        Widget_Compat_NotificationActionText = 2131755364;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] ColorStateListItem = {
                16843173, 16843551, 2130968629
        };
        public static final int
        ColorStateListItem_android_color = 0,
        ColorStateListItem_android_alpha = 1,
        ColorStateListItem_alpha = 2;

        public static final int[] FontFamily = {
                2130968720, 2130968721, 2130968722,
                2130968723, 2130968724, 2130968725
        };
        public static final int
        FontFamily_fontProviderAuthority = 0,
        FontFamily_fontProviderCerts = 1,
        FontFamily_fontProviderFetchStrategy = 2,
        FontFamily_fontProviderFetchTimeout = 3,
        FontFamily_fontProviderPackage = 4,
        FontFamily_fontProviderQuery = 5;

        public static final int[] FontFamilyFont = {
                16844082, 16844083, 16844095,
                16844143, 16844144, 2130968718,
                2130968726, 2130968727, 2130968728,
                2130968889
        };
        public static final int
        FontFamilyFont_android_font = 0,
        FontFamilyFont_android_fontWeight = 1,
        FontFamilyFont_android_fontStyle = 2,
        FontFamilyFont_android_ttcIndex = 3,
        FontFamilyFont_android_fontVariationSettings = 4,
        FontFamilyFont_font = 5,
        FontFamilyFont_fontStyle = 6,
        FontFamilyFont_fontVariationSettings = 7,
        FontFamilyFont_fontWeight = 8,
        FontFamilyFont_ttcIndex = 9;

        public static final int[] GradientColor = {
                16843165, 16843166, 16843169, 16843170,
                16843171, 16843172, 16843265, 16843275,
                16844048, 16844049, 16844050, 16844051
        };
        public static final int
        GradientColor_android_startColor = 0,
        GradientColor_android_endColor = 1,
        GradientColor_android_type = 2,
        GradientColor_android_centerX = 3,
        GradientColor_android_centerY = 4,
        GradientColor_android_gradientRadius = 5,
        GradientColor_android_tileMode = 6,
        GradientColor_android_centerColor = 7,
        GradientColor_android_startX = 8,
        GradientColor_android_startY = 9,
        GradientColor_android_endX = 10,
        GradientColor_android_endY = 11;

        public static final int[] GradientColorItem = {
                16843173, 16844052
        };
        public static final int
        GradientColorItem_android_color = 0,
        GradientColorItem_android_offset = 1;

        private styleable() {
        }
    }
}
