/*
 * Shows stopwatch lap or split times for the chosen items as a line chart, drawn into a bitmap
 * placed in an ImageView, with a list of the plotted titles beside it. onCreate reads the item
 * indexes from the intent extras "TCount" and "VNo<i>" and marks every item as shown. DrawGraph
 * runs on window focus, on return from another activity and on restart. It resets the scale
 * fields, picks the maximum and the time unit, sizes the X and Y scales, then draws the grid
 * (DrawGraph_MainLine) and the data (DrawGraph_Data). All drawing passes through the CanvasDraw
 * helpers, which take plot coordinates with the origin at the bottom left, add the margins and
 * flip Y. The selection flags survive recreation through instance state, and the menu can change
 * them through a multi-choice dialog.
 */
package jp.co.ralsafen.nsdev.multistopwatchdx;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;

/**
 * グラフ表示画面
 */
public class GraphActivity2 extends NSDEV_adViewStdActivity {

    /**
     * Plot width in pixels, set by DrawGraph to the ImageView width minus the left and right
     * margins.
     */
    int x_width;
    /**
     * Plot height in pixels, set by DrawGraph after the bottom margin may have grown for stacked X
     * labels.
     */
    int y_height;
    /**
     * 時間単位 0:指定なし 1:msec 2:sec 3:min 4:h 5:d 6:w
     */
    int int_graph_disp_time_Unit = 0;
    /**
     * Lap range of the X axis: the minimum stays 0 and the maximum is the size of SWInfo.LapsNo.
     */
    int int_min_x = 0;
    int int_max_x = 0;
    /**
     * X軸目盛の長さ
     */
    int int_OneScale_x = 0;
    /**
     * Baseline of the Y axis. DrawGraph always resets it to 0, and every grid loop starts from it.
     */
    long lng_min_y = 0;
    /**
     * Largest time in milliseconds for the current style, filled by setMaxY. It drives the unit
     * choice and the Y scale.
     */
    long lng_max_y = 0;
    /**
     * Whole pixels per unit, computed in setHeightOneScale and held at 5 or more when the units
     * are thinned.
     */
    long lng_OneScale_y = 0;
    /**
     * Y軸目盛の長さ
     */
    float OneScale_y = 0;
    /**
     * Y軸の表示数
     */
    long lng_y_MaxCount = 0;
    /**
     * Y軸長さをグラフサイズに変換する値
     * (指定のグラフサイズに収める)
     */
    float rate_y = 1;
    /**
     * Y軸目盛の長さをグラフサイズに変換する値
     * (すべての値を表示)
     */
    float OneScaleUnit_y = 1;

    /**
     * Label height in pixels added to the bottom margin when X labels would overlap. The X grid
     * also uses it, negated, to drop every other colliding label one row lower.
     */
    int int_add_Bottom_y = 0;

    private String[] sViewTitle;	//アイテムのタイトル
    private boolean[] bViewTitle;	// チェックフラグ
    /**
     * Each entry indexes PgCommon.PgInfo.viewInfo and the per-item lap, split and lapCount data in
     * PgCommon.SWInfo.
     */
    private int[] iViewTitleNo;		// アイテムのインデックスNo
    /**
     * Item count from the "TCount" extra or from saved state. At 0 the arrays stay null and
     * DrawGraph returns at once.
     */
    private int iViewCount = 0;		//アイテムのカウント

    //余白
    int x_left_margin = 10;
    /**
     * These defaults are overwritten at the start of every DrawGraph call.
     */
    int x_right_margin = 10;
    int y_top_margin = 10;
    int y_bottom_margin = 10;
    /**
     * Working copy of bViewTitle that the select-data dialog edits. It is copied back only when OK
     * is pressed, so Cancel leaves the shown selection as it was.
     */
    private boolean[] bViewTitle_Back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Layout, ad and menu settings are all placed on the activity and on _nsdev_std_info
        // before super.onCreate is called further down.
        setContentView(R.layout.graph);

        //初回の広告を表示する
        bInterstitialAd(true);
        setAdBannerAdLinearLayoutID(R.id.lladViewGraph);

        if (BuildConfig.bDEBUG) {	//デバッグ用の広告ID
            setAdDebug(true);
            setAdBannerAdID(R.string.admob_id_debug);
            setAdInterstitialAdID(R.string.admob_id_is_debug, true, true);
        } else {
            setAdBannerAdID(R.string.admob_id);
            setAdInterstitialAdID(R.string.admob_id_is, true, true);
        }
        //広告出力設定の上限値の設定
        this._setAdMaxValue(nsdev_AdCommon.NSDEV_AD_STYLE.InterstitialAd, PgCommonConstants.InterstitialAd.iOpenCount);

        //メニューID : 共通メニューID
        setAdMenuID(R.menu.menu_selectdisp);

        //メニューIDの設定
        PgCommon.setMenuId(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Sub_Ret);

        //ヘルプメニューの設定
        _nsdev_std_info._menu_help_ID = 0;
        // The help list is rebuilt with a single entry: a new NSDEV_HELP_MENU filled from the
        // selected game's entry by HelpMenuCopy, with its menu id set to R.id.menu_help.
        _nsdev_std_info.helpMenuArrayList.clear();
        nsdev_AdCommon.NSDEV_HELP_MENU helpInfo = nsdev_AdCommon.nsdevHelpMenuArrayList.get(PgCommon.PgInfo.iGameSelect);
        nsdev_AdCommon.NSDEV_HELP_MENU helpInfoL = new nsdev_AdCommon.NSDEV_HELP_MENU();
        nsdev_AdCommon.HelpMenuCopy(helpInfo,helpInfoL);
        helpInfoL._menu_ID = R.id.menu_help;
        _nsdev_std_info.helpMenuArrayList.add(helpInfoL);
        PgCommon.setHelpMenu(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Sub_Ret);

        //アプリ名
        _nsdev_std_info.tv_appname_ID = R.id.tv_appname;
        //アプリアイコン
        ImageView imageView;
        imageView = (ImageView)findViewById(R.id.imageView1);
        // The game icon is read into a 48x48 rectangle and shown in the header.
        Rect rectCal = new Rect(0, 0, 48, 48);
        int idIcon = PgCommon.getGameIconId(PgCommon.PgInfo.iGameSelect);
        Bitmap bmp = PgCommon.readBitmap(this, rectCal, idIcon);
        imageView.setImageBitmap(bmp);

        _nsdev_std_info._app_name_string_ID = R.string.app_name;
        //コピーライトの表示(R.string.copyright表示)
        _nsdev_std_info._copyright_string_ID = R.string.copyright;
        //メニューボタンのID
        _nsdev_std_info._btn_menu_ID = R.id.btn_menu;
        _nsdev_std_info._helpActivity = HelpActivity.class;

        super.onCreate(savedInstanceState);

        //表示中のグラフ画面数を加算
        PgCommon.int_graph_disp_Count++;

        // 遷移先でデータ（表示データ）を取得する
        Intent intent = getIntent();
        // A count of 0 shows a message and leaves the arrays null. DrawGraph then returns early
        // and setMenu hides the data menus.
        iViewCount = intent.getIntExtra("TCount", 0);
        if (iViewCount != 0) {
            sViewTitle = new String[iViewCount];
            bViewTitle = new boolean[iViewCount];
            iViewTitleNo = new int[iViewCount];
            for (int i = 0; i < sViewTitle.length; i++) {
                // Each "VNo<i>" extra is an index into viewInfo. Every item starts checked.
                iViewTitleNo[i] = intent.getIntExtra("VNo"+String.valueOf(i), 0);
                bViewTitle[i] = true;
                sViewTitle[i] = PgCommon.PgInfo.viewInfo[iViewTitleNo[i]].title;
            }
        }else {
            PgCommon.MsgBox(this, "Data not found.");
        }


        PgCommon.int_DispActivityStyle = 4;

        TextView tv;
        tv = (TextView)findViewById(R.id.txt_vertical_unit);
        tv.setText(getString(R.string.graph_vertical_unit)+":");
        tv = (TextView)findViewById(R.id.txt_horizontal_unit);
        tv.setText(getString(R.string.graph_horizontal_unit)+":");
        tv = (TextView)findViewById(R.id.txt_data_style);
        tv.setText(getString(R.string.graph_time_style)+":");

        //全画面表示
        nsdev_view.setFullScreen(this, PgCommon.PgInfo.bFullScreen);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        //全画面表示(タイトルバーを隠す)
        nsdev_view.setFullScreen(this, PgCommon.PgInfo.bFullScreen);
        // Redrawn here because the ImageView sizes used by DrawGraph are known once the window is
        // laid out.
        DrawGraph();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //全画面表示(タイトルバーを隠す)
        nsdev_view.setFullScreen(this, PgCommon.PgInfo.bFullScreen);
        // Redraws after returning from another screen, such as options that may change the style
        // or the unit.
        DrawGraph();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        //表示中のグラフ画面数を減算
        PgCommon.int_graph_disp_Count--;

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //全画面表示(タイトルバーを隠す)
        nsdev_view.setFullScreen(this, PgCommon.PgInfo.bFullScreen);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Redraws when the activity comes back to the foreground.
        DrawGraph();
    }

    /**
     * グラフ表示
     */
    public void DrawGraph() {
        // No items means null arrays, so nothing below may run.
        if (iViewCount == 0) return;
        ImageView imageView;

        //描画するImageViewの指定
        imageView = (ImageView)findViewById(R.id.graphview);

        //datainfo
        LinearLayout ll_datainfo = (LinearLayout)findViewById(R.id.ll_datainfo);
        int datainfo_Height = ll_datainfo.getHeight();

        //タイトル一覧のリストを作成
        ArrayList<InflaterGraphData> pData = new ArrayList<InflaterGraphData>();//リストを作成する
        InflaterGraphData ifgd;
        // Only checked items go into the title list. setNo stores the position in this activity's
        // arrays, not the viewInfo index.
        for (int i = 0; i < bViewTitle.length; i++) {
            if (bViewTitle[i]) {
                ifgd = new InflaterGraphData();
                ifgd.setNo(i);
                ifgd.setTitle(PgCommon.PgInfo.viewInfo[iViewTitleNo[i]].title);
                ifgd.setBkColor(PgCommon.PgInfo.viewInfo[iViewTitleNo[i]].title_color);
                pData.add(ifgd);//リストに追加する
            }
        }
        InflaterGraphListAdapter mAdapter = new InflaterGraphListAdapter(this, pData);
        ListView lv = (ListView)findViewById(R.id.lv_Title);
        lv.setChoiceMode(ListView.CHOICE_MODE_NONE);
        lv.setAdapter(mAdapter);

        // With no laps the title list is already refreshed, but the old bitmap is left in place
        // and no grid is drawn.
        int_min_x = 0;
        //グラフ表示するLAP
        int_max_x = PgCommon.SWInfo.LapsNo.size();
        if (int_max_x == 0) return;

        // setHeightOneScale changes rate_y and the other scale fields, so each draw starts again
        // from the same values.
        int_OneScale_x = 0;
        lng_min_y = 0;
        lng_max_y = 0;
        lng_OneScale_y = 0;
        OneScale_y = 0;
        lng_y_MaxCount = 0;
        rate_y = 1;
        OneScaleUnit_y = 1;
        int_add_Bottom_y = 0;

        // The order matters: setGrashDispTimeUnit's automatic choice reads lng_max_y, and
        // setHeightOneScale needs both values and y_height.
        setMaxY();

        setGrashDispTimeUnit();

        // The margins are reset on every draw because the overlap check below may enlarge
        // y_bottom_margin. Without the reset it would grow on each redraw.
        x_left_margin = 50;
        x_right_margin = 50;
        y_top_margin = 30;
        y_bottom_margin = 30;

        x_width = imageView.getWidth();
        x_width = x_width - (x_left_margin + x_right_margin);

        // Pixels per lap, from integer division. For example, a 600 px plot and 8 laps give 75.
        // With more laps than pixels it stays 1, as the tick code divides by it.
        int_OneScale_x = Math.max(1, (int)Math.floor(x_width / (int_max_x - int_min_x)));

        {
            Paint f_pt = new Paint();
            f_pt.setTextSize(20);

            //縁取り文字の指定
            f_pt.setStrokeWidth(0);
            f_pt.setColor(Color.WHITE);
            f_pt.setStyle(Paint.Style.STROKE);

            int counter = 0;
            int oldx = 0;

            //目盛の文字が重なる場合は下側の余白を文字の高さ分広げる
            for (int x = int_min_x; x <= x_width;) {
                // Places labels 0, 1, 2 … at each tick. If the previous label's right edge (oldx)
                // passes the next tick, for example a 12 px label with 10 px ticks, the bottom
                // margin grows once by the font's top-to-bottom height plus 2.
                if (oldx > x) {
                    int_add_Bottom_y = (int)Math.ceil(Math.abs(f_pt.getFontMetrics().top) + Math.abs(f_pt.getFontMetrics().bottom));
                    y_bottom_margin = y_bottom_margin + int_add_Bottom_y + 2;
                    break;
                }
                oldx = x + (int)f_pt.measureText(String.valueOf(counter));

                //int_OneScale_xを加算した座標値
                x += int_OneScale_x;
                counter++;
            }
        }

        // The height is taken after the margin change so that the Y scale fits the space that is
        // really left.
        y_height = imageView.getHeight();
        y_height = y_height - (y_top_margin + y_bottom_margin);

        // Sets lng_y_MaxCount and OneScale_y, which both drawing passes use.
        setHeightOneScale();

        //ここで「img」のサイズは「ImageView」のサイズ
        final Bitmap img;
        // API 29 and above get an ARGB_8888 bitmap. Older versions use the 4444 helper, which
        // returns null if the allocation fails.
        if(Build.VERSION.SDK_INT >= 29){
            img = Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(),Bitmap.Config.ARGB_8888);
        }else{
            img = createBitmap_ARGB_4444(imageView.getWidth(), imageView.getHeight());
        }

        //Canvasの実態を作成
        Canvas canvas2 = new Canvas(img);
        //格子の表示
        DrawGraph_MainLine(canvas2);

        //グラフの表示
        DrawGraph_Data(canvas2);

        imageView.setImageBitmap(img);
    }
    //ARGB_4444でBitmapを作成(失敗時はnull)
    private static Bitmap createBitmap_ARGB_4444(int width, int height) {
        // Both OutOfMemoryError and any Exception are caught, and the method then returns null.
        Bitmap bm = null;
        try {
            bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        } catch(OutOfMemoryError e) {
        } catch(Exception e) {
        }
        return bm;
    }

    /**
     * グラフメイン表示
     *
     * @param canvas
     */
    private void DrawGraph_MainLine(Canvas canvas) {
        // Draws the X grid and labels, then the Y grid and labels, then sets the unit texts. Each
        // axis first measures its label spacing and, when that spacing is under 10 px and there
        // are too many labels, switches to a coarser step (display_mode 1).
        Paint paint;

        paint = new Paint();
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);

        Paint f_pt = new Paint();
        f_pt.setTextSize(20);

        //縁取り文字の指定
        f_pt.setStrokeWidth(0);
        f_pt.setColor(Color.WHITE);
        f_pt.setStyle(Paint.Style.STROKE);

        //補助線
        Paint paint_sub = new Paint();
        paint_sub.setColor(Color.GRAY);
        paint_sub.setStrokeWidth(0);
        paint_sub.setStyle(Paint.Style.STROKE);

        //直前の目盛の座標
        int txt_start_x = 0;
        //最大値
        int txt_max_x = x_width;
        //表示単位にするなら「1」
        int display_mode = 0;
        //目盛の間隔
        int cnt_width = 0;

        // The loop runs two iterations, so cnt_width becomes one tick spacing, for example 75. If
        // x_width is less than one spacing, it exits after the first and cnt_width stays 0.
        int i = 0;
        for (int x = int_min_x; x <= x_width;) {
            if (i == 1) {
                cnt_width = x - txt_start_x;
                break;
            }
            txt_start_x = x;

            //int_OneScale_xを加算した座標値
            x += int_OneScale_x;
            i++;
        }
        //X軸に何個表示しているかの確認
        int x_DrawCount = (int)Math.floor((txt_max_x - int_min_x) / int_OneScale_x);
        //目盛の候補値
        float res_OneCount = 0f;
        //ラベル値への換算値
        float res_OneScale = 1f;
        //実際に表示する目盛の間隔
        float times_res = 0f;

        // Thinning happens only when the ticks are under 10 px apart and more than 18 of them fit.
        if (cnt_width < 10) {
            if (x_DrawCount > 18) {
                //数字より文字が多く重なっている場合の計算
                for (int j = 18; j > 0; j--) {
                    // Tries 18 labels, then fewer, and keeps the first pixel step wider than one
                    // tick, rounded down to 1000s, 100s or 10s. For example, a width of 900 with 3
                    // px ticks (300 laps) gives 900 / 18 = 50, which stays 50.
                    res_OneCount = (txt_max_x - int_min_x) / j;
                    if (res_OneCount > int_OneScale_x) {
                        if (res_OneCount > 1000f) {
                            res_OneCount = (float)Math.floor(res_OneCount / 1000) * 1000;
                        } else if (res_OneCount > 100f) {
                            res_OneCount = (float)Math.floor(res_OneCount / 100) * 100;
                        } else if (res_OneCount > 10f) {
                            res_OneCount = (float)Math.floor(res_OneCount / 10) * 10;
                        } else {
                            res_OneCount = (float)Math.floor(res_OneCount);
                        }
                        //表示単位にするなら「1」
                        display_mode = 1;
                        break;
                    }
                }

                //int_OneScale_xの拡大率
                res_OneScale = Math.max(1, (txt_max_x - int_min_x) / (int_max_x - int_min_x));

                times_res = res_OneCount;
                // Snaps the step to the next multiple of 10 laps that is wider than res_OneCount.
                // With scale 3 and 50, j=1 gives 30 (not wider) and j=2 gives 60, so labels fall
                // every 60 px and read 0, 20, 40 …
                for (int j = 1; j < 10 * 10; j++) {
                    if (j * 10 * res_OneScale > res_OneCount) {
                        times_res = j * 10 * res_OneScale;
                        break;
                    }
                }
            }
        }

        {
            //文字幅不足
            if (display_mode == 1) {

                i = 0;
                int oldx = 0;
                int float_mode = 0;
                for (int x = int_min_x; x <= x_width;) {

                    // Draws vertical lines at thinned steps, each labelled with its lap number, x
                    // / res_OneScale rounded down.
                    CanvasDrawLine(canvas, x, lng_min_y, x, y_height, paint);

                    //文字が重なる場合は一段下げる(連続しては下げない)
                    int offset_y = 0;
                    // A label that would collide with the previous one is shifted down by one text
                    // row. float_mode stops two labels in a row from being shifted.
                    if (oldx > x && float_mode == 0) {
                        offset_y = -int_add_Bottom_y;
                        float_mode = 1;
                    } else {
                        float_mode = 0;
                    }
                    // Align 2 centres the text on x with its top at the baseline, so the labels
                    // sit in the bottom margin under the plot.
                    CanvasDrawText(canvas, String.valueOf((int)Math.floor(x / res_OneScale)), x, (lng_min_y + offset_y), f_pt, 2);
                    oldx = x + (int)f_pt.measureText(String.valueOf(i));

                    x = (int)(x + times_res);
                    i++;
                }
            }
            //文字幅OK
            else
            {
                i = 0;
                int oldx = 0;
                int float_mode = 0;
                // Unthinned case: one line per lap tick, labelled with the tick counter starting
                // at 0.
                for (int x = int_min_x; x <= x_width;) {

                    CanvasDrawLine(canvas, x, lng_min_y, x, y_height, paint);

                    //文字が重なる場合は一段下げる(連続しては下げない)
                    int offset_y = 0;
                    if (oldx > x && float_mode == 0) {
                        offset_y = -int_add_Bottom_y;
                        float_mode = 1;
                    } else {
                        float_mode = 0;
                    }
                    CanvasDrawText(canvas, String.valueOf(i), x, (lng_min_y + offset_y), f_pt, 2);
                    oldx = x + (int)f_pt.measureText(String.valueOf(i));

                    x += int_OneScale_x;
                    i++;
                }
            }
        }

        // Dry run of the Y grid rule used below: a tick counts when the count is a multiple of 5,
        // when it is more than 5 px above the last counted tick, or when it is the top tick.
        // res_y_MaxCount ends as the pixel height of the first tick that counts after the
        // baseline.
        float txt_start_y = lng_min_y;
        float txt_max_y = y_height;
        float res_y_MaxCount = 0f;
        int cntLbl_y = 0;

        for (float y = lng_min_y; y <= txt_max_y; ) {

            //「5」個ごと
            if (cntLbl_y % 5 == 0) {

                // Only reachable for a count that is a multiple of 5, so this test never passes
                // here. The else branch below records the gap.
                if (cntLbl_y == 1) {
                    //文字高さ
                    res_y_MaxCount = y - txt_start_y;
                }
                cntLbl_y++;
                txt_start_y = y;
            }
            else {
                int squ_check = 0;

                //次の座標で範囲外
                if ((y + OneScale_y) > txt_max_y) {
                    squ_check = 1;
                }

                if (((y - txt_start_y) > 5f) ||
                        (squ_check == 1)
                        ) {
                    if (cntLbl_y == 1) {
                        //文字高さ
                        res_y_MaxCount = y - txt_start_y;
                    }
                    cntLbl_y++;
                    txt_start_y = y;
                }
            }

            y += OneScale_y;
        }

        //Y軸の表示単位
        display_mode = 0;
        // Thinning happens when the first gap is under 10 px and more than 10 ticks count.
        if (res_y_MaxCount < 10) {
            if (cntLbl_y > 10) {
                //数字より文字が多く重なっている場合の計算
                for (int j = 10; j > 0; j--) {
                    // The pixel step for j labels comes from long division. It is converted to
                    // units, rounded down to 1000s/100s/10s, turned back to pixels, rounded again,
                    // and turned back to units. Example: height 500 and 2 px per unit give 50 px →
                    // 25 units → 20 → 40 px → 40 → 20 units.
                    times_res = (y_height - lng_min_y) / j;
                    if (times_res > OneScale_y) {
                        res_OneCount = (times_res / OneScale_y);
                        if (res_OneCount > 1000f) {
                            res_OneCount = (float)Math.floor(res_OneCount / 1000) * 1000;
                        } else if (res_OneCount > 100f) {
                            res_OneCount = (float)Math.floor(res_OneCount / 100) * 100;
                        } else if (res_OneCount > 10f) {
                            res_OneCount = (float)Math.floor(res_OneCount / 10) * 10;
                        } else {
                            res_OneCount = (float)Math.floor(res_OneCount);
                        }
                        //目盛数から実際の表示用の値に
                        res_OneCount = res_OneCount * OneScale_y;
                        if (res_OneCount > 1000f) {
                            times_res = (float)Math.floor(res_OneCount / 1000) * 1000;
                        } else if (res_OneCount > 100f) {
                            times_res = (float)Math.floor(res_OneCount / 100) * 100;
                        } else if (res_OneCount > 10f) {
                            times_res = (float)Math.floor(res_OneCount / 10) * 10;
                        } else {
                            times_res = (float)Math.floor(res_OneCount);
                        }
                        res_OneCount = times_res / OneScale_y;

                        // Steps under 5 units become 5. Otherwise the step becomes the next
                        // multiple of 10 above the value: 20 becomes 30, giving 60 px at 2 px per
                        // unit.
                        if (res_OneCount < 5) {
                            times_res = OneScale_y * 5;
                        } else {
                            for (int k = 1; k < 10 * 10; k++) {
                                if (res_OneCount < 10 * k) {
                                    times_res = OneScale_y * (10 * k);
                                    break;
                                }
                            }
                        }
                        //表示単位にするなら「1」
                        display_mode = 1;
                        //実際に表示する値(目盛の間隔)
                        res_y_MaxCount = times_res;
                        break;
                    }
                }
            }
        }

        if (display_mode == 0) {
            i = 0;
            // cntLbl_y is the unit value of the current tick and rises every step. i counts drawn
            // lines, so every fifth drawn line is a major line with labels on both sides.
            float oldy = lng_min_y;
            cntLbl_y = 0;

            for (float y = lng_min_y; y <= txt_max_y; ) {
                //「5」本ごとに大グリッド
                if (i % 5 == 0) {
                    //Y軸線を引く(大グリッド)
                    CanvasDrawLine(canvas, 0, y, x_width, y, paint);
                    // Align 1 ends the text at the plot's left edge and align 0 starts it at the
                    // right edge. Both are centred vertically on the line.
                    CanvasDrawText(canvas, String.valueOf(cntLbl_y), 0, y, f_pt, 1);
                    CanvasDrawText(canvas, String.valueOf(cntLbl_y), x_width, y, f_pt, 0);
                    i++;

                    oldy = y;
                } else {
                    int squ_check = 0;
                    //次の座標で範囲外
                    if ((y + OneScale_y) > txt_max_y) {
                        squ_check = 1;
                    }

                    if (((y - oldy) > 5) ||
                            (squ_check == 1)
                            ) {
                        CanvasDrawLine(canvas, 0, y, x_width, y, paint_sub);
                        //少なすぎないように調整
                        if ((lng_y_MaxCount <= 5) ||
                                //最大値の場合は表示
                                (cntLbl_y == lng_y_MaxCount) ||
                                //一番上
                                (squ_check == 1)
                                ) {
                            CanvasDrawText(canvas, String.valueOf(cntLbl_y), 0, y, f_pt, 1);
                            CanvasDrawText(canvas, String.valueOf(cntLbl_y), x_width, y, f_pt, 0);
                        }

                        i++;

                        oldy = y;
                    }
                }

                y += OneScale_y;
                cntLbl_y++;
            }

        } else if (display_mode == 1) {

            //目盛の数
            int cntGrid_y = (int)((y_height - lng_min_y) / res_y_MaxCount);
            // Thinned case: steps are res_y_MaxCount pixels, and labels are worked out back from
            // pixels to units.
            float oldy = lng_min_y;
            int intY = 0;
            i = 0;
            for (float y = lng_min_y; y <= txt_max_y; ) {
                //「5」本ごとに大グリッド
                if (intY % 5 == 0) {
                    //Y軸線を引く(大グリッド)
                    CanvasDrawLine(canvas, 0, y, x_width, y, paint);

                    // The tiny nudge keeps float error from flooring an exact value one lower. For
                    // example, 59.99998 / 2 would give 29 instead of 30.
                    int int_y = (int) Math.floor(y / OneScale_y + 0.0001);

                    CanvasDrawText(canvas, String.valueOf(int_y), 0, y, f_pt, 1);
                    CanvasDrawText(canvas, String.valueOf(int_y), x_width, y, f_pt, 0);
                    intY++;

                    oldy = y;
                } else {
                    int squ_check = 0;
                    //次の座標で範囲外
                    if ((y + OneScale_y) > txt_max_y) {
                        squ_check = 1;
                    }

                    if (((y - oldy) > 5) ||
                            (squ_check == 1)
                            ) {
                        CanvasDrawLine(canvas, 0, y, x_width, y, paint_sub);
                        //少なすぎないように調整
                        if ((cntGrid_y <= 5) ||
                                //最大値の場合は表示
                                (i == lng_y_MaxCount) ||
                                //一番上
                                (squ_check == 1)
                                ) {
                            int int_y = (int) Math.floor(y / OneScale_y + 0.0001);

                            CanvasDrawText(canvas, String.valueOf(int_y), 0, y, f_pt, 1);
                            CanvasDrawText(canvas, String.valueOf(int_y), x_width, y, f_pt, 0);
                        }
                        intY++;

                        oldy = y;
                    }
                }

                y += res_y_MaxCount;
                i++;
            }
        }

        {
            String title;
            title = null;
            // Automatic selection always yields 1 to 6, so case 0 is only reached if that stored
            // setting holds 0.
            switch (int_graph_disp_time_Unit) {
                case 0:
                    break;
                case 1:
                    title = getString(R.string.graph_v_unit_Millisecond);
                    break;
                case 2:
                    title = getString(R.string.graph_v_unit_Second);
                    break;
                case 3:
                    title = getString(R.string.graph_v_unit_Minute);
                    break;
                case 4:
                    title = getString(R.string.graph_v_unit_Hour);
                    break;
                case 5:
                    title = getString(R.string.graph_v_unit_Day);
                    break;
                case 6:
                    title = getString(R.string.graph_v_unit_Week);
                    break;
            }

            title = getString(R.string.graph_vertical_unit) + ":" + title;

            TextView tv;
            tv = (TextView)findViewById(R.id.txt_vertical_unit);
            tv.setText(title);

            title = getString(R.string.graph_horizontal_unit) + ":" + getString(R.string.graph_h_unit_Lap);

            tv = (TextView)findViewById(R.id.txt_horizontal_unit);
            tv.setText(title);

            tv = (TextView)findViewById(R.id.txt_data_style);
            title = getString(R.string.graph_time_style) + ":" ;

            // Style 0 plots lap times and style 1 plots split times, matching setMaxY and
            // DrawGraph_Data.
            switch (PgCommon.PgInfo.graph_disp_time_style) {
                case 0:
                    title = title + getString(R.string.TableTitle_Time1);
                    break;
                case 1:
                    title = title + getString(R.string.TableTitle_Time2);
                    break;
            }
            tv.setText(title);

        }
    }

    /**
     * データ表示
     */
    private void DrawGraph_Data(Canvas canvas) {
        // For each checked item, plots lap n at x = n × int_OneScale_x. Its y is the time in the
        // current unit times OneScale_y. For example, 12,500 ms in seconds with 4 px per unit
        // gives 50 px.
        Paint res_paint;

        long oldx = 0;
        long oldy = 0;
        for (int i = 0; i < bViewTitle.length; i++) {
            if (!bViewTitle[i]) continue;

            res_paint = new Paint();
            res_paint.setStrokeWidth(2);
            res_paint.setStyle(Paint.Style.STROKE);
            res_paint.setColor(PgCommon.PgInfo.viewInfo[iViewTitleNo[i]].title_color);

            // Each series starts again from the origin. Style 1 draws its first segment from
            // (0,0), while style 0 skips that segment.
            oldx = 0;
            oldy = 0;
            long long_time = 0;
            // Runs from lap 1 through lapCount inclusive, so the lists are read at cntLap-1.
            for (int cntLap = 1; cntLap < PgCommon.SWInfo.lapCount[iViewTitleNo[i]] + 1 ; cntLap++) {
                //int_OneScale_xを加算した座標値
                long x = int_OneScale_x * cntLap;

                switch (PgCommon.PgInfo.graph_disp_time_style) {
                    case 0:
                        long_time = PgCommon.SWInfo.laps.get(iViewTitleNo[i]).aLong.get(cntLap-1);
                        break;
                    case 1:
                        long_time = PgCommon.SWInfo.splits.get(iViewTitleNo[i]).aLong.get(cntLap-1);
                        break;
                }
                long_time = (long)(getUnitDobleValue(int_graph_disp_time_Unit, long_time) * OneScale_y);
                long y = long_time;

                boolean iLine;
                switch (PgCommon.PgInfo.graph_disp_time_style) {
                    case 0:
                        // 1ラップ目の場合は一点だけの描画
                        iLine = true;
                        // For laps, the first point is not joined to the origin. It is drawn as a
                        // lone dot only when the item has exactly one lap, and later laps connect
                        // from it.
                        if (cntLap == 1) {
                            if (PgCommon.SWInfo.lapCount[iViewTitleNo[i]] == 1) {
                                CanvasDrawCircle(canvas, x, (float) y, 2, res_paint);
                            }
                            iLine = false;
                        }
                        break;
                    default:
                        iLine = true;
                        break;
                }

                if (iLine) {
                    CanvasDrawLine(canvas, oldx, oldy, x, y, res_paint);
                    CanvasDrawCircle(canvas, x, (float)y, 2, res_paint);
                }
                oldx = x;
                oldy = y;

            }
        }

    }

    /**
     * Canvas表示(線)
     */
    public void CanvasDrawLine(Canvas canvas, float start_x, float start_y, float stop_x, float stop_y, Paint paint) {
        // Turns plot coordinates into bitmap pixels: x moves right by the left margin and y is
        // flipped. Plot y 0 lands at y_height + top margin (the bottom edge), and y_height lands
        // at the top margin.
        canvas.drawLine(start_x+x_left_margin, y_height+y_top_margin-start_y, stop_x+x_left_margin, y_height+y_top_margin-stop_y, paint);
    }

    /**
     * Canvas表示(点)
     */
    public void CanvasDrawCircle(Canvas canvas, float cx, float cy, float radius, Paint paint) {
        // Uses the same margin shift and Y flip as CanvasDrawLine. The radius is in raw pixels.
        canvas.drawCircle(cx+x_left_margin, y_height+y_top_margin-cy, radius, paint);
    }

    /**
     * Canvas表示(文字列)縁取り部
     */
    public void CanvasDrawText(Canvas canvas, String text, float x, float y, Paint paint, int align, int cr_color) {
        //輪郭線(内部に文字色以外の色を使う場合)
        Paint paintTxt = new Paint(paint);
        // Draws outlined text in two passes: first a 2 px stroke in cr_color, then a fill in the
        // paint's own colour on top of it.
        paintTxt.setStrokeWidth(2);
        paintTxt.setColor(cr_color);
        paintTxt.setStyle(Paint.Style.STROKE);

        //縁取り用の文字列
        CanvasDrawText(canvas, text, x, y, paintTxt, align);

        //実際の文字列
        paintTxt = new Paint(paint);
        paintTxt.setStrokeWidth(0);
        paintTxt.setStyle(Paint.Style.FILL);

        CanvasDrawText(canvas, text, x, y, paintTxt, align);
    }

    /**
     * Canvas表示(文字列)
     */
    public void CanvasDrawText(Canvas canvas, String text, float x, float y, Paint paint, int align) {

        // Converts coordinates as CanvasDrawLine does. Cases 0 and 1 centre the text vertically on
        // y, where ascent is negative. Cases 2, 5 and 7 put the text top at y, and cases 3, 4 and
        // 6 put its bottom at y. Any other align value draws nothing.
        switch (align) {
            case 0:
                //X軸左
                canvas.drawText(text, x+x_left_margin, y_height+y_top_margin-y - ((paint.getFontMetrics().ascent + paint.getFontMetrics().descent)/2), paint);
                break;
            case 1:
                //X軸右
                canvas.drawText(text, x+x_left_margin - paint.measureText(text), y_height+y_top_margin-y - ((paint.getFontMetrics().ascent + paint.getFontMetrics().descent)/2), paint);
                break;
            case 2:
                //X軸中心
                canvas.drawText(text, x+x_left_margin - (paint.measureText(text)/2), y_height+y_top_margin-y-(paint.getFontMetrics().top), paint);
                break;
            case 3:
                //X軸中心(下揃え用)
                canvas.drawText(text, x+x_left_margin - (paint.measureText(text)/2), y_height+y_top_margin-y-(paint.getFontMetrics().bottom), paint);
                break;
            case 4:
                //X軸左(下揃え用)
                canvas.drawText(text, x+x_left_margin, y_height+y_top_margin-y-(paint.getFontMetrics().bottom), paint);
                break;
            case 5:
                //X軸左
                canvas.drawText(text, x+x_left_margin, y_height+y_top_margin-y-(paint.getFontMetrics().top), paint);
                break;
            case 6:
                //X軸右(下揃え用)
                canvas.drawText(text, x+x_left_margin - paint.measureText(text), y_height+y_top_margin-y-(paint.getFontMetrics().bottom), paint);
                break;
            case 7:
                //X軸右
                canvas.drawText(text, x+x_left_margin - paint.measureText(text), y_height+y_top_margin-y-(paint.getFontMetrics().top), paint);
                break;
        }

    }

    /**
     * Sets the number of Y units and the pixels per unit. Example: a maximum of 9,400 ms in
     * seconds gives 9, one more unit makes 10, and a 500 px plot gives OneScale_y = 50.
     */
    private void setHeightOneScale() {
        //Y軸の大きさ設定

        //値の大きさ(表示単位に換算した最大値)
        lng_y_MaxCount = getUnitValue(int_graph_disp_time_Unit, lng_max_y);

        //最大値より一目盛り分多く表示する
        lng_y_MaxCount = lng_y_MaxCount + 1;

        //Y軸目盛の長さ
        OneScale_y = (float)(y_height / (lng_y_MaxCount / rate_y));
        // The divisor is a float (long count / float rate), so the pixel size keeps its fraction
        // before the floor.
        lng_OneScale_y = (long)(+Math.floor(y_height / (lng_y_MaxCount / rate_y)));

        // At 5 px or less per unit, rate_y becomes count / (height / 5) by long division. For 1000
        // units in 500 px that is 1000 / 100 = 10, giving 5 px. OneScale_y was set before this and
        // keeps the unthinned size.
        if (lng_OneScale_y <= 5) {
            //目盛が狭すぎる場合は間引く割合を求めて再計算
            lng_OneScale_y = (long)(Math.floor(y_height / (lng_y_MaxCount / (rate_y = lng_y_MaxCount / (y_height /  5)))));
            if (lng_OneScale_y < 5) {
                //5目盛
                lng_OneScale_y = 5;
            }
        }
        //Y軸目盛の長さをグラフサイズに変換する値
        OneScaleUnit_y = 1;
        if (y_height < (lng_OneScale_y * lng_y_MaxCount)) {
            // Integer division happens before the ceil. For example, 5 × 1000 / 500 gives 10.
            OneScaleUnit_y = (float)Math.ceil((lng_OneScale_y * lng_y_MaxCount) / y_height);
        }
    }

    /**
     * GET単位Unit
     * @return unit
     */
    private long getUnitValue(int iUnit, long lng_value) {
        // Converts milliseconds to whole units by long division, so the floor changes nothing. For
        // example, 125,000 ms as minutes gives 2. Unit 0 or an unknown unit returns 0.
        long res = 0;
        switch (iUnit) {
            case 0:
                break;
            case 1:
                //ミリ秒
                res = lng_value;
                break;
            case 2:
                //秒
                res = (long)Math.floor(lng_value / 1000);
                break;
            case 3:
                //分
                res = (long)Math.floor(lng_value / (1000 * 60));
                break;
            case 4:
                //時
                res = (long)Math.floor(lng_value / (1000 * 60 * 60));
                break;
            case 5:
                //日
                res = (long)Math.floor(lng_value / (1000 * 60 * 60 * 24));
                break;
            case 6:
                //週
                res = (long)Math.floor(lng_value / (1000 * 60 * 60 * 24 * 7));
                break;
        }
        return res;
    }

    private double getUnitDobleValue(int iUnit, long lng_value) {
        // Fractional form of getUnitValue, used for plotting. Unit 0 or an unknown unit returns 0,
        // which puts points on the baseline.
        double res = 0;
        switch (iUnit) {
            case 1:
                //ミリ秒
                res = lng_value;
                break;
            case 2:
                //秒
                res = (double)lng_value / (double)1000;
                break;
            case 3:
                //分
                res = (double)lng_value / (double)(1000 * 60);
                break;
            case 4:
                //時
                res = (double)lng_value / (double)(1000 * 60 * 60);
                break;
            case 5:
                //日
                res = (double)lng_value / (double)(1000 * 60 * 60 * 24);
                break;
            case 6:
                //週
                res = (double)lng_value / (double)(1000 * 60 * 60 * 24 * 7);
                break;
        }
        return res;
    }

    private void setMaxY() {
        // Any other style leaves the value DrawGraph reset, 0.
        switch (PgCommon.PgInfo.graph_disp_time_style) {
            case 0:
                lng_max_y = PgCommon.PgInfo.max_lapTime;
                break;
            case 1:
                lng_max_y = PgCommon.PgInfo.max_splitsTime;
                break;
        }

    }

    /**
     * A unit stored in PgCommon.PgInfo is used as it is. Otherwise the maximum is divided step by
     * step into larger units, and the first step that reaches 0 picks the unit before it. For
     * example, 45,000 ms → 45 s → 45/60 = 0, so seconds (2) is chosen. A maximum of 0 picks
     * milliseconds.
     */
    private void setGrashDispTimeUnit() {
        int_graph_disp_time_Unit = 0;

        if (PgCommon.PgInfo.graph_disp_time_Unit != 0) {
            int_graph_disp_time_Unit = PgCommon.PgInfo.graph_disp_time_Unit;
            return;
        }

        long  tmp = lng_max_y;

        //最大値が1未満になる単位を探す
        for (int i = 1; i < 7; i++) {
            switch (i) {
                case 1:
                    //ミリ秒
                    tmp = tmp / 1000;
                    break;
                case 2:
                    //秒
                    tmp = tmp / 60;
                    break;
                case 3:
                    //分
                    tmp = tmp / 60;
                    break;
                case 4:
                    //時
                    tmp = tmp / 24;
                    break;
                case 5:
                    //日
                    tmp = tmp / 7;
                    break;
                case 6:
                    //週
                    int_graph_disp_time_Unit = i;
                    break;
            }
            if (tmp < 1) {
                int_graph_disp_time_Unit = i;
                break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Keys carry the open-graph count as three digits, such as "Graph_VCount001".
        // onRestoreInstanceState builds the same suffix from the count at that time, so the count
        // must match the value at save time.
        super.onSaveInstanceState(savedInstanceState);
        String sKeySuffix;

        sKeySuffix = String.format("%03d",PgCommon.int_graph_disp_Count);

        //表示画面のタイトル数
        savedInstanceState.putInt("Graph_VCount"+sKeySuffix, iViewCount);

        if (iViewCount == 0) return;

        //タイトルID
        String str = null;
        // Item indexes are stored as a comma-joined string such as "3,0,5", in array order.
        for (int i = 0; i < iViewTitleNo.length; i++) {
            if (i == 0){
                str = String.valueOf(iViewTitleNo[i]);
            } else {
                str = str + "," + String.valueOf(iViewTitleNo[i]);
            }
        }
        savedInstanceState.putString("Graph_VTNo"+sKeySuffix, str);
        //ViewNo(チェック有無ON/OFF)
        str = null;
        // Flags are stored as "1" or "0" in the same order, for example "1,0,1".
        for (int i = 0; i < bViewTitle.length; i++) {
            String b = "1";
            if (!bViewTitle[i]) {
                b = "0";
            }
            if (i == 0){
                str = b;
            } else {
                str = str + "," + b;
            }
        }
        savedInstanceState.putString("Graph_VNo"+sKeySuffix, str);
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String sKeySuffix;

        sKeySuffix = String.format("%03d",PgCommon.int_graph_disp_Count);

        // Runs after onCreate and replaces the arrays built from the intent with the saved ones.
        iViewCount = savedInstanceState.getInt("Graph_VCount"+sKeySuffix, 0);
        if (iViewCount == 0) return;

        sViewTitle = new String[iViewCount];
        bViewTitle = new boolean[iViewCount];
        iViewTitleNo = new int[iViewCount];
        //タイトルID
        String[] str = savedInstanceState.getString("Graph_VTNo"+sKeySuffix).split(",", 0);
        for (int i = 0; i < iViewTitleNo.length; i++) {
            iViewTitleNo[i] = Integer.parseInt(str[i]);
            sViewTitle[i] = PgCommon.PgInfo.viewInfo[iViewTitleNo[i]].title;
        }
        //ViewNo(チェック有無ON/OFF)
        str = savedInstanceState.getString("Graph_VNo"+sKeySuffix).split(",", 0);
        for (int i = 0; i < str.length; i++) {
            if (Integer.parseInt(str[i]) == 0) {
                bViewTitle[i] = false;
            } else {
                bViewTitle[i] = true;
            }
        }

    }

    /**
     * Shared by the options and context menus. The graph and email items are always hidden. The
     * table view is hidden when no item is checked, and data selection and options are hidden when
     * there are no items.
     */
    private void setMenu(Menu menu) {
        //オプションメニューの解析
        MenuItem menuItem = menu.findItem(R.id.menu_graph_disp);
        menuItem.setEnabled(false);
        menuItem.setVisible(false);
        menuItem = menu.findItem(R.id.menu_email);
        menuItem.setEnabled(false);
        menuItem.setVisible(false);

        //no selected data check
        boolean iNoChecked = true;
        for (int i = 0; bViewTitle != null && i < bViewTitle.length; i++) {
            if(bViewTitle[i]) {
                iNoChecked = false;
                break;
            }
        }
        if (iNoChecked) {
            //Not data
            menuItem = menu.findItem(R.id.menu_time_disp);
            if (menuItem != null) {
                menuItem.setEnabled(false);
                menuItem.setVisible(false);
            }
        }

        if (iViewCount == 0) {
            //Not data
            menuItem = menu.findItem(R.id.menu_select_data);
            if (menuItem != null) {
                menuItem.setEnabled(false);
                menuItem.setVisible(false);
            }
            menuItem = menu.findItem(R.id.menu_option);
            if (menuItem != null) {
                menuItem.setEnabled(false);
                menuItem.setVisible(false);
            }
        }

    }

    //create context menu
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        setMenu(menu);
    }

    //create option menu
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        setMenu(menu);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case R.id.menu_select_data:

                // The dialog edits a clone, so toggles reach bViewTitle only through OK.
                if (bViewTitle == null) {
                    bViewTitle_Back = null;
                } else {
                    bViewTitle_Back = bViewTitle.clone();
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.menu_select_data));
                builder.setMultiChoiceItems(
                        sViewTitle,
                        bViewTitle_Back,
                        new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {

                                // which... 選択された
                                bViewTitle_Back[which] = isChecked;

                                // 選択がひとつもない場合はOKを無効にする
                                boolean enableOK = false;
                                // OK is disabled whenever a click leaves nothing checked, so an
                                // empty selection cannot be committed.
                                for (int i = 0; i < bViewTitle_Back.length; i++) {
                                    if (bViewTitle_Back[i]) {
                                        enableOK =true;
                                        break;
                                    }
                                }

                                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(enableOK);
                            }
                        }
                );
                builder.setNegativeButton("Cancel", null);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //真偽値配列の内容をコピーする
                        if (bViewTitle_Back == null) {
                            bViewTitle = null;
                        } else {
                            // Commits the dialog's selection and redraws the list and chart with
                            // it.
                            bViewTitle = bViewTitle_Back.clone();
                        }
                        DrawGraph();
                    }
                });
                builder.show();
                break;
            case R.id.menu_time_disp:

                // Passes only the checked items, renumbered from 0, in the same "VNo<i>" and
                // "TCount" form that onCreate reads.
                Intent intent = new Intent(this, StopWatchView2Activity.class);

                //チェック有りの項目でINTENTを作成
                int j = 0;
                for (int i = 0; i < bViewTitle.length; i++) {
                    if (bViewTitle[i]) {
                        intent.putExtra("VNo"+String.valueOf(j), iViewTitleNo[i]);
                        j++;
                    }
                }
                intent.putExtra("TCount", j);
                startActivity(intent);
                break;
            default:

                // Other items go to the shared menu handler after the current game selection is
                // recorded.
                PgCommon.PgInfo.iOptionMenuGameStyle = PgCommon.PgInfo.iGameSelect;
                PgCommonMenu.onOptionsItemSelected(this, this, item);

                break;
        }
        // The base handler runs for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);

    }

}
