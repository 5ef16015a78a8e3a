package com.prisalin.android.sensors;

public final class R {

    public static final class id {
        public static final int sensors_analytics_debug_mode_cancel = 2131297201;
        public static final int sensors_analytics_debug_mode_message = 2131297202;
        public static final int sensors_analytics_debug_mode_only = 2131297203;
        public static final int sensors_analytics_debug_mode_title = 2131297204;
        public static final int sensors_analytics_debug_mode_track = 2131297205;
        public static final int sensors_analytics_loading = 2131297206;
        public static final int sensors_analytics_pairing_code = 2131297207;
        public static final int sensors_analytics_rotate_layout = 2131297208;
        public static final int sensors_analytics_tag_view_activity = 2131297209;
        public static final int sensors_analytics_tag_view_exposure_key = 2131297210;
        public static final int sensors_analytics_tag_view_fragment_name = 2131297211;
        public static final int sensors_analytics_tag_view_fragment_name2 = 2131297212;
        public static final int sensors_analytics_tag_view_id = 2131297213;
        public static final int sensors_analytics_tag_view_ignored = 2131297214;
        public static final int sensors_analytics_tag_view_keyboard = 2131297215;
        public static final int sensors_analytics_tag_view_onclick_timestamp = 2131297216;
        public static final int sensors_analytics_tag_view_properties = 2131297217;
        public static final int sensors_analytics_tag_view_rn_key = 2131297218;
        public static final int sensors_analytics_tag_view_value = 2131297219;
        public static final int sensors_analytics_tag_view_webview = 2131297220;
        public static final int sensors_analytics_tag_view_webview_visual = 2131297221;
        public static final int sensors_analytics_verification_code_title = 2131297222;
        public static final int sensorsdata_analytics_loading_image1 = 2131297223;
        public static final int sensorsdata_analytics_loading_image2 = 2131297224;
        public static final int sensorsdata_analytics_loading_image3 = 2131297225;
        public static final int sensorsdata_analytics_loading_image4 = 2131297226;

        private id() {
        }
    }

    public static final class layout {
        public static final int sensors_analytics_debug_mode_dialog_content = 2131493213;
        public static final int sensors_analytics_dialog_loading = 2131493214;
        public static final int sensors_analytics_verification_code = 2131493215;

        private layout() {
        }
    }

    public static final class string {
        public static final int sensors_analytics_ad_channel = 2131821129;
        public static final int sensors_analytics_ad_create_link_callback_missing = 2131821130;
        public static final int sensors_analytics_ad_create_link_channel_name_missing = 2131821131;
        public static final int sensors_analytics_ad_create_link_common_redirect_url_missing = 2131821132;
        public static final int sensors_analytics_ad_create_link_custom_url_error = 2131821133;
        public static final int sensors_analytics_ad_create_link_no_network = 2131821134;
        public static final int sensors_analytics_ad_create_link_response_data_error = 2131821135;
        public static final int sensors_analytics_ad_create_link_success = 2131821136;
        public static final int sensors_analytics_ad_create_link_template_id_missing = 2131821137;
        public static final int sensors_analytics_ad_create_link_token_missing = 2131821138;
        public static final int sensors_analytics_ad_dialog_activate = 2131821139;
        public static final int sensors_analytics_ad_dialog_cancel = 2131821140;
        public static final int sensors_analytics_ad_dialog_content = 2131821141;
        public static final int sensors_analytics_ad_dialog_ok = 2131821142;
        public static final int sensors_analytics_ad_dialog_starting = 2131821143;
        public static final int sensors_analytics_ad_dialog_title = 2131821144;
        public static final int sensors_analytics_ad_error_debug_fail_content = 2131821145;
        public static final int sensors_analytics_ad_error_debug_fail_title = 2131821146;
        public static final int sensors_analytics_ad_error_network = 2131821147;
        public static final int sensors_analytics_ad_error_project = 2131821148;
        public static final int sensors_analytics_ad_error_request = 2131821149;
        public static final int sensors_analytics_ad_error_retry = 2131821150;
        public static final int sensors_analytics_ad_error_url = 2131821151;
        public static final int sensors_analytics_ad_error_whitelist = 2131821152;
        public static final int sensors_analytics_ad_listener = 2131821153;
        public static final int sensors_analytics_ad_whitelist_platform_error = 2131821154;
        public static final int sensors_analytics_ad_whitelist_project_error = 2131821155;
        public static final int sensors_analytics_ad_whitelist_request_falied = 2131821156;
        public static final int sensors_analytics_ad_whitelist_request_success = 2131821157;
        public static final int sensors_analytics_carrier = 2131821158;
        public static final int sensors_analytics_carrier1 = 2131821159;
        public static final int sensors_analytics_carrier2 = 2131821160;
        public static final int sensors_analytics_carrier_mobile = 2131821161;
        public static final int sensors_analytics_carrier_satellite = 2131821162;
        public static final int sensors_analytics_carrier_telecom = 2131821163;
        public static final int sensors_analytics_carrier_tietong = 2131821164;
        public static final int sensors_analytics_carrier_unicom = 2131821165;
        public static final int sensors_analytics_carrier_unknown = 2131821166;
        public static final int sensors_analytics_common_cancel = 2131821167;
        public static final int sensors_analytics_common_continue = 2131821168;
        public static final int sensors_analytics_common_no = 2131821169;
        public static final int sensors_analytics_common_ok = 2131821170;
        public static final int sensors_analytics_common_title = 2131821171;
        public static final int sensors_analytics_debug_and_track = 2131821172;
        public static final int sensors_analytics_debug_name_default = 2131821173;
        public static final int sensors_analytics_debug_name_only = 2131821174;
        public static final int sensors_analytics_debug_name_track = 2131821175;
        public static final int sensors_analytics_debug_only = 2131821176;
        public static final int sensors_analytics_debug_tip_off = 2131821177;
        public static final int sensors_analytics_debug_tip_only = 2131821178;
        public static final int sensors_analytics_debug_tip_track = 2131821179;
        public static final int sensors_analytics_debug_view_title = 2131821180;
        public static final int sensors_analytics_encrypt_disable = 2131821181;
        public static final int sensors_analytics_encrypt_fail = 2131821182;
        public static final int sensors_analytics_encrypt_key_null = 2131821183;
        public static final int sensors_analytics_encrypt_pass = 2131821184;
        public static final int sensors_analytics_encrypt_sdk_fail = 2131821185;
        public static final int sensors_analytics_encrypt_verify_fail_type = 2131821186;
        public static final int sensors_analytics_encrypt_verify_fail_version = 2131821187;
        public static final int sensors_analytics_heatmap = 2131821188;
        public static final int sensors_analytics_heatmap_dialog_error = 2131821189;
        public static final int sensors_analytics_heatmap_mobile_name = 2131821190;
        public static final int sensors_analytics_heatmap_network_fail = 2131821191;
        public static final int sensors_analytics_heatmap_sdk_fail = 2131821192;
        public static final int sensors_analytics_heatmap_wifi_name = 2131821193;
        public static final int sensors_analytics_popwindow_fail = 2131821194;
        public static final int sensors_analytics_remote_config = 2131821195;
        public static final int sensors_analytics_remote_fail = 2131821196;
        public static final int sensors_analytics_remote_other_error = 2131821197;
        public static final int sensors_analytics_remote_succeed = 2131821198;
        public static final int sensors_analytics_remote_tip_error_appid = 2131821199;
        public static final int sensors_analytics_remote_tip_error_disable_network = 2131821200;
        public static final int sensors_analytics_remote_tip_error_disable_remote = 2131821201;
        public static final int sensors_analytics_remote_tip_error_network = 2131821202;
        public static final int sensors_analytics_remote_tip_error_os = 2131821203;
        public static final int sensors_analytics_remote_tip_error_project = 2131821204;
        public static final int sensors_analytics_remote_tip_error_qrcode = 2131821205;
        public static final int sensors_analytics_remote_version_error = 2131821206;
        public static final int sensors_analytics_remote_version_tip = 2131821207;
        public static final int sensors_analytics_visual = 2131821208;
        public static final int sensors_analytics_visual_appid_error = 2131821209;
        public static final int sensors_analytics_visual_cache_error = 2131821210;
        public static final int sensors_analytics_visual_cache_no_property_error = 2131821211;
        public static final int sensors_analytics_visual_code_loading = 2131821212;
        public static final int sensors_analytics_visual_code_title = 2131821213;
        public static final int sensors_analytics_visual_config_error = 2131821214;
        public static final int sensors_analytics_visual_dialog_error = 2131821215;
        public static final int sensors_analytics_visual_event_error = 2131821216;
        public static final int sensors_analytics_visual_getProperty_error = 2131821217;
        public static final int sensors_analytics_visual_heatmap_sdk_fail = 2131821218;
        public static final int sensors_analytics_visual_mobile_name = 2131821219;
        public static final int sensors_analytics_visual_network_fail = 2131821220;
        public static final int sensors_analytics_visual_other_error = 2131821221;
        public static final int sensors_analytics_visual_parseProperty_error = 2131821222;
        public static final int sensors_analytics_visual_property_error = 2131821223;
        public static final int sensors_analytics_visual_property_switch_error = 2131821224;
        public static final int sensors_analytics_visual_regex_error = 2131821225;
        public static final int sensors_analytics_visual_sa_flutter_error = 2131821226;
        public static final int sensors_analytics_visual_sa_h5 = 2131821227;
        public static final int sensors_analytics_visual_sa_h5_error = 2131821228;
        public static final int sensors_analytics_visual_sa_h5_error_link = 2131821229;
        public static final int sensors_analytics_visual_sdk_fail = 2131821230;
        public static final int sensors_analytics_visual_switch_error = 2131821231;
        public static final int sensors_analytics_visual_wifi_name = 2131821232;

        private string() {
        }
    }
}
