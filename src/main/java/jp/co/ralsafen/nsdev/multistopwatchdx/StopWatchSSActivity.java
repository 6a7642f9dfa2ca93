/*
 * Runs a stopwatch screen with one shared clock and up to ten lanes that each record their own
 * laps against it. onCreate loads preferences, picks the layout for PgCommon.PgInfo.stopwatch_no
 * and binds each lane's views into the shared PgCommon.PgInfo.viewInfo array. OnClickStartStop
 * resets every lane and posts mUpdateTimeTask, which keeps redrawing the main timer and stamping
 * mcatchTime. OnClickLap turns that stamp into lap and split times, tracks the best and worst lap,
 * and appends a display row and a CSV row per lane. Once stopped, the menu can mail the displayed
 * text or export the CSV rows, through a document picker on Android 10 and later or to a file
 * under the public Documents folder before that.
 */
package jp.co.ralsafen.nsdev.multistopwatchdx;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;

/**
 * Per-lane state is kept in parallel ten-slot arrays indexed by lane number 0 to 9. The index
 * matches both viewInfo and the btn1_lap to btn10_lap buttons, so one index follows a lane from
 * its button through its timing values to its text view and CSV rows.
 */
public class StopWatchSSActivity extends NSDEV_adViewStdActivity {
    // パーミッション管理
    private nsdev_permisson nsdevPermisson = null;
    /**
     * Used only to turn the document picker's result intent into a uri in the
     * SHARE_CSV_REQUEST_CODE branch of onActivityResult.
     */
    private nsdev_gallery nsdevGallery = null;

    /**
     * Target file for exports before Android 10. Empty means no path has been chosen yet. It is
     * reset on each start, so every run gets a new timestamped file, and repeated exports within
     * one run rewrite that same file.
     */
    private String sCsvPath = "";

    /**
     * Holds the player last created for a start or lap sound. Each sound creates a new player,
     * which releases itself on completion, so earlier players are not tracked here.
     */
    private MediaPlayer mPlayer;

    /**
     * Delay in milliseconds between timer refreshes. mUpdateTimeTask reposts itself with this
     * delay, so the main display updates about as often as the main looper can run it.
     */
    private long updatetime = 1L; // 時間の更新頻度.
    TextView tv_main_timer;
    /**
     * Bound to the main looper so the posted runnable can touch views directly.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    Button btn_startstop;

    /**
     * Per lane, the elapsedRealtime value of that lane's previous lap mark. Start sets every slot
     * to mStartTime, so a lane's first lap equals its first split.
     */
    long[] mLastCatchTime = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * mStartTime is the clock value at start. mcatchTime is the value last stamped by
     * mUpdateTimeTask, and laps read it instead of the clock. A lap therefore carries the time of
     * the latest refresh, which stops advancing once the timer is stopped.
     */
    long mStartTime = 0, mcatchTime = 0;
    boolean isStarted = false;

    /**
     * Number of laps taken per lane since the last start. A count of 1 triggers the header row in
     * printLaps and seeds best and worst in OnClickLap.
     */
    int[] lapCount = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Shortest and longest lap per lane in milliseconds, with their 1-based lap numbers in
     * bestLapNo and worstLapNo. All are zeroed on start and seeded by the first lap.
     */
    long[] bestLap = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    long[] worstLap = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    int[] bestLapNo = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    int[] worstLapNo = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * The order of steps matters. Preferences load first because stopwatch_no, bFullScreen and the
     * text sizes they fill decide layout and sizing. The ad, menu and help fields of
     * _nsdev_std_info are set before super.onCreate, which is handed them. View lookups come only
     * after setContentView has inflated the chosen layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        /**
         * Preferenceにセットされている情報を読み込む
         */
        PgCommon.prefShared = getSharedPreferences(getString(R.string.Preferences), Context.MODE_PRIVATE);
        // タブごとの情報
        PgCommon.prefShared1 = getSharedPreferences(getString(R.string.Preferences) + "_1", Context.MODE_PRIVATE);
        // Three more preference files share the base name with the suffixes _1, _2 and _3.
        PgCommon.prefShared2 = getSharedPreferences(getString(R.string.Preferences) + "_2", Context.MODE_PRIVATE);
        PgCommon.prefShared3 = getSharedPreferences(getString(R.string.Preferences) + "_3", Context.MODE_PRIVATE);
        // The second load is passed iGameSelect as it stands after the first load has run, so the
        // first load's result decides which per-selection settings are read next.
        PgCommon.load_preferences(PgCommonConstants.Pg_RW_Style.Style_GameStdInfo);

        PgCommon.load_preferences(PgCommon.PgInfo.iGameSelect);

        //メニュー（ラップ時間表示）の表示座標値選択ステータス配列初期化
        menuRangeSelectInfo_lap_view_list_no = nsdev_SettingList.getMenuRangeList(this, R.array.menu_lap_view_list);

        // フルスクリーン反映
        nsdev_view.setFullScreen(this, PgCommon.PgInfo.bFullScreen);

        // パーミッション対象のパーミッションとパーミッションコールバックをセット
        String[] permissonArray = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        // The callback and show arrays are parallel to permissonArray, one entry per permission in
        // the same order.
        int[] permissonCallBackArray = new int[]{
                160,
                170,
        };
        int[] permissonShowArray = new int[]{
                3,
                4
        };
        // The manager receives this activity both as context and as owner, plus MainActivity's
        // class. setSubActivity marks this screen as a sub screen for the manager.
        nsdevPermisson = new nsdev_permisson(this, this, MainActivity.class, permissonArray, permissonCallBackArray, permissonShowArray);
        nsdevPermisson.setSubActivity(true);

        // The layout resource is chosen by lane count. Values not listed, including 1, fall to the
        // single-lane layout.
        switch (PgCommon.PgInfo.stopwatch_no) {
            default:  // 表示1個
                setContentView(R.layout.stopwatch1ss);
                break;
            case 2:  // 表示2個
                setContentView(R.layout.stopwatch2ss);
                break;
            case 3:  // 表示3個
                setContentView(R.layout.stopwatch3ss);
                break;
            case 4:  // 表示4個
                setContentView(R.layout.stopwatch4ss);
                break;
            case 6:  // 表示6個
                setContentView(R.layout.stopwatch6ss);
                break;
            case 8:  // 表示8個
                setContentView(R.layout.stopwatch8ss);
                break;
            case 9:  // 表示9個
                setContentView(R.layout.stopwatch9ss);
                break;
            case 10:  // 表示10個
                setContentView(R.layout.stopwatch10ss);
                break;
        }


        // インタースティシャル広告を使用
        bInterstitialAd(true);

        // AD-ID
        if (BuildConfig.bDEBUG) {
            // デバック用テストコード
            setAdDebug(true);
            // BuildConfig.bDEBUG switches both the debug flag and the interstitial ad unit
            // resource between the two string IDs.
            setAdInterstitialAdID(R.string.admob_id_is_debug, true, true);
        } else {
            // リリース用本番コード
            setAdInterstitialAdID(R.string.admob_id_is, true, true);
        }
        // 最大表示回数
        _setAdMaxValue(nsdev_AdCommon.NSDEV_AD_STYLE.InterstitialAd, PgCommonConstants.InterstitialAd.iOpenCount);

        // メニューIDを指定
        setAdMenuID(R.menu.menu_stopwatch);
        // Text the base class shows when the menu is blocked. The block follows isStarted, which
        // MenuOnClick and onPrepareOptionsMenu pass through menuAdNotOpen.
        setAdMenuNotOpenMsg(getString(R.string.error_timer_started));

        //メニューの状態設定
        PgCommon.setMenuId(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Sub_Ret);
        //ヘルプメニューの定義を読み込む
        _nsdev_std_info._menu_help_ID = 0;
        // Clearing first leaves exactly one help entry. helpMenuInfoCopy is a new object, so
        // assigning its _menu_ID changes only that object, not the shared entry fetched from
        // nsdevHelpMenuArrayList for the current iGameSelect.
        _nsdev_std_info.helpMenuArrayList.clear();
        nsdev_AdCommon.NSDEV_HELP_MENU helpMenuCommon = nsdev_AdCommon.nsdevHelpMenuArrayList.get(PgCommon.PgInfo.iGameSelect);
        nsdev_AdCommon.NSDEV_HELP_MENU helpMenuInfoCopy = new nsdev_AdCommon.NSDEV_HELP_MENU();
        nsdev_AdCommon.HelpMenuCopy(helpMenuCommon, helpMenuInfoCopy);
        helpMenuInfoCopy._menu_ID = R.id.menu_help;
        _nsdev_std_info.helpMenuArrayList.add(helpMenuInfoCopy);
        PgCommon.setHelpMenu(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Sub_Ret);
        _nsdev_std_info.tv_appname_ID = R.id.tv_appname;

        // アイコン設定
        int iGameNameStyle = PgCommon.getGameNameId(PgCommon.PgInfo.iGameSelect);
        ImageView imageView = (ImageView) findViewById(R.id.imageView1);
        int iIconId = PgCommon.getGameIconId(PgCommon.PgInfo.iGameSelect);
        // The icon for the current selection is read into a 48 by 48 rectangle.
        imageView.setImageBitmap(PgCommon.readBitmap(this, new Rect(0, 0, 48, 48), iIconId));
        _nsdev_std_info._app_titlename = getString(iGameNameStyle);
        _nsdev_std_info._app_name_string_ID = R.string.app_name;
        _nsdev_std_info._copyright_string_ID = R.string.copyright;

        _nsdev_std_info._btn_menu_ID = R.id.btn_menu;
        _nsdev_std_info._helpActivity = HelpActivity.class;

        // stdAdの作成
        super.onCreate(savedInstanceState);

        // Created after super.onCreate and used only when a picker result arrives.
        nsdevGallery = new nsdev_gallery();
        // Hardware volume keys adjust the music stream, the default stream that MediaPlayer.create
        // plays the start and lap sounds on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The typeface is loaded from the app's assets folder and applied to the main timer only;
        // lane text keeps its layout font.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/7barP.TTF");
        tv_main_timer = (TextView) findViewById(R.id.tv_main_timer);
        tv_main_timer.setTextSize(PgCommon.PgInfo.timetextsize);
        tv_main_timer.setTypeface(tf);

        btn_startstop = (Button) findViewById(R.id.btn_startstop);
        // Binds title, lap text, scroll view and lap button for lanes 0 to stopwatch_no minus 1
        // into the shared viewInfo. Each case repeats the previous case's bindings and adds its
        // own, so lane i always uses the views with suffix i+1. Lap text takes laptextsize, while
        // the main timer took timetextsize.
        switch (PgCommon.PgInfo.stopwatch_no) {
            case 1: {
                PgCommon.PgInfo.viewInfo[0].tv_title = (TextView) findViewById(R.id.tv_title_01);
                PgCommon.PgInfo.viewInfo[0].tv_timer = (TextView) findViewById(R.id.tv1_timer);
                PgCommon.PgInfo.viewInfo[0].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[0].scroll_view = (ScrollView) findViewById(R.id.scrollView1);
                PgCommon.PgInfo.viewInfo[0].btn_lap = (Button) findViewById(R.id.btn1_lap);
                break;
            }
            case 2: {
                PgCommon.PgInfo.viewInfo[0].tv_title = (TextView) findViewById(R.id.tv_title_01);
                PgCommon.PgInfo.viewInfo[0].tv_timer = (TextView) findViewById(R.id.tv1_timer);
                PgCommon.PgInfo.viewInfo[0].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[0].scroll_view = (ScrollView) findViewById(R.id.scrollView1);
                PgCommon.PgInfo.viewInfo[0].btn_lap = (Button) findViewById(R.id.btn1_lap);

                PgCommon.PgInfo.viewInfo[1].tv_title = (TextView) findViewById(R.id.tv_title_02);
                PgCommon.PgInfo.viewInfo[1].tv_timer = (TextView) findViewById(R.id.tv2_timer);
                PgCommon.PgInfo.viewInfo[1].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[1].scroll_view = (ScrollView) findViewById(R.id.scrollView2);
                PgCommon.PgInfo.viewInfo[1].btn_lap = (Button) findViewById(R.id.btn2_lap);
                break;
            }
            case 3: {
                PgCommon.PgInfo.viewInfo[0].tv_title = (TextView) findViewById(R.id.tv_title_01);
                PgCommon.PgInfo.viewInfo[0].tv_timer = (TextView) findViewById(R.id.tv1_timer);
                PgCommon.PgInfo.viewInfo[0].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[0].scroll_view = (ScrollView) findViewById(R.id.scrollView1);
                PgCommon.PgInfo.viewInfo[0].btn_lap = (Button) findViewById(R.id.btn1_lap);

                PgCommon.PgInfo.viewInfo[1].tv_title = (TextView) findViewById(R.id.tv_title_02);
                PgCommon.PgInfo.viewInfo[1].tv_timer = (TextView) findViewById(R.id.tv2_timer);
                PgCommon.PgInfo.viewInfo[1].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[1].scroll_view = (ScrollView) findViewById(R.id.scrollView2);
                PgCommon.PgInfo.viewInfo[1].btn_lap = (Button) findViewById(R.id.btn2_lap);

                PgCommon.PgInfo.viewInfo[2].tv_title = (TextView) findViewById(R.id.tv_title_03);
                PgCommon.PgInfo.viewInfo[2].tv_timer = (TextView) findViewById(R.id.tv3_timer);
                PgCommon.PgInfo.viewInfo[2].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[2].scroll_view = (ScrollView) findViewById(R.id.scrollView3);
                PgCommon.PgInfo.viewInfo[2].btn_lap = (Button) findViewById(R.id.btn3_lap);
                break;
            }
            case 4: {
                PgCommon.PgInfo.viewInfo[0].tv_title = (TextView) findViewById(R.id.tv_title_01);
                PgCommon.PgInfo.viewInfo[0].tv_timer = (TextView) findViewById(R.id.tv1_timer);
                PgCommon.PgInfo.viewInfo[0].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[0].scroll_view = (ScrollView) findViewById(R.id.scrollView1);
                PgCommon.PgInfo.viewInfo[0].btn_lap = (Button) findViewById(R.id.btn1_lap);

                PgCommon.PgInfo.viewInfo[1].tv_title = (TextView) findViewById(R.id.tv_title_02);
                PgCommon.PgInfo.viewInfo[1].tv_timer = (TextView) findViewById(R.id.tv2_timer);
                PgCommon.PgInfo.viewInfo[1].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[1].scroll_view = (ScrollView) findViewById(R.id.scrollView2);
                PgCommon.PgInfo.viewInfo[1].btn_lap = (Button) findViewById(R.id.btn2_lap);

                PgCommon.PgInfo.viewInfo[2].tv_title = (TextView) findViewById(R.id.tv_title_03);
                PgCommon.PgInfo.viewInfo[2].tv_timer = (TextView) findViewById(R.id.tv3_timer);
                PgCommon.PgInfo.viewInfo[2].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[2].scroll_view = (ScrollView) findViewById(R.id.scrollView3);
                PgCommon.PgInfo.viewInfo[2].btn_lap = (Button) findViewById(R.id.btn3_lap);

                PgCommon.PgInfo.viewInfo[3].tv_title = (TextView) findViewById(R.id.tv_title_04);
                PgCommon.PgInfo.viewInfo[3].tv_timer = (TextView) findViewById(R.id.tv4_timer);
                PgCommon.PgInfo.viewInfo[3].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[3].scroll_view = (ScrollView) findViewById(R.id.scrollView4);
                PgCommon.PgInfo.viewInfo[3].btn_lap = (Button) findViewById(R.id.btn4_lap);
                break;
            }
            case 6: {
                PgCommon.PgInfo.viewInfo[0].tv_title = (TextView) findViewById(R.id.tv_title_01);
                PgCommon.PgInfo.viewInfo[0].tv_timer = (TextView) findViewById(R.id.tv1_timer);
                PgCommon.PgInfo.viewInfo[0].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[0].scroll_view = (ScrollView) findViewById(R.id.scrollView1);
                PgCommon.PgInfo.viewInfo[0].btn_lap = (Button) findViewById(R.id.btn1_lap);

                PgCommon.PgInfo.viewInfo[1].tv_title = (TextView) findViewById(R.id.tv_title_02);
                PgCommon.PgInfo.viewInfo[1].tv_timer = (TextView) findViewById(R.id.tv2_timer);
                PgCommon.PgInfo.viewInfo[1].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[1].scroll_view = (ScrollView) findViewById(R.id.scrollView2);
                PgCommon.PgInfo.viewInfo[1].btn_lap = (Button) findViewById(R.id.btn2_lap);

                PgCommon.PgInfo.viewInfo[2].tv_title = (TextView) findViewById(R.id.tv_title_03);
                PgCommon.PgInfo.viewInfo[2].tv_timer = (TextView) findViewById(R.id.tv3_timer);
                PgCommon.PgInfo.viewInfo[2].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[2].scroll_view = (ScrollView) findViewById(R.id.scrollView3);
                PgCommon.PgInfo.viewInfo[2].btn_lap = (Button) findViewById(R.id.btn3_lap);

                PgCommon.PgInfo.viewInfo[3].tv_title = (TextView) findViewById(R.id.tv_title_04);
                PgCommon.PgInfo.viewInfo[3].tv_timer = (TextView) findViewById(R.id.tv4_timer);
                PgCommon.PgInfo.viewInfo[3].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[3].scroll_view = (ScrollView) findViewById(R.id.scrollView4);
                PgCommon.PgInfo.viewInfo[3].btn_lap = (Button) findViewById(R.id.btn4_lap);

                PgCommon.PgInfo.viewInfo[4].tv_title = (TextView) findViewById(R.id.tv_title_05);
                PgCommon.PgInfo.viewInfo[4].tv_timer = (TextView) findViewById(R.id.tv5_timer);
                PgCommon.PgInfo.viewInfo[4].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[4].scroll_view = (ScrollView) findViewById(R.id.scrollView5);
                PgCommon.PgInfo.viewInfo[4].btn_lap = (Button) findViewById(R.id.btn5_lap);

                PgCommon.PgInfo.viewInfo[5].tv_title = (TextView) findViewById(R.id.tv_title_06);
                PgCommon.PgInfo.viewInfo[5].tv_timer = (TextView) findViewById(R.id.tv6_timer);
                PgCommon.PgInfo.viewInfo[5].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[5].scroll_view = (ScrollView) findViewById(R.id.scrollView6);
                PgCommon.PgInfo.viewInfo[5].btn_lap = (Button) findViewById(R.id.btn6_lap);

                break;
            }
            case 8: {
                PgCommon.PgInfo.viewInfo[0].tv_title = (TextView) findViewById(R.id.tv_title_01);
                PgCommon.PgInfo.viewInfo[0].tv_timer = (TextView) findViewById(R.id.tv1_timer);
                PgCommon.PgInfo.viewInfo[0].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[0].scroll_view = (ScrollView) findViewById(R.id.scrollView1);
                PgCommon.PgInfo.viewInfo[0].btn_lap = (Button) findViewById(R.id.btn1_lap);

                PgCommon.PgInfo.viewInfo[1].tv_title = (TextView) findViewById(R.id.tv_title_02);
                PgCommon.PgInfo.viewInfo[1].tv_timer = (TextView) findViewById(R.id.tv2_timer);
                PgCommon.PgInfo.viewInfo[1].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[1].scroll_view = (ScrollView) findViewById(R.id.scrollView2);
                PgCommon.PgInfo.viewInfo[1].btn_lap = (Button) findViewById(R.id.btn2_lap);

                PgCommon.PgInfo.viewInfo[2].tv_title = (TextView) findViewById(R.id.tv_title_03);
                PgCommon.PgInfo.viewInfo[2].tv_timer = (TextView) findViewById(R.id.tv3_timer);
                PgCommon.PgInfo.viewInfo[2].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[2].scroll_view = (ScrollView) findViewById(R.id.scrollView3);
                PgCommon.PgInfo.viewInfo[2].btn_lap = (Button) findViewById(R.id.btn3_lap);

                PgCommon.PgInfo.viewInfo[3].tv_title = (TextView) findViewById(R.id.tv_title_04);
                PgCommon.PgInfo.viewInfo[3].tv_timer = (TextView) findViewById(R.id.tv4_timer);
                PgCommon.PgInfo.viewInfo[3].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[3].scroll_view = (ScrollView) findViewById(R.id.scrollView4);
                PgCommon.PgInfo.viewInfo[3].btn_lap = (Button) findViewById(R.id.btn4_lap);

                PgCommon.PgInfo.viewInfo[4].tv_title = (TextView) findViewById(R.id.tv_title_05);
                PgCommon.PgInfo.viewInfo[4].tv_timer = (TextView) findViewById(R.id.tv5_timer);
                PgCommon.PgInfo.viewInfo[4].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[4].scroll_view = (ScrollView) findViewById(R.id.scrollView5);
                PgCommon.PgInfo.viewInfo[4].btn_lap = (Button) findViewById(R.id.btn5_lap);

                PgCommon.PgInfo.viewInfo[5].tv_title = (TextView) findViewById(R.id.tv_title_06);
                PgCommon.PgInfo.viewInfo[5].tv_timer = (TextView) findViewById(R.id.tv6_timer);
                PgCommon.PgInfo.viewInfo[5].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[5].scroll_view = (ScrollView) findViewById(R.id.scrollView6);
                PgCommon.PgInfo.viewInfo[5].btn_lap = (Button) findViewById(R.id.btn6_lap);

                PgCommon.PgInfo.viewInfo[6].tv_title = (TextView) findViewById(R.id.tv_title_07);
                PgCommon.PgInfo.viewInfo[6].tv_timer = (TextView) findViewById(R.id.tv7_timer);
                PgCommon.PgInfo.viewInfo[6].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[6].scroll_view = (ScrollView) findViewById(R.id.scrollView7);
                PgCommon.PgInfo.viewInfo[6].btn_lap = (Button) findViewById(R.id.btn7_lap);

                PgCommon.PgInfo.viewInfo[7].tv_title = (TextView) findViewById(R.id.tv_title_08);
                PgCommon.PgInfo.viewInfo[7].tv_timer = (TextView) findViewById(R.id.tv8_timer);
                PgCommon.PgInfo.viewInfo[7].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[7].scroll_view = (ScrollView) findViewById(R.id.scrollView8);
                PgCommon.PgInfo.viewInfo[7].btn_lap = (Button) findViewById(R.id.btn8_lap);

                break;
            }
            case 9: {
                PgCommon.PgInfo.viewInfo[0].tv_title = (TextView) findViewById(R.id.tv_title_01);
                PgCommon.PgInfo.viewInfo[0].tv_timer = (TextView) findViewById(R.id.tv1_timer);
                PgCommon.PgInfo.viewInfo[0].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[0].scroll_view = (ScrollView) findViewById(R.id.scrollView1);
                PgCommon.PgInfo.viewInfo[0].btn_lap = (Button) findViewById(R.id.btn1_lap);

                PgCommon.PgInfo.viewInfo[1].tv_title = (TextView) findViewById(R.id.tv_title_02);
                PgCommon.PgInfo.viewInfo[1].tv_timer = (TextView) findViewById(R.id.tv2_timer);
                PgCommon.PgInfo.viewInfo[1].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[1].scroll_view = (ScrollView) findViewById(R.id.scrollView2);
                PgCommon.PgInfo.viewInfo[1].btn_lap = (Button) findViewById(R.id.btn2_lap);

                PgCommon.PgInfo.viewInfo[2].tv_title = (TextView) findViewById(R.id.tv_title_03);
                PgCommon.PgInfo.viewInfo[2].tv_timer = (TextView) findViewById(R.id.tv3_timer);
                PgCommon.PgInfo.viewInfo[2].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[2].scroll_view = (ScrollView) findViewById(R.id.scrollView3);
                PgCommon.PgInfo.viewInfo[2].btn_lap = (Button) findViewById(R.id.btn3_lap);

                PgCommon.PgInfo.viewInfo[3].tv_title = (TextView) findViewById(R.id.tv_title_04);
                PgCommon.PgInfo.viewInfo[3].tv_timer = (TextView) findViewById(R.id.tv4_timer);
                PgCommon.PgInfo.viewInfo[3].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[3].scroll_view = (ScrollView) findViewById(R.id.scrollView4);
                PgCommon.PgInfo.viewInfo[3].btn_lap = (Button) findViewById(R.id.btn4_lap);

                PgCommon.PgInfo.viewInfo[4].tv_title = (TextView) findViewById(R.id.tv_title_05);
                PgCommon.PgInfo.viewInfo[4].tv_timer = (TextView) findViewById(R.id.tv5_timer);
                PgCommon.PgInfo.viewInfo[4].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[4].scroll_view = (ScrollView) findViewById(R.id.scrollView5);
                PgCommon.PgInfo.viewInfo[4].btn_lap = (Button) findViewById(R.id.btn5_lap);

                PgCommon.PgInfo.viewInfo[5].tv_title = (TextView) findViewById(R.id.tv_title_06);
                PgCommon.PgInfo.viewInfo[5].tv_timer = (TextView) findViewById(R.id.tv6_timer);
                PgCommon.PgInfo.viewInfo[5].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[5].scroll_view = (ScrollView) findViewById(R.id.scrollView6);
                PgCommon.PgInfo.viewInfo[5].btn_lap = (Button) findViewById(R.id.btn6_lap);

                PgCommon.PgInfo.viewInfo[6].tv_title = (TextView) findViewById(R.id.tv_title_07);
                PgCommon.PgInfo.viewInfo[6].tv_timer = (TextView) findViewById(R.id.tv7_timer);
                PgCommon.PgInfo.viewInfo[6].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[6].scroll_view = (ScrollView) findViewById(R.id.scrollView7);
                PgCommon.PgInfo.viewInfo[6].btn_lap = (Button) findViewById(R.id.btn7_lap);

                PgCommon.PgInfo.viewInfo[7].tv_title = (TextView) findViewById(R.id.tv_title_08);
                PgCommon.PgInfo.viewInfo[7].tv_timer = (TextView) findViewById(R.id.tv8_timer);
                PgCommon.PgInfo.viewInfo[7].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[7].scroll_view = (ScrollView) findViewById(R.id.scrollView8);
                PgCommon.PgInfo.viewInfo[7].btn_lap = (Button) findViewById(R.id.btn8_lap);

                PgCommon.PgInfo.viewInfo[8].tv_title = (TextView) findViewById(R.id.tv_title_09);
                PgCommon.PgInfo.viewInfo[8].tv_timer = (TextView) findViewById(R.id.tv9_timer);
                PgCommon.PgInfo.viewInfo[8].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[8].scroll_view = (ScrollView) findViewById(R.id.scrollView9);
                PgCommon.PgInfo.viewInfo[8].btn_lap = (Button) findViewById(R.id.btn9_lap);

                break;
            }
            case 10: {
                PgCommon.PgInfo.viewInfo[0].tv_title = (TextView) findViewById(R.id.tv_title_01);
                PgCommon.PgInfo.viewInfo[0].tv_timer = (TextView) findViewById(R.id.tv1_timer);
                PgCommon.PgInfo.viewInfo[0].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[0].scroll_view = (ScrollView) findViewById(R.id.scrollView1);
                PgCommon.PgInfo.viewInfo[0].btn_lap = (Button) findViewById(R.id.btn1_lap);

                PgCommon.PgInfo.viewInfo[1].tv_title = (TextView) findViewById(R.id.tv_title_02);
                PgCommon.PgInfo.viewInfo[1].tv_timer = (TextView) findViewById(R.id.tv2_timer);
                PgCommon.PgInfo.viewInfo[1].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[1].scroll_view = (ScrollView) findViewById(R.id.scrollView2);
                PgCommon.PgInfo.viewInfo[1].btn_lap = (Button) findViewById(R.id.btn2_lap);

                PgCommon.PgInfo.viewInfo[2].tv_title = (TextView) findViewById(R.id.tv_title_03);
                PgCommon.PgInfo.viewInfo[2].tv_timer = (TextView) findViewById(R.id.tv3_timer);
                PgCommon.PgInfo.viewInfo[2].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[2].scroll_view = (ScrollView) findViewById(R.id.scrollView3);
                PgCommon.PgInfo.viewInfo[2].btn_lap = (Button) findViewById(R.id.btn3_lap);

                PgCommon.PgInfo.viewInfo[3].tv_title = (TextView) findViewById(R.id.tv_title_04);
                PgCommon.PgInfo.viewInfo[3].tv_timer = (TextView) findViewById(R.id.tv4_timer);
                PgCommon.PgInfo.viewInfo[3].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[3].scroll_view = (ScrollView) findViewById(R.id.scrollView4);
                PgCommon.PgInfo.viewInfo[3].btn_lap = (Button) findViewById(R.id.btn4_lap);

                PgCommon.PgInfo.viewInfo[4].tv_title = (TextView) findViewById(R.id.tv_title_05);
                PgCommon.PgInfo.viewInfo[4].tv_timer = (TextView) findViewById(R.id.tv5_timer);
                PgCommon.PgInfo.viewInfo[4].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[4].scroll_view = (ScrollView) findViewById(R.id.scrollView5);
                PgCommon.PgInfo.viewInfo[4].btn_lap = (Button) findViewById(R.id.btn5_lap);

                PgCommon.PgInfo.viewInfo[5].tv_title = (TextView) findViewById(R.id.tv_title_06);
                PgCommon.PgInfo.viewInfo[5].tv_timer = (TextView) findViewById(R.id.tv6_timer);
                PgCommon.PgInfo.viewInfo[5].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[5].scroll_view = (ScrollView) findViewById(R.id.scrollView6);
                PgCommon.PgInfo.viewInfo[5].btn_lap = (Button) findViewById(R.id.btn6_lap);

                PgCommon.PgInfo.viewInfo[6].tv_title = (TextView) findViewById(R.id.tv_title_07);
                PgCommon.PgInfo.viewInfo[6].tv_timer = (TextView) findViewById(R.id.tv7_timer);
                PgCommon.PgInfo.viewInfo[6].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[6].scroll_view = (ScrollView) findViewById(R.id.scrollView7);
                PgCommon.PgInfo.viewInfo[6].btn_lap = (Button) findViewById(R.id.btn7_lap);

                PgCommon.PgInfo.viewInfo[7].tv_title = (TextView) findViewById(R.id.tv_title_08);
                PgCommon.PgInfo.viewInfo[7].tv_timer = (TextView) findViewById(R.id.tv8_timer);
                PgCommon.PgInfo.viewInfo[7].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[7].scroll_view = (ScrollView) findViewById(R.id.scrollView8);
                PgCommon.PgInfo.viewInfo[7].btn_lap = (Button) findViewById(R.id.btn8_lap);

                PgCommon.PgInfo.viewInfo[8].tv_title = (TextView) findViewById(R.id.tv_title_09);
                PgCommon.PgInfo.viewInfo[8].tv_timer = (TextView) findViewById(R.id.tv9_timer);
                PgCommon.PgInfo.viewInfo[8].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[8].scroll_view = (ScrollView) findViewById(R.id.scrollView9);
                PgCommon.PgInfo.viewInfo[8].btn_lap = (Button) findViewById(R.id.btn9_lap);

                PgCommon.PgInfo.viewInfo[9].tv_title = (TextView) findViewById(R.id.tv_title_10);
                PgCommon.PgInfo.viewInfo[9].tv_timer = (TextView) findViewById(R.id.tv10_timer);
                PgCommon.PgInfo.viewInfo[9].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                PgCommon.PgInfo.viewInfo[9].scroll_view = (ScrollView) findViewById(R.id.scrollView10);
                PgCommon.PgInfo.viewInfo[9].btn_lap = (Button) findViewById(R.id.btn10_lap);

                break;
            }
        }

        // ラップ配列の定義
        for (int i = 0; i < PgCommon.PgInfo.viewInfo.length; i++) {
            // Every entry gets a CSV list, not just the bound lanes, so the clearing in
            // OnClickStartStop and the CSV builders work on an existing list.
            PgCommon.PgInfo.viewInfo[i].csvList = new ArrayList<String>();
        }

        // Runs after binding because it writes into the bound tv_title and btn_lap views.
        setTitle();
    }

    @Override
    protected void onResume() {
        // The permission manager is resumed after the base class, and full screen is reapplied,
        // since returning to the activity can restore system bars.
        super.onResume();

        nsdevPermisson.onResume();

        // フルスクリーン反映
        nsdev_view.setFullScreen(this, PgCommon.PgInfo.bFullScreen);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick stops mUpdateTimeTask from running against a destroyed
        // activity. Both fields are then cleared, and super.onDestroy runs last.
        if (mPlayer != null) {
            mPlayer.release();
        }
        if (mHandler != null && mUpdateTimeTask != null) {
            mHandler.removeCallbacks(mUpdateTimeTask);
            mUpdateTimeTask = null;
            mHandler = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Preferences are reloaded for every result before branching, so each branch below reads
        // current values.
        super.onActivityResult(requestCode, resultCode, data);

        PgCommon.load_preferences(PgCommonConstants.Pg_RW_Style.Style_GameStdInfo);
        PgCommon.load_preferences(PgCommon.PgInfo.iGameSelect);

        switch (requestCode) {
            // 設定画面から戻ってきたとき
            case PgCommonMenu.REQUEST_CODE_INFO.TITLE_EDIT_REQUEST_CODE:
                // After a title edit, setTitle redraws every lane's title and lap button colors.
                setTitle();
                return;
            case PgCommonMenu.REQUEST_CODE_INFO.OPTION_REQUEST_CODE: {
                tv_main_timer.setTextSize(PgCommon.PgInfo.timetextsize);
                // Falls through on purpose. Entry at stopwatch_no resizes that many lanes from the
                // top down; for example, 4 resizes lanes 3, 2, 1 and 0 and returns at case 1.
                // Unlisted counts return with only the main timer resized.
                switch (PgCommon.PgInfo.stopwatch_no) {
                    case 10: {
                        PgCommon.PgInfo.viewInfo[9].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                    }
                    case 9: {
                        PgCommon.PgInfo.viewInfo[8].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                    }
                    case 8: {
                        PgCommon.PgInfo.viewInfo[7].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                        PgCommon.PgInfo.viewInfo[6].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                    }
                    case 6: {
                        PgCommon.PgInfo.viewInfo[5].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                        PgCommon.PgInfo.viewInfo[4].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                    }
                    case 4: {
                        PgCommon.PgInfo.viewInfo[3].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                    }
                    case 3: {
                        PgCommon.PgInfo.viewInfo[2].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                    }
                    case 2: {
                        PgCommon.PgInfo.viewInfo[1].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                    }
                    case 1: {
                        PgCommon.PgInfo.viewInfo[0].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
                        return;
                    }
                    default:
                        return;
                }

            }
            // Result of the ACTION_CREATE_DOCUMENT request made with SHARE_CSV_REQUEST_CODE in
            // data_share_csv. The laps are written to the chosen document, and that same uri is
            // then offered to a share chooser. A cancelled picker brings no document, and nothing
            // is written.
            case PgCommonMenu.REQUEST_CODE_INFO.SHARE_CSV_REQUEST_CODE: {
                // A cancelled picker returns a result code other than RESULT_OK and no document,
                // so nothing is written or shared.
                if (resultCode != RESULT_OK) return;
                // Only the first uri in the returned info is used, both as the write target and as
                // the shared stream.
                nsdev_gallery.NSD_ImageInfo info = nsdevGallery.getGalleryImageInfo(this, data);
                if (saveCsv(info.uri[0])) {
                    Intent sendlaps = new Intent(Intent.ACTION_SEND);
                    sendlaps.putExtra(Intent.EXTRA_SUBJECT, "Lap data");
                    sendlaps.putExtra(Intent.EXTRA_TEXT, "");
                    sendlaps.setType(PgCommonConstants.MIME_TYPE_CSV);
                    sendlaps.putExtra(Intent.EXTRA_STREAM, info.uri[0]);
                    try {
                        // Started for result so that the chooser's return reaches the
                        // SHARE_REQUEST_CODE branch, which does nothing.
                        startActivityForResult(Intent.createChooser(sendlaps, getString(R.string.menu_csv)), PgCommonMenu.REQUEST_CODE_INFO.SHARE_REQUEST_CODE); // 送信相手を選択してCSVファイルを送信する
                    } catch (ActivityNotFoundException e) {
                        // 送付先のClientが見つからない場合
                        Nsdev_stdCommon.NSDToast.dispToastMessage(this, "cliant not found.", Toast.LENGTH_LONG);
                    }
                } else {
                    // saveCsv returned false, either because the write failed or because the
                    // document was deleted after an incomplete write.
                    Nsdev_stdCommon.NSDToast.dispToastMessage(this, "csv not found.", Toast.LENGTH_LONG);
                }
                return;
            }
            // The share chooser started with SHARE_REQUEST_CODE needs no follow-up.
            case PgCommonMenu.REQUEST_CODE_INFO.SHARE_REQUEST_CODE: {
                return;
            }
        }

    }

    // 結果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // パーミッションのマネージャー
        nsdevPermisson.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // フルスクリーン反映
        nsdev_view.setFullScreen(this, PgCommon.PgInfo.bFullScreen);
        // Full screen is reapplied on every focus change, whether gained or lost, before the base
        // class handles the event.
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Toggles the shared clock. Stopping removes the tick, which freezes mcatchTime, and appends
     * the summaries. Starting clears every lane's lists and counters, stamps mStartTime, clears
     * lane text and CSV rows and posts the first tick. The clearing happens at start, not at stop,
     * so results stay on screen and stay exportable after stopping.
     */
    public void OnClickStartStop(View view) {
        if (isStarted) {
            mHandler.removeCallbacks(mUpdateTimeTask);
            isStarted = false;
            btn_startstop.setText(getString(R.string.label_start));

            // Unless lap_type_list_no is 2, each bound lane from the highest index down gets the
            // Bst, Wst and AVG block from printAVG and is scrolled to its end.
            if (PgCommon.PgInfo.lap_type_list_no != 2) {
                for (int i = PgCommon.PgInfo.stopwatch_no - 1; i >= 0; i--) {
                    printAVG(i);
                    PgCommon.PgInfo.viewInfo[i].scroll_view.fullScroll(View.FOCUS_DOWN);
                }
            }
        } else {
            btn_startstop.setText(getString(R.string.label_stop));
            isStarted = true;
            // Counts, lists and best and worst values are reset for all ten slots, not just the
            // bound lanes.
            Arrays.fill(lapCount, 0);

            for (int i = 0; i < 10; i++) {
                // Fresh lists replace the previous run's laps and splits, which printLaps and
                // printAVG index by lapCount.
                PgCommon.PgInfo.viewInfo[i].laps = new ArrayList<Long>();
                PgCommon.PgInfo.viewInfo[i].splits = new ArrayList<Long>();
            }

            Arrays.fill(bestLap, 0);
            Arrays.fill(worstLap, 0);
            Arrays.fill(bestLapNo, 0);
            Arrays.fill(worstLapNo, 0);

            // elapsedRealtime is monotonic and keeps counting during deep sleep, so wall-clock
            // changes do not disturb the timing.
            mStartTime = SystemClock.elapsedRealtime();
            // All lanes start their first lap at the shared start time.
            Arrays.fill(mLastCatchTime, mStartTime);

            // Removing before posting keeps at most one tick pending, so the refresh loop never
            // runs twice in parallel.
            mHandler.removeCallbacks(mUpdateTimeTask);
            mHandler.postDelayed(mUpdateTimeTask, updatetime);

            // Falls through from stopwatch_no down to case 1, clearing lane text and CSV rows for
            // every bound lane. For example, 3 clears lanes 2, 1 and 0.
            switch (PgCommon.PgInfo.stopwatch_no) {
                case 10: {
                    PgCommon.PgInfo.viewInfo[9].tv_timer.setText("");
                    PgCommon.PgInfo.viewInfo[9].csvList.clear();
                }
                case 9: {
                    PgCommon.PgInfo.viewInfo[8].tv_timer.setText("");
                    PgCommon.PgInfo.viewInfo[8].csvList.clear();
                }
                case 8: {
                    PgCommon.PgInfo.viewInfo[7].tv_timer.setText("");
                    PgCommon.PgInfo.viewInfo[7].csvList.clear();
                    PgCommon.PgInfo.viewInfo[6].tv_timer.setText("");
                    PgCommon.PgInfo.viewInfo[6].csvList.clear();
                }
                case 6: {
                    PgCommon.PgInfo.viewInfo[5].tv_timer.setText("");
                    PgCommon.PgInfo.viewInfo[5].csvList.clear();
                    PgCommon.PgInfo.viewInfo[4].tv_timer.setText("");
                    PgCommon.PgInfo.viewInfo[4].csvList.clear();
                }
                case 4: {
                    PgCommon.PgInfo.viewInfo[3].tv_timer.setText("");
                    PgCommon.PgInfo.viewInfo[3].csvList.clear();
                }
                case 3: {
                    PgCommon.PgInfo.viewInfo[2].tv_timer.setText("");
                    PgCommon.PgInfo.viewInfo[2].csvList.clear();
                }
                case 2: {
                    PgCommon.PgInfo.viewInfo[1].tv_timer.setText("");
                    PgCommon.PgInfo.viewInfo[1].csvList.clear();
                }
                case 1: {
                    PgCommon.PgInfo.viewInfo[0].tv_timer.setText("");
                    PgCommon.PgInfo.viewInfo[0].csvList.clear();
                }
            }

            // A new run forces a new timestamped file on the next export before Android 10.
            sCsvPath = "";

            // 音を鳴らす
            if (PgCommon.PgInfo.soundON == 1) {
                // The start sound plays only when soundON is 1. A new player is created for each
                // sound, and its completion listener releases it.
                mPlayer = MediaPlayer.create(this, R.raw.wav_start);
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                mPlayer.start();
            }
        }
    }

    /**
     * Resolves the pressed button to a lane range. A single lane button gives a range of that lane
     * alone. btn_alllap gives lanes 0 to stopwatch_no minus 1, so every lane records the same
     * mcatchTime in one tap. Presses while the timer is stopped change nothing and play no sound.
     */
    public void OnClickLap(View view) {
        int iStartStop = 0;
        int iStopWatchRange = 0;
        switch (view.getId()) {
            case R.id.btn1_lap:
                iStartStop = 0;
                iStopWatchRange = 0;
                break;
            case R.id.btn2_lap:
                iStartStop = 1;
                iStopWatchRange = 1;
                break;
            case R.id.btn3_lap:
                iStartStop = 2;
                iStopWatchRange = 2;
                break;
            case R.id.btn4_lap:
                iStartStop = 3;
                iStopWatchRange = 3;
                break;
            case R.id.btn5_lap:
                iStartStop = 4;
                iStopWatchRange = 4;
                break;
            case R.id.btn6_lap:
                iStartStop = 5;
                iStopWatchRange = 5;
                break;
            case R.id.btn7_lap:
                iStartStop = 6;
                iStopWatchRange = 6;
                break;
            case R.id.btn8_lap:
                iStartStop = 7;
                iStopWatchRange = 7;
                break;
            case R.id.btn9_lap:
                iStartStop = 8;
                iStopWatchRange = 8;
                break;
            case R.id.btn10_lap:
                iStartStop = 9;
                iStopWatchRange = 9;
                break;
            case R.id.btn_alllap:
                iStartStop = 0;
                iStopWatchRange = PgCommon.PgInfo.stopwatch_no - 1;
                break;
        }
        if (isStarted) {
            for (int i = iStartStop; i < iStopWatchRange + 1; i++) {
                // The lap is the time since this lane's previous mark, and the split is the time
                // since start. For example, with start 10000 and ticks at 12500 and 15000, the
                // first lap is 2500 with split 2500, and the second lap is 2500 with split 5000.
                long lap = mcatchTime - mLastCatchTime[i];
                mLastCatchTime[i] = mcatchTime;
                lapCount[i]++;
                PgCommon.PgInfo.viewInfo[i].laps.add(lap);
                PgCommon.PgInfo.viewInfo[i].splits.add(mcatchTime - mStartTime);

                // The first lap seeds both best and worst as lap number 1.
                if (lapCount[i] == 1) {
                    bestLap[i] = lap;
                    worstLap[i] = lap;

                    bestLapNo[i] = 1;
                    worstLapNo[i] = 1;
                } else {
                    // The comparisons are strict, so on a tie the earlier lap number is kept.
                    if (bestLap[i] > lap) {
                        bestLap[i] = lap;
                        bestLapNo[i] = lapCount[i];
                    }
                    if (worstLap[i] < lap) {
                        worstLap[i] = lap;
                        worstLapNo[i] = lapCount[i];
                    }
                }

                // Runs after the lists and lapCount have grown together, since printLaps reads the
                // newest entry at index lapCount minus 1.
                printLaps(i);

                PgCommon.PgInfo.viewInfo[i].scroll_view.fullScroll(View.FOCUS_DOWN);
            }
            // 音を鳴らす
            if (PgCommon.PgInfo.soundON == 1) {
                mPlayer = MediaPlayer.create(this, R.raw.wav_lap);
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                mPlayer.start();
            }
        }
    }

    /*********************************************************************************************/
    // Private Method
    // 画面構築
    private void setTitle() {
        // Falls through from stopwatch_no down to case 1, styling every bound lane from the
        // highest index to lane 0.
        switch (PgCommon.PgInfo.stopwatch_no) {
            case 10: {
                setTitle_sub(9);
            }
            case 9: {
                setTitle_sub(8);
            }
            case 8: {
                setTitle_sub(7);
                setTitle_sub(6);
            }
            case 6: {
                setTitle_sub(5);
                setTitle_sub(4);
            }
            case 4: {
                setTitle_sub(3);
            }
            case 3: {
                setTitle_sub(2);
            }
            case 2: {
                setTitle_sub(1);
            }
            case 1: {
                setTitle_sub(0);
            }
        }
    }

    /**
     * The lap button's text color is each RGB channel of title_color inverted, and Color.rgb makes
     * it opaque. For example, a title color of red 255, green 200, blue 0 gives text of red 0,
     * green 55, blue 255.
     */
    private void setTitle_sub(int number) {
        // 見出し
        PgCommon.PgInfo.viewInfo[number].tv_title.setText(PgCommon.PgInfo.viewInfo[number].title);
        // LAPボタンの色
        PgCommon.PgInfo.viewInfo[number].btn_lap.setBackgroundColor(PgCommon.PgInfo.viewInfo[number].title_color);
        // LAPボタンの見出し文字色
        PgCommon.PgInfo.viewInfo[number].btn_lap.setTextColor(Color.rgb(
                255 - Color.red(PgCommon.PgInfo.viewInfo[number].title_color),
                255 - Color.green(PgCommon.PgInfo.viewInfo[number].title_color),
                255 - Color.blue(PgCommon.PgInfo.viewInfo[number].title_color)));
    }

    // １個分
    private void printLaps(int index) {
        // Adds one lap row to a lane's display text and one matching row to its CSV list. The
        // content follows lap_type_list_no: lap and split, lap only, or split only. Unknown values
        // take the lap-and-split path through default.
        String number;

        // The first lap replaces the lane text with a header through setText, so earlier text is
        // dropped. A matching CSV header row is added as well.
        if (lapCount[index] == 1) {
            switch (PgCommon.PgInfo.lap_type_list_no) {
                case PgCommonConstants.DispLapType.Lap_Split: // LAP表示
                default:
                    // The LAP label is padded to the length of the display name of the selected
                    // time style minus 3, so SPLIT lines up with the second time column. For
                    // example, a 9-character name gives 6 spaces. Names shorter than 3 characters
                    // give no padding. The CSV header keeps the same spaces inside its LAP field.
                    nsdev_SettingList.NSDEV_MENU_RANGE_SELECT_INFO menuRangeSelectInfo = menuRangeSelectInfo_lap_view_list_no.get(PgCommon.PgInfo.lap_view_list_no);
                    PgCommon.PgInfo.viewInfo[index].tv_timer.setText("No. " + "LAP" + repeatstring(" ", menuRangeSelectInfo.sDispName.length() - 3) + " SPLIT\n");
                    PgCommon.PgInfo.viewInfo[index].csvList.add("No.,LAP" + repeatstring(" ", menuRangeSelectInfo.sDispName.length() - 3) + ",SPLIT");
                    break;
                case PgCommonConstants.DispLapType.Lap: // LAPのみ
                    PgCommon.PgInfo.viewInfo[index].tv_timer.setText("No. " + "LAP\n");
                    PgCommon.PgInfo.viewInfo[index].csvList.add("No.,LAP");
                    break;
                case PgCommonConstants.DispLapType.Split: // SPLITのみ
                    PgCommon.PgInfo.viewInfo[index].tv_timer.setText("No. " + "SPLIT\n");
                    PgCommon.PgInfo.viewInfo[index].csvList.add("No.,SPLIT");
                    break;
            }
        }
        StringBuilder text = new StringBuilder();

        // 数
        if (lapCount[index] > 99) {
            text.append("");
        } else if (lapCount[index] > 9) {
            text.append(" ");
        } else {
            text.append("  ");
        }

        // number collects the CSV row, with comma-separated fields in the same order as the
        // display row.
        number = String.valueOf(lapCount[index]) + ",";
        text.append(lapCount[index]);
        switch (PgCommon.PgInfo.lap_type_list_no) {
            case PgCommonConstants.DispLapType.Lap_Split: // LAP表示
            default:
                // 測定時間
                text.append(" ");
                // The entry at lapCount minus 1 is the lap just added by OnClickLap, in the time
                // style chosen by lap_view_list_no.
                String timertext1 = convertTime1(PgCommon.PgInfo.viewInfo[index].laps.get(lapCount[index] - 1), PgCommon.PgInfo.lap_view_list_no);
                text.append(timertext1);
                number = number + timertext1 + ",";

                // スプリットタイム
                text.append(" ");
                timertext1 = convertTime1(PgCommon.PgInfo.viewInfo[index].splits.get(lapCount[index] - 1), PgCommon.PgInfo.lap_view_list_no);
                text.append(timertext1);
                number = number + timertext1;
                break;
            case PgCommonConstants.DispLapType.Lap: // LAPのみ
                text.append(" ");
                timertext1 = convertTime1(PgCommon.PgInfo.viewInfo[index].laps.get(lapCount[index] - 1), PgCommon.PgInfo.lap_view_list_no);
                text.append(timertext1);
                number = number + timertext1;
                break;
            case PgCommonConstants.DispLapType.Split: // SPLITのみ
                text.append(" ");
                timertext1 = convertTime1(PgCommon.PgInfo.viewInfo[index].splits.get(lapCount[index] - 1), PgCommon.PgInfo.lap_view_list_no);
                text.append(timertext1);
                number = number + timertext1;
                break;
        }

        text.append("\n");

        // 表示
        PgCommon.PgInfo.viewInfo[index].tv_timer.append(text.toString());
        PgCommon.PgInfo.viewInfo[index].csvList.add(number);
    }


    // 平均
    private void printAVG(int index) {
        // Sums the lane's laps in BigDecimal and divides with RoundingMode.DOWN, so the average is
        // truncated. For example, laps of 1000 and 1001 ms sum to 2001 and average 1000. A lane
        // with no laps averages 0, and its best and worst stay at their reset value of 0.
        BigDecimal v = BigDecimal.ZERO;
        long avg;

        // 平均
        for (int i = 0; i < PgCommon.PgInfo.viewInfo[index].laps.size(); i++) {
            v = v.add(new BigDecimal(PgCommon.PgInfo.viewInfo[index].laps.get(i)));
        }
        if (PgCommon.PgInfo.viewInfo[index].laps.size() != 0) {
            avg = v.divide(new BigDecimal(PgCommon.PgInfo.viewInfo[index].laps.size()), RoundingMode.DOWN).longValue();
        } else {
            avg = 0;
        }

        // 平均
        StringBuilder text = new StringBuilder();
        text.append("\n");
        String text1 = "";
        // Builds three rows, Bst, Wst and AVG, and adds each to both the display text and the CSV
        // list. In the split-only style the display shows only the labels, while the CSV rows
        // still carry the times.
        for (int i = 0; i < 3; i++) {
            String number = "";

            switch (i) {
                case 0:
                    text.append("Bst ");
                    text1 = convertTime1(bestLap[index], PgCommon.PgInfo.lap_view_list_no);
                    number = "Bst," + text1;
                    break;
                case 1:
                    text.append("Wst ");
                    text1 = convertTime1(worstLap[index], PgCommon.PgInfo.lap_view_list_no);
                    number = "Wst," + text1;
                    break;
                case 2:
                    text.append("AVG ");
                    text1 = convertTime1(avg, PgCommon.PgInfo.lap_view_list_no);
                    number = "AVG," + text1;
                    break;
            }
            switch (PgCommon.PgInfo.lap_type_list_no) {
                case PgCommonConstants.DispLapType.Lap_Split: // LAP表示
                default:
                    // 測定時間
                    text.append(text1);
                    break;
                case PgCommonConstants.DispLapType.Lap: // LAPのみ
                    // 測定時間
                    text.append(text1);
                    break;
                case PgCommonConstants.DispLapType.Split: // SPLITのみ
                    break;
            }
            text.append("\n");

            // CSVリスト
            PgCommon.PgInfo.viewInfo[index].csvList.add(number);
        }
        PgCommon.PgInfo.viewInfo[index].tv_timer.append(text.toString());
    }

    /**
     * Each run stamps mcatchTime, shows the elapsed time and posts itself again after updatetime.
     * It runs until OnClickStartStop or onDestroy removes it.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            mcatchTime = SystemClock.elapsedRealtime();
            long elapsedtime = mcatchTime - mStartTime;

            // convertTime shows the zero label only when exactly 0 ms have passed.
            tv_main_timer.setText(convertTime(elapsedtime));

            mHandler.postDelayed(this, updatetime);
        }
    };

    // メニューボタン押下時
    @Override
    public void MenuOnClick(View view) {
        // The running state is handed to the base class before it opens the menu, so the menu
        // stays closed during timing.
        menuAdNotOpen(isStarted);
        super.MenuOnClick(view);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // setMenu is empty, so the context menu stays as the base class built it.
        setMenu(menu);
    }

    // 画面作成(メニューを押したとき)
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // While timing, the menu is refused by returning false, and a toast explains why. Once
        // stopped, the base class prepares the menu.
        menuAdNotOpen(isStarted);
        if (!isStarted) {
            setMenu(menu);
            return super.onPrepareOptionsMenu(menu);
        } else {
            Nsdev_stdCommon.NSDToast.dispToastMessage(this, R.string.error_timer_started, Toast.LENGTH_SHORT);
            return false;
        }
    }

    // メニュー選択
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // CSV and mail items are handled here, and all other items go to PgCommonMenu with the
        // current selection recorded first. super is called afterwards for every item, the handled
        // ones included.
        switch (item.getItemId()) {
            case R.id.menu_csv:
                // CSV共有
                data_share_csv();
                break;
            case R.id.menu_email: {
                // The mail body is the lanes' displayed text, built by lapsToString, not the CSV
                // rows.
                String laps = lapsToString();
                Intent sendMail = new Intent(Intent.ACTION_SEND);
                sendMail.setType("text/plain");
                sendMail.putExtra(Intent.EXTRA_SUBJECT, "Lap data");
                sendMail.putExtra(Intent.EXTRA_TEXT, laps);

                startActivity(Intent.createChooser(sendMail, getString(R.string.menu_mail_laps)));
                break;
            }
            default:
                // PgCommonMenu reads iOptionMenuGameStyle, so it is set from the current selection
                // before the call.
                PgCommon.PgInfo.iOptionMenuGameStyle = PgCommon.PgInfo.iGameSelect;
                PgCommonMenu.onOptionsItemSelected(this, this, item);
        }
        // The base class sees every item, including those already handled above.
        return super.onOptionsItemSelected(item);
    }

    //Android 10 ( API 29 ) 以上対応のCSV共有関数
    private void data_share_csv() {
        // パーミッションのチェック
        if (nsdevPermisson.isCheckPermissonOK()) {

            // From Android 10 the user picks the target through ACTION_CREATE_DOCUMENT, and the
            // write happens later in onActivityResult. Older versions write and share at once
            // through data_share_csv_BeforeAPI29. A failed permission check only shows the error
            // toast.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10 以上の場合
                nsdev_gallery.nsdev_saveInfo nsdevsaveinfo = new nsdev_gallery.nsdev_saveInfo();
                // Of the fields set here, only sMIME_TYPE is read in this method.
                nsdevsaveinfo.ExeStyle = 10;
                nsdevsaveinfo.sMIME_TYPE = PgCommonConstants.MIME_TYPE_CSV;
                nsdevsaveinfo.sCharsetName = "UTF-8";

                // The suggested name is csv_ followed by a year-month-day and hour-minute-second
                // stamp in the device's default time zone.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
                final Calendar calNow = Calendar.getInstance();
                String sNowtime = simpleDateFormat.format(calNow.getTime());
                String sCsvfileName = "csv_" + sNowtime;

                // 保存先を選択させ、結果は onActivityResult で受け取る
                Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                // CATEGORY_OPENABLE limits the picker to documents that can be opened as a stream,
                // which saveCsv(Uri) needs.
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType(nsdevsaveinfo.sMIME_TYPE);
                intent.putExtra(Intent.EXTRA_TITLE, sCsvfileName + ".csv");
                startActivityForResult(intent, PgCommonMenu.REQUEST_CODE_INFO.SHARE_CSV_REQUEST_CODE);
            } else {
                // Android 10 未満の場合
                data_share_csv_BeforeAPI29();
            }
        } else {
            Toast.makeText(this, getString(R.string.error_create_csvfile), Toast.LENGTH_SHORT).show();
        }
    }

    //Android 10 ( API 29 ) 未満対応
    private void data_share_csv_BeforeAPI29() {
        String laps = lapsCsvToString();
        // The path is computed once per run. Later exports in the same run reuse it, and
        // saveCsv(String) overwrites the file.
        if (isNull(sCsvPath)) {
            sCsvPath = getCSVPath(this, getString(R.string.my_documents_folder), getString(R.string.my_csv_folder));
        }
        // An empty path means the Documents folder could not be found or the path could not be
        // built.
        if (isNull(sCsvPath)) {
            // 失敗メッセージを表示
            Toast.makeText(this, getString(R.string.error_create_csvfolder), Toast.LENGTH_SHORT).show();
        } else {
            // 成功メッセージを表示 ファイル名の表示
            Toast.makeText(this, getString(R.string.create_csvfile) + sCsvPath, Toast.LENGTH_LONG).show();
            // Writes the CSV text to the path, replacing any earlier content.
            boolean bSave = saveCsv(sCsvPath);
            if (bSave) {
                try {
                    Intent sendlaps = new Intent(Intent.ACTION_VIEW);
                    File file = new File(sCsvPath);
                    // The file is made readable and writable by all users.
                    file.setReadable(true, false);
                    file.setWritable(true, false);
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    sendlaps.setDataAndType(uri, PgCommonConstants.MIME_TYPE_CSV);
                    // The grant flags give the receiving app read and write access to the content
                    // uri.
                    sendlaps.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                            | Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    // ACTION_VIEW through a chooser lets the user pick an app to open the CSV.
                    startActivity(Intent.createChooser(sendlaps, getString(R.string.menu_csv)));
                } catch (Exception e) {
                    // Any failure while building or launching the intent turns into the error
                    // toast below.
                    bSave = false;
                    e.printStackTrace();
                }
            }
            if (!bSave) {
                Toast.makeText(this, getString(R.string.error_create_csvfile), Toast.LENGTH_SHORT).show();
            }
        }
    }

    // ストレージに Uri 経由でファイルを保存する
    private boolean saveCsv(Uri uri) {
        // filesave turns true only after the bytes have been written, flushed and synced. If it is
        // still false in finally, the document is deleted, so the picker does not leave an empty
        // file. An IOException returns false; other exceptions return whether the write had
        // finished. getBytes uses the platform default charset.
        boolean filesave = false;
        boolean bResult = false;
        try {
            String laps = lapsCsvToString();
            final ContentResolver resolver = getContentResolver();
            // Mode "w" opens the document for writing; the descriptor closes on every path.
            try (ParcelFileDescriptor pdf = resolver.openFileDescriptor(uri, "w", null)) {
                if (pdf != null) {
                    FileDescriptor fd = pdf.getFileDescriptor();
                    if (fd != null) {
                        FileOutputStream fos = new FileOutputStream(fd);
                        fos.write(laps.getBytes());
                        fos.flush();
                        // sync pushes the written bytes to storage before the stream and
                        // descriptor close.
                        fd.sync();
                        fos.close();
                        filesave = true;
                    }
                    pdf.close();
                }
                bResult = filesave;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // 書き込み済みであれば成功とする
                bResult = filesave;
            } finally {
                if (!filesave) {
                    // 書き込めなかったファイルを削除
                    resolver.delete(uri, null, null);
                }
            }
        } catch (Exception e) {
            // Catches failures outside the inner try, such as from lapsCsvToString or
            // resolver.delete, and returns false.
            bResult = false;
        }
        return bResult;
    }

    // Android 10 ( API 29 ) 未満対応のCSV共有
    private boolean saveCsv(String sFileName) {
        // FileWriter with append false truncates any existing file. The result is true only if
        // printing and closing ran without an exception.
        boolean bSave = false;
        try {
            String laps = lapsCsvToString();

            FileWriter fw = new FileWriter(sFileName, false);
            PrintWriter pw = new PrintWriter(new BufferedWriter(fw));
            pw.print(laps);
            pw.close();
            bSave = true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return bSave;
    }

    /**
     * 指定フォルダへのPath（ファイル名マデ）の作成
     */
    public String getCSVPath(final Context context, String sDocumentFolderName, String sFolder) {
        // Creates Documents/sDocumentFolderName and then that folder's subfolder sFolder, and only
        // then builds the file path. It returns empty when the Documents folder is unavailable,
        // which getDocumentsFolder reports from Android 10 on.
        String sPath1 = "";
        String sPath2 = "";
        if (createDocumentsFolder(sDocumentFolderName)) {
            sPath1 = sDocumentFolderName + "/" + sFolder;
            if (createDocumentsFolder(sPath1)) {
                sPath2 = getCSVPath(context, sPath1);
            }
        }
        return sPath2;
    }

    /**
     * １個だけ指定フォルダを作成
     */
    public String getCSVPath(final Context context, String sFolder) {
        // Builds the canonical Documents path plus sFolder, creates the folder if missing, and
        // appends csv_ with an hour-minute-second timestamp and .csv. A SecurityException from the
        // folder check is rethrown. With no Documents folder the result is empty.
        String sPath = "";
        File docDirPath = getDocumentsFolder();
        if (docDirPath != null) {
            // 指定されたフォルダ名が無い場合は作成
            try {
                sPath = docDirPath.getCanonicalPath() + "/" + sFolder + "/";
            } catch (IOException e) {
                sPath = "";
                e.printStackTrace();
            }
            File dirPath = new File(sPath);
            try {
                if (!dirPath.exists()) {
                    dirPath.mkdirs();
                }
            } catch (SecurityException e) {
                e.printStackTrace();
                throw e;
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            final Calendar calNow = Calendar.getInstance();
            String sNowtime = simpleDateFormat.format(calNow.getTime());

            String sfileNameBase = "csv_" + sNowtime;
            String sfileName;
            sfileName = sfileNameBase + ".csv";
            sPath = sPath + sfileName;
            File filetest = new File(sPath);
            if (filetest.exists()) {
                String sNumber = "_" + String.format("%03d", 1);
            }
        }
        return sPath;
    }

    /**
     * Documentフォルダに指定フォルダを作成
     */
    private boolean createDocumentsFolder(String sFolder) {
        // bFlag is set once the Documents folder resolves and does not depend on mkdirs. Callers
        // treat true as permission to continue.
        boolean bFlag = false;
        String sPath = "";
        File docDirPath = getDocumentsFolder();
        if (docDirPath != null) {
            bFlag = true;
            // 指定されたフォルダ名が無い場合は作成
            try {
                sPath = docDirPath.getCanonicalPath() + "/" + sFolder + "/";
            } catch (IOException e) {
                sPath = "";
                e.printStackTrace();
            }
            File dirPath = new File(sPath);
            try {
                if (!dirPath.exists()) {
                    dirPath.mkdirs();
                }
            } catch (SecurityException e) {
                e.printStackTrace();
                throw e;
            }
        }
        return bFlag;
    }

    /**
     * Documentフォルダ取得
     */
    private File getDocumentsFolder() {
        // Returns null from Android 10 on, and also when lookup throws, so callers there get empty
        // paths. Below API 19 the Downloads folder is used, since DIRECTORY_DOCUMENTS was added in
        // API 19.
        File docDirPath = null;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) { // Q 29
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // API 19
                    docDirPath = getDocumentsFolder_BeforeAPI29();
                } else {
                    docDirPath = getDocumentsFolder_BeforeAPI19();
                }
            }
        } catch (Exception e) {
            return docDirPath;
        }
        return docDirPath;
    }

    private File getDocumentsFolder_BeforeAPI29() {
        File docDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        return docDirPath;
    }

    private File getDocumentsFolder_BeforeAPI19() { // API 19 未満
        File docDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return docDirPath;
    }

    /**
     * Does nothing, so menus keep the items the base class gave them.
     */
    private void setMenu(Menu menu) {

    }

    /**********************************************************************************************/
    // Prepared time
    private String convertTime(long time) {
        // The zero case uses the Label_timer_0 string resource. Any other value uses hours,
        // minutes, seconds and milliseconds.
        String text;

        if (time == 0) {
            text = getString(R.string.Label_timer_0);
        } else {
            text = convertTime1(time, PgCommonConstants.TimeDispStyle.style_H_mm_ss_SSS);
        }
        return text;
    }

    private String convertTime1(long time, int index) {
        String text = "";

        // Splits milliseconds into fields. For example, 3723456 ms gives ms 456, s 3723 mod 60 =
        // 3, m 62 mod 60 = 2 and h 1, which shows as 1:02:03.456. Hours are not wrapped, so 100
        // hours shows as 100.
        int ms = (int) (time / 1L) % 1000;
        int s = (int) (time / 1000L) % 60;
        int m = (int) (time / (1000L * 60)) % 60;
        int h = (int) (time / (1000L * 60 * 60));

        // Styles without hours wrap minutes at 60, so 62 minutes shows as 02 in mm:ss. An unlisted
        // style returns an empty string.
        switch (index) {
            case PgCommonConstants.TimeDispStyle.style_H_mm_ss_SSS:
                text = String.format("%1$01d", h) + String.format(":%1$02d", m) + String.format(":%1$02d", s) + String.format(".%1$03d", ms);
                break;
            case PgCommonConstants.TimeDispStyle.style_mm_ss_SSS:
                text = String.format("%1$02d", m) + String.format(":%1$02d", s) + String.format(".%1$03d", ms);
                break;
            case PgCommonConstants.TimeDispStyle.style_ss_SSS:
                text = String.format("%1$02d", s) + String.format(".%1$03d", ms);
                break;
            case PgCommonConstants.TimeDispStyle.style_H_mm_ss:
                text = String.format("%1$01d", h) + String.format(":%1$02d", m) + String.format(":%1$02d", s);
                break;
            case PgCommonConstants.TimeDispStyle.style_mm_ss:
                text = String.format("%1$02d", m) + String.format(":%1$02d", s);
                break;
        }

        return text;
    }

    /**
     * Repeats sData iNumber times; zero or negative counts return an empty string.
     */
    private static String repeatstring(String sData, int iNumber) {
        String s = "";
        for (int i = 0; i < iNumber; i++) {
            s = s + sData;
        }

        return s;
    }

    /**
     * Falls through from stopwatch_no down to lane 0. Each step prepends, so lane 0 ends up first.
     * For two lanes the result is the header, then lane 0's title and text, then lane 1's.
     */
    private String lapsToString() {
        String text = "";

        switch (PgCommon.PgInfo.stopwatch_no) {
            case 10: {
                text = lapsToString_sub(9, text);
            }
            case 9: {
                text = lapsToString_sub(8, text);
            }
            case 8: {
                text = lapsToString_sub(7, text);
                text = lapsToString_sub(6, text);
            }
            case 6: {
                text = lapsToString_sub(5, text);
                text = lapsToString_sub(4, text);
            }
            case 4: {
                text = lapsToString_sub(3, text);
            }
            case 3: {
                text = lapsToString_sub(2, text);
            }
            case 2: {
                text = lapsToString_sub(1, text);
            }
            case 1: {
                text = lapsToString_sub(0, text);
            }
        }
        return "Lap data\n\n" + text;
    }

    /**
     * Prepends the title line and the displayed text plus a newline to what later lanes have
     * already built.
     */
    private String lapsToString_sub(int number, String text) {
        text = PgCommon.PgInfo.viewInfo[number].tv_timer.getText() + "\n" + text;
        return PgCommon.PgInfo.viewInfo[number].title + "\n" + text;
    }

    /**
     * Builds the CSV from stored rows, not the display text, lane 0 first, the same way
     * lapsToString does. Each lane block starts with a row holding an empty first cell and the
     * title. The leading comma likewise puts Lap data in the second column.
     */
    private String lapsCsvToString() {
        String laps = "";
        switch (PgCommon.PgInfo.stopwatch_no) {
            case 10: {
                laps = lapsCsvToString_sub(9, laps);
            }
            case 9: {
                laps = lapsCsvToString_sub(8, laps);
            }
            case 8: {
                laps = lapsCsvToString_sub(7, laps);
                laps = lapsCsvToString_sub(6, laps);
            }
            case 6: {
                laps = lapsCsvToString_sub(5, laps);
                laps = lapsCsvToString_sub(4, laps);
            }
            case 4: {
                laps = lapsCsvToString_sub(3, laps);
            }
            case 3: {
                laps = lapsCsvToString_sub(2, laps);
            }
            case 2: {
                laps = lapsCsvToString_sub(1, laps);
            }
            case 1: {
                laps = lapsCsvToString_sub(0, laps);
            }
        }
        return ",Lap data\n\n" + laps;
    }

    /**
     * A blank line separates this lane's rows from later lanes only when later text already
     * exists, so the last lane has no trailing separator.
     */
    private String lapsCsvToString_sub(int number, String text) {
        String number_data = "";
        if (!isNull(text)) {
            number_data = "\n";
        }

        text = getCsvlaps(number) + number_data + text;
        return "," + PgCommon.PgInfo.viewInfo[number].title + "\n" + text;
    }

    /**
     * Joins the lane's CSV rows, each ending in a newline. An empty list gives an empty string.
     */
    private String getCsvlaps(int number) {
        String text = "";
        for (int i = 0; i < PgCommon.PgInfo.viewInfo[number].csvList.size(); i++) {
            text = text + PgCommon.PgInfo.viewInfo[number].csvList.get(i) + "\n";
        }
        return text;
    }

    /**
     * 汎用処理
     */

    //Null\0\ .isEmpty判定
    private boolean isNull(String s) {
        // True for null or zero length, so callers treat both as no path set.
        boolean b = false;

        if (s == null || s.length() == 0 || s.isEmpty()) {
            b = true;
        }
        return b;
    }

    //メニュー（ラップ時間表示）の表示座標値選択ステータス配列を定義
    private ArrayList<nsdev_SettingList.NSDEV_MENU_RANGE_SELECT_INFO> menuRangeSelectInfo_lap_view_list_no = new ArrayList<nsdev_SettingList.NSDEV_MENU_RANGE_SELECT_INFO>();
}
