package com.igexin.sdk;

public final class R {
	private R() {
	}

	public static final class id {
		private id() {
		}

		public static final int app_logo = 2131230785;
		public static final int app_logo_province = 2131230786;
		public static final int app_name = 2131230787;
		public static final int app_name_title = 2131230788;
		public static final int app_need_size = 2131230789;
		public static final int app_progress = 2131230790;
		public static final int app_size= 2131230791;
		public static final int app_version = 2131230792;
	
		public static final int click_down = 2131230881;
		public static final int click_down_img = 2131230882;
		public static final int click_upload = 2131230885;
		public static final int close = 2131230888;
		
		
		public static final int down_click_linearLayout = 2131231062;
		public static final int downlaod_progress_horizontal = 2131231063;
		public static final int download_app_name = 2131231064;
		public static final int download_app_version = 2131231065;
		public static final int download_layout = 2131231066;
		public static final int getui_big_bigtext_defaultView = 2131231108;
		public static final int getui_big_bigview_defaultView = 2131231109;
		public static final int getui_big_defaultView = 2131231110;
		public static final int getui_big_default_Content = 2131231111;
		public static final int getui_big_imageView_headsup = 2131231112;
		public static final int getui_big_imageView_headsup2 = 2131231113;
		public static final int getui_big_notification = 2131231114;
		public static final int getui_big_notification_content = 2131231115;
		public static final int getui_big_notification_date = 2131231116;
		public static final int getui_big_notification_icon = 2131231117;
		public static final int getui_big_notification_icon2 = 2131231118;
		public static final int getui_big_notification_title = 2131231119;
		public static final int getui_big_notification_title_center = 2131231120;
		public static final int getui_big_text_headsup = 2131231121;
		public static final int getui_bigview_banner = 2131231122;
		public static final int getui_bigview_expanded = 2131231123;
		public static final int getui_headsup_banner = 2131231124;
		public static final int getui_icon_headsup = 2131231125;
		public static final int getui_message_headsup = 2131231126;
		public static final int getui_notification__style2_title = 2131231127;
		public static final int getui_notification_bg = 2131231128;
		public static final int getui_notification_date = 2131231129;
		public static final int getui_notification_download_content = 2131231130;
		public static final int getui_notification_download_progressbar = 2131231131;
		public static final int getui_notification_headsup = 2131231132;
		public static final int getui_notification_icon = 2131231133;
		public static final int getui_notification_icon2 = 2131231134;
		public static final int getui_notification_style1 = 2131231135;
		public static final int getui_notification_style1_content = 2131231136;
		public static final int getui_notification_style1_title = 2131231137;
		public static final int getui_notification_style2 = 2131231138;
		public static final int getui_notification_style3 = 2131231139;
		public static final int getui_notification_style3_content = 2131231140;
		public static final int getui_notification_style4 = 2131231141;
		public static final int getui_time_headsup = 2131231142;
		public static final int getui_title_headsup = 2131231143;
		
		public static final int m_background = 2131231298;
		public static final int manage_app = 2131231304;
		public static final int maybe = 2131231315;
		public static final int maybe_list = 2131231316;
		public static final int next_time= 2131231345;
		public static final int notification_background = 2131231348;
		public static final int notification_diffsize = 2131231349;
		public static final int notification_fullsize = 2131231350;
		public static final int notification_icon = 2131231351;
		public static final int notification_layout = 2131231352;
		public static final int notification_name= 2131231355;
		public static final int notification_right = 2131231356;
		public static final int notification_right_left = 2131231357;
		public static final int notification_right_top_left = 2131231358;
		public static final int notification_right_under_left = 2131231359;
		public static final int notification_update_icon = 2131231360;
		public static final int notification_update_text = 2131231361;
		public static final int notification_version = 2131231362;
		public static final int other_operation = 2131231365;
		
		
		public static final int rec_install1 = 2131231474;
		public static final int rec_install2 = 2131231475;
		public static final int rec_install3 = 2131231476;
		public static final int rec_install4 = 2131231477;
		public static final int recommend1 = 2131231478;
		public static final int recommend2 = 2131231479;
		public static final int recommend3 = 2131231480;
		public static final int recommend4 = 2131231481;
		public static final int recommend_lin1 = 2131231482;
		public static final int recommend_lin2 = 2131231483;
		public static final int recommend_lin3 = 2131231484;
		public static final int recommend_lin4 = 2131231485;
		public static final int recommend_logo1 = 2131231486;
		public static final int recommend_logo2 = 2131231487;
		public static final int recommend_logo3 = 2131231488;
		public static final int recommend_logo4 = 2131231489;
		public static final int recommend_pro1 = 2131231490;
		public static final int recommend_pro2 = 2131231491;
		public static final int recommend_pro3 = 2131231492;
		public static final int recommend_pro4 = 2131231493;
		
		public static final int setup_app_name= 2131231592;
		public static final int setup_app_version = 2131231593;
		public static final int setup_icon= 2131231594;
		public static final int setup_layout = 2131231595;
		public static final int setup_message = 2131231596;
		public static final int setup_text = 2131231597;
		public static final int status = 2131231621;
		public static final int status1= 2131231622;
		public static final int status2 = 2131231623;
		public static final int status3 = 2131231624;
		public static final int status4 = 2131231625;
		
		public static final int status_img = 2131231627;
		public static final int status_txt= 2131231628;
		public static final int update = 2131231666;
		public static final int update_msg = 2131231667;
		public static final int update_msg1= 2131231668;
		public static final int update_msg2= 2131231669;
		public static final int upload_status = 2131231670;
		public static final int wifi_download = 2131231799;
	}

	public static final class layout {
		private layout() {
		}

		public static final int getui_notification = 2131361973;

		public static final int increment_popup_dialog = 2131361975;

		public static final int notification_inc = 2131361984;
	}
	
}
