package com.daldefen.android.memory.library;

public final class R {

    public static final class anim {

        public static final int card_flip_back = 2130968576;
        public static final int card_flip_over = 2130968577;

        public anim() {
        }
    }

    public static final class array {

        public static final int MATCH_DESCRIPTION_ARRAY = 2131296257;
        public static final int MATCH_TITLE_ARRAY = 2131296256;

        public array() {
        }
    }

    public static final class attr {

        public attr() {
        }
    }

    public static final class color {

        public static final int BackgroundColor = 2131165188;
        public static final int CurrentPlayerBack = 2131165184;
        public static final int CurrentPlayerText = 2131165185;
        public static final int OtherPlayerBack = 2131165186;
        public static final int OtherPlayerText = 2131165187;

        public color() {
        }
    }

    public static final class drawable {

        public static final int back = 2130837504;
        public static final int card_1 = 2130837505;
        public static final int card_10 = 2130837506;
        public static final int card_11 = 2130837507;
        public static final int card_12 = 2130837508;
        public static final int card_13 = 2130837509;
        public static final int card_14 = 2130837510;
        public static final int card_15 = 2130837511;
        public static final int card_16 = 2130837512;
        public static final int card_17 = 2130837513;
        public static final int card_18 = 2130837514;
        public static final int card_19 = 2130837515;
        public static final int card_2 = 2130837516;
        public static final int card_20 = 2130837517;
        public static final int card_21 = 2130837518;
        public static final int card_22 = 2130837519;
        public static final int card_23 = 2130837520;
        public static final int card_24 = 2130837521;
        public static final int card_25 = 2130837522;
        public static final int card_26 = 2130837523;
        public static final int card_27 = 2130837524;
        public static final int card_28 = 2130837525;
        public static final int card_29 = 2130837526;
        public static final int card_3 = 2130837527;
        public static final int card_30 = 2130837528;
        public static final int card_31 = 2130837529;
        public static final int card_32 = 2130837530;
        public static final int card_33 = 2130837531;
        public static final int card_34 = 2130837532;
        public static final int card_35 = 2130837533;
        public static final int card_36 = 2130837534;
        public static final int card_4 = 2130837535;
        public static final int card_5 = 2130837536;
        public static final int card_6 = 2130837537;
        public static final int card_7 = 2130837538;
        public static final int card_8 = 2130837539;
        public static final int card_9 = 2130837540;
        public static final int icon = 2130837541;
        public static final int image_1 = 2130837542;
        public static final int image_10 = 2130837543;
        public static final int image_11 = 2130837544;
        public static final int image_12 = 2130837545;
        public static final int image_13 = 2130837546;
        public static final int image_14 = 2130837547;
        public static final int image_15 = 2130837548;
        public static final int image_16 = 2130837549;
        public static final int image_17 = 2130837550;
        public static final int image_18 = 2130837551;
        public static final int image_19 = 2130837552;
        public static final int image_2 = 2130837553;
        public static final int image_20 = 2130837554;
        public static final int image_21 = 2130837555;
        public static final int image_22 = 2130837556;
        public static final int image_23 = 2130837557;
        public static final int image_24 = 2130837558;
        public static final int image_25 = 2130837559;
        public static final int image_26 = 2130837560;
        public static final int image_27 = 2130837561;
        public static final int image_28 = 2130837562;
        public static final int image_29 = 2130837563;
        public static final int image_3 = 2130837564;
        public static final int image_30 = 2130837565;
        public static final int image_31 = 2130837566;
        public static final int image_32 = 2130837567;
        public static final int image_33 = 2130837568;
        public static final int image_34 = 2130837569;
        public static final int image_35 = 2130837570;
        public static final int image_36 = 2130837571;
        public static final int image_4 = 2130837572;
        public static final int image_5 = 2130837573;
        public static final int image_6 = 2130837574;
        public static final int image_7 = 2130837575;
        public static final int image_8 = 2130837576;
        public static final int image_9 = 2130837577;

        public drawable() {
        }
    }

    public static final class id {

        public static final int Difficulty = 2131427331;
        public static final int Difficulty1 = 2131427332;
        public static final int Difficulty2 = 2131427333;
        public static final int Difficulty3 = 2131427334;
        public static final int Difficulty4 = 2131427335;
        public static final int Difficulty5 = 2131427336;
        public static final int Exit = 2131427343;
        public static final int Help = 2131427341;
        public static final int Sound = 2131427342;
        public static final int Start = 2131427337;
        public static final int StartOnePlayer = 2131427338;
        public static final int StartTwoPlayer = 2131427340;
        public static final int StartVsComputer = 2131427339;
        public static final int gameFrameLayout = 2131427328;
        public static final int matchFrameLayout = 2131427329;
        public static final int matchSpinner = 2131427330;

        public id() {
        }
    }

    public static final class layout {

        public static final int gameboard = 2130903040;
        public static final int high_scores = 2130903041;
        public static final int main = 2130903042;
        public static final int match_result = 2130903043;
        public static final int test_dialog = 2130903044;

        public layout() {
        }
    }

    public static final class menu {

        public static final int options_menu = 2131361792;

        public menu() {
        }
    }

    public static final class raw {

        public static final int computermatches = 2131034112;
        public static final int computerwins = 2131034113;
        public static final int deal = 2131034114;
        public static final int flip = 2131034115;
        public static final int nomatch = 2131034116;
        public static final int playermatches = 2131034117;
        public static final int playerwins = 2131034118;
        public static final int startgame = 2131034119;

        public raw() {
        }
    }

    public static final class string {

        public static final int BAD_GAME = 2131099678;
        public static final int CLOSE_BUTTON = 2131099666;
        public static final int GAME_OVER_OK = 2131099671;
        public static final int GAME_OVER_TITLE = 2131099670;
        public static final int GOOD_GAME = 2131099677;
        public static final int HELP_OK_BUTTON = 2131099668;
        public static final int HELP_TEXT = 2131099665;
        public static final int HELP_TITLE = 2131099669;
        public static final int IMAGES_ENABLED = 2131099679;
        public static final int LABEL_PLAYER1 = 2131099654;
        public static final int LABEL_PLAYER2 = 2131099655;
        public static final int MENU_ITEM_DIFFICULTY = 2131099659;
        public static final int MENU_ITEM_DIFFICULTY_1 = 2131099660;
        public static final int MENU_ITEM_DIFFICULTY_2 = 2131099661;
        public static final int MENU_ITEM_DIFFICULTY_3 = 2131099662;
        public static final int MENU_ITEM_DIFFICULTY_4 = 2131099663;
        public static final int MENU_ITEM_DIFFICULTY_5 = 2131099664;
        public static final int MENU_ITEM_EXIT = 2131099650;
        public static final int MENU_ITEM_HELP = 2131099667;
        public static final int MENU_ITEM_ONE_PLAYER = 2131099656;
        public static final int MENU_ITEM_SOUND_OFF = 2131099653;
        public static final int MENU_ITEM_SOUND_ON = 2131099652;
        public static final int MENU_ITEM_START = 2131099651;
        public static final int MENU_ITEM_TWO_PLAYER = 2131099658;
        public static final int MENU_ITEM_VS_COMPUTER = 2131099657;
        public static final int PLAYER_1_SCORE = 2131099672;
        public static final int PLAYER_1_WINS = 2131099674;
        public static final int PLAYER_2_SCORE = 2131099673;
        public static final int PLAYER_2_WINS = 2131099675;
        public static final int TIE_GAME = 2131099676;
        public static final int app_name = 2131099649;
        public static final int hello = 2131099648;

        public string() {
        }
    }

    public static final class style {

        public static final int LabelFont = 2131230720;

        public style() {
        }
    }


    public R() {
    }
}
