package com.zalveno.frame;

public final class R {

    public static final class attr {
        public static final       int bottomMargin        = 2130968674;
        public static final       int headimage           = 2130968823;
        public static final       int lImageButtonId      = 2130968846;
        public static final       int lImageId            = 2130968847;
        public static final       int lTextId             = 2130968848;
        public static final       int lTextViewId         = 2130968849;
        public static final       int layoutId            = 2130968851;
        public static final       int mv_backgroundColor  = 2130968933;
        public static final       int mv_cornerRadius     = 2130968934;
        public static final       int mv_isRadiusHalfHeight = 2130968935;
        public static final       int mv_isWidthHeightEqual = 2130968936;
        public static final       int mv_strokeColor      = 2130968937;
        public static final       int mv_strokeWidth      = 2130968938;
        public static final       int pet_disableIconAlpha = 2130968961;
        public static final       int pet_hoverShowsPw    = 2130968962;
        public static final       int pet_iconHide        = 2130968963;
        public static final       int pet_iconShow        = 2130968964;
        public static final       int pet_nonMonospaceFont = 2130968965;
        public static final       int rImageButtonId      = 2130968980;
        public static final       int rImageId            = 2130968981;
        public static final       int rTextId             = 2130968982;
        public static final       int rTextViewId         = 2130968983;
        public static final       int titleId             = 2130969071;
        public static final       int titleTextId         = 2130969080;
        public static final       int tl_bar_color        = 2130969082;
        public static final       int tl_bar_stroke_color = 2130969083;
        public static final       int tl_bar_stroke_width = 2130969084;
        public static final       int tl_divider_color    = 2130969085;
        public static final       int tl_divider_padding  = 2130969086;
        public static final       int tl_divider_width    = 2130969087;
        public static final       int tl_iconGravity      = 2130969088;
        public static final       int tl_iconHeight       = 2130969089;
        public static final       int tl_iconMargin       = 2130969090;
        public static final       int tl_iconVisible      = 2130969091;
        public static final       int tl_iconWidth        = 2130969092;
        public static final       int tl_indicator_anim_duration = 2130969093;
        public static final       int tl_indicator_anim_enable = 2130969094;
        public static final       int tl_indicator_bounce_enable = 2130969095;
        public static final       int tl_indicator_color  = 2130969096;
        public static final       int tl_indicator_corner_radius = 2130969097;
        public static final       int tl_indicator_gravity = 2130969098;
        public static final       int tl_indicator_height = 2130969099;
        public static final       int tl_indicator_margin_bottom = 2130969100;
        public static final       int tl_indicator_margin_left = 2130969101;
        public static final       int tl_indicator_margin_right = 2130969102;
        public static final       int tl_indicator_margin_top = 2130969103;
        public static final       int tl_indicator_style  = 2130969104;
        public static final       int tl_indicator_width  = 2130969105;
        public static final       int tl_indicator_width_equal_title = 2130969106;
        public static final       int tl_tab_padding      = 2130969107;
        public static final       int tl_tab_space_equal  = 2130969108;
        public static final       int tl_tab_width        = 2130969109;
        public static final       int tl_textAllCaps      = 2130969110;
        public static final       int tl_textBold         = 2130969111;
        public static final       int tl_textSelectColor  = 2130969112;
        public static final       int tl_textUnselectColor = 2130969113;
        public static final       int tl_textsize         = 2130969114;
        public static final       int tl_underline_color  = 2130969115;
        public static final       int tl_underline_gravity = 2130969116;
        public static final       int tl_underline_height = 2130969117;

        private attr() {
        }
    }

    public static final class color {
        public static final       int colorAccent   = 2131099706;
        public static final       int colorPrimary  = 2131099707;
        public static final       int colorPrimaryDark = 2131099708;
        public static final       int title_bg      = 2131099849;
        public static final       int translucent_background = 2131099852;

        private color() {
        }
    }

    public static final class drawable {
        public static final       int default_loading = 2131230827;
        public static final       int ic_visibility_24dp = 2131230857;
        public static final       int ic_visibility_off_24dp = 2131230858;
        public static final       int sample_footer_loading = 2131231181;
        public static final       int sample_footer_loading_progress = 2131231182;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final       int activity_horizontal_margin = 2131165260;
        public static final       int activity_vertical_margin = 2131165261;
        public static final       int def_height    = 2131165271;
        public static final       int dp_10         = 2131165312;
        public static final       int dp_4          = 2131165313;
        public static final       int dp_40         = 2131165314;
        public static final       int dp_72         = 2131165315;
        public static final       int fab_margin    = 2131165316;
        public static final       int sp_12         = 2131165369;
        public static final       int sp_14         = 2131165370;
        public static final       int sp_16         = 2131165371;

        private dimen() {
        }
    }

    public static final class id {
        public static final       int BLOCK         = 2131296257;
        public static final       int BOTTOM        = 2131296258;
        public static final       int BaseQuickAdapter_databinding_support = 2131296259;
        public static final       int BaseQuickAdapter_dragging_support = 2131296260;
        public static final       int BaseQuickAdapter_swiping_support = 2131296261;
        public static final       int BaseQuickAdapter_viewholder_support = 2131296262;
        public static final       int LEFT          = 2131296268;
        public static final       int NORMAL        = 2131296271;
        public static final       int RIGHT         = 2131296272;
        public static final       int TOP           = 2131296277;
        public static final       int TRIANGLE      = 2131296278;
        public static final       int action_settings = 2131296298;
        public static final       int image         = 2131296457;
        public static final       int imageView     = 2131296458;
        public static final       int iv_tab_icon   = 2131296507;
        public static final       int left1         = 2131296519;
        public static final       int ll_tap        = 2131296544;
        public static final       int load_more_load_end_view = 2131296546;
        public static final       int load_more_load_fail_view = 2131296547;
        public static final       int load_more_loading_view = 2131296548;
        public static final       int loading_progress = 2131296549;
        public static final       int loading_text  = 2131296550;
        public static final       int more          = 2131296571;
        public static final       int personal_info = 2131296601;
        public static final       int personal_name = 2131296602;
        public static final       int personal_parent = 2131296603;
        public static final       int personal_photo = 2131296604;
        public static final       int progressBar   = 2131296617;
        public static final       int right1        = 2131296842;
        public static final       int rtv_msg_tip   = 2131296854;
        public static final       int text          = 2131296921;
        public static final       int title         = 2131296931;
        public static final       int toolbar       = 2131296934;
        public static final       int tv_prompt     = 2131297050;
        public static final       int tv_tab_title  = 2131297068;

        private id() {
        }
    }

    public static final class layout {
        public static final       int activity_main = 2131427382;
        public static final       int content_main  = 2131427422;
        public static final       int layout_tab    = 2131427482;
        public static final       int layout_tab_bottom = 2131427483;
        public static final       int layout_tab_left = 2131427484;
        public static final       int layout_tab_right = 2131427485;
        public static final       int layout_tab_segment = 2131427486;
        public static final       int layout_tab_top = 2131427487;
        public static final       int list_item     = 2131427489;
        public static final       int list_item2    = 2131427490;
        public static final       int quick_view_load_more = 2131427541;
        public static final       int title         = 2131427649;
        public static final       int title_bar     = 2131427650;
        public static final       int top_img_1     = 2131427651;
        public static final       int top_img_2     = 2131427652;
        public static final       int view_refreshfood = 2131427654;

        private layout() {
        }
    }

    public static final class menu {
        public static final       int menu_main     = 2131492864;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final       int clear_text    = 2131558417;
        public static final       int ic_launcher   = 2131558445;

        private mipmap() {
        }
    }

    public static final class string {
        public static final       int action_settings = 2131689501;
        public static final       int app_name      = 2131689539;
        public static final       int connection_err = 2131689551;
        public static final       int index         = 2131689614;
        public static final       int load_end      = 2131689617;
        public static final       int load_failed   = 2131689618;
        public static final       int loading       = 2131689619;
        public static final       int personal_info = 2131689637;
        public static final       int send          = 2131689937;
        public static final       int url_err       = 2131689979;

        private string() {
        }
    }

    public static final class style {
        public static final       int AppTheme      = 2131755014;
        public static final       int AppTheme_AppBarOverlay = 2131755015;
        public static final       int AppTheme_NoActionBar = 2131755016;
        public static final       int AppTheme_PopupOverlay = 2131755017;

        private style() {
        }
    }

    public static final class styleable {
        public static final       int[] CommonTabLayout = {2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117};
        public static final       int CommonTabLayout_tl_divider_color = 0;
        public static final       int CommonTabLayout_tl_divider_padding = 1;
        public static final       int CommonTabLayout_tl_divider_width = 2;
        public static final       int CommonTabLayout_tl_iconGravity = 3;
        public static final       int CommonTabLayout_tl_iconHeight = 4;
        public static final       int CommonTabLayout_tl_iconMargin = 5;
        public static final       int CommonTabLayout_tl_iconVisible = 6;
        public static final       int CommonTabLayout_tl_iconWidth = 7;
        public static final       int CommonTabLayout_tl_indicator_anim_duration = 8;
        public static final       int CommonTabLayout_tl_indicator_anim_enable = 9;
        public static final       int CommonTabLayout_tl_indicator_bounce_enable = 10;
        public static final       int CommonTabLayout_tl_indicator_color = 11;
        public static final       int CommonTabLayout_tl_indicator_corner_radius = 12;
        public static final       int CommonTabLayout_tl_indicator_gravity = 13;
        public static final       int CommonTabLayout_tl_indicator_height = 14;
        public static final       int CommonTabLayout_tl_indicator_margin_bottom = 15;
        public static final       int CommonTabLayout_tl_indicator_margin_left = 16;
        public static final       int CommonTabLayout_tl_indicator_margin_right = 17;
        public static final       int CommonTabLayout_tl_indicator_margin_top = 18;
        public static final       int CommonTabLayout_tl_indicator_style = 19;
        public static final       int CommonTabLayout_tl_indicator_width = 20;
        public static final       int CommonTabLayout_tl_tab_padding = 21;
        public static final       int CommonTabLayout_tl_tab_space_equal = 22;
        public static final       int CommonTabLayout_tl_tab_width = 23;
        public static final       int CommonTabLayout_tl_textAllCaps = 24;
        public static final       int CommonTabLayout_tl_textBold = 25;
        public static final       int CommonTabLayout_tl_textSelectColor = 26;
        public static final       int CommonTabLayout_tl_textUnselectColor = 27;
        public static final       int CommonTabLayout_tl_textsize = 28;
        public static final       int CommonTabLayout_tl_underline_color = 29;
        public static final       int CommonTabLayout_tl_underline_gravity = 30;
        public static final       int CommonTabLayout_tl_underline_height = 31;
        public static final       int[] ImgListView   = {2130968674, 2130968823};
        public static final       int ImgListView_bottomMargin = 0;
        public static final       int ImgListView_headimage = 1;
        public static final       int[] MsgView       = {2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938};
        public static final       int MsgView_mv_backgroundColor = 0;
        public static final       int MsgView_mv_cornerRadius = 1;
        public static final       int MsgView_mv_isRadiusHalfHeight = 2;
        public static final       int MsgView_mv_isWidthHeightEqual = 3;
        public static final       int MsgView_mv_strokeColor = 4;
        public static final       int MsgView_mv_strokeWidth = 5;
        public static final       int[] PasswordEditText = {2130968961, 2130968962, 2130968963, 2130968964, 2130968965};
        public static final       int PasswordEditText_pet_disableIconAlpha = 0;
        public static final       int PasswordEditText_pet_hoverShowsPw = 1;
        public static final       int PasswordEditText_pet_iconHide = 2;
        public static final       int PasswordEditText_pet_iconShow = 3;
        public static final       int PasswordEditText_pet_nonMonospaceFont = 4;
        public static final       int[] SegmentTabLayout = {2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114};
        public static final       int SegmentTabLayout_tl_bar_color = 0;
        public static final       int SegmentTabLayout_tl_bar_stroke_color = 1;
        public static final       int SegmentTabLayout_tl_bar_stroke_width = 2;
        public static final       int SegmentTabLayout_tl_divider_color = 3;
        public static final       int SegmentTabLayout_tl_divider_padding = 4;
        public static final       int SegmentTabLayout_tl_divider_width = 5;
        public static final       int SegmentTabLayout_tl_indicator_anim_duration = 6;
        public static final       int SegmentTabLayout_tl_indicator_anim_enable = 7;
        public static final       int SegmentTabLayout_tl_indicator_bounce_enable = 8;
        public static final       int SegmentTabLayout_tl_indicator_color = 9;
        public static final       int SegmentTabLayout_tl_indicator_corner_radius = 10;
        public static final       int SegmentTabLayout_tl_indicator_height = 11;
        public static final       int SegmentTabLayout_tl_indicator_margin_bottom = 12;
        public static final       int SegmentTabLayout_tl_indicator_margin_left = 13;
        public static final       int SegmentTabLayout_tl_indicator_margin_right = 14;
        public static final       int SegmentTabLayout_tl_indicator_margin_top = 15;
        public static final       int SegmentTabLayout_tl_tab_padding = 16;
        public static final       int SegmentTabLayout_tl_tab_space_equal = 17;
        public static final       int SegmentTabLayout_tl_tab_width = 18;
        public static final       int SegmentTabLayout_tl_textAllCaps = 19;
        public static final       int SegmentTabLayout_tl_textBold = 20;
        public static final       int SegmentTabLayout_tl_textSelectColor = 21;
        public static final       int SegmentTabLayout_tl_textUnselectColor = 22;
        public static final       int SegmentTabLayout_tl_textsize = 23;
        public static final       int[] SlidingTabLayout = {2130969085, 2130969086, 2130969087, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117};
        public static final       int SlidingTabLayout_tl_divider_color = 0;
        public static final       int SlidingTabLayout_tl_divider_padding = 1;
        public static final       int SlidingTabLayout_tl_divider_width = 2;
        public static final       int SlidingTabLayout_tl_indicator_color = 3;
        public static final       int SlidingTabLayout_tl_indicator_corner_radius = 4;
        public static final       int SlidingTabLayout_tl_indicator_gravity = 5;
        public static final       int SlidingTabLayout_tl_indicator_height = 6;
        public static final       int SlidingTabLayout_tl_indicator_margin_bottom = 7;
        public static final       int SlidingTabLayout_tl_indicator_margin_left = 8;
        public static final       int SlidingTabLayout_tl_indicator_margin_right = 9;
        public static final       int SlidingTabLayout_tl_indicator_margin_top = 10;
        public static final       int SlidingTabLayout_tl_indicator_style = 11;
        public static final       int SlidingTabLayout_tl_indicator_width = 12;
        public static final       int SlidingTabLayout_tl_indicator_width_equal_title = 13;
        public static final       int SlidingTabLayout_tl_tab_padding = 14;
        public static final       int SlidingTabLayout_tl_tab_space_equal = 15;
        public static final       int SlidingTabLayout_tl_tab_width = 16;
        public static final       int SlidingTabLayout_tl_textAllCaps = 17;
        public static final       int SlidingTabLayout_tl_textBold = 18;
        public static final       int SlidingTabLayout_tl_textSelectColor = 19;
        public static final       int SlidingTabLayout_tl_textUnselectColor = 20;
        public static final       int SlidingTabLayout_tl_textsize = 21;
        public static final       int SlidingTabLayout_tl_underline_color = 22;
        public static final       int SlidingTabLayout_tl_underline_gravity = 23;
        public static final       int SlidingTabLayout_tl_underline_height = 24;
        public static final       int[] TitleView     = {2130968846, 2130968847, 2130968848, 2130968849, 2130968851, 2130968980, 2130968981, 2130968982, 2130968983, 2130969071, 2130969080};
        public static final       int TitleView_lImageButtonId = 0;
        public static final       int TitleView_lImageId = 1;
        public static final       int TitleView_lTextId = 2;
        public static final       int TitleView_lTextViewId = 3;
        public static final       int TitleView_layoutId = 4;
        public static final       int TitleView_rImageButtonId = 5;
        public static final       int TitleView_rImageId = 6;
        public static final       int TitleView_rTextId = 7;
        public static final       int TitleView_rTextViewId = 8;
        public static final       int TitleView_titleId = 9;
        public static final       int TitleView_titleTextId = 10;

        private styleable() {
        }
    }
}
