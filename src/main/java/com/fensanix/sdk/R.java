package com.fensanix.sdk;

public final class R {
    private R() {}

    public static final class animator {
        public static final int jivo_sdk_btn_state_list_animator = 0x7f020009;
        public static final int jivo_sdk_chip_state_list_anim = 0x7f02000a;

        private animator() {}
    }
    public static final class array {
        public static final int jivo_sdk_emoji_icons = 0x7f03000e;
        public static final int jivo_sdk_thumb_icons = 0x7f03000f;

        private array() {}
    }
    public static final class attr {
        public static final int backgroundTintList = 0x7f04005a;
        public static final int badgeColor = 0x7f04005c;
        public static final int clipToPadding = 0x7f0400ed;
        public static final int collapsedMaxLines = 0x7f0400fc;
        public static final int hideLogo = 0x7f040252;
        public static final int logo = 0x7f040319;
        public static final int padding = 0x7f0403c3;
        public static final int postfix = 0x7f0403ee;
        public static final int subtitle = 0x7f0404a1;
        public static final int title = 0x7f040536;

        private attr() {}
    }
    public static final class color {
        public static final int apple = 0x7f06002d;
        public static final int black = 0x7f060034;
        public static final int conifer = 0x7f06007d;
        public static final int darkPastelGreen = 0x7f06008c;
        public static final int error = 0x7f0600d5;
        public static final int grey = 0x7f0600e8;
        public static final int jivo_sdk_box_stroke_color_selector = 0x7f060104;
        public static final int jivo_sdk_btn_contained_bg_color_selector = 0x7f060105;
        public static final int jivo_sdk_btn_contained_txt_color_selector = 0x7f060106;
        public static final int jivo_sdk_chat_background = 0x7f060107;
        public static final int jivo_sdk_chat_button_background_color = 0x7f060108;
        public static final int jivo_sdk_choice_chip_background_color = 0x7f060109;
        public static final int jivo_sdk_choice_chip_text_color = 0x7f06010a;
        public static final int jivo_sdk_color_black_35 = 0x7f06010b;
        public static final int jivo_sdk_color_on_primary_20 = 0x7f06010c;
        public static final int jivo_sdk_color_on_primary_74 = 0x7f06010d;
        public static final int jivo_sdk_color_on_primary_84 = 0x7f06010e;
        public static final int jivo_sdk_color_on_surface_35 = 0x7f06010f;
        public static final int jivo_sdk_color_on_surface_38 = 0x7f060110;
        public static final int jivo_sdk_color_on_surface_60 = 0x7f060111;
        public static final int jivo_sdk_color_on_surface_74 = 0x7f060112;
        public static final int jivo_sdk_color_on_surface_84 = 0x7f060113;
        public static final int jivo_sdk_color_on_surface_87 = 0x7f060114;
        public static final int jivo_sdk_color_primary_20 = 0x7f060115;
        public static final int jivo_sdk_color_surface_12 = 0x7f060116;
        public static final int jivo_sdk_error = 0x7f060117;
        public static final int jivo_sdk_on_primary = 0x7f060118;
        public static final int jivo_sdk_on_surface = 0x7f060119;
        public static final int jivo_sdk_on_surface_variant = 0x7f06011a;
        public static final int jivo_sdk_primary_blue_500 = 0x7f06011b;
        public static final int jivo_sdk_primary_blue_700 = 0x7f06011c;
        public static final int jivo_sdk_primary_graphite_500 = 0x7f06011d;
        public static final int jivo_sdk_primary_graphite_700 = 0x7f06011e;
        public static final int jivo_sdk_primary_green_500 = 0x7f06011f;
        public static final int jivo_sdk_primary_green_700 = 0x7f060120;
        public static final int jivo_sdk_primary_green_disabled = 0x7f060121;
        public static final int jivo_sdk_secondary = 0x7f060122;
        public static final int jivo_sdk_surface = 0x7f060123;
        public static final int jivo_sdk_surface_comment = 0x7f060124;
        public static final int jivo_sdk_surface_gray = 0x7f060125;
        public static final int jivo_sdk_surface_outline = 0x7f060126;
        public static final int jivo_sdk_surface_overlay = 0x7f060127;
        public static final int jivo_sdk_surface_variant = 0x7f060128;
        public static final int jivo_sdk_system_red = 0x7f060129;
        public static final int lawnGreen = 0x7f06012a;
        public static final int silver = 0x7f060568;
        public static final int violetRed = 0x7f06058d;
        public static final int wellRead = 0x7f06058f;
        public static final int white = 0x7f060590;

        private color() {}
    }
    public static final class dimen {
        public static final int message_bubble_corner = 0x7f0702a2;

        private dimen() {}
    }
    public static final class drawable {
        public static final int jivo_sdk_bg_appbar = 0x7f08017a;
        public static final int jivo_sdk_bg_attached_icon = 0x7f08017b;
        public static final int jivo_sdk_bg_badge = 0x7f08017c;
        public static final int jivo_sdk_bg_banner = 0x7f08017d;
        public static final int jivo_sdk_bg_bitmap_appbar = 0x7f08017e;
        public static final int jivo_sdk_bg_choice_chip = 0x7f08017f;
        public static final int jivo_sdk_bg_cursor = 0x7f080180;
        public static final int jivo_sdk_bg_dg_item_fallback = 0x7f080181;
        public static final int jivo_sdk_bg_form = 0x7f080182;
        public static final int jivo_sdk_bg_incoming_bubble = 0x7f080183;
        public static final int jivo_sdk_bg_outgoing_bubble = 0x7f080184;
        public static final int jivo_sdk_bg_outgoing_file = 0x7f080185;
        public static final int jivo_sdk_bg_tag = 0x7f080186;
        public static final int jivo_sdk_bg_text_input = 0x7f080187;
        public static final int jivo_sdk_bg_time = 0x7f080188;
        public static final int jivo_sdk_emoji_bad_normal_selector = 0x7f080189;
        public static final int jivo_sdk_emoji_bad_selector = 0x7f08018a;
        public static final int jivo_sdk_emoji_good_normal_selector = 0x7f08018b;
        public static final int jivo_sdk_emoji_good_selector = 0x7f08018c;
        public static final int jivo_sdk_emoji_normal_selector = 0x7f08018d;
        public static final int jivo_sdk_ic_avatar_bot = 0x7f08018e;
        public static final int jivo_sdk_ic_bg_appbar = 0x7f08018f;
        public static final int jivo_sdk_ic_notification_small = 0x7f080190;
        public static final int jivo_sdk_star_rate_selector = 0x7f080191;
        public static final int jivo_sdk_thumb_down_selector = 0x7f080192;
        public static final int jivo_sdk_thumb_up_selector = 0x7f080193;
        public static final int jivo_sdk_vic_arrow_24dp = 0x7f080194;
        public static final int jivo_sdk_vic_audio = 0x7f080195;
        public static final int jivo_sdk_vic_avatar_empty = 0x7f080196;
        public static final int jivo_sdk_vic_btn_send = 0x7f080197;
        public static final int jivo_sdk_vic_bubble = 0x7f080198;
        public static final int jivo_sdk_vic_clip = 0x7f080199;
        public static final int jivo_sdk_vic_clip_disabled = 0x7f08019a;
        public static final int jivo_sdk_vic_clip_normal = 0x7f08019b;
        public static final int jivo_sdk_vic_close_10 = 0x7f08019c;
        public static final int jivo_sdk_vic_close_24 = 0x7f08019d;
        public static final int jivo_sdk_vic_connected_24 = 0x7f08019e;
        public static final int jivo_sdk_vic_connecting_24 = 0x7f08019f;
        public static final int jivo_sdk_vic_disconnected_24 = 0x7f0801a0;
        public static final int jivo_sdk_vic_done = 0x7f0801a1;
        public static final int jivo_sdk_vic_emoji_bad = 0x7f0801a2;
        public static final int jivo_sdk_vic_emoji_bad_disabled = 0x7f0801a3;
        public static final int jivo_sdk_vic_emoji_bad_normal = 0x7f0801a4;
        public static final int jivo_sdk_vic_emoji_bad_normal_disabled = 0x7f0801a5;
        public static final int jivo_sdk_vic_emoji_good = 0x7f0801a6;
        public static final int jivo_sdk_vic_emoji_good_disabled = 0x7f0801a7;
        public static final int jivo_sdk_vic_emoji_good_normal = 0x7f0801a8;
        public static final int jivo_sdk_vic_emoji_good_normal_disabled = 0x7f0801a9;
        public static final int jivo_sdk_vic_emoji_normal = 0x7f0801aa;
        public static final int jivo_sdk_vic_emoji_normal_disabled = 0x7f0801ab;
        public static final int jivo_sdk_vic_error = 0x7f0801ac;
        public static final int jivo_sdk_vic_error_24 = 0x7f0801ad;
        public static final int jivo_sdk_vic_error_36 = 0x7f0801ae;
        public static final int jivo_sdk_vic_file = 0x7f0801af;
        public static final int jivo_sdk_vic_image = 0x7f0801b0;
        public static final int jivo_sdk_vic_logo = 0x7f0801b1;
        public static final int jivo_sdk_vic_message_status_delivered = 0x7f0801b2;
        public static final int jivo_sdk_vic_message_status_error = 0x7f0801b3;
        public static final int jivo_sdk_vic_message_status_sending = 0x7f0801b4;
        public static final int jivo_sdk_vic_message_status_sent = 0x7f0801b5;
        public static final int jivo_sdk_vic_placeholder_image = 0x7f0801b6;
        public static final int jivo_sdk_vic_received_24 = 0x7f0801b7;
        public static final int jivo_sdk_vic_sent_24 = 0x7f0801b8;
        public static final int jivo_sdk_vic_star_rate_24 = 0x7f0801b9;
        public static final int jivo_sdk_vic_star_rate_disabled_24 = 0x7f0801ba;
        public static final int jivo_sdk_vic_thumb_down_32 = 0x7f0801bb;
        public static final int jivo_sdk_vic_thumb_down_disabled_32 = 0x7f0801bc;
        public static final int jivo_sdk_vic_thumb_up_32 = 0x7f0801bd;
        public static final int jivo_sdk_vic_thumb_up_disabled_32 = 0x7f0801be;
        public static final int jivo_sdk_vic_video = 0x7f0801bf;
        public static final int vic_chat_not_available = 0x7f08021e;
        public static final int vic_fensanix_logo = 0x7f08021f;

        private drawable() {}
    }
    public static final class font {
        public static final int roboto = 0x7f090011;
        public static final int roboto_medium = 0x7f090012;
        public static final int roboto_regular = 0x7f090013;

        private font() {}
    }
    public static final class id_2 {
        public static final int action = 0x7f0a0034;
        public static final int action_copy = 0x7f0a0042;
        public static final int action_download = 0x7f0a0044;
        public static final int action_file = 0x7f0a0045;
        public static final int action_photo = 0x7f0a004d;
        public static final int action_send_logs = 0x7f0a004e;
        public static final int agentName = 0x7f0a0055;
        public static final int appbar = 0x7f0a0061;
        public static final int attachedFile = 0x7f0a0065;
        public static final int avatar = 0x7f0a006d;
        public static final int badge = 0x7f0a006f;
        public static final int banner = 0x7f0a0070;
        public static final int bubble = 0x7f0a0091;
        public static final int button = 0x7f0a0092;
        public static final int buttons = 0x7f0a0094;
        public static final int cancel = 0x7f0a0097;
        public static final int cardView = 0x7f0a009b;
        public static final int chat = 0x7f0a00b4;
        public static final int close = 0x7f0a00c0;
        public static final int comment = 0x7f0a00c5;
        public static final int commentLayout = 0x7f0a00c6;
        public static final int connectingView = 0x7f0a00cc;
        public static final int connectionRetry = 0x7f0a00cd;
        public static final int connectionState = 0x7f0a00ce;
        public static final int connectionStateName = 0x7f0a00cf;
        public static final int contactFormPlaceholder = 0x7f0a00d2;
        public static final int content = 0x7f0a00d4;
        public static final int controls = 0x7f0a00d9;
        public static final int description = 0x7f0a00fc;
        public static final int error = 0x7f0a0127;
        public static final int fileName = 0x7f0a012f;
        public static final int fileSize = 0x7f0a0130;
        public static final int icon = 0x7f0a0181;
        public static final int icon_fifth = 0x7f0a0182;
        public static final int icon_first = 0x7f0a0183;
        public static final int icon_fourth = 0x7f0a0184;
        public static final int icon_second = 0x7f0a0188;
        public static final int icon_third = 0x7f0a0189;
        public static final int image = 0x7f0a018e;
        public static final int imageView = 0x7f0a018f;
        public static final int inputText = 0x7f0a0195;
        public static final int label = 0x7f0a01c4;
        public static final int layout = 0x7f0a01c6;
        public static final int mediaContainer = 0x7f0a0239;
        public static final int menuActions = 0x7f0a023b;
        public static final int message = 0x7f0a0241;
        public static final int messageContainer = 0x7f0a0242;
        public static final int offline = 0x7f0a0282;
        public static final int picture = 0x7f0a02ad;
        public static final int placeholder = 0x7f0a02b1;
        public static final int progress = 0x7f0a02c7;
        public static final int progressBar = 0x7f0a02c8;
        public static final int rating = 0x7f0a02cf;
        public static final int recyclerView = 0x7f0a02d3;
        public static final int sendBtn = 0x7f0a0301;
        public static final int sendUserInfo = 0x7f0a0302;
        public static final int status = 0x7f0a0336;
        public static final int statusContainer = 0x7f0a0337;
        public static final int time = 0x7f0a0364;
        public static final int title = 0x7f0a0365;
        public static final int toolbar = 0x7f0a0369;
        public static final int uploadState = 0x7f0a037f;
        public static final int userEmail = 0x7f0a0381;
        public static final int userName = 0x7f0a0382;
        public static final int userPhone = 0x7f0a0383;
        public static final int welcome = 0x7f0a03b8;

        private id_2() {}
    }
    public static final class layout {
        public static final int activity_image_viewer = 0x7f0d001c;
        public static final int activity_jivo_chat = 0x7f0d001d;
        public static final int dg_item_agent_file = 0x7f0d0041;
        public static final int dg_item_agent_image = 0x7f0d0042;
        public static final int dg_item_agent_text = 0x7f0d0043;
        public static final int dg_item_client_file = 0x7f0d0044;
        public static final int dg_item_client_image = 0x7f0d0045;
        public static final int dg_item_client_text = 0x7f0d0046;
        public static final int dg_item_contact_form = 0x7f0d0047;
        public static final int dg_item_event = 0x7f0d0048;
        public static final int dg_item_fallback = 0x7f0d0049;
        public static final int dg_item_loading = 0x7f0d004a;
        public static final int dg_item_offline_message = 0x7f0d004b;
        public static final int dg_item_rating = 0x7f0d004c;
        public static final int dg_item_unsupported = 0x7f0d004d;
        public static final int dg_item_uploading_file = 0x7f0d004e;
        public static final int dg_item_uploading_image = 0x7f0d004f;
        public static final int dg_item_welcome_message = 0x7f0d0050;
        public static final int fragment_jivo_chat = 0x7f0d0066;
        public static final int item_attached_file = 0x7f0d0073;
        public static final int jivo_button = 0x7f0d0075;

        private layout() {}
    }
    public static final class menu {
        public static final int image_viewer_menu = 0x7f0f000a;
        public static final int menu_chat_input_actions = 0x7f0f000b;

        private menu() {}
    }
    public static final class raw {
        public static final int jivo_magic = 0x7f120006;

        private raw() {}
    }
    public static final class string {
        public static final int Agent_DisplayName_Deleted = 0x7f130000;
        public static final int Camera_Access_Description = 0x7f130001;
        public static final int Camera_Access_Restricted = 0x7f130002;
        public static final int Camera_Access_Suggestion = 0x7f130003;
        public static final int Camera_Access_Unavailable = 0x7f130004;
        public static final int Chat_History_LoadMore = 0x7f130005;
        public static final int Chat_System_Media_Preparing = 0x7f130006;
        public static final int Chat_System_Media_Uploading = 0x7f130007;
        public static final int Chat_System_NewMessages = 0x7f130008;
        public static final int Client_Title = 0x7f130009;
        public static final int Common_Open = 0x7f13000a;
        public static final int Common_Settings = 0x7f13000b;
        public static final int JV_SpecialMenu_Popup_ExportJournal = 0x7f13000c;
        public static final int Media_Access_Missing = 0x7f13000d;
        public static final int Media_Access_Suggestion = 0x7f13000e;
        public static final int Media_Picker_Camera = 0x7f13000f;
        public static final int Menu_Action_File = 0x7f130010;
        public static final int Message_Deleted = 0x7f130011;
        public static final int Message_Edited = 0x7f130012;
        public static final int Message_Preview_Line = 0x7f130013;
        public static final int Message_Sender_You = 0x7f130014;
        public static final int PhotoLibrary_Access_NoAvailableImages = 0x7f130015;
        public static final int PhotoLibrary_Access_Unavailable = 0x7f130016;
        public static final int agent_name_default = 0x7f1300d0;
        public static final int agent_name_you = 0x7f1300d1;
        public static final int chat_input_status_contact_info = 0x7f130103;
        public static final int chat_subtitle_placeholder = 0x7f130104;
        public static final int chat_system_contact_form_introduce_in_chat = 0x7f130100;
        public static final int chat_system_contact_form_must_fill = 0x7f130101;
        public static final int chat_system_contact_form_status_sent = 0x7f130102;
        public static final int chat_system_disconnected = 0x7f130105;
        public static final int chat_system_few_agents_typing = 0x7f130106;
        public static final int chat_system_one_agent_typing = 0x7f130107;
        public static final int chat_system_two_agents_typing = 0x7f130108;
        public static final int chat_title_placeholder = 0x7f130109;
        public static final int chat_state_unavailable_discription = 0x7f1300fe;
        public static final int chat_state_unavailable_title = 0x7f1300ff;
        public static final int common_cancel = 0x7f130113;
        public static final int common_close = 0x7f130114;
        public static final int common_done = 0x7f130115;
        public static final int common_send = 0x7f130112;
        public static final int common_understand = 0x7f130128;
        public static final int common_unknown_error = 0x7f130129;
        public static final int connection_state_connecting = 0x7f13012b;
        public static final int connection_state_disconnected = 0x7f13012c;
        public static final int connection_state_retry = 0x7f13012d;
        public static final int contact_form_email_placeholder = 0x7f13012f;
        public static final int contact_form_name_placeholder = 0x7f130130;
        public static final int contact_form_phone_placeholder = 0x7f130131;
        public static final int contact_form_status_sent = 0x7f130132;
        public static final int download_status_error = 0x7f13014c;
        public static final int download_status_loading = 0x7f13014d;
        public static final int file_download_expired = 0x7f1303b3;
        public static final int file_download_unavailable = 0x7f1303b4;
        public static final int file_link_checking = 0x7f1303b5;
        public static final int file_name_unknown = 0x7f1303b6;
        public static final int file_transfer_disabled = 0x7f1303b7;
        public static final int format_file_size_b = 0x7f1303c5;
        public static final int format_file_size_kb = 0x7f1303c6;
        public static final int format_file_size_mb = 0x7f1303c7;
        public static final int input_message_placeholder = 0x7f1303dd;
        public static final int jivo_business_messenger = 0x7f1303e1;
        public static final int media_upload_attachment_type_selecting_document = 0x7f13076e;
        public static final int media_upload_attachment_type_selecting_photo = 0x7f13076f;
        public static final int media_upload_select_an_attachment_type_title = 0x7f130770;
        public static final int media_upload_sending_the_file = 0x7f130771;
        public static final int media_uploading_common_error = 0x7f130772;
        public static final int media_uploading_extraction_error = 0x7f130773;
        public static final int media_uploading_too_large = 0x7f130774;
        public static final int menu_action_copy = 0x7f130775;
        public static final int menu_action_download = 0x7f130776;
        public static final int message_download = 0x7f130784;
        public static final int message_system_operator_accepted = 0x7f130785;
        public static final int message_unsupported_media = 0x7f130786;
        public static final int messages_label_bot = 0x7f130788;
        public static final int notification_channel_message_description = 0x7f1307cf;
        public static final int notification_channel_message_name = 0x7f1307d0;
        public static final int notification_message_text_format = 0x7f1307d1;
        public static final int notification_message_title = 0x7f1307d2;
        public static final int offline_message_placeholder = 0x7f1307d4;
        public static final int options_copy = 0x7f1307d6;
        public static final int options_delete = 0x7f1307d7;
        public static final int options_resend = 0x7f1307d8;
        public static final int rate_form_description = 0x7f130802;
        public static final int rate_form_comment_title = 0x7f130801;
        public static final int rate_form_finish_description_bad = 0x7f130803;
        public static final int rate_form_finish_description_good = 0x7f130804;
        public static final int rate_form_finish_title = 0x7f130805;
        public static final int rate_form_send = 0x7f130806;
        public static final int rate_form_title = 0x7f130807;
        public static final int status_missing_connection = 0x7f13082f;
        public static final int suggest_check_internet_access = 0x7f130830;
        public static final int toast_copied_to_clipboard = 0x7f130865;
        public static final int unsupported_message_description = 0x7f130869;
        public static final int unsupported_message_postfix = 0x7f13086a;
        public static final int unsupported_message_title = 0x7f13086b;
        public static final int welcome_message_placeholder = 0x7f130879;

        private string() {}
    }
    public static final class style {
        public static final int AlertDialogTheme = 0x7f140002;
        public static final int Base_TextAppearance_JivoSDK_Body1 = 0x7f14004a;
        public static final int Base_TextAppearance_JivoSDK_Body2 = 0x7f14004b;
        public static final int Base_TextAppearance_JivoSDK_Button = 0x7f14004c;
        public static final int Base_TextAppearance_JivoSDK_Caption = 0x7f14004d;
        public static final int Base_TextAppearance_JivoSDK_Headline1 = 0x7f14004e;
        public static final int Base_TextAppearance_JivoSDK_Headline2 = 0x7f14004f;
        public static final int Base_TextAppearance_JivoSDK_Headline3 = 0x7f140050;
        public static final int Base_TextAppearance_JivoSDK_Menu = 0x7f140051;
        public static final int Base_TextAppearance_JivoSDK_Overline = 0x7f140052;
        public static final int Base_TextAppearance_JivoSDK_Subtitle1 = 0x7f140053;
        public static final int Base_TextAppearance_JivoSDK_Subtitle2 = 0x7f140054;
        public static final int Base_Theme_JivoSDK = 0x7f14006b;
        public static final int Base_V21_TextAppearance_JivoSDK_Body1 = 0x7f1400b4;
        public static final int Base_V21_TextAppearance_JivoSDK_Body2 = 0x7f1400b5;
        public static final int Base_V21_TextAppearance_JivoSDK_Button = 0x7f1400b6;
        public static final int Base_V21_TextAppearance_JivoSDK_Caption = 0x7f1400b7;
        public static final int Base_V21_TextAppearance_JivoSDK_Headline1 = 0x7f1400b8;
        public static final int Base_V21_TextAppearance_JivoSDK_Headline2 = 0x7f1400b9;
        public static final int Base_V21_TextAppearance_JivoSDK_Headline3 = 0x7f1400ba;
        public static final int Base_V21_TextAppearance_JivoSDK_Menu = 0x7f1400bb;
        public static final int Base_V21_TextAppearance_JivoSDK_Overline = 0x7f1400bc;
        public static final int Base_V21_TextAppearance_JivoSDK_Subtitle1 = 0x7f1400bd;
        public static final int Base_V21_TextAppearance_JivoSDK_Subtitle2 = 0x7f1400be;
        public static final int Base_V23_Theme_JivoSDK = 0x7f1400cf;
        public static final int Base_V28_TextAppearance_JivoSDK_Body1 = 0x7f1400d7;
        public static final int Base_V28_TextAppearance_JivoSDK_Body2 = 0x7f1400d8;
        public static final int Base_V28_TextAppearance_JivoSDK_Button = 0x7f1400d9;
        public static final int Base_V28_TextAppearance_JivoSDK_Caption = 0x7f1400da;
        public static final int Base_V28_TextAppearance_JivoSDK_Headline1 = 0x7f1400db;
        public static final int Base_V28_TextAppearance_JivoSDK_Headline2 = 0x7f1400dc;
        public static final int Base_V28_TextAppearance_JivoSDK_Headline3 = 0x7f1400dd;
        public static final int Base_V28_TextAppearance_JivoSDK_Overline = 0x7f1400de;
        public static final int Base_V28_TextAppearance_JivoSDK_Subtitle1 = 0x7f1400df;
        public static final int Base_V28_TextAppearance_JivoSDK_Subtitle2 = 0x7f1400e0;
        public static final int Base_V29_Theme_JivoSDK = 0x7f1400e3;
        public static final int Base_V35_Theme_JivoSDK = 0x7f1400e4;
        public static final int JivoSDKTextAppearance = 0x7f14016f;
        public static final int JivoSDKThemeSwitcher = 0x7f140170;
        public static final int JivoSDK_ChatBackground = 0x7f140169;
        public static final int JivoSDK_ImageViewerTheme = 0x7f14016a;
        public static final int JivoSDK_IncomingBubbleBackground = 0x7f14016b;
        public static final int JivoSDK_OutgoingBubbleBackground = 0x7f14016c;
        public static final int JivoSDK_UnsupportedBubbleBackground = 0x7f14016d;
        public static final int Main_Theme_JivoSDK = 0x7f140171;
        public static final int Main_Theme_JivoSDK_Blue = 0x7f140172;
        public static final int Main_Theme_JivoSDK_ContactFormBackground = 0x7f140173;
        public static final int Main_Theme_JivoSDK_Graphite = 0x7f140174;
        public static final int NegativeButtonStyle = 0x7f1401ba;
        public static final int PositiveButtonStyle = 0x7f1401ca;
        public static final int ShapeAppearanceOverlay_JivoSDK_FileIcon = 0x7f140228;
        public static final int TextAppearance_JivoSDK_Body1 = 0x7f1402a3;
        public static final int TextAppearance_JivoSDK_Body2 = 0x7f1402a4;
        public static final int TextAppearance_JivoSDK_Button = 0x7f1402a5;
        public static final int TextAppearance_JivoSDK_Caption = 0x7f1402a6;
        public static final int TextAppearance_JivoSDK_Headline1 = 0x7f1402a7;
        public static final int TextAppearance_JivoSDK_Headline2 = 0x7f1402a8;
        public static final int TextAppearance_JivoSDK_Headline3 = 0x7f1402a9;
        public static final int TextAppearance_JivoSDK_Headline3_Main = 0x7f1402aa;
        public static final int TextAppearance_JivoSDK_Menu = 0x7f1402ab;
        public static final int TextAppearance_JivoSDK_Overline = 0x7f1402ac;
        public static final int TextAppearance_JivoSDK_Subtitle1 = 0x7f1402ad;
        public static final int TextAppearance_JivoSDK_Subtitle2 = 0x7f1402ae;
        public static final int Widget_JivoSDK_AppBarLayout = 0x7f140427;
        public static final int Widget_JivoSDK_Button_SendContactForm = 0x7f140428;
        public static final int Widget_JivoSDK_Button_SendMessage = 0x7f140429;
        public static final int Widget_JivoSDK_Button_SendRate = 0x7f14042a;
        public static final int Widget_JivoSDK_CardView_ConnectionState = 0x7f14042b;
        public static final int Widget_JivoSDK_Chip = 0x7f14042c;
        public static final int Widget_JivoSDK_ChipGroup_Buttons = 0x7f14042d;
        public static final int Widget_JivoSDK_CircularProgressIndicator_Connection = 0x7f14042e;
        public static final int Widget_JivoSDK_Image_FileIcon = 0x7f14042f;
        public static final int Widget_JivoSDK_Image_IncomingBubble_FileIcon = 0x7f140430;
        public static final int Widget_JivoSDK_Image_OutgoingBubble_FileIcon = 0x7f140431;
        public static final int Widget_JivoSDK_ImageBubble = 0x7f140432;
        public static final int Widget_JivoSDK_JivoChatButton = 0x7f140433;
        public static final int Widget_JivoSDK_ProgressBarStyle = 0x7f140434;
        public static final int Widget_JivoSDK_TextInputEditText_ContactForm = 0x7f140435;
        public static final int Widget_JivoSDK_TextInputEditText_Rating = 0x7f140436;
        public static final int Widget_JivoSDK_TextInputEditText_TextInput = 0x7f140437;
        public static final int Widget_JivoSDK_TextInputLayoutAppearance_ContactForm = 0x7f140438;
        public static final int Widget_JivoSDK_TextInputLayoutAppearance_Rating = 0x7f140439;
        public static final int Widget_JivoSDK_TextView_Connection_Retry = 0x7f14043a;
        public static final int Widget_JivoSDK_TextView_ConnectionState_Name = 0x7f14043b;
        public static final int Widget_JivoSDK_TextView_ImageBubble_Error = 0x7f14043c;
        public static final int Widget_JivoSDK_TextView_ImageBubble_Time = 0x7f14043d;
        public static final int Widget_JivoSDK_TextView_IncomingBubble_Action = 0x7f14043e;
        public static final int Widget_JivoSDK_TextView_IncomingBubble_AgentName = 0x7f14043f;
        public static final int Widget_JivoSDK_TextView_IncomingBubble_FileName = 0x7f140440;
        public static final int Widget_JivoSDK_TextView_IncomingBubble_Message = 0x7f140441;
        public static final int Widget_JivoSDK_TextView_IncomingBubble_Time = 0x7f140442;
        public static final int Widget_JivoSDK_TextView_Label = 0x7f140443;
        public static final int Widget_JivoSDK_TextView_OfflineMessage = 0x7f140444;
        public static final int Widget_JivoSDK_TextView_OutgoingBubble_Action = 0x7f140445;
        public static final int Widget_JivoSDK_TextView_OutgoingBubble_FileName = 0x7f140446;
        public static final int Widget_JivoSDK_TextView_OutgoingBubble_Message = 0x7f140447;
        public static final int Widget_JivoSDK_TextView_OutgoingBubble_Time = 0x7f140448;
        public static final int Widget_JivoSDK_TextView_OutgoingImageBubble_Time = 0x7f140449;
        public static final int Widget_JivoSDK_TextView_UnsupportedBubble_Description = 0x7f14044a;
        public static final int Widget_JivoSDK_TextView_UnsupportedBubble_Title = 0x7f14044b;
        public static final int Widget_JivoSDK_TextView_WelcomeMessage = 0x7f14044c;
        public static final int Widget_JivoSDK_Toolbar = 0x7f14044d;

        private style() {}
    }
    public static final class styleable {
        public static final int[] ExpandableTextView = {0x7f0400fc, 0x7f0403ee};
        public static final int ExpandableTextView_collapsedMaxLines = 0x00000000;
        public static final int ExpandableTextView_postfix = 0x00000001;
        public static final int[] JivoChatButton = {0x7f04005a, 0x7f04005c, 0x7f0400ed, 0x7f0403c3};
        public static final int JivoChatButton_backgroundTintList = 0x00000000;
        public static final int JivoChatButton_badgeColor = 0x00000001;
        public static final int JivoChatButton_clipToPadding = 0x00000002;
        public static final int JivoChatButton_padding = 0x00000003;
        public static final int[] JivoSDKToolbar = {0x7f040252, 0x7f040319, 0x7f0404a1, 0x7f040536};
        public static final int JivoSDKToolbar_hideLogo = 0x00000000;
        public static final int JivoSDKToolbar_logo = 0x00000001;
        public static final int JivoSDKToolbar_subtitle = 0x00000002;
        public static final int JivoSDKToolbar_title = 0x00000003;

        private styleable() {}
    }
    public static final class xml {
        public static final int data_extraction_rules = 0x7f160000;
        public static final int full_backup_content = 0x7f160003;
        public static final int jivosdk_file_paths = 0x7f160008;

        private xml() {}
    }
}
