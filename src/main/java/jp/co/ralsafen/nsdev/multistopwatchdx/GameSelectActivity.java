/*
 * Entry screen where one of three buttons picks the game: the choice is stored in
 * PgCommon.PgInfo.iGameSelect, saved to preferences, and MainActivity is started. onCreate sets
 * the ad IDs, rebuilds the shared help-menu list that EditTitleActivity and HelpActivity later
 * index, and styles the startup message before calling the base onCreate. A permission helper
 * created after that covers read and write storage and receives the resume, permission-result and
 * activity-result callbacks. Preferences are loaded in onCreate and saved in onPause and before
 * each game launch.
 */
package jp.co.ralsafen.nsdev.multistopwatchdx;

import android.Manifest;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;

public class GameSelectActivity extends NSDEV_adViewStdActivity
{
	/**
	 * Created in onCreate after super.onCreate. onResume, onRequestPermissionsResult and
	 * onActivityResult all forward to it, so those paths rely on onCreate having finished.
	 */
	private nsdev_permisson nsdevPermisson = null;	// permission関連簡単導入

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// 画面の設定
		setContentView(R.layout.game_select);

		// バナー広告初期化
		/*非同期広告読み込みタイミングの指定*/
		InitAd(true);
		/*表示部の設定*/
		setAdBannerAdLinearLayoutID(R.id.lladViewMain);
		/*広告IDの設定*/
		if(BuildConfig.bDEBUG){
			this.setAdDebug(BuildConfig.bDEBUG);
			setAdadmobID(R.string.admob_debug);
			setAdBannerAdID(R.string.admob_id_debug);
		}else{
			setAdadmobID(R.string.admob);
			setAdBannerAdID(R.string.admob_id);
		}

		// メニューID設定
		setAdMenuID(R.menu.menu_gameselect);

		PgCommon.setMenuId(_nsdev_std_info,PgCommon.NSDevMenuIDInfo.Style_Main_End);
		{	// ヘルプメニュー情報設定
			_nsdev_std_info._menu_help_ID = 0;					// ヘルプボタンはなし
			// Both the static shared list and this activity's list are cleared, then refilled with
			// the same objects, one for each game index i from 0 to Count-1, each tagged with _ID
			// = i. HelpActivity looks entries up by position in the shared list, and
			// EditTitleActivity looks them up by iGameSelect.
			nsdev_AdCommon.nsdevHelpMenuArrayList.clear();
			_nsdev_std_info.helpMenuArrayList.clear();			// ヘルプメニュー配列クリア
			for ( int i=0 ; i<PgCommonConstants.GameSelect.Count ; i++ )
			{	// ヘルプメニュー追加
				nsdev_AdCommon.NSDEV_HELP_MENU help_menu = new nsdev_AdCommon.NSDEV_HELP_MENU();
				help_menu._ID = i;
				// Each case gives the entry its own menu item and help text. An index that matches
				// no case is still added, with only _ID set.
				switch( i )
				{
					case PgCommonConstants.GameSelect.Select_1:
						help_menu._menu_ID = R.id.menu_help_game1;
						help_menu._menu_help_string_ID = R.string.help_game1;
						break;
					case PgCommonConstants.GameSelect.Select_2:
						help_menu._menu_ID = R.id.menu_help_game2;
						help_menu._menu_help_string_ID = R.string.help_game2;
						break;
					case PgCommonConstants.GameSelect.Select_3:
						help_menu._menu_ID = R.id.menu_help_game3;
						help_menu._menu_help_string_ID = R.string.help_game3;
						break;
				}
				nsdev_AdCommon.nsdevHelpMenuArrayList.add(help_menu);
				_nsdev_std_info.helpMenuArrayList.add(help_menu);
			}
		}
		{	// ヘルプ（アプリ説明）メニュー情報設定
			_nsdev_std_info.tv_appname_ID = R.id.tv_appname;
			_nsdev_std_info._app_name_string_ID = R.string.app_name;
			_nsdev_std_info._copyright_string_ID = R.string.copyright;
			_nsdev_std_info._btn_menu_ID = R.id.btn_menu;
			_nsdev_std_info._helpActivity = HelpActivity.class;	// アプリの説明

		}

		{	// スタートアップメッセージ情報設定
			// Startup message colors: a gray title, a black message area, a gray checkbox frame 1
			// dp thick converted to pixels, and a black checkbox, all with white text.
			nsdev_AdCommon.NSDEV_STARTUP_MESSAGE_INFO startupMessageInfo = _nsdev_std_info.startupMessageInfo ;
			startupMessageInfo.startupMessageDispInfo_Title.bSetBackColor = true;		// 背景色セット有効
			startupMessageInfo.startupMessageDispInfo_Title.iBackColor = Nsdev_stdCommon.NSDResource.getColor(this, R.color.gray);
			startupMessageInfo.startupMessageDispInfo_Title.bSetTextColor = true;		// 文字色セット有効
			startupMessageInfo.startupMessageDispInfo_Title.iTextColor = Nsdev_stdCommon.NSDResource.getColor(this, R.color.white);
			startupMessageInfo.startupMessageDispInfo_Message.bSetBackColor = true;		// 背景色セット有効
			startupMessageInfo.startupMessageDispInfo_Message.iBackColor = Nsdev_stdCommon.NSDResource.getColor(this, R.color.black);
			startupMessageInfo.startupMessageDispInfo_Message.bSetTextColor = true;		// 文字色セット有効
			startupMessageInfo.startupMessageDispInfo_Message.iTextColor = Nsdev_stdCommon.NSDResource.getColor(this, R.color.white);
			startupMessageInfo.startupMessageDispInfo_CheckboxFrame.bSetBackColor = true;		// 背景色セット有効
			startupMessageInfo.startupMessageDispInfo_CheckboxFrame.iBackColor = Nsdev_stdCommon.NSDResource.getColor(this, R.color.gray);
			startupMessageInfo.startupMessageDispInfo_CheckboxFrame.iFrameSize = Nsdev_stdCommon.NSDResource.convertDpToPx(this, 1);
			startupMessageInfo.startupMessageDispInfo_Checkbox.bSetBackColor = true;		// 背景色セット有効
			startupMessageInfo.startupMessageDispInfo_Checkbox.iBackColor = Nsdev_stdCommon.NSDResource.getColor(this, R.color.black);
			startupMessageInfo.startupMessageDispInfo_Checkbox.bSetTextColor = true;		// 文字色セット有効
			startupMessageInfo.startupMessageDispInfo_Checkbox.iTextColor = Nsdev_stdCommon.NSDResource.getColor(this, R.color.white);
			// The positive button of the startup message calls PgCommonMenu.show_AdHidden with
			// this activity and its context.
			startupMessageInfo.button[startupMessageInfo.button_PositiveNo].Interface_State = new nsdev_AdCommon.NSDEV_STARTUP_MESSAGE_BUTTON_INFO.Interface_State() {
				@Override
				public void click(nsdev_AdCommon.NSDEV_STARTUP_MESSAGE_BUTTON_INFO _button_info) {
					PgCommonMenu.show_AdHidden(GameSelectActivity.this._activity_info.activity, GameSelectActivity.this._activity_info.context);
				}
			};
			startupMessageInfo.button[startupMessageInfo.button_NeutralNo].bVisibled = false;	// 中立ボタン非表示
		}

		//親クラス呼び出し(MUST)
		super.onCreate(savedInstanceState);

		//Permission関連の設定値の変更
		String[] strPermission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
		// The three arrays are parallel: index 0 pairs READ_EXTERNAL_STORAGE with the first code
		// of each code array, and index 1 pairs WRITE_EXTERNAL_STORAGE with the second.
		int[] iRequestCode = {0xa0, 0xaa};
		int[] iRequestCode2 = {PgCommonMenu.REQUEST_CODE_INFO.REQUEST_PERMISSION_READ, PgCommonMenu.REQUEST_CODE_INFO.REQUEST_PERMISSION_WRITE};
		nsdevPermisson = new nsdev_permisson(this,this,MainActivity.class,strPermission,iRequestCode,iRequestCode2);

		// プリファレンスの呼び出し
		PgCommon.prefShared = getSharedPreferences(getString(R.string.Preferences), MODE_PRIVATE);
		// Loads the stored game info, so PgInfo, including bFullScreen, holds saved values before
		// initView and the fullscreen call below.
		PgCommon.load_preferences(PgCommonConstants.Pg_RW_Style.Style_GameStdInfo);

		// 音量設定
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// 画面の初期化
		initView();

		// フルスクリーンの設定
		nsdev_view.setFullScreen(this,PgCommon.PgInfo.bFullScreen);
	}

	/**
	 * Maps the tapped button to a game (Btn_1 to Select_1, and so on), and any other id leaves the
	 * previous selection. The choice is saved before MainActivity starts, and GAME_REQUEST_CODE
	 * routes its result back to onActivityResult.
	 */
	public void GameSelectOnClick(View v) {
		// Open MainActivity
		Intent intent = new Intent(this, MainActivity.class );
		// ゲームの設定
		switch (v.getId()) {
			case	R.id.Btn_1:
				PgCommon.PgInfo.iGameSelect = PgCommonConstants.GameSelect.Select_1;
				break;
			case	R.id.Btn_2:
				PgCommon.PgInfo.iGameSelect = PgCommonConstants.GameSelect.Select_2;
				break;
			case	R.id.Btn_3:
				PgCommon.PgInfo.iGameSelect = PgCommonConstants.GameSelect.Select_3;
				break;
		}
		PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_GameStdInfo);
		startActivityForResult(intent,PgCommonMenu.REQUEST_CODE_INFO.GAME_REQUEST_CODE);	// 追加リクエストコードあり
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	/**
	 * Saves the game info on every pause, even when the user leaves without pressing a game
	 * button.
	 */
	@Override
	protected void onPause()
	{
		// プリファレンスの保存
		PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_GameStdInfo);
		super.onPause();
	}
	@Override
	protected void onResume()
	{
		nsdevPermisson.onResume();
		super.onResume();
		// フルスクリーンの設定
		nsdev_view.setFullScreen(this,PgCommon.PgInfo.bFullScreen);
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	// permission関連------------------------------------------------------------------------
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		nsdevPermisson.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results from every launched activity, including MainActivity, are handed to the
		// permission helper, and fullscreen is reapplied on return.
		super.onActivityResult(requestCode, resultCode, data);
		nsdevPermisson.onActivityResult(requestCode, resultCode, data);
		// フルスクリーンの設定
		nsdev_view.setFullScreen(this,PgCommon.PgInfo.bFullScreen);
	}
	// permission関連------------------------------------------------------------------------


	private void initView()
	{
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// フルスクリーンの設定
		nsdev_view.setFullScreen(this,PgCommon.PgInfo.bFullScreen);
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		PgCommonMenu.setMenu(this, menu);
	}

	/**
	 * The context menu and the options menu share PgCommonMenu.setMenu, which runs again each time
	 * the options menu is about to show.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		PgCommonMenu.setMenu(this,menu);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// ゲーム未選択としてメニューを開く
		PgCommon.PgInfo.iOptionMenuGameStyle = PgCommonConstants.GameSelect.Select_All;
		PgCommonMenu.onOptionsItemSelected(this,this,item);

		return super.onOptionsItemSelected(item);
	}

}
