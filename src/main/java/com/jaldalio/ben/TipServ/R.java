package com.jaldalio.ben.TipServ;

public final class R {
    public static final class array {
        public static final int roundingtypes=0x7f050001;
        public static final int servicetypes=0x7f050000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f040002;
        public static final int red=0x7f040003;
        public static final int white=0x7f040000;
        public static final int yellow=0x7f040001;
    }
    public static final class drawable {
        public static final int edittextbg=0x7f020000;
        public static final int edittextbg_focus=0x7f020001;
        public static final int edittextstyle=0x7f020002;
        public static final int icon=0x7f020003;
        public static final int info=0x7f020004;
        public static final int linedpaper=0x7f020005;
        public static final int linedpaper2=0x7f020006;
        public static final int linedpapersettings=0x7f020007;
        public static final int radio=0x7f020008;
        public static final int radio_down=0x7f020009;
        public static final int radio_down_focus=0x7f02000a;
        public static final int radio_focus=0x7f02000b;
        public static final int radiostyle=0x7f02000c;
        public static final int settings=0x7f02000d;
    }
    public static final class id {
        public static final int LinearLayout01=0x7f080003;
        public static final int LinearLayout02=0x7f080025;
        public static final int RelativeLayout01=0x7f080024;
        public static final int ScrollView01=0x7f080002;
        public static final int TableLayout=0x7f08002f;
        public static final int TableLayout01=0x7f08000b;
        public static final int TableLayout02=0x7f080019;
        public static final int TableLayout2=0x7f080035;
        public static final int TableRow01=0x7f08000c;
        public static final int TableRow011=0x7f08002a;
        public static final int TableRow02=0x7f08000f;
        public static final int TableRow03=0x7f080012;
        public static final int TableRow04=0x7f080015;
        public static final int TableRow05=0x7f08001a;
        public static final int TableRow06=0x7f08001d;
        public static final int TableRow07=0x7f080020;
        public static final int TableRow08=0x7f08002d;
        public static final int TextView01=0x7f080004;
        public static final int TextView02=0x7f080007;
        public static final int TextView03=0x7f080028;
        public static final int TextView04=0x7f080029;
        public static final int TopLayoutMain=0x7f080001;
        public static final int View1=0x7f080026;
        public static final int about=0x7f080039;
        public static final int ad=0x7f080023;
        public static final int btnCancel=0x7f080037;
        public static final int btnClear=0x7f08000a;
        public static final int btnGetTip=0x7f080009;
        public static final int btnRoundingType=0x7f08002c;
        public static final int btnSave=0x7f080036;
        public static final int btnServiceType=0x7f08002b;
        public static final int lblBillTotal=0x7f08001c;
        public static final int lblBillTotalLabel=0x7f08001b;
        public static final int lblTip=0x7f08001f;
        public static final int lblTipLabel=0x7f08001e;
        public static final int lblTipRate=0x7f080017;
        public static final int lblTotal=0x7f080022;
        public static final int lblTotalLabel=0x7f080021;
        public static final int line=0x7f080018;
        public static final int mainLayout=0x7f080027;
        public static final int mainView=0x7f080000;
        public static final int radBad=0x7f08000d;
        public static final int radGood=0x7f080013;
        public static final int radGreat=0x7f080016;
        public static final int radNormal=0x7f080010;
        public static final int radRoundNone=0x7f08000e;
        public static final int radRoundTip=0x7f080011;
        public static final int radRoundTotal=0x7f080014;
        public static final int settings=0x7f080038;
        public static final int settingsTitle=0x7f08002e;
        public static final int tableRow1=0x7f080005;
        public static final int txtBadService=0x7f080030;
        public static final int txtDivider=0x7f080008;
        public static final int txtGoodService=0x7f080032;
        public static final int txtGreatService=0x7f080033;
        public static final int txtNormalService=0x7f080031;
        public static final int txtTotal=0x7f080006;
        public static final int useNewTheme=0x7f080034;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int main=0x7f030001;
        public static final int main2=0x7f030002;
        public static final int mainsmall=0x7f030003;
        public static final int settings=0x7f030004;
    }
    public static final class menu {
        public static final int menu=0x7f070000;
    }
    public static final class string {
        public static final int about_caption=0x7f060011;
        public static final int about_label=0x7f06000f;
        public static final int about_message=0x7f060012;
        public static final int about_shortcut=0x7f060010;
        public static final int app_name=0x7f060001;
        public static final int badservicerate=0x7f060016;
        public static final int billTotal=0x7f06000c;
        public static final int calc=0x7f060002;
        public static final int cancel=0x7f060015;
        public static final int clear=0x7f06000b;
        public static final int goodservicerate=0x7f060018;
        public static final int greatservicerate=0x7f060019;
        public static final int normalservicerate=0x7f060017;
        public static final int roundNone=0x7f06001a;
        public static final int roundTip=0x7f060007;
        public static final int roundTotal=0x7f060008;
        public static final int roundedTip=0x7f06001b;
        public static final int roundedTipEach=0x7f06001d;
        public static final int roundedTotal=0x7f06001c;
        public static final int roundedTotalEach=0x7f060020;
        public static final int save=0x7f060014;
        public static final int serviceBad=0x7f060003;
        public static final int serviceGood=0x7f060005;
        public static final int serviceGreat=0x7f060006;
        public static final int serviceNormal=0x7f060004;
        public static final int settingsTitle=0x7f060013;
        public static final int settings_label=0x7f06000d;
        public static final int settings_shortcut=0x7f06000e;
        public static final int tipLabel=0x7f060009;
        public static final int tipLabelEach=0x7f06001e;
        public static final int title=0x7f060000;
        public static final int totalLabel=0x7f06000a;
        public static final int totalLabelEach=0x7f06001f;
    }
}
