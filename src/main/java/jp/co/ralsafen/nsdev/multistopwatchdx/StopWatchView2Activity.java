/*
 * Shows lap tables for one to ten stopwatch views on a single screen, picking the views from the
 * numbers passed in the starting Intent. onCreate opens the preference files into PgCommon and
 * loads them, sets up ads, menus and help through the base activity, and reads the "TCount" and
 * "VNo<n>" extras. setLayout then shows or hides eleven row containers to suit the view count and
 * binds display slots to them through setDispTextView and setView. setDispData rebuilds each
 * slot's title and data tables from PgCommon.SWInfo. Slot state lives in parallel arrays indexed 0
 * to 9, so setLayout must run before setDispData whenever the number of shown views changes. The
 * options menu lets the user narrow the selection, open a graph of it, or mail the laps as text
 * built by lapsToString.
 */
package jp.co.ralsafen.nsdev.multistopwatchdx;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;

/**
 * Every per-slot array below is sized 10 because setLayout and setDispTextView only bind slots for
 * one to ten views.
 */
public class StopWatchView2Activity extends NSDEV_adViewStdActivity {

    /**
     * View numbers read from the Intent, one per selection position; each one indexes
     * PgCommon.PgInfo.viewInfo and the per-view lap arrays and lists in PgCommon.SWInfo.
     */
    int[] iViewTitleNo;

    int[] iSelectLayoutIndex;
    /**
     * View count last passed to setLayout; setOrientationLayout reads this field, not a parameter,
     * to decide whether orientation matters and how many rows to resize.
     */
    private int iLayoutViewCount;
    /**
     * Separator cell colours used by the colouring passes: gray for separators between enabled
     * time columns, black for the rightmost enabled one.
     */
    int bkColor_Waku_Visible;
    int bkColor_Waku_NotVisible;

    /**
     * Title label per display slot, filled by setView; slots the current layout does not bind stay
     * null, and setDispData skips past them when looking for the next slot.
     */
    TextView tv_title[] = new TextView[10];

    /**
     * Title-table and data-table containers per slot; setView looks up the same ids for the
     * ViewGroup and the TableLayout arrays, so each pair points at one view.
     */
    TableLayout tl_Main_Title[] = new TableLayout[10];
    ViewGroup vgTL_Main_Title[] = new ViewGroup[10];
    TableLayout tl_Main[] = new TableLayout[10];
    ViewGroup vgTL_Main[] = new ViewGroup[10];

    /**
     * Per slot, the 13 cells of the visible header row in the title table, indexed by column
     * position as given by the int_Index constants.
     */
    TextView tv_MainTitle[][];
    /**
     * Per slot, the 13 cells of the collapsed header copy placed first in the data table.
     */
    TextView tv_MainTitle2[][];
    /**
     * Per slot, the 13 cells of the collapsed second row in the title table, which holds data-like
     * text: the largest lap number or a summary label, and zero times.
     */
    TextView tv_MainTitle_Data[][];
    /**
     * Largest lap number written so far into each slot's collapsed row; setMainTableTitle resets
     * it to 0 whenever it rebuilds the tables.
     */
    int iSetNoLapMax[];

    /**
     * Child positions of the cells in a tablerow_main row: separators at even positions 0 to 12,
     * number at 1, name at 3 and the four times at 5, 7, 9 and 11. Because an array index always
     * equals the child position, getColVisible works the same for cell arrays and for row
     * children.
     */
    private int int_IndexSPCol01 = 0;
    private int int_IndexNo = 1;
    private int int_IndexSPCol02 = 2;
    private int int_IndexTime1 = 5;
    private int int_IndexSPCol03 = 4;
    private int int_IndexTime2 = 7;
    private int int_IndexSPCol04 = 6;
    private int int_IndexTime3 = 9;
    private int int_IndexSPCol05 = 8;
    private int int_IndexTime4 = 11;
    private int int_IndexSPCol06 = 10;
    private int int_IndexName = 3;
    private int int_IndexSPCol07 = 12;

    /**
     * Titles of every view passed in, in Intent order; they become the check-box items of the
     * select-data dialog.
     */
    String[] sViewTitle;
    /**
     * Number of views passed in the Intent; it stays fixed after onCreate even when the user later
     * shows fewer of them.
     */
    private int iViewCount;
    /**
     * Which passed views are shown, parallel to iViewTitleNo and sViewTitle; onCreate starts with
     * all of them true.
     */
    boolean[] bViewTitle;

    /**
     * Working copy that the select-data dialog edits; it is copied back only on OK, so Cancel
     * leaves bViewTitle as it was.
     */
    boolean[] bViewTitle_Back;

    // //////////////////////////////////////////////////////////////
    // onCreate.....
    // //////////////////////////////////////////////////////////////
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The four preference handles, the base name plus the _1, _2 and _3 variants, are stored
        // in PgCommon before the load_preferences calls below run.
        PgCommon.prefShared = getSharedPreferences(getString(R.string.Preferences), MODE_PRIVATE);
        PgCommon.prefShared1 = getSharedPreferences(
                getString(R.string.Preferences) + "_1",
                MODE_PRIVATE);
        PgCommon.prefShared2 = getSharedPreferences(
                getString(R.string.Preferences) + "_2",
                MODE_PRIVATE);
        PgCommon.prefShared3 = getSharedPreferences(
                getString(R.string.Preferences) + "_3",
                MODE_PRIVATE);

        // The second load reads PgCommon.PgInfo.iGameSelect after the first load has run, so the
        // order of these two calls must be kept.
        PgCommon.load_preferences(PgCommonConstants.Pg_RW_Style.Style_GameStdInfo); // 共通情報の設定を読み込む
        PgCommon.load_preferences(PgCommon.PgInfo.iGameSelect); // 個別情報を読み込む

        // フルスクリーン処理
        nsdev_view.setFullScreen(this, PgCommon.PgInfo.bFullScreen);

        // Colour resources are resolved once here and reused by every separator colouring pass.
        bkColor_Waku_Visible = Nsdev_stdCommon.NSDResource.getColor(this,
                R.color.gray);
        bkColor_Waku_NotVisible = Nsdev_stdCommon.NSDResource.getColor(this,
                R.color.black);

        // The layout is inflated before any findViewById call, including the icon view below and
        // all row containers that setLayout touches.
        setContentView(R.layout.stopwatch_2ss);

        // /////////////////////
        // 広告の設定
        // /////////////////////
        // インタースティシャル広告を使用する
        bInterstitialAd(true); // true:使用する、false:使用しない
        // インタースティシャル広告のIDを設定する
        if (BuildConfig.bDEBUG) {
            // Debug builds switch the ad library to debug mode and use the debug interstitial id;
            // release builds use the normal id.
            setAdDebug(true);

            setAdInterstitialAdID(R.string.admob_id_is_debug, true, true);
        }
        else {
            setAdInterstitialAdID(R.string.admob_id_is, true, true);
        }
        // インタースティシャル広告の表示毎を設定する
        _setAdMaxValue(nsdev_AdCommon.NSDEV_AD_STYLE.InterstitialAd, PgCommonConstants.InterstitialAd.iOpenCount);

        setAdMenuID(R.menu.menu_selectdisp); // 広告のメニューを指定する

        // メニュー・ヘルプの設定
        PgCommon.setMenuId(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Sub_Ret);

        // ヘルプメニューの設定
        _nsdev_std_info._menu_help_ID = 0; // 0個
        _nsdev_std_info.helpMenuArrayList.clear();
        // The help entry for the current game selection is copied into a new object and only that
        // copy gets R.id.menu_help, so the entry taken from nsdev_AdCommon.nsdevHelpMenuArrayList
        // keeps its own _menu_ID.
        nsdev_AdCommon.NSDEV_HELP_MENU hM1 = nsdev_AdCommon.nsdevHelpMenuArrayList
                .get(PgCommon.PgInfo.iGameSelect);
        nsdev_AdCommon.NSDEV_HELP_MENU wHM = new nsdev_AdCommon.NSDEV_HELP_MENU();
        nsdev_AdCommon.HelpMenuCopy(hM1, wHM);
        wHM._menu_ID = R.id.menu_help;
        _nsdev_std_info.helpMenuArrayList.add(wHM);

        // メニュー・ヘルプの設定
        PgCommon.setHelpMenu(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Sub_Ret);
        // アプリ名、コピーライトのTextViewの指定
        _nsdev_std_info.tv_appname_ID = R.id.tv_appname;
        // The game icon is read into a 48 by 48 pixel rectangle and shown in imageView1.
        ImageView iv = (ImageView) findViewById(R.id.imageView1);
        int iGameIcon = PgCommon.getGameIconId(PgCommon.PgInfo.iGameSelect);
        Rect rect = new Rect(0, 0, 48, 48);
        Bitmap bitmap = PgCommon.readBitmap(this, rect, iGameIcon);
        iv.setImageBitmap(bitmap);

        // /////////////////////
        // 広告の設定は終わり
        // /////////////////////

        _nsdev_std_info._app_name_string_ID = R.string.app_name;
        _nsdev_std_info._copyright_string_ID = R.string.copyright;
        _nsdev_std_info._btn_menu_ID = R.id.btn_menu;

        // ヘルプActivityを指定
        _nsdev_std_info._helpActivity = HelpActivity.class;

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Without a TCount extra the count is 0: the arrays are empty, setDispTextView binds no
        // slot, and setMenu hides the data-selection and option items.
        iViewCount = intent.getIntExtra("TCount", 0);
        sViewTitle = new String[iViewCount];
        bViewTitle = new boolean[iViewCount];
        iViewTitleNo = new int[iViewCount];

        for (int i = 0; i < sViewTitle.length; i++) {
            // Each VNo<i> extra holds a view number; when one is missing it defaults to view 0.
            iViewTitleNo[i] = intent.getIntExtra("VNo" + String.valueOf(i), 0);
            bViewTitle[i] = true;
            sViewTitle[i] = PgCommon.PgInfo.viewInfo[iViewTitleNo[i]].title;
        }

        PgCommon.int_DispActivityStyle = 3;

        // setLayout binds the slots that setDispData fills; calling setDispData first would find
        // only null slots.
        setLayout(iViewCount);

        setDispData();

    }

    @Override
    protected void onResume() {
        // Full-screen mode is applied again each time the activity comes back, using the flag as
        // last loaded.
        super.onResume();
        // フルスクリーン処理
        nsdev_view.setFullScreen(this, PgCommon.PgInfo.bFullScreen);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both preference sets are reloaded before either refresh below, so setTitle and
        // setDispData read what is stored now rather than the values loaded in onCreate.
        PgCommon.load_preferences(PgCommonConstants.Pg_RW_Style.Style_GameStdInfo); // 共通情報の設定を読み込む
        PgCommon.load_preferences(PgCommon.PgInfo.iGameSelect); // 個別情報を読み込む
        // フルスクリーン処理
        nsdev_view.setFullScreen(this, PgCommon.PgInfo.bFullScreen);
        // A title edit only relabels the slots. After the option request the tables are rebuilt,
        // so lap_type_list_no_2, laptextsize and lap_view_list_no are read again.
        switch (requestCode) {
            case PgCommonMenu.REQUEST_CODE_INFO.TITLE_EDIT_REQUEST_CODE:
                setTitle();
                break;

            case PgCommonMenu.REQUEST_CODE_INFO.OPTION_REQUEST_CODE:
                setDispData();
                break;
        }
    }

    // //////////////////////////////////////////////////////////////
    // フルスクリーン処理
    // //////////////////////////////////////////////////////////////
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // フルスクリーン処理
        nsdev_view.setFullScreen(this, PgCommon.PgInfo.bFullScreen);
        super.onWindowFocusChanged(hasFocus);
    }

    // ///////////////////////////////////////////////////////////////
    // 表示するViewを設定する
    // ///////////////////////////////////////////////////////////////
    private void setLayout(int iLayoutViewCount) {
        // Stored for setOrientationLayout, which is called from inside this method and reads the
        // field.
        this.iLayoutViewCount = iLayoutViewCount;
        this.iSelectLayoutIndex = new int[10];

        // One flag per row container, indexed as in getSWLLId: 0 to 9 for ll_01 to ll_10 and 10
        // for ll_bottom_center. Every row starts visible and the switch hides the rows the count
        // does not use.
        boolean[] bTarget = new boolean[11]; // 0..10
        for (int i = 0; i < bTarget.length; i++) {
            bTarget[i] = true;
        }
        // bRightDisp decides the visibility of ll_right, and weight_top becomes the layout weight
        // of ll_top.
        boolean bRightDisp = true;
        int weight_top = 1;

        // 表示するViewを設定する（下の行から上の行になるように設定する。）
        switch (iLayoutViewCount) {
            // Counts 1 to 3 keep rows 0 to count-1 and hide ll_right as a whole through
            // bRightDisp; rows 5 to 9 keep their true flags here.
            case 1: // 1個の場合
                bTarget[1] = false;
                bTarget[2] = false;
                bTarget[3] = false;
                bTarget[4] = false;
                bTarget[10] = false;
                bRightDisp = false;
                weight_top = 1;
                break;
            case 2:// 2個の場合
                bTarget[2] = false;
                bTarget[3] = false;
                bTarget[4] = false;
                bTarget[10] = false;
                bRightDisp = false;
                weight_top = 1;
                break;
            case 3: // 3個の場合
                bTarget[3] = false;
                bTarget[4] = false;
                bTarget[10] = false;
                bRightDisp = false;
                weight_top = 1;
                break;
            // From 4 views on, rows are split between rows 0 to 4 and rows 5 to 9. With 4 views,
            // rows 0, 1, 5 and 6 stay visible, which are the rows setDispTextView binds for that
            // count.
            case 4: // 4個の場合
                bTarget[2] = false;
                bTarget[3] = false;
                bTarget[4] = false;
                bTarget[7] = false;
                bTarget[8] = false;
                bTarget[9] = false;
                bTarget[10] = false;
                bRightDisp = true;
                weight_top = 1;
                break;
            // The odd counts 5, 7 and 9 also keep row 10 (ll_bottom_center), which takes the last
            // slot, and raise ll_top's weight to 2, 3 and 4.
            case 5:// 5個の場合
                bTarget[2] = false;
                bTarget[3] = false;
                bTarget[4] = false;
                bTarget[7] = false;
                bTarget[8] = false;
                bTarget[9] = false;
                bRightDisp = true;
                weight_top = 2;
                break;
            case 6:// 6個の場合
                bTarget[3] = false;
                bTarget[4] = false;
                bTarget[8] = false;
                bTarget[9] = false;
                bTarget[10] = false;
                bRightDisp = true;
                weight_top = 1;
                break;
            case 7: // 7個の場合
                bTarget[3] = false;
                bTarget[4] = false;
                bTarget[8] = false;
                bTarget[9] = false;
                bRightDisp = true;
                weight_top = 3;
                break;
            case 8: // 8個の場合
                bTarget[4] = false;
                bTarget[9] = false;
                bTarget[10] = false;
                bRightDisp = true;
                weight_top = 1;
                break;
            case 9: // 9個の場合
                bTarget[4] = false;
                bTarget[9] = false;
                bRightDisp = true;
                weight_top = 4;
                break;
            // Ten views use all of rows 0 to 9 and hide row 10.
            case 10: // 10個の場合
                bTarget[10] = false;
                bRightDisp = true;
                weight_top = 1;
                break;
            // Any other count, including 0, leaves every row and ll_right visible with weight 1.
            default:
                break;
        }
        ;

        // Only 2 or 3 views react to the device orientation; every other count sets margins as in
        // portrait.
        int iOrientation = Configuration.ORIENTATION_PORTRAIT; // portrait
        if (iLayoutViewCount == 2 || iLayoutViewCount == 3) {
            // 画面の向きを取得する
            iOrientation = getResources().getConfiguration().orientation;
        }

        // レイアウトに適用する(すべての行に対して処理する）
        for (int i = 0; i < bTarget.length; i++) {
            // The flags are applied to all eleven containers, so rows hidden by an earlier call
            // become visible again when a new count needs them.
            int int_va;
            if (!bTarget[i]) {
                int_va = View.GONE;
            } else {
                int_va = View.VISIBLE;
            }
            LinearLayout ll = ((LinearLayout) findViewById(getSWLLId(i)));
            ll.setVisibility(int_va);
        }

        // 右側の表示の設定
        {
            // ll_right is switched on or off as a unit, independent of the flags for rows 5 to 9.
            int int_va;
            if (!bRightDisp) {
                int_va = View.GONE;
            } else {
                int_va = View.VISIBLE;
            }
            LinearLayout ll_right = (LinearLayout)findViewById(R.id.ll_right);
            ll_right.setVisibility(int_va);
        }

        {
            // 最初に見つかった行（一番下）はMarginなし
            boolean bProc = true;
            // Margins for rows 4 down to 0. The first visible row met gets no bottom or right
            // margin, and each later visible row gets a 1-pixel separator: a bottom margin in
            // portrait, a right margin in landscape. For example, 3 views in portrait give row 2
            // margin 0 and rows 1 and 0 a bottom margin of 1.
            for (int i = 4; i >= 0; i--) {
                if (!bTarget[i]) {
                    continue;
                } else {
                    int ll_index = getSWLLId(i);

                    LinearLayout ll = (LinearLayout) findViewById(ll_index);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll.getLayoutParams();
                    boolean bModify = false;

                    if (bProc) {
                        bProc = false;
                        // Params are written back only when a value changed, so rows already in
                        // the right state do not request a new layout.
                        if (layoutParams.bottomMargin == 0 && layoutParams.rightMargin == 0) {
                            // 何もしない
                        }
                        else {
                            bModify = true;
                            layoutParams.bottomMargin = 0;
                            layoutParams.rightMargin = 0;
                        }
                    }
                    else {
                        // Only margins of exactly 0 or 1 are toggled, so any other margin value a
                        // row already has is left alone.
                        switch (iOrientation) {
                            case Configuration.ORIENTATION_PORTRAIT:
                                // portraitの場合、すべてMarginをつける（下の行はMarginつけない）
                                if (layoutParams.bottomMargin == 0) {
                                    bModify = true;
                                    layoutParams.bottomMargin = 1;
                                }
                                if (layoutParams.rightMargin == 1) {
                                    bModify = true;
                                    layoutParams.rightMargin = 0;
                                }
                                break;
                            case Configuration.ORIENTATION_LANDSCAPE:
                                // landscapeの場合、すべてMarginをつける（右の列はMarginつけない）
                                if (layoutParams.bottomMargin == 1) {
                                    bModify = true;
                                    layoutParams.bottomMargin = 0;
                                }
                                if (layoutParams.rightMargin == 0) {
                                    bModify = true;
                                    layoutParams.rightMargin = 1;
                                }
                                break;
                        }

                    }

                    if (bModify) {
                        ll.setLayoutParams(layoutParams);
                    }
                }
            }
        }

        // Rows 9 down to 5 get the same rule using bottom margins only; for example, with 4 views
        // row 6 gets 0 and row 5 gets 1.
        if (bRightDisp) {
            boolean bProc = true;
            for (int i = 9; i >= 5; i--) {
                if (!bTarget[i]) {
                    continue;
                } else {
                    int ll_index = getSWLLId(i);

                    LinearLayout ll = (LinearLayout) findViewById(ll_index);
                    LinearLayout.LayoutParams mlayoutParams = (LinearLayout.LayoutParams) ll.getLayoutParams();
                    boolean bModify = false;
                    if (bProc) {
                        bProc = false;
                        if (mlayoutParams.bottomMargin != 0) {
                            bModify = true;
                            mlayoutParams.bottomMargin = 0;
                        }
                    } else {
                        if (mlayoutParams.bottomMargin == 0) {
                            bModify = true;
                            mlayoutParams.bottomMargin = 1;
                        }
                    }
                    if (!bModify) {
                        continue;
                    }
                    ll.setLayoutParams(mlayoutParams);
                }
            }
        }

        // This runs after both margin passes; for 2 or 3 views it repeats the margin step for
        // those rows and then sets the container orientations and sizes.
        setOrientationLayout();

        {
            // The weight chosen by the switch is applied to ll_top last.
            LinearLayout ll = (LinearLayout) findViewById(R.id.ll_top);
            LinearLayout.LayoutParams mlayoutParams = (LinearLayout.LayoutParams) ll.getLayoutParams();
            mlayoutParams.weight = weight_top;
            ll.setLayoutParams(mlayoutParams);
        }


        // Slot binding comes last; its slot-to-row mapping follows the same per-count choice as
        // the visibility flags above.
        setDispTextView(iLayoutViewCount);
    }

    // ///////////////////////////////////////////////////////////////
    // 表示向きを設定する(上位の設定以外は）
    // ///////////////////////////////////////////////////////////////
    private void setOrientationLayout() {
        // Only 2 or 3 views are rearranged; for any other count ll_top, ll_left and the rows keep
        // the orientation and size they already have.
        if (iLayoutViewCount == 2 || iLayoutViewCount == 3) {
            // 画面の向きを取得する
            int iOrientation = getResources().getConfiguration().orientation;

            boolean bProc = true;

            // Rows count-1 down to 0 get the same margin rule as in setLayout: 0 for the first row
            // met, then 1-pixel bottom margins in portrait or right margins in landscape.
            for (int i = iLayoutViewCount - 1; i >= 0; i--) {
                LinearLayout ll = (LinearLayout) findViewById(getSWLLId(i));
                LinearLayout.LayoutParams mlayoutParams = (LinearLayout.LayoutParams) ll.getLayoutParams();
                boolean bModify = false;

                if (bProc) {
                    bProc = !bProc;

                    if (mlayoutParams.bottomMargin == 0 && mlayoutParams.rightMargin == 0) {
                        // 何もしない
                    }
                    else {
                        bModify = true;
                        mlayoutParams.bottomMargin = 0;
                        mlayoutParams.rightMargin = 0;
                    }
                }
                else {
                    switch (iOrientation) {
                        case Configuration.ORIENTATION_PORTRAIT:
                            // portraitの場合、すべてMarginをつける（下の行はMarginつけない）
                            if (mlayoutParams.bottomMargin == 0) {
                                bModify = true;
                                mlayoutParams.bottomMargin = 1;
                            }
                            if (mlayoutParams.rightMargin == 1) {
                                bModify = true;
                                mlayoutParams.rightMargin = 0;
                            }
                            break;
                        case Configuration.ORIENTATION_LANDSCAPE:
                            // landscapeの場合、すべてMarginをつける（右の列はMarginつけない）
                            if (mlayoutParams.bottomMargin == 1) {
                                bModify = true;
                                mlayoutParams.bottomMargin = 0;
                            }
                            if (mlayoutParams.rightMargin == 0) {
                                bModify = true;
                                mlayoutParams.rightMargin = 1;
                            }
                            break;
                    }
                }

                if (!bModify) {
                    continue;
                }
                ll.setLayoutParams(mlayoutParams);
            }

            LinearLayout ll_top = (LinearLayout) findViewById(R.id.ll_top);
            LinearLayout ll_left = (LinearLayout) findViewById(R.id.ll_left);

            int ll_left_Width = 0;
            int ll_left_Height = 0;
            float ll_left_weight = 0;
            int ll_top_Width = 0;
            int ll_top_Height = 0;
            float ll_top_weight = 0;

            switch (iOrientation) {
                // Portrait: ll_top lays out horizontally and ll_left takes its width by weight 1
                // while stacking the rows vertically. Each row has full width, height 0 and weight
                // 1, so two or three rows share the height equally.
                case Configuration.ORIENTATION_PORTRAIT:
                    ll_top.setOrientation(LinearLayout.HORIZONTAL);
                    ll_left.setOrientation(LinearLayout.VERTICAL);

                    ll_left_Width = 0;
                    ll_left_Height = LinearLayout.LayoutParams.MATCH_PARENT;
                    ll_left_weight = 1;
                    ll_top_Width = LinearLayout.LayoutParams.MATCH_PARENT;
                    ll_top_Height = 0;
                    ll_top_weight = 1;
                    break;
                // Landscape: ll_left fills ll_top and places the rows side by side. Each row has
                // width 0, full height and weight 1, so they share the width equally.
                case Configuration.ORIENTATION_LANDSCAPE:
                    ll_top.setOrientation(LinearLayout.VERTICAL);
                    ll_left.setOrientation(LinearLayout.HORIZONTAL);

                    ll_left_Width = LinearLayout.LayoutParams.MATCH_PARENT;
                    ll_left_Height = LinearLayout.LayoutParams.MATCH_PARENT;
                    ll_left_weight = 0;

                    ll_top_Width = 0;
                    ll_top_Height = LinearLayout.LayoutParams.MATCH_PARENT;
                    ll_top_weight = 1;
                    break;
            }

            // ll_left keeps its existing params object; only width, height and weight are replaced
            // before it is set back.
            LinearLayout.LayoutParams mlayoutParams = (LinearLayout.LayoutParams) ll_left.getLayoutParams();
            mlayoutParams.width = ll_left_Width;
            mlayoutParams.height = ll_left_Height;
            mlayoutParams.weight = ll_left_weight;
            ll_left.setLayoutParams(mlayoutParams);

            // Every bound row up to count-1 gets the same size values, which gives the equal split
            // described above.
            for (int i = iLayoutViewCount - 1; i >= 0; i--) {
                LinearLayout ll = ((LinearLayout) findViewById(getSWLLId(i)));
                LinearLayout.LayoutParams mL_LayoutParams = (LinearLayout.LayoutParams) ll.getLayoutParams();
                mL_LayoutParams.width = ll_top_Width;
                mL_LayoutParams.height = ll_top_Height;
                mL_LayoutParams.weight = ll_top_weight;
                ll.setLayoutParams(mL_LayoutParams);
            }
        }
    }

    // ///////////////////////////////////////////////////////////////
    // 表示するViewを設定する
    // ///////////////////////////////////////////////////////////////
    private void setDispTextView(int iLayoutViewCount) {

        boolean[] bTarget = new boolean[10]; // 0..9
        for (int i = 0; i < bTarget.length; i++) {
            bTarget[i] = true;
        }

        // TextViewすべて初期化
        for (int i = 0; i < tv_title.length; i++) {
            // Every slot is cleared first, so slots not bound below stay null for the slot search
            // in setDispData.
            tv_title[i] = null;
        }

        // 表示するViewを設定する（下の行から上の行になるように設定する。）
        switch (iLayoutViewCount) {
            // Each setView(slot, row) call binds a display slot to a row; the rows match the ones
            // setLayout leaves visible for the same count. For example, 4 views put slots 0 to 3
            // on rows 0, 1, 5 and 6, and 5 views add slot 4 on row 10.
            case 1: // 1個の場合
                setView(0, 0);
                break;
            case 2:// 2個の場合
                setView(1, 1);
                setView(0, 0);
                break;
            case 3: // 3個の場合
                setView(2, 2);
                setView(1, 1);
                setView(0, 0);
                break;
            case 4: // 4個の場合
                setView(3, 6);
                setView(2, 5);
                setView(1, 1);
                setView(0, 0);
                break;
            case 5:// 5個の場合
                setView(4, 10);
                setView(3, 6);
                setView(2, 5);
                setView(1, 1);
                setView(0, 0);
                break;
            case 6:// 6個の場合
                setView(5, 7);
                setView(4, 6);
                setView(3, 5);
                setView(2, 2);
                setView(1, 1);
                setView(0, 0);
                break;
            case 7: // 7個の場合
                setView(6, 10);
                setView(5, 7);
                setView(4, 6);
                setView(3, 5);
                setView(2, 2);
                setView(1, 1);
                setView(0, 0);
                break;
            case 8: // 8個の場合
                setView(7, 8);
                setView(6, 7);
                setView(5, 6);
                setView(4, 5);
                setView(3, 3);
                setView(2, 2);
                setView(1, 1);
                setView(0, 0);
                break;
            case 9: // 9個の場合
                setView(8, 10);
                setView(7, 8);
                setView(6, 7);
                setView(5, 6);
                setView(4, 5);
                setView(3, 3);
                setView(2, 2);
                setView(1, 1);
                setView(0, 0);
                break;
            case 10: // 10個の場合
                setView(9, 9);
                setView(8, 8);
                setView(7, 7);
                setView(6, 6);
                setView(5, 5);
                setView(4, 4);
                setView(3, 3);
                setView(2, 2);
                setView(1, 1);
                setView(0, 0);
                break;
            default:
                break;
        }

        // The cell arrays are reallocated at 10 slots by 13 columns each time the layout changes;
        // setMainTableTitle fills them afterwards.
        tv_MainTitle = new TextView[10][13];
        tv_MainTitle = new TextView[10][13];
        tv_MainTitle_Data = new TextView[10][13];
        tv_MainTitle2 = new TextView[10][13];
        // The per-slot lap maxima start at 0 with each new layout.
        iSetNoLapMax = new int[10];
    }

    /**
     * Maps a row index to its container id: 0 to 9 give ll_01 to ll_10 and 10 gives
     * ll_bottom_center. Every caller passes an index from 0 to 10, and any other index returns 0.
     */
    private int getSWLLId(int ix) {
        switch (ix) {
            case 0:
                return R.id.ll_01;
            case 1:
                return R.id.ll_02;
            case 2:
                return R.id.ll_03;
            case 3:
                return R.id.ll_04;
            case 4:
                return R.id.ll_05;
            case 5:
                return R.id.ll_06;
            case 6:
                return R.id.ll_07;
            case 7:
                return R.id.ll_08;
            case 8:
                return R.id.ll_09;
            case 9:
                return R.id.ll_10;
            case 10:
                return R.id.ll_bottom_center;
            default:
                return 0;
        }
    }

    // /////////////////////////////////////////////////////////
    // レイアウトの再設定
    // /////////////////////////////////////////////////////////
    private void setView(int ix, int index) {
        // For each row index, the title and tl_title ids are always the same, as are the data and
        // tl_data ids, so the ViewGroup and TableLayout arrays point at the same views. An index
        // outside 0 to 10 leaves every id at 0.
        int title_index = 0;
        int data_index = 0;
        int tv_index = 0;
        int tl_title_index = 0;
        int tl_data_index = 0;

        switch (index) {
            case 0: // 一番下
                title_index = R.id.TL_Title01;
                data_index = R.id.TL_Data01;
                tv_index = R.id.tv_title_01;
                tl_title_index = R.id.TL_Title01;
                tl_data_index = R.id.TL_Data01;
                break;
            case 1:
                title_index = R.id.TL_Title02;
                data_index = R.id.TL_Data02;
                tv_index = R.id.tv_title_02;
                tl_title_index = R.id.TL_Title02;
                tl_data_index = R.id.TL_Data02;
                break;
            case 2:
                title_index = R.id.TL_Title03;
                data_index = R.id.TL_Data03;
                tv_index = R.id.tv_title_03;
                tl_title_index = R.id.TL_Title03;
                tl_data_index = R.id.TL_Data03;
                break;
            case 3:
                title_index = R.id.TL_Title04;
                data_index = R.id.TL_Data04;
                tv_index = R.id.tv_title_04;
                tl_title_index = R.id.TL_Title04;
                tl_data_index = R.id.TL_Data04;
                break;
            case 4:
                title_index = R.id.TL_Title05;
                data_index = R.id.TL_Data05;
                tv_index = R.id.tv_title_05;
                tl_title_index = R.id.TL_Title05;
                tl_data_index = R.id.TL_Data05;
                break;
            case 5:
                title_index = R.id.TL_Title06;
                data_index = R.id.TL_Data06;
                tv_index = R.id.tv_title_06;
                tl_title_index = R.id.TL_Title06;
                tl_data_index = R.id.TL_Data06;
                break;
            case 6:
                title_index = R.id.TL_Title07;
                data_index = R.id.TL_Data07;
                tv_index = R.id.tv_title_07;
                tl_title_index = R.id.TL_Title07;
                tl_data_index = R.id.TL_Data07;
                break;
            case 7:
                title_index = R.id.TL_Title08;
                data_index = R.id.TL_Data08;
                tv_index = R.id.tv_title_08;
                tl_title_index = R.id.TL_Title08;
                tl_data_index = R.id.TL_Data08;
                break;
            case 8:
                title_index = R.id.TL_Title09;
                data_index = R.id.TL_Data09;
                tv_index = R.id.tv_title_09;
                tl_title_index = R.id.TL_Title09;
                tl_data_index = R.id.TL_Data09;
                break;
            case 9:
                title_index = R.id.TL_Title10;
                data_index = R.id.TL_Data10;
                tv_index = R.id.tv_title_10;
                tl_title_index = R.id.TL_Title10;
                tl_data_index = R.id.TL_Data10;
                break;
            case 10: // 一番上
                title_index = R.id.TL_TitleLast;
                data_index = R.id.TL_DataLast;
                tv_index = R.id.tv_title_Last;
                tl_title_index = R.id.TL_TitleLast;
                tl_data_index = R.id.TL_DataLast;
                break;
            default:
                break;
        }

        // タイトル名
        tv_title[ix] = null;
        // Row indices 0 to 9 use the numbered ids; 10 uses the ...Last ids.
        tv_title[ix] = (TextView) findViewById(tv_index);

        // テーブルタイトル行
        vgTL_Main_Title[ix] = null;
        vgTL_Main_Title[ix] = (ViewGroup) findViewById(title_index);

        // メインテーブル（データ用）
        vgTL_Main[ix] = null;
        vgTL_Main[ix] = (ViewGroup) findViewById(data_index);

        // テーブルタイトル行
        tl_Main_Title[ix] = null;
        tl_Main_Title[ix] = (TableLayout) findViewById(tl_title_index);

        // メインテーブル（データ用）
        tl_Main[ix] = null;
        tl_Main[ix] = (TableLayout) findViewById(tl_data_index);

    }

    // ///////////////////////////////////////////////
    // TableRowの設定
    // ///////////////////////////////////////////////
    private void setMainTableTitle() {
        // All 10 slots are visited, and slots with no data container are skipped.
        for (int i = 0; i < vgTL_Main.length; i++) {
            if (vgTL_Main[i] == null) {
                continue;
            }

            // ///////////////////////////////////////
            // メインテーブルのタイトル行(TL_Title)
            // ///////////////////////////////////////
            {
                // Existing rows are removed first, so repeated calls from setDispData rebuild each
                // table instead of appending to the old rows.
                if (vgTL_Main[i].getChildCount() != 0) {
                    vgTL_Main[i].removeAllViews();
                }

                // Inflating with a parent attaches the new TableRow to it, so the row is taken
                // back as the container's last child.
                getLayoutInflater().inflate(R.layout.tablerow_main, vgTL_Main[i]);
                int iCount = vgTL_Main[i].getChildCount();
                TableRow row = (TableRow) vgTL_Main[i].getChildAt(iCount - 1);

                // Cells are stored by column position, and the thirteen assignments cover each
                // index 0 to 12 once.
                tv_MainTitle2[i][1] = (TextView) row.getChildAt(int_IndexNo);
                tv_MainTitle2[i][5] = (TextView) row.getChildAt(int_IndexTime1);
                tv_MainTitle2[i][7] = (TextView) row.getChildAt(int_IndexTime2);
                tv_MainTitle2[i][9] = (TextView) row.getChildAt(int_IndexTime3);
                tv_MainTitle2[i][11] = (TextView) row.getChildAt(int_IndexTime4);
                tv_MainTitle2[i][3] = (TextView) row.getChildAt(int_IndexName);
                tv_MainTitle2[i][0] = (TextView) row.getChildAt(int_IndexSPCol01);
                tv_MainTitle2[i][2] = (TextView) row.getChildAt(int_IndexSPCol02);
                tv_MainTitle2[i][4] = (TextView) row.getChildAt(int_IndexSPCol03);
                tv_MainTitle2[i][6] = (TextView) row.getChildAt(int_IndexSPCol04);
                tv_MainTitle2[i][8] = (TextView) row.getChildAt(int_IndexSPCol05);
                tv_MainTitle2[i][10] = (TextView) row.getChildAt(int_IndexSPCol06);
                tv_MainTitle2[i][12] = (TextView) row.getChildAt(int_IndexSPCol07);

                // This header copy in the data table is collapsed to height 0 and weight 0 with
                // its width settings untouched, so the data table holds the header text without
                // showing a header line.
                for (int j = 0; j < tv_MainTitle2[i].length; j++) {
                    LinearLayout.LayoutParams mlayoutParams = (LinearLayout.LayoutParams) tv_MainTitle2[i][j].getLayoutParams();
                    mlayoutParams.height = 0;
                    mlayoutParams.weight = 0;
                    tv_MainTitle2[i][j].setLayoutParams(mlayoutParams);
                }

                // The title table is rebuilt the same way: first the visible header row, then a
                // second collapsed row with data-like text. As a result, each table holds a copy
                // of the other's kind of content for sizing its columns.
                if (vgTL_Main_Title[i].getChildCount() != 0) {
                    vgTL_Main_Title[i].removeAllViews();
                }

                getLayoutInflater().inflate(R.layout.tablerow_main, vgTL_Main_Title[i]);
                int iCount1 = vgTL_Main_Title[i].getChildCount();
                TableRow row1 = (TableRow) vgTL_Main_Title[i]
                        .getChildAt(iCount1 - 1);

                tv_MainTitle[i][1] = (TextView) row1.getChildAt(int_IndexNo);
                tv_MainTitle[i][5] = (TextView) row1.getChildAt(int_IndexTime1);
                tv_MainTitle[i][7] = (TextView) row1.getChildAt(int_IndexTime2);
                tv_MainTitle[i][9] = (TextView) row1.getChildAt(int_IndexTime3);
                tv_MainTitle[i][11] = (TextView) row1.getChildAt(int_IndexTime4);
                tv_MainTitle[i][3] = (TextView) row1.getChildAt(int_IndexName);
                tv_MainTitle[i][0] = (TextView) row1.getChildAt(int_IndexSPCol01);
                tv_MainTitle[i][2] = (TextView) row1.getChildAt(int_IndexSPCol02);
                tv_MainTitle[i][4] = (TextView) row1.getChildAt(int_IndexSPCol03);
                tv_MainTitle[i][6] = (TextView) row1.getChildAt(int_IndexSPCol04);
                tv_MainTitle[i][8] = (TextView) row1.getChildAt(int_IndexSPCol05);
                tv_MainTitle[i][10] = (TextView) row1.getChildAt(int_IndexSPCol06);
                tv_MainTitle[i][12] = (TextView) row1.getChildAt(int_IndexSPCol07);

                // データ用のTableLayout

                getLayoutInflater().inflate(R.layout.tablerow_main, vgTL_Main_Title[i]);
                // This second row is taken as the last child, just after the header row inflated
                // above.
                int iCount2 = vgTL_Main_Title[i].getChildCount();
                TableRow row2 = (TableRow) vgTL_Main_Title[i].getChildAt(iCount2 - 1);

                tv_MainTitle_Data[i][1] = (TextView) row2.getChildAt(int_IndexNo);
                tv_MainTitle_Data[i][5] = (TextView) row2.getChildAt(int_IndexTime1);
                tv_MainTitle_Data[i][7] = (TextView) row2.getChildAt(int_IndexTime2);
                tv_MainTitle_Data[i][9] = (TextView) row2.getChildAt(int_IndexTime3);
                tv_MainTitle_Data[i][11] = (TextView) row2.getChildAt(int_IndexTime4);
                tv_MainTitle_Data[i][3] = (TextView) row2.getChildAt(int_IndexName);
                tv_MainTitle_Data[i][0] = (TextView) row2.getChildAt(int_IndexSPCol01);
                tv_MainTitle_Data[i][2] = (TextView) row2.getChildAt(int_IndexSPCol02);
                tv_MainTitle_Data[i][4] = (TextView) row2.getChildAt(int_IndexSPCol03);
                tv_MainTitle_Data[i][6] = (TextView) row2.getChildAt(int_IndexSPCol04);
                tv_MainTitle_Data[i][8] = (TextView) row2.getChildAt(int_IndexSPCol05);
                tv_MainTitle_Data[i][10] = (TextView) row2.getChildAt(int_IndexSPCol06);
                tv_MainTitle_Data[i][12] = (TextView) row2.getChildAt(int_IndexSPCol07);

                // The collapsed row starts at lap number 0 with zero times in the current time
                // format; setDispData later raises the number to the largest lap shown or replaces
                // it with a summary label.
                iSetNoLapMax[i] = 0;
                setNolapdummy(i, iSetNoLapMax[i]);

                tv_MainTitle_Data[i][5].setText(convertTime1(0, PgCommon.PgInfo.lap_view_list_no));
                tv_MainTitle_Data[i][7].setText(convertTime1(0, PgCommon.PgInfo.lap_view_list_no));
                tv_MainTitle_Data[i][9].setText(convertTime1(0, PgCommon.PgInfo.lap_view_list_no));
                tv_MainTitle_Data[i][11].setText(convertTime1(0, PgCommon.PgInfo.lap_view_list_no));

                // The data-like row is collapsed like the header copy, so only the real header
                // line takes space in the title table.
                for (int j = 0; j < tv_MainTitle_Data[i].length; j++) {
                    LinearLayout.LayoutParams mlayoutParams = (LinearLayout.LayoutParams) tv_MainTitle_Data[i][j].getLayoutParams();
                    mlayoutParams.height = 0;
                    mlayoutParams.weight = 0;
                    tv_MainTitle_Data[i][j].setLayoutParams(mlayoutParams);
                }

            }

            // Header texts go into both the visible header and its collapsed copy.
            setMainTableTitleValue(i);

            // タイトル、データのテキストサイズの設定
            // 表示は後で設定する
            setTblLapTextSize(tl_Main_Title[i]);
            // Text size, column visibility and separator colours are applied to the rows built so
            // far; lap rows added later by setDispData get theirs through setLapTextSize.
            setTblLapTextSize(tl_Main[i]);
        }

    }

    // ///////////////////////////////////////////////
    // TableRowの設定（Title Value）
    // ///////////////////////////////////////////////
    private void setMainTableTitleValue(int i) {

        // Only the number column and the four time columns get header text here; separator and
        // name cells are not set.
        String s_No = getString(R.string.TableTitle_No);
        String s_Time1 = getString(R.string.TableTitle_Time1);
        String s_Time2 = getString(R.string.TableTitle_Time2);
        String s_Time3 = getString(R.string.TableTitle_Time3);
        String s_Time4 = getString(R.string.TableTitle_Time4);

        tv_MainTitle[i][1].setText(s_No);
        tv_MainTitle[i][5].setText(s_Time1);
        tv_MainTitle[i][7].setText(s_Time2);
        tv_MainTitle[i][9].setText(s_Time3);
        tv_MainTitle[i][11].setText(s_Time4);

        tv_MainTitle2[i][1].setText(s_No);
        tv_MainTitle2[i][5].setText(s_Time1);
        tv_MainTitle2[i][7].setText(s_Time2);
        tv_MainTitle2[i][9].setText(s_Time3);
        tv_MainTitle2[i][11].setText(s_Time4);

    }

    // /////////////////////////////////////////
    // 各Viewのタイトル文字列のサイズを設定する
    // /////////////////////////////////////////
    // ///////////////////////////////////////////////
    // Table以外のTextViewに対してテキストサイズを設定する
    // Tableに対する設定はsetTblLapTextSizeで設定する
    // ///////////////////////////////////////////////
    private void setLapTextSize(TextView TvLap[]) {

        // テキストサイズの設定
        for (int i = 0; i < TvLap.length; i++) {
            // getColVisible receives the array index, which equals the column position because of
            // how the callers fill the array.
            setLapOneTextSize(TvLap[i], i, getColVisible(i));
        }

        // 背景色の設定（一番右の表示される区切り列は枠なし、それ以外は枠色）
        int iLastCol = -1;

        // Scans from the right, colouring only separators that follow an enabled time: 6 after
        // Time1, 8 after Time2, 10 after Time3, 12 after Time4. The first one found is black and
        // every other one gray. For example, lap_type_list_no_2 = 5 enables Time1 and Time3, so
        // column 10 turns black and column 6 gray.
        for (int i = TvLap.length - 1; i >= 0; i--) {
            int iTarget = 0;
            boolean bisSetBkColor_Visible = false;
            switch (i) {
                case 6:
                    iTarget = 1;
                    if ((PgCommon.PgInfo.lap_type_list_no_2 & 1) != 0) {
                        bisSetBkColor_Visible = true;
                    }
                    break;
                case 8:
                    iTarget = 1;
                    if ((PgCommon.PgInfo.lap_type_list_no_2 & 2) != 0) {
                        bisSetBkColor_Visible = true;
                    }
                    break;
                case 10:
                    iTarget = 1;
                    if ((PgCommon.PgInfo.lap_type_list_no_2 & 4) != 0) {
                        bisSetBkColor_Visible = true;
                    }
                    break;
                case 12:
                    iTarget = 1;
                    if ((PgCommon.PgInfo.lap_type_list_no_2 & 8) != 0) {
                        bisSetBkColor_Visible = true;
                    }
                    break;
                default:
                    break;
            }

            // 各ColがどのTimeか見て表示設定を判断する
            if (iTarget == 1 && bisSetBkColor_Visible) {
                int bkColor_Waku;
                if (iLastCol != -1) {
                    bkColor_Waku = bkColor_Waku_Visible;
                } else {
                    bkColor_Waku = bkColor_Waku_NotVisible;
                    iLastCol = i;
                }
                // Separators that follow a disabled time are not coloured here; getColVisible has
                // already hidden them.
                TvLap[i].setBackgroundColor(bkColor_Waku);
            }
        }
    }

    // /////////////////////////////////////////
    private void seAllLapTextSize() {
        // テキストサイズの設定
        for (int i = 0; i < tl_Main_Title.length; i++) {
            // Reapplies table text size and visibility to every bound title and data table; slots
            // that are null are skipped.
            if (tl_Main_Title[i] != null) {
                setTblLapTextSize(tl_Main_Title[i]);
            }
        }
        for (int i = 0; i < tl_Main.length; i++) {
            if (tl_Main[i] != null) {
                setTblLapTextSize(tl_Main[i]);
            }
        }
    }

    // ///////////////////////////////////////////////
    // TableLayout内のTextViewに対してテキストサイズを設定する
    // ///////////////////////////////////////////////
    private void setTblLapTextSize(TableLayout Tbl) {

        // テキストサイズの設定
        for (int j = 0; j < Tbl.getChildCount(); j++) {
            // Every child is cast to TableRow, so these tables must only receive rows inflated
            // from tablerow_main.
            TableRow tempRow = (TableRow) Tbl.getChildAt(j);
            int iColIndex = tempRow.getChildCount();

            for (int i = 0; i < iColIndex; i++) {
                setLapOneTextSize((TextView) tempRow.getChildAt(i), i, getColVisible(i));
            }

            // 背景色の設定（一番右の表示される区切り列は枠なし、それ以外は枠色）
            int iLastCol = -1;
            // The right-to-left colouring is done once per row, so in every row the same column
            // turns black.
            int i = iColIndex - 1;
            for (; i >= 0; i--) {
                int iTarget = 0;
                boolean bisSetBkColor_Visible = false;
                switch (i) {
                case 6:
                    iTarget = 1;
                    if ((PgCommon.PgInfo.lap_type_list_no_2 & 1) != 0) {
                        bisSetBkColor_Visible = true;
                    }
                    break;
                case 8:
                    iTarget = 1;
                    if ((PgCommon.PgInfo.lap_type_list_no_2 & 2) != 0) {
                        bisSetBkColor_Visible = true;
                    }
                    break;
                case 10:
                    iTarget = 1;
                    if ((PgCommon.PgInfo.lap_type_list_no_2 & 4) != 0) {
                        bisSetBkColor_Visible = true;
                    }
                    break;
                case 12:
                    iTarget = 1;
                    if ((PgCommon.PgInfo.lap_type_list_no_2 & 8) != 0) {
                        bisSetBkColor_Visible = true;
                    }
                    break;
                default:
                    break;
                }

                // 各ColがどのTimeか見て表示設定を判断する
                if (iTarget == 1 && bisSetBkColor_Visible) {
                    int bkColor_Waku;
                    if (iLastCol != -1) {
                        bkColor_Waku = bkColor_Waku_Visible;
                    } else {
                        bkColor_Waku = bkColor_Waku_NotVisible;
                        iLastCol = i;
                    }
                    ((TextView) tempRow.getChildAt(i)).setBackgroundColor(bkColor_Waku);
                }
            }
        }

    }

    /**
     * Null cells are ignored; laptextsize goes to setTextSize(float), which treats it as scaled
     * pixels.
     */
    private void setLapOneTextSize(TextView tempTV, int i, boolean iVisibleTarget) {
        // TextViewのテキストサイズの設定
        if (tempTV != null) {
            tempTV.setTextSize(PgCommon.PgInfo.laptextsize);
            if (!iVisibleTarget) {
                tempTV.setVisibility(View.GONE);
            } else {
                tempTV.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Columns 0 to 2 always show, and columns 3 and 4 (the name and the separator after it) never
     * do. Each time column and the separator right after it follow one bit of lap_type_list_no_2:
     * bit 1 for columns 5 and 6, bit 2 for 7 and 8, bit 4 for 9 and 10, bit 8 for 11 and 12. For
     * example, a value of 3 shows columns 0 to 2 and 5 to 8.
     */
    private boolean getColVisible(int col) {
        boolean isVisible = true;

        // 各項目がどのTimeか見て表示設定を判断する
        switch (col) {
            case 3:
            case 4:
                isVisible = false;
                break;
            case 5:
            case 6:
                if ((PgCommon.PgInfo.lap_type_list_no_2 & 1) == 0) {
                    isVisible = false;
                }
                break;
            case 7:
            case 8:
                if ((PgCommon.PgInfo.lap_type_list_no_2 & 2) == 0) {
                    isVisible = false;
                }
                break;
            case 9:
            case 10:
                if ((PgCommon.PgInfo.lap_type_list_no_2 & 4) == 0) {
                    isVisible = false;
                }
                break;
            case 11:
            case 12:
                if ((PgCommon.PgInfo.lap_type_list_no_2 & 8) == 0) {
                    isVisible = false;
                }
                break;
            default:
                isVisible = true;
                break;
        }
        return isVisible;
    }

    // ///////////////////////////////////////////////
    // TableRowの設定（LapNo dummy行目)
    // ///////////////////////////////////////////////
    private void setNolapdummy(int i, int iNo_LapCount) {
        // A count of 0 resets the maximum, and any other count only raises it, so lap numbers 1, 2
        // and 3 leave 3.
        if (iNo_LapCount == 0) {
            // リセット時
            iSetNoLapMax[i] = 0;
        } else if (iNo_LapCount > iSetNoLapMax[i]) {
            iSetNoLapMax[i] = iNo_LapCount;
        }

        // The number is written on every call, replacing any label that setNolapdummy_Kind put
        // there.
        tv_MainTitle_Data[i][1].setText(String.valueOf(iSetNoLapMax[i]));
    }

    // ///////////////////////////////////////////////
    // TableRowの設定（LapNo dummy行目)
    // ///////////////////////////////////////////////
    private void setNolapdummy_Kind(int i, String tempString) {
        // Replaces the collapsed row's number text with a label; setDispData uses it for the
        // summary names.
        tv_MainTitle_Data[i][1].setText(tempString);
    }

    // ///////////////////////////////////////////////
    // データの表示
    // ///////////////////////////////////////////////
    private void setDispData() {

        // Each call starts by rebuilding every bound table, which drops the lap rows added by the
        // previous call.
        setMainTableTitle();

        // iCount is the display slot for the next shown view; it advances once per shown view, in
        // bViewTitle order.
        int iCount = 0;
        for (int i = 0; i < bViewTitle.length; i++) {
            if (!bViewTitle[i]) {
                continue;
            }
            // Finds the first bound slot at or after iCount. Since setDispTextView binds slots 0
            // to count-1 in a row, this is iCount itself whenever the layout was built for the
            // current selection.
            int iFind = iCount;
            while (iFind < tv_title.length) {
                if (tv_title[iFind] != null) {
                    iCount = iFind;
                    break;
                }
                ++iFind;
            }

            // タイトル名のセット
            tv_title[iCount].setText(PgCommon.PgInfo.viewInfo[iViewTitleNo[i]].title);

            BigDecimal dateLapAll = BigDecimal.ZERO;
            // Adds one row per recorded lap, numbered from 1; entry l-1 is read from each of the
            // four per-view lists: laps, splits, BeforeDiff and topDiff.
            for (int l = 1; l < PgCommon.SWInfo.lapCount[iViewTitleNo[i]] + 1; l++) {
                getLayoutInflater().inflate(R.layout.tablerow_main, vgTL_Main[iCount]);
                TextView[] tr = new TextView[13];
                int iCountTemp = vgTL_Main[iCount].getChildCount();
                TableRow row = (TableRow) vgTL_Main[iCount].getChildAt(iCountTemp - 1);

                tr[1] = (TextView) row.getChildAt(int_IndexNo);
                tr[1].setText(String.valueOf(l));
                // Raises the collapsed row's number so it holds the largest lap number in this
                // slot.
                setNolapdummy(iCount, l);

                tr[5] = (TextView) row.getChildAt(int_IndexTime1);
                final PgCommon.NSDArrayListData swLap = PgCommon.SWInfo.laps.get(iViewTitleNo[i]);
                tr[5].setText(convertTime1(swLap.aLong.get(l - 1), PgCommon.PgInfo.lap_view_list_no));
                // Lap times are summed in a BigDecimal, so the running total cannot overflow a
                // long before the average is taken.
                dateLapAll = dateLapAll.add(new BigDecimal(swLap.aLong.get(l - 1)));

                tr[7] = (TextView) row.getChildAt(int_IndexTime2);
                PgCommon.NSDArrayListData swSplit = PgCommon.SWInfo.splits.get(iViewTitleNo[i]);
                tr[7].setText(convertTime1(swSplit.aLong.get(l - 1), PgCommon.PgInfo.lap_view_list_no));

                tr[9] = (TextView) row.getChildAt(int_IndexTime3);
                PgCommon.NSDArrayListData diff = PgCommon.SWInfo.BeforeDiff.get(iViewTitleNo[i]);
                tr[9].setText(convertTime1(diff.aLong.get(l - 1), PgCommon.PgInfo.lap_view_list_no));

                tr[11] = (TextView) row.getChildAt(int_IndexTime4);
                PgCommon.NSDArrayListData topDiff = PgCommon.SWInfo.topDiff
                        .get(iViewTitleNo[i]);
                tr[11].setText(convertTime1(topDiff.aLong.get(l - 1), PgCommon.PgInfo.lap_view_list_no));

                tr[3] = (TextView) row.getChildAt(int_IndexName);
                tr[0] = (TextView) row.getChildAt(int_IndexSPCol01);
                tr[2] = (TextView) row.getChildAt(int_IndexSPCol02);
                tr[4] = (TextView) row.getChildAt(int_IndexSPCol03);
                tr[6] = (TextView) row.getChildAt(int_IndexSPCol04);
                tr[8] = (TextView) row.getChildAt(int_IndexSPCol05);
                tr[10] = (TextView) row.getChildAt(int_IndexSPCol06);
                tr[12] = (TextView) row.getChildAt(int_IndexSPCol07);
                // Each new row gets the same text size, visibility and separator colours as the
                // prebuilt rows.
                setLapTextSize(tr);
            }

            // Summary rows are added only when Time1 (bit 1) is enabled.
            if ((PgCommon.PgInfo.lap_type_list_no_2 & 1) != 0) {
                final PgCommon.NSDArrayListData swLap = PgCommon.SWInfo.laps.get(iViewTitleNo[i]);
                int iLapCount = swLap.aLong.size();
                long avg = 0;
                if (iLapCount != 0) {
                    // The sum is divided by the size of the lap list and rounded toward zero. For
                    // example, laps of 61000, 59000 and 60500 ms give 180500 / 3 = 60166 ms, shown
                    // as 01:00.166 in style_mm_ss_SSS; an empty list keeps the average at 0.
                    long wDate = dateLapAll.divide(new BigDecimal(iLapCount), RoundingMode.DOWN).longValue();
                    avg = wDate;
                }

                // Four summary rows: a blank one, then Bst, Wst and AVG, each with text only in
                // the number and Time1 columns.
                for (int l = 0; l < 4; l++) {
                    String tempString = "";
                    String tempNo = "";
                    switch (l) {
                        case 1:
                            Long tempBstLap = PgCommon.SWInfo.bestLap[iViewTitleNo[i]];
                            tempString = convertTime1(tempBstLap, PgCommon.PgInfo.lap_view_list_no);
                            tempNo = "Bst";
                            break;
                        case 2:
                            Long tempWorstLap = PgCommon.SWInfo.worstLap[iViewTitleNo[i]];
                            tempString = convertTime1(tempWorstLap, PgCommon.PgInfo.lap_view_list_no);
                            tempNo = "Wst";
                            break;
                        case 3:
                            tempString = convertTime1(avg, PgCommon.PgInfo.lap_view_list_no);
                            tempNo = "AVG";
                            break;
                        default:
                            tempString = "";
                            tempNo = "";
                            break;
                    }

                    getLayoutInflater().inflate(R.layout.tablerow_main,
                            vgTL_Main[iCount]);
                    TextView[] tr = new TextView[13];
                    int iCountTemp = vgTL_Main[iCount].getChildCount();
                    TableRow row = (TableRow) vgTL_Main[iCount].getChildAt(
                            iCountTemp - 1);

                    tr[1] = (TextView) row.getChildAt(int_IndexNo);
                    tr[1].setText(tempNo);
                    // For each summary row the collapsed row's number cell holds the fixed
                    // three-letter label, whatever label that row shows.
                    setNolapdummy_Kind(iCount, "Wst");

                    tr[5] = (TextView) row.getChildAt(int_IndexTime1);
                    tr[5].setText(tempString);

                    tr[7] = (TextView) row.getChildAt(int_IndexTime2);
                    tr[7].setText("");

                    tr[9] = (TextView) row.getChildAt(int_IndexTime3);
                    tr[9].setText("");

                    tr[11] = (TextView) row.getChildAt(int_IndexTime4);
                    tr[11].setText("");

                    tr[3] = (TextView) row.getChildAt(int_IndexName);
                    tr[0] = (TextView) row.getChildAt(int_IndexSPCol01);
                    tr[2] = (TextView) row.getChildAt(int_IndexSPCol02);
                    tr[4] = (TextView) row.getChildAt(int_IndexSPCol03);
                    tr[6] = (TextView) row.getChildAt(int_IndexSPCol04);
                    tr[8] = (TextView) row.getChildAt(int_IndexSPCol05);
                    tr[10] = (TextView) row.getChildAt(int_IndexSPCol06);
                    tr[12] = (TextView) row.getChildAt(int_IndexSPCol07);
                    setLapTextSize(tr);
                }
            }

            // The slot advances only for views that are shown.
            iCount++;
        }
    }

    /**
     * The n-th selected view's title goes to slot n, as in setDispData.
     */
    private void setTitle() {
        // Used after a title edit: only the labels change, and the tables and their rows are left
        // as they are.
        int iCount = 0;
        for (int i = 0; i < bViewTitle.length; i++) {
            if (bViewTitle[i]) tv_title[iCount++].setText(PgCommon.PgInfo.viewInfo[iViewTitleNo[i]].title);
        }
    }

    private void setMenu(Menu menu) {

        // menu_time_disp is always hidden and disabled on this screen.
        MenuItem mI1 = menu.findItem(R.id.menu_time_disp);
        mI1.setEnabled(false); // 選択不可にする
        mI1.setVisible(false); // 表示しない
        // Graph is hidden only when no view is selected; the null check covers menus that lack
        // that item.
        boolean bEND = true;
        for (int i = 0; i < bViewTitle.length; i++) {
            if (bViewTitle[i]) {
                bEND = false;
                break;
            }
        }

        if (bEND) {
            MenuItem mI2 = menu.findItem(R.id.menu_graph_disp);
            if (mI2 != null) {
                mI2.setEnabled(false); // 選択不可にする
                mI2.setVisible(false); // 表示しない
            }
        }

        // When no views were passed in, data selection and options are hidden as well.
        if (iViewCount == 0) {
            MenuItem mI3 = menu.findItem(R.id.menu_select_data);
            if (mI3 != null) {
                mI3.setEnabled(false); // 選択不可にする
                mI3.setVisible(false); // 表示しない
            }
        }

        if (iViewCount == 0) {
            MenuItem mI3 = menu.findItem(R.id.menu_option);
            if (mI3 != null) {
                mI3.setEnabled(false); // 選択不可にする
                mI3.setVisible(false); // 表示しない
            }
        }

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The context menu uses the same visibility rules as the options menu.
        setMenu(menu);

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The rules are applied each time the options menu is about to be shown, so they follow
        // the current selection.
        setMenu(menu);

        return super.onPrepareOptionsMenu(menu);

    }

    // //////////////////////////////////////////////////////////////
    // メニュー選択時
    // //////////////////////////////////////////////////////////////
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 選択したメニューのIDを取得
        int item_id = item.getItemId();

        switch (item_id) {
            case R.id.menu_select_data:
                // The dialog edits a clone, so ticking boxes does not change bViewTitle until OK
                // is pressed.
                bViewTitle_Back = null;
                if (bViewTitle != null) {
                    bViewTitle_Back = bViewTitle.clone();
                }

                AlertDialog.Builder ad = new AlertDialog.Builder(this);
                ad.setTitle(getString(R.string.menu_select_data));
                ad.setMultiChoiceItems(sViewTitle, bViewTitle_Back,
                        new DialogInterface.OnMultiChoiceClickListener() {
                            // Each tick updates the copy, and OK stays enabled only while at least
                            // one view is checked; before the first tick the button keeps its
                            // default enabled state.
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                bViewTitle_Back[which] = isChecked;

                                boolean bOK_PutButton = false;
                                for (int i1 = 0; i1 < bViewTitle_Back.length; i1++) {
                                    if (bViewTitle_Back[i1]) {
                                        bOK_PutButton = true;
                                        break;
                                    }
                                }

                                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(bOK_PutButton);
                            }

                        });
                ad.setNegativeButton("Cancel", null);
                ad.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // OK copies the choice back and counts the checked views.
                                // setLayout with that count, followed by setDispData, fills slots
                                // 0 to count-1 in list order; for example, 3 of 5 checked gives
                                // the 3-view layout.
                                if (bViewTitle_Back == null) {
                                    bViewTitle = null;
                                } else {
                                    bViewTitle = bViewTitle_Back.clone();
                                }

                                int iCount = 0;
                                for (int i1 = 0; i1 < bViewTitle.length; i1++) {
                                    if (bViewTitle[i1]) {
                                        iCount++;
                                    }
                                }

                                setLayout(iCount);

                                setDispData();
                            }
                        });
                ad.show();

                break;

            case R.id.menu_graph_disp: {
                // Passes only the selected view numbers, renumbered from 0, under the same TCount
                // and VNo<n> keys that this activity reads in onCreate.
                Intent gIntent = new Intent(this,
                        GraphActivity2.class);
                int iCount = 0;
                for (int i1 = 0; i1 < bViewTitle.length; i1++) {
                    if (bViewTitle[i1]) {
                        gIntent.putExtra("VNo" + String.valueOf(iCount), iViewTitleNo[i1]);
                        iCount++;
                    }
                }
                gIntent.putExtra("TCount", iCount);
                startActivity(gIntent);
                break;
            }

            case R.id.menu_email: {
                // The lap text goes out as a plain-text send intent through a chooser, with a
                // fixed subject.
                String data = lapsToString();
                Intent intent2 = new Intent(Intent.ACTION_SEND);
                intent2.setType("text/plain");
                intent2.putExtra(Intent.EXTRA_SUBJECT, "Lap data"); // 件名の設定
                intent2.putExtra(Intent.EXTRA_TEXT, data); // 本文の設定

                startActivity(Intent.createChooser(intent2, getString(R.string.menu_mail_laps)));
                break;
            }
            default:
                // Other items go to PgCommonMenu after the current game selection is recorded as
                // the option menu's style.
                PgCommon.PgInfo.iOptionMenuGameStyle = PgCommon.PgInfo.iGameSelect;
                PgCommonMenu.onOptionsItemSelected(this, this, item);

                break;
        }

        // Every branch, including the ones handled above, still returns the base class result.
        return super.onOptionsItemSelected(item);
    }

    // タイマー表示文字列変換
    private String convertTime(long time) {
        // A zero time is shown as the Label_timer_0 string; any other time uses the full hour
        // format.
        if (time == 0) return getString(R.string.Label_timer_0);
        return convertTime1(time, PgCommonConstants.TimeDispStyle.style_H_mm_ss_SSS);
    }

    private String convertTime1(long time, int iselect) {

        String ret = "";
        // Splits milliseconds into parts. For example, 3723456 ms gives 456 ms, 3 s, 2 min and 1
        // h, shown as 1:02:03.456 in style_H_mm_ss_SSS or as 02:03.456 in style_mm_ss_SSS, where
        // the hour is dropped.
        int t_millis = (int) (time / 1) % 1000;
        int t_second = (int) (time / 1000) % 60;
        int t_minute = (int) (time / 60000) % 60;
        // Hours are not wrapped, so a time of 25 hours shows 25 in the hour styles.
        int t_hour = (int) (time / 3600000);
        // A style not listed here returns an empty string.
        switch (iselect) {
            case PgCommonConstants.TimeDispStyle.style_H_mm_ss_SSS:
                ret = String.format("%1$01d", t_hour) + String.format(":%1$02d", t_minute) + String.format(":%1$02d", t_second) + String.format(".%1$03d", t_millis);
                break;
            case PgCommonConstants.TimeDispStyle.style_mm_ss_SSS:
                ret = String.format("%1$02d", t_minute) + String.format(":%1$02d", t_second) + String.format(".%1$03d", t_millis);
                break;
            case PgCommonConstants.TimeDispStyle.style_ss_SSS:
                ret = String.format("%1$02d", t_second) + String.format(".%1$03d", t_millis);
                break;
            case PgCommonConstants.TimeDispStyle.style_H_mm_ss:
                ret = String.format("%1$01d", t_hour) + String.format(":%1$02d", t_minute) + String.format(":%1$02d", t_second);
                break;
            case PgCommonConstants.TimeDispStyle.style_mm_ss:
                ret = String.format("%1$02d", t_minute) + String.format(":%1$02d", t_second);
                break;
        }

        return ret;
    }

    private String lapsToString() {
        // Builds one text block per shown view: its title, a tab-separated header of No and the
        // enabled time columns, one line per lap, then Bst, Wst and AVG lines when Time1 is
        // enabled.
        String ret = "";
        for (int i = 0; i < bViewTitle.length; i++) {
            if (!bViewTitle[i]) {
                continue;
            }
            ret += PgCommon.PgInfo.viewInfo[iViewTitleNo[i]].title + "\n";
            String tempString = null;
            String tempString1 = getString(R.string.TableTitle_No);
            // Each line starts from null and grows through PgCommon.getAddString, with a tab as
            // the separator.
            tempString = PgCommon.getAddString(tempString, tempString1, "\t");

            if ((PgCommon.PgInfo.lap_type_list_no_2 & 1) != 0) {
                tempString1 = getString(R.string.TableTitle_Time1);
                tempString = PgCommon.getAddString(tempString, tempString1, "\t");
            }
            if ((PgCommon.PgInfo.lap_type_list_no_2 & 2) != 0) {
                tempString1 = getString(R.string.TableTitle_Time2);
                tempString = PgCommon.getAddString(tempString, tempString1, "\t");
            }
            if ((PgCommon.PgInfo.lap_type_list_no_2 & 4) != 0) {
                tempString1 = getString(R.string.TableTitle_Time3);
                tempString = PgCommon.getAddString(tempString, tempString1, "\t");
            }
            if ((PgCommon.PgInfo.lap_type_list_no_2 & 8) != 0) {
                tempString1 = getString(R.string.TableTitle_Time4);
                tempString = PgCommon.getAddString(tempString, tempString1, "\t");
            }
            tempString = tempString + "\n";

            ret = ret + tempString;

            BigDecimal dateLapAll = BigDecimal.ZERO;
            // Lap lines read the same per-view lists and time format as the screen, but include
            // only the enabled columns.
            for (int l = 1; l < PgCommon.SWInfo.lapCount[iViewTitleNo[i]] + 1; l++) {
                tempString = null;
                tempString1 = String.valueOf(l);
                tempString = PgCommon.getAddString(tempString, tempString1, "\t");

                if ((PgCommon.PgInfo.lap_type_list_no_2 & 1) != 0) {
                    PgCommon.NSDArrayListData swLap = PgCommon.SWInfo.laps.get(iViewTitleNo[i]);
                    tempString1 = convertTime1(swLap.aLong.get(l - 1), PgCommon.PgInfo.lap_view_list_no);
                    tempString = PgCommon.getAddString(tempString, tempString1, "\t");
                    // The lap sum is built only when Time1 is enabled, which is also the only case
                    // that uses it.
                    dateLapAll = dateLapAll.add(new BigDecimal(swLap.aLong.get(l - 1)));
                }
                if ((PgCommon.PgInfo.lap_type_list_no_2 & 2) != 0) {
                    PgCommon.NSDArrayListData swSplit = PgCommon.SWInfo.splits.get(iViewTitleNo[i]);
                    tempString1 = convertTime1(swSplit.aLong.get(l - 1), PgCommon.PgInfo.lap_view_list_no);
                    tempString = PgCommon.getAddString(tempString, tempString1, "\t");
                }

                if ((PgCommon.PgInfo.lap_type_list_no_2 & 4) != 0) {
                    PgCommon.NSDArrayListData diff = PgCommon.SWInfo.BeforeDiff.get(iViewTitleNo[i]);
                    tempString1 = convertTime1(diff.aLong.get(l - 1), PgCommon.PgInfo.lap_view_list_no);
                    tempString = PgCommon.getAddString(tempString, tempString1, "\t");
                }

                if ((PgCommon.PgInfo.lap_type_list_no_2 & 8) != 0) {
                    PgCommon.NSDArrayListData topDiff = PgCommon.SWInfo.topDiff.get(iViewTitleNo[i]);
                    tempString1 = convertTime1(topDiff.aLong.get(l - 1), PgCommon.PgInfo.lap_view_list_no);
                    tempString = PgCommon.getAddString(tempString, tempString1, "\t");
                }

                tempString = tempString + "\n";

                ret = ret + tempString;
            }

            // 合計
            if ((PgCommon.PgInfo.lap_type_list_no_2 & 1) != 0) {
                // The average divides the sum by lapCount for this view, rounding toward zero;
                // with no laps it stays 0.
                int iLapCount = PgCommon.SWInfo.lapCount[iViewTitleNo[i]];
                long avg = 0;
                if (iLapCount != 0) {
                    long wDate = dateLapAll.divide(new BigDecimal(iLapCount), RoundingMode.DOWN).longValue();
                    avg = wDate;
                }

                // Three summary lines, each made of the label, a space and the formatted time.
                for (int l = 0; l < 3; l++) {
                    String tempString2 = "";
                    switch (l) {
                        case 0:
                            Long tempBstLap = PgCommon.SWInfo.bestLap[iViewTitleNo[i]];
                            tempString2 = convertTime1(tempBstLap, PgCommon.PgInfo.lap_view_list_no);
                            tempString2 = "Bst " + tempString2;
                            break;
                        case 1:
                            Long tempWorstLap = PgCommon.SWInfo.worstLap[iViewTitleNo[i]];
                            tempString2 = convertTime1(tempWorstLap, PgCommon.PgInfo.lap_view_list_no);
                            tempString2 = "Wst " + tempString2;
                            break;
                        case 2:
                            tempString2 = convertTime1(avg, PgCommon.PgInfo.lap_view_list_no);
                            tempString2 = "AVG " + tempString2;
                            break;
                        default:
                            break;
                    }
                    tempString = tempString2 + "\n";

                    ret = ret + tempString;
                }
            }
        }

        // The heading is put in front once every view has been added.
        ret = "Lap data" + "\n\n" + ret;
        return ret;

    }

}
