/*
 * Drives mode 3, where all runners share one race table built from their laps, and checks the
 * screens built on it. race() sets up a fixed three-runner race whose rows most tests assert.
 * Sessions are saved to numbered slots in the MultiStopwatch_3 preferences and read back through
 * the mode screen kept in main. The time view, the graph and the mail text are checked for the
 * runners picked in their selection dialogs. row() reads only the visible text cells, so the
 * column options can be checked by comparing strings.
 */
package jp.co.ralsafen.nsdev.multistopwatchdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Mode 3 race table, saved sessions, time view and graph. */
public class ModeThreeTest extends AppTestBase {
    /**
     * Kept from open so that tests can use the mode screen's menu, for example to read saved data.
     */
    private MainActivity main;

    private StopWatchSS2Activity open(int countButtonId) {
        GameSelectActivity start = startApp();
        click(start, R.id.Btn_3);
        main = next(start, MainActivity.class);
        click(main, countButtonId);
        return next(main, StopWatchSS2Activity.class);
    }

    /** Runner 1 laps at 1000, runner 2 at 1500, then lap-all at 2000; stop. */
    private StopWatchSS2Activity race() {
        // Runner 3 never laps on its own, so its only lap comes from the lap-all at 2000 ms.
        StopWatchSS2Activity ss = open(R.id.btn_3);
        click(ss, R.id.btn_startstop);
        runFor(1000);
        click(ss, R.id.btn1_lap);
        runFor(500);
        click(ss, R.id.btn2_lap);
        runFor(500);
        click(ss, R.id.btn_alllap);
        click(ss, R.id.btn_startstop);
        return ss;
    }

    /** The visible text cells of a table row, joined by "|". */
    private static String row(Activity activity, int tableId, int index) {
        TableRow row = (TableRow) ((ViewGroup) activity.findViewById(tableId)).getChildAt(index);
        StringBuilder cells = new StringBuilder();
        // Only the odd-indexed children are read as text cells, and hidden ones are skipped, so
        // the string lists just the columns shown.
        for (int i = 1; i < row.getChildCount(); i += 2) {
            if (row.getChildAt(i).getVisibility() == View.VISIBLE) {
                cells.append(cells.length() == 0 ? "" : "|").append(((TextView) row.getChildAt(i)).getText());
            }
        }
        return cells.toString();
    }

    private static SharedPreferences slots() {
        // This preferences file holds mode 3's options and its save slots.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MultiStopwatch_3", Context.MODE_PRIVATE);
    }

    @Test
    public void raceTableTakesLapsWithDiffsAndAveragesOnStop() {
        StopWatchSS2Activity ss = race();
        assertEquals("No.|Name|Lap|Split|Diff|Top diff", row(ss, R.id.TL_Main_Title, 0));
        // Diff is measured against the runner just ahead at the same lap number, and Top diff
        // against the first. For example, runner 3's lap 1 split of 2.000 is 0.500 behind runner
        // 2's 1.500 and 1.000 behind runner 1's 1.000.
        assertEquals("1|Stop watch 1|0:00:01.000|0:00:01.000|0:00:00.000|0:00:00.000", row(ss, R.id.TL_Main, 1));
        assertEquals("1|Stop watch 2|0:00:01.500|0:00:01.500|0:00:00.500|0:00:00.500", row(ss, R.id.TL_Main, 2));
        assertEquals("2|Stop watch 1|0:00:01.000|0:00:02.000|0:00:00.000|0:00:00.000", row(ss, R.id.TL_Main, 3));
        assertEquals("2|Stop watch 2|0:00:00.500|0:00:02.000|0:00:00.000|0:00:00.000", row(ss, R.id.TL_Main, 4));
        assertEquals("1|Stop watch 3|0:00:02.000|0:00:02.000|0:00:00.500|0:00:01.000", row(ss, R.id.TL_Main, 5));
        assertEquals("Bst|Stop watch 1|0:00:01.000|||", row(ss, R.id.TL_Main, 7));
        // Runner 2's laps are 1.500 and 0.500, so their average is 1.000; runner 1's laps are both
        // 1.000, so its Bst is 1.000.
        assertEquals("AVG|Stop watch 2|0:00:01.000|||", row(ss, R.id.TL_Main, 13));
        assertEquals("Start", text(ss, R.id.btn_startstop));
    }

    @Test
    public void lapButtonsShowInverseTextAndTheMenuWaitsForStop() {
        StopWatchSS2Activity ss = open(R.id.btn_2);
        Button lap = ss.findViewById(R.id.btn2_lap);
        // In mode 3, lap buttons show yellow text on blue. While pressed, the text takes the blue
        // and the background darkens to the same pressed colour as in mode 1.
        assertEquals(0xFF0000FF, ((ColorDrawable) lap.getBackground()).getColor());
        assertEquals(0xFFFFFF00, lap.getCurrentTextColor());
        lap.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(0xFF0000FF, lap.getCurrentTextColor());
        assertEquals(0xFF0000E5, ((ColorDrawable) lap.getBackground()).getColor());

        click(ss, R.id.btn_startstop);
        assertEquals("Stop", text(ss, R.id.btn_startstop));
        click(ss, R.id.btn_menu);
        assertEquals("menu refused while running", ss.getString(R.string.error_timer_started), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void columnsFollowTheOptionBits() {
        // With 2 | 8, which is 10, only Split and Top diff remain beside No. and Name.
        slots().edit().putInt("lap_type_list_no_2", 2 | 8).commit();
        StopWatchSS2Activity ss = race();
        assertEquals("No.|Name|Split|Top diff", row(ss, R.id.TL_Main_Title, 0));
        assertEquals("1|Stop watch 3|0:00:02.000|0:00:01.000", row(ss, R.id.TL_Main, 5));
        // Six children means the header plus the five lap rows, with no summary rows.
        assertEquals("no averages without the Lap column", 6, ((ViewGroup) ss.findViewById(R.id.TL_Main)).getChildCount());
    }

    @Test
    public void mailSendsTheTable() {
        StopWatchSS2Activity ss = race();
        chooseMenu(ss, R.string.menu_mail_laps);
        Intent send = shadowOf(ss).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        String body = send.getStringExtra(Intent.EXTRA_TEXT);
        // The mail gives each runner its own block of tab-separated columns, followed by its AVG
        // line.
        assertTrue(body, body.contains("Stop watch 3\nNo.\tLap\tSplit\tDiff\tTop diff\n1\t0:00:02.000\t0:00:02.000\t0:00:00.500\t0:00:01.000\n"));
        assertTrue(body, body.contains("AVG 0:00:01.000\n"));
    }

    /**
     * Slot positions start at zero, so position 1 is the slot shown as "No2".
     */
    private void chooseSlot(StopWatchSS2Activity ss, int slot) {
        chooseMenu(ss, R.string.menu_selectwritedata);
        AlertDialog slots = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(slots.getListView()).performItemClick(slot);
        slots.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void sessionIsSavedToASlotAndAUsedSlotAsksFirst() {
        StopWatchSS2Activity ss = race();
        chooseSlot(ss, 1);
        // Position 1 saves under keys ending in 01; the race's three runners are stored as 3.
        assertEquals(3, slots().getInt("stopwatch_no01", 0));
        long firstStart = slots().getLong("StartTime01", 0);
        assertTrue(firstStart != 0);

        // A second race of one 100 ms lap, saved to the same slot.
        click(ss, R.id.btn_startstop);
        runFor(100);
        click(ss, R.id.btn1_lap);
        click(ss, R.id.btn_startstop);
        chooseSlot(ss, 1);
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        // Saving to a used slot first asks, with the slot's label in front of the question.
        assertEquals("No2:" + ss.getString(R.string.menu_overwritecheck), shadowOf(question).getMessage().toString());
        question.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // Cancelling keeps the first session's start time.
        assertEquals("cancel keeps the old session", firstStart, slots().getLong("StartTime01", 0));

        chooseSlot(ss, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(firstStart != slots().getLong("StartTime01", 0));
        // After overwriting, the start time differs, and mTimeSize0100 reads 1 for the new
        // session's single lap.
        assertEquals(1, slots().getInt("mTimeSize0100", 0));
    }

    @Test
    public void savedSessionIsReadBackIntoTheTable() {
        StopWatchSS2Activity ss = race();
        chooseSlot(ss, 0);

        chooseMenu(main, R.string.menu_selectreaddata);
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        // In the read list, a used slot begins "No1: SW: 3 " and an empty slot is just its label.
        assertTrue(((String) list.getListView().getAdapter().getItem(0)).startsWith("No1: SW: 3 "));
        assertEquals("No2:", list.getListView().getAdapter().getItem(1));
        // Clearing first means a null next intent really shows that the empty slot started
        // nothing.
        shadowOf(main).clearNextStartedActivities();
        shadowOf(list.getListView()).performItemClick(1);
        assertNull("an empty slot opens nothing", shadowOf(main).getNextStartedActivity());

        shadowOf(list.getListView()).performItemClick(0);
        StopWatchSS2Activity replay = next(main, StopWatchSS2Activity.class);
        // The replayed session rebuilds the same rows as the live race.
        assertEquals("1|Stop watch 2|0:00:01.500|0:00:01.500|0:00:00.500|0:00:00.500", row(replay, R.id.TL_Main, 2));
        assertEquals("1|Stop watch 3|0:00:02.000|0:00:02.000|0:00:00.500|0:00:01.000", row(replay, R.id.TL_Main, 5));
    }

    @Test
    public void timeViewShowsEachRunnerAndItsSelection() {
        StopWatchSS2Activity ss = race();
        chooseMenu(ss, R.string.menu_time_disp);
        StopWatchView2Activity view = next(ss, StopWatchView2Activity.class);
        assertEquals(3, view.getIntent().getIntExtra("TCount", 0));
        assertEquals("Stop watch 3", text(view, R.id.tv_title_03));
        // Each runner's table has no name column; row 2 of runner 2 is its second lap: 0.500 lap,
        // 2.000 split, no diff.
        assertEquals("2|0:00:00.500|0:00:02.000|0:00:00.000|0:00:00.000", row(view, R.id.TL_Data02, 2));

        chooseMenu(view, R.string.menu_select_data);
        AlertDialog select = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking item 0 drops runner 1, so runner 2 moves to the first panel and the third panel
        // is hidden.
        shadowOf(select.getListView()).performItemClick(0);
        select.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Stop watch 2", text(view, R.id.tv_title_01));
        assertEquals(View.GONE, view.findViewById(R.id.ll_03).getVisibility());

        chooseMenu(view, R.string.menu_graph_disp);
        Intent graph = shadowOf(view).getNextStartedActivity();
        // The graph intent carries the current selection: two runners, the first of which is
        // runner 2.
        assertEquals(2, graph.getIntExtra("TCount", 0));
        assertEquals(2, graph.getIntExtra("VNo1", 0));

        chooseMenu(view, R.string.menu_mail_laps);
        Intent send = shadowOf(view).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Stop watch 2"));
    }

    @Test
    public void graphDrawsTheLapsWithLegendAndUnits() {
        StopWatchSS2Activity ss = race();
        chooseMenu(ss, R.string.menu_graph_disp);
        GraphActivity2 graph = next(ss, GraphActivity2.class);
        // The test calls onWindowFocusChanged(true) itself before reading the plot's bitmap.
        graph.onWindowFocusChanged(true);
        assertNotNull(((BitmapDrawable) ((ImageView) graph.findViewById(R.id.graphview)).getDrawable()).getBitmap());
        assertEquals("Vertical:Second", text(graph, R.id.txt_vertical_unit));
        assertEquals("Horizontal:Lap", text(graph, R.id.txt_horizontal_unit));
        assertEquals("Data:Lap", text(graph, R.id.txt_data_style));
        ListView legend = graph.findViewById(R.id.lv_Title);
        // The legend has one entry per runner shown; after item 1 is dropped it has two.
        assertEquals(3, legend.getAdapter().getCount());

        chooseMenu(graph, R.string.menu_select_data);
        AlertDialog select = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(select.getListView()).performItemClick(1);
        select.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, ((ListView) graph.findViewById(R.id.lv_Title)).getAdapter().getCount());

        chooseMenu(graph, R.string.menu_time_disp);
        Intent view = shadowOf(graph).getNextStartedActivity();
        assertEquals(StopWatchView2Activity.class.getName(), view.getComponent().getClassName());
        // Opening the time view from the graph passes on the graph's two-runner selection.
        assertEquals(2, view.getIntExtra("TCount", 0));
    }

    @Test
    public void graphUnitGrowsWithTheLongestTime() {
        // Style 1 graphs splits instead of laps, as the Data label shows.
        slots().edit().putInt("graph_disp_time_style", 1).commit();
        StopWatchSS2Activity ss = open(R.id.btn_1);
        click(ss, R.id.btn_startstop);
        // A single jump of three minutes makes the longest time 180 s, so the vertical unit
        // becomes minutes.
        jumpClock(3 * 60 * 1000);
        click(ss, R.id.btn1_lap);
        click(ss, R.id.btn_startstop);
        chooseMenu(ss, R.string.menu_graph_disp);
        GraphActivity2 graph = next(ss, GraphActivity2.class);
        graph.onWindowFocusChanged(true);
        assertEquals("Vertical:Minute", text(graph, R.id.txt_vertical_unit));
        assertEquals("Data:Split", text(graph, R.id.txt_data_style));
    }

    @Test
    public void graphDrawsMoreLapsThanThePlotHasPixels() {
        StopWatchSS2Activity ss = open(R.id.btn_1);
        click(ss, R.id.btn_startstop);
        // 230 laps of 100 ms each, every one taken after a clock jump.
        for (int lap = 0; lap < 230; lap++) {
            jumpClock(100);
            click(ss, R.id.btn1_lap);
        }
        click(ss, R.id.btn_startstop);
        chooseMenu(ss, R.string.menu_graph_disp);
        GraphActivity2 graph = next(ss, GraphActivity2.class);
        ImageView plot = graph.findViewById(R.id.graphview);
        // The plot's width less 100 is under 230, so there are more laps than this check counts
        // pixels; a bitmap must still be drawn.
        assertTrue(plot.getWidth() - 100 < 230);
        graph.onWindowFocusChanged(true);
        assertNotNull(((BitmapDrawable) plot.getDrawable()).getBitmap());
    }
}
