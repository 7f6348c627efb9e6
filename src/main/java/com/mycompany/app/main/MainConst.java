/*
 * Holds the app's fixed lookup tables: two API-level flags, parallel arrays of string and drawable
 * resource IDs for the link, image and main menus in light and dark variants, color and gradient
 * tables, search endpoints, locale rows, and option lists with their display-order arrays. There
 * is no behavior here, only static fields set once when the class is first initialized. Many
 * arrays line up by index: entry i of a label array, its light-icon array and its dark-icon array
 * describe the same item, so their lengths and order have to change together.
 */
package com.mycompany.app.main;

import android.os.Build;

import com.mycompany.app.soulbrowser.R;

/**
 * All arrays are public static final, which fixes only the reference; any code that writes an
 * element changes it for every reader for the rest of the process, so treat the contents as
 * read-only.
 */
public class MainConst {
    /**
     * Read from Build.VERSION.SDK_INT when the class initializes, so it reflects the running
     * device rather than the build target. P is API 28, so a device on 28 or later gets true.
     */
    public static final boolean isAtLeastApi28 = Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.P;
    /**
     * M is API 23, so this is true on 23 and below. The two flags are not complements: a device on
     * API 24 to 27 has both false.
     */
    public static final boolean isAtMostApi23 = Build.VERSION.SDK_INT <=
            Build.VERSION_CODES.M;
    /**
     * Twelve positions, 0 to 11, one for each entry in the three link-menu arrays that follow.
     * Adding or removing a menu item means editing all four arrays together; otherwise index i
     * would pair a label with another item's icon.
     */
    public static final int[] menuIndexes = {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11,
    };
    /**
     * Link-menu labels. Position i here, in linkMenuIconsLight and in linkMenuIconsDark names one
     * item. For example, position 7 is copy_url, and both icon arrays hold the link icon at 7.
     */
    public static final int[] linkMenuTextIds = {
            R.string.list_menu,
            R.string.preview,
            R.string.open_url,
            R.string.new_url,
            R.string.group_url,
            R.string.back_url,
            R.string.secret_tab,
            R.string.copy_url,
            R.string.share_url,
            R.string.copy_text,
            R.string.open_with,
            R.string.block_link,
    };
    /**
     * Black icons for the light theme. Each one is the '_black_' twin of the icon at the same
     * position in linkMenuIconsDark.
     */
    public static final int[] linkMenuIconsLight = {
            R.drawable.outline_menu_black_24,
            R.drawable.outline_visibility_black_24,
            R.drawable.outline_launch_black_24,
            R.drawable.outline_add_box_black_24,
            R.drawable.outline_library_add_black_24,
            R.drawable.outline_flip_to_back_black_24,
            R.drawable.outline_add_smile_black_24,
            R.drawable.outline_link_black_24,
            R.drawable.outline_share_black_24,
            R.drawable.outline_content_copy_black_24,
            R.drawable.outline_open_with_black_24,
            R.drawable.outline_block_black_24,
    };
    /**
     * Dark-theme twins of linkMenuIconsLight in the same order, so switching theme only changes
     * which array is indexed, never the position.
     */
    public static final int[] linkMenuIconsDark = {
            R.drawable.outline_menu_dark_24,
            R.drawable.outline_visibility_dark_24,
            R.drawable.outline_launch_dark_24,
            R.drawable.outline_add_box_dark_24,
            R.drawable.outline_library_add_dark_24,
            R.drawable.outline_flip_to_back_dark_24,
            R.drawable.outline_add_smile_dark_24,
            R.drawable.outline_link_dark_24,
            R.drawable.outline_share_dark_24,
            R.drawable.outline_content_copy_dark_24,
            R.drawable.outline_open_with_dark_24,
            R.drawable.outline_block_dark_24,
    };
    /**
     * The same twelve positions as menuIndexes, here covering the four image-menu arrays below.
     */
    public static final int[] imageMenuIndexes = {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11,
    };
    /**
     * Image-menu labels. Positions 0 to 3, 7 and 8 use the same icons as the link menu, so
     * position 2, view_image, shows the launch icon that open_url shows at position 2 there.
     */
    public static final int[] imageMenuTextIds = {
            R.string.list_menu,
            R.string.preview_image,
            R.string.view_image,
            R.string.tab_image,
            R.string.down_image,
            R.string.downall_image,
            R.string.search_image,
            R.string.copy_img_url,
            R.string.share_img_url,
            R.string.share_image,
            R.string.set_wallpaper,
            R.string.block_a_image,
    };
    /**
     * Light icons aligned by index with imageMenuTextIds. Position 11 uses the same not-supported
     * image icon that the main menu gives block_images.
     */
    public static final int[] imageMenuIconsLight = {
            R.drawable.outline_menu_black_24,
            R.drawable.outline_visibility_black_24,
            R.drawable.outline_launch_black_24,
            R.drawable.outline_add_box_black_24,
            R.drawable.outline_file_download_black_24,
            R.drawable.outline_cloud_download_black_24,
            R.drawable.outline_search_black_24,
            R.drawable.outline_link_black_24,
            R.drawable.outline_share_black_24,
            R.drawable.outline_send_black_24,
            R.drawable.outline_wallpaper_black_24,
            R.drawable.outline_image_not_supported_black_24,
    };
    /**
     * Dark counterparts of imageMenuIconsLight, in the same twelve positions.
     */
    public static final int[] imageMenuIconsDark = {
            R.drawable.outline_menu_dark_24,
            R.drawable.outline_visibility_dark_24,
            R.drawable.outline_launch_dark_24,
            R.drawable.outline_add_box_dark_24,
            R.drawable.outline_file_download_dark_24,
            R.drawable.outline_cloud_download_dark_24,
            R.drawable.outline_search_dark_24,
            R.drawable.outline_link_dark_24,
            R.drawable.outline_share_dark_24,
            R.drawable.outline_send_dark_24,
            R.drawable.outline_wallpaper_dark_24,
            R.drawable.outline_image_not_supported_dark_24,
    };
    /**
     * Eight opaque colors written as 0xAARRGGBB. With alpha 0xFF the int value is negative
     * (0xFFFFFFFF is -1), so compare them as whole ints or by channel, never by sign. The count
     * matches the eight entries of colorStopPositions8.
     */
    public static final int[] themeColors = {
            0xFFFFFFFF,
            0xFFFF0000,
            0xFFFF7F00,
            0xFFFFFF00,
            0xFF00FF00,
            0xFF0000FF,
            0xFF00007F,
            0xFF000000,
    };
    /**
     * Eight stops spaced by about 1/7: each entry is k × 0.1429 for k = 0 to 6, for example 3 ×
     * 0.1429 = 0.4287. The last is set to exactly 1.0000 instead of 7 × 0.1429 = 1.0003, so the
     * range ends at 1. Android gradients that take a positions array need the same length as their
     * color array and ascending values in 0 to 1, which these keep for eight colors.
     */
    public static final float[] colorStopPositions8 = {
            0.0000f,
            0.1429f,
            0.2858f,
            0.4287f,
            0.5716f,
            0.7145f,
            0.8574f,
            1.0000f,
    };
    /**
     * Eight opaque swatches that start with red and end with black.
     */
    public static final int[] swatchColorsA = {
            0xFFFF0000,
            0xFFFB8C00,
            0xFF8E24AA,
            0xFFC0CA33,
            0xFF7CB342,
            0xFFA6A9EA,
            0xFF3949AB,
            0xFF000000,
    };
    /**
     * Shares its first three colors with swatchColorsA. It then puts yellow (0xFFFFFF00) at index
     * 3, which shifts the next four A colors down one place and drops A's trailing black, so the
     * length stays eight.
     */
    public static final int[] swatchColorsB = {
            0xFFFF0000,
            0xFFFB8C00,
            0xFF8E24AA,
            0xFFFFFF00,
            0xFFC0CA33,
            0xFF7CB342,
            0xFFA6A9EA,
            0xFF3949AB,
    };
    /**
     * Sixty colors in fifteen runs of four, each run one hue going from lighter to darker; the
     * last run is grays ending in black. Index i is run i / 4 and step i % 4. For example, index 5
     * is run 1, step 1, giving 0xFFC2185B. Inserting a color anywhere breaks this four-per-run
     * arithmetic for every later index.
     */
    public static final int[] materialColorPalette = {
            0xFFE53935,
            0xFFD32F2F,
            0xFFC62828,
            0xFFB71C1C,
            0xFFD81B60,
            0xFFC2185B,
            0xFFAD1457,
            0xFF880E4F,
            0xFF8E24AA,
            0xFF7B1FA2,
            0xFF6A1B9A,
            0xFF4A148C,
            0xFF5E35B1,
            0xFF512DA8,
            0xFF4527A0,
            0xFF311B92,
            0xFF3949AB,
            0xFF303F9F,
            0xFF283593,
            0xFF1A237E,
            0xFF1E88E5,
            0xFF1976D2,
            0xFF1565C0,
            0xFF0D47A1,
            0xFF039BE5,
            0xFF0288D1,
            0xFF0277BD,
            0xFF01579B,
            0xFF00ACC1,
            0xFF0097A7,
            0xFF00838F,
            0xFF006064,
            0xFF00897B,
            0xFF00796B,
            0xFF00695C,
            0xFF004D40,
            0xFF43A047,
            0xFF388E3C,
            0xFF2E7D32,
            0xFF1B5E20,
            0xFF7CB342,
            0xFF689F38,
            0xFF558B2F,
            0xFF33691E,
            0xFFC0CA33,
            0xFFAFB42B,
            0xFF9E9D24,
            0xFF827717,
            0xFF6D4C41,
            0xFF5D4037,
            0xFF4E342E,
            0xFF3E2723,
            0xFF546E7A,
            0xFF455A64,
            0xFF37474F,
            0xFF263238,
            0xFF616161,
            0xFF424242,
            0xFF212121,
            0xFF000000,
    };
    /**
     * Six grays from white to black, darkening at each step; they pair with the six stops in
     * grayGradientStops.
     */
    public static final int[] grayGradientColors = {
            0xFFFFFFFF,
            0xFFD1D1D1,
            0xFF919191,
            0xFF515151,
            0xFF212121,
            0xFF000000,
    };
    /**
     * Six evenly spaced stops at 0.2 intervals from 0 to 1, one for each color in
     * grayGradientColors.
     */
    public static final float[] grayGradientStops = {
            0.000f,
            0.200f,
            0.400f,
            0.600f,
            0.800f,
            1.000f,
    };
    /**
     * Seventy-three labels, indexed 0 to 72 together with menuItemIconsLight and
     * menuItemIconsDark, which have the same count. Position 0 is not_used. It shares its
     * blank-border icon with position 68, space_title.
     */
    public static final int[] menuItemTextIds = {
            R.string.not_used,
            R.string.address_bar,
            R.string.list_menu,
            R.string.history,
            R.string.down_list,
            R.string.new_url,
            R.string.block_images,
            R.string.only_image,
            R.string.downall_image,
            R.string.capture,
            R.string.photo_editor,
            R.string.translate,
            R.string.share_url,
            R.string.add_home_1,
            R.string.find_word,
            R.string.down_page,
            R.string.print_page,
            R.string.desk_mode,
            R.string.brightness,
            R.string.text_size,
            R.string.full_screen,
            R.string.secret_mode,
            R.string.night_mode,
            R.string.album,
            R.string.tv_cast,
            R.string.app_exit,
            R.string.prev_page,
            R.string.next_page,
            R.string.home_page,
            R.string.bookmark,
            R.string.tab_list,
            R.string.reader_mode,
            R.string.page_source,
            R.string.memo_title,
            R.string.qrcode_title,
            R.string.refresh,
            R.string.prev_tab,
            R.string.next_tab,
            R.string.delete_tab,
            R.string.delete_all_tab,
            R.string.clear_data,
            R.string.vpn,
            R.string.user_agent,
            R.string.copy_url,
            R.string.search_url,
            R.string.add_page,
            R.string.onehand_mode,
            R.string.text_zoom,
            R.string.cookie,
            R.string.js_title,
            R.string.txt_viewer,
            R.string.address_menu,
            R.string.open_copied_url,
            R.string.voice_title,
            R.string.screen_filter,
            R.string.move_top,
            R.string.move_bot,
            R.string.scroll_up,
            R.string.scroll_down,
            R.string.delete_other_tab,
            R.string.tts_mode,
            R.string.gesture,
            R.string.ads_block,
            R.string.add_book,
            R.string.video_download,
            R.string.setting,
            R.string.dark_mode,
            R.string.open_with,
            R.string.space_title,
            R.string.speak_page,
            R.string.tab_menu,
            R.string.group_url,
            R.string.back_url,
    };
    /**
     * Pair icons with the dark set by index, not by swapping 'black' for 'dark' in the name.
     * Position 28 is outline_home_black_bar_24 against outline_home_dark_24, position 35 is
     * outline_refresh_black_bar_24 against outline_refresh_dark_24, and position 64 uses a
     * 'baseline_' name.
     */
    public static final int[] menuItemIconsLight = {
            R.drawable.outline_border_clear_black_24,
            R.drawable.outline_menu_black_24,
            R.drawable.outline_menu_black_24,
            R.drawable.outline_history_black_24,
            R.drawable.outline_arrow_downward_black_24,
            R.drawable.outline_add_box_black_24,
            R.drawable.outline_image_not_supported_black_24,
            R.drawable.outline_photo_library_black_24,
            R.drawable.outline_cloud_download_black_24,
            R.drawable.outline_center_focus_weak_black_24,
            R.drawable.outline_color_lens_black_24,
            R.drawable.outline_translate_black_24,
            R.drawable.outline_share_black_24,
            R.drawable.outline_add_to_home_screen_black_24,
            R.drawable.outline_find_in_page_black_24,
            R.drawable.outline_save_page_black_24,
            R.drawable.outline_print_black_24,
            R.drawable.outline_desktop_windows_black_24,
            R.drawable.outline_brightness_6_black_24,
            R.drawable.outline_text_fields_black_24,
            R.drawable.outline_fullscreen_black_24,
            R.drawable.outline_add_smile_black_24,
            R.drawable.outline_dark_mode_black_24,
            R.drawable.outline_local_library_black_24,
            R.drawable.outline_live_tv_black_24,
            R.drawable.outline_power_settings_new_black_24,
            R.drawable.outline_keyboard_arrow_left_black_24,
            R.drawable.outline_keyboard_arrow_right_black_24,
            R.drawable.outline_home_black_bar_24,
            R.drawable.outline_star_list_black_24,
            R.drawable.outline_check_box_outline_blank_black_24,
            R.drawable.outline_menu_book_black_24,
            R.drawable.outline_description_black_24,
            R.drawable.outline_text_snippet_black_24,
            R.drawable.outline_crop_free_black_24,
            R.drawable.outline_refresh_black_bar_24,
            R.drawable.outline_prev_tab_black_24,
            R.drawable.outline_next_tab_black_24,
            R.drawable.outline_delete_box_black_24,
            R.drawable.outline_delete_black_24,
            R.drawable.outline_delete_sweep_black_24,
            R.drawable.outline_vpn_key_black_24,
            R.drawable.outline_public_black_24,
            R.drawable.outline_link_black_24,
            R.drawable.outline_search_black_24,
            R.drawable.outline_playlist_add_black_24,
            R.drawable.outline_one_hand_black_24,
            R.drawable.outline_zoom_in_black_24,
            R.drawable.outline_copyright_black_24,
            R.drawable.outline_js_on_black_24,
            R.drawable.outline_txt_file_black_24,
            R.drawable.outline_article_black_24,
            R.drawable.outline_launch_black_24,
            R.drawable.outline_keyboard_voice_black_24,
            R.drawable.outline_tonality_black_24,
            R.drawable.outline_vertical_align_top_black_24,
            R.drawable.outline_vertical_align_bottom_black_24,
            R.drawable.outline_keyboard_arrow_up_black_24,
            R.drawable.outline_keyboard_arrow_down_black_24,
            R.drawable.outline_delete_forever_black_24,
            R.drawable.outline_record_voice_over_black_24,
            R.drawable.outline_gesture_black_24,
            R.drawable.outline_verified_user_black_24,
            R.drawable.outline_star_border_black_24,
            R.drawable.baseline_video_down_black_24,
            R.drawable.outline_settings_black_24,
            R.drawable.outline_format_color_fill_black_24,
            R.drawable.outline_open_with_black_24,
            R.drawable.outline_border_clear_black_24,
            R.drawable.outline_campaign_black_24,
            R.drawable.outline_filter_none_black_24,
            R.drawable.outline_library_add_black_24,
            R.drawable.outline_flip_to_back_black_24,
    };
    /**
     * Dark icons in the same 73 positions. Positions 1 and 2, address_bar and list_menu, share one
     * menu icon here as they do in the light set.
     */
    public static final int[] menuItemIconsDark = {
            R.drawable.outline_border_clear_dark_24,
            R.drawable.outline_menu_dark_24,
            R.drawable.outline_menu_dark_24,
            R.drawable.outline_history_dark_24,
            R.drawable.outline_arrow_downward_dark_24,
            R.drawable.outline_add_box_dark_24,
            R.drawable.outline_image_not_supported_dark_24,
            R.drawable.outline_photo_library_dark_24,
            R.drawable.outline_cloud_download_dark_24,
            R.drawable.outline_center_focus_weak_dark_24,
            R.drawable.outline_color_lens_dark_24,
            R.drawable.outline_translate_dark_24,
            R.drawable.outline_share_dark_24,
            R.drawable.outline_add_to_home_screen_dark_24,
            R.drawable.outline_find_in_page_dark_24,
            R.drawable.outline_save_page_dark_24,
            R.drawable.outline_print_dark_24,
            R.drawable.outline_desktop_windows_dark_24,
            R.drawable.outline_brightness_6_dark_24,
            R.drawable.outline_text_fields_dark_24,
            R.drawable.outline_fullscreen_dark_24,
            R.drawable.outline_add_smile_dark_24,
            R.drawable.outline_dark_mode_dark_24,
            R.drawable.outline_local_library_dark_24,
            R.drawable.outline_live_tv_dark_24,
            R.drawable.outline_power_settings_new_dark_24,
            R.drawable.outline_keyboard_arrow_left_dark_24,
            R.drawable.outline_keyboard_arrow_right_dark_24,
            R.drawable.outline_home_dark_24,
            R.drawable.outline_star_list_dark_24,
            R.drawable.outline_check_box_outline_blank_dark_24,
            R.drawable.outline_menu_book_dark_24,
            R.drawable.outline_description_dark_24,
            R.drawable.outline_text_snippet_dark_24,
            R.drawable.outline_crop_free_dark_24,
            R.drawable.outline_refresh_dark_24,
            R.drawable.outline_prev_tab_dark_24,
            R.drawable.outline_next_tab_dark_24,
            R.drawable.outline_delete_box_dark_24,
            R.drawable.outline_delete_dark_24,
            R.drawable.outline_delete_sweep_dark_24,
            R.drawable.outline_vpn_key_dark_24,
            R.drawable.outline_public_dark_24,
            R.drawable.outline_link_dark_24,
            R.drawable.outline_search_dark_24,
            R.drawable.outline_playlist_add_dark_24,
            R.drawable.outline_one_hand_dark_24,
            R.drawable.outline_zoom_in_dark_24,
            R.drawable.outline_copyright_dark_24,
            R.drawable.outline_js_on_dark_24,
            R.drawable.outline_txt_file_dark_24,
            R.drawable.outline_article_dark_24,
            R.drawable.outline_launch_dark_24,
            R.drawable.outline_keyboard_voice_dark_24,
            R.drawable.outline_tonality_dark_24,
            R.drawable.outline_vertical_align_top_dark_24,
            R.drawable.outline_vertical_align_bottom_dark_24,
            R.drawable.outline_keyboard_arrow_up_dark_24,
            R.drawable.outline_keyboard_arrow_down_dark_24,
            R.drawable.outline_delete_forever_dark_24,
            R.drawable.outline_record_voice_over_dark_24,
            R.drawable.outline_gesture_dark_24,
            R.drawable.outline_verified_user_dark_24,
            R.drawable.outline_star_border_dark_24,
            R.drawable.baseline_video_down_dark_24,
            R.drawable.outline_settings_dark_24,
            R.drawable.outline_format_color_fill_dark_24,
            R.drawable.outline_open_with_dark_24,
            R.drawable.outline_border_clear_dark_24,
            R.drawable.outline_campaign_dark_24,
            R.drawable.outline_filter_none_dark_24,
            R.drawable.outline_library_add_dark_24,
            R.drawable.outline_flip_to_back_dark_24,
    };
    /**
     * Three toolbar icons in light and dark forms; position i in toolbarIconsLight and
     * toolbarIconsDark is the same icon in the other theme.
     */
    public static final int[] toolbarIconsLight = {
            R.drawable.outline_more_vert_black_24,
            R.drawable.outline_crop_free_black_24,
            R.drawable.outline_keyboard_voice_black_24,
    };
    public static final int[] toolbarIconsDark = {
            R.drawable.outline_more_vert_dark_24,
            R.drawable.outline_crop_free_dark_24,
            R.drawable.outline_keyboard_voice_dark_24,
    };
    /**
     * Holds each number 0 to 9 exactly once. Positions 0 and 1 trade places with 4 and 5, and 2, 3
     * and 6 to 9 stay put. The table is its own inverse (p[p[i]] == i; for example p[0] = 4 and
     * p[4] = 0), so the same array maps in both directions.
     */
    public static final int[] pageOrderPermutation = {
            4,
            5,
            2,
            3,
            0,
            1,
            6,
            7,
            8,
            9,
    };
    /**
     * Ten search engines. A name, an icon and a URL prefix at the same index in the next two
     * arrays describe one engine, so their order must stay aligned.
     */
    public static final int[] searchEngineNameIds = {
            R.string.baidu,
            R.string.bing,
            R.string.daum,
            R.string.duckduckgo,
            R.string.google,
            R.string.naver,
            R.string.spage,
            R.string.yahoo,
            R.string.yandex,
            R.string.youtube,
    };
    /**
     * Icons in the same ten positions as searchEngineNameIds.
     */
    public static final int[] searchEngineIcons = {
            R.drawable.outline_search_baidu,
            R.drawable.outline_search_bing,
            R.drawable.outline_search_daum,
            R.drawable.outline_search_duckduckgo,
            R.drawable.outline_search_google,
            R.drawable.outline_search_naver,
            R.drawable.outline_search_spage,
            R.drawable.outline_search_yahoo,
            R.drawable.outline_search_yandex,
            R.drawable.outline_search_youtube,
    };
    /**
     * Each prefix ends with a query parameter followed by '=', so text placed directly after it
     * becomes that parameter's value. Per URL syntax, characters such as '&', '#' or spaces in
     * that text need percent-encoding to stay inside the value.
     */
    public static final String[] searchEngineUrls = {
            "https://www.baidu.com/s?wd=",
            "https://www.bing.com/search?q=",
            "https://search.daum.net/search?w=tot&DA=YZR&t__nil_searchbox=btn&sug=&sugo=&o=&q=",
            "https://duckduckgo.com/?q=",
            "https://www.google.com/search?q=",
            "https://search.naver.com/search.naver?where=nexearch&query=",
            "https://www.startpage.com/sp/search?query=",
            "https://search.yahoo.com/search;_ylt=AsNJlW0_HqFaPWRRY225.umbvZx4?p=",
            "https://www.yandex.ru/search/?text=",
            "https://www.youtube.com/results?search_query=",
    };
    /**
     * Four labels kept as literal strings instead of string resources, so they read the same in
     * every language.
     */
    public static final String[] userAgentNames = {
            "Soul",
            "Android",
            "iPhone",
            "iPad",
    };
    /**
     * Fragments rather than full host names: most have no top-level domain. 'youtu.be' is listed
     * next to 'youtube' because a containment test for 'youtube' would not match it.
     */
    public static final String[] popularSiteDomains = {
            "afreecatv",
            "baidu",
            "band.us",
            "bing",
            "daum",
            "duckduckgo",
            "facebook",
            "flipboard",
            "google",
            "instagram",
            "kakao",
            "line.me",
            "linkedin",
            "naver",
            "pinterest",
            "reddit",
            "tumblr",
            "twitch",
            "twitter",
            "yahoo",
            "yandex",
            "youtube",
            "youtu.be",
    };
    /**
     * Name fragments, not whole file names: 'transparen' as a substring matches both 'transparent'
     * and 'transparency', and 'blank.' includes the dot before an extension.
     */
    public static final String[] placeholderImageNames =
            {
                    "bg_white",
                    "blank.",
                    "favicon",
                    "loading",
                    "logo",
                    "nopicture",
                    "transparen",
            };
    /**
     * Read once from the JVM system properties at class initialization. System.getProperty returns
     * null when the key is unset, so a reader has to allow for null.
     */
    public static final String defaultFileEncoding = System.getProperty("file.encoding");
    /**
     * Three screen options; text, label and mode at the same index go together.
     */
    public static final int[] screenInfoTextIds = {
            R.string.system_name,
            R.string.screen_hour,
            R.string.screen_always,
    };
    /**
     * 0 is not a valid Android resource ID, so the third option has no label. Loading a string for
     * it would throw Resources.NotFoundException, so check for 0 first.
     */
    public static final int[] screenInfoLabelIds = {
            R.string.screen_info_system,
            R.string.screen_info_hour,
            0,
    };
    /**
     * Mode values paired by position: system_name with 1, screen_hour with 3, screen_always with
     * 0.
     */
    public static final int[] screenInfoModes = {
            1,
            3,
            0,
    };
    /**
     * Four toolbar placement choices, indexed 0 to 3.
     */
    public static final int[] toolbarShowOptionIds = {
            R.string.not_show,
            R.string.show_left,
            R.string.show_center,
            R.string.show_right,
    };
    /**
     * Read as options[order[i]], this lists show_left, show_center, show_right and then not_show,
     * moving index 0 to the end while keeping each index once.
     */
    public static final int[] toolbarShowOrder = {
            1,
            2,
            3,
            0,
    };
    /**
     * Three zoom choices; full_screen reuses the same label as the main menu's full-screen item.
     */
    public static final int[] zoomSizeOptionIds = {
            R.string.size_fit,
            R.string.full_screen,
            R.string.zoom_size,
    };
    /**
     * The identity order 0, 1, 2, so the list keeps its declared order.
     */
    public static final int[] zoomSizeOrder = {
            0,
            1,
            2,
    };
    /**
     * Three permission choices, shown in declared order because permissionOrder is the identity.
     */
    public static final int[] permissionOptionIds = {
            R.string.always_allow,
            R.string.always_block,
            R.string.block_in_secret,
    };
    public static final int[] permissionOrder = {
            0,
            1,
            2,
    };
    public static final int[] blockOptionIds = {
            R.string.always_allow,
            R.string.always_block,
            R.string.block_back,
    };
    /**
     * Read as options[order[i]], this gives always_block, block_back, always_allow.
     */
    public static final int[] blockOrder = {
            1,
            2,
            0,
    };
    /**
     * The first two choices match nightModeOptionIds; only the third differs.
     */
    public static final int[] useOptionIds = {
            R.string.not_used,
            R.string.always_use,
            R.string.only_use_secret,
    };
    /**
     * Read as options[order[i]], this gives always_use, only_use_secret, not_used.
     */
    public static final int[] useOrder = {
            1,
            2,
            0,
    };
    /**
     * Shares not_used and always_use with useOptionIds at positions 0 and 1; only position 2,
     * only_night, differs.
     */
    public static final int[] nightModeOptionIds = {
            R.string.not_used,
            R.string.always_use,
            R.string.only_night,
    };
    /**
     * Indexes into lockTypeOptionIds, which follows. Read as options[order[i]], this gives
     * pattern, PIN, password, fingerprint, then not_used, so the five entries must stay in step
     * with that array.
     */
    public static final int[] lockTypeOrder = {
            1,
            2,
            3,
            4,
            0,
    };
    /**
     * Five lock choices, with not_used at index 0.
     */
    public static final int[] lockTypeOptionIds = {
            R.string.not_used,
            R.string.lock_pattern,
            R.string.lock_pin,
            R.string.password,
            R.string.finger_print,
    };
    /**
     * Twenty-two rows of four strings: combined tag, language, country and the language's own
     * display name. In every nonempty row, column 0 equals column 1 + '_' + column 2, for example
     * "pt_BR" = "pt" + "_" + "BR". Portuguese and Chinese each have two rows that differ only by
     * country, so match on language and country together. Indonesian uses "in", the code
     * java.util.Locale has long used for that language.
     */
    public static final String[][] localeTable = {
            {"", "", "", ""},
            {"de_DE", "de", "DE", "Deutsch"},
            {"en_US", "en", "US", "English"},
            {"es_ES", "es", "ES", "Español"},
            {"fr_FR", "fr", "FR", "Français"},
            {"in_ID", "in", "ID", "Indonesia"},
            {"it_IT", "it", "IT", "Italiano"},
            {"pl_PL", "pl", "PL", "Polska"},
            {"pt_PT", "pt", "PT", "Português"},
            {"pt_BR", "pt", "BR", "Português (Brasil)"},
            {"ru_RU", "ru", "RU", "Русский"},
            {"ro_RO", "ro", "RO", "România"},
            {"vi_VN", "vi", "VN", "Tiếng Việt"},
            {"tr_TR", "tr", "TR", "Türkiye"},
            {"uk_UA", "uk", "UA", "Українська"},
            {"ar_1", "ar", "1", "العربية"},
            {"hi_IN", "hi", "IN", "हिन्दी"},
            {"th_TH", "th", "TH", "ไทย"},
            {"zh_CN", "zh", "CN", "中文 (简体)"},
            {"zh_TW", "zh", "TW", "中文 (繁體)"},
            {"ja_JP", "ja", "JP", "日本語"},
            {"ko_KR", "ko", "KR", "한국어"},
    };
    /**
     * Sixteen opaque colors; the same count as quickFolderIcons and searchIconSet, which are
     * numbered 00 to 15.
     */
    public static final int[] accentColors = {
            0xFFFF0000,
            0xFFFBC02D,
            0xFFE040FB,
            0xFF9C27B0,
            0xFF673AB7,
            0xFF3F51B5,
            0xFF0288D1,
            0xFF0097A7,
            0xFF004D40,
            0xFF2E7D32,
            0xFF558B2F,
            0xFFC0CA33,
            0xFF8D6E63,
            0xFF757575,
            0xFF607D8B,
            0xFF000000,
    };
    /**
     * Sixteen folder icons whose names run 00 to 15 in array order, so index i is icon number i.
     */
    public static final int[] quickFolderIcons = {
            R.drawable.quick_folder_00_24,
            R.drawable.quick_folder_01_24,
            R.drawable.quick_folder_02_24,
            R.drawable.quick_folder_03_24,
            R.drawable.quick_folder_04_24,
            R.drawable.quick_folder_05_24,
            R.drawable.quick_folder_06_24,
            R.drawable.quick_folder_07_24,
            R.drawable.quick_folder_08_24,
            R.drawable.quick_folder_09_24,
            R.drawable.quick_folder_10_24,
            R.drawable.quick_folder_11_24,
            R.drawable.quick_folder_12_24,
            R.drawable.quick_folder_13_24,
            R.drawable.quick_folder_14_24,
            R.drawable.quick_folder_15_24,
    };
    /**
     * Sixteen search icons numbered 00 to 15 in array order, like quickFolderIcons.
     */
    public static final int[] searchIconSet = {
            R.drawable.outline_search_00_24,
            R.drawable.outline_search_01_24,
            R.drawable.outline_search_02_24,
            R.drawable.outline_search_03_24,
            R.drawable.outline_search_04_24,
            R.drawable.outline_search_05_24,
            R.drawable.outline_search_06_24,
            R.drawable.outline_search_07_24,
            R.drawable.outline_search_08_24,
            R.drawable.outline_search_09_24,
            R.drawable.outline_search_10_24,
            R.drawable.outline_search_11_24,
            R.drawable.outline_search_12_24,
            R.drawable.outline_search_13_24,
            R.drawable.outline_search_14_24,
            R.drawable.outline_search_15_24,
    };
    /**
     * Four layout choices, indexed 0 to 3.
     */
    public static final int[] pageLayoutOptionIds = {
            R.string.page_effect,
            R.string.page_scroll,
            R.string.list_hori,
            R.string.list_vert,
    };
    /**
     * Two image-size choices; the description at the same index in imageSizeInfoIds goes with each
     * label.
     */
    public static final int[] imageSizeOptionIds = {
            R.string.best_size,
            R.string.reduce_image,
    };
    public static final int[] imageSizeInfoIds = {
            R.string.best_info,
            R.string.reduce_info,
    };
    public static final int[] imageSizeOrder = {
            1,
            2,
            3,
    };
    /**
     * Three file-type labels; album reuses the main menu's album string.
     */
    public static final int[] fileTypeNameIds = {
            R.string.album,
            R.string.pdf,
            R.string.zip,
    };
    /**
     * Seven codes, the same count as fileCategoryNameIds that follows: 0 lines up with all and 40
     * with others.
     */
    public static final int[] fileTypeFilterCodes = {
            0,
            8,
            4,
            5,
            6,
            7,
            40,
    };
    /**
     * Seven category labels, from all to others.
     */
    public static final int[] fileCategoryNameIds = {
            R.string.all,
            R.string.page,
            R.string.image,
            R.string.video,
            R.string.audio,
            R.string.doc,
            R.string.others,
    };
    /**
     * The values 4, 5 and 6 are the fileTypeFilterCodes entries at positions 2, 3 and 4, which
     * line up with image, video and audio in fileCategoryNameIds, the same three labels as
     * mediaTypeNameIds.
     */
    public static final int[] mediaTypeOrder = {
            4,
            5,
            6,
    };
    /**
     * Three media labels in the same order as mediaTypeOrder's codes.
     */
    public static final int[] mediaTypeNameIds = {
            R.string.image,
            R.string.video,
            R.string.audio,
    };

    // secret tabs from the launcher shortcut
    public static final boolean useSecret = true;

    // debug switches that the download code reads
    public static final boolean DEBUG = false;
    /**
     * These booleans are compile-time constants, unlike the API flags above. Java copies their
     * values into the classes that read them, so a change takes effect only once those classes are
     * rebuilt.
     */
    public static final boolean IS_RAW_VER = false;
}
