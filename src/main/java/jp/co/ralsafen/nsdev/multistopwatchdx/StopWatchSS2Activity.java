/*
 * Runs up to ten stopwatches that share one start time, with a Handler runnable redrawing the main
 * timer from the system clock. Each lap press records the last sampled time for the chosen watches
 * into the shared PgCommon.SWInfo lists. From those it derives the lap, the split, the gap to the
 * previous watch at the same lap number, the gap to the first watch there, and the best and worst
 * laps. Each press appends a row to a scrolling table and updates that watch's row in a fixed
 * table above it. Stopping adds best, worst and average rows for each watch. A session saved in
 * prefShared3 can be replayed through the same calculations, and the menu can mail the laps as
 * text, open the view and graph screens, or save the session to a slot.
 */
package jp.co.ralsafen.nsdev.multistopwatchdx;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;

/**
 * Extends the ad-view base activity. onCreate fills the _nsdev_std_info fields (menu, help, title,
 * icon) before it calls super.onCreate, and the timer, lap and table code below depends on the
 * views bound after that call.
 */
public class StopWatchSS2Activity extends NSDEV_adViewStdActivity {

    /**
     * Only the label is switched between start and stop here; the click itself reaches
     * OnClickStartStop.
     */
    Button btn_startstop;
    Button btn_allLap;
    TextView tv_main_timer;
    /**
     * tl_Main is the scrolling lap table inside sv_Main, and tl_Main_Title is the fixed table
     * above it.
     */
    TableLayout tl_Main;
    ScrollView sv_Main;

    TableLayout tl_Main_Title;
    /**
     * One row per viewInfo entry inside tl_Main_Title, hidden until setNolapdummy first writes a
     * lap number into it.
     */
    TableRow[] tr_Main_Title;

    ViewGroup vgTL_Main_Title;
    /**
     * The column index fields map each cell's array slot to the same child position in a
     * tablerow_main row: 0, 2, 4, 6, 8, 10 and 12 are separator cells, 1 is No, 3 is name, 5 lap,
     * 7 split, 9 diff and 11 top diff. Because slot i is child i, getColVisible can be called with
     * either an array index or a child index.
     */
    private int int_IndexSPCol01 = 0;

    private int int_IndexNo       = 1;      //No 用インデックス
    private int int_IndexSPCol02 = 2;

    private int int_IndexTime1    = 5;      //Time( Lap)用インデックス
    private int int_IndexSPCol03 = 4;

    private int int_IndexTime2    = 7;      //Time(Split)用インデックス
    private int int_IndexSPCol04 = 6;

    private int int_IndexTime3    = 9;      //Time(Diff)用インデックス
    private int int_IndexSPCol05 = 8;

    private int int_IndexTime4    = 11;      //Time(Top Diff)用インデックス
    private int int_IndexSPCol06 = 10;

    private int int_IndexName      = 3;     //名前   用インデックス
    private int int_IndexSPCol07 = 12;

    /**
     * Header row cells in the fixed table, indexed by the same thirteen column positions.
     */
    TextView[] tv_MainTitle;
    /**
     * Header row cells in the scrolling table; setMainTableTitle zeroes their height and weight.
     */
    TextView[] tv_MainTitle2;
    /**
     * Cells of each watch's row in the fixed table, indexed first by watch and then by column.
     */
    TextView[][] tv_MainTitle_Data;

    /**
     * Highest lap number passed to setNolapdummy since setMainTableTitle last reset it to 0.
     */
    int iSetNoLapMax = 0;

    /**
     * Delay in milliseconds between timer refreshes, so the runnable reposts itself about every
     * millisecond.
     */
    private long updatetime = 1;

    /**
     * Bound to the main looper because the runnable writes to tv_main_timer, which must be changed
     * on the UI thread.
     */
    Handler mHandler    = new Handler(Looper.getMainLooper());

    /**
     * elapsedRealtime at the moment Start was pressed; every split is measured from it.
     */
    long mStartTime = 0;

    /**
     * Clock value taken by the last runnable tick. Laps use this sampled value rather than a fresh
     * clock read, so a recorded lap matches the last displayed time, and all watches lapped in one
     * call get the same time.
     */
    long mcatchTime = 0;

    boolean isStarted = false;

    /**
     * Background colours for separator cells: gray for dividers between visible time columns,
     * black for the separator after the rightmost visible one.
     */
    int bkColor_Waku_Visible = 0;
    int bkColor_Waku_NotVisible = 0;

    /**
     * Player created by the most recent SoundPlay call; every call replaces it with a new one.
     */
    private MediaPlayer mPlayer;

    ViewGroup vgTL_Main;
    /**
     * Last catch time of each of the ten possible watches. A lap is the current catch time minus
     * this value, and the value is then overwritten with the current time.
     */
    long[] mLastCatchTime = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Opens four preference files named from the Preferences resource with suffixes "", "_1",
        // "_2" and "_3". Only prefShared3 is read in this activity, where it holds saved sessions.
        PgCommon.prefShared = getSharedPreferences(getString(R.string.Preferences), Activity.MODE_PRIVATE);
        PgCommon.prefShared1 = getSharedPreferences(getString(R.string.Preferences) + "_1", Activity.MODE_PRIVATE);
        PgCommon.prefShared2 = getSharedPreferences(getString(R.string.Preferences) + "_2", Activity.MODE_PRIVATE);
        PgCommon.prefShared3 = getSharedPreferences(getString(R.string.Preferences) + "_3", Activity.MODE_PRIVATE);

        // The standard information is loaded first because its iGameSelect value picks the
        // per-game settings loaded on the next line. The PgCommon.PgInfo fields used below are
        // read only after these two loads.
        PgCommon.load_preferences(PgCommonConstants.Pg_RW_Style.Style_GameStdInfo);
        PgCommon.load_preferences(PgCommon.PgInfo.iGameSelect);

        nsdev_view.setFullScreen(this, PgCommon.PgInfo.bFullScreen);

        int iTmp = 0;
        PgCommon.int_DispActivityStyle = 2;
        // When a saved session is to be shown, its stopwatch count is read before the layout is
        // chosen. load_TimeSWNo_preferences changes stopwatch_no only if that slot has a non-zero
        // saved start time.
        if (PgCommon.PgInfo.ReadDataDisp) {
            load_TimeSWNo_preferences(PgCommon.PgInfo.ReadDataNo);
        }
        iTmp = PgCommon.PgInfo.stopwatch_no;
        // Picks the layout for the stopwatch count. Any count without its own case gets the
        // one-watch layout.
        switch (iTmp) {
            case 2:  setContentView(R.layout.stopwatch2_2ss); break;
            case 3:  setContentView(R.layout.stopwatch3_2ss); break;
            case 4:  setContentView(R.layout.stopwatch4_2ss); break;
            case 6:  setContentView(R.layout.stopwatch6_2ss); break;
            case 8:  setContentView(R.layout.stopwatch8_2ss); break;
            case 9:  setContentView(R.layout.stopwatch9_2ss); break;
            case 10: setContentView(R.layout.stopwatch10_2ss); break;
            case 1:
            default: setContentView(R.layout.stopwatch1_2ss); break;
        }
        // The debug build uses the debug interstitial unit ID and turns on ad debugging; release
        // builds use the normal ID.
        bInterstitialAd(true);

        if(BuildConfig.bDEBUG) {
            setAdDebug(true);
            setAdInterstitialAdID(R.string.admob_id_is_debug, true, true);
        } else {
            setAdInterstitialAdID(R.string.admob_id_is, true, true);
        }
        _setAdMaxValue(nsdev_AdCommon.NSDEV_AD_STYLE.InterstitialAd, PgCommonConstants.InterstitialAd.iOpenCount);
        setAdMenuID(R.menu.menu_stopwatchss2);
        // Message shown when the menu is opened while the timer runs; menuAdNotOpen(isStarted)
        // later tells the base class whether that state applies.
        setAdMenuNotOpenMsg(getString(R.string.error_timer_started));

        // Takes the help entry for the selected game from the shared list and copies it into a new
        // object. Setting _menu_ID therefore changes only the copy added to this screen's
        // helpMenuArrayList, not the shared entry.
        PgCommon.setMenuId(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Sub_Ret);
        _nsdev_std_info._menu_help_ID = 0;
        _nsdev_std_info.helpMenuArrayList.clear();
        nsdev_AdCommon.NSDEV_HELP_MENU helpMenu = nsdev_AdCommon.nsdevHelpMenuArrayList.get(PgCommon.PgInfo.iGameSelect);
        nsdev_AdCommon.NSDEV_HELP_MENU helpMenu2 = new nsdev_AdCommon.NSDEV_HELP_MENU();
        nsdev_AdCommon.HelpMenuCopy(helpMenu, helpMenu2);
        helpMenu2._menu_ID = R.id.menu_help;
        _nsdev_std_info.helpMenuArrayList.add(helpMenu2);
        PgCommon.setHelpMenu(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Sub_Ret);
        _nsdev_std_info.tv_appname_ID = R.id.tv_appname;
        int iGameSelect = PgCommon.PgInfo.iGameSelect;
        int iTmp1 = PgCommon.getGameNameId(iGameSelect);
        // Reads the game icon into a 48 by 48 rectangle and shows it next to the title.
        ImageView imageView1 = (ImageView)findViewById(R.id.imageView1);
        Rect rect = new Rect(0, 0, 48, 48);
        int iTmp2 = PgCommon.getGameIconId(iGameSelect);
        Bitmap bitmap1 = PgCommon.readBitmap(this ,rect , iTmp2);
        imageView1.setImageBitmap(bitmap1);
        _nsdev_std_info._app_titlename = getString(iTmp1);
        _nsdev_std_info._app_name_string_ID = R.string.app_name;
        _nsdev_std_info._copyright_string_ID = R.string.copyright;
        _nsdev_std_info._btn_menu_ID = R.id.btn_menu;
        _nsdev_std_info._helpActivity = HelpActivity.class;
        // Called only after every _nsdev_std_info field above has been set.
        super.onCreate(savedInstanceState);

        // While this screen is shown, the hardware volume keys adjust the music stream.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        bkColor_Waku_Visible = Nsdev_stdCommon.NSDResource.getColor(this, R.color.gray);
        bkColor_Waku_NotVisible = Nsdev_stdCommon.NSDResource.getColor(this, R.color.black);

        // Loads the timer font from the app's assets and applies it, with the configured size, to
        // the main timer text.
        Typeface bf = Typeface.createFromAsset(getAssets(), "fonts/7barP.TTF");
        tv_main_timer = (TextView) findViewById(R.id.tv_main_timer);
        tv_main_timer.setTextSize(PgCommon.PgInfo.timetextsize);
        tv_main_timer.setTypeface(bf);


        btn_startstop = (Button) findViewById(R.id.btn_startstop);

        btn_allLap = (Button) findViewById(R.id.btn_alllap);

        // The cases fall through on purpose: starting at the chosen count, each case binds its
        // title and lap button and then drops into the next lower case down to watch 1. Cases 8
        // and 6 also bind indexes 6 and 4, so a count of 8 binds eight watches and a count of 6
        // binds six.
        switch (PgCommon.PgInfo.stopwatch_no) {
            case 10:
                PgCommon.PgInfo.viewInfo[9].tv_title = (TextView) findViewById(R.id.tv_title_10);
                PgCommon.PgInfo.viewInfo[9].btn_lap = (Button) findViewById(R.id.btn10_lap);
            case 9:
                PgCommon.PgInfo.viewInfo[8].tv_title = (TextView) findViewById(R.id.tv_title_09);
                PgCommon.PgInfo.viewInfo[8].btn_lap = (Button) findViewById(R.id.btn9_lap);
            case 8:
                PgCommon.PgInfo.viewInfo[7].tv_title = (TextView) findViewById(R.id.tv_title_08);
                PgCommon.PgInfo.viewInfo[7].btn_lap = (Button) findViewById(R.id.btn8_lap);

                PgCommon.PgInfo.viewInfo[6].tv_title = (TextView) findViewById(R.id.tv_title_07);
                PgCommon.PgInfo.viewInfo[6].btn_lap = (Button) findViewById(R.id.btn7_lap);
            case 6:
                PgCommon.PgInfo.viewInfo[5].tv_title = (TextView) findViewById(R.id.tv_title_06);
                PgCommon.PgInfo.viewInfo[5].btn_lap = (Button) findViewById(R.id.btn6_lap);

                PgCommon.PgInfo.viewInfo[4].tv_title = (TextView) findViewById(R.id.tv_title_05);
                PgCommon.PgInfo.viewInfo[4].btn_lap = (Button) findViewById(R.id.btn5_lap);
            case 4:
                PgCommon.PgInfo.viewInfo[3].tv_title = (TextView) findViewById(R.id.tv_title_04);
                PgCommon.PgInfo.viewInfo[3].btn_lap = (Button) findViewById(R.id.btn4_lap);
            case 3:
                PgCommon.PgInfo.viewInfo[2].tv_title = (TextView) findViewById(R.id.tv_title_03);
                PgCommon.PgInfo.viewInfo[2].btn_lap = (Button) findViewById(R.id.btn3_lap);
            case 2:
                PgCommon.PgInfo.viewInfo[1].tv_title = (TextView) findViewById(R.id.tv_title_02);
                PgCommon.PgInfo.viewInfo[1].btn_lap = (Button) findViewById(R.id.btn2_lap);
            case 1:
                PgCommon.PgInfo.viewInfo[0].tv_title = (TextView) findViewById(R.id.tv_title_01);
                PgCommon.PgInfo.viewInfo[0].btn_lap = (Button) findViewById(R.id.btn1_lap);
            default:
                break;
        }
        // The touch listener only recolours the button. It returns false so the touch is not
        // consumed and the button's normal click handling still runs.
        for (int i = 0; i < PgCommon.PgInfo.stopwatch_no; i++) {
            PgCommon.PgInfo.viewInfo[i].btn_lap.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    onTouchButton(v, event);
                    return false;
                }
            });
        }

        tl_Main = (TableLayout) findViewById(R.id.TL_Main);
        tl_Main_Title = (TableLayout) findViewById(R.id.TL_Main_Title);

        // This is the same view as tl_Main, held as a ViewGroup so rows can be inflated into it.
        vgTL_Main = (ViewGroup) findViewById(R.id.TL_Main);

        vgTL_Main_Title = (ViewGroup) findViewById(R.id.TL_Main_Title);

        // Thirteen slots, one per column position 0 to 12 of a tablerow_main row.
        tv_MainTitle = new TextView[13];

        tv_MainTitle2 = new TextView[13];
        // Sized by viewInfo.length rather than stopwatch_no, so there is a cell array for every
        // viewInfo entry, matching the rows setMainTableTitle creates.
        tv_MainTitle_Data = new TextView[PgCommon.PgInfo.viewInfo.length][13];

        sv_Main = (ScrollView) findViewById(R.id.scrollView_Main);

        setTitle();

        PgCommon.int_graph_disp_Count = 0;

        // The saved session is loaded last because replaying it needs the tables, the title row
        // cells and the text views bound above.
        if (PgCommon.PgInfo.ReadDataDisp) {
            load_Time_preferences(PgCommon.PgInfo.ReadDataNo);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Full screen is set again on resume and on focus change, because the window can leave
        // that mode while another screen or dialog is in front.
        nsdev_view.setFullScreen(this, PgCommon.PgInfo.bFullScreen);
    }

    @Override
    protected void onDestroy() {
        // Releases the most recent player; each earlier player is released by its own completion
        // listener.
        if (mPlayer != null) {
            mPlayer.release();
        }

        // Removes the pending timer runnable so it cannot write to views after the activity is
        // destroyed, then drops both references.
        if (mHandler != null) {
            if (mUpdateTimeTask != null) {
                // 残ったRunnableを削除する
                mHandler.removeCallbacks(mUpdateTimeTask);
                mUpdateTimeTask = null;
                mHandler = null;
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Settings are reloaded after any child screen returns, because the title editor and the
        // options screen may have changed the values in PgCommon.PgInfo.
        PgCommon.load_preferences(PgCommonConstants.Pg_RW_Style.Style_GameStdInfo);
        PgCommon.load_preferences(PgCommon.PgInfo.iGameSelect);
        nsdev_view.setFullScreen(this, PgCommon.PgInfo.bFullScreen);
        switch (requestCode) {
            case PgCommonMenu.REQUEST_CODE_INFO.TITLE_EDIT_REQUEST_CODE:
                setTitle();
                break;
            case PgCommonMenu.REQUEST_CODE_INFO.OPTION_REQUEST_CODE:
                setTextSize();
                break;
        }
    }
    /**
     * Applies a changed timer size to the main timer, then a changed lap size and column selection
     * to every row of both tables.
     */
    private void setTextSize() {
        tv_main_timer.setTextSize(PgCommon.PgInfo.timetextsize);
        seAllLapTextSize();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        nsdev_view.setFullScreen(this, PgCommon.PgInfo.bFullScreen);
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Toggles the run state. Stopping cancels the refresh runnable, so the main timer keeps its
     * last value. Starting clears the previous laps, resets the table and begins a new chain of
     * refreshes.
     */
    public  void OnClickStartStop(View v) {
        if (isStarted) {
            mHandler.removeCallbacks(mUpdateTimeTask);
            isStarted = false;
            btn_startstop.setText(getString(R.string.label_start));
            // Best, worst and average rows are added only when the lap column (bit 1 of
            // lap_type_list_no_2) is shown.
            if ((PgCommon.PgInfo.lap_type_list_no_2 & 1) != 0) {
                for (int ii = 0; ii < PgCommon.PgInfo.stopwatch_no; ii++ ) {
                    AddOneDataToMainDisp_AVG(ii);
                }
            }

            // Moves the unfinished chunk of pressed watch numbers into ButtonNo, so the list holds
            // every press of the session once the timer stops.
            if (PgCommon.SWInfo.ButtonNoList != null) {
                PgCommon.SWInfo.ButtonNo.add(PgCommon.SWInfo.ButtonNoList);
                PgCommon.SWInfo.ButtonNoList = null;
            }
        } else {
            btn_startstop.setText(getString(R.string.label_stop));
            isStarted = true;

            PgCommon.clearLap();
            mStartTime = SystemClock.elapsedRealtime();
            // Sets all ten last catch times to the start time, so each watch's first lap is
            // measured from Start.
            Arrays.fill(mLastCatchTime, mStartTime);
            PgCommon.SWInfo.StartTime = mStartTime;

            // Removes any queued runnable before posting, so only one refresh chain runs at a
            // time.
            mHandler.removeCallbacks(mUpdateTimeTask);
            mHandler.postDelayed(mUpdateTimeTask, updatetime);

            // Clears the old rows, then setMainTableTitle rebuilds the header and the hidden
            // per-watch rows.
            vgTL_Main.removeAllViews();
            setMainTableTitle();

            SoundPlay(0);
        }
    }
    /**
     * Plays a sound only when soundON is 1. Type 0 is the start sound and type 1 is the lap sound;
     * any other value keeps the start sound.
     */
    private void SoundPlay(int PlayType) {
        if (PgCommon.PgInfo.soundON == 1) {
            int soundid = R.raw.wav_start;
            switch(PlayType) {
                case 0:
                    soundid = R.raw.wav_start;
                    break;
                case 1:
                    soundid = R.raw.wav_lap;
                    break;
            }

            // A new player is created for each sound and released by its own completion listener
            // when playback ends.
            mPlayer = MediaPlayer.create(this, soundid);
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });
            // 再生する
            mPlayer.start();
        }
    }

    /**
     * Laps every watch in one call; they all take the same mcatchTime, so every watch records the
     * same catch time.
     */
    public void OnClickLapAll(View v) {
        OnClickLap(0, PgCommon.PgInfo.stopwatch_no - 1);
    }

    /**
     * Maps the pressed button to a range of watch indexes. The all-lap button covers 0 to
     * stopwatch_no - 1, button N covers only N - 1, and button 1 or an unknown id keeps the range
     * 0 to 0.
     */
    public void OnClickLap(View v) {
        int iStart = 0;
        int iEnd   = 0;

        switch (v.getId()) {
            case R.id.btn_alllap:
                iEnd = PgCommon.PgInfo.stopwatch_no - 1;
                break;
            case R.id.btn1_lap:
                break;
            case R.id.btn2_lap:
                iStart = 1;
                iEnd = 1;
                break;
            case R.id.btn3_lap:
                iStart = 2;
                iEnd = 2;
                break;
            case R.id.btn4_lap:
                iStart = 3;
                iEnd = 3;
                break;
            case R.id.btn5_lap:
                iStart = 4;
                iEnd = 4;
                break;
            case R.id.btn6_lap:
                iStart = 5;
                iEnd = 5;
                break;
            case R.id.btn7_lap:
                iStart = 6;
                iEnd = 6;
                break;
            case R.id.btn8_lap:
                iStart = 7;
                iEnd = 7;
                break;
            case R.id.btn9_lap:
                iStart = 8;
                iEnd = 8;
                break;
            case R.id.btn10_lap:
                iStart = 9;
                iEnd = 9;
                break;
        }
        OnClickLap(iStart, iEnd);
    }

    /**
     * Records one lap for each watch from iStart to iEnd inclusive, but only while the timer runs.
     * Example: start 1000 ms; watch 0 laps at 4000, so lap and split are 3000 and a new LapsNo
     * entry for lap 1 is made with both gaps 0. Watch 1 then laps at 4500: both gaps are 4500 -
     * 4000 = 500. Watch 2 laps at 5200: the top gap is 1200 and the gap to the previous watch is
     * 5200 - 4500 = 700.
     */
    public void OnClickLap(int iStart, int iEnd) {
        int ii;
        if (isStarted) {
            for (ii = iStart; ii < iEnd + 1; ii++) {
                long nowTime = mcatchTime - mLastCatchTime[ii];
                mLastCatchTime[ii] = mcatchTime;

                // mTime holds absolute catch times; the gap calculations below index it by lap
                // number to find other watches' times.
                PgCommon.SWInfo.mTime.get(ii).aLong.add(mLastCatchTime[ii]);
                PgCommon.SWInfo.lapCount[ii] = PgCommon.SWInfo.lapCount[ii] + 1;
                PgCommon.SWInfo.laps.get(ii).aLong.add(nowTime);

                long splitsTime = (mcatchTime - mStartTime);
                PgCommon.SWInfo.splits.get(ii).aLong.add(splitsTime);

                // These are running maximums across all watches; this method never lowers them.
                if (PgCommon.PgInfo.max_lapTime < nowTime) {
                    PgCommon.PgInfo.max_lapTime = nowTime;
                }
                if (PgCommon.PgInfo.max_splitsTime < splitsTime) {
                    PgCommon.PgInfo.max_splitsTime = splitsTime;
                }
                long alltopDiff = 0;
                long allDiff = 0;

                // LapsNo holds one entry per lap number. The first watch to reach a new lap number
                // creates the entry and keeps both gaps 0; later watches measure against the times
                // already recorded there.
                if (PgCommon.SWInfo.LapsNo.size() < PgCommon.SWInfo.lapCount[ii]) {
                    PgCommon.LapList lapList = new PgCommon.LapList();
                    lapList.OrderNo = new ArrayList<Integer>();
                    lapList.Count = 0;
                    PgCommon.SWInfo.LapsNo.add(lapList);
                } else {
                    // 同じラップ番号の先頭との差
                    int i1 = PgCommon.SWInfo.LapsNo.get(PgCommon.SWInfo.lapCount[ii] - 1).OrderNo.get(0);
                    alltopDiff = mLastCatchTime[ii] - PgCommon.SWInfo.mTime.get(i1).aLong.get(PgCommon.SWInfo.lapCount[ii] - 1);

                    // 同じラップ番号の直前との差
                    int imax = PgCommon.SWInfo.LapsNo.get(PgCommon.SWInfo.lapCount[ii] - 1).Count - 1;
                    i1 = PgCommon.SWInfo.LapsNo.get(PgCommon.SWInfo.lapCount[ii] - 1).OrderNo.get(imax);
                    allDiff = mLastCatchTime[ii] - PgCommon.SWInfo.mTime.get(i1).aLong.get(PgCommon.SWInfo.lapCount[ii] - 1);
                }
                // The current watch is appended only after the gaps are computed, so it is never
                // compared with itself.
                PgCommon.SWInfo.LapsNo.get(PgCommon.SWInfo.lapCount[ii] - 1).OrderNo.add(ii);
                PgCommon.SWInfo.LapsNo.get(PgCommon.SWInfo.lapCount[ii] - 1).Count = PgCommon.SWInfo.LapsNo.get(PgCommon.SWInfo.lapCount[ii] - 1).Count + 1;

                PgCommon.SWInfo.topDiff.get(ii).aLong.add(alltopDiff);
                PgCommon.SWInfo.BeforeDiff.get(ii).aLong.add(allDiff);
                // Pressed watch numbers are stored as comma-separated strings in chunks. When
                // ButtonNoCount reaches 10, the chunk is moved into ButtonNo and the count
                // restarts at 1. After such a reset each chunk collects nine numbers, for example
                // "2,0,1,…".
                if (PgCommon.SWInfo.ButtonNoCount == 10) {
                    PgCommon.SWInfo.ButtonNoCount = 1;
                    PgCommon.SWInfo.ButtonNo.add(PgCommon.SWInfo.ButtonNoList);
                    PgCommon.SWInfo.ButtonNoList = null;
                }
                if (PgCommon.SWInfo.ButtonNoList == null) {
                    PgCommon.SWInfo.ButtonNoList = String.valueOf(ii);
                } else {
                    PgCommon.SWInfo.ButtonNoList = PgCommon.SWInfo.ButtonNoList + ',' + String.valueOf(ii);
                }
                PgCommon.SWInfo.ButtonNoCount++;

                // The first lap sets both best and worst. After that, strict comparisons mean a
                // tie keeps the earlier lap number.
                if (PgCommon.SWInfo.lapCount[ii] == 1) {
                    PgCommon.SWInfo.bestLap[ii] = nowTime;
                    PgCommon.SWInfo.worstLap[ii] = nowTime;
                    PgCommon.SWInfo.bestLapNo[ii] = 1;
                    PgCommon.SWInfo.worstLapNo[ii] = 1;
                } else {
                    if (PgCommon.SWInfo.bestLap[ii] > nowTime){
                        PgCommon.SWInfo.bestLap[ii] = nowTime;
                        PgCommon.SWInfo.bestLapNo[ii] = PgCommon.SWInfo.lapCount[ii];
                    }
                    if (PgCommon.SWInfo.worstLap[ii] < nowTime){
                        PgCommon.SWInfo.worstLap[ii] = nowTime;
                        PgCommon.SWInfo.worstLapNo[ii] = PgCommon.SWInfo.lapCount[ii];
                    }
                }
                AddOneDataToMainDisp(ii);
            }
            // The lap sound plays once per call, even when several watches were lapped.
            SoundPlay(1);
        }
    }

    /**
     * For each watch, writes the title and paints its lap button in the title colour with the
     * inverted colour for the text, so the label stays readable.
     */
    private void setTitle() {
        for (int i = PgCommon.PgInfo.stopwatch_no - 1; i >= 0; i--) {
            PgCommon.PgInfo.viewInfo[i].tv_title.setText(PgCommon.PgInfo.viewInfo[i].title);
            PgCommon.PgInfo.viewInfo[i].btn_lap.setBackgroundColor(PgCommon.PgInfo.viewInfo[i].title_color);

            PgCommon.PgInfo.viewInfo[i].btn_lap.setTextColor(colorReversal(PgCommon.PgInfo.viewInfo[i].title_color)) ;
        }
    }

    /**
     * Appends one lap row for a watch to the scrolling table, showing its latest lap, split and
     * both gaps. Inflating with a root attaches the new row as the last child, so the row is
     * fetched by childcount - 1. Each value is read at lapCount - 1, which is the entry just
     * added.
     */
    private void AddOneDataToMainDisp(int index) {
        //tablerow_main
        TableRow addRow;

        TextView[] tv_Main = new TextView[13];

        getLayoutInflater().inflate(R.layout.tablerow_main, vgTL_Main);
        int childcount = vgTL_Main.getChildCount();
        addRow = (TableRow) vgTL_Main.getChildAt(childcount - 1);

        tv_Main[1] = (TextView) addRow.getChildAt(int_IndexNo);
        tv_Main[1].setText(String.valueOf(PgCommon.SWInfo.lapCount[index]));
        // Also shows this lap number in the watch's row of the fixed table and makes that row
        // visible.
        setNolapdummy(index, PgCommon.SWInfo.lapCount[index]);
        tv_Main[1].setTextColor(PgCommon.PgInfo.viewInfo[index].title_color);

        tv_Main[5] = (TextView) addRow.getChildAt(int_IndexTime1);
        PgCommon.NSDArrayListData nsdArrayListData;
        nsdArrayListData = PgCommon.SWInfo.laps.get(index);
        tv_Main[5].setText(convertTime1(nsdArrayListData.aLong.get(PgCommon.SWInfo.lapCount[index] - 1), PgCommon.PgInfo.lap_view_list_no));
        tv_Main[5].setTextColor(PgCommon.PgInfo.viewInfo[index].title_color);

        tv_Main[7] = (TextView) addRow.getChildAt(int_IndexTime2);
        nsdArrayListData = PgCommon.SWInfo.splits.get(index);
        tv_Main[7].setText(convertTime1(nsdArrayListData.aLong.get(PgCommon.SWInfo.lapCount[index] - 1),  PgCommon.PgInfo.lap_view_list_no));
        tv_Main[7].setTextColor(PgCommon.PgInfo.viewInfo[index].title_color);

        tv_Main[9] = (TextView) addRow.getChildAt(int_IndexTime3);
        nsdArrayListData = PgCommon.SWInfo.BeforeDiff.get(index);
        tv_Main[9].setText(convertTime1(nsdArrayListData.aLong.get(PgCommon.SWInfo.lapCount[index] - 1),  PgCommon.PgInfo.lap_view_list_no));
        tv_Main[9].setTextColor(PgCommon.PgInfo.viewInfo[index].title_color);

        tv_Main[11] = (TextView) addRow.getChildAt(int_IndexTime4);
        nsdArrayListData = PgCommon.SWInfo.topDiff.get(index);
        tv_Main[11].setText(convertTime1(nsdArrayListData.aLong.get(PgCommon.SWInfo.lapCount[index] - 1),  PgCommon.PgInfo.lap_view_list_no));
        tv_Main[11].setTextColor(PgCommon.PgInfo.viewInfo[index].title_color);

        tv_Main[3] = (TextView) addRow.getChildAt(int_IndexName);
        tv_Main[3].setText(PgCommon.PgInfo.viewInfo[index].title);
        tv_Main[3].setTextColor(PgCommon.PgInfo.viewInfo[index].title_color);

        tv_Main[0] = (TextView) addRow.getChildAt(int_IndexSPCol01);
        tv_Main[2] = (TextView) addRow.getChildAt(int_IndexSPCol02);

        tv_Main[4] = (TextView) addRow.getChildAt(int_IndexSPCol03);
        tv_Main[6] = (TextView) addRow.getChildAt(int_IndexSPCol04);
        tv_Main[8] = (TextView) addRow.getChildAt(int_IndexSPCol05);
        tv_Main[10] = (TextView) addRow.getChildAt(int_IndexSPCol06);
        tv_Main[12] = (TextView) addRow.getChildAt(int_IndexSPCol07);

        // Applies the text size and hides columns whose group is turned off before scrolling, so
        // the new row has its final size.
        setLapTextSize(tv_Main); //表示するカラムの設定

        sv_Main.fullScroll(View.FOCUS_DOWN);  // テーブルを一番下にスクロールする
    }

    /**
     * Appends four summary rows for one watch: a blank spacer row, then best, worst and average
     * lap. Only the lap column is filled. The average is summed with BigDecimal and truncated; for
     * laps 3000, 3100 and 3201 the total is 9302, and 9302 / 3 = 3100.67, which is shown as 3100.
     * With no laps the average stays 0.
     */
    private void AddOneDataToMainDisp_AVG(int index) {
        //tablerow_main
        TableRow addRow;
        long addTime = 0;
        BigDecimal bd_total = BigDecimal.ZERO;
        PgCommon.NSDArrayListData nsdArrayListData = PgCommon.SWInfo.laps.get(index);


        for (int i = 0; i < nsdArrayListData.aLong.size(); i++) {
            bd_total = bd_total.add(new BigDecimal(nsdArrayListData.aLong.get(i)));
        }
        int size = nsdArrayListData.aLong.size();
        if (size != 0) {
            addTime = bd_total.divide(new BigDecimal(size), RoundingMode.DOWN).longValue();
        }
        String strAddTime = "";
        String strDispType = "";
        // Step 0 leaves the label and time empty and, through the ternary below, also leaves the
        // name empty; this produces the spacer row.
        for (int i = 0; i < 4; i++) {
            strAddTime = "";
            switch (i) {
                case 1:
                    strDispType = "Bst";
                    strAddTime = convertTime1(PgCommon.SWInfo.bestLap[index], PgCommon.PgInfo.lap_view_list_no);
                    break;
                case 2:
                    strDispType = "Wst";
                    strAddTime = convertTime1(PgCommon.SWInfo.worstLap[index], PgCommon.PgInfo.lap_view_list_no);
                    break;
                case 3:
                    strDispType = "AVG";
                    strAddTime = convertTime1(addTime, PgCommon.PgInfo.lap_view_list_no);
                    break;
                case 0:
                default:
                    strDispType = "";
                    break;

            }

            getLayoutInflater().inflate(R.layout.tablerow_main, vgTL_Main);
            int childcount = vgTL_Main.getChildCount();
            addRow = (TableRow) vgTL_Main.getChildAt(childcount - 1);

            TextView[] tv_Main = new TextView[13];

            tv_Main[1] = (TextView) addRow.getChildAt(int_IndexNo);
            tv_Main[1].setText(strDispType);
            setNolapdummy_Kind(index, "Wst");
            tv_Main[1].setTextColor(PgCommon.PgInfo.viewInfo[index].title_color);

            tv_Main[5] = (TextView) addRow.getChildAt(int_IndexTime1);
            tv_Main[5].setText(strAddTime);
            tv_Main[5].setTextColor(PgCommon.PgInfo.viewInfo[index].title_color);

            tv_Main[7] = (TextView) addRow.getChildAt(int_IndexTime2);
            tv_Main[7].setText("");
            tv_Main[7].setTextColor(PgCommon.PgInfo.viewInfo[index].title_color);

            tv_Main[9] = (TextView) addRow.getChildAt(int_IndexTime3);
            tv_Main[9].setText("");
            tv_Main[9].setTextColor(PgCommon.PgInfo.viewInfo[index].title_color);

            tv_Main[11] = (TextView) addRow.getChildAt(int_IndexTime4);
            tv_Main[11].setText("");
            tv_Main[11].setTextColor(PgCommon.PgInfo.viewInfo[index].title_color);

            tv_Main[3] = (TextView) addRow.getChildAt(int_IndexName);
            tv_Main[3].setText((i == 0) ? "" : PgCommon.PgInfo.viewInfo[index].title);
            tv_Main[3].setTextColor(PgCommon.PgInfo.viewInfo[index].title_color);

            tv_Main[0] = (TextView) addRow.getChildAt(int_IndexSPCol01);
            tv_Main[2] = (TextView) addRow.getChildAt(int_IndexSPCol02);

            tv_Main[4] = (TextView) addRow.getChildAt(int_IndexSPCol03);
            tv_Main[6] = (TextView) addRow.getChildAt(int_IndexSPCol04);
            tv_Main[8] = (TextView) addRow.getChildAt(int_IndexSPCol05);
            tv_Main[10] = (TextView) addRow.getChildAt(int_IndexSPCol06);
            tv_Main[12] = (TextView) addRow.getChildAt(int_IndexSPCol07);
            setLapTextSize(tv_Main); //表示するカラムの設定
        }

        sv_Main.fullScroll(View.FOCUS_DOWN);  // テーブルを一番下にスクロールする
    }

    /**
     * Clears and rebuilds the header row of the scrolling table and the whole fixed table. The
     * fixed table gets a visible header row and then one row per viewInfo entry, with zero times
     * and the watch name, hidden until a lap for that watch is recorded. Each cell's layout params
     * are cast to LinearLayout.LayoutParams, which works only if the row's cells use that params
     * type or a subclass of it.
     */
    private void setMainTableTitle() {
        if (vgTL_Main.getChildCount() != 0) {
            vgTL_Main.removeAllViews();
        }

        getLayoutInflater().inflate(R.layout.tablerow_main, vgTL_Main);
        int childcount = vgTL_Main.getChildCount();
        TableRow addRow;
        addRow = (TableRow) vgTL_Main.getChildAt(childcount - 1);

        tv_MainTitle2[1] = (TextView) addRow.getChildAt(int_IndexNo);

        tv_MainTitle2[5] = (TextView) addRow.getChildAt(int_IndexTime1);
        tv_MainTitle2[7] = (TextView) addRow.getChildAt(int_IndexTime2);
        tv_MainTitle2[9] = (TextView) addRow.getChildAt(int_IndexTime3);
        tv_MainTitle2[11] = (TextView) addRow.getChildAt(int_IndexTime4);

        tv_MainTitle2[3] = (TextView) addRow.getChildAt(int_IndexName);

        tv_MainTitle2[0] = (TextView) addRow.getChildAt(int_IndexSPCol01);
        tv_MainTitle2[2] = (TextView) addRow.getChildAt(int_IndexSPCol02);

        tv_MainTitle2[4] = (TextView) addRow.getChildAt(int_IndexSPCol03);
        tv_MainTitle2[6] = (TextView) addRow.getChildAt(int_IndexSPCol04);
        tv_MainTitle2[8] = (TextView) addRow.getChildAt(int_IndexSPCol05);
        tv_MainTitle2[10] = (TextView) addRow.getChildAt(int_IndexSPCol06);
        tv_MainTitle2[12] = (TextView) addRow.getChildAt(int_IndexSPCol07);

        // Zeroes the height and weight of every header cell in the scrolling table, so this header
        // row takes no vertical space there.
        for (int i = 0; i<tv_MainTitle2.length; i++) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_MainTitle2[i].getLayoutParams();
            params.height = 0;
            params.weight = 0;
            tv_MainTitle2[i].setLayoutParams(params);
        }

        if (vgTL_Main_Title.getChildCount() != 0) {
            vgTL_Main_Title.removeAllViews();
        }

        getLayoutInflater().inflate(R.layout.tablerow_main, vgTL_Main_Title);
        childcount = vgTL_Main_Title.getChildCount();

        addRow = (TableRow) vgTL_Main_Title.getChildAt(childcount - 1);

        tv_MainTitle[1] = (TextView) addRow.getChildAt(int_IndexNo);

        tv_MainTitle[5] = (TextView) addRow.getChildAt(int_IndexTime1);
        tv_MainTitle[7] = (TextView) addRow.getChildAt(int_IndexTime2);
        tv_MainTitle[9] = (TextView) addRow.getChildAt(int_IndexTime3);
        tv_MainTitle[11] = (TextView) addRow.getChildAt(int_IndexTime4);

        tv_MainTitle[3] = (TextView) addRow.getChildAt(int_IndexName);

        tv_MainTitle[0] = (TextView) addRow.getChildAt(int_IndexSPCol01);
        tv_MainTitle[2] = (TextView) addRow.getChildAt(int_IndexSPCol02);

        tv_MainTitle[4] = (TextView) addRow.getChildAt(int_IndexSPCol03);
        tv_MainTitle[6] = (TextView) addRow.getChildAt(int_IndexSPCol04);
        tv_MainTitle[8] = (TextView) addRow.getChildAt(int_IndexSPCol05);
        tv_MainTitle[10] = (TextView) addRow.getChildAt(int_IndexSPCol06);
        tv_MainTitle[12] = (TextView) addRow.getChildAt(int_IndexSPCol07);

        tr_Main_Title = new TableRow[PgCommon.PgInfo.viewInfo.length];
        for (int i = 0; i < PgCommon.PgInfo.viewInfo.length; i++) {
            getLayoutInflater().inflate(R.layout.tablerow_main, vgTL_Main_Title);
            childcount = vgTL_Main_Title.getChildCount();
            tr_Main_Title[i] = (TableRow) vgTL_Main_Title.getChildAt(childcount - 1);

            tv_MainTitle_Data[i][1] = (TextView) tr_Main_Title[i].getChildAt(int_IndexNo);

            tv_MainTitle_Data[i][5] = (TextView) tr_Main_Title[i].getChildAt(int_IndexTime1);
            tv_MainTitle_Data[i][7] = (TextView) tr_Main_Title[i].getChildAt(int_IndexTime2);
            tv_MainTitle_Data[i][9] = (TextView) tr_Main_Title[i].getChildAt(int_IndexTime3);
            tv_MainTitle_Data[i][11] = (TextView) tr_Main_Title[i].getChildAt(int_IndexTime4);

            tv_MainTitle_Data[i][3] = (TextView) tr_Main_Title[i].getChildAt(int_IndexName);

            tv_MainTitle_Data[i][0] = (TextView) tr_Main_Title[i].getChildAt(int_IndexSPCol01);
            tv_MainTitle_Data[i][2] = (TextView) tr_Main_Title[i].getChildAt(int_IndexSPCol02);

            tv_MainTitle_Data[i][4] = (TextView) tr_Main_Title[i].getChildAt(int_IndexSPCol03);
            tv_MainTitle_Data[i][6] = (TextView) tr_Main_Title[i].getChildAt(int_IndexSPCol04);
            tv_MainTitle_Data[i][8] = (TextView) tr_Main_Title[i].getChildAt(int_IndexSPCol05);
            tv_MainTitle_Data[i][10] = (TextView) tr_Main_Title[i].getChildAt(int_IndexSPCol06);
            tv_MainTitle_Data[i][12] = (TextView) tr_Main_Title[i].getChildAt(int_IndexSPCol07);

            // Resets the highest shown lap number along with the rebuilt rows.
            iSetNoLapMax = 0;

            tv_MainTitle_Data[i][5].setText(convertTime1(0, PgCommon.PgInfo.lap_view_list_no));
            tv_MainTitle_Data[i][7].setText(convertTime1(0, PgCommon.PgInfo.lap_view_list_no));
            tv_MainTitle_Data[i][9].setText(convertTime1(0, PgCommon.PgInfo.lap_view_list_no));
            tv_MainTitle_Data[i][11].setText(convertTime1(0,  PgCommon.PgInfo.lap_view_list_no));
            tv_MainTitle_Data[i][3].setText(PgCommon.PgInfo.viewInfo[i].title);

            for (int ii = 0; ii < tv_MainTitle_Data[i].length; ii++) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_MainTitle_Data[i][ii].getLayoutParams();
                params.height = 0;
                params.weight = 0;
                tv_MainTitle_Data[i][ii].setLayoutParams(params);
            }
            tr_Main_Title[i].setVisibility(View.GONE);
        }
        // The header texts and column visibility are applied only after every row exists, so
        // seAllLapTextSize reaches the new rows too.
        setMainTableTitleValue();

        seAllLapTextSize();
    }

    /**
     * The first pass sets size and visibility for each cell from its column position. The second
     * pass scans the separators from right to left. The first separator found whose group is on
     * gets the black colour and every later one gets gray. Example: lap_type_list_no_2 = 5 (lap
     * and diff on) makes column 10 black and column 6 gray.
     */
    private void setLapTextSize(TextView[] tmpTV) {
        int Count = 0;
        boolean visiblebk;
        for (int i = 0; i < tmpTV.length; i++) {
            visiblebk = getColVisible(i);
            setLapOneTextSize(tmpTV[i], i, visiblebk);
        }
        // 区切り列の背景色 (最後の表示列のみ非表示色)
        for (int i = tmpTV.length - 1; i >= 0 ; i--) {
            visiblebk = false;

            switch (i) {
                case 6:
                    if ((PgCommon.PgInfo.lap_type_list_no_2 & 1) == 0) {
                        visiblebk = false;
                    } else {
                        visiblebk = true;
                    }
                    break;
                case 8:
                    if ((PgCommon.PgInfo.lap_type_list_no_2 & 2) == 0) {
                        visiblebk = false;
                    } else {
                        visiblebk = true;
                    }
                    break;
                case 10:
                    if ((PgCommon.PgInfo.lap_type_list_no_2 & 4) == 0) {
                        visiblebk = false;
                    } else {
                        visiblebk = true;
                    }
                    break;
                case 12:
                    if ((PgCommon.PgInfo.lap_type_list_no_2 & 8) == 0) {
                        visiblebk = false;
                    } else {
                        visiblebk = true;
                    }
                    break;
                default:
                    visiblebk = false;
                    break;
            }
            if (visiblebk) {
                if (Count == 0) {
                    tmpTV[i].setBackgroundColor(bkColor_Waku_NotVisible);
                    Count = 1;
                } else {
                    tmpTV[i].setBackgroundColor(bkColor_Waku_Visible);
                }
            }
        }
    }

    /**
     * Reapplies size, visibility and separator colours to every row in both tables, for use after
     * settings change.
     */
    private void seAllLapTextSize() {
        setTblLapTextSize(tl_Main_Title);
        setTblLapTextSize(tl_Main);
    }

    /**
     * Same rules as setLapTextSize, but the cells are read from each row's children. Every child
     * of the table must be a TableRow whose children are TextViews. The black colour is chosen
     * separately in each row because Count restarts for every row.
     */
    private void setTblLapTextSize(TableLayout table) {
        for (int i = 0; i < table.getChildCount(); i++) {
            TableRow tr = (TableRow) table.getChildAt(i);
            int intCol = tr.getChildCount();
            int Count = 0;
            boolean visiselectCol = false;
            boolean visiblebk;
            for (int ii = 0; ii < intCol; ii++) {
                TextView tv = (TextView) tr.getChildAt(ii);
                visiblebk = getColVisible(ii);
                setLapOneTextSize(tv, ii, visiblebk);
            }
            for (int ii = intCol - 1; ii >= 0 ; ii--) {
                visiblebk = false;
                visiselectCol = true;
                switch (ii) {
                    case 6:
                        if ((PgCommon.PgInfo.lap_type_list_no_2 & 1) == 0) {
                            visiblebk = false;
                        } else {
                            visiblebk = true;
                        }
                        break;
                    case 8:
                        if ((PgCommon.PgInfo.lap_type_list_no_2 & 2) == 0) {
                            visiblebk = false;
                        } else {
                            visiblebk = true;
                        }
                        break;
                    case 10:
                        if ((PgCommon.PgInfo.lap_type_list_no_2 & 4) == 0) {
                            visiblebk = false;
                        } else {
                            visiblebk = true;
                        }
                        break;
                    case 12:
                        if ((PgCommon.PgInfo.lap_type_list_no_2 & 8) == 0) {
                            visiblebk = false;
                        } else {
                            visiblebk = true;
                        }
                        break;
                    default:
                        visiselectCol = false;
                        break;
                }

                if ((visiselectCol) && (visiblebk)) {
                    TextView tv = (TextView) tr.getChildAt(ii);
                    if (Count == 0) {
                        tv.setBackgroundColor(bkColor_Waku_NotVisible);
                        Count = 1;
                    } else {
                        tv.setBackgroundColor(bkColor_Waku_Visible);
                    }
                }
            }
        }
    }

    /**
     * Null cells are skipped; visible cells take the lap text size.
     */
    private void setLapOneTextSize(TextView tmpTV, int iRowindex, boolean visiblebk) {
        if (tmpTV != null) {
            tmpTV.setTextSize(PgCommon.PgInfo.laptextsize);
            if (!visiblebk) {
                tmpTV.setVisibility(View.GONE);
            } else {
                tmpTV.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Maps a column position to its group bit in lap_type_list_no_2: 5 and 6 to bit 1, 7 and 8 to
     * 2, 9 and 10 to 4, 11 and 12 to 8. No, name and the leading separators 0, 2 and 4 are always
     * visible. Example: a value of 3 shows lap and split and hides both gap columns.
     */
    private boolean getColVisible(int iRowindex) {
        boolean visiblebk = true;
        switch (iRowindex) {
            default:
            case 1:
            case 3:
                break;
            case 5:
            case 6:
                if ((PgCommon.PgInfo.lap_type_list_no_2 & 1) == 0) {
                    visiblebk = false;
                }
                break;
            case 7:
            case 8:
                if ((PgCommon.PgInfo.lap_type_list_no_2 & 2) == 0) {
                    visiblebk = false;
                }
                break;
            case 9:
            case 10:
                if ((PgCommon.PgInfo.lap_type_list_no_2 & 4) == 0) {
                    visiblebk = false;
                }
                break;
            case 11:
            case 12:
                if ((PgCommon.PgInfo.lap_type_list_no_2 & 8) == 0) {
                    visiblebk = false;
                }
                break;
        }
        return visiblebk;
    }

    /**
     * Shows the watch's latest lap number in its row of the fixed table and makes that row
     * visible. A lap number of 0 resets the stored maximum.
     */
    private void setNolapdummy(int Rowindex, int LapNo) {
        if (LapNo == 0) {
            iSetNoLapMax = 0;
        } else if (LapNo > iSetNoLapMax) {
            iSetNoLapMax = LapNo;
        }
        tv_MainTitle_Data[Rowindex][1].setText(String.valueOf(LapNo));
        tr_Main_Title[Rowindex].setVisibility(View.VISIBLE);
    }

    /**
     * Writes a text label instead of a number into the watch's row of the fixed table and shows
     * that row.
     */
    private void setNolapdummy_Kind(int Rowindex, String strdisp) {
        tv_MainTitle_Data[Rowindex][1].setText(strdisp);
        tr_Main_Title[Rowindex].setVisibility(View.VISIBLE);
    }

    /**
     * Header texts come from string resources and are written to both header rows.
     */
    private void setMainTableTitleValue() {
        tv_MainTitle[1].setText(getString(R.string.TableTitle_No));
        tv_MainTitle[5].setText(getString(R.string.TableTitle_Time1));
        tv_MainTitle[7].setText(getString(R.string.TableTitle_Time2));
        tv_MainTitle[9].setText(getString(R.string.TableTitle_Time3));
        tv_MainTitle[11].setText(getString(R.string.TableTitle_Time4));
        tv_MainTitle[3].setText(getString(R.string.TableTitle_Name));

        tv_MainTitle2[1].setText(getString(R.string.TableTitle_No));
        tv_MainTitle2[5].setText(getString(R.string.TableTitle_Time1));
        tv_MainTitle2[7].setText(getString(R.string.TableTitle_Time2));
        tv_MainTitle2[9].setText(getString(R.string.TableTitle_Time3));
        tv_MainTitle2[11].setText(getString(R.string.TableTitle_Time4));
        tv_MainTitle2[3].setText(getString(R.string.TableTitle_Name));
    }

    /**
     * Finds which watch's button was touched. While the button is pressed, its background is that
     * watch's colour darkened to 90% and its text is inverted twice, which gives back the title
     * colour; release restores both. Example: 0xFF336699 darkens to red 45, green 91, blue 137,
     * and the released text colour is 0xFFCC9966.
     */
    public void onTouchButton(View v, MotionEvent event) {
        int index = -3;
        switch (v.getId()) {
            case R.id.btn1_lap:
                index = 0;
                break;
            case R.id.btn2_lap:
                index = 1;
                break;
            case R.id.btn3_lap:
                index = 2;
                break;
            case R.id.btn4_lap:
                index = 3;
                break;
            case R.id.btn5_lap:
                index = 4;
                break;
            case R.id.btn6_lap:
                index = 5;
                break;
            case R.id.btn7_lap:
                index = 6;
                break;
            case R.id.btn8_lap:
                index = 7;
                break;
            case R.id.btn9_lap:
                index = 8;
                break;
            case R.id.btn10_lap:
                index = 9;
                break;
        }
        int iColor = PgCommon.PgInfo.viewInfo[index].title_color;
        int iTextColor = colorReversal(iColor);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setBackgroundColor(colorDarker(iColor, 0.9f));
                ((Button)v).setTextColor(colorReversal(iTextColor));
                break;
            case MotionEvent.ACTION_UP:
                v.setBackgroundColor(iColor);
                ((Button)v).setTextColor(iTextColor);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
    }

    /**
     * Tells the base class whether the timer is running before the menu button is handled, so the
     * base can refuse to open the menu and show its message.
     */
    @Override
    public void MenuOnClick (View v) {
        menuAdNotOpen(isStarted);
        super.MenuOnClick(v);
    }
    /**
     * Hides the data-select item. The time and graph items are enabled only when LapsNo exists and
     * is non-empty. The save item is enabled only when mTime exists, is non-empty and has no null
     * entry. The save item is looked up with a null check because the menu may not contain it.
     */
    private void setMenu(Menu menu) {

        MenuItem menuItem = menu.findItem(R.id.menu_select_data);
        menuItem.setVisible(false);

        boolean isTmp = true;
        if (PgCommon.SWInfo.LapsNo != null) {
            if (PgCommon.SWInfo.LapsNo.size() == 0) {
                isTmp = false;
            }
        } else {
            isTmp = false;
        }
        menu.findItem(R.id.menu_time_disp).setEnabled(isTmp);
        menu.findItem(R.id.menu_graph_disp).setEnabled(isTmp);

        isTmp = true;
        if (PgCommon.SWInfo.mTime != null) {
            if (PgCommon.SWInfo.mTime.size() == 0) {
                isTmp = false;
            } else {
                for (int i = 0; i < PgCommon.SWInfo.mTime.size(); i++) {
                    if (PgCommon.SWInfo.mTime.get(i) == null) {
                        isTmp = false;
                        break;
                    }
                }
            }
        } else {
            isTmp = false;
        }

        MenuItem oMenuItem = menu.findItem(R.id.menu_writedata);
        if (oMenuItem != null) {
            oMenuItem.setEnabled(isTmp);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        setMenu(menu);
    }

    /**
     * While the timer runs, a toast is shown and false is returned, which keeps the options menu
     * from opening.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menuAdNotOpen(isStarted);
        if (!isStarted) {
            setMenu(menu);
            return super.onPrepareOptionsMenu(menu);
        } else {
            Nsdev_stdCommon.NSDToast.dispToastMessage(this, R.string.error_timer_started, Toast.LENGTH_SHORT);
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 選択されたメニューアイテムを処理することができます
        PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_GameStdInfo);
        PgCommon.save_preferences(PgCommon.PgInfo.iGameSelect);

        switch (item.getItemId()) {
            case R.id.menu_email:
                // Builds the plain-text lap report and offers it through a chooser for any app
                // that takes ACTION_SEND.
                String str1 = lapsToString();
                Intent intent1 = new Intent(Intent.ACTION_SEND);
                intent1.setType("text/plain");
                intent1.putExtra(Intent.EXTRA_SUBJECT, "Lap data");
                intent1.putExtra(Intent.EXTRA_TEXT, str1);
                startActivity(Intent.createChooser(intent1, getString(R.string.menu_mail_laps)));
                break;
            case R.id.menu_time_disp:
                // Marks every watch as shown and passes the count as "TCount" plus keys "VNo0",
                // "VNo1" and so on, each holding its own index, to the view and graph screens.
                setViewSWInfo();
                Intent intent3 = new Intent(this, StopWatchView2Activity.class);
                intent3.putExtra("TCount", PgCommon.PgInfo.iViewCount);
                for (int i = 0; i < PgCommon.PgInfo.iViewCount; i++) {
                    intent3.putExtra("VNo" + String.valueOf(i), i);
                }
                startActivity(intent3);
                break;
            case R.id.menu_graph_disp:
                setViewSWInfo();
                Intent intent4 = new Intent(this, GraphActivity2.class);
                intent4.putExtra("TCount", PgCommon.PgInfo.iViewCount);
                for (int i = 0; i < PgCommon.PgInfo.iViewCount; i++) {
                    intent4.putExtra("VNo" + String.valueOf(i), i);
                }
                startActivity(intent4);
                break;
            case R.id.menu_writedata:
                // Shows one entry per save slot from load_TimeInfo_preferences. A slot whose value
                // is non-zero also shows its saved write time.
                final int[] iReadData = PgCommon.load_TimeInfo_preferences();
                SharedPreferences prefShared3 = PgCommon.prefShared3;
                long writeTime;
                String[] items = new String[iReadData.length];
                for (int i = 0; i < iReadData.length; i++) {
                    items[i] = "No" + String.valueOf(i + 1) + ": ";
                    if (iReadData[i] != 0) {
                        // The write time key is "writeTime" followed by the two-digit slot number,
                        // for example "writeTime03" for slot 3.
                        writeTime = prefShared3.getLong("writeTime"+ String.format("%02d",i), 0);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(writeTime);
                        items[i] = items[i] + calendar.getTime().toString();
                    }
                }

                // 選択した項目の情報格納用リスト
                final List checkedItems = new ArrayList();
                // Starts holding index 0 to match the item preselected in the dialog, so OK
                // without a tap targets the first slot.
                checkedItems.add(0);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle(R.string.menu_selectwritedata);
                alertDialogBuilder.setSingleChoiceItems(items, 0,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // リストを消す
                                checkedItems.clear();
                                // 押したときのインデックス番号を、リストに追加する
                                checkedItems.add(whichButton);
                            }
                        });

                final List checkedItemNO = new ArrayList();
                // Confirmation dialog used only when the chosen slot already holds data; its OK
                // saves to the slot still held in checkedItems.
                AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(this)
                        .setTitle(R.string.menu_selectwritedata)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                {
                                    if (!checkedItems.isEmpty()) {
                                        PgCommon.save_Time_preferences((Integer) checkedItems.get(0));
                                    }
                                }
                            }
                        })
                        ;
                // An empty slot is saved at once; an occupied slot first asks for overwrite
                // confirmation through alertDialog1.
                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // チェックされた際の処理
                        {
                            String iItem;

                            if (!checkedItems.isEmpty()) {
                                iItem = String.valueOf(checkedItems.get(0));

                                if (iReadData[Integer.valueOf(iItem)] != 0) {
                                    String strOverWriteQuestion = "No" + String.valueOf(Integer.valueOf(iItem) + 1) + ":" + getString(R.string.menu_overwritecheck);
                                    alertDialog1.setMessage(strOverWriteQuestion);
                                    alertDialog1.setNegativeButton("Cancel", null);
                                    alertDialog1.show();

                                } else {
                                    PgCommon.save_Time_preferences(Integer.valueOf(iItem));
                                }
                            }
                        }
                    }
                });
                alertDialogBuilder.setNegativeButton("Cancel", null);
                alertDialogBuilder.setCancelable(true);
                AlertDialog alertDialogUsage = alertDialogBuilder.create();
                alertDialogUsage.show();
                break;

            // Any other item goes to the shared menu handler, with the current game recorded as
            // the option menu style first.
            default:
                PgCommon.PgInfo.iOptionMenuGameStyle = PgCommon.PgInfo.iGameSelect;
                PgCommonMenu.onOptionsItemSelected(this, this, item);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Marks all current watches as selected for viewing and sets the view count to the stopwatch
     * count.
     */
    private void setViewSWInfo() {
        PgCommon.PgInfo.bViewSW = new boolean[PgCommon.PgInfo.stopwatch_no];
        for (int i = 0; i < PgCommon.PgInfo.bViewSW.length; i++) {
            PgCommon.PgInfo.bViewSW[i] = true;
        }
        PgCommon.PgInfo.iViewCount = PgCommon.PgInfo.stopwatch_no;
    }

    /**
     * Scales the red, green and blue channels by factor and truncates them, keeping alpha. A
     * factor outside 0 to 1 returns the colour unchanged. Example: red 200 at 0.9 becomes 180.
     */
    private int colorDarker(int color, float factor) {
        if ((factor < 0) || (factor > 1)) {
            //0 ~ 1 以外の場合は指定された色をそのまま返す
            return color;
        }
        //カラーコードを分解
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        //それぞれを暗く
        r = (int)(r * factor);
        g = (int)(g * factor);
        b = (int)(b * factor);
        //分解したカラーコードを合成
        return Color.argb(a, Math.max(r,0), Math.max(g,0), Math.max(b,0));
    }

    /**
     * Inverts each colour channel and keeps alpha; ~c & 0xFF equals 255 - c, so 0x33 becomes 0xCC.
     */
    private int colorReversal(int color) {
        return Color.argb(Color.alpha(color)
                , Math.max(~Color.red(color) & 0xFF,0)
                , Math.max(~Color.green(color) & 0xFF,0)
                , Math.max(~Color.blue(color) & 0xFF,0)
        );
    }

    /**
     * Samples the clock into mcatchTime, shows the elapsed time since Start and reposts itself.
     * The chain ends only when removeCallbacks is called on Stop or in onDestroy.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {
            mcatchTime = SystemClock.elapsedRealtime();
            long millis = mcatchTime - mStartTime;
            tv_main_timer.setText(convertTime(millis));
            mHandler.postDelayed(this, updatetime);
        }
    };


    /**
     * Reads only the stopwatch count of a saved slot. Keys end in the slot number padded to two
     * digits, so slot 4 uses "StartTime04". A zero start time means the slot is empty; then false
     * is returned and stopwatch_no is left unchanged. If the count key is missing, 0 is used.
     */
    private boolean load_TimeSWNo_preferences(int iNo){
        SharedPreferences prefShared3 = PgCommon.prefShared3;

        boolean boTmp = false;
        String strKey = String.format("%02d", iNo);

        int iTmp = 0;
        long longTmp = prefShared3.getLong("StartTime" + strKey, 0);
        if (longTmp != 0) {
            boTmp = true;
            iTmp = prefShared3.getInt("stopwatch_no" + strKey, 0);
            PgCommon.PgInfo.stopwatch_no = iTmp;
        }
        return boTmp;
    }

    /**
     * Replays a saved session. It rebuilds the tables, clears the laps, restores the start time
     * and reads the press order. Each press's stored catch time is then run through the same lap,
     * split, gap and best and worst logic as OnClickLap, and a row is appended for each. Returns
     * false, leaving everything untouched, when the slot's start time is 0.
     */
    private boolean load_Time_preferences(int iNo){
        SharedPreferences prefShared3 = PgCommon.prefShared3;

        boolean boTmp = false;
        String strKey = String.format("%02d", iNo);

        int iTmp = 0;
        long longTmp = prefShared3.getLong("StartTime" + strKey, 0);
        if (longTmp != 0) {
            boTmp = true;

            vgTL_Main.removeAllViews();
            setMainTableTitle();

            PgCommon.clearLap();
            PgCommon.SWInfo.StartTime = longTmp;

            //ボタンリストの呼び出し (押されたストップウォッチのNoの並び)
            ArrayList <Integer> arrayListButtonList = new ArrayList<>();
            // Press order is stored in chunks keyed "buttonList" plus the slot and a three-digit
            // chunk index. Each chunk is a comma-separated list of watch numbers, and the chunks
            // are concatenated in order.
            iTmp = prefShared3.getInt("buttonListCount" + strKey, 0);

            String buttondata = "";
            String[] sbuttondata;
            for (int i = 0; i < iTmp; i++) {
                buttondata = prefShared3.getString("buttonList" + strKey + String.format("%03d", i), null);
                sbuttondata = buttondata.split("," , 0);
                for (int j = 0; j < sbuttondata.length; j++) {
                    arrayListButtonList.add(Integer.parseInt(sbuttondata[j]));
                }
            }

            int[] iSWNo = new int[PgCommon.PgInfo.stopwatch_no];
            int[] iSWNomTimeCount = new int[PgCommon.PgInfo.stopwatch_no];
            long[] lastCatchTime = new long[PgCommon.PgInfo.stopwatch_no];

            // Reads each watch's saved catch count, then resets its replay position and starts its
            // previous catch at the saved start, so its first lap is measured from the start.
            for (int i = 0; i < PgCommon.PgInfo.stopwatch_no; i++) {
                iTmp = prefShared3.getInt("mTimeSize" + strKey + String.format("%02d", i), 0);
                iSWNo[i] = iTmp;
                iSWNomTimeCount[i] = 0;

                lastCatchTime[i] = PgCommon.SWInfo.StartTime;
            }

            //データの読み込み前処理
            long nowTime = 0;
            long splitsTime = 0;
            long alltopDiff = 0;
            long allDiff = 0;

            long longButton_mTime = 0;
            for(int i = 0; i < arrayListButtonList.size(); i++){

                String strKey2 = String.format("%02d", arrayListButtonList.get(i));
                iTmp = iSWNomTimeCount[arrayListButtonList.get(i)];
                iSWNomTimeCount[arrayListButtonList.get(i)]++;

                // The n-th catch of a watch is keyed by slot, watch and a four-digit position;
                // slot 1, watch 2, third catch reads "mTimeSizeV01020002". A missing key yields 0.
                longButton_mTime = prefShared3.getLong("mTimeSizeV" + strKey + strKey2 + String.format("%04d", iTmp), 0);

                nowTime = longButton_mTime - lastCatchTime[arrayListButtonList.get(i)];
                lastCatchTime[arrayListButtonList.get(i)] = longButton_mTime;

                PgCommon.SWInfo.mTime.get(arrayListButtonList.get(i)).aLong.add(lastCatchTime[arrayListButtonList.get(i)]);
                PgCommon.SWInfo.lapCount[arrayListButtonList.get(i)] = PgCommon.SWInfo.lapCount[arrayListButtonList.get(i)] + 1;
                PgCommon.SWInfo.laps.get(arrayListButtonList.get(i)).aLong.add(nowTime);

                splitsTime = (longButton_mTime - PgCommon.SWInfo.StartTime);
                PgCommon.SWInfo.splits.get(arrayListButtonList.get(i)).aLong.add(splitsTime);

                if (PgCommon.PgInfo.max_lapTime < nowTime) {
                    PgCommon.PgInfo.max_lapTime = nowTime;
                }
                if (PgCommon.PgInfo.max_splitsTime < splitsTime) {
                    PgCommon.PgInfo.max_splitsTime = splitsTime;
                }

                if (PgCommon.SWInfo.LapsNo.size() < PgCommon.SWInfo.lapCount[arrayListButtonList.get(i)]) {
                    PgCommon.LapList lapList = new PgCommon.LapList();
                    lapList.OrderNo = new ArrayList<Integer>();
                    lapList.Count = 0;
                    PgCommon.SWInfo.LapsNo.add(lapList);
                    // Both gaps are reset here because these variables live outside the loop and
                    // would otherwise carry the previous press's values.
                    alltopDiff = 0;
                    allDiff = 0;
                } else {
                    // 同じラップ番号の先頭との差
                    int i1 = PgCommon.SWInfo.LapsNo.get(PgCommon.SWInfo.lapCount[arrayListButtonList.get(i)] - 1).OrderNo.get(0);
                    alltopDiff = longButton_mTime - PgCommon.SWInfo.mTime.get(i1).aLong.get(PgCommon.SWInfo.lapCount[arrayListButtonList.get(i)] - 1);

                    // 同じラップ番号の直前との差
                    int imax = PgCommon.SWInfo.LapsNo.get(PgCommon.SWInfo.lapCount[arrayListButtonList.get(i)] - 1).Count - 1;
                    i1 = PgCommon.SWInfo.LapsNo.get(PgCommon.SWInfo.lapCount[arrayListButtonList.get(i)] - 1).OrderNo.get(imax);
                    allDiff = longButton_mTime - PgCommon.SWInfo.mTime.get(i1).aLong.get(PgCommon.SWInfo.lapCount[arrayListButtonList.get(i)] - 1);

                }
                PgCommon.SWInfo.LapsNo.get(PgCommon.SWInfo.lapCount[arrayListButtonList.get(i)] - 1).OrderNo.add(arrayListButtonList.get(i));
                PgCommon.SWInfo.LapsNo.get(PgCommon.SWInfo.lapCount[arrayListButtonList.get(i)] - 1).Count = PgCommon.SWInfo.LapsNo.get(PgCommon.SWInfo.lapCount[arrayListButtonList.get(i)] - 1).Count + 1;

                PgCommon.SWInfo.topDiff.get(arrayListButtonList.get(i)).aLong.add(alltopDiff);
                PgCommon.SWInfo.BeforeDiff.get(arrayListButtonList.get(i)).aLong.add(allDiff);


                if (PgCommon.SWInfo.lapCount[arrayListButtonList.get(i)] == 1) {
                    PgCommon.SWInfo.bestLap[arrayListButtonList.get(i)] = nowTime;
                    PgCommon.SWInfo.worstLap[arrayListButtonList.get(i)] = nowTime;
                    PgCommon.SWInfo.bestLapNo[arrayListButtonList.get(i)] = 1;
                    PgCommon.SWInfo.worstLapNo[arrayListButtonList.get(i)] = 1;
                } else {
                    if (PgCommon.SWInfo.bestLap[arrayListButtonList.get(i)] > nowTime){
                        PgCommon.SWInfo.bestLap[arrayListButtonList.get(i)] = nowTime;
                        PgCommon.SWInfo.bestLapNo[arrayListButtonList.get(i)] = PgCommon.SWInfo.lapCount[arrayListButtonList.get(i)];
                    }
                    if (PgCommon.SWInfo.worstLap[arrayListButtonList.get(i)] < nowTime){
                        PgCommon.SWInfo.worstLap[arrayListButtonList.get(i)] = nowTime;
                        PgCommon.SWInfo.worstLapNo[arrayListButtonList.get(i)] = PgCommon.SWInfo.lapCount[arrayListButtonList.get(i)];
                    }
                }

                AddOneDataToMainDisp(arrayListButtonList.get(i));
            }
        }
        return boTmp;
    }

    /**
     * A zero time shows the fixed zero label from resources; any other time uses the full hours,
     * minutes, seconds and milliseconds format.
     */
    private String convertTime(long time) {
        if(time == 0) {
            return getString(R.string.Label_timer_0);
        } else {
            return convertTime1(time, PgCommonConstants.TimeDispStyle.style_H_mm_ss_SSS);
        }
    }

    /**
     * Splits milliseconds into parts and formats them by style. Example: 3723456 gives 456 ms, 3
     * s, 2 min and 1 h, so H_mm_ss_SSS yields "1:02:03.456" and mm_ss_SSS yields "02:03.456",
     * dropping the hours. Hours are not wrapped. An unknown style returns an empty string.
     */
    private String convertTime1(long time, int iType) {
        int cSmilliseconds = (int) (time/1) % 1000;
        int cSeconds   = (int) (time/1000) % 60;
        int cMinutes   = (int) (time/60000) % 60;
        int cHour      = (int) (time/3600000);
        switch (iType) {
            case PgCommonConstants.TimeDispStyle.style_H_mm_ss_SSS://時間  分 秒　ミリ秒
                return String.format("%1$01d", cHour) + String.format(":%1$02d", cMinutes) + String.format(":%1$02d", cSeconds) + String.format(".%1$03d", cSmilliseconds);
            case PgCommonConstants.TimeDispStyle.style_mm_ss_SSS://分 秒　ミリ秒
                return String.format("%1$02d", cMinutes) + String.format(":%1$02d", cSeconds) + String.format(".%1$03d", cSmilliseconds);
            case PgCommonConstants.TimeDispStyle.style_ss_SSS: //秒　ミリ秒
                return String.format("%1$02d", cSeconds) + String.format(".%1$03d", cSmilliseconds);
            case PgCommonConstants.TimeDispStyle.style_H_mm_ss://時間  分 秒
                return String.format("%1$01d", cHour) + String.format(":%1$02d", cMinutes) + String.format(":%1$02d", cSeconds) ;
            case PgCommonConstants.TimeDispStyle.style_mm_ss://分 秒
                return String.format("%1$02d", cMinutes) + String.format(":%1$02d", cSeconds);
            default:
                return "";
        }
    }

    /**
     * Builds the mail text for each watch: a title line, a tab-separated header of No and the
     * enabled columns, one line per lap, and a blank line. When the lap column is on, Bst, Wst and
     * AVG lines follow. Cells are appended through PgCommon.getAddString with a tab separator.
     */
    private String lapsToString() {
        String laps = "";
        for (int i = 0; i < PgCommon.PgInfo.stopwatch_no; i++) {
            laps += PgCommon.PgInfo.viewInfo[i].title + "\n";
            String str = PgCommon.getAddString(null, getString(R.string.TableTitle_No), "\t");

            if ((PgCommon.PgInfo.lap_type_list_no_2 & 1) != 0) {
                str = PgCommon.getAddString(str, getString(R.string.TableTitle_Time1), "\t");
            }
            if ((PgCommon.PgInfo.lap_type_list_no_2 & 2) != 0) {
                str = PgCommon.getAddString(str, getString(R.string.TableTitle_Time2), "\t");
            }
            if ((PgCommon.PgInfo.lap_type_list_no_2 & 4) != 0) {
                str = PgCommon.getAddString(str, getString(R.string.TableTitle_Time3), "\t");
            }
            if ((PgCommon.PgInfo.lap_type_list_no_2 & 8) != 0) {
                str = PgCommon.getAddString(str, getString(R.string.TableTitle_Time4), "\t");
            }
            laps += str + "\n";

            BigDecimal bigd = BigDecimal.ZERO;
            for (int j = 1; j < PgCommon.SWInfo.lapCount[i] + 1; j++) {
                str = PgCommon.getAddString(null, String.valueOf(j), "\t");
                if ((PgCommon.PgInfo.lap_type_list_no_2 & 1) != 0) {
                    str = PgCommon.getAddString(str, convertTime1(PgCommon.SWInfo.laps.get(i).aLong.get(j - 1), PgCommon.PgInfo.lap_view_list_no), "\t");
                    // The lap total is summed only when the lap column is on, which is the only
                    // case where the average is printed.
                    bigd = bigd.add(new BigDecimal(PgCommon.SWInfo.laps.get(i).aLong.get(j - 1).longValue()));
                }
                if ((PgCommon.PgInfo.lap_type_list_no_2 & 2) != 0) {
                    str = PgCommon.getAddString(str, convertTime1(PgCommon.SWInfo.splits.get(i).aLong.get(j - 1), PgCommon.PgInfo.lap_view_list_no), "\t");
                }
                if ((PgCommon.PgInfo.lap_type_list_no_2 & 4) != 0) {
                    str = PgCommon.getAddString(str, convertTime1(PgCommon.SWInfo.BeforeDiff.get(i).aLong.get(j - 1), PgCommon.PgInfo.lap_view_list_no), "\t");
                }
                if ((PgCommon.PgInfo.lap_type_list_no_2 & 8) != 0) {
                    str = PgCommon.getAddString(str, convertTime1(PgCommon.SWInfo.topDiff.get(i).aLong.get(j - 1), PgCommon.PgInfo.lap_view_list_no), "\t");
                }
                str += "\n";
                laps += str;
            }

            laps = laps + "\n";

            String str2 = "";
            if ((PgCommon.PgInfo.lap_type_list_no_2 & 1) != 0) {
                long avgLap = 0;
                // With no laps the average stays 0 instead of dividing by zero; otherwise the
                // total is divided and truncated, as in AddOneDataToMainDisp_AVG.
                if (PgCommon.SWInfo.lapCount[i] != 0) {
                    avgLap = bigd.divide(new BigDecimal(PgCommon.SWInfo.lapCount[i]), RoundingMode.DOWN).longValue();
                }
                for (int j = 0; j < 3; j++) {
                    str2 = "";
                    switch (j) {
                        case 0:
                            str2 = "Bst " + convertTime1(PgCommon.SWInfo.bestLap[i], PgCommon.PgInfo.lap_view_list_no);
                            break;
                        case 1:
                            str2 = "Wst " + convertTime1(PgCommon.SWInfo.worstLap[i], PgCommon.PgInfo.lap_view_list_no);
                            break;
                        case 2:
                            str2 = "AVG " + convertTime1(avgLap, PgCommon.PgInfo.lap_view_list_no);
                            break;
                        default:
                            break;
                    }
                    laps = laps + str2 + "\n";
                }
                laps = laps + "\n";
            }
        }
        return "Lap data\n\n" + laps;
    }
}
