/*
 * Asks for runtime permissions one at a time and, after a denial for which the activity reports no
 * rationale, opens the app's settings page instead of asking again. The host activity must forward
 * its onResume, onRequestPermissionsResult and onActivityResult calls here. onResume and each
 * permission result call requestNext, which asks for the first permission that has not been asked
 * this round and is not yet granted. Flags in bRequested stop a denied permission from being asked
 * again in a loop. onActivityResult clears those flags after a return from the settings page, or
 * from the screen given to setActivityResultRequestCode, so the next onResume starts a new round.
 */
package jp.co.ralsafen.nsdev.multistopwatchdx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.Arrays;

/**
 * Permission関連簡単導入
 * 画面復帰(onResume)ごとに未許可のpermissionを要求する。拒否されたものは他画面から戻るまで再要求しない。
 */
public class nsdev_permisson {

	private Activity activity;
	private Context context;
	private String[] permissions;
	private int[] permissonCallBackArray;	// requestPermissionsの要求コード
	private int[] permissonShowArray;		// 設定画面表示の要求コード
	/**
	 * One flag per permission, with the same index as permissions, permissonCallBackArray and
	 * permissonShowArray, so both code arrays need at least permissions.length entries.
	 */
	private boolean[] bRequested;
	private boolean bSubActivity = false;
	private boolean bShowSettings = false;	// 設定画面は1画面1回だけ
	private int iActivityResultRequestCode = -1;
	private int iActivityResultCode = 0;

	public nsdev_permisson(Activity activity, Context context, Class<?> cls, String[] permissions, int[] permissonCallBackArray, int[] permissonShowArray) {
		this.activity = activity;
		this.context = context;
		this.permissions = permissions;
		this.permissonCallBackArray = permissonCallBackArray;
		this.permissonShowArray = permissonShowArray;
		this.bRequested = new boolean[permissions.length];
	}

	// 子画面の場合は設定画面を開かない
	public void setSubActivity(boolean bSubActivity) {
		this.bSubActivity = bSubActivity;
	}

	// この要求コードの画面がこの結果で戻ったら未許可のpermissionを再要求する
	public void setActivityResultRequestCode(int requestCode, int resultCode) {
		iActivityResultRequestCode = requestCode;
		iActivityResultCode = resultCode;
	}

	public boolean isCheckPermissonOK() {
		for (String permission : permissions) {
			if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	public void onResume() {
		requestNext();
	}

	// 未要求で未許可の最初のpermissionを要求する
	private void requestNext() {
		for (int i = 0; i < permissions.length; i++) {
			// Requesting a single permission per call chains the prompts: each result calls
			// requestNext again, and the flag set here keeps a denied permission from being asked
			// again in the same round.
			if (!bRequested[i] && context.checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
				bRequested[i] = true;
				activity.requestPermissions(new String[]{permissions[i]}, permissonCallBackArray[i]);
				return;
			}
		}
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		for (int i = 0; i < this.permissions.length; i++) {
			if (permissonCallBackArray[i] != requestCode) {
				continue;
			}
			// An empty grantResults counts as not denied, so it skips the settings branch and goes
			// on to the next request.
			boolean bDenied = grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED;
			// 再表示できない拒否: ルート画面ではアプリの設定画面を開く
			if (bDenied && !bSubActivity && !bShowSettings && !activity.shouldShowRequestPermissionRationale(this.permissions[i])) {
				// Nothing shown resets this flag, so one instance opens the settings page at most
				// once.
				bShowSettings = true;
				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
				activity.startActivityForResult(intent, permissonShowArray[i]);
				return;
			}
		}
		requestNext();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean bShowReturn = false;
		// Every code is compared rather than stopping at the first match; any match marks a return
		// from the settings page.
		for (int code : permissonShowArray) {
			bShowReturn |= (code == requestCode);
		}
		if (bShowReturn || (requestCode == iActivityResultRequestCode && resultCode == iActivityResultCode)) {
			// Clearing all flags lets the next onResume ask again for every permission that is
			// still not granted.
			Arrays.fill(bRequested, false);
		}
	}
}
