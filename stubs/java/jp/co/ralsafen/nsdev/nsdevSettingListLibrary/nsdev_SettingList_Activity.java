// Stand-in for the maker's options-list screen: shows argumentList.get("index") as a title bar,
// an optional ad and one row per NSDEV_SETTINGLIST_VIEW_INFO, and hands choices back to the rows.
package jp.co.ralsafen.nsdev.nsdevSettingListLibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class nsdev_SettingList_Activity extends Activity {
    private nsdev_SettingList.NSDEV_SETTING_INFO settingInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nsdev_settinglist_activity);
        int index = getIntent().getIntExtra("index", 0);
        settingInfo = (nsdev_SettingList.NSDEV_SETTING_INFO) nsdev_SettingList.argumentList.get(index);
        settingInfo.context = this;
        settingInfo.activity = this;
        settingInfo.index = index;

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(settingInfo._sTitle);
        if (settingInfo._bTitle_Icon && settingInfo._Title_IconId != 0) {
            tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(settingInfo._Title_IconId, 0, 0, 0);
        }
        if (settingInfo.bAds && settingInfo.obj_AdsView != null) {
            View adView = (View) settingInfo.obj_AdsView;
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            ((LinearLayout) findViewById(R.id.ll_settinglist_ads)).addView(adView);
        }
        settingInfo.settingListRecyclerViewAdapter = new nsdev_SettingListRecyclerViewAdapter(settingInfo);
        ((RecyclerView) findViewById(R.id.rv_settinglist)).setAdapter(settingInfo.settingListRecyclerViewAdapter);
        if (settingInfo.stateInfo != null) {
            settingInfo.stateInfo.onCreate(this, this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (settingInfo.stateInfo != null) {
            settingInfo.stateInfo.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (settingInfo.stateInfo != null) {
            settingInfo.stateInfo.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (settingInfo.stateInfo != null) {
            settingInfo.stateInfo.onDestroy();
        }
        super.onDestroy();
    }

    // 選択画面の結果: 選んだ値を編集中の行へ渡す
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && settingInfo.selectViewInfo != null) {
            settingInfo.selectViewInfo.listInfo.onMenuDialogClick(settingInfo.selectViewInfo, Integer.valueOf(data.getIntExtra("iSelectValue", 0)));
            settingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
        }
        if (settingInfo.stateInfo != null) {
            settingInfo.stateInfo.onActivityResult(requestCode, resultCode, data);
            settingInfo.stateInfo.setInterstitialAd(this, this);
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        if (settingInfo.stateInfo != null) {
            settingInfo.stateInfo.finishActivity(this);
        } else {
            finish();
        }
    }
}
