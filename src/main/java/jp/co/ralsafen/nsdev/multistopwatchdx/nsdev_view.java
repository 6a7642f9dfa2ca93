/*
 * Switches an activity's window between full screen, with the status and navigation bars hidden,
 * and the normal visible bars.
 */
package jp.co.ralsafen.nsdev.multistopwatchdx;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * 画面表示の共通処理
 */
public class nsdev_view {

	// フルスクリーン(ステータスバー・ナビゲーションバー非表示)の切り替え
	public static void setFullScreen(Activity activity, boolean bFullScreen) {
		View decorView = activity.getWindow().getDecorView();
		if (bFullScreen) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// IMMERSIVE_STICKY lets a swipe show the bars for a moment; they then hide again
			// without the app doing anything.
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		} else {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		}
	}
}
