package com.norrofen.zhuanshuchaxun;

/**
 * Wrapper class for all resources
 */
public final class R {
    private R() {
    }

    public static final class anim {
        public static int fade_in = 2130771996;
        public static int fade_out = 2130771997;
        public static int gridview_anim = 2130771999;
        public static int text_fade_in = 2130772017;
        public static int zoom_in_fade_in = 2130772018;
        
        private anim() {
        }
    }
    
    public static final class animator {
        public static int enter_from_bottom = 2130837507;
        public static int enter_from_right = 2130837508;
        public static int exit_to_bottom = 2130837509;
        public static int exit_to_right = 2130837510;
        public static int fade_in = 2130837511;
        public static int fade_out = 2130837512;

        private animator() {
        }
    }

    public static final class array {
        public static int poem_type = 2130903040;
        public static int switch_time = 2130903041;

        private array() {
        }
    }

    public static final class color {
        public static int active_color = 2131099675;
        public static int baifen = 2131099682;
        public static int black = 2131099683;
        public static int cihuang = 2131099700;
        public static int colorPrimary = 2131099702;
        public static int compare_fragment_font_name_color = 2131099715;
        public static int darkGray = 2131099716;
        public static int gray = 2131099786;
        public static int gray_cccccc = 2131099787;
        public static int gridview_color = 2131099788;
        public static int huaqing = 2131099791;
        public static int light_gray = 2131099792;
        public static int list_divider_gray = 2131099793;
        public static int list_separtor = 2131099794;
        public static int shilv = 2131100337;
        public static int shiqing =  2131100338;
        public static int tab_text_color = 2131100345;
        public static int tenghuang = 2131100348;
        public static int very_light_gray = 2131100351;
        public static int white = 2131100352;
        public static int xionghuang = 2131100353;
        public static int yanghong = 2131100354;
        public static int yanzhi = 2131100355;
        public static int yinzhu = 2131100356;
        public static int zheshi = 2131100357;
        public static int zhubiao = 2131100382;
        public static int zhusha = 2131100383;

        private color() {
        }
    }

    public static final class dimen {
        public static int compare_font_size = 2131165275;
        public static int compare_fragment_space = 2131165276;
        public static int general_margin_end = 2131165338;
        public static int general_margin_start = 2131165339;
        public static int home_image_size = 2131165347;
        public static int login_icon_size = 2131165351;

        public static int margin16 = 2131165646;
        public static int margin32 = 2131165647;
        public static int margin64 = 2131165648;
        public static int margin8 = 2131165649;

        public static int padding16 = 2131165899;
        public static int padding32 = 2131165900;
        public static int padding64 = 2131165901;
        public static int padding8 = 2131165902;

        public static int text_size_large = 2131165907;
        public static int text_size_median = 2131165908;
        public static int text_size_small = 2131165909;
        public static int text_size_title = 2131165910;

        public static int vertical_64dp = 2131165920;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int a1 = 2131230761;
        public static int a2 = 2131230762;
        public static int a3 = 2131230763;
        public static int a4 = 2131230764;
        public static int app_icon = 2131230846;
        public static int baifen = 2131230849;
        public static int black = 2131230850;
        public static int border_button = 2131230851;
        public static int border_layout = 2131230852;
        public static int borderless_edittext = 2131230853;
        public static int bottom_menu_background = 2131230854;
        public static int bushou_highlight = 2131230863;
        public static int buy = 2131230864;
        public static int checked = 2131230865;
        public static int cihuang = 2131230866;
        public static int clear_darkgray = 2131230867;
        public static int feedback_inputbox = 2131230892;
        public static int fontimage = 2131230893;
        public static int huaqing = 2131230896;
        public static int jingzige = 2131230976;
        public static int kouzige = 2131230977;
        public static int list_divider = 2131230978;
        public static int main_background = 2131231002;
        public static int main_search_box = 2131231003;
        public static int mizige = 2131231014;
        public static int on_active = 2131231065;
        public static int qq = 2131231068;
        public static int rect_rounded_fixed = 2131231069;
        public static int rounded_fill_button = 2131231070;
        public static int searchbox = 2131231071;
        public static int shilv = 2131231072;
        public static int shiqing = 2131231073;
        public static int sleeping = 2131231074;
        public static int stamp = 2131231075;
        public static int tag_text = 2131231076;
        public static int tenghuang = 2131231077;
        public static int theme_color = 2131231079;
        public static int tianzige = 2131231080;
        public static int top_menu_background = 2131231083;
        public static int wechat = 2131231084;
        public static int weibo = 2131231085;
        public static int weibo_logo = 2131231086;
        public static int weichat_logo = 2131231087;
        public static int xionghuang = 2131231088;
        public static int yanghong = 2131231089;
        public static int yanzhi = 2131231090;
        public static int yinzhu = 2131231091;
        public static int zheshi = 2131231092;
        public static int zhuanshukoujue = 2131231093;
        public static int zhupiao = 2131231094;
        public static int zhusha = 2131231095;
        public static int ic_add_white_24dp = 2131230899;
        public static int ic_add_white_36dp = 2131230900;
        public static int ic_error = 2131230928;
        public static int ic_lock_outline_gray_24dp = 2131230942;
        public static int ic_dashboard_white_24dp = 2131230918;
        public static int ic_bookmark_border_gray_24dp = 2131230905;
        public static int ic_search_gray_24dp = 2131230963;
        public static int ic_search_white_24dp = 2131230964;
        public static int ic_perm_identity_gray_24dp = 2131230954;
        public static int ic_info_outline_gray_24dp = 2131230937;
        public static int ic_brush_gray_24dp = 2131230906;
        public static int ic_brush_white_24dp = 2131230907;
        public static int ic_explore_gray_24dp = 2131230930;
        public static int ic_settings_gray_24dp = 2131230965;
        public static int ic_settings_white_24dp = 2131230966;
        public static int ic_color_lens_gray_24dp = 2131230915;
        public static int ic_add_gray_24dp = 2131230897;
        public static int ic_view_array_white_24dp = 2131230972;
        public static int ic_exit_to_app_gray_24dp = 2131230929;

        public static int ic_swap_vert_white_24dp = 2131230970;
        public static int ic_swap_horiz_white_24dp = 2131230969;

        public static int ic_visibility_gray_24dp = 2131230973;
        public static int ic_visibility_off_gray_24dp = 2131230974;

        public static int ic_more_vert_white_24dp = 2131230948;
        public static int ic_more_horiz_white_24dp = 2131230947;

        public static int ic_add_shopping_cart_gray_24dp = 2131230898;
        public static int ic_book_white_24dp = 2131230904;
        public static int ic_code_gray_24dp = 2131230914;

        public static int ic_rotate_left_white_24dp = 2131230960;
        public static int ic_save_gray_24dp = 2131230961;
        public static int ic_chat_bubble_outline_black_24dp = 2131230908;
        public static int ic_email_gray_24dp = 2131230923;

        public static int ic_help_outline_gray_24dp = 2131230933;
        public static int ic_chevron_left_gray_24dp = 2131230910;
        public static int ic_chevron_right_gray_24dp = 2131230911;

        public static int ic_lock_outline_white_24dp = 2131230943;
        public static int ic_home_gray_24dp = 2131230936;
        public static int ic_history_gray_24dp = 2131230934;

        public static int ic_content_paste_white_24dp = 2131230916;

        public static int ic_edit_white_24dp = 2131230922;
        public static int ic_delete_white_24dp = 2131230920;

        public static int ic_favorite_border_gray_24dp = 2131230931;

        public static int ic_share_gray_24dp = 2131230967;

        public static int ic_stars_white_24dp = 2131230968;
        public static int ic_delete_gray_24dp = 2131230919;
        public static int ic_edit_gray_24dp = 2131230921;
        public static int ic_arrow_back_white_24dp = 2131230902;

        public static int ic_empty = 2131230924;
        public static int ic_equalizer_white_24dp = 2131230927;
        public static int ic_visibility_white_24dp = 2131230975;
        public static int ic_textsms_black_24dp = 2131230971;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_add_favorite = 2131296336;
        public static int action_bar = 2131296337;
        public static int action_bookmark_deleteall = 2131296344;
        public static int action_button = 2131296345;
        public static int action_delete_all_favorite = 2131296348;
        public static int action_hide_shiwen = 2131296350;
        public static int action_menu = 2131296352;
        public static int action_view_details = 2131296359;
        public static int active_button = 2131296361;
        public static int adView = 2131296363;
        public static int add_favorite_button = 2131296365;
        public static int advantage_of_advanced_version = 2131296368;
        public static int app_icon = 2131296381;
        public static int app_name = 2131296382;
        public static int app_title = 2131296383;
        public static int app_version = 2131296384;
        public static int author = 2131296388;
        public static int author_desc = 2131296389;
        public static int author_image = 2131296390;
        public static int author_info = 2131296391;
        public static int auto_save_picture = 2131296396;
        public static int auto_save_picture_text = 2131296397;
        public static int auto_switch_word = 2131296398;
        public static int backButton = 2131296399;
        public static int back_arrow = 2131296400;
        public static int back_button = 2131296401;
        public static int background_text = 2131296402;

        public static int beitie = 2131296407;
        public static int beitie_author = 2131296408;
        public static int beitie_desc = 2131296409;
        public static int beitie_image = 2131296410;
        public static int beitie_list = 2131296411;
        public static int beitie_name = 2131296412;
        public static int beitie_summary = 2131296413;
        public static int beitie_text = 2131296414;
        public static int beitie_thumnail = 2131296415;

        public static int bihua_1 = 2131296417;
        public static int bihua_10 = 2131296418;
        public static int bihua_11 = 2131296419;
        public static int bihua_12 = 2131296420;
        public static int bihua_2 = 2131296421;
        public static int bihua_3 = 2131296422;
        public static int bihua_4 = 2131296423;
        public static int bihua_5 = 2131296424;
        public static int bihua_6 = 2131296425;
        public static int bihua_7 = 2131296426;
        public static int bihua_8 = 2131296427;
        public static int bihua_9 = 2131296428;
        public static int book_cover = 2131296430;
        public static int book_desc = 2131296431;
        public static int bookmark = 2131296432;
        public static int bookmark_date = 2131296433;
        public static int bookmark_delete = 2131296434;
        public static int bookmark_info = 2131296435;
        public static int bottomBar = 2131296437;
        public static int bottom_bar = 2131296438;
        public static int bottom_menu = 2131296439;
        public static int bushou = 2131296450;
        public static int bushou_1 = 2131296451;
        public static int bushou_10 = 2131296452;
        public static int bushou_11 = 2131296453;
        public static int bushou_12 = 2131296454;
        public static int bushou_13 = 2131296455;
        public static int bushou_14 = 2131296456;
        public static int bushou_15 = 2131296457;
        public static int bushou_2 = 2131296458;
        public static int bushou_3 = 2131296459;
        public static int bushou_4 = 2131296460;
        public static int bushou_5 = 2131296461;
        public static int bushou_6 = 2131296462;
        public static int bushou_7 = 2131296463;
        public static int bushou_8 = 2131296464;
        public static int bushou_9 = 2131296465;
        public static int bushou_search = 2131296466;
        public static int bushou_search_image = 2131296467;
        public static int bushou_search_text = 2131296468;
        public static int button_send = 2131296473;
        public static int clearImage = 2131296492;
        public static int clear_button = 2131296493;
        public static int clientArea = 2131296495;
        public static int comment_count = 2131296501;
        public static int comment_icon = 2131296502;
        public static int comments = 2131296503;
        public static int comments_section = 2131296504;
        public static int compare_area = 2131296505;
        public static int connect_info = 2131296508;
        public static int containedButton = 2131296510;
        public static int container = 2131296511;
        public static int content = 2131296512;
        public static int content_view = 2131296514;
        public static int current_font = 2131296522;
        public static int current_hanzi = 2131296523;
        public static int current_text = 2131296524;

        public static int delete_all_button = 2131296534;
        public static int delete_button = 2131296535;

        public static int desc = 2131296538;

        public static int divider = 2131296552;

        public static int duyin = 2131296562;
        public static int edit = 2131296567;
        public static int empty_view = 2131296571;

        public static int error_view = 2131296578;
        public static int favorite = 2131296583;
        public static int favorite_button = 2131296584;

        public static int favorite_date = 2131296585;

        public static int favorite_info = 2131296586;
        public static int favorite_list = 2131296587;
        public static int favorite_text = 2131296588;
        public static int favorite_time = 2131296589;
        public static int feedback_text = 2131296590;

        public static int fingerdrawview = 2131296595;
        public static int first_row = 2131296596;
        public static int flip_button = 2131296604;

        public static int fontWord = 2131296606;

        public static int font_name = 2131296607;
        public static int font_name1 = 2131296608;
        public static int font_name2 = 2131296609;
        public static int font_name3 = 2131296610;
        public static int font_name4 = 2131296611;
        public static int font_section = 2131296612;
        public static int font_select = 2131296613;
        public static int font_spinner = 2131296614;

        public static int fragmetnContainer = 2131296617;
        public static int frame_container = 2131296618;

        public static int full_image_view = 2131296620;

        public static int grid_menu = 2131296629;
        public static int grid_section = 2131296630;

        public static int grid_select = 2131296631;
        public static int grid_spinner = 2131296632;
        public static int grid_view = 2131296633;
        public static int grid_view_1 = 2131296634;
        public static int grid_view_2 = 2131296635;
        public static int grid_view_3 = 2131296636;
        public static int hanzi = 2131296640;
        public static int head_image = 2131296643;

        public static int help_list = 2131296649;
        public static int historyList = 2131296652;
        public static int history_date = 2131296653;
        public static int history_flowlayout = 2131296654;
        public static int history_text = 2131296655;
        public static int history_title = 2131296656;
        public static int home = 2131296657;
        public static int home_image = 2131296659;
        public static int home_text = 2131296660;
        public static int horizontal_flip_button = 2131296662;

        public static int how_to_get_register_code = 2131296664;
        public static int icons = 2131296668;
        public static int image = 2131296672;
        public static int imageDesc = 2131296673;
        public static int imageWord = 2131296674;
        public static int image_grid = 2131296675;
        public static int image_section = 2131296676;
        public static int image_view = 2131296677;
        public static int img = 2131296678;
        public static int inputBox = 2131296683;
        public static int inputButton = 2131296684;
        public static int input_box = 2131296685;
        public static int input_text = 2131296686;
        public static int item_desc = 2131296691;
        public static int item_icon = 2131296692;
        public static int item_listView = 2131296693;
        public static int item_name = 2131296694;
        public static int item_price = 2131296695;
        public static int item_text = 2131296696;
        public static int item_title = 2131296697;
        public static int like_count = 2131296708;
        public static int like_icon = 2131296709;

        public static int line_separator = 2131296712;
        public static int linmo = 2131296714;

        public static int linmo_button = 2131296715;
        public static int linmo_settings = 2131296716;
        public static int listView = 2131296718;

        public static int lock_mark = 2131296726;
        public static int menu_add_bookmark = 2131296755;
        public static int menu_add_favorite = 2131296756;
        public static int menu_icon = 2131296757;
        public static int menu_name = 2131296758;
        public static int menu_save_image = 2131296759;
        public static int menu_share_image = 2131296760;
        public static int mine = 2131296763;
        public static int mine_image = 2131296764;
        public static int mine_text = 2131296765;
        public static int mirror_button = 2131296767;
        public static int mizige = 2131296768;
        public static int more = 2131296776;
        public static int more_app_icon = 2131296777;
        public static int more_app_info = 2131296778;

        public static int more_app_name = 2131296779;
        public static int more_app_size = 2131296780;
        public static int more_app_version = 2131296781;
        public static int more_image_view = 2131296782;
        public static int more_list = 2131296783;
        public static int more_simple_desc = 2131296784;

        public static int navigation_title = 2131296824;
        public static int new_post_button = 2131296828;
        public static int next_arrow = 2131296829;
        public static int ok = 2131296839;
        public static int openJD = 2131296842;
        public static int open_jingdong = 2131296843;
        public static int option_list = 2131296844;
        public static int option_menu_button = 2131296845;
        public static int page = 2131296852;
        public static int page_id = 2131296853;
        public static int page_index = 2131296854;
        public static int page_info = 2131296855;
        public static int page_number = 2131296856;
        public static int paiban = 2131296858;

        public static int pinyin1 = 2131296870;
        public static int pinyin2 = 2131296871;
        public static int poem_type = 2131296872;
        public static int post_list = 2131296876;
        public static int post_time = 2131296877;
        public static int previous_arrow = 2131296879;
        public static int productGrid = 2131296880;
        public static int progressBar = 2131296881;
        public static int prompt = 2131296884;
        public static int publish_button = 2131296885;
        public static int qq_button = 2131296886;
        public static int register_SMSCode = 2131296892;
        public static int register_code = 2131296893;

        public static int register_phoneNumber = 2131296894;
        public static int remove_favorite_button = 2131296895;
        public static int restore_purchase = 2131296896;
        public static int root_rl = 2131296903;
        public static int rotate_button = 2131296904;
        public static int row_1 = 2131296906;
        public static int row_2 = 2131296907;

        public static int row_3 = 2131296908;
        public static int sample_text = 2131296910;
        public static int saveImage = 2131296911;
        public static int save_button = 2131296912;

        public static int scrollView = 2131296921;

        public static int searchBox = 2131296923;
        public static int search_box = 2131296927;
        public static int search_button = 2131296928;

        public static int search_history = 2131296932;
        public static int search_result_grid = 2131296935;
        public static int search_settings_list = 2131296936;
        public static int search_tab = 2131296938;

        public static int second_row = 2131296953;

        public static int seperated_line = 2131296958;
        public static int seperator = 2131296959;
        public static int settingsList = 2131296960;
        public static int share = 2131296961;
        public static int share_button = 2131296962;

        public static int shiwen = 2131296965;
        public static int shiwen1 = 2131296966;

        public static int shiwen2 = 2131296967;
        public static int shiyi = 2131296968;
        public static int shuowen_bushou = 2131296973;
        public static int shuowen_bushou_image = 2131296974;
        public static int shuowen_bushou_text = 2131296975;
        public static int socail_register = 2131296985;
        public static int spinner = 2131296989;
        public static int stamp_image = 2131296999;

        public static int stamp_text = 2131297000;
       
        public static int store = 2131297010;
        public static int stroke_section = 2131297012;

        public static int stroke_select = 2131297013;
        public static int stroke_spinner = 2131297014;
        public static int summary = 2131297017;
        public static int swapButton = 2131297019;
        public static int switch_time_spinner = 2131297020;
        public static int switch_time_text = 2131297021;
        public static int switch_typeface = 2131297022;
        public static int tabstrip_font = 2131297024;

        public static int text = 2131297038;
        public static int textView = 2131297045;
        public static int textView1 = 2131297046;
        public static int textView2 = 2131297047;
        public static int textView3 = 2131297048;
        public static int textView4 = 2131297049;
        public static int third_row = 2131297062;
        public static int title = 2131297064;

        public static int title_bar = 2131297066;
        public static int top_bar = 2131297072;
        public static int top_bar_title = 2131297073;
        public static int top_menu = 2131297074;
        public static int topbar = 2131297076;

        public static int txt = 2131297086;
        public static int user_info_section = 2131297092;
        public static int version_type = 2131297093;
        public static int verticalText = 2131297094;
        public static int vertical_flip_button = 2131297095;
        public static int view_pager = 2131297100;
        public static int viewpager = 2131297106;
        public static int viewpager_font = 2131297107;
        public static int visibleImage = 2131297109;
        public static int visible_flag = 2131297110;
        public static int webView = 2131297112;
        public static int wechat_button = 2131297113;
        public static int weibo_button = 2131297114;
        public static int word = 2131297120;
        public static int word1 = 2131297121;
        public static int word2 = 2131297122;
        public static int wordText = 2131297123;
        public static int wordView = 2131297124;
        public static int word_area = 2131297125;
        public static int word_image = 2131297126;

        public static int words_grid = 2131297127;
        public static int xingjinzi = 2131297133;
        public static int xingjinzi_image = 2131297134;
        public static int xingjinzi_text = 2131297135;
        public static int yuantie = 2131297136;
        public static int zhuanshukoujue = 2131297137;
        public static int beitie_grid = 2131297138;
        public static int flip_flag = 2131297139;
        public static int font = 2131297140;

        private id() {
        }
    }

    public static final class integer {
        public static int max_count_history_on_search_fragment = 2131361831;

        public static int search_count_to_load_ads = 2131361853;

        private integer() {
        }
    }

    public static final class layout {
        public static int activity_login = 2131492892;
        public static int activity_main = 2131492893;
        public static int activity_main_no_ads = 2131492894;
        public static int alertdialog_version_compare = 2131492899;
        public static int bottombar = 2131492900;
        public static int dialog_verticletext = 2131492919;
        public static int dropdownitem_actionmenu = 2131492920;
        public static int dropdownitem_choosefont = 2131492921;
        public static int dropdownitem_chooseswitchtype = 2131492922;
        public static int fragment_about = 2131492923;
        public static int fragment_active = 2131492924;
        public static int fragment_ad = 2131492925;
        public static int fragment_advantage_of_premium = 2131492926;
        public static int fragment_beitie_common = 2131492927;
        public static int fragment_beitie_desc = 2131492928;
        public static int fragment_beitie_search = 2131492929;
        public static int fragment_beitiepage = 2131492930;
        public static int fragment_bookmark = 2131492931;
        public static int fragment_bushou_search = 2131492932;
        public static int fragment_buy = 2131492933;
        public static int fragment_can_not_display_seal_script = 2131492934;
        public static int fragment_choose_font = 2131492935;
        public static int fragment_choose_text = 2131492936;
        public static int fragment_compare = 2131492937;
        public static int fragment_erzixingjin = 2131492939;
        public static int fragment_erzixingjin_detail = 2131492940;
        public static int fragment_erzixingjin_viewpager = 2131492941;
        public static int fragment_favorite = 2131492942;
        public static int fragment_favorite_beitie = 2131492943;
        public static int fragment_feedback = 2131492944;
        public static int fragment_forum = 2131492945;
        public static int fragment_help = 2131492946;
        public static int fragment_history = 2131492947;
        public static int fragment_history_beitie = 2131492948;
        public static int fragment_history_detail = 2131492949;
        public static int fragment_home = 2131492950;
        public static int fragment_linmo = 2131492951;
        public static int fragment_linmo_settings = 2131492952;
        public static int fragment_main = 2131492953;
        public static int fragment_mine = 2131492955;
        public static int fragment_more = 2131492956;
        public static int fragment_new_post = 2131492957;
        public static int fragment_pinyin_search = 2131492959;
        public static int fragment_preview = 2131492960;
        public static int fragment_registerapp = 2131492962;
        public static int fragment_search_settings = 2131492963;
        public static int fragment_search_tab = 2131492964;
        public static int fragment_searchsettingsfontcolor = 2131492965;
        public static int fragment_settings = 2131492966;
        public static int fragment_shop = 2131492967;
        public static int fragment_shuowenbushou = 2131492968;
        public static int fragment_shuowenbushou_chapter = 2131492969;
        public static int fragment_shuowenbushou_detail = 2131492970;
        public static int fragment_shuowenbushou_word = 2131492971;
        public static int fragment_singlebushou = 2131492972;
        public static int fragment_singlehanzi = 2131492973;
        public static int fragment_stamp = 2131492974;
        public static int fragment_store = 2131492975;
        public static int fragment_store_home = 2131492976;
        public static int fragment_verticaltext = 2131492977;
        public static int fragment_webview = 2131492978;
        public static int fragment_zhuanshukoujue = 2131492979;
        public static int griditem_beitie = 2131492980;
        public static int griditem_bushou = 2131492981;
        public static int griditem_choose_font = 2131492982;
        public static int griditem_erzixingjin = 2131492983;
        public static int griditem_forum = 2131492984;
        public static int griditem_forum_image_adapter = 2131492985;
        public static int griditem_hanzi_in_singlebushou = 2131492986;
        public static int griditem_image_picker_preview = 2131492987;
        public static int griditem_search_history = 2131492988;
        public static int griditem_shuowenbushou = 2131492989;
        public static int listitem_beitie = 2131492990;
        public static int listitem_bookmark = 2131492991;
        public static int listitem_buy = 2131492992;
        public static int listitem_common = 2131492993;
        public static int listitem_favorite = 2131492994;
        public static int listitem_favorite_beitie = 2131492995;
        public static int listitem_history = 2131492996;
        public static int listitem_mine_endtext = 2131492997;
        public static int listitem_mine_extensible = 2131492998;
        public static int listitem_mine_single = 2131492999;
        public static int listitem_more = 2131493000;
        public static int listitem_shuowenbushou = 2131493001;
        public static int recycleritem_beitie_page_index = 2131493074;
        public static int recycleritem_vertialtext = 2131493075;
        public static int spinneritem_choosefont = 2131493079;
        public static int spinneritem_choosefont_linmo = 2131493080;
        public static int spinneritem_chooseswitchtype = 2131493081;
        public static int spinneritem_fontcolor = 2131493082;
        public static int viewpager_beitie = 2131493084;
        public static int viewpager_bushouhanzi = 2131493085;
        public static int viewpager_favoritehanzi = 2131493086;
        public static int viewpager_forum_image = 2131493087;
        public static int viewpager_new_post = 2131493088;
        public static int viewpager_shuowenbushou_page = 2131493089;
        public static int viewpager_shuowenbushou_word = 2131493090;
        public static int fragment_search = 2131493091;

        private layout() {
        }
    }

    public static final class menu {
        public static int contextmenu_bookmark_listview = 2131623937;
        public static int menu_beitie_desc = 2131623938;
        public static int menu_beitie_favorite = 2131623939;
        public static int menu_beitie_fullimage = 2131623940;
        public static int menu_bookmark = 2131623941;
        public static int menu_search = 2131623942;
        public static int menu_verticaltext = 2131623943;
        public static int menu_xingjizi = 2131623944;

        private menu() {
        }
    }

    public static final class string {
        public static int about = 2131951643;
        public static int active = 2131951644;
        public static int active_prompt = 2131951645;
        public static int active_success = 2131951646;
        public static int add_bookmark = 2131951647;
        public static int add_bookmark_failed = 2131951648;
        public static int add_bookmark_success = 2131951649;
        public static int add_to_favorite = 2131951650;
        public static int add_to_favorite_failed = 2131951651;
        public static int add_to_favorite_success = 2131951652;
        public static int advantage_of_premium = 2131951653;

        public static int all = 2131951655;
        public static int already_copy_to_clipboard = 2131951656;
        public static int already_exists = 2131951657;
        public static int already_first_one = 2131951658;
        public static int already_last_one = 2131951659;
        public static int already_latest_version = 2131951660;
        public static int already_purchased = 2131951661;

        public static int app_name = 2131951663;

        public static int author_list = 2131951665;
        public static int auto_save_picture = 2131951666;
        public static int auto_switch_interval = 2131951667;
        public static int auto_switch_word = 2131951668;
        public static int background_grid = 2131951669;
        public static int baifen = 2131951670;
        public static int banner_ad_unit_id = 2131951671;

        public static int base64EncodingPublicKey = 2131951672;
        public static int beitie = 2131951673;
        public static int beitie_favorite_empty_prompt = 2131951674;

        public static int beitie_need_buy = 2131951675;
        public static int beitie_view_history_empty_prompt = 2131951676;
        public static int bihua_1 = 2131951677;
        public static int bihua_10 = 2131951678;
        public static int bihua_11 = 2131951679;
        public static int bihua_2 = 2131951680;
        public static int bihua_3 = 2131951681;
        public static int bihua_4 = 2131951682;
        public static int bihua_5 = 2131951683;
        public static int bihua_6 = 2131951684;
        public static int bihua_7 = 2131951685;
        public static int bihua_8 = 2131951686;
        public static int bihua_9 = 2131951687;
        public static int bold = 2131951688;
        public static int bookmark = 2131951689;
        public static int bookmark_empty_prompt = 2131951690;
        public static int bookmark_exists = 2131951691;

        public static int bushou_search = 2131951698;
        public static int buy = 2131951707;

        public static int buy_font_message = 2131951708;
        public static int buy_now = 2131951709;
        public static int buy_premium_to_continue = 2131951710;

        public static int can_not_display_seal_script = 2131951711;
        public static int cancel = 2131951712;
        public static int check_for_update_url = 2131951716;
        public static int check_update = 2131951717;
        public static int choose_font = 2131951718;

        public static int choose_text = 2131951719;
        public static int cihuang = 2131951720;
        public static int clear = 2131951721;
        public static int click_here_to_search = 2131951723;
        public static int close = 2131951724;
        public static int close_dialog = 2131951725;

        public static int compare_search = 2131951744;
        public static int delete = 2131951746;
        public static int delete_all = 2131951747;

        public static int delete_all_beitie_favorite = 2131951748;
        public static int delete_all_bookmark_message = 2131951749;
        public static int delete_all_favorite_message = 2131951750;
        public static int delete_current_favoriete_message = 2131951751;
        public static int duyin = 2131951752;
        public static int eighteen = 2131951753;

        public static int error_gif = 2131951757;
       
        public static int favorite = 2131951773;
        public static int favorite_alreay_exists = 2131951774;
        public static int favorite_empty_prompt = 2131951775;

        public static int feedback = 2131951776;
        public static int feedback_send_failed = 2131951777;
        public static int feedback_send_success = 2131951778;
        public static int feedback_sending = 2131951779;

        public static int fetching = 2131951780;
        public static int five_words_example = 2131951781;

        public static int font = 2131951782;
        public static int font_color = 2131951783;
        public static int font_size = 2131951784;
        public static int forum = 2131951785;
        public static int four_words = 2131951786;

        public static int four_words_example = 2131951787;
        public static int free_version = 2131951788;
        public static int from = 2131951789;
        public static int get_active_code = 2131951790;
        public static int google_billing_unavailable = 2131951791;

        public static int grid = 2131951792;
        public static int help = 2131951793;

        public static int hide_background = 2131951794;
        public static int hide_shiwen = 2131951796;
        public static int history = 2131951797;

        public static int home = 2131951798;
        public static int huaqing = 2131951799;

        public static int input = 2131951801;
        public static int input_word_to_search = 2131951802;

        public static int interstitial_ad_unit_id = 2131951803;
        public static int jilumeihaoshike = 2131951805;
        public static int jing_grid = 2131951806;
        public static int jingdongKey = 2131951807;
        public static int jingdongSecret = 2131951808;

        public static int kou_grid = 2131951809;

        public static int latest_search = 2131951810;
        public static int line_style = 2131951811;
        public static int linmo = 2131951812;

        public static int literal_version = 2131951817;
        public static int login = 2131951819;
        public static int logout = 2131951820;

        public static int median = 2131951854;
        public static int mi_grid = 2131951855;
        public static int mine = 2131951856;
        
        public static int mirrored = 2131951857;
        public static int mohei = 2131951858;
        public static int more_apps = 2131951859;
        public static int more_mark = 2131951860;
        public static int need_album_permission = 2131951928;

        public static int no = 2131951929;
        public static int no_author = 2131951930;
        public static int no_grid = 2131951931;
        public static int no_network_connection = 2131951932;

        public static int normal = 2131951934;
        public static int not_found = 2131951935;
        public static int note = 2131951936;
        public static int nothing_in_purchase_list = 2131951937;

        public static int num_of_beitie = 2131951941;
        public static int num_of_font = 2131951942;

        public static int ok = 2131951950;
        public static int one_time_buy = 2131951951;
        public static int only_first_5_pages = 2131951952;
        public static int only_one_word_is_allowed = 2131951953;
        public static int page = 2131951954;
        public static int pages = 2131951955;
        public static int paid_version = 2131951956;
        public static int place_holder = 2131951970;
        public static int platform = 2131951971;
        public static int please_input_Chinese = 2131951972;
        public static int please_input_Chinese_without_punctuation = 2131951973;
        public static int please_input_active_code = 2131951974;
        public static int please_input_phone_number = 2131951975;
        public static int please_input_shujia_or_beitie = 2131951976;
        public static int please_input_sms_code = 2131951977;
        public static int please_input_something = 2131951978;
        public static int please_input_your_feedback = 2131951979;
        public static int please_intput_text = 2131951980;
        public static int please_login = 2131951981;
        public static int please_write_something = 2131951982;
        public static int premium_version = 2131951983;
        public static int press_again_to_quit = 2131951984;
        public static int preview_peom_name = 2131951985;
        public static int prompt_message = 2131951986;
        public static int publish = 2131951987;
        public static int purchase_failed = 2131951988;
        public static int purchase_success = 2131951989;
        public static int purchase_to_use = 2131951990;
        public static int purchased = 2131951991;

        public static int register = 2131951994;
        public static int register_code_in_use = 2131951995;
        public static int register_code_not_exists = 2131951996;
        public static int registering = 2131951997;
        public static int remove_ads = 2131951998;
        public static int remove_favorite_success = 2131951999;
        public static int restore_failed = 2131952000;
        public static int restore_purchase = 2131952001;
        public static int restore_purchase_success = 2131952002;
        public static int save = 2131952010;

        public static int save_failed = 2131952011;
        public static int save_failed_by_permission = 2131952012;

        public static int save_image = 2131952013;
        public static int saved_to_albumn = 2131952014;
        public static int search = 2131952015;
        public static int search_history_empty = 2131952016;
        public static int send = 2131952021;
        public static int server_error = 2131952022;
        public static int set_system_font_default = 2131952023;
        public static int settings = 2131952024;
        public static int seven_words_example = 2131952025;
        public static int share = 2131952026;
        public static int share_failed_by_permission = 2131952027;
        public static int share_image = 2131952028;
        public static int shilv = 2131952029;
        public static int shiqing = 2131952030;
        public static int shiwen_not_found = 2131952031;
        public static int shiyi = 2131952032;
        public static int shuowen_bushou = 2131952033;
        public static int shuowenbushou_1 = 2131952034;
        public static int shuowenbushou_10 = 2131952035;
        public static int shuowenbushou_11 = 2131952036;
        public static int shuowenbushou_12 = 2131952037;
        public static int shuowenbushou_13 = 2131952038;

        public static int shuowenbushou_14 = 2131952039;

        public static int shuowenbushou_15 = 2131952040;
        public static int shuowenbushou_2 = 2131952041;
        public static int shuowenbushou_3 = 2131952042;
        public static int shuowenbushou_4 = 2131952043;
        public static int shuowenbushou_5 = 2131952044;
        public static int shuowenbushou_6 = 2131952045;
        public static int shuowenbushou_7 = 2131952046;
        public static int shuowenbushou_8 = 2131952047;
        public static int shuowenbushou_9 = 2131952048;
        public static int shuxiang_paiban = 2131952049;

        public static int six_words_example = 2131952052;
        public static int stamp = 2131952053;

        public static int store = 2131952055;
        public static int stroke = 2131952056;
        public static int studio_name = 2131952057;
        public static int tenghuang = 2131952058;
        public static int thanks_for_your_feedback = 2131952059;
        public static int thin = 2131952060;

        public static int three = 2131952061;
        public static int tian_grid = 2131952062;

        public static int try_it = 2131952066;
        public static int unknown_error = 2131952067;
        public static int unpurchased = 2131952068;
        public static int update_now = 2131952069;
        public static int version_need_to_buy = 2131952070;
        public static int view_details = 2131952071;
        public static int want_to_delete_all_favorite = 2131952072;
        public static int want_to_delete_all_history = 2131952073;
        public static int warning = 2131952074;

        public static int weibo_name = 2131952076;
        public static int weichat_account = 2131952077;

        public static int words_list = 2131952078;

        public static int write_content = 2131952079;
        public static int xingjinzi = 2131952080;
        public static int xionghuang = 2131952081;
        public static int yanghong = 2131952082;
        public static int yangyisun = 2131952083;
        public static int yanzhi = 2131952084;
        public static int yes = 2131952085;
        public static int yinzhu = 2131952086;
        public static int zheshi = 2131952087;
        public static int zhuanshukoujue = 2131952088;
        public static int zhupiao = 2131952089;
        public static int zhusha = 2131952090;
        public static int get_beitie_by_shuti_url = 2131952091;
        public static int insert_history_url = 2131952092;
        public static int insert_install_count_url = 2131952093;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2132017161;
        public static int AppTheme_NoActionBar = 2132017162;
        public static int Custom = 2132017438;
        public static int TabLayoutStyle = 2132017547;
        public static int textAppearanceButton = 2132018261;

        private style() {
        }
    }
    
    public static final class xml {
        public static int file_paths_private = 2132148226;
        public static int file_paths_public = 2132148227;
        
        private xml() {}
    }
}
