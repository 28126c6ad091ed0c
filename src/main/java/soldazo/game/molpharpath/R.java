package soldazo.game.molpharpath;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int alpha = 2130771980;

        private anim() {
        }
    }

    public static final class attr {
        public static int iconImage = 2130903282;
        public static int textColor = 2130903534;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 2131034145;
        public static int colorAccent = 2131034158;
        public static int colorPrimary = 2131034159;
        public static int colorPrimaryDark = 2131034160;
        public static int silver = 2131034210;
        public static int white = 2131034219;

        private color() {
        }
    }

    public static final class drawable {
        public static int achiev_1 = 2131165264;
        public static int achiev_2 = 2131165265;
        public static int achiev_3 = 2131165266;
        public static int achiev_4 = 2131165267;
        public static int achiev_5 = 2131165268;
        public static int achiev_6 = 2131165269;
        public static int achiev_7 = 2131165270;
        public static int achiev_8 = 2131165271;
        public static int achiev_9 = 2131165272;
        public static int achiev_border = 2131165273;
        public static int ads_banner = 2131165277;
        public static int alex = 2131165278;
        public static int avatar_1 = 2131165279;
        public static int avatar_2 = 2131165280;
        public static int back_level = 2131165281;
        public static int back_level_white = 2131165282;
        public static int back_settings = 2131165283;
        public static int back_settings_white = 2131165284;
        public static int bogdan = 2131165285;
        public static int book = 2131165286;
        public static int boy = 2131165287;
        public static int charlie = 2131165296;
        public static int climber = 2131165297;
        public static int clover = 2131165298;
        public static int dead = 2131165318;
        public static int forest = 2131165319;
        public static int gift = 2131165320;
        public static int glass = 2131165321;
        public static int glass2 = 2131165322;
        public static int grivna = 2131165325;
        public static int homeless = 2131165326;
        public static int ic_drop_black = 2131165327;
        public static int ic_drop_white = 2131165328;
        public static int ic_flag_en = 2131165329;
        public static int ic_flag_es = 2131165330;
        public static int ic_flag_fr = 2131165331;
        public static int ic_flag_ua = 2131165332;
        public static int ic_flag_zh = 2131165333;
        public static int ic_launcher_background = 2131165334;
        public static int ic_launcher_foreground = 2131165335;
        public static int ico_google = 2131165336;
        public static int ico_inst = 2131165337;
        public static int ico_karma = 2131165338;
        public static int ico_karma_white = 2131165339;
        public static int ico_mp_2 = 2131165340;
        public static int ico_telegram = 2131165341;
        public static int ico_x_black_2 = 2131165342;
        public static int ico_x_white_2 = 2131165343;
        public static int karma = 2131165344;
        public static int katya = 2131165345;
        public static int level_1 = 2131165346;
        public static int lock_new = 2131165347;
        public static int lock_new_white = 2131165348;
        public static int main_black = 2131165349;
        public static int main_white = 2131165350;
        public static int menu_buttons_black = 2131165351;
        public static int menu_buttons_white = 2131165352;
        public static int money = 2131165353;
        public static int my_drawable = 2131165354;
        public static int my_drawable_2 = 2131165355;
        public static int natalie = 2131165356;
        public static int olga = 2131165371;
        public static int pen = 2131165372;
        public static int phone = 2131165373;
        public static int rain = 2131165374;
        public static int recl_paper_book = 2131165375;
        public static int recl_paper_book_en = 2131165376;
        public static int thoughts = 2131165378;
        public static int tree = 2131165381;
        public static int vampire = 2131165382;
        public static int village = 2131165383;
        public static int violin = 2131165384;
        public static int yarik = 2131165385;

        private drawable() {
        }
    }

    public static final class id {
        public static int Button1_1 = 2131230721;
        public static int Button1_2 = 2131230722;
        public static int Button1_3 = 2131230723;
        public static int Button2_1 = 2131230724;
        public static int Button2_2 = 2131230725;
        public static int Button2_3 = 2131230726;
        public static int ButtonAudioStart = 2131230727;
        public static int ButtonAudioStop = 2131230728;
        public static int ButtonBack = 2131230729;
        public static int ButtonBuyRemoveAds = 2131230730;
        public static int ButtonGo = 2131230731;
        public static int ButtonNew = 2131230732;
        public static int ButtonNext = 2131230733;
        public static int ButtonPassing = 2131230734;
        public static int ButtonRestart = 2131230735;
        public static int ButtonSettings = 2131230736;
        public static int ButtonSettingsSave = 2131230737;
        public static int ButtonStars = 2131230738;
        public static int ButtonStart = 2131230739;
        public static int ButtonTitle = 2131230740;
        public static int Buttons_3 = 2131230741;
        public static int NoOneLine = 2131230746;
        public static int StartLayout = 2131230752;
        public static int StartLayout2 = 2131230753;
        public static int StartLayout3 = 2131230754;
        public static int YesOneLine = 2131230755;
        public static int adLayout = 2131230812;
        public static int adView = 2131230813;
        public static int citation = 2131230859;
        public static int climber = 2131230860;
        public static int close = 2131230862;
        public static int custom_title_text = 2131230873;
        public static int custom_toast_icon = 2131230874;
        public static int custom_toast_text = 2131230875;
        public static int description = 2131230883;
        public static int grivna = 2131230914;
        public static int icon = 2131230922;
        public static int icon1 = 2131230923;
        public static int icon2 = 2131230924;
        public static int icon3 = 2131230925;
        public static int icon4 = 2131230926;
        public static int icon5 = 2131230927;
        public static int icon6 = 2131230928;
        public static int icon7 = 2131230929;
        public static int icon8 = 2131230930;
        public static int icon9 = 2131230931;
        public static int icon_buy = 2131230932;
        public static int imageGrivna = 2131230939;
        public static int imageKarma = 2131230940;
        public static int imageView = 2131230941;
        public static int image_recl = 2131230942;
        public static int inst = 2131230946;
        public static int karma = 2131230951;
        public static int langSelector = 2131230952;
        public static int le = 2131230954;
        public static int linearLayout = 2131230961;
        public static int link_inst = 2131230962;
        public static int link_mp_2 = 2131230963;
        public static int link_telegram = 2131230964;
        public static int loading_view = 2131230967;
        public static int mp_2 = 2131230973;
        public static int music_all = 2131230975;
        public static int music_license = 2131230976;
        public static int music_license_1 = 2131230977;
        public static int music_license_2 = 2131230978;
        public static int music_license_name_1 = 2131230979;
        public static int music_license_name_2 = 2131230980;
        public static int progressBar2 = 2131231007;
        public static int radio_theme = 2131231011;
        public static int select_theme_1 = 2131231034;
        public static int select_theme_2 = 2131231035;
        public static int sound_all = 2131231044;
        public static int stars = 2131231058;
        public static int telegram = 2131231082;
        public static int textBuy = 2131231085;
        public static int textEnd = 2131231086;
        public static int textEndPoints = 2131231087;
        public static int textInfo = 2131231088;
        public static int textKarma = 2131231089;
        public static int textKarmaEnd = 2131231090;
        public static int textKarmaEndPoints = 2131231091;
        public static int textMoney = 2131231092;
        public static int textRecl1 = 2131231093;
        public static int textRecl2 = 2131231094;
        public static int textRecl3 = 2131231095;
        public static int textTitle = 2131231098;
        public static int textView1 = 2131231099;
        public static int textView1_1 = 2131231100;
        public static int textView2 = 2131231101;
        public static int textView3 = 2131231102;
        public static int textView4 = 2131231103;
        public static int textView5 = 2131231104;
        public static int textView6 = 2131231105;
        public static int textView7 = 2131231106;
        public static int textView8 = 2131231107;
        public static int textView9 = 2131231108;
        public static int textViewMess = 2131231109;
        public static int textViewOpen = 2131231110;
        public static int title = 2131231112;
        public static int view_lang_flag = 2131231126;
        public static int view_lang_icon = 2131231127;
        public static int view_lang_selector_flag = 2131231128;
        public static int view_lang_selector_text = 2131231129;
        public static int view_lang_text = 2131231130;

        private id() {
        }
    }

    public static final class layout {
        public static int achiev_toast = 2131427356;
        public static int achiev_toast_2_white = 2131427357;
        public static int achiev_toast_white = 2131427358;
        public static int activity2 = 2131427359;
        public static int activity_main = 2131427360;
        public static int activity_main_white = 2131427361;
        public static int ads_banner = 2131427363;
        public static int ads_banner_white = 2131427364;
        public static int dialod_passing = 2131427368;
        public static int dialog_passing_black = 2131427369;
        public static int level = 2131427370;
        public static int level_1 = 2131427371;
        public static int level_1_white = 2131427372;
        public static int level_white = 2131427373;
        public static int passing = 2131427381;
        public static int passing_white = 2131427382;
        public static int settings = 2131427386;
        public static int settings_white = 2131427387;
        public static int thoughts = 2131427389;
        public static int thoughts_white = 2131427390;
        public static int title = 2131427391;
        public static int title_white = 2131427392;
        public static int view_lang_list_item = 2131427393;
        public static int view_lang_selector = 2131427394;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131492864;
        public static int ic_launcher_foreground = 2131492865;
        public static int ic_launcher_round = 2131492866;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int bebas = 2131558400;
        public static int drill_switch = 2131558403;
        public static int lost_love_song = 2131558404;
        public static int me = 2131558405;
        public static int simple_sonata = 2131558406;

        private raw() {
        }
    }

    public static final class string {
        public static int Back = 2131623936;
        public static int ButtonPassing = 2131623937;
        public static int Button_1 = 2131623938;
        public static int Button_2 = 2131623939;
        public static int Button_3 = 2131623940;
        public static int Button_Audio_Pause = 2131623941;
        public static int Button_Audio_Start = 2131623942;
        public static int Button_Delete = 2131623943;
        public static int Button_Go = 2131623944;
        public static int Button_New = 2131623945;
        public static int Button_Next = 2131623946;
        public static int Button_No = 2131623947;
        public static int Button_Save = 2131623948;
        public static int Button_Settings = 2131623949;
        public static int Button_Stars = 2131623950;
        public static int Button_Start = 2131623951;
        public static int Button_Title = 2131623952;
        public static int Button_Yes = 2131623953;
        public static int CheckBox_music_all = 2131623954;
        public static int CheckBox_sound_all = 2131623955;
        public static int Confirm = 2131623956;
        public static int Delete_Progress = 2131623957;
        public static int End_Max = 2131623958;
        public static int Grivna_m_10 = 2131623959;
        public static int Grivna_m_108 = 2131623960;
        public static int Grivna_m_112 = 2131623961;
        public static int Grivna_m_128 = 2131623962;
        public static int Grivna_m_15 = 2131623963;
        public static int Grivna_m_208 = 2131623964;
        public static int Grivna_m_50 = 2131623965;
        public static int Grivna_m_8 = 2131623966;
        public static int Grivna_p_100 = 2131623967;
        public static int Grivna_p_1000000 = 2131623968;
        public static int Grivna_p_2000 = 2131623969;
        public static int Grivna_p_2250 = 2131623970;
        public static int Karma_Max = 2131623971;
        public static int Karma_m_1 = 2131623972;
        public static int Karma_m_2 = 2131623973;
        public static int Karma_p_1 = 2131623974;
        public static int Karma_p_2 = 2131623975;
        public static int Lev1 = 2131623976;
        public static int Lev10 = 2131623977;
        public static int Lev10_1 = 2131623978;
        public static int Lev1_1 = 2131623979;
        public static int Lev1_2_n = 2131623980;
        public static int Lev1_2_y = 2131623981;
        public static int Lev1_3_options = 2131623982;
        public static int Lev1_4_1 = 2131623983;
        public static int Lev1_4_2 = 2131623984;
        public static int Lev1_4_3 = 2131623985;
        public static int Lev1_5 = 2131623986;
        public static int Lev2 = 2131623987;
        public static int Lev2_1 = 2131623988;
        public static int Lev2_1_1 = 2131623989;
        public static int Lev2_1_options = 2131623990;
        public static int Lev2_2 = 2131623991;
        public static int Lev2_2_1 = 2131623992;
        public static int Lev2_2_options = 2131623993;
        public static int Lev2_3 = 2131623994;
        public static int Lev2_3_1 = 2131623995;
        public static int Lev2_3_2 = 2131623996;
        public static int Lev2_3_options = 2131623997;
        public static int Lev3 = 2131623998;
        public static int Lev3_1 = 2131623999;
        public static int Lev3_1_1 = 2131624000;
        public static int Lev3_1_2 = 2131624001;
        public static int Lev3_1_3 = 2131624002;
        public static int Lev3_1_4 = 2131624003;
        public static int Lev3_1_5 = 2131624004;
        public static int Lev3_2 = 2131624005;
        public static int Lev3_2_1 = 2131624006;
        public static int Lev3_2_2 = 2131624007;
        public static int Lev3_2_3 = 2131624008;
        public static int Lev3_2_options = 2131624009;
        public static int Lev3_3 = 2131624010;
        public static int Lev3_3_1 = 2131624011;
        public static int Lev3_3_2 = 2131624012;
        public static int Lev3_3_options = 2131624013;
        public static int Lev4 = 2131624014;
        public static int Lev4_1 = 2131624015;
        public static int Lev4_1_1 = 2131624016;
        public static int Lev4_1_options = 2131624017;
        public static int Lev4_2 = 2131624018;
        public static int Lev4_2_1 = 2131624019;
        public static int Lev4_2_2 = 2131624020;
        public static int Lev4_2_3 = 2131624021;
        public static int Lev4_2_options = 2131624022;
        public static int Lev4_3 = 2131624023;
        public static int Lev4_3_1 = 2131624024;
        public static int Lev4_3_2 = 2131624025;
        public static int Lev4_3_3 = 2131624026;
        public static int Lev4_3_options = 2131624027;
        public static int Lev5 = 2131624028;
        public static int Lev5_1 = 2131624029;
        public static int Lev5_1_1 = 2131624030;
        public static int Lev5_1_2 = 2131624031;
        public static int Lev5_1_3 = 2131624032;
        public static int Lev5_1_options = 2131624033;
        public static int Lev5_2_1 = 2131624034;
        public static int Lev5_2_2 = 2131624035;
        public static int Lev5_2_3 = 2131624036;
        public static int Lev5_2_4 = 2131624037;
        public static int Lev5_2_5 = 2131624038;
        public static int Lev5_2_options = 2131624039;
        public static int Lev5_3 = 2131624040;
        public static int Lev5_3_1 = 2131624041;
        public static int Lev5_3_2 = 2131624042;
        public static int Lev5_3_3 = 2131624043;
        public static int Lev5_3_options = 2131624044;
        public static int Lev6 = 2131624045;
        public static int Lev6_1 = 2131624046;
        public static int Lev6_1_1 = 2131624047;
        public static int Lev6_1_2 = 2131624048;
        public static int Lev6_1_options = 2131624049;
        public static int Lev6_2 = 2131624050;
        public static int Lev6_2_1 = 2131624051;
        public static int Lev6_2_2 = 2131624052;
        public static int Lev6_2_3 = 2131624053;
        public static int Lev6_2_5 = 2131624054;
        public static int Lev6_2_options = 2131624055;
        public static int Lev6_3 = 2131624056;
        public static int Lev6_3_1 = 2131624057;
        public static int Lev7 = 2131624058;
        public static int Lev7_1 = 2131624059;
        public static int Lev7_2 = 2131624060;
        public static int Lev7_2_1 = 2131624061;
        public static int Lev7_2_2_1 = 2131624062;
        public static int Lev7_2_2_2 = 2131624063;
        public static int Lev7_2_3 = 2131624064;
        public static int Lev7_2_options = 2131624065;
        public static int Lev7_3_1 = 2131624066;
        public static int Lev7_3_2 = 2131624067;
        public static int Lev7_3_3 = 2131624068;
        public static int Lev7_3_4 = 2131624069;
        public static int Lev7_3_5_1 = 2131624070;
        public static int Lev7_3_5_2 = 2131624071;
        public static int Lev7_3_5_options = 2131624072;
        public static int Lev8 = 2131624073;
        public static int Lev8_1 = 2131624074;
        public static int Lev8_2_1 = 2131624075;
        public static int Lev8_2_2 = 2131624076;
        public static int Lev8_2_options = 2131624077;
        public static int Lev8_3 = 2131624078;
        public static int Lev8_3_1 = 2131624079;
        public static int Lev8_3_2_options = 2131624080;
        public static int Lev8_3_3_1 = 2131624081;
        public static int Lev8_3_3_2 = 2131624082;
        public static int Lev8_3_3_3 = 2131624083;
        public static int Lev8_3_4 = 2131624084;
        public static int Lev8_4 = 2131624085;
        public static int Lev8_5 = 2131624086;
        public static int Lev9 = 2131624087;
        public static int Lev9_1 = 2131624088;
        public static int Lev9_2_1 = 2131624089;
        public static int Lev9_2_2_options = 2131624090;
        public static int Lev9_2_3 = 2131624091;
        public static int Lev9_2_4 = 2131624092;
        public static int Lev9_2_5 = 2131624093;
        public static int Lev9_2_options = 2131624094;
        public static int Lev9_3 = 2131624095;
        public static int Lev9_3_1 = 2131624096;
        public static int Lev9_3_2_options = 2131624097;
        public static int Lev9_4 = 2131624098;
        public static int Lev9_5 = 2131624099;
        public static int Lev9_6 = 2131624100;
        public static int Lev_9_3_3 = 2131624101;
        public static int Lev_9_3_4 = 2131624102;
        public static int Lev_9_4_5 = 2131624103;
        public static int Level10_2 = 2131624104;
        public static int Level10_2_1 = 2131624105;
        public static int Level10_2_2_options = 2131624106;
        public static int Level10_2_3 = 2131624107;
        public static int Level10_2_4 = 2131624108;
        public static int Level10_3_1 = 2131624109;
        public static int Level10_3_3_options = 2131624110;
        public static int Level10_3_4 = 2131624111;
        public static int Level10_3_5 = 2131624112;
        public static int Level10_3_6 = 2131624113;
        public static int Level10_3_7 = 2131624114;
        public static int Level10_3_options = 2131624115;
        public static int Level10_4 = 2131624116;
        public static int Level10_5 = 2131624117;
        public static int Level11 = 2131624118;
        public static int Level11_1 = 2131624119;
        public static int Level11_2 = 2131624120;
        public static int Level11_2_1 = 2131624121;
        public static int Level11_2_2_1 = 2131624122;
        public static int Level11_2_2_2 = 2131624123;
        public static int Level11_2_2_3 = 2131624124;
        public static int Level11_2_2_options = 2131624125;
        public static int Level11_3 = 2131624126;
        public static int Level11_3_1 = 2131624127;
        public static int Level11_4_1 = 2131624128;
        public static int Level12 = 2131624129;
        public static int Level12_1 = 2131624130;
        public static int Level12_2 = 2131624131;
        public static int Level12_2_2 = 2131624132;
        public static int Level12_2_3 = 2131624133;
        public static int Level12_2_4 = 2131624134;
        public static int Level12_2_5 = 2131624135;
        public static int Level12_2_options = 2131624136;
        public static int Level12_3 = 2131624137;
        public static int Level12_4 = 2131624138;
        public static int Lock_1 = 2131624139;
        public static int Lock_1_Citaion = 2131624140;
        public static int Lock_1_Text = 2131624141;
        public static int Lock_2 = 2131624142;
        public static int Lock_2_Citaion = 2131624143;
        public static int Lock_2_Text = 2131624144;
        public static int Lock_3 = 2131624145;
        public static int Lock_3_Citaion = 2131624146;
        public static int Lock_3_Text = 2131624147;
        public static int Lock_4 = 2131624148;
        public static int Lock_4_Citation = 2131624149;
        public static int Lock_4_Text = 2131624150;
        public static int Lock_5 = 2131624151;
        public static int Lock_5_Citation = 2131624152;
        public static int Lock_5_Text = 2131624153;
        public static int Lock_6 = 2131624154;
        public static int Lock_6_Citation = 2131624155;
        public static int Lock_6_Text = 2131624156;
        public static int Lock_7 = 2131624157;
        public static int Lock_7_Citation = 2131624158;
        public static int Lock_7_Text = 2131624159;
        public static int Lock_8 = 2131624160;
        public static int Lock_8_Citation = 2131624161;
        public static int Lock_8_Text = 2131624162;
        public static int Lock_9 = 2131624163;
        public static int Lock_9_Citation = 2131624164;
        public static int Lock_9_Text = 2131624165;
        public static int Lock_Citation = 2131624166;
        public static int Open_1_Res = 2131624167;
        public static int Open_2_Res = 2131624168;
        public static int Open_3_Res = 2131624169;
        public static int Open_4_Res = 2131624170;
        public static int Open_5_Res = 2131624171;
        public static int Open_6_Res = 2131624172;
        public static int Open_7_Res = 2131624173;
        public static int Open_8_Res = 2131624174;
        public static int Open_9_Res = 2131624175;
        public static int Open_aciev = 2131624176;
        public static int Passing_Bonus = 2131624177;
        public static int Passing_Bonus_Open = 2131624178;
        public static int Passing_Delete = 2131624179;
        public static int Settings_Back = 2131624180;
        public static int Settings_Sound = 2131624181;
        public static int Text_Info = 2131624182;
        public static int To_Menu = 2131624183;
        public static int ads_admob_app_id = 2131624211;
        public static int ads_admob_banner_id = 2131624212;
        public static int ads_admob_interstitial_id = 2131624213;
        public static int ads_admob_pub_id = 2131624214;
        public static int ads_gdpr_privacy_url = 2131624215;
        public static int app_mp2_name = 2131624217;
        public static int app_name = 2131624218;
        public static int button_remove_ads = 2131624219;
        public static int cc_1 = 2131624220;
        public static int cc_2 = 2131624221;
        public static int close = 2131624222;
        public static int connection_error = 2131624241;
        public static int exit = 2131624243;
        public static int le = 2131624247;
        public static int licenses_CC_2_0 = 2131624248;
        public static int licenses_CC_2_5 = 2131624249;
        public static int licenses_CC_3_0 = 2131624250;
        public static int licenses_CC_4_0 = 2131624251;
        public static int loading = 2131624252;
        public static int music_1 = 2131624253;
        public static int music_2 = 2131624254;
        public static int music_license = 2131624255;
        public static int reclam_2_1 = 2131624270;
        public static int reclam_2_2 = 2131624271;
        public static int reclam_2_3 = 2131624272;
        public static int settings_ico = 2131624281;
        public static int theme_black = 2131624283;
        public static int theme_white = 2131624284;
        public static int thoughts = 2131624285;
        public static int thoughts_1 = 2131624286;
        public static int thoughts_2 = 2131624287;
        public static int thoughts_2_1 = 2131624288;
        public static int thoughts_2_2 = 2131624289;
        public static int thoughts_3 = 2131624290;
        public static int thoughts_3_1 = 2131624291;
        public static int thoughts_3_2 = 2131624292;
        public static int thoughts_3_3 = 2131624293;
        public static int title = 2131624294;
        public static int title_author = 2131624295;
        public static int title_buy = 2131624296;
        public static int title_main = 2131624297;
        public static int title_mess = 2131624298;
        public static int titres_inst = 2131624299;
        public static int titres_telegram = 2131624300;
        public static int Сancel = 2131624302;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131689477;
        public static int AppTheme_Launcher = 2131689478;
        public static int ProgressBarStyle = 2131689645;

        private style() {
        }
    }

    public static final class styleable {
        public static int LangSelectorView_iconImage = 0;
        public static int LangSelectorView_textColor = 1;
        public static int[] LangSelectorView = {2130903282, 2130903534};

        private styleable() {
        }
    }
}
