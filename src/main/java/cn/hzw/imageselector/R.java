package cn.hzw.imageselector;

public final class R {
    public static final class attr {
        public static final int sel_background_corners = 0x7f0101c8;
        public static final int riv_width_to_height_ratio = 0x7f010139;
        public static final int riv_height_to_width_ratio = 0x7f010138;
        public static final int sel_background_border_width = 0x7f0101ce;
        public static final int sel_background_corner_topLeft = 0x7f0101c9;
        public static final int sel_background_corner_bottomRight = 0x7f0101cc;
        public static final int siv_round_radius_leftTop = 0x7f010164;
        public static final int sel_background_pressed = 0x7f0101c5;
        public static final int riv_max_height_when_height_fix_drawable = 0x7f010137;
        public static final int siv_border_size = 0x7f010168;
        public static final int siv_round_radius = 0x7f010163;
        public static final int sel_background_border_pressed = 0x7f0101cf;
        public static final int rpb_progress = 0x7f010147;
        public static final int siv_round_radius_rightTop = 0x7f010166;
        public static final int miv_mask_level = 0x7f010122;
        public static final int spv_center_item_background = 0x7f01014e;
        public static final int spv_start_color = 0x7f01016d;
        public static final int sel_background_corner_topRight = 0x7f0101ca;
        public static final int sel_background_border_color = 0x7f0101cd;
        public static final int siv_shape = 0x7f010162;
        public static final int mtv_text_color_disable = 0x7f01014c;
        public static final int rpb_width = 0x7f010145;
        public static final int rpb_color = 0x7f010144;
        public static final int sel_background_shape = 0x7f0101c7;
        public static final int sel_background = 0x7f0101c4;
        public static final int mtv_text_color_pressed = 0x7f01014b;
        public static final int miv_is_show_mask_on_click = 0x7f010123;
        public static final int riv_width = 0x7f01013a;
        public static final int spv_end_color = 0x7f01016e;
        public static final int siv_round_radius_leftBottom = 0x7f010165;
        public static final int injectListener = 0x7f0101c3;
        public static final int riv_height = 0x7f01013b;
        public static final int riv_max_width_when_width_fix_drawable = 0x7f010136;
        public static final int spv_visible_item_count = 0x7f01014f;
        public static final int spv_max_text_size = 0x7f01016c;
        public static final int rpb_background = 0x7f010142;
        public static final int spv_disallow_intercept_touch = 0x7f010152;
        public static final int rpb_max_progress = 0x7f010146;
        public static final int siv_round_radius_rightBottom = 0x7f010167;
        public static final int miv_is_ignore_alpha = 0x7f010125;
        public static final int miv_mask_color = 0x7f010124;
        public static final int spv_min_text_size = 0x7f01016b;
        public static final int spv_is_circulation = 0x7f010151;
        public static final int siv_border_color = 0x7f010169;
        public static final int spv_center_item_position = 0x7f010150;
        public static final int rpb_background_width = 0x7f010143;
        public static final int sel_background_corner_bottomLeft = 0x7f0101cb;
        public static final int riv_is_height_fix_drawable_size_ratio = 0x7f010135;
        public static final int riv_is_width_fix_drawable_size_ratio = 0x7f010134;
    }
    public static final class drawable {
        public static final int imageselector_image_selected = 0x7f0200bf;
        public static final int imageselector_loading = 0x7f0200c0;
    }
    public static final class id {
        public static final int oval = 0x7f0f005d;
        public static final int image = 0x7f0f006c;
        public static final int rect = 0x7f0f005e;
        public static final int background = 0x7f0f0053;
        public static final int line = 0x7f0f0061;
        public static final int list_image = 0x7f0f0121;
        public static final int circle = 0x7f0f005c;
        public static final int foreground = 0x7f0f0054;
        public static final int ring = 0x7f0f0062;
        public static final int image_selected = 0x7f0f0289;
        public static final int btn_back = 0x7f0f011f;
        public static final int btn_enter = 0x7f0f0120;
    }
    public static final class layout {
        public static final int imageselector_item = 0x7f04009b;
        public static final int activity_image_selector = 0x7f040031;
    }
    public static final class string {
        public static final int graffiti_imageselector_app_name = 0x7f080060;
    }
    public static final class styleable {
        public static final int MaskImageView_miv_mask_color = 2;
        public static final int STextView_mtv_text_color_disable = 4;
        public static final int[] MaskImageView = {0x7f010122, 0x7f010123, 0x7f010124, 0x7f010125};
        public static final int MaskImageView_miv_is_show_mask_on_click = 1;
        public static final int MaskImageView_miv_is_ignore_alpha = 3;
        public static final int[] STextView = {0x7f010148, 0x7f010149, 0x7f01014a, 0x7f01014b, 0x7f01014c};
        public static final int RatioImageView_riv_width = 6;
        public static final int STextView_mtv_text_color_pressed = 3;
        public static final int[] RoundProgressBar = {0x7f010142, 0x7f010143, 0x7f010144, 0x7f010145, 0x7f010146, 0x7f010147};
        public static final int RatioImageView_riv_height = 7;
        public static final int ShapeImageView_siv_round_radius_rightBottom = 5;
        public static final int RatioImageView_riv_is_height_fix_drawable_size_ratio = 1;
        public static final int ScrollPickerView_spv_visible_item_count = 1;
        public static final int ScrollPickerView_spv_center_item_background = 0;
        public static final int ShapeImageView_siv_round_radius_rightTop = 4;
        public static final int ScrollPickerView_spv_disallow_intercept_touch = 4;
        public static final int RatioImageView_riv_max_width_when_width_fix_drawable = 2;
        public static final int ShapeImageView_siv_round_radius_leftTop = 2;
        public static final int ScrollPickerView_spv_center_item_position = 2;
        public static final int ShapeImageView_siv_shape = 0;
        public static final int ScrollPickerView_spv_is_circulation = 3;
        public static final int ShapeImageView_siv_border_size = 6;
        public static final int RatioImageView_riv_is_width_fix_drawable_size_ratio = 0;
        public static final int RatioImageView_riv_width_to_height_ratio = 5;
        public static final int RatioImageView_riv_max_height_when_height_fix_drawable = 3;
        public static final int RatioImageView_riv_height_to_width_ratio = 4;
        public static final int ShapeImageView_siv_border_color = 7;
        public static final int ShapeImageView_siv_round_radius_leftBottom = 3;
        public static final int View_injectListener = 2;
        public static final int[] RatioImageView = {0x7f010134, 0x7f010135, 0x7f010136, 0x7f010137, 0x7f010138, 0x7f010139, 0x7f01013a, 0x7f01013b};
        public static final int[] View = {0x01010000, 0x010100da, 0x7f0101c3, 0x7f0101c4, 0x7f0101c5, 0x7f0101c6, 0x7f0101c7, 0x7f0101c8, 0x7f0101c9, 0x7f0101ca, 0x7f0101cb, 0x7f0101cc, 0x7f0101cd, 0x7f0101ce, 0x7f0101cf, 0x7f0101d0, 0x7f0101d1, 0x7f0101d2, 0x7f0101d3, 0x7f0101d4, 0x7f0101d5, 0x7f0101d6, 0x7f0101d7, 0x7f0101d8, 0x7f0101d9, 0x7f0101da, 0x7f0101db};
        public static final int[] ShapeImageView = {0x7f010162, 0x7f010163, 0x7f010164, 0x7f010165, 0x7f010166, 0x7f010167, 0x7f010168, 0x7f010169};
        public static final int[] ScrollPickerView = {0x7f01014e, 0x7f01014f, 0x7f010150, 0x7f010151, 0x7f010152, 0x7f010153};
        public static final int MaskImageView_miv_mask_level = 0;
        public static final int RoundProgressBar_rpb_background = 0;
        public static final int RoundProgressBar_rpb_background_width = 1;
        public static final int RoundProgressBar_rpb_color = 2;
        public static final int RoundProgressBar_rpb_width = 3;
        public static final int RoundProgressBar_rpb_max_progress = 4;
        public static final int RoundProgressBar_rpb_progress = 5;
        public static final int ShapeImageView_siv_round_radius = 1;
    }
}
