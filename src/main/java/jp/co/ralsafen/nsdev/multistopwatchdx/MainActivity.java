/*
 * Acts as the start screen. It opens the preference stores, loads the settings for the selected
 * mode, and fills the ad and help fields of the base class before calling super.onCreate, then
 * sets up permission handling. A numbered button records the stopwatch count, saves the settings
 * and starts the stopwatch activity for the current mode, expecting a result back. In mode
 * Select_3 only, the options menu lists saved time records and opens the replay screen for the
 * chosen one. Most state lives in static fields on PgCommon, which this class both reads and
 * writes.
 */
package jp.co.ralsafen.nsdev.multistopwatchdx;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Calendar;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;

/*****************************************************
プリファレンス利用
*****************************************************/
public class MainActivity extends NSDEV_adViewStdActivity {
	
	private nsdev_permisson nsdevPermisson = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The content view is set first, so findViewById calls further down already find views in
		// the main layout.
		setContentView(R.layout.main);
    	
    	// アプリ共通初期化
    	PgCommon.prefShared = getSharedPreferences(getString(R.string.Preferences), MODE_PRIVATE);
		// Three more stores are named by adding _1, _2 and _3 to the base preference name;
		// prefShared3 is read later for the metadata of saved records.
		PgCommon.prefShared1 = getSharedPreferences(getString(R.string.Preferences) + "_1", MODE_PRIVATE);
		PgCommon.prefShared2 = getSharedPreferences(getString(R.string.Preferences) + "_2", MODE_PRIVATE);
		PgCommon.prefShared3 = getSharedPreferences(getString(R.string.Preferences) + "_3", MODE_PRIVATE);
		// Preferencesの読み込み
		PgCommon.load_preferences(PgCommonConstants.Pg_RW_Style.Style_GameStdInfo);
		// Runs after the general load, so iGameSelect is read only once that call has finished.
		PgCommon.load_preferences( PgCommon.PgInfo.iGameSelect );
   	
	    	InitAd(true);
	    	bInterstitialAd(true);
	    	setAdBannerAdLinearLayoutID(R.id.lladView1);
	    	
			// Debug builds use the debug ad string resources; release builds use the regular ones.
			if(BuildConfig.bDEBUG){
				setAdDebug(true);
				setAdadmobID(R.string.admob_debug);
				setAdBannerAdID(R.string.admob_id_debug);
				setAdInterstitialAdID(R.string.admob_id_is_debug, true, true);
			}else{
				setAdadmobID(R.string.admob);
				setAdBannerAdID(R.string.admob_id);
				setAdInterstitialAdID(R.string.admob_id_is, true, true);
			}
			_setAdMaxValue(nsdev_AdCommon.NSDEV_AD_STYLE.InterstitialAd, PgCommonConstants.InterstitialAd.iOpenCount);
	    	// メニュー設定
	    	setAdMenuID(R.menu.main_menu);
			
	    	// 共通の設定
			PgCommon.setMenuId(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Sub_Ret);
			
			// ヘルプ画面表示指定
			_nsdev_std_info._menu_help_ID = 0;
			// Cleared before adding, so the list ends up holding only the single entry built
			// below.
			_nsdev_std_info.helpMenuArrayList.clear();

			nsdev_AdCommon.NSDEV_HELP_MENU wk = nsdev_AdCommon.nsdevHelpMenuArrayList.get(PgCommon.PgInfo.iGameSelect);
			nsdev_AdCommon.NSDEV_HELP_MENU wk1 = new nsdev_AdCommon.NSDEV_HELP_MENU();
			// wk1 is a new object given the help settings of the current mode's entry; only wk1
			// has its menu id changed and only wk1 is added.
			nsdev_AdCommon.HelpMenuCopy(wk, wk1);
			
			wk1._menu_ID = R.id.menu_help;
			_nsdev_std_info.helpMenuArrayList.add(wk1);
			
			PgCommon.setHelpMenu(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Sub_Ret);

			_nsdev_std_info.tv_appname_ID = R.id.tv_appname;
			
			int rString = PgCommon.getGameNameId(PgCommon.PgInfo.iGameSelect);

			ImageView imageView1 = (ImageView)findViewById(R.id.imageView1);
			
			int rSystemIcon = PgCommon.getGameIconId( PgCommon.PgInfo.iGameSelect );
			
			imageView1.setImageBitmap(PgCommon.readBitmap(this, new Rect(0,0,48,48), rSystemIcon));

			_nsdev_std_info._app_titlename = getString(rString);
			_nsdev_std_info._app_name_string_ID = R.string.app_name;
			_nsdev_std_info._copyright_string_ID = R.string.copyright;

			_nsdev_std_info._btn_menu_ID = R.id.btn_menu;
			_nsdev_std_info._helpActivity = HelpActivity.class;
	        
			// Called only after every _nsdev_std_info field above has been filled.
			super.onCreate(savedInstanceState);
			
			String[] r_permission = new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
			// The three arrays are parallel: index 0 of each belongs to the read permission and
			// index 1 to the write permission.
			int[] r_request = new int[] {160, 170};
			int[] r_requestCode = new int[] {PgCommonMenu.REQUEST_CODE_INFO.REQUEST_PERMISSION_READ,PgCommonMenu.REQUEST_CODE_INFO.REQUEST_PERMISSION_WRITE};
			nsdevPermisson = new nsdev_permisson(this, this, MainActivity.class,
				r_permission, r_request, r_requestCode);
			nsdevPermisson.setSubActivity(true);

			// フルスクリーン処理
			nsdev_view.setFullScreen(this, PgCommon.PgInfo.bFullScreen);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * アプリが再度呼び出された場合に自動的に読み込まれるメソッド
	 */
	@Override
	protected void onResume() {
		// nsdevPermisson is created in onCreate, which always runs before onResume, so it is set
		// by this point.
		nsdevPermisson.onResume();

		// フルスクリーン処理
		nsdev_view.setFullScreen(this, PgCommon.PgInfo.bFullScreen);
		
		super.onResume();
	}
	
	/**
	 * アプリが終了されるときに呼び出されるメソッド
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * パーミッションチェック
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions,
			int[] grantResults) {
		nsdevPermisson.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	/**
	 * アクティビティ終了の受信
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Settings are reloaded after every returned result, in the same order as in onCreate,
		// which picks up whatever the finished activity saved.
		nsdevPermisson.onActivityResult(requestCode, resultCode, data);

		// 環境設定の復帰
		PgCommon.load_preferences(PgCommonConstants.Pg_RW_Style.Style_GameStdInfo);
		PgCommon.load_preferences( PgCommon.PgInfo.iGameSelect );
	}
	
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
		// フルスクリーン処理
		nsdev_view.setFullScreen(this, PgCommon.PgInfo.bFullScreen);
		
		super.onWindowFocusChanged(hasFocus);
    }
	
	/**
	 * Shared click handler for the numbered buttons; for example btn_6 sets stopwatch_no to 6, and
	 * an id not listed leaves the previous value.
	 */
	public void MenuBtnClick(View v) {
	    switch (v.getId()) {
	    case R.id.btn_1:{
	    	PgCommon.PgInfo.stopwatch_no = 1;
	    	break;
	    }
	    case R.id.btn_2:{
	    	PgCommon.PgInfo.stopwatch_no = 2;
	    	break;
	    }
	    case R.id.btn_3:{
	    	PgCommon.PgInfo.stopwatch_no = 3;
	    	break;
	    }
	    case R.id.btn_4:{
	    	PgCommon.PgInfo.stopwatch_no = 4;
	    	break;
	    }
	    case R.id.btn_6:{
	    	PgCommon.PgInfo.stopwatch_no = 6;
	    	break;
	    }
	    case R.id.btn_8:{
	    	PgCommon.PgInfo.stopwatch_no = 8;
	    	break;
	    }
	    case R.id.btn_9:{
	    	PgCommon.PgInfo.stopwatch_no = 9;
	    	break;
	    }
	    case R.id.btn_10:{
	    	PgCommon.PgInfo.stopwatch_no = 10;
	    	break;
	    }
        default:
            break;
		}

		// 環境設定
		PgCommon.save_preferences();
		
		// Stays null when iGameSelect matches none of the three modes, and then no activity is
		// started.
		Intent intent = null;

		switch ( PgCommon.PgInfo.iGameSelect ) {
		case PgCommonConstants.GameSelect.Select_1:
			intent = new Intent(MainActivity.this, StopWatchActivity.class);
			break;
		case PgCommonConstants.GameSelect.Select_2:
			intent = new Intent(MainActivity.this, StopWatchSSActivity.class);
			break;
		case PgCommonConstants.GameSelect.Select_3:
			// 読み取りデータをクリア
			PgCommon.SWInfo.LapsNo = new ArrayList<>();
			PgCommon.PgInfo.ReadDataDisp = false;
	        intent = new Intent(MainActivity.this, StopWatchSS2Activity.class);
			break;
		default:
			break;
		}

		if ( intent != null ) {

			PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_GameStdInfo);
			PgCommon.save_preferences( PgCommon.PgInfo.iGameSelect );
			nsdevPermisson.setActivityResultRequestCode(PgCommonMenu.REQUEST_CODE_INFO.REQUEST_STOPWATCH,-1);
			startActivityForResult(intent,PgCommonMenu.REQUEST_CODE_INFO.REQUEST_STOPWATCH);
		}
	
	}
	
	/**
	 * Hides the read-data item outside mode Select_3; a menu without that item is tolerated
	 * through the null check.
	 */
	private void setMenu(Menu menu){
		MenuItem item = null;
		item = menu.findItem(R.id.menu_readdata);
		if(item != null) {
			if ( PgCommon.PgInfo.iGameSelect != PgCommonConstants.GameSelect.Select_3 ) {
				item.setVisible(false);
			}
		}
	}
	
	/**
	 * <div lang="ja">
	 * コンテキストメニュー生成時のcallbackをoverrideする
	 * </div>
	 * <div lang="en">
	 * Override a callback of generating a menu.
	 * </div>
	 */
	@Override
	public void onCreateContextMenu(
			ContextMenu menu,
			View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		setMenu(menu);
	}
	
	/**
	 * <div lang="ja">
	 * オプションメニュー表示前のcallbackをoverrideする
	 * </div>
	 * <div lang="en">
	 * Override a callback before generating option menu.
	 * </div>
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu){
		setMenu(menu);
		
        return super.onPrepareOptionsMenu(menu);
	}

	
	/**
	 * <div lang="ja">
	 * オプションメニュー選択時のcallbackをoverrideする
	 * </div>
	 * <div lang="en">
	 * Override a callback of selecting the menu option.
	 * </div>
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
    	// 選択したメニューによって処理を変える
    	if ( item.getItemId() == R.id.menu_readdata ) {
			// Holds one int per save slot; zero marks an empty slot, which gets only its label.
			int wkdata[] = PgCommon.load_TimeInfo_preferences();
			SharedPreferences wkPrefShared3 = PgCommon.prefShared3;
			
			String szName[] = new String[wkdata.length];
			for ( int i = 0; i < wkdata.length; i++) {
				if ( wkdata[i] == 0 ){
					szName[i] = "No" + String.valueOf( i + 1 ) + ":";
				} else {
					// Keys use the zero-based slot index padded to two digits, while the label is
					// one-based: slot i=0 reads stopwatch_no00 and writeTime00 and is shown as
					// No1.
					String stopwatch_no = String.format("%02d", i);

					int stopwatch_no1 = wkPrefShared3.getInt("stopwatch_no" + stopwatch_no, 0);
					long writeTime = wkPrefShared3.getLong("writeTime" + stopwatch_no, 0);

					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis( writeTime );

					// For example, a stopwatch count of 4 gives "No1: SW: 4 " followed by the date
					// text, because %2s pads the count to two characters.
					szName[i] = "No" + String.valueOf( i + 1 ) + ": SW:" + String.format("%2s",stopwatch_no1) + " " + calendar.getTime().toString();
				}
			}
			// リストダイアログの作成
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.menu_selectreaddata);
			builder.setItems(szName, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				  
					// Slot flags are reloaded at click time; tapping an empty slot returns without
					// closing the dialog.
					int wkdata[] = PgCommon.load_TimeInfo_preferences();
					
					// No データなければ処理をしない
					if ( wkdata[which] == 0 ) {
						return;
					}
					dialog.cancel();

					PgCommon.PgInfo.ReadDataDisp = true;
					// which is the zero-based slot index, the same number used in the key suffix
					// when the list was built.
					PgCommon.PgInfo.ReadDataNo = which;
			
					// 環境設定
					PgCommon.save_preferences( PgCommon.PgInfo.iGameSelect );
			
				
			        // Launched with startActivity, so onActivityResult is not called when this
			        // screen finishes and the settings are not reloaded on return.
			        Intent intent = new Intent(MainActivity.this, StopWatchSS2Activity.class);
					startActivity(intent);
				}
	    	});
			builder.setCancelable(true);
			AlertDialog alert = builder.create();
			alert.show();
		} else {
			// 共通メニュー処理
			PgCommon.PgInfo.iOptionMenuGameStyle = PgCommon.PgInfo.iGameSelect;
	    	PgCommonMenu.onOptionsItemSelected(this, this, item);
		}
    	
        // Reached for every item, including menu_readdata after its dialog has been shown.
        return super.onOptionsItemSelected(item);
	}
}
