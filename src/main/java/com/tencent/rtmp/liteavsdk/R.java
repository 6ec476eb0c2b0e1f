package com.tencent.rtmp.liteavsdk;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static final int fill = 2131296582;
        public static final int none = 2131297539;
    }

    public static final class string {
        private string() {}

        public static final int N_A = 2131689476;
        public static final int TrackType_audio = 2131689478;
        public static final int TrackType_metadata = 2131689479;
        public static final int TrackType_subtitle = 2131689480;
        public static final int TrackType_timedtext = 2131689481;
        public static final int TrackType_unknown = 2131689482;
        public static final int TrackType_video = 2131689483;
        public static final int VideoView_ar_16_9_fit_parent = 2131689484;
        public static final int VideoView_ar_4_3_fit_parent = 2131689485;
        public static final int VideoView_ar_aspect_fill_parent = 2131689486;
        public static final int VideoView_ar_aspect_fit_parent = 2131689487;
        public static final int VideoView_ar_aspect_wrap_content = 2131689488;
        public static final int VideoView_ar_match_parent = 2131689489;
        public static final int VideoView_error_button = 2131689490;
        public static final int VideoView_error_text_invalid_progressive_playback = 2131689491;
        public static final int VideoView_error_text_unknown = 2131689492;
        public static final int VideoView_player_AndroidMediaPlayer = 2131689493;
        public static final int VideoView_player_IjkExoMediaPlayer = 2131689494;
        public static final int VideoView_player_IjkMediaPlayer = 2131689495;
        public static final int VideoView_player_none = 2131689496;
        public static final int VideoView_render_none = 2131689497;
        public static final int VideoView_render_surface_view = 2131689498;
        public static final int VideoView_render_texture_view = 2131689499;
        public static final int a_cache = 2131689500;
        public static final int app_name = 2131689563;
        public static final int bit_rate = 2131689578;
        public static final int close = 2131689650;
        public static final int exit = 2131689719;
        public static final int fps = 2131689771;
        public static final int ijkplayer_dummy = 2131689818;
        public static final int load_cost = 2131689862;
        public static final int media_information = 2131689896;
        public static final int mi__selected_audio_track = 2131689898;
        public static final int mi__selected_subtitle_track = 2131689899;
        public static final int mi__selected_video_track = 2131689900;
        public static final int mi_bit_rate = 2131689901;
        public static final int mi_channels = 2131689902;
        public static final int mi_codec = 2131689903;
        public static final int mi_frame_rate = 2131689904;
        public static final int mi_language = 2131689905;
        public static final int mi_length = 2131689906;
        public static final int mi_media = 2131689907;
        public static final int mi_pixel_format = 2131689908;
        public static final int mi_player = 2131689909;
        public static final int mi_profile_level = 2131689910;
        public static final int mi_resolution = 2131689911;
        public static final int mi_sample_rate = 2131689912;
        public static final int mi_stream_fmt1 = 2131689913;
        public static final int mi_type = 2131689914;
        public static final int recent = 2131690107;
        public static final int sample = 2131690135;
        public static final int seek_cost = 2131690153;
        public static final int seek_load_cost = 2131690154;
        public static final int settings = 2131690187;
        public static final int show_info = 2131690210;
        public static final int tcp_speed = 2131690246;
        public static final int toggle_player = 2131690260;
        public static final int toggle_ratio = 2131690261;
        public static final int toggle_render = 2131690262;
        public static final int tracks = 2131690264;
        public static final int v_cache = 2131690396;
        public static final int vdec = 2131690397;
    }
}
