// Stand-in for the maker's base activity: title, menu button, menus and their common items, help,
// version info, the startup message and the ad hooks (ads themselves go to the ads stand-in).
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class NSDEV_adViewStdActivity extends Activity {

    public nsdev_AdCommon.NSDEV_STD_INFO _nsdev_std_info = new nsdev_AdCommon.NSDEV_STD_INFO();
    public nsdev_AdCommon.NSDEV_ACTIVITY_INFO _activity_info = new nsdev_AdCommon.NSDEV_ACTIVITY_INFO();

    private static final String STARTUP_PREFERENCES = "nsdev_startup_message";
    private static int iInterstitialAdCount = 0;

    private boolean bInitAd;
    private boolean bInterstitialAd;
    private boolean bAdDebug;
    private boolean bMenuNotOpen;
    private boolean bAdClickEnd;
    private int iBannerLayoutId;
    private int iAdmobId;
    private int iBannerId;
    private int iInterstitialId;
    private int iInterstitialAdMaxValue = 1;
    private int iMenuId;
    private AdSize bannerSize = AdSize.BANNER;
    private String sMenuNotOpenMsg;
    private final nsdev_AdCommon.NSDEV_INTERSTITIALAD_INFO interstitialAdInfo = new nsdev_AdCommon.NSDEV_INTERSTITIALAD_INFO();

    public void InitAd(boolean bAsync) {
        bInitAd = true;
    }

    public void bInterstitialAd(boolean bUse) {
        bInterstitialAd = bUse;
    }

    public void setAdBannerAdLinearLayoutID(int idRes) {
        iBannerLayoutId = idRes;
    }

    public void setAdDebug(boolean bDebug) {
        bAdDebug = bDebug;
    }

    public void setAdadmobID(int stringRes) {
        iAdmobId = stringRes;
    }

    public void setAdBannerAdID(int stringRes) {
        setAdBannerAdID(stringRes, AdSize.BANNER);
    }

    public void setAdBannerAdID(int stringRes, AdSize adSize) {
        iBannerId = stringRes;
        bannerSize = adSize;
    }

    public void setAdInterstitialAdID(int stringRes, boolean bLoad, boolean bShow) {
        iInterstitialId = stringRes;
    }

    // 最大表示回数: n回に1回インタースティシャル広告を表示
    public void _setAdMaxValue(int adStyle, int n) {
        if (adStyle == nsdev_AdCommon.NSDEV_AD_STYLE.InterstitialAd && n > 0) {
            iInterstitialAdMaxValue = n;
        }
    }

    public boolean _isAdOpen(int adStyle) {
        return adStyle == nsdev_AdCommon.NSDEV_AD_STYLE.InterstitialAd && bInterstitialAd;
    }

    public void setAdMenuID(int menuRes) {
        iMenuId = menuRes;
    }

    public void setAdMenuNotOpenMsg(String msg) {
        sMenuNotOpenMsg = msg;
    }

    public void menuAdNotOpen(boolean bBlock) {
        bMenuNotOpen = bBlock;
    }

    public void menuAdClickEnd(boolean bEnd) {
        bAdClickEnd = bEnd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _activity_info.activity = this;
        _activity_info.context = this;
        nsdev_AdCommon.NSDEV_STD_INFO info = _nsdev_std_info;

        if (info.tv_appname_ID != 0) {
            TextView tvAppName = findViewById(info.tv_appname_ID);
            if (tvAppName != null) {
                tvAppName.setText(info._app_titlename != null ? info._app_titlename : getString(info._app_name_string_ID));
            }
        }
        if (info._btn_menu_ID != 0 && iMenuId != 0) {
            View btnMenu = findViewById(info._btn_menu_ID);
            if (btnMenu != null) {
                registerForContextMenu(btnMenu);
            }
        }
        if (iBannerLayoutId != 0 && iBannerId != 0) {
            LinearLayout llBanner = findViewById(iBannerLayoutId);
            AdView adView = new AdView(this);
            adView.setAdSize(bannerSize);
            adView.setAdUnitId(getString(iBannerId));
            llBanner.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
        if (bInterstitialAd && iInterstitialId != 0) {
            InterstitialAd.load(this, getString(iInterstitialId), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    interstitialAdInfo.mInterstitialAd = interstitialAd;
                }
            });
        }
        nsdev_AdCommon.NSDEV_STARTUP_MESSAGE_INFO startup = info.startupMessageInfo;
        if (savedInstanceState == null && startup.button[startup.button_PositiveNo].Interface_State != null
                && !getSharedPreferences(STARTUP_PREFERENCES, MODE_PRIVATE).getBoolean("bNotShow", false)) {
            showStartupMessage(startup);
        }
    }

    // メニューボタン: メニューを開く(メニューなしなら前画面へ戻る)
    public void MenuOnClick(View view) {
        if (bMenuNotOpen) {
            Toast.makeText(this, sMenuNotOpenMsg, Toast.LENGTH_SHORT).show();
        } else if (iMenuId == 0) {
            finishActivity();
        } else {
            openContextMenu(view);
        }
    }

    public void finishActivity() {
        iInterstitialAdCount++;
        if (interstitialAdInfo.mInterstitialAd != null && iInterstitialAdCount % iInterstitialAdMaxValue == 0) {
            interstitialAdInfo.mInterstitialAd.show(this);
            interstitialAdInfo.mInterstitialAd = null;
        }
        finish();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        if (iMenuId != 0) {
            getMenuInflater().inflate(iMenuId, menu);
            if (!_nsdev_std_info._bSkipContextMenu) {
                inflateEqualMenu(menu);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (iMenuId == 0) {
            return super.onCreateOptionsMenu(menu);
        }
        getMenuInflater().inflate(iMenuId, menu);
        inflateEqualMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void inflateEqualMenu(Menu menu) {
        for (nsdev_AdCommon.NSDEV_EQUAL_MENU_IFNO equal : _nsdev_std_info.equalMenuIfnoArrayList) {
            MenuItem item = menu.findItem(equal._menuItem_ID);
            if (item != null && item.getSubMenu() != null && equal._menuXmlFile_ID != 0) {
                getMenuInflater().inflate(equal._menuXmlFile_ID, item.getSubMenu());
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return onOptionsItemSelected(item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        nsdev_AdCommon.NSDEV_STD_INFO info = _nsdev_std_info;
        int id = item.getItemId();
        String sStoreUri = "market://details?id=" + getPackageName();
        for (nsdev_AdCommon.NSDEV_HELP_MENU help : info.helpMenuArrayList) {
            if (help._menu_ID == id && info._helpActivity != null) {
                startActivity(new Intent(this, info._helpActivity).putExtra("menuID", help._ID));
                return true;
            }
        }
        if (id == 0) {
            return super.onOptionsItemSelected(item);
        } else if (id == info._menu_help_ID && info._helpActivity != null) {
            startActivity(new Intent(this, info._helpActivity));
        } else if (id == info._menu_all_apps_ID) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.nsdev_all_apps_uri))));
        } else if (id == info._menu_update_ID || id == info._menu_review_ID) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sStoreUri)));
        } else if (id == info._menu_PrivacyPolicy_ID) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.nsdev_privacy_policy_uri))));
        } else if (id == info._menu_friends_ID) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, getString(info._app_name_string_ID) + "\n" + sStoreUri);
            startActivity(Intent.createChooser(intent, getString(R.string.nsdev_menu_friends)));
        } else if (id == info._menu_verinfo_ID) {
            new AlertDialog.Builder(this)
                    .setTitle(info._app_name_string_ID)
                    .setMessage(getString(info._app_name_string_ID) + "\nVer." + getVersionName() + "\n" + getString(info._copyright_string_ID))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        } else if (id == info._menu_end_ID || id == info._menu_ret_ID) {
            finishActivity();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private void showStartupMessage(final nsdev_AdCommon.NSDEV_STARTUP_MESSAGE_INFO startup) {
        TextView tvTitle = new TextView(this);
        tvTitle.setText(_nsdev_std_info._app_name_string_ID != 0 ? getString(_nsdev_std_info._app_name_string_ID) : "");
        setDispInfo(tvTitle, startup.startupMessageDispInfo_Title);
        TextView tvMessage = new TextView(this);
        tvMessage.setText(R.string.nsdev_startup_message);
        setDispInfo(tvMessage, startup.startupMessageDispInfo_Message);
        final CheckBox checkBox = new CheckBox(this);
        checkBox.setText(R.string.nsdev_startup_not_show);
        setDispInfo(checkBox, startup.startupMessageDispInfo_Checkbox);
        LinearLayout llFrame = new LinearLayout(this);
        setDispInfo(llFrame, startup.startupMessageDispInfo_CheckboxFrame);
        int iFrame = startup.startupMessageDispInfo_CheckboxFrame.iFrameSize;
        llFrame.setPadding(iFrame, iFrame, iFrame, iFrame);
        llFrame.addView(checkBox, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.addView(tvMessage);
        llMain.addView(llFrame);

        AlertDialog.Builder builder = new AlertDialog.Builder(this).setCustomTitle(tvTitle).setView(llMain);
        int[] textIds = {R.string.nsdev_startup_positive, R.string.nsdev_startup_negative, R.string.nsdev_startup_neutral};
        for (int i = 0; i < startup.button.length; i++) {
            final nsdev_AdCommon.NSDEV_STARTUP_MESSAGE_BUTTON_INFO buttonInfo = startup.button[i];
            if (!buttonInfo.bVisibled) {
                continue;
            }
            android.content.DialogInterface.OnClickListener listener = (dialog, which) -> {
                getSharedPreferences(STARTUP_PREFERENCES, MODE_PRIVATE).edit().putBoolean("bNotShow", checkBox.isChecked()).apply();
                if (buttonInfo.Interface_State != null) {
                    buttonInfo.Interface_State.click(buttonInfo);
                }
            };
            if (i == startup.button_PositiveNo) {
                builder.setPositiveButton(textIds[i], listener);
            } else if (i == startup.button_NegativeNo) {
                builder.setNegativeButton(textIds[i], listener);
            } else {
                builder.setNeutralButton(textIds[i], listener);
            }
        }
        builder.show();
    }

    private static void setDispInfo(View view, nsdev_AdCommon.NSDEV_STARTUP_MESSAGE_DISP_INFO dispInfo) {
        if (dispInfo.bSetBackColor) {
            view.setBackgroundColor(dispInfo.iBackColor);
        }
        if (dispInfo.bSetTextColor && view instanceof TextView) {
            ((TextView) view).setTextColor(dispInfo.iTextColor);
        }
    }
}
