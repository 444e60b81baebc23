package torretro.meditation.music.app;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
        public static final int layout_height=0x7f040003;
        public static final int layout_width=0x7f040002;
    }
    public static final class drawable {
        public static final int b1=0x7f020000;
        public static final int bg_header_white_transparent=0x7f020001;
        public static final int bg_heaven=0x7f020002;
        public static final int btn_chants=0x7f020003;
        public static final int btn_circle_empty=0x7f020004;
        public static final int btn_circle_empty_normal=0x7f020005;
        public static final int btn_circle_empty_pressed=0x7f020006;
        public static final int btn_clock_new=0x7f020007;
        public static final int btn_clocks=0x7f020008;
        public static final int btn_clocks_normal=0x7f020009;
        public static final int btn_clocks_pressed=0x7f02000a;
        public static final int btn_counting=0x7f02000b;
        public static final int btn_counts=0x7f02000c;
        public static final int btn_effect_normal=0x7f02000d;
        public static final int btn_effect_pressed=0x7f02000e;
        public static final int btn_pause=0x7f02000f;
        public static final int btn_pause_normal=0x7f020010;
        public static final int btn_pause_pressed=0x7f020011;
        public static final int btn_play=0x7f020012;
        public static final int btn_play_normal=0x7f020013;
        public static final int btn_play_pressed=0x7f020014;
        public static final int ganesha_symbolism=0x7f020015;
        public static final int gayatri=0x7f020016;
        public static final int greenbg=0x7f020017;
        public static final int greenstar=0x7f020018;
        public static final int greystar=0x7f020019;
        public static final int ic_launcher=0x7f02001a;
        public static final int ic_madi_2=0x7f02001b;
        public static final int ic_medi_1=0x7f02001c;
        public static final int ic_medi_3=0x7f02001d;
        public static final int ic_medi_4=0x7f02001e;
        public static final int ic_rain_normal=0x7f02001f;
        public static final int icn_launcher=0x7f020020;
        public static final int launcher=0x7f020021;
        public static final int list=0x7f020022;
        public static final int lord_vishnu=0x7f020023;
        public static final int mainbg=0x7f020024;
        public static final int medi_men=0x7f020025;
        public static final int meditation=0x7f020026;
        public static final int meditation_txt=0x7f020027;
        public static final int om=0x7f020028;
        public static final int om_namah_shivaya=0x7f020029;
        public static final int sai=0x7f02002a;
        public static final int seek_bar_progress=0x7f02002b;
        public static final int seek_thumb_normal=0x7f02002c;
        public static final int seekbar_background=0x7f02002d;
        public static final int seekbar_fill=0x7f02002e;
        public static final int shiva=0x7f02002f;
        public static final int splash1=0x7f020030;
        public static final int splash2=0x7f020031;
        public static final int symbol_meditation=0x7f020032;
        public static final int topbg=0x7f020033;
    }
    public static final class id {
        public static final int action_settings=0x7f080024;
        public static final int boxTimer=0x7f080008;
        public static final int boxTimer1=0x7f08000d;
        public static final int boxVolume=0x7f080010;
        public static final int btnClock=0x7f080007;
        public static final int btnCounter=0x7f08000c;
        public static final int btnPause=0x7f08000b;
        public static final int btnRunningTimer=0x7f080009;
        public static final int btnRunningTimer1=0x7f08000e;
        public static final int btn_play=0x7f080017;
        public static final int button1=0x7f080018;
        public static final int buttonBox=0x7f080006;
        public static final int container=0x7f080019;
        public static final int detail=0x7f08001c;
        public static final int futter_layout=0x7f08001d;
        public static final int header=0x7f080000;
        public static final int header_image=0x7f080001;
        public static final int imageView1=0x7f080014;
        public static final int imgIcon=0x7f08001b;
        public static final int imgLoder=0x7f08001a;
        public static final int list=0x7f080002;
        public static final int mainButtonBox=0x7f080005;
        public static final int relativeLayout1=0x7f080015;
        public static final int seekBarVolume=0x7f080013;
        public static final int splashscreen=0x7f080023;
        public static final int star_1=0x7f08001e;
        public static final int star_2=0x7f08001f;
        public static final int star_3=0x7f080020;
        public static final int star_4=0x7f080021;
        public static final int star_5=0x7f080022;
        public static final int symbol_image=0x7f080004;
        public static final int textCountDown=0x7f08000a;
        public static final int textCountDown1=0x7f08000f;
        public static final int textView1=0x7f080003;
        public static final int title=0x7f080016;
        public static final int txt_duration=0x7f080012;
        public static final int txt_position=0x7f080011;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int detail_music_new=0x7f030001;
        public static final int details_music=0x7f030002;
        public static final int list_row=0x7f030003;
        public static final int splash=0x7f030004;
    }
    public static final class menu {
        public static final int main=0x7f070000;
    }
    public static final class string {
        public static final int action_settings=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
