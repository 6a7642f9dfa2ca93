/*
 * Shows an editable list of ten counter titles. DataView builds the rows from
 * PgCommon.PgInfo.viewInfo. A tap opens either a text dialog (saveOnClick) or the color picker
 * (onColorChange), and each accepted change is written to viewInfo, saved to preferences and the
 * list rebuilt. Preferences are reloaded in onStart before the list is drawn and saved again in
 * onStop. The scroll position is captured before an edit and restored after each rebuild, and the
 * key-down of back returns RESULT_OK to the caller.
 */
package jp.co.ralsafen.nsdev.multistopwatchdx;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.co.ralsafen.nsdev.colorpickerlibrary.NSDEV_ColorPicker_Activity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;

public class EditTitleActivity extends NSDEV_adViewStdActivity {

	/**
	 * First visible row and its pixel offset. saveOnClick captures them and DataView passes them
	 * to setSelectionFromTop, and the initial 0,0 keeps the list at the top on first display.
	 */
	private int topPosition = 0;
	private int topPositionY = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// 画面のセット
		setContentView(R.layout.edittitle);

		// 広告初期化
		bInterstitialAd( (BuildConfig.iVideoRerwardTimerMillisec != 0) ? true : false );
		setAdBannerAdLinearLayoutID(R.id.lladView1);
		// bDEBUG is false here, so the else branch supplies the release ad unit IDs.
		if(BuildConfig.bDEBUG){
			this.setAdDebug(BuildConfig.bDEBUG);
			setAdBannerAdID(R.string.admob_id_debug);
			setAdInterstitialAdID(R.string.admob_id_is_debug,true,true);
		}else{
			setAdBannerAdID(R.string.admob_id);
			setAdInterstitialAdID(R.string.admob_id_is,true,true);
		}
		// Caps interstitial ads using the shared PgCommonConstants.InterstitialAd.iOpenCount
		// value.
		_setAdMaxValue(nsdev_AdCommon.NSDEV_AD_STYLE.InterstitialAd,PgCommonConstants.InterstitialAd.iOpenCount);
		setAdMenuID(R.menu.menu_edit_title);

		// ヘルプメニュー情報設定
		PgCommon.setMenuId( _nsdev_std_info,PgCommon.NSDevMenuIDInfo.Style_Sub_Ret);
		{	// ヘルプメニュー情報設定
			_nsdev_std_info._menu_help_ID = 0;	// ヘルプボタンはなし
			_nsdev_std_info.helpMenuArrayList.clear();
			// The shared help list is indexed by the selected game, so it must already hold an
			// entry at position iGameSelect, as built by GameSelectActivity.
			nsdev_AdCommon.NSDEV_HELP_MENU help_menu = nsdev_AdCommon.nsdevHelpMenuArrayList.get( PgCommon.PgInfo.iGameSelect );
			// A new object is filled from the shared entry and only its _menu_ID is overridden, so
			// the object in the shared list is not changed.
			nsdev_AdCommon.NSDEV_HELP_MENU help_now_game = new nsdev_AdCommon.NSDEV_HELP_MENU();
			nsdev_AdCommon.HelpMenuCopy( help_menu,help_now_game );
			help_now_game._menu_ID = R.id.menu_help;
			_nsdev_std_info.helpMenuArrayList.add( help_now_game );
			PgCommon.setHelpMenu( _nsdev_std_info,PgCommon.NSDevMenuIDInfo.Style_Sub_Ret );
		}
		_nsdev_std_info.tv_appname_ID = R.id.tv_appname;
		_nsdev_std_info._app_name_string_ID = R.string.app_name;
		_nsdev_std_info._copyright_string_ID = R.string.copyright;
		_nsdev_std_info._btn_menu_ID = R.id.btn_menu;
		_nsdev_std_info._helpActivity = HelpActivity.class;

		super.onCreate(savedInstanceState);

		// プリファレンスの呼び出し
		PgCommon.prefShared = getSharedPreferences(getString(R.string.Preferences), MODE_PRIVATE);
		PgCommon.load_preferences(PgCommonConstants.Pg_RW_Style.Style_GameStdInfo);

		// フルスクリーンの設定
		nsdev_view.setFullScreen(this,PgCommon.PgInfo.bFullScreen);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PgCommonMenu.REQUEST_CODE_INFO.COLORPICKER_CODE) {
			if(resultCode == RESULT_OK){
				// int_noの取得
				int int_no = data.getIntExtra("int_no", -1);
				// int_new_colorの取得
				int int_new_color = data.getIntExtra("int_new_color", -6710887);
				// -1 is the fallback when the result carries no row index, and in that case the
				// store, save and redraw are skipped.
				if(int_no > -1){
					// Stores the color, persists it, then rebuilds the list so the row shows the
					// new color at once.
					PgCommon.PgInfo.viewInfo[int_no].title_color = int_new_color;
					PgCommon.save_preferences();
					DataView();
				}
			}
		}
	}

	@Override
	protected void onStart() {
		// Reloading before DataView makes the rows reflect the stored titles and colors each time
		// the screen starts.
		PgCommon.load_preferences(PgCommonConstants.Pg_RW_Style.Style_GameStdInfo);
		DataView();
		super.onStart();
	}
	@Override
	protected void onStop() {
		// Persists any edits when the screen is no longer visible.
		PgCommon.save_preferences();
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	/**
	 * Fullscreen is reapplied on every resume and window-focus change, using the current
	 * PgInfo.bFullScreen.
	 */
	@Override
	protected void onResume() {
		// フルスクリーンの設定
		nsdev_view.setFullScreen(this,PgCommon.PgInfo.bFullScreen);
		super.onResume();
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// フルスクリーンの設定
		nsdev_view.setFullScreen(this,PgCommon.PgInfo.bFullScreen);
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Assigned in DataView and read by saveOnClick for the scroll position, so DataView must have
	 * run (onStart calls it) before a row is tapped.
	 */
	ListView listView;
	/**
	 * Expects the tapped view's tag to be an Integer row index from 0 to 9, which picks the
	 * viewInfo entry the dialog edits.
	 */
	public void saveOnClick(View view){

		// タグの取得
		final int iNo = (Integer) view.getTag();

		final EditText etTitle = new EditText(this);

		etTitle.setInputType(InputType.TYPE_CLASS_TEXT);	// 入力形態
		etTitle.setMaxLines(1);								// 入力制限
		etTitle.setText(PgCommon.PgInfo.viewInfo[iNo].title);

		//現在のリストの位置取得
		topPosition = listView.getFirstVisiblePosition();
		// The top row's pixel offset is kept as well, so a partly scrolled row comes back at the
		// same place.
		topPositionY = listView.getChildAt(0).getTop();

		// カウンタタイトルの編集
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		// The shown number is 1-based: row index 0 appears as "(1)".
		builder.setMessage(getString(R.string.msg_counter) + "(" + String.valueOf(iNo+1) + ")" );
		builder.setView(etTitle);			// 部品を埋め込み
		builder.setPositiveButton(getString(R.string.msg_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// OK copies the text into the title, saves and rebuilds the list. Cancel or
				// dismissing the dialog leaves the title untouched.
				PgCommon.PgInfo.viewInfo[iNo].title = etTitle.getText().toString();
				PgCommon.save_preferences();
				DataView();
			}
		});
		builder.setNegativeButton(getString(R.string.msg_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
			}
		});
		builder.setCancelable(true);

		AlertDialog mWindow = builder.create();
		mWindow.show();
	}

	// 文字色の変更
	public void onColorChange(View view){
		// The row index goes out as int_no along with the current color as int_old_color.
		// onActivityResult reads int_no back to choose the entry to recolor.
		int iNo = (Integer) view.getTag();
		Intent intent = new Intent(this,NSDEV_ColorPicker_Activity.class);
		intent.putExtra("str_title", getString(R.string.label_color_select));
		intent.putExtra("int_old_color", PgCommon.PgInfo.viewInfo[iNo].title_color);
		intent.putExtra("int_no", iNo);
		startActivityForResult(intent, PgCommonMenu.REQUEST_CODE_INFO.COLORPICKER_CODE);
	}

	/**
	 * Builds a fresh adapter with exactly ten rows, indices 0 to 9, on each call, so viewInfo
	 * needs at least ten entries. Row i shows i+1, its title and its title color: index 4 is
	 * labelled "5".
	 */
	public void DataView(){

		ArrayList<InflaterDataTitle> titleViewList = new ArrayList<InflaterDataTitle>();
		for (int i=0;i<=9;i++){
			InflaterDataTitle title = new InflaterDataTitle();
			title.setTextline0(String.valueOf(i+1));
			title.setTextline1(PgCommon.PgInfo.viewInfo[i].title);
			title.setColorNo1(PgCommon.PgInfo.viewInfo[i].title_color);
			titleViewList.add(title);
		}
		InflaterListAdapterTitle inflaterListAdapterTitle = new InflaterListAdapterTitle(this,titleViewList);

		// The list reference is refreshed on every rebuild, and the saved scroll position is
		// reapplied after the new adapter is set.
		listView = (ListView)findViewById(R.id.listView2);
		listView.setAdapter(inflaterListAdapterTitle);

		//前の位置に戻す
		listView.setSelectionFromTop(topPosition, topPositionY);

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Check if this was the back key
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Only the key-down of back closes the screen with RESULT_OK. Returning false keeps
			// that event from super, while the key-up and all other keys pass through to super.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				setResult(RESULT_OK, new Intent());
				finishActivity();
				return false;
			}
		}

		return super.dispatchKeyEvent(event);
	}


	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		setMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		setMenu(menu);
		return super.onPrepareOptionsMenu(menu);
	}

	private void setMenu(Menu menu) {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		//現在選択中のゲームを設定（メニュー時に他ゲームのヘルプを表示させるため)
		PgCommon.PgInfo.iOptionMenuGameStyle = PgCommon.PgInfo.iGameSelect;
		// The shared handler gets this activity as both arguments, and the base class then also
		// processes the item.
		PgCommonMenu.onOptionsItemSelected(this,this,item);

		return super.onOptionsItemSelected(item);
	}

}
