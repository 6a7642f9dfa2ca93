/*
 * Builds the AdMob ads the app shows: a banner or medium-rectangle view, a full-screen
 * interstitial loaded ahead of time, and an ad row inserted into a settings list.
 * getInterstitialAd starts an asynchronous load and returns a holder at once. myPgEnd later shows
 * the loaded ad or, if none is ready, finishes the activity itself. The static
 * iVolume_STREAM_MUSIC is shared by myPgEnd and the full-screen callbacks: the music stream is
 * muted while the ad is on screen and put back to the saved level when the ad closes or fails to
 * show. Ad unit IDs come from string resources, and the debug IDs are used when BuildConfig.bDEBUG
 * is set.
 */
package jp.co.ralsafen.nsdev.multistopwatchdx;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdView;

/**************************************************************************************************
 * 共通広告系ユーティリティクラス
 **************************************************************************************************
 */
public class PgCommonAds {

    //*********************************************************************************************
    //* 定数定義
    //*********************************************************************************************
    //-- 定数定義：広告サイズのスタイル
    static public class NSDEV_ADS_SIZE_STYLE {
        /**
         * Size choices understood by getAds.
         */
        public static final int style_BANNER = 0;
        public static final int style_MEDIUM_RECTANGLE = 1;
    }

    //============================================================================================
    //■ getAds
    //　　バナー広告の取得
    //============================================================================================
    static public Object getAds(Context context, int adsize_style) {
        AdView view = new AdView(context);
        // Any value other than style_MEDIUM_RECTANGLE, including unknown ones, falls back to the
        // standard banner size.
        switch (adsize_style) {
            case NSDEV_ADS_SIZE_STYLE.style_MEDIUM_RECTANGLE:
                view.setAdSize(AdSize.MEDIUM_RECTANGLE);
                break;
            default:
                view.setAdSize(AdSize.BANNER);
                break;
        }
        // AdView needs both its size and its unit ID set before loadAd is called, so this order
        // must be kept.
        view.setAdUnitId(getAdsId(context));
        AdRequest ad = new AdRequest.Builder().build();
        view.loadAd(ad);
        // The view is returned already loading but not attached to any layout, and as Object, so
        // the caller casts it before adding it to a parent.
        return view;
    }

    //============================================================================================
    //■ getInterstitialAd
    //　　インタースティシャル広告の取得(全画面広告)を事前にロードする
    //   後で不要になったらnullになるので参照には注意すること
    //============================================================================================
    public static Object getInterstitialAd(Activity activity, Context context) {

        // The interstitial has its own ID resources, separate from the banner IDs returned by
        // getAdsId, and the debug one is picked when BuildConfig.bDEBUG is true.
        int iAdID = R.string.admob_id_is;
        if (BuildConfig.bDEBUG) {
            iAdID = R.string.admob_id_is_debug;
        }

        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();

        //- 新規構造体を作成して返す
        nsdev_AdCommon.NSDEV_INTERSTITIALAD_INFO nsdevInterstitialadInfo = new nsdev_AdCommon.NSDEV_INTERSTITIALAD_INFO();

        // The load is asynchronous. The callback captures the holder and the activity, so the
        // holder returned below is filled in place later, and mInterstitialAd is set only if the
        // load succeeds.
        InterstitialAd.load(context, context.getString(iAdID), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                /*
                 *　onAdLoadedなので正常にロードできている場合はこちらが呼ばれる
                 */
                super.onAdLoaded(interstitialAd);
                nsdevInterstitialadInfo.mInterstitialAd = interstitialAd;
                // The full-screen callbacks are attached once the ad exists. Each one clears
                // mInterstitialAd, so a later myPgEnd call finds no ad and finishes directly.
                nsdevInterstitialadInfo.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                        // Puts back the level myPgEnd saved just before show(), then ends the
                        // activity, because myPgEnd leaves finishing to these callbacks when an ad
                        // is shown.
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, iVolume_STREAM_MUSIC, 0);
                        activity.finish();
                        nsdevInterstitialadInfo.mInterstitialAd = null;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                        // Saves the current music volume before muting, so the dismiss callback
                        // can restore it. Flag 0 changes the volume without showing any volume UI.
                        iVolume_STREAM_MUSIC = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                        // Cleared as soon as the ad appears, so the holder no longer offers an ad
                        // that has already been used.
                        nsdevInterstitialadInfo.mInterstitialAd = null;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                        // Restores the volume saved when the ad appeared, then finishes the
                        // activity, completing the exit that myPgEnd started.
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, iVolume_STREAM_MUSIC, 0);
                        activity.finish();
                        nsdevInterstitialadInfo.mInterstitialAd = null;
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                /*
                 * onAdFailedToLoad
                 * 　イメージ：何だかの問題がありロードに失敗した場合はこちらが呼ばれる
                 */
                super.onAdFailedToLoad(loadAdError);
                // On failure the holder stays empty, so myPgEnd will simply finish the activity.
                nsdevInterstitialadInfo.mInterstitialAd = null;
            }
        });

        return nsdevInterstitialadInfo;
    }

    //============================================================================================
    //■ myPgEnd
    //　　プログラム終了処理
    //============================================================================================
    public static int iVolume_STREAM_MUSIC;//音量変更したら記憶しておく(表示終了時に戻す)

    /**
     * Ends the screen. With a loaded interstitial it shows the ad and lets the ad callbacks finish
     * the activity. With a null holder, or a holder whose ad never loaded or was already used, it
     * finishes at once.
     */
    public static void myPgEnd(Activity activity, Object obj) {
        if (!nsdev_SettingList.NSDObject.isNull(obj)) {
            // The cast assumes obj is the holder returned by getInterstitialAd.
            nsdev_AdCommon.NSDEV_INTERSTITIALAD_INFO nsdevInterstitialadInfo = (nsdev_AdCommon.NSDEV_INTERSTITIALAD_INFO) obj;
            if (!nsdev_SettingList.NSDObject.isNull(nsdevInterstitialadInfo.mInterstitialAd)) {
                // The ad is shown only while it is loaded and not yet shown; the dismiss or
                // failure callback then finishes the activity, so finish() is not called here on
                // this path. The volume is kept first, so a show failure restores the same level.
                iVolume_STREAM_MUSIC = ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
                nsdevInterstitialadInfo.mInterstitialAd.show(activity);
            } else {
                activity.finish();
            }
        } else {
            activity.finish();
        }
        return;
    }

    //--------------------------------------------------------------------------------------------------
    //■ 広告非表示でない場合はリストに広告を追加する情報を返す
    //--------------------------------------------------------------------------------------------------
    public static PgCommonMenu.SelectInfo getAdsAddInfo(Activity activity, Context context) {
        // Stays null when ads are hidden, so callers must handle a null result.
        PgCommonMenu.SelectInfo mSelectInfo = null;

        if (!nsdev_AdView.isHiddenAdv(activity).bAdHidden) {
            //==============================================================
            // 広告が必要な場合はこちらに入る
            //==============================================================
            {
                // Picks the ad size at random. When the drawn number is at most 5 (half of total
                // 10), the row gets a medium rectangle, otherwise a banner.
                int total = 10;
                AdView adView_list = new AdView(context);
                if (Nsdev_stdCommon.NSDNumeric.IntRandom(0, total) <= total / 2) {
                    adView_list.setAdSize(AdSize.MEDIUM_RECTANGLE);
                } else {
                    adView_list.setAdSize(AdSize.BANNER);
                }
                adView_list.setAdUnitId(getAdsId(context));
                AdRequest ad = new AdRequest.Builder().build();
                // One AdView is created and starts loading here, before the list exists, and every
                // later bind of the ad row reuses it.
                adView_list.loadAd(ad);

                // The returned object defers the list change: the ad row is inserted only when
                // onSetSettingInfo receives the settings list.
                mSelectInfo = new PgCommonMenu.SelectInfo() {
                    @Override
                    public void onSetSettingInfo(nsdev_SettingList.NSDEV_SETTING_INFO SettingInfo) {
                        //------------------------------------------------------------------------------
                        //　描画位置をセット
                        //------------------------------------------------------------------------------
                        nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO ListViewInfo = new nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO();
                        ListViewInfo.ViewType = 1;
                        ListViewInfo.layoutId = R.layout.banner_ad_container;
                        // The insert position is drawn with bounds 0 and size-1, and add(index, …)
                        // shifts the entry at that position and all later ones down by one.
                        int iSeltctIdx = Nsdev_stdCommon.NSDNumeric.IntRandom(0, SettingInfo.viewInfoArrayList.size() - 1);
                        SettingInfo.viewInfoArrayList.add(iSeltctIdx, ListViewInfo);

                        // listInfo is set after the entry is already in the list, which works
                        // because the list holds this same object reference.
                        ListViewInfo.listInfo = new nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO.SettingListInfo() {
                            @Override
                            public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, View view) {
                                // The ad row needs no extra holder fields, so a plain AdViewHolder
                                // wraps the inflated container.
                                AdViewHolder holder = new AdViewHolder(view);
                                return holder;
                            }

                            @Override
                            public void onBindViewHolder_before(RecyclerView.ViewHolder holder, int position, nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO itemData) {
                            }

                            @Override
                            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, nsdev_SettingList.NSDEV_ADAPTER_INFO adapterInfo) {
                                //------------------------------------
                                //　layoutが特殊の為独自委譲
                                //------------------------------------
                                ViewGroup viewGroup = ((ViewGroup) ((AdViewHolder) holder).itemView);
                                // Empties the recycled container first, so the row never ends up
                                // holding two children.
                                if (viewGroup.getChildCount() > 0) {
                                    viewGroup.removeAllViews();
                                }
                                // A View can have only one parent, and addView throws if it
                                // already has one. Because the same adView_list may still sit in
                                // an earlier holder, it is detached before being added here.
                                if (adView_list.getParent() != null) {
                                    ((ViewGroup) adView_list.getParent()).removeView(adView_list);
                                }
                                viewGroup.addView(adView_list);
                                return;
                            }

                            @Override
                            public void onMenuDialogClick(nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO listInfo, Object obj) {
                            }
                        };
                    }
                };
            }
        }

        return mSelectInfo;
    }

    /**
     * Plain holder with no fields. The banner_ad_container layout becomes itemView and is filled
     * in onBindViewHolder.
     */
    static public class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(View view) {
            super(view);
        }
    }

    //============================================================================================
    //■ getAdsId
    //　　広告IDを取得する
    //============================================================================================
    static public String getAdsId(Context context) {
        // Returns the banner unit ID for getAds and getAdsAddInfo, switching to the debug resource
        // when BuildConfig.bDEBUG is true.
        int iAdID = R.string.admob_id;
        if (BuildConfig.bDEBUG) {
            iAdID = R.string.admob_id_debug;
        }
        return context.getString(iAdID);
    }
}
