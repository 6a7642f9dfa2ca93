/*
 * Holds the app's shared constants: index ranges for stopwatches and button layouts, table column
 * positions, screen, display and graph styles, lap kinds, read/write targets and option choices.
 * Values are grouped in nested static classes, and many groups end with a Count or count field
 * equal to the number of index values above it, so a Count-sized array has exactly one slot per
 * index.
 */
package jp.co.ralsafen.nsdev.multistopwatchdx;

/**************************************************************************************************
 * 定数定義
 **************************************************************************************************
 */

public final class PgCommonConstants {

    //-- 広告表示間隔
    static public class InterstitialAd{
        public final static int iOpenCount = 2;
    }
    //-- *.csvファイルとしてタイマー情報を出力する時のファイル種別
    static final String MIME_TYPE_CSV = "text/csv";
    /**
     * Field separator that goes with MIME_TYPE_CSV for the CSV text.
     */
    static final String sKanma = ",";
    static final int COUNTER_COUNT_MAX = 10;
    static final int TEXT_SIZE_MAX = 100;
    //-- タイトル最大文字数
    static final int TITLE_MAX_LENGTH = 5;
    //-- 動画リワードのタイマー間隔（ミリ秒）
    static public class videoreward {
        /**
         * 1000 ms, so this timer interval is one second.
         */
        public final static int timer_millisec = 1000;
    }

    //-- 効果音の種別
    static public class WaveStyle {
        public static final int int_Wav_Start = 0;
        public static final int int_Wav_Lap = 1;
    }


    //------------------------------------------
    //- 時間のスタイル
    //------------------------------------------
    static public class TimeDispStyle {
        /**
         * The names follow date pattern letters: H hours, mm minutes, ss seconds, SSS
         * milliseconds. Count 5 covers values 0 to 4.
         */
        public static final int style_H_mm_ss_SSS = 0;
        public static final int style_mm_ss_SSS = 1;
        public static final int style_ss_SSS = 2;
        public static final int style_H_mm_ss = 3;
        public static final int style_mm_ss = 4;
        public static final int Count = 5;
    }

    //---------------------------
    //- タイマー
    //---------------------------
    static public class StopwatchStyle {
        /**
         * Numbered from 1, unlike the zero-based IDNo and SwLayoutNo indexes.
         */
        public static final int Style_1 = 1;
        public static final int Style_2 = 2;
        public static final int Style_3 = 3;
        public static final int Style_4 = 4;
        public static final int Style_5 = 5;
        public static final int Style_6 = 6;
        public static final int Style_7 = 7;
        public static final int Style_8 = 8;
        public static final int Style_9 = 9;
        public static final int Style_10 = 10;
    }

    //-- ストップウォッチ（No.1）からNo.NoLastまでの配列定義
    static public class IDNo {
        /**
         * Zero-based indexes: No1 to No10 map to 0 to 9, NoLast is 10, and Count 11 is the total
         * including NoLast.
         */
        public static final int No1 = 0;
        public static final int No2 = 1;
        public static final int No3 = 2;
        public static final int No4 = 3;
        public static final int No5 = 4;
        public static final int No6 = 5;
        public static final int No7 = 6;
        public static final int No8 = 7;
        public static final int No9 = 8;
        public static final int No10 = 9;
        public static final int NoLast = 10;
        public static final int Count = 11;
    }

    //-- ストップウォッチ・メインテーブル定義
    //   テーブル列各属性（Column）割り当て
    static public class MainTableColNo {
        /**
         * Data columns alternate with spacer columns, so every data column has an odd index (No 1,
         * Name 3, Time1 to Time4 at 5, 7, 9, 11), and Count 13 covers indexes 0 to 12.
         */
        public static final int SPCOL01 = 0;  //何もなし（左端スペース列）
        public static final int No = 1;       //No.
        public static final int SPCOL02 = 2;  //何もなし（Nameスペース列）
        public static final int Name = 3;     //名称
        public static final int SPCOL03 = 4;  //何もなし（Name Time1間スペース列）
        public static final int Time1 = 5;    //タイム・データ
        public static final int SPCOL04 = 6;  //何もなし（Time1－Time2スペース列）
        public static final int Time2 = 7;    //タイム・データ
        public static final int SPCOL05 = 8; //何もなし（Time2－Time3スペース列）
        public static final int Time3 = 9;  //タイム・データ
        public static final int SPCOL06 = 10; //何もなし（Time3－Time4スペース列）
        public static final int Time4 = 11;  //タイム・データ
        public static final int SPCOL07 = 12; //何もなし（右端スペース列）
        public static final int Count = 13;
    }

    //-- 画面のStyle定義
    static public class DispActivityStyle {
        /**
         * Style_unknown 0 marks a screen that is none of the four named ones.
         */
        public static final int Style_unknown = 0;
        public static final int Style_MainActivity = 1;
        public static final int Style_StopWatchActivity = 2;
        public static final int Style_StopWatchViewActivity = 3;
        public static final int Style_GraphActivity = 4;
    }

    //-- 表示ON／OFF STYLE
    static public class OnOffMode {
        /**
         * Mode_Unknown -1 lies outside the Off/On pair 0 and 1, so it can mark a mode not yet set.
         */
        public static final int Mode_Unknown = -1;
        public static final int Mode_Off = 0;     //　OFF Mode
        public static final int Mode_On = 1;      //　ON Mode
    }

    //-- ストップウォッチ・表示ラップタイプ
    static public class DispLapType {
        /**
         * Lap 1, Split 2, BeforeRunnerCheckTime 4 and TopRunnerCheckTime 8 are distinct powers of
         * two. The Index_ fields number the same four kinds 0 to 3 for positions, and Count 4
         * matches them.
         */
        public static final int Lap_Split = 0;
        public static final int Lap = 1;
        public static final int Split = 2;
        public static final int TopRunnerCheckTime = 8;
        public static final int BeforeRunnerCheckTime = 4;
        public static final int Index_Lap = 0;
        public static final int Index_Split = 1;
        public static final int Index_BeforeRunnerCheckTime = 2;
        public static final int Index_TopRunnerCheckTime = 3;
        public static final int Count = 4;
    }

    //-- グラフ表示時間の種別
    static public class GraphDispTimeStyle {
        /**
         * Count 2 covers Lap 0 and Split 1.
         */
        public static final int Lap = 0;
        public static final int Split = 1;
        public static final int Count = 2;
    }

    //-- ストップウォッチ・表示x軸単位（グラフの単位見出しを表すもの）
    static public class GraphDispTimeUnit {
        /**
         * Auto 0 comes before the fixed units Millisecond to Week (1 to 6), and Count 7 covers all
         * of them.
         */
        public static final int Auto = 0;
        public static final int Millisecond = 1;
        public static final int Second = 2;
        public static final int Minute = 3;
        public static final int Hour = 4;
        public static final int Day = 5;
        public static final int Week = 6;
        public static final int Count = 7;
    }

    //-- Graph Windowの表示・非表示状態
    static public class GraphDispVisible {
        /**
         * The same flag in int and String form: each S_ value is the digit of the matching I_
         * value.
         */
        public static final int I_False = 0;
        public static final int I_True = 1;
        public static final String S_False = "0";
        public static final String S_True = "1";
    }

    //-- ストップウォッチ・ボタンLayoutStyle
    static public class SwLayoutNo {
        /**
         * Same zero-based layout as IDNo: ten entries at 0 to 9, NoLast 10, Count 11.
         */
        public static final int No1 = 0;
        public static final int No2 = 1;
        public static final int No3 = 2;
        public static final int No4 = 3;
        public static final int No5 = 4;
        public static final int No6 = 5;
        public static final int No7 = 6;
        public static final int No8 = 7;
        public static final int No9 = 8;
        public static final int No10 = 9;
        public static final int NoLast = 10;
        public static final int Count = 11;
    }

    //-- ゲーム選択定義
    static public class GameSelect {
        public static final int Select_1 = 0;
        public static final int Select_2 = 1;
        public static final int Select_3 = 2;
        public static final int Count = 3;
        /**
         * Select_All -1 lies outside 0 to Count-1, so it has to be checked before a selection is
         * used as an index.
         */
        public static final int Select_All = -1;
    }

    //-- 読み書き対象のスタイル定義
    static public class Pg_RW_Style {
        /**
         * 0x07 is the OR of the three flags 0x01, 0x02 and 0x04, so a bitwise AND with a mask
         * tests each part.
         */
        public static final int Style_All = 0x07;          //全て

        public static final int Style_GameStdInfo = -1;
        public static final int Style_StdInfo = 0x01;
        public static final int Style_OptionInfo = 0x02;
        public static final int Style_CtrlInfo = 0x04;

        /**
         * These reuse GameSelect indexes 0 to 2, so Style_GameSelect2 (1) and Style_GameSelect3
         * (2) share values with Style_StdInfo and Style_OptionInfo. Which meaning applies depends
         * on the family the caller passes.
         */
        public static final int Style_GameSelect1 = GameSelect.Select_1;
        public static final int Style_GameSelect2 = GameSelect.Select_2;
        public static final int Style_GameSelect3 = GameSelect.Select_3;
    }

    //-- テキストのサイズ選択肢（Option）
    static public class OPTION_TEXTSIZE_STYLE {
        public static final int style_timer_font_size = 0;		//　タイマー表示フォントサイズ
        public static final int style_lap_font_size = 1;		//　ラップ表示フォントサイズ
        /**
         * Count 2 is the number of font-size options above.
         */
        public static final int count = 2;                                                                        //　総数
    }

    //-- 表示部で３つ目に表示する区分のOPTION情報関連
    static public class OPTION_DISPTIME_3_STYLE {
        /**
         * Same order as the DispLapType Index_ fields: Lap 0, Split 1, BeforeRunnerCheckTime 2,
         * TopRunnerCheckTime 3.
         */
        public static final int style_lap_type_Lap = 0;
        public static final int style_lap_type_Split = 1;
        public static final int style_lap_type_BeforeRunnerCheckTime = 2;
        public static final int style_lap_type_TopRunnerCheckTime = 3;
        public static final int count = 4;
    }

}
