/*
 * Shared state and helpers for a multi-stopwatch app. It holds static settings (PgInfo) and live
 * lap data (SWInfo) that other code reads and changes directly. load_preferences, save_preferences
 * and save_Time_preferences move these between the four SharedPreferences stores, picking a store
 * by a Pg_RW_Style number. The prefShared fields must be assigned before any of those methods
 * runs. The file also has small helpers: down-sampled bitmap loading, a one-button alert, a button
 * that shrinks while pressed, menu ID and help-submenu wiring for the ad library's info object,
 * debug logging, and lookups from mode to icon or name.
 */
package jp.co.ralsafen.nsdev.multistopwatchdx;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;

public class PgCommon {
    /**
     * Decodes the resource in two passes. The first pass reads only the bounds, and the second
     * decodes pixels at the sample size that calculateInSampleSize derives from those bounds and
     * the rect size.
     */
    public static Bitmap readBitmap(Context context, Rect rect, int id) {        // リソースから画像を読み込む

        // 画像のサイズを取得
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only outWidth and outHeight are filled here, so no pixel memory is used for the
        // full-size image.
        options.inJustDecodeBounds = true;        //BitmapFactory.decodeResouceの呼び出しでnullを返させる
        BitmapFactory.decodeResource(context.getResources(), id, options);

        // Must run after the bounds pass, because calculateInSampleSize reads outWidth and
        // outHeight from the same options object.
        options.inSampleSize = calculateInSampleSize(options, rect.width(), rect.height());        //Bitmapを縮小するサイズを取得
        // Resetting this flag makes the next decode return a real Bitmap instead of bounds only.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(context.getResources(), id, options);
    }

    // 画像を縮小するサイズを計算
    private static int calculateInSampleSize(BitmapFactory.Options options, int width, int height) {

        // Full image size from the bounds-only decode in readBitmap.
        final int photoWidth = options.outWidth;
        final int photoHeight = options.outHeight;

        // Returned unchanged if an exception is thrown before the assignment below.
        int inSampleSize = 1;

        float widthRate = 0;
        float heightRate = 0;

        try {
            if (width != 0) {
                // This is integer division, done before the float conversion. For a 1000 px wide
                // image and a 300 px target, 1000 / 300 gives 3.
                widthRate = photoWidth / width;
            }
            // A zero target dimension leaves its rate at 0, so the other dimension alone decides
            // the result.
            if (height != 0) {
                heightRate = photoHeight / height;
            }

            // The larger rate wins. For 1000x800 into 300x300, the rates are 3 and 2, so the
            // sample size is 3. When both targets are zero, the result is 0.
            inSampleSize = (int) Math.floor(Math.max(widthRate, heightRate));
        } catch (Exception e) {
            //何もしない
        }

        return inSampleSize;
    }

    /**
     * Joins two strings with a separator only when the source is not null-like per NSDStr.isNull.
     * With src "a", add "b" and hint "," the result is "a,b". With a null-like src the result is
     * just "b".
     */
    public static String getAddString(String stringSrc, String stringAdd, String stringAddHint) {
        return ((Nsdev_stdCommon.NSDStr.isNull(stringSrc)) ? stringAdd : stringSrc + stringAddHint + stringAdd);
    }

    /**
     * Shows a cancellable dialog with the app name as title, the caption as message and an OK
     * button that only closes it. A null context shows nothing.
     */
    public static void MsgBox(Context context, String caption) {

        if (context != null) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setTitle(R.string.app_name);
            dialog.setMessage(caption);

            // OKボタン
            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                // OKボタンをタップしたときの処理をかく
                public void onClick(DialogInterface dialog, int which) {
                    // 処理なし
                }
            });
            // 戻るボタンでのキャンセル可否
            dialog.setCancelable(true);
            dialog.create().show();
        }
    }

    /**
     * Button that gives visual press feedback by scaling itself down while pressed.
     */
    public static class PushViewButton extends Button {
        public PushViewButton(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public PushViewButton(Context context) {
            super(context);
        }

        @Override
        public void setPressed(boolean pressed) {
            if (pressed) {
                // Shrinks height more than width (92% against 96%), then restores both to full
                // size when released.
                setScaleY(0.92f);
                setScaleX(0.96f);
            } else {
                setScaleY(1.0f);
                setScaleX(1.0f);
            }
            // The superclass call still runs, so normal pressed-state drawing and state handling
            // are kept.
            super.setPressed(pressed);
        }
    }

    /**
     * Global store, read for mode selection, sound, full screen and per-view titles and colors,
     * and always written by save_preferences.
     */
    public static SharedPreferences prefShared ;
    /**
     * Per-mode stores, chosen by the Pg_RW_Style number. prefShared3 also holds the numbered time
     * slots written by save_Time_preferences.
     */
    public static SharedPreferences prefShared1 ;
    public static SharedPreferences prefShared2;
    public static SharedPreferences prefShared3;
    /**
     * Style numbers shared by setMenuId and setHelpMenu to pick the end/return menu item and the
     * main or sub help menu.
     */
    static class NSDevMenuIDInfo{
        static final int Style_Main_End=0;
        static final int Style_Main_Ret=1;
        static final int Style_Sub_Ret =2;
    }

    /**
     * Per-stopwatch view references plus display data. PgInfoC makes ten of these, one per
     * stopwatch.
     */
    public static class ViewInfo {
        public ScrollView scroll_view;
        public TextView tv_title;
        public TextView tv_sw_timer;
        public TextView tv_timer;
        public Button btn_lap;
        /**
         * Created empty with each ViewInfo and not filled here.
         */
        public ArrayList<String> csvList = new ArrayList<String>();
        public boolean lap_type_Check;

        ArrayList<Long> laps = new ArrayList<Long>();
        ArrayList<Long> splits = new ArrayList<Long>();

        /**
         * Loaded from prefShared keys "title0" to "title9". The default is "Stop watch N", with N
         * counting from 1.
         */
        public String title;
        public int title_color;
    }

    /**
     * Lap count and the order numbers of a lap list. SWInfoC keeps these in LapsNo.
     */
    public static class LapList{
        public int Count =0;
        public ArrayList<Integer> OrderNo = new ArrayList<Integer>();

    };
    /**
     * Wrapper that lets each stopwatch slot own its own growable list of long values.
     */
    public static class NSDArrayListData{
        public ArrayList<Long> aLong = new ArrayList<Long>();
    }
    /**
     * Live timing data for ten stopwatches. The index in every array and list below is the
     * stopwatch number, 0 to 9.
     */
    public static class SWInfoC{
        public long StartTime = 0;

        //10フレーム分
        public int[] lapCount = {0,0,0,0,0,0,0,0,0,0};
        /**
         * clearLap replaces this list with a new one, so any reference kept to the old list no
         * longer follows SWInfo.
         */
        public ArrayList<LapList> LapsNo= new ArrayList<LapList>();
        public ArrayList<String> ButtonNo= new ArrayList<String>();
        public  int ButtonNoCount =0;
        public  String ButtonNoList=null;
        public  long[]bestLap={0,0,0,0,0,0,0,0,0,0};
        public  long[]worstLap={0,0,0,0,0,0,0,0,0,0};
        public  int[]bestLapNo={0,0,0,0,0,0,0,0,0,0};
        public  int[]worstLapNo={0,0,0,0,0,0,0,0,0,0};

        /**
         * The five lists each get exactly ten entries in the constructor. clearLap rebuilds them
         * the same way, so indices 0 to 9 stay valid.
         */
        public ArrayList<NSDArrayListData> mTime;
        public ArrayList<NSDArrayListData> laps;
        public ArrayList<NSDArrayListData> splits;
        public ArrayList<NSDArrayListData> topDiff;
        public ArrayList<NSDArrayListData> BeforeDiff;
        public SWInfoC(){
            mTime = new ArrayList<NSDArrayListData>();
            laps = new ArrayList<NSDArrayListData>();
            splits = new ArrayList<NSDArrayListData>();
            topDiff = new ArrayList<NSDArrayListData>();
            BeforeDiff = new ArrayList<NSDArrayListData>();

            for(int i = 0;i<10;i++){
                mTime.add(new NSDArrayListData());
                laps.add(new NSDArrayListData());
                splits.add(new NSDArrayListData());
                topDiff.add(new NSDArrayListData());
                BeforeDiff.add(new NSDArrayListData());
            }
        }

    }
    /**
     * Single shared instance. clearLap resets it in place, and save_Time_preferences writes parts
     * of it.
     */
    public static SWInfoC SWInfo = new SWInfoC();

    /**
     * Single shared settings instance, filled by load_preferences and written by save_preferences.
     */
    public static PgInfoC PgInfo = new PgInfoC();

public static String[]  lap_type_Title;
    public static boolean[] lap_type_Check;
    public static int int_DispActivityStyle = 0;
    public static int int_graph_disp_Count = 0;

    /**
     * Number of saved time slots that load_TimeInfo_preferences reads back, slots 0 to 4.
     */
    public static int int_readData_MaxCount = 5;//読み込み可能範囲

    /**
     * Settings for display, graph, cache and read-back. load_preferences and save_preferences use
     * the same key names as these fields.
     */
    public static class PgInfoC{
        //----------------------
        public int iGameSelect = 0;
        public int iViewCount = 0;
        public int iOptionMenuGameStyle = PgCommonConstants.GameSelect.Select_All;
        //----------------------
        public boolean [] bViewSW;
        public int soundON = 0;
        public boolean bFullScreen = false;
        /**
         * The constructor fills all ten slots, so viewInfo[i] is never null here.
         */
        public ViewInfo[] viewInfo = new ViewInfo[10];

        public int timetextsize = 20;
        public int laptextsize = 10;
        public int lap_type_list_no = 0;
        public int lap_type_list_no_2 = 15;
        public int lap_view_list_no = 0;
        public int stopwatch_no = 1;

        public boolean init_title_color = false;

        //------------------------
        //グラフ　設定
        public int graph_disp_time_style = 0;
        public int graph_disp_time_Unit = 0;
        //------------------------
        //キャッシュ機能用（どの時間も共通）
        public long max_lapTime = 0;
        public long max_splitsTime = 0;
        //------------------------
        //Read用
        public boolean ReadDataDisp = false;
        public int ReadDataNo = 0;

        /**
         * Resets fields to defaults for the given mode before stored values are read over them.
         * Modes 1 and 2 reset the text sizes, lap list numbers and stopwatch number. Mode 3 also
         * resets the graph, cache, read-back and title-color flags. Other values change only
         * iGameSelect, soundON and bFullScreen.
         */
        public void setInitValue(int inx_iGameSelect)
        {
            iGameSelect = inx_iGameSelect;
            soundON = 0;
            bFullScreen=false;
            // lap_type_list_no_2 and the graph and cache fields are left as they are in this
            // branch.
            if(iGameSelect==PgCommonConstants.GameSelect.Select_1 || iGameSelect==PgCommonConstants.GameSelect.Select_2){
                timetextsize = 20;
                laptextsize = 10;
                lap_type_list_no = 0;
                //------//
                lap_view_list_no = 0;
                //------//
                stopwatch_no = 1;
            }else if(iGameSelect==PgCommonConstants.GameSelect.Select_3){
                lap_type_list_no_2 = 15;
                //------//
                lap_view_list_no = 0;
                //------//
                timetextsize = 20;
                laptextsize = 10;

                init_title_color = false;

                //------------------------
                //グラフ　設定
                graph_disp_time_style = 0;
                graph_disp_time_Unit = 0;
                //------------------------
                //Read用
                stopwatch_no = 1;
                ReadDataDisp = false;
                ReadDataNo = 0;
                //------------------------
                iViewCount = 0;
                max_lapTime = 0;
                max_splitsTime = 0;
            }
        }

        /**
         * Fills the ten view slots so load_preferences can write titles and colors into them
         * without null checks.
         */
        public PgInfoC(){
            for (int i = 0; i < viewInfo.length; i++) {
                viewInfo[i] = new ViewInfo();
            }
        }
    }

    /**
     * Loads settings for one store. The mode is read from the global store first and the defaults
     * are reset, so each getInt below falls back to a fresh default rather than a stale value.
     * intNo is expected to match one of the four Pg_RW_Style cases, because the chosen store is
     * dereferenced later without a check.
     */
    public static void load_preferences(int intNo) {
        SharedPreferences preferences = null;

        PgInfoC pinf = PgInfo;
        pinf.iGameSelect = prefShared.getInt("iGameSelect", pinf.iGameSelect);
        // Must come before the reads below: it sets the fallback values they use.
        pinf.setInitValue(pinf.iGameSelect);

        switch (intNo) {
            case PgCommonConstants.Pg_RW_Style.Style_GameStdInfo: {
                preferences = prefShared;
                break;
            }
            case PgCommonConstants.Pg_RW_Style.Style_GameSelect1: {
                preferences = prefShared1;
                break;
            }
            case PgCommonConstants.Pg_RW_Style.Style_GameSelect2: {
                preferences = prefShared2;
                break;
            }
            case PgCommonConstants.Pg_RW_Style.Style_GameSelect3: {
                preferences = prefShared3;
                break;
            }
        }


        // These values always come from the global store, whatever intNo is.
        PgInfoC ppinf = PgInfo;
        ppinf.soundON = prefShared.getInt("soundON", ppinf.soundON);
        ppinf.bFullScreen = prefShared.getBoolean("bFullScreen", ppinf.bFullScreen);
        ppinf.init_title_color = prefShared.getBoolean("init_title_color", ppinf.init_title_color);


        // For each of the ten views, loads the title and picks a color. Each index has a fixed
        // ARGB default, and any index outside 0 to 9 keeps the initial value.
        for (int i = 0; i < PgInfo.viewInfo.length; i++) {
            ViewInfo vinf = PgInfo.viewInfo[i];
            vinf.title = prefShared.getString("title" + Integer.toString(i), "Stop watch " + Integer.toString(i + 1));
            int title_color = 0xFFCCCCCC;
            switch (i) {
                case 0:
                    title_color = 0xFFCCCCCC;
                    break;
                case 1:
                    title_color = 0xFF0000FF;
                    break;
                case 2:
                    title_color = 0xFFFF0000;
                    break;
                case 3:
                    title_color = 0xFFFFFF00;
                    break;
                case 4:
                    title_color = 0xFF00FF00;
                    break;
                case 5:
                    title_color = 0xFFFF00FF;
                    break;
                case 6:
                    title_color = 0xFF00FFFF;
                    break;
                case 7:
                    title_color = 0xFFE66550;
                    break;
                case 8:
                    title_color = 0xFF3C78D8;
                    break;
                case 9:
                    title_color = 0xFFF2C960;
                    break;
            }
            // Until a save has written init_title_color as true, stored colors are ignored and the
            // index default is used.
            if (PgInfo.init_title_color == false) {
                PgInfo.viewInfo[i].title_color = title_color;
            } else {
                PgInfo.viewInfo[i].title_color = prefShared.getInt("title_color" + Integer.toString(i), title_color);
            }
        }//for int i = 0; i < PgInfo.viewInfo.length; i


        //--------------------------
        {
            // These per-mode values come from the store chosen by intNo.
            PgInfoC pinf2 = PgInfo;
            pinf2.timetextsize = preferences.getInt("timetextsize", pinf2.timetextsize);
            pinf2.laptextsize = preferences.getInt("laptextsize", pinf2.laptextsize);


            pinf2.lap_type_list_no = preferences.getInt("lap_type_list_no", pinf2.lap_type_list_no);
            pinf2.lap_type_list_no_2 = preferences.getInt("lap_type_list_no_2", pinf2.lap_type_list_no_2);

            pinf2.lap_view_list_no = preferences.getInt("lap_view_list_no", pinf2.lap_view_list_no);
            pinf2.stopwatch_no = preferences.getInt("stopwatch_no", pinf2.stopwatch_no);


            pinf2.graph_disp_time_style = preferences.getInt("graph_disp_time_style", pinf2.graph_disp_time_style);
            pinf2.graph_disp_time_Unit = preferences.getInt("graph_disp_time_Unit", pinf2.graph_disp_time_Unit);

            pinf2.max_lapTime = preferences.getLong("max_lapTime", pinf2.max_lapTime);
            pinf2.max_splitsTime = preferences.getLong("max_splitsTime", pinf2.max_splitsTime);

            pinf2.ReadDataDisp = preferences.getBoolean("ReadDataDisp", pinf2.ReadDataDisp);
            pinf2.ReadDataNo = preferences.getInt("ReadDataNo", pinf2.ReadDataNo);
        }

    }

    /**
     * Clears all lap data in SWInfo and the two cached maximum times in PgInfo. StartTime is not
     * touched.
     */
    public static void clearLap(){

        Arrays.fill(SWInfo.lapCount, 0);

        SWInfo.mTime.clear();
        SWInfo.laps.clear();
        SWInfo.splits.clear();
        SWInfo.topDiff.clear();
        SWInfo.BeforeDiff.clear();

        // Rebuilds the ten empty slots per list so index access in other code keeps working after
        // the clear.
        for (int i = 0; i < 10; i++){
            SWInfo.mTime.add(new NSDArrayListData());
            SWInfo.laps.add(new NSDArrayListData());
            SWInfo.splits.add(new NSDArrayListData());
            SWInfo.topDiff.add(new NSDArrayListData());
            SWInfo.BeforeDiff.add(new NSDArrayListData());
        }
        //-------
        SWInfo.ButtonNo = new ArrayList<String>();
        SWInfo.ButtonNoCount =0;
        SWInfo.ButtonNoList = null;
        SWInfo.LapsNo= new ArrayList<LapList>();
        //-------
        Arrays.fill(SWInfo.bestLap, 0);
        Arrays.fill(SWInfo.bestLapNo, 0);
        Arrays.fill(SWInfo.worstLap, 0);
        Arrays.fill(SWInfo.worstLapNo, 0);
        //---
        PgInfo.max_lapTime = 0;
        PgInfo.max_splitsTime = 0;

    }

    /**
     * Returns the stopwatch number saved in each of the first five slots of prefShared3. A slot
     * that was never saved reads as 0.
     */
    public static int[] load_TimeInfo_preferences() {

        int [] iRet = new int[int_readData_MaxCount];
        for (int i = 0; i < int_readData_MaxCount; i++) {
            SharedPreferences preferences = prefShared3;
            // The slot key uses two digits, so slot 3 reads "stopwatch_no03". This matches the key
            // save_Time_preferences writes.
            String strAdd = String.format("%02d", i);
            iRet[i] = preferences.getInt("stopwatch_no" + strAdd, 0);
        }
        return iRet;
    }


    /**
     * Saves to the global store only, so per-mode and global values go to the same place.
     */
    public static void save_preferences() {
        save_preferences(PgCommonConstants.Pg_RW_Style.Style_GameStdInfo);
    }

    /**
     * Writes in two commits. Per-mode values go to the store chosen by intNo (the global store if
     * intNo matches none). Global values such as sound, mode, full screen and the ten titles and
     * colors go to prefShared.
     */
    public static void save_preferences(int intNo)
    {
        SharedPreferences preferences = prefShared;
        switch (intNo) {
            case PgCommonConstants.Pg_RW_Style.Style_GameStdInfo: {
                preferences = prefShared;
                break;
            }
            case PgCommonConstants.Pg_RW_Style.Style_GameSelect1: {
                preferences = prefShared1;
                break;
            }
            case PgCommonConstants.Pg_RW_Style.Style_GameSelect2: {
                preferences = prefShared2;
                break;
            }
            case PgCommonConstants.Pg_RW_Style.Style_GameSelect3: {
                preferences = prefShared3;
                break;
            }
        }

        // エディタを取得
        SharedPreferences.Editor editor = preferences.edit();

        //-----------
        editor.putInt("timetextsize", PgInfo.timetextsize);
        editor.putInt("laptextsize", PgInfo.laptextsize);


        editor.putInt("lap_type_list_no", PgInfo.lap_type_list_no);
        editor.putInt("lap_type_list_no_2", PgInfo.lap_type_list_no_2);

        editor.putInt("lap_view_list_no", PgInfo.lap_view_list_no);
        editor.putInt("stopwatch_no", PgInfo.stopwatch_no);


        //------------------------
        //グラフ　設定
        editor.putInt("graph_disp_time_style", PgInfo.graph_disp_time_style);
        editor.putInt("graph_disp_time_Unit", PgInfo.graph_disp_time_Unit);

        //------------------------
        //キャッシュ機能用（どの時間も共通）
        editor.putLong("max_lapTime", PgInfo.max_lapTime);
        editor.putLong("max_splitsTime", PgInfo.max_splitsTime);
        //------------------------
        //Read用
        editor.putBoolean("ReadDataDisp", PgInfo.ReadDataDisp);
        editor.putInt("ReadDataNo", PgInfo.ReadDataNo);

        // 設定値を保存
        editor.commit();

        // エディタを取得 全体設定 タイトル　時間　カラー
        preferences = prefShared;
        editor = preferences.edit();

        editor.putInt("soundON", PgInfo.soundON);
        editor.putInt("iGameSelect", PgInfo.iGameSelect);

        editor.putBoolean("bFullScreen", PgInfo.bFullScreen);
        for (int i = 0; i < PgInfo.viewInfo.length; i++) {
            editor.putString("title" + Integer.toString(i), PgInfo.viewInfo[i].title);
            editor.putInt("title_color" + Integer.toString(i), PgInfo.viewInfo[i].title_color);
        }
        // Marks that title colors have been saved, so later loads use the stored colors instead of
        // the index defaults.
        editor.putBoolean("init_title_color", true);

        // 設定値を保存
        editor.commit();

        // Read back after the commit, so PgInfo now matches the store and holds true.
        PgInfo.init_title_color = prefShared.getBoolean("init_title_color", false);
    }

    /**
     * Saves a snapshot of the current timing into slot intNo of prefShared3. Keys get the
     * two-digit slot suffix, so slot 3 gives "StartTime03".
     */
    public static void save_Time_preferences(int intNo)
    {
        SharedPreferences preferences = prefShared3;


        // エディタを取得
        SharedPreferences.Editor editor = preferences.edit();
        String strAdd = String.format("%02d", intNo);//0開始２桁形式
        // load_TimeInfo_preferences reads this key back for slots 0 to 4 only.
        editor.putInt("stopwatch_no" + strAdd, PgInfo.stopwatch_no);
        Calendar curCal = Calendar.getInstance();
        // Current wall-clock time in milliseconds, stored as the slot's write time.
        long curMill = curCal.getTime().getTime();
        editor.putLong("writeTime" + strAdd, curMill);
        editor.putLong("StartTime" + strAdd, SWInfo.StartTime);
        // Stores the array length (always 10), not the lap counts.
        editor.putLong("lapCount" + strAdd, SWInfo.lapCount.length);


        //SWInfo.ButtonNo
        int bListCount = SWInfo.ButtonNo.size();
        // The count is stored so the entries, keyed with a three-digit index such as
        // "buttonList03007", can be read back.
        editor.putInt("buttonListCount" + strAdd,bListCount );
        for(int i = 0;i<bListCount;i++){
            editor.putString("buttonList" + strAdd+String.format("%03d",i), SWInfo.ButtonNo.get(i));
        }

        //SWInfo.mTime
        for(int i = 0;i<SWInfo.mTime.size();i++){
// Keys combine slot, stopwatch index and value index. Slot 3, stopwatch 2, value 5 gives
// "mTimeSizeV03020005".
String wstrAdd = String.format("%02d",i);
            NSDArrayListData dat = SWInfo.mTime.get(i);
            int mTimeSize = dat.aLong.size();
            editor.putInt("mTimeSize" + strAdd+wstrAdd, mTimeSize);
            for(int j = 0;j<mTimeSize;j++){
                editor.putLong("mTimeSizeV" + strAdd+wstrAdd+String.format("%04d",j),dat.aLong.get(j));
            }
        }

        // 設定値を保存
        editor.commit();
    }


    /**
     * Sets the shared menu IDs on the ad library's info object. The end item is set only for
     * Style_Main_End, and the return item for either return style.
     */
    public static void setMenuId(nsdev_AdCommon.NSDEV_STD_INFO mdinf,int style) {
        //メニューID　初期化
        mdinf._menu_help_ID = R.id.menu_help;
        mdinf._menu_all_apps_ID = R.id.menu_all_apps;
        mdinf._menu_friends_ID = R.id.menu_friends;
        mdinf._menu_update_ID = R.id.menu_update;
        mdinf._menu_review_ID = R.id.menu_review;
        mdinf._menu_PrivacyPolicy_ID = R.id.menu_privacy_policy;
        mdinf._menu_verinfo_ID = R.id.menu_verinfo;

        switch (style) {
            case NSDevMenuIDInfo.Style_Main_End:
                mdinf._menu_end_ID = R.id.menu_end;
                break;
            case NSDevMenuIDInfo.Style_Main_Ret:
            case NSDevMenuIDInfo.Style_Sub_Ret:
                mdinf._menu_ret_ID = R.id.menu_ret;
                break;
        }
    }
    /**
     * Registers one help submenu entry. Both main styles use the main help XML and Style_Sub_Ret
     * uses the sub XML. Any other style leaves the XML ID unset, and the entry is still added.
     */
    public static void setHelpMenu(nsdev_AdCommon.NSDEV_STD_INFO mdinf, int style) {
        nsdev_AdCommon.NSDEV_EQUAL_MENU_IFNO men = new nsdev_AdCommon.NSDEV_EQUAL_MENU_IFNO();

        switch(style){
            case NSDevMenuIDInfo.Style_Main_End:
            case NSDevMenuIDInfo.Style_Main_Ret:
                //メインヘルプメニューの場合の指定
                men._menuXmlFile_ID = R.menu.equalmenu_help_main_menulist;
                break;
            case NSDevMenuIDInfo.Style_Sub_Ret:
                //サブヘルプメニューの場合の指定
                men._menuXmlFile_ID = R.menu.equalmenu_help_sub_menulist;
                break;
        }

        men._menuItem_ID= R.id.menu_main_help;
        mdinf.equalMenuIfnoArrayList.add(men);
    }
    /**
     * Inflates each registered help XML into the submenu of its menu item. It runs only when
     * _bSkipContextMenu is true, and skips entries with a zero ID or an item not in this menu.
     */
    public static void setHelpMenu_onCreateContextMenu_After(MenuInflater inflater,ContextMenu menu,nsdev_AdCommon.NSDEV_STD_INFO mdinf){
        if(!mdinf._bSkipContextMenu){
            return;
        }
        //メニュー項目を抽出
        nsdev_AdCommon.NSDEV_EQUAL_MENU_IFNO equalMenuIfno;

        MenuItem item;
        for(int i=0;i<mdinf.equalMenuIfnoArrayList.size();i++){
            equalMenuIfno = mdinf.equalMenuIfnoArrayList.get(i);
            if(equalMenuIfno._menuItem_ID!=0 && equalMenuIfno._menuXmlFile_ID!=0){
                item = menu.findItem(equalMenuIfno._menuItem_ID);

                if(item!=null) {
                    // Assumes the found item has a submenu to inflate into.
                    inflater.inflate(equalMenuIfno._menuXmlFile_ID, item.getSubMenu());
                }
            }
        }
    }

    /**
     * Builds one log line from the tag, a number and key:value pairs, and writes it only when
     * BuildConfig.bDEBUG is set. strLogKey must be at least as long as ObjLogKeyVal.
     */
    public static  void setLog(String strT,int iSw,String [] strLogKey,Object [] ObjLogKeyVal) {
        if(BuildConfig.bDEBUG) {
            String strOut;
            strOut = strT+" "+ String.valueOf(iSw);
            if(ObjLogKeyVal!=null) {
                int i;
                for (i = 0; i < ObjLogKeyVal.length; i++) {
                    strOut += " " + strLogKey[i] + ":" + ObjLogKeyVal[i];
                }
            }
            Log.i("Test", strOut);

        }
    }
    public static  void setLog(String strT,int iSw ) {
        setLog(strT,iSw,null,null);
    }


    /**
     * Maps the mode to its icon resource. Any unknown mode returns 0.
     */
    public static int getGameIconId(int iGameSelect){
        int iRet =0;
        switch (iGameSelect) {
            case PgCommonConstants.GameSelect.Select_1:
                iRet = R.drawable.multistopwatchdx1;
                break;
            case PgCommonConstants.GameSelect.Select_2:
                iRet = R.drawable.multistopwatchdx2;
                break;
            case PgCommonConstants.GameSelect.Select_3:
                iRet = R.drawable.multistopwatchdx3;
                break;
        }
        return iRet;
    }
    /**
     * Maps the mode to its title string resource. Any unknown mode returns 0.
     */
    public static int getGameNameId(int iGameSelect) {
        int iRet =0;
        switch (iGameSelect) {
            case PgCommonConstants.GameSelect.Select_1:
                iRet = R.string.btn_title_game_1;
                break;
            case PgCommonConstants.GameSelect.Select_2:
                iRet = R.string.btn_title_game_2;
                break;
            case PgCommonConstants.GameSelect.Select_3:
                iRet = R.string.btn_title_game_3;
                break;
        }
        return iRet;
    }
}
