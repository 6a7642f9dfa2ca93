/*
 * Runs a screen of one to ten stopwatches that share a single Start/Stop/Clear button and an
 * all-lap button, while each watch also has its own lap button. Per-watch timing state lives in an
 * ItemTagEntry stored as the tag of that watch's lap button, and the views come from
 * PgCommon.PgInfo.viewInfo. A global state value steps CLEAR to Start to STOP and back to CLEAR,
 * and it decides what each button press does. While any watch runs, a Handler-posted Runnable
 * reposts itself to refresh the elapsed-time displays and records the tick time in mcatchTime,
 * which lap handling reuses. Lap rows and the best, worst and average summary are written into
 * each watch's lap TextView, and the email menu item sends that text.
 */
package jp.co.ralsafen.nsdev.multistopwatchdx;

import android.content.Intent;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList.NSDEV_MENU_RANGE_SELECT_INFO;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon.NSDResource;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon.NSDEV_AD_STYLE;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon.NSDEV_HELP_MENU;

public class StopWatchActivity extends NSDEV_adViewStdActivity {
	
    /**
     * Timing state for one stopwatch, attached as the tag of its lap button. All times are
     * SystemClock.elapsedRealtime milliseconds. laps and splits are parallel lists, and index
     * lapCount - 1 holds the newest entry in each.
     */
    private class ItemTagEntry {
    	boolean		bStart = false;
    	long 		mStartTime = 0;
    	long 		mLastCatchTime = 0;
    	long		bestLap = 0;
    	long		worstLap = 0;
    	int			bestLapNo = 0;
    	int			worstLapNo = 0;
    	int			lapCount = 0;
    	ArrayList<Long> laps = new ArrayList<Long>();
    	ArrayList<Long> splits = new ArrayList<Long>();
    }
   
	/**
	 * Styles passed to setButtonColor. START, STOP and CLEAR recolor the shared start/stop button,
	 * and LAP recolors the all-lap button.
	 */
	private static final int int_BUTTON_STYLE_START = 0;
	private static final int int_BUTTON_STYLE_STOP = 1;
	private static final int int_BUTTON_STYLE_LAP = 2;
	private static final int int_BUTTON_STYLE_CLEAR = 3;
	private static final int int_BUTTON_STYLE_UNKNOWN = -1;
		
	/**
	 * The three "_Now" fields hold the colors currently applied to the start/stop button.
	 * setButtonColor sets them, and onTouchButton reads them so the pressed and released look
	 * follows the current state.
	 */
	private int int_Button_BK_Color_Now = 0;
	private int int_Button_BK_Color_All_Start = 0;
	private int int_Button_BK_Color_All_Stop = 0;
	private int int_Button_BK_Color_All_Clear = 0;
	private int int_Button_BK_Color_All_Lap = 0;
	private int int_Button_Text_Color_Now = 0;
	private int int_Button_Text_Color_All_Start = 0;
	private int int_Button_Text_Color_All_Stop = 0;
	private int int_Button_Text_Color_All_Clear = 0;
	private int int_Button_Text_Color_All_Lap = 0;
	private int int_Button_Text_Color_Lap = 0;

	private int int_Button_Text_ReversalColor_Now = 0;
	private int int_Button_Text_ReversalColor_All_Start = 0;
	private int int_Button_Text_ReversalColor_All_Stop = 0;
	private int int_Button_Text_ReversalColor_All_Clear = 0;
	private int int_Button_Text_ReversalColor_All_Lap = 0;
	private int int_Button_Text_ReversalColor_Lap = 0;


    /**
     * True while mUpdateTimeTask is posted. setTimerOnOff checks it so that at most one update
     * loop runs at a time.
     */
    private boolean bpostDelayedFlag = false;
    private MediaPlayer mPlayer;
    private final static int int_Wav_Start = 0;    
    private final static int int_Wav_Lap   = 1;
    /**
     * Delay in milliseconds between display refreshes. A value of 1 reposts the task almost every
     * frame.
     */
    private long updatetime = 1;
    Handler	mHandler = new Handler(Looper.getMainLooper());    
  
	/**
	 * Time of the last update tick. Lap handling uses this value instead of reading the clock
	 * again.
	 */
	long mcatchTime = 0;

	private final static int int_SW_STATE_CLEAR = 0;
	private final static int int_SW_STATE_Start = 1;
	private final static int int_SW_STATE_STOP  = 2;

	/**
	 * Global state for the start/stop button. OnClickStartStop moves it CLEAR -> Start -> STOP ->
	 * CLEAR, and a single lap button press while not running sets it to Start.
	 */
	int int_All_Sw_State = int_SW_STATE_CLEAR;
	
	Button btn_startstop;
	Button btn_allLap;

	LinearLayout ll_stopwatch10;

	/**
	 * Entries from the lap view list resource, indexed by PgCommon.PgInfo.lap_view_list_no.
	 * printLaps uses the display name length of the selected entry to pad the combined LAP/SPLIT
	 * header.
	 */
	private ArrayList<NSDEV_MENU_RANGE_SELECT_INFO> menuRangeSelectInfo_lap_view_list_no = new ArrayList<NSDEV_MENU_RANGE_SELECT_INFO>();

	
    @Override
	public void onCreate(Bundle savedInstanceState) {

        // Preferences are loaded before the layout is chosen because stopwatch_no, fullscreen,
        // text sizes and titles all come from PgCommon.PgInfo.
        int i;
        int layout_ID;

	    PgCommon.prefShared = getSharedPreferences(getString(R.string.Preferences), MODE_PRIVATE);    
		PgCommon.prefShared1 = getSharedPreferences(getString(R.string.Preferences) + "_1", MODE_PRIVATE);
		PgCommon.prefShared2 = getSharedPreferences(getString(R.string.Preferences) + "_2", MODE_PRIVATE);
		PgCommon.prefShared3 = getSharedPreferences(getString(R.string.Preferences) + "_3", MODE_PRIVATE);

	    PgCommon.load_preferences(PgCommonConstants.Pg_RW_Style.Style_GameStdInfo);
	    PgCommon.load_preferences(PgCommon.PgInfo.iGameSelect);

		menuRangeSelectInfo_lap_view_list_no = nsdev_SettingList.getMenuRangeList(this, R.array.menu_lap_view_list);

	    nsdev_view.setFullScreen(this, PgCommon.PgInfo.bFullScreen);

	    // Picks the layout from the number of watches. Counts without a case fall back to the
	    // single-watch layout.
	    switch (PgCommon.PgInfo.stopwatch_no) {
		case 1:
			layout_ID = R.layout.stopwatch1;
			break;
		case 2:
			layout_ID = R.layout.stopwatch2;
			break;
		case 3:
			layout_ID = R.layout.stopwatch3;
			break;
		case 4:
			layout_ID = R.layout.stopwatch4;
			break;
		case 6:
			layout_ID = R.layout.stopwatch6;
			break;
		case 8:
			layout_ID = R.layout.stopwatch8;
			break;
		case 9:
			layout_ID = R.layout.stopwatch9;
			break;
		case 10:
			layout_ID = R.layout.stopwatch10;
			break;
		default:
			layout_ID = R.layout.stopwatch1;
			break;
		}
		setContentView(layout_ID);
		
		// Mobile Ads 広告
		// Interstitial Ads 広告
		bInterstitialAd(true);
		
		// The ad and menu settings and the _nsdev_std_info fields below are all assigned before
		// super.onCreate runs, so new settings of this kind belong before that call as well.
		if (BuildConfig.bDEBUG) {
			// デバッグ時のみ設定
			setAdDebug(true);
			setAdInterstitialAdID(R.string.admob_id_is_debug, true, true);
		} else {
			// リリース時
			setAdInterstitialAdID(R.string.admob_id_is, true, true);
		}
		
		_setAdMaxValue(NSDEV_AD_STYLE.InterstitialAd, PgCommonConstants.InterstitialAd.iOpenCount);
		setAdMenuID(R.menu.menu_stopwatch);
		setAdMenuNotOpenMsg(getString(R.string.error_timer_started));

		PgCommon.setMenuId(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Sub_Ret);
		_nsdev_std_info._menu_help_ID = 0;
		
		_nsdev_std_info.helpMenuArrayList.clear();
		// A copy of the help menu entry for the selected game is made, and only the copy gets the
		// local help menu id. The shared entry in nsdevHelpMenuArrayList stays unchanged.
		NSDEV_HELP_MENU helpMenu = nsdev_AdCommon.nsdevHelpMenuArrayList.get(PgCommon.PgInfo.iGameSelect);
		NSDEV_HELP_MENU helpMenu1 = new NSDEV_HELP_MENU();
		nsdev_AdCommon.HelpMenuCopy(helpMenu, helpMenu1);
		helpMenu1._menu_ID = R.id.menu_help;
		_nsdev_std_info.helpMenuArrayList.add(helpMenu1);
		
		PgCommon.setHelpMenu(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Sub_Ret);
		
		_nsdev_std_info.tv_appname_ID = R.id.tv_appname;
		int title_name_ID = PgCommon.getGameNameId(PgCommon.PgInfo.iGameSelect);
		ImageView iv_appicon_stdinfo = (ImageView)findViewById(R.id.imageView1);
		int iGameSelect_icon_ID = PgCommon.getGameIconId(PgCommon.PgInfo.iGameSelect);
		iv_appicon_stdinfo.setImageBitmap(PgCommon.readBitmap(this, new Rect(0 , 0, 48, 48), iGameSelect_icon_ID));
		_nsdev_std_info._app_titlename = getString(title_name_ID);
		_nsdev_std_info._app_name_string_ID = R.string.app_name;
		_nsdev_std_info._copyright_string_ID = R.string.copyright;
		_nsdev_std_info._btn_menu_ID = R.id.btn_menu;
		_nsdev_std_info._helpActivity = HelpActivity.class;
		
	    // The base class onCreate runs only after the layout and the ad and menu configuration are
	    // in place.
	    super.onCreate(savedInstanceState);

	    // Makes the hardware volume keys adjust the music stream, which MediaPlayer uses for the
	    // start and lap sounds.
	    setVolumeControlStream(AudioManager.STREAM_MUSIC);	

		Typeface clock_font = Typeface.createFromAsset(getAssets(),"fonts/7barP.TTF");	    
		
        btn_startstop = (Button)findViewById(R.id.btn_startstop);
        btn_allLap = (Button)findViewById(R.id.btn_alllap);
        
        ll_stopwatch10 = (LinearLayout)findViewById(R.id.ll_stopwatch10);  
		        
		// The cases deliberately have no breaks. Choosing count N binds the views for watches N-1
		// down to 0. Case 8 also fills index 6, and case 6 also fills index 4, because the 7 and 5
		// layouts have no case of their own.
		switch(PgCommon.PgInfo.stopwatch_no) {
		case 10:
			PgCommon.PgInfo.viewInfo[9].tv_title = (TextView)findViewById(R.id.tv_title_10);
			PgCommon.PgInfo.viewInfo[9].tv_timer = (TextView)findViewById(R.id.tv10_timer);
			PgCommon.PgInfo.viewInfo[9].scroll_view = (ScrollView)findViewById(R.id.scrollView10);
			PgCommon.PgInfo.viewInfo[9].btn_lap = (Button)findViewById(R.id.btn10_lap);
			PgCommon.PgInfo.viewInfo[9].tv_sw_timer = (TextView)findViewById(R.id.TV_timer_10);		
		case 9:
			PgCommon.PgInfo.viewInfo[8].tv_title = (TextView)findViewById(R.id.tv_title_09);
			PgCommon.PgInfo.viewInfo[8].tv_timer = (TextView)findViewById(R.id.tv9_timer);
			PgCommon.PgInfo.viewInfo[8].scroll_view = (ScrollView)findViewById(R.id.scrollView9);
			PgCommon.PgInfo.viewInfo[8].btn_lap = (Button)findViewById(R.id.btn9_lap);
			PgCommon.PgInfo.viewInfo[8].tv_sw_timer = (TextView)findViewById(R.id.TV_timer_09);
		case 8:
			PgCommon.PgInfo.viewInfo[7].tv_title = (TextView)findViewById(R.id.tv_title_08);
			PgCommon.PgInfo.viewInfo[7].tv_timer = (TextView)findViewById(R.id.tv8_timer);
			PgCommon.PgInfo.viewInfo[7].scroll_view = (ScrollView)findViewById(R.id.scrollView8);
			PgCommon.PgInfo.viewInfo[7].btn_lap = (Button)findViewById(R.id.btn8_lap);
			PgCommon.PgInfo.viewInfo[7].tv_sw_timer = (TextView)findViewById(R.id.TV_timer_08);
			
			PgCommon.PgInfo.viewInfo[6].tv_title = (TextView)findViewById(R.id.tv_title_07);
			PgCommon.PgInfo.viewInfo[6].tv_timer = (TextView)findViewById(R.id.tv7_timer);
			PgCommon.PgInfo.viewInfo[6].scroll_view = (ScrollView)findViewById(R.id.scrollView7);
			PgCommon.PgInfo.viewInfo[6].btn_lap = (Button)findViewById(R.id.btn7_lap);
			PgCommon.PgInfo.viewInfo[6].tv_sw_timer = (TextView)findViewById(R.id.TV_timer_07);		
		case 6:
			PgCommon.PgInfo.viewInfo[5].tv_title = (TextView)findViewById(R.id.tv_title_06);
			PgCommon.PgInfo.viewInfo[5].tv_timer = (TextView)findViewById(R.id.tv6_timer);
			PgCommon.PgInfo.viewInfo[5].scroll_view = (ScrollView)findViewById(R.id.scrollView6);
			PgCommon.PgInfo.viewInfo[5].btn_lap = (Button)findViewById(R.id.btn6_lap);
			PgCommon.PgInfo.viewInfo[5].tv_sw_timer = (TextView)findViewById(R.id.TV_timer_06);
			
			PgCommon.PgInfo.viewInfo[4].tv_title = (TextView)findViewById(R.id.tv_title_05);
			PgCommon.PgInfo.viewInfo[4].tv_timer = (TextView)findViewById(R.id.tv5_timer);
			PgCommon.PgInfo.viewInfo[4].scroll_view = (ScrollView)findViewById(R.id.scrollView5);
			PgCommon.PgInfo.viewInfo[4].btn_lap = (Button)findViewById(R.id.btn5_lap);
			PgCommon.PgInfo.viewInfo[4].tv_sw_timer = (TextView)findViewById(R.id.TV_timer_05);
		case 4:
			PgCommon.PgInfo.viewInfo[3].tv_title = (TextView)findViewById(R.id.tv_title_04);
			PgCommon.PgInfo.viewInfo[3].tv_timer = (TextView)findViewById(R.id.tv4_timer);
			PgCommon.PgInfo.viewInfo[3].scroll_view = (ScrollView)findViewById(R.id.scrollView4);
			PgCommon.PgInfo.viewInfo[3].btn_lap = (Button)findViewById(R.id.btn4_lap);
			PgCommon.PgInfo.viewInfo[3].tv_sw_timer = (TextView)findViewById(R.id.TV_timer_04);	
		case 3:
			PgCommon.PgInfo.viewInfo[2].tv_title = (TextView)findViewById(R.id.tv_title_03);
			PgCommon.PgInfo.viewInfo[2].tv_timer = (TextView)findViewById(R.id.tv3_timer);
			PgCommon.PgInfo.viewInfo[2].scroll_view = (ScrollView)findViewById(R.id.scrollView3);
			PgCommon.PgInfo.viewInfo[2].btn_lap = (Button)findViewById(R.id.btn3_lap);
			PgCommon.PgInfo.viewInfo[2].tv_sw_timer = (TextView)findViewById(R.id.TV_timer_03);
		case 2:
			PgCommon.PgInfo.viewInfo[1].tv_title = (TextView)findViewById(R.id.tv_title_02);
			PgCommon.PgInfo.viewInfo[1].tv_timer = (TextView)findViewById(R.id.tv2_timer);
			PgCommon.PgInfo.viewInfo[1].scroll_view = (ScrollView)findViewById(R.id.scrollView2);
			PgCommon.PgInfo.viewInfo[1].btn_lap = (Button)findViewById(R.id.btn2_lap);
			PgCommon.PgInfo.viewInfo[1].tv_sw_timer = (TextView)findViewById(R.id.TV_timer_02);	
		case 1:
			PgCommon.PgInfo.viewInfo[0].tv_title = (TextView)findViewById(R.id.tv_title_01);
			PgCommon.PgInfo.viewInfo[0].tv_timer = (TextView)findViewById(R.id.tv1_timer);
			PgCommon.PgInfo.viewInfo[0].scroll_view = (ScrollView)findViewById(R.id.scrollView1);
			PgCommon.PgInfo.viewInfo[0].btn_lap = (Button)findViewById(R.id.btn1_lap);
			PgCommon.PgInfo.viewInfo[0].tv_sw_timer = (TextView)findViewById(R.id.TV_timer_01);			
		}
		
		// Each bound watch gets the seven-segment font from assets for its running-time display.
		for (i = PgCommon.PgInfo.stopwatch_no - 1; i >= 0 ; --i) {
			PgCommon.PgInfo.viewInfo[i].tv_sw_timer.setTypeface(clock_font);
		}
		
		setTextSize();
		
		int_Button_BK_Color_All_Start = NSDResource.getColor(this, R.color.navy);
		int_Button_BK_Color_All_Stop = NSDResource.getColor(this, R.color.red);
		int_Button_BK_Color_All_Clear = NSDResource.getColor(this, R.color.ltgray);
		int_Button_BK_Color_All_Lap  = NSDResource.getColor(this, R.color.darkgreen);

		int_Button_Text_Color_All_Start = NSDResource.getColor(this, R.color.white);
		int_Button_Text_Color_All_Stop = NSDResource.getColor(this, R.color.white);
		int_Button_Text_Color_All_Clear = NSDResource.getColor(this, R.color.black);
		int_Button_Text_Color_All_Lap = NSDResource.getColor(this, R.color.white);
		int_Button_Text_Color_Lap = NSDResource.getColor(this, R.color.white);	
		
		int_Button_Text_ReversalColor_All_Start = NSDResource.getColor(this, R.color.black);
		int_Button_Text_ReversalColor_All_Stop = NSDResource.getColor(this, R.color.white);
		int_Button_Text_ReversalColor_All_Clear = NSDResource.getColor(this, R.color.white);
		int_Button_Text_ReversalColor_All_Lap = NSDResource.getColor(this, R.color.black);
		int_Button_Text_ReversalColor_Lap = NSDResource.getColor(this, R.color.black);	
		
		
		// The loop runs from 0 to stopwatch_no + 1. Index stopwatch_no stands for the start/stop
		// button, stopwatch_no + 1 for the all-lap button, and each lower index for that watch's
		// lap button. Every listener returns false, so the touch is not consumed and the button
		// still performs its normal click.
		for (i = 0; i <= PgCommon.PgInfo.stopwatch_no + 1; i++) {
			if (i == PgCommon.PgInfo.stopwatch_no) {
				btn_startstop.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						onTouchButton(v, event);
						return false; 
					}
				});		
			} else {
				if (i == PgCommon.PgInfo.stopwatch_no + 1) {
					btn_allLap.setOnTouchListener(new View.OnTouchListener() {
						public boolean onTouch(View v, MotionEvent event) {
							onTouchButton(v, event);
							return false; 
						}
					});	
				} else {
					PgCommon.PgInfo.viewInfo[i].btn_lap.setOnTouchListener(new View.OnTouchListener() {
						public boolean onTouch(View v, MotionEvent event) {
							onTouchButton(v, event);
							return false; 
						}
					});						
				}
			}
		}
		
		// setTitle sets each lap button's background to its title color. setStartButton then
		// installs a fresh ItemTagEntry on every lap button, and every later getTag cast depends
		// on those tags being there.
		setTitle();
		setStartButton();
		setButtonColor(int_BUTTON_STYLE_LAP, -1);
		
        bpostDelayedFlag = false;
    }
    
    /**
     * Applies the text sizes from preferences to each watch's running time and lap list. It is
     * also called after the options screen returns, and it skips any view that was not bound.
     */
    private void setTextSize() {
		for (int i = PgCommon.PgInfo.stopwatch_no - 1; i >= 0 ; --i) {
			if (PgCommon.PgInfo.viewInfo[i].tv_sw_timer != null) {
				PgCommon.PgInfo.viewInfo[i].tv_sw_timer.setTextSize(PgCommon.PgInfo.timetextsize);
			}
			if (PgCommon.PgInfo.viewInfo[i].tv_timer != null) {
				PgCommon.PgInfo.viewInfo[i].tv_timer.setTextSize(PgCommon.PgInfo.laptextsize);
			}
		}    	
    }
    
	/**
	 * Fullscreen is reapplied on resume, after activity results and on focus changes, because the
	 * system can restore the bars in any of these cases.
	 */
	@Override
	protected void onResume() {
		super.onResume();
   
		nsdev_view.setFullScreen(this, PgCommon.PgInfo.bFullScreen);
	}

    /**
     * Releases the last sound player and stops the update loop so the Runnable does not keep
     * posting after the activity is gone.
     */
    @Override
	protected void onDestroy() {
		if (mPlayer != null) {   
			mPlayer.release();	
		}
		if (mHandler != null) {
			if (mUpdateTimeTask != null) {
				mHandler.removeCallbacks(mUpdateTimeTask);
				mUpdateTimeTask = null;
				mHandler = null;
			}
		}
	    super.onDestroy();
	}

	/**
	 * Reloads preferences on return from any menu activity. Only a return from the options screen
	 * or the title editor triggers a refresh of text sizes or titles.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	    PgCommon.load_preferences(PgCommonConstants.Pg_RW_Style.Style_GameStdInfo);
	    PgCommon.load_preferences(PgCommon.PgInfo.iGameSelect);

		nsdev_view.setFullScreen(this, PgCommon.PgInfo.bFullScreen);
		
		switch (requestCode) {
		case PgCommonMenu.REQUEST_CODE_INFO.OPTION_REQUEST_CODE:
			setTextSize();
			break;
		case PgCommonMenu.REQUEST_CODE_INFO.TITLE_EDIT_REQUEST_CODE:
			setTitle();
			break;
		}
	}
	
	@Override
	public void onWindowFocusChanged (boolean hasFocus) {
	    	
		nsdev_view.setFullScreen(this, PgCommon.PgInfo.bFullScreen);	
		super.onWindowFocusChanged(hasFocus);
	}
	
	/**
	 * Each tick reads the clock once and shows that time minus its start for every running watch.
	 * Watches with bStart false keep their frozen text. The task then reposts itself, and only
	 * removeCallbacks in setTimerOnOff or onDestroy ends the loop.
	 */
	private Runnable mUpdateTimeTask = new Runnable() {
		public void run() {
			int i;

			mcatchTime = SystemClock.elapsedRealtime();
			for (i = PgCommon.PgInfo.stopwatch_no - 1; i >= 0 ; --i) {
				long mStartTime;
				ItemTagEntry tag =(ItemTagEntry)PgCommon.PgInfo.viewInfo[i].btn_lap.getTag();
				if (tag.bStart == true) {
					mStartTime = mcatchTime - tag.mStartTime;
					PgCommon.PgInfo.viewInfo[i].tv_sw_timer.setText(convertTime(mStartTime));
				}	
			}
			mHandler.postDelayed(this, updatetime);
		}
	};

	/**
	 * Advances the global state. From CLEAR, every watch starts with one shared timestamp and the
	 * start sound plays. From Start, the summary is printed unless lap_type_list_no is 2, and the
	 * update loop stops, which freezes all displays. From STOP, setButton_AllStart resets every
	 * watch to zero.
	 */
	public void OnClickStartStop(View view) {
		int int_SoundPlay;

		int_SoundPlay = -1;
		switch (int_All_Sw_State) {
		case int_SW_STATE_CLEAR:
			if (PgCommon.PgInfo.stopwatch_no == 1) { 
				btn_startstop.setText(getString(R.string.label_stop));
			} else {
				btn_startstop.setText(getString(R.string.label_allstop));
			}				
			setButtonColor(int_BUTTON_STYLE_STOP, -1);
			int_All_Sw_State = int_SW_STATE_Start;
			long startTime = SystemClock.elapsedRealtime();
			for (int i = PgCommon.PgInfo.stopwatch_no - 1; i >= 0 ; --i) {
				startSw(i, startTime);
			}
			setTimerOnOff(true);		
			int_SoundPlay = int_Wav_Start;
			break;
		case int_SW_STATE_Start:
			setButtonColor(int_BUTTON_STYLE_CLEAR, -1);
			// Watches keep bStart true after stopping, so setAVG still prints their summary here.
			// bStart is cleared only by the later Clear press.
			if (PgCommon.PgInfo.lap_type_list_no != 2) {
				for (int i = PgCommon.PgInfo.stopwatch_no - 1; i >= 0 ; --i) {
					setAVG(i);
				}
			}
			if (PgCommon.PgInfo.stopwatch_no == 1) {
				btn_startstop.setText(getString(R.string.label_clear));
			} else {
				btn_startstop.setText(getString(R.string.label_allclear));
			}
			setTimerOnOff(false);
			int_All_Sw_State = int_SW_STATE_STOP;

			break;
		case int_SW_STATE_STOP:
			int_All_Sw_State = int_SW_STATE_CLEAR;
			setButton_AllStart();
			break;
		}
		
		if (int_SoundPlay != -1) {
			SoundPlay(int_SoundPlay);
		}
	}
	
	/**
	 * getButtonIndex returns -1 for the all-lap button. In the Start state that button records a
	 * lap on every running watch using mcatchTime, the time of the last display tick, so all the
	 * laps share one timestamp. A single watch's button records a lap if that watch runs, and
	 * otherwise starts it and moves the global state to Start. In the STOP state, presses on
	 * individual lap buttons do nothing.
	 */
	public void OnClickLap(View view) {
		int int_SoundPlay;
		int selectIndex = getButtonIndex(view);
		long startTime;
		
		
		if (selectIndex == -1) {
			int stopwatch_no = PgCommon.PgInfo.stopwatch_no;
		}
		
		int_SoundPlay = -1;
		if (selectIndex == -1) {
			if (int_All_Sw_State == int_SW_STATE_Start) {
				startTime = mcatchTime;
				for (int i = PgCommon.PgInfo.stopwatch_no - 1; i >= 0 ; --i) {
					setLap(i, startTime);
				}
				int_SoundPlay = int_Wav_Lap;
			}
		} else {
			if ((int_All_Sw_State == int_SW_STATE_CLEAR) || (int_All_Sw_State == int_SW_STATE_Start)) {
				ItemTagEntry tag =(ItemTagEntry)PgCommon.PgInfo.viewInfo[selectIndex].btn_lap.getTag();

				if (tag.bStart == true) {
					setLap(selectIndex, -1);
					int_SoundPlay = int_Wav_Lap;
				} else {
					// Starting one idle watch reads the clock fresh rather than using mcatchTime,
					// because the update loop may not be running yet.
					startTime = SystemClock.elapsedRealtime();
					startSw(selectIndex, startTime);
					setTimerOnOff(true);	
					btn_startstop.setText(getString(R.string.label_allstop));
					setButtonColor(int_BUTTON_STYLE_STOP, -1);
					int_All_Sw_State = int_SW_STATE_Start;	
					int_SoundPlay = int_Wav_Start;					
				}
			}
		}
		if (int_SoundPlay != -1) {
			SoundPlay(int_SoundPlay); 
		}
	}
	
	/**
	 * A startTime of -1 means "use mcatchTime". Example: a watch started at 10000 that gets laps
	 * at 12500 and 16000 stores laps 2500 and 3500 and splits 2500 and 6000. The best lap becomes
	 * 2500 (lap 1) and the worst becomes 3500 (lap 2). A watch that is not running is left
	 * untouched.
	 */
	private void setLap(int selectIndex, long startTime) {
		long mLapStartTime;
		ItemTagEntry tag =(ItemTagEntry)PgCommon.PgInfo.viewInfo[selectIndex].btn_lap.getTag();

		if (tag.bStart == true) {
			if (startTime == -1) {
				startTime = mcatchTime;
			}
			mLapStartTime = startTime - tag.mLastCatchTime;
			tag.mLastCatchTime = startTime;
			
			tag.lapCount++;
			tag.laps.add(mLapStartTime);
			tag.splits.add(startTime - tag.mStartTime);
			// The first lap seeds both best and worst. After that, the strict comparisons keep the
			// earlier lap number when two laps have equal times.
			if (tag.lapCount == 1) {
				tag.bestLap = mLapStartTime;
				tag.worstLap = mLapStartTime;
				tag.bestLapNo = 1;
				tag.worstLapNo = 1;
			} else {
				if (tag.bestLap > mLapStartTime) {
					tag.bestLap = mLapStartTime;
					tag.bestLapNo = tag.lapCount;
				}
				if (tag.worstLap < mLapStartTime) {
					tag.worstLap = mLapStartTime;
					tag.worstLapNo = tag.lapCount;
				}
			}
			printLaps(selectIndex);

			// Scrolls the lap list so the row just appended is visible.
			PgCommon.PgInfo.viewInfo[selectIndex].scroll_view.fullScroll(View.FOCUS_DOWN);
		}
	}
	

	/**
	 * Prints the best, worst and average summary for a watch that has been started, and leaves
	 * stopped or never-started watches unchanged.
	 */
	private void setAVG(int selectIndex) {
		
		ItemTagEntry tag =(ItemTagEntry)PgCommon.PgInfo.viewInfo[selectIndex].btn_lap.getTag();
		if (tag.bStart == true) {
			printAVG(selectIndex);
			PgCommon.PgInfo.viewInfo[selectIndex].scroll_view.fullScroll(View.FOCUS_DOWN);
		}
	}
	
	/**
	 * Resets every timing field and replaces the lap lists with new ones. It also relabels the
	 * button as Lap and clears the watch's lap text, so a restart discards earlier laps.
	 */
	private void startSw(int selectIndex, long startTime) {

		ItemTagEntry tag =(ItemTagEntry)PgCommon.PgInfo.viewInfo[selectIndex].btn_lap.getTag();
		tag.bStart = true;
		tag.mStartTime = startTime;
		tag.mLastCatchTime = startTime;
		tag.bestLap = 0;
		tag.worstLap = 0;
		tag.bestLapNo = 0;
		tag.worstLapNo = 0;
		tag.lapCount = 0;
		tag.laps = new ArrayList<Long>();
		tag.splits = new ArrayList<Long>();
		PgCommon.PgInfo.viewInfo[selectIndex].btn_lap.setText(getString(R.string.label_lap));
		setButtonColor(int_BUTTON_STYLE_LAP, selectIndex);
		
		PgCommon.PgInfo.viewInfo[selectIndex].tv_timer.setText("");		
	}

	/**
	 * Posting happens only when the loop is not already posted, and removal only when it is.
	 * Calling either way twice in a row is harmless.
	 */
	private void setTimerOnOff(boolean bStart) {
		if (bStart) {
			if (bpostDelayedFlag == false) {
				mHandler.postDelayed(mUpdateTimeTask, updatetime);
				bpostDelayedFlag = true;
			}
		} else {
			if (bpostDelayedFlag == true) {
				mHandler.removeCallbacks(mUpdateTimeTask);
				bpostDelayedFlag = false;
			}
		}
	}
	
	/**
	 * Runs only from onCreate. It gives each watch a new, empty ItemTagEntry and then puts the
	 * screen into the cleared state.
	 */
	private void setStartButton() {
		int i;
		
		setButtonColor(int_BUTTON_STYLE_START, -1);
		
		for (i = PgCommon.PgInfo.stopwatch_no - 1; i >= 0 ; --i) {
			PgCommon.PgInfo.viewInfo[i].btn_lap.setText(getString(R.string.label_start));
			PgCommon.PgInfo.viewInfo[i].btn_lap.setTag(new ItemTagEntry());
			PgCommon.PgInfo.viewInfo[i].btn_lap.setTextColor(int_Button_Text_Color_Lap);
		}
		setButton_AllStart();
	}
	
	/**
	 * Puts the screen into the cleared state: labels say Start, each watch's bStart is false,
	 * times show the zero label and lap lists are emptied. The laps and splits lists themselves
	 * are kept until startSw replaces them.
	 */
	private void setButton_AllStart() {
		
		if (PgCommon.PgInfo.stopwatch_no == 1) {
			btn_startstop.setText(getString(R.string.label_start));
		} else {
			btn_startstop.setText(getString(R.string.label_allstart));
		}
		
		setButtonColor(int_BUTTON_STYLE_START, -1);
		
		// setButtonColor with a watch index changes nothing, so each lap button keeps the title
		// color given by setTitle.
		for (int i = PgCommon.PgInfo.stopwatch_no - 1; i >= 0 ; --i) {

			ItemTagEntry tag = (ItemTagEntry) PgCommon.PgInfo.viewInfo[i].btn_lap.getTag();
			tag.bStart = false;
			setButtonColor(int_BUTTON_STYLE_START, i);
			
			PgCommon.PgInfo.viewInfo[i].btn_lap.setText(getString(R.string.label_start));
			PgCommon.PgInfo.viewInfo[i].tv_sw_timer.setText(convertTime(0));
			PgCommon.PgInfo.viewInfo[i].tv_timer.setText("");
		}
	}
	
	/**
	 * Maps a lap button id to its watch index. Any other view, including the all-lap button, gives
	 * -1, and OnClickLap treats -1 as "all watches".
	 */
	private int getButtonIndex(View view) {

		int selectIndex = -1;
		
		switch(view.getId()) {
		case R.id.btn1_lap:
			selectIndex = 0;
			break;		
		case R.id.btn2_lap:
			selectIndex = 1;
			break;		
		case R.id.btn3_lap:
			selectIndex = 2;
			break;			
		case R.id.btn4_lap:
			selectIndex = 3;
			break;			
		case R.id.btn5_lap:
			selectIndex = 4;
			break;			
		case R.id.btn6_lap:
			selectIndex = 5;
			break;			
		case R.id.btn7_lap:
			selectIndex = 6;
			break;			
		case R.id.btn8_lap:
			selectIndex = 7;
			break;	
		case R.id.btn9_lap:
			selectIndex = 8;
			break;	
		case R.id.btn10_lap:
			selectIndex = 9;
			break;	
		}
		return selectIndex;
	}
	
	/**
	 * Plays only when soundON is 1. Any value other than the lap sound selects the start sound.
	 * Each call creates a new MediaPlayer that releases itself when it finishes, and mPlayer keeps
	 * a reference to the latest one.
	 */
	private void SoundPlay(int wav_no) {
		int wavID = 0;

		
		if (PgCommon.PgInfo.soundON == 1) {
			switch(wav_no) {
			case int_Wav_Start:
			default:		
				wavID = R.raw.wav_start;
				break;
			case int_Wav_Lap:
				wavID = R.raw.wav_lap;
				break;
			}
		
			mPlayer = MediaPlayer.create(this, wavID);
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});           	
	        mPlayer.start();
		}
	}
	
	/**
	 * Each lap button's text color is the RGB inverse of its title color. For example, title color
	 * (0, 128, 255) gives text (255, 127, 0). The alpha of the result is always 255.
	 */
	private void setTitle() {
		for (int i = PgCommon.PgInfo.stopwatch_no - 1; i >= 0 ; --i) {
			PgCommon.PgInfo.viewInfo[i].tv_title.setText(PgCommon.PgInfo.viewInfo[i].title);
			PgCommon.PgInfo.viewInfo[i].btn_lap.setBackgroundColor(PgCommon.PgInfo.viewInfo[i].title_color);
			PgCommon.PgInfo.viewInfo[i].btn_lap.setTextColor(
					Color.rgb(255 - Color.red(PgCommon.PgInfo.viewInfo[i].title_color), 
							  255 - Color.green(PgCommon.PgInfo.viewInfo[i].title_color), 
							  255 - Color.blue(PgCommon.PgInfo.viewInfo[i].title_color))
			);
		}
	}

	
	/**
	 * On the first lap, setText replaces the lap text with a header matching the display mode.
	 * Every lap after that appends one row. In combined mode the header pads "No. LAP" by the
	 * display name length minus 3, so that SPLIT sits above the second time column.
	 */
	private void printLaps(int selectIndex){
		
		ItemTagEntry tag =(ItemTagEntry)PgCommon.PgInfo.viewInfo[selectIndex].btn_lap.getTag();
		
		if (tag.lapCount == 1) {
			switch(PgCommon.PgInfo.lap_type_list_no) {
			case PgCommonConstants.DispLapType.Lap:
				PgCommon.PgInfo.viewInfo[selectIndex].tv_timer.setText("No. LAP\n");
				break;
			case PgCommonConstants.DispLapType.Split:
				PgCommon.PgInfo.viewInfo[selectIndex].tv_timer.setText("No. SPLIT\n");
				break;
			default:
				NSDEV_MENU_RANGE_SELECT_INFO menuRangeSelectInfo = menuRangeSelectInfo_lap_view_list_no.get(PgCommon.PgInfo.lap_view_list_no);
				PgCommon.PgInfo.viewInfo[selectIndex].tv_timer.setText("No. LAP" + repeatstring(" ", menuRangeSelectInfo.sDispName.length() - 3) + " SPLIT\n");
				break;
			}
		}
		// Right-aligns the lap number to three characters: 7 becomes "  7", 42 becomes " 42" and
		// 100 becomes "100". Counts above 999 get no padding and widen the row.
		StringBuilder sb = new StringBuilder();
		if (tag.lapCount > 99) {
			sb.append("");
		} else if (tag.lapCount > 9) {
			sb.append(" ");
		} else {
			sb.append("  ");
		}
		sb.append(tag.lapCount);
		switch(PgCommon.PgInfo.lap_type_list_no) {
		case PgCommonConstants.DispLapType.Lap:
			sb.append(" ");
			// lap_view_list_no is used directly as the convertTime1 style, so the entry order of
			// the lap view list has to match those style constants.
			sb.append(convertTime1(tag.laps.get(tag.lapCount - 1), PgCommon.PgInfo.lap_view_list_no));
			break;
		case PgCommonConstants.DispLapType.Split:
			sb.append(" ");
			sb.append(convertTime1(tag.splits.get(tag.lapCount - 1), PgCommon.PgInfo.lap_view_list_no));
			break;
		default:
			sb.append(" ");
			sb.append(convertTime1(tag.laps.get(tag.lapCount - 1), PgCommon.PgInfo.lap_view_list_no));
			sb.append(" ");
			sb.append(convertTime1(tag.splits.get(tag.lapCount - 1), PgCommon.PgInfo.lap_view_list_no));
			break;
		}
		sb.append("\n");
		PgCommon.PgInfo.viewInfo[selectIndex].tv_timer.append(sb.toString());	
	}
	
	/**
	 * The average adds the laps in BigDecimal and divides with RoundingMode.DOWN, which truncates:
	 * laps of 1000 and 1001 average to 1000. With no laps the average stays 0, and best and worst
	 * also stay 0 from startSw.
	 */
	private void printAVG(int selectIndex){	
		ItemTagEntry tag =(ItemTagEntry)PgCommon.PgInfo.viewInfo[selectIndex].btn_lap.getTag();
		
		BigDecimal		totalTime = BigDecimal.ZERO;
		long avgTime = 0;
		
		for (int i = 0; i < tag.laps.size(); i++) {
			totalTime = totalTime.add(new BigDecimal(tag.laps.get(i)));
		}
		if (tag.laps.size() != 0) {
			avgTime = totalTime.divide(new BigDecimal(tag.laps.size()), RoundingMode.DOWN).longValue();
		}
		StringBuilder sb = new StringBuilder();
		String str1 = "";
		sb.append("\n");
		for (int i = 0; i < 3; i++) {
			switch(i) {
			case 0:
				sb.append("Bst ");
				str1 = convertTime1(tag.bestLap, PgCommon.PgInfo.lap_view_list_no);
				break;
			case 1:
				sb.append("Wst ");
				str1 = convertTime1(tag.worstLap, PgCommon.PgInfo.lap_view_list_no);
				break;
			case 2:
				sb.append("AVG ");
				str1 = convertTime1(avgTime, PgCommon.PgInfo.lap_view_list_no);
				break;
			}

			// In Split mode the Bst, Wst and AVG labels are printed with no values, because those
			// figures describe lap times.
			switch(PgCommon.PgInfo.lap_type_list_no) {
			case PgCommonConstants.DispLapType.Lap:
				sb.append(str1);
				break;
			case PgCommonConstants.DispLapType.Split:
				break;
			default:
				sb.append(str1);
				break;
			}
			sb.append("\n");
		}
		PgCommon.PgInfo.viewInfo[selectIndex].tv_timer.append(sb.toString());			
	}
	
	/**
	 * Colors a button while it is pressed. Index -3 marks a view this method ignores, -1 marks the
	 * start/stop button and -2 the all-lap button, and 0 and above mark a watch's lap button,
	 * which uses its title color as the background. On press the background is darkened to 90%.
	 * Lap buttons get colorReversal of the lap text color, and the shared buttons get their stored
	 * reversal color. On release the normal colors return.
	 */
	public void onTouchButton(View view, MotionEvent event) {
		int int_Temp_Text_Color = int_Button_Text_Color_Lap;
		int int_Temp_ReversalColor = 0;
		int int_Temp_BackColor = 0;
		boolean isReversalMode = true;
		int int_Button_Index = -3;
		
        switch(view.getId()){
        default:
			int_Button_Index = -3;
			break;
		case R.id.btn1_lap:
			int_Button_Index = 0;
			break;
		case R.id.btn2_lap:
			int_Button_Index = 1;
			break;		
		case R.id.btn3_lap:
			int_Button_Index = 2;
			break;			
		case R.id.btn4_lap:
			int_Button_Index = 3;
			break;			
		case R.id.btn5_lap:
			int_Button_Index = 4;
			break;			
		case R.id.btn6_lap:
			int_Button_Index = 5;
			break;			
		case R.id.btn7_lap:
			int_Button_Index = 6;
			break;			
		case R.id.btn8_lap:
			int_Button_Index = 7;
			break;	
		case R.id.btn9_lap:
			int_Button_Index = 8;
			break;	
		case R.id.btn10_lap:
			int_Button_Index = 9;
			break;	        	
        case R.id.btn_startstop:
			// The start/stop button takes the "_Now" colors, so pressing it matches whichever of
			// start, stop or clear it currently shows.
			int_Temp_BackColor = int_Button_BK_Color_Now;
			int_Temp_Text_Color = int_Button_Text_Color_Now;
			int_Temp_ReversalColor = int_Button_Text_ReversalColor_Now;
			isReversalMode = false;
			int_Button_Index = -1;
        	break;
        case R.id.btn_alllap:
			int_Temp_BackColor = int_Button_BK_Color_All_Lap;
			int_Temp_Text_Color = int_Button_Text_Color_All_Lap;
			int_Temp_ReversalColor = int_Button_Text_ReversalColor_All_Lap;
			isReversalMode = false;
			int_Button_Index = -2;
        	break;
        }
        
        if (int_Button_Index != -3) {
	        if (int_Button_Index >= 0) {
	        	int_Temp_BackColor = PgCommon.PgInfo.viewInfo[int_Button_Index].title_color;
			}
	        switch (event.getAction()) {
	            case MotionEvent.ACTION_DOWN: // ボタンが押された状態の処理	                
	            	view.setBackgroundColor(colorDarker(int_Temp_BackColor, 0.9f)); 
	            	if (isReversalMode) {
	            		((Button)view).setTextColor(colorReversal(int_Temp_Text_Color));
	            	} else {
	            		((Button)view).setTextColor(int_Temp_ReversalColor);
	            	}
	            	break;
	            case MotionEvent.ACTION_UP: // ボタンが放された状態
	            	view.setBackgroundColor(int_Temp_BackColor);
	            	((Button)view).setTextColor(int_Temp_Text_Color);
	            	break;
	            case MotionEvent.ACTION_MOVE:
	                break;
	        }        	
        }

	}
	   
	/**
	 * Reports whether watches are running before the base menu handling runs, so the base class
	 * can decide whether to open the ad while timing.
	 */
	@Override
	public void MenuOnClick(View view) {
		boolean isRun = int_All_Sw_State == int_SW_STATE_Start;
		
		menuAdNotOpen(isRun);
		super.MenuOnClick(view);
    }
	
	// コンテキストメニュー作成時に呼ばれる
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		setMenu(menu);

		return ;
    }
 
 	// メニューバーが表示される（押される）直前に呼ばれる。
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		boolean b_result;
		
		boolean isRun = int_All_Sw_State == int_SW_STATE_Start;
		
		menuAdNotOpen(isRun);
		
		if (isRun == false) {
			setMenu(menu);
			b_result = super.onPrepareOptionsMenu(menu);
		}  else {
			Nsdev_stdCommon.NSDToast.dispToastMessage(this, R.string.error_timer_started, Toast.LENGTH_SHORT);
			b_result = false;
		}
		
		return b_result;
	}
    
	// オプションメニューの選択時に呼ばれる
	@Override 
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Items other than email go to PgCommonMenu after the current game is recorded in
		// iOptionMenuGameStyle. Screens started there return through onActivityResult.
		if (item.getItemId() != R.id.menu_email) { 
			PgCommon.PgInfo.iOptionMenuGameStyle = PgCommon.PgInfo.iGameSelect;
			PgCommonMenu.onOptionsItemSelected(this, this, item);
		} else {
			// Email sends the lap text of all watches as a plain-text ACTION_SEND through a
			// chooser, so any app that accepts shared text can receive it.
			String mailtext = lapsToString();
			Intent intent = new Intent( android.content.Intent.ACTION_SEND );
			intent.setType("text/plain");
	
			intent.putExtra( android.content.Intent.EXTRA_SUBJECT, "Lap data" );    // メールの件名
			intent.putExtra( android.content.Intent.EXTRA_TEXT, mailtext );    // メールの本文
			
			startActivity(Intent.createChooser(intent, getString(R.string.menu_mail_laps)));
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Every style acts only when view_no is -1. The START, STOP and CLEAR styles also update the
	 * "_Now" colors that onTouchButton reads for the start/stop button.
	 */
	private void setButtonColor(int buttonStyle, int view_no) {
	
		
		switch(buttonStyle) {
		case int_BUTTON_STYLE_START:
			if (view_no == -1) {
				int_Button_BK_Color_Now = int_Button_BK_Color_All_Start; 	
				int_Button_Text_Color_Now = int_Button_Text_Color_All_Start;
				int_Button_Text_ReversalColor_Now = int_Button_Text_ReversalColor_All_Start;
				btn_startstop.setBackgroundColor(int_Button_BK_Color_Now);
				btn_startstop.setTextColor(int_Button_Text_Color_All_Start);			
			}
			break;
		
		case int_BUTTON_STYLE_STOP:
			if (view_no == -1) {
				int_Button_BK_Color_Now = int_Button_BK_Color_All_Stop; 	
				int_Button_Text_Color_Now = int_Button_Text_Color_All_Stop;
				int_Button_Text_ReversalColor_Now = int_Button_Text_ReversalColor_All_Stop;
				btn_startstop.setBackgroundColor(int_Button_BK_Color_Now);
				btn_startstop.setTextColor(int_Button_Text_Color_All_Stop);				
			}
			break;
		case int_BUTTON_STYLE_LAP:
			if (view_no == -1) {
				btn_allLap.setBackgroundColor(int_Button_BK_Color_All_Lap); 
				btn_allLap.setTextColor(int_Button_Text_Color_All_Lap);
			}
			break;
		case int_BUTTON_STYLE_CLEAR:
			if (view_no == -1) {
				int_Button_BK_Color_Now = int_Button_BK_Color_All_Clear; 	
				int_Button_Text_Color_Now = int_Button_Text_Color_All_Clear;
				int_Button_Text_ReversalColor_Now = int_Button_Text_ReversalColor_All_Clear;
				btn_startstop.setBackgroundColor(int_Button_BK_Color_Now);
				btn_startstop.setTextColor(int_Button_Text_Color_All_Clear);
			}
			break;
		}

	}
	
	/**
	 * Scales each RGB channel by fraction and keeps alpha. With 0.9, a red channel of 200 becomes
	 * 180. A fraction outside 0..1 returns the color unchanged.
	 */
	private int colorDarker(int color, float fraction) 
	{
	    int red = Color.red(color);
	    int green = Color.green(color);
	    int blue = Color.blue(color);
	    int alpha = Color.alpha(color);

	    if (fraction < 0 || fraction > 1) {
	    	return color;
	    }
	    
	    red = (int)(red * fraction);
	    green = (int)(green * fraction);
	    blue = (int)(blue * fraction);

	    return Color.argb(
	    		alpha, 
	    		Math.max(red, 0), 
	    		Math.max(green, 0), 
	    		Math.max(blue, 0)
	    );  
	}
	
	/**
	 * Applies bitwise NOT to each channel, clamps the result at zero and keeps the alpha channel.
	 */
	private int colorReversal(int color) 
	{
	    int red = Color.red(color);
	    int green = Color.green(color);
	    int blue = Color.blue(color);
	    int alpha = Color.alpha(color);

	    red = ~red;
	    green = ~green;
	    blue = ~blue;

	    return Color.argb(
	    		alpha, 
	    		Math.max(red, 0), 
	    		Math.max(green, 0), 
	    		Math.max(blue, 0)
	    );  
	}
	
	/**
	 * Zero shows the timer-zero label from the string resources. Any other value is shown in
	 * hours:minutes:seconds.milliseconds form.
	 */
	private String convertTime(long mTime) {
		
		String timerString = "";
		
		if (mTime == 0) {
			timerString = getString(R.string.Label_timer_0);
		} else {
			timerString = convertTime1(mTime, PgCommonConstants.TimeDispStyle.style_H_mm_ss_SSS);
		}
		return timerString;
	}
	
	/**
	 * Example: 3723456 ms gives hour 1, minute 2, second 3 and millisecond 456. That prints
	 * "1:02:03.456" in type 0, "02:03.456" in type 1, "03.456" in type 2, "1:02:03" in type 3 and
	 * "02:03" in type 4. Types 1, 2 and 4 drop the hours, and any other type gives "".
	 */
	private String convertTime1(long mTime, int sTimeType) {	

		// The casts to int apply before the modulo, and the hours are not wrapped, so a value of
		// 25 hours prints as 25.
		int millisecond = (int) (mTime / 1) % 1000;  	//ミリ秒
		int second      = (int) (mTime / 1000) % 60;   	//秒
		int minute      = (int) (mTime / (1000 * 60)) % 60;   	//分
		int hour        = (int) ((mTime / (1000 * 60 * 60)));     	//時
		
		String timerString = "";
		switch(sTimeType) {
		case PgCommonConstants.TimeDispStyle.style_mm_ss_SSS:
			timerString = String.format("%1$02d", minute) 
					+ String.format(":%1$02d", second) 
					+ String.format(".%1$03d", millisecond);
			break;
		case PgCommonConstants.TimeDispStyle.style_ss_SSS:
			timerString = String.format("%1$02d", second) 
					+ String.format(".%1$03d", millisecond);			
			break;
		case PgCommonConstants.TimeDispStyle.style_H_mm_ss:
			timerString = String.format("%1$01d", hour) 
					+ String.format(":%1$02d", minute) 
					+ String.format(":%1$02d", second);			
			break;
		case PgCommonConstants.TimeDispStyle.style_mm_ss:
			timerString = String.format("%1$02d", minute) 
			+ String.format(":%1$02d", second);
			break;
		case PgCommonConstants.TimeDispStyle.style_H_mm_ss_SSS:
			timerString = String.format("%1$01d", hour) 
					+ String.format(":%1$02d", minute) 
					+ String.format(":%1$02d", second) 
					+ String.format(".%1$03d", millisecond);
			break;
		default:
			timerString = "";
			break;
		}			
		return timerString;			
	}
	
	/**
	 * Returns an empty string when repeat is zero or negative. For example, repeatstring(" ", 4)
	 * gives four spaces.
	 */
	private static String repeatstring(String moto, int repeat) {
		String cpy = "";
		int i = 0;
		while(i < repeat) {
			cpy = cpy + moto;
			i++;
		}
		return cpy;
	}
	
	/**
	 * Builds the text from the last watch to the first by prepending, so watch 1 ends up on top.
	 * Each block is the watch title, its lap text and a blank line, and the whole text follows a
	 * "Lap data" heading and an empty line.
	 */
	private String lapsToString() {
		
		String mailtext = "";
		
		for (int i = PgCommon.PgInfo.stopwatch_no - 1; i >= 0; --i) {
			mailtext = PgCommon.PgInfo.viewInfo[i].tv_timer.getText() + "\n" + mailtext;
			mailtext = PgCommon.PgInfo.viewInfo[i].title + "\n" + mailtext;
		}	
		return "Lap data\n\n" + mailtext;
	}
	
	/**
	 * The menu passed in must contain the menu_csv item, because findItem's result is used without
	 * a null check.
	 */
	private void setMenu(Menu menu) {
		// Mode 1 has no CSV export.
		MenuItem menuItem = menu.findItem(R.id.menu_csv);
		menuItem.setVisible(false);
	}
}
