/*
 * Shows one help page with a medium-rectangle banner and interstitial ads. Its text comes from the
 * shared help-menu list entry whose position equals the menuID intent extra.
 */
package jp.co.ralsafen.nsdev.multistopwatchdx;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;

public class HelpActivity extends NSDEV_adViewStdActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// 画面のセット
		setContentView(R.layout.help);

		// 広告初期化
		bInterstitialAd( (BuildConfig.iVideoRerwardTimerMillisec != 0) ? true : false );
		setAdBannerAdLinearLayoutID(R.id.lladViewHelp);
		if(BuildConfig.bDEBUG){
			this.setAdDebug(BuildConfig.bDEBUG);
			setAdBannerAdID(R.string.admob_id_debug, AdSize.MEDIUM_RECTANGLE);
			setAdInterstitialAdID(R.string.admob_id_is_debug,true,true);
		}else{
			setAdBannerAdID(R.string.admob_id, AdSize.MEDIUM_RECTANGLE);
			setAdInterstitialAdID(R.string.admob_id_is,true,true);
		}
		_setAdMaxValue(nsdev_AdCommon.NSDEV_AD_STYLE.InterstitialAd,PgCommonConstants.InterstitialAd.iOpenCount);

		// ヘルプの前画面へ戻るボタン
		_nsdev_std_info._btn_menu_ID	= R.id.btn_menu;

		this.menuAdClickEnd(true);	//ヘルプのため広告クリック後そのまま表示

		super.onCreate(savedInstanceState);

		// A missing menuID (-1) breaks out early and leaves the layout's own text. An entry whose
		// help string ID is 0 also leaves it unchanged.
		do{	// 指定されたヘルプ文の表示
			Intent intent = getIntent();
			int menuId = intent.getIntExtra("menuID", -1);
			if (menuId == -1) {
				break;
			}
			nsdev_AdCommon.NSDEV_HELP_MENU help = nsdev_AdCommon.nsdevHelpMenuArrayList.get(menuId);
			if( help._menu_help_string_ID != 0 ){
				TextView tv = (TextView) findViewById( R.id.tv_help_contents );
				tv.setText(help._menu_help_string_ID);
			}
		}while(false);

	}
}
