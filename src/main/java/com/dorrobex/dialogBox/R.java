package com.dorrobex.dialogBox;

public final class R {
    private R() {}

    public static final class anim {
        public static final int dialog_box_enter_anim = 0x7f010000;
        public static final int dialog_box_exit_anim = 0x7f010001;

        private anim() {}
    }

    public static final class drawable {
        public static final int add_btn_bg = 0x7f060000;
        public static final int mid_edit_bg = 0x7f060023;
        public static final int subtract_btn_bg = 0x7f060051;

        private drawable() {}
    }

    public static final class id {
        public static final int addBtn = 0x7f070015;
        public static final int bottomBorder = 0x7f070027;
        public static final int bottomBtn = 0x7f070028;
        public static final int bottomBtnGroup = 0x7f070029;
        public static final int bottomBtnLayout = 0x7f07002a;
        public static final int bottomBtns = 0x7f07002b;
        public static final int bottomBtnsLayout = 0x7f07002c;
        public static final int bottomDivider = 0x7f07002d;
        public static final int bottomLayout = 0x7f07002e;
        public static final int btn = 0x7f07002f;
        public static final int btnBetweenDivider = 0x7f070030;
        public static final int btnContainer = 0x7f070031;
        public static final int btnGroup = 0x7f070032;
        public static final int btnTopDivider = 0x7f070033;
        public static final int cancelBtn = 0x7f070037;
        public static final int centerBorder = 0x7f07003b;
        public static final int centerList = 0x7f07003c;
        public static final int containerLayout = 0x7f07003e;
        public static final int contentText = 0x7f07003f;
        public static final int contentsLayout = 0x7f070042;
        public static final int cutline = 0x7f070043;
        public static final int dialogLayout = 0x7f070044;
        public static final int dialogTitle = 0x7f070045;
        public static final int dialogTitleTxt = 0x7f070046;
        public static final int dividedLine = 0x7f070048;
        public static final int downLine = 0x7f07004b;
        public static final int editLine = 0x7f07004d;
        public static final int enterBtn = 0x7f070050;
        public static final int iconImage = 0x7f07005f;
        public static final int inputEdit = 0x7f07006b;
        public static final int inputLayout = 0x7f07006c;
        public static final int itemImage = 0x7f07006f;
        public static final int itemText = 0x7f070070;
        public static final int item_icon = 0x7f070071;
        public static final int item_text = 0x7f070073;
        public static final int keyText = 0x7f070074;
        public static final int left = 0x7f070077;
        public static final int leftBorder = 0x7f070078;
        public static final int leftBtn = 0x7f070079;
        public static final int listContainer = 0x7f07007d;
        public static final int listContentEdit = 0x7f07007e;
        public static final int listTitleTv = 0x7f07007f;
        public static final int mainText = 0x7f070082;
        public static final int maskLayout = 0x7f070084;
        public static final int messageShowText = 0x7f070088;
        public static final int msgText = 0x7f07008a;
        public static final int okBtn = 0x7f070094;
        public static final int popupList = 0x7f0700a0;
        public static final int receiptList = 0x7f0700cb;
        public static final int right = 0x7f0700ce;
        public static final int rightBorder = 0x7f0700cf;
        public static final int rightBtn = 0x7f0700d0;
        public static final int sceneList = 0x7f0700df;
        public static final int scrollContainer = 0x7f0700e0;
        public static final int scrollLayout = 0x7f0700e1;
        public static final int shareGrid = 0x7f0700ef;
        public static final int showImage = 0x7f0700f0;
        public static final int splitBorder = 0x7f0700f2;
        public static final int subText = 0x7f0700f4;
        public static final int subtractBtn = 0x7f0700f6;
        public static final int text = 0x7f0700f9;
        public static final int titleIcon = 0x7f070102;
        public static final int titleInput = 0x7f070103;
        public static final int titleLayout = 0x7f070104;
        public static final int titleText = 0x7f070105;
        public static final int topBorder = 0x7f07010a;
        public static final int topDivider = 0x7f07010b;
        public static final int topImage = 0x7f07010c;
        public static final int upLine = 0x7f070113;
        public static final int valueText = 0x7f070116;
        public static final int webDialogLayout = 0x7f07011a;
        public static final int webView = 0x7f07011b;

        private id() {}
    }

    public static final class layout {
        public static final int actionmenu_item_layout = 0x7f090000;
        public static final int dialog_box_actionmenu_layout = 0x7f090003;
        public static final int dialog_box_alert_layout = 0x7f090004;
        public static final int dialog_box_amount_layout = 0x7f090005;
        public static final int dialog_box_confirm_layout = 0x7f090006;
        public static final int dialog_box_discount_layout = 0x7f090007;
        public static final int dialog_box_evaluation_layout = 0x7f090008;
        public static final int dialog_box_input_layout = 0x7f090009;
        public static final int dialog_box_inputbox_layout = 0x7f09000a;
        public static final int dialog_box_list_layout = 0x7f09000b;
        public static final int dialog_box_multi_line_menu_layout = 0x7f09000c;
        public static final int dialog_box_multi_line_menu_row_layout = 0x7f09000d;
        public static final int dialog_box_popupalert_layout = 0x7f09000e;
        public static final int dialog_box_raffle_layout = 0x7f09000f;
        public static final int dialog_box_receipt_layout = 0x7f090010;
        public static final int dialog_box_scene_layout = 0x7f090011;
        public static final int dialog_box_sendmessage_layout = 0x7f090012;
        public static final int dialog_box_share_layout = 0x7f090013;
        public static final int dialog_box_taskplan_layout = 0x7f090014;
        public static final int dialog_box_tips_layout = 0x7f090015;
        public static final int dialog_box_webview_layout = 0x7f090016;
        public static final int item_dialog_list_layout = 0x7f090019;
        public static final int menu_list_item_layout = 0x7f09001f;
        public static final int mn_popups_layout = 0x7f090020;
        public static final int mo_demo_main_activity = 0x7f090021;
        public static final int receipt_item_layout = 0x7f090047;
        public static final int scene_dialog_item_layout = 0x7f090048;
        public static final int share_item_layout = 0x7f090049;
        public static final int taskplan_item_layout = 0x7f09004a;
        public static final int tip_bottom_item_layout = 0x7f09004b;

        private layout() {}
    }

    public static final class style {
        public static final int dialogBox = 0x7f0d000f;
        public static final int dialogWindowAnim = 0x7f0d0010;

        private style() {}
    }
}
