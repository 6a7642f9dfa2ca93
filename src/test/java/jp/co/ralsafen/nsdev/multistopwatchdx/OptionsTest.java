/*
 * Exercises the shared options list from the start screen and from each mode's stopwatch screen.
 * Each test opens the list through the menu, acts on its rows by title, and checks both the stored
 * preference and the screen's view of it. Started screens only return a result here when it is
 * handed back by hand. returnTo does that, which is how the choice screen's pick reaches the list
 * and how the list's changes reach the stopwatch or start screen.
 */
package jp.co.ralsafen.nsdev.multistopwatchdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList_Activity;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList_select_Activity;

/** The options list, its choice screen, full screen and sound. */
public class OptionsTest extends AppTestBase {

    /**
     * Chooses the options item and takes the settings list screen started next.
     */
    private nsdev_SettingList_Activity openOptions(Activity screen) {
        chooseMenu(screen, R.string.menu_option);
        return next(screen, nsdev_SettingList_Activity.class);
    }

    /** The row of the options list whose title is this string. */
    private static View row(Activity list, int titleId) {
        ViewGroup rows = list.findViewById(jp.co.ralsafen.nsdev.nsdevSettingListLibrary.R.id.rv_settinglist);
        // Only rows attached to the recycler are searched, so a row scrolled out of view is not
        // found. Rows with no item_name view, such as the ad row, are skipped.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(jp.co.ralsafen.nsdev.nsdevSettingListLibrary.R.id.item_name);
            if (name != null && name.getText().toString().equals(list.getString(titleId))) {
                return rows.getChildAt(i);
            }
        }
        // Failing here names the missing title instead of letting a later null dereference hide
        // it.
        throw new AssertionError("no row " + list.getString(titleId));
    }

    private static ImageView toggle(View row) {
        // The right-hand image is the on/off check of a toggle row.
        return row.findViewById(jp.co.ralsafen.nsdev.nsdevSettingListLibrary.R.id.item_Image_right);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Closes a screen that set a result and hands the result to the screen that opened it. */
    private static void returnTo(Activity opener, Activity closed) {
        // The closed screen must have finished itself, and its own starting intent matches the
        // request the opener made.
        assertTrue(closed.isFinishing());
        Intent opened = closed.getIntent();
        shadowOf(opener).receiveResult(opened, shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        // Lets work posted by the result handler run before the caller checks.
        idle();
    }

    @Test
    public void listShowsTitleRowsAdAndClosesThroughItsStateHooks() {
        GameSelectActivity start = startApp();
        nsdev_SettingList_Activity list = openOptions(start);
        TextView title = list.findViewById(jp.co.ralsafen.nsdev.nsdevSettingListLibrary.R.id.tv_title);
        // The title shows a leading icon on the list's black background colour.
        assertEquals("Options-All", title.getText().toString());
        assertNotNull(title.getCompoundDrawablesRelative()[0]);
        assertEquals(list.getColor(R.color.SETLIST_black), ((android.graphics.drawable.ColorDrawable) title.getBackground()).getColor());
        RecyclerView rows = list.findViewById(jp.co.ralsafen.nsdev.nsdevSettingListLibrary.R.id.rv_settinglist);
        // The recycler holds the two setting rows plus one row wrapping a single AdView. The ad
        // container below the list holds an AdView as well.
        assertEquals("two rows and the ad row", 3, rows.getChildCount());
        boolean adRow = false;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View child = rows.getChildAt(i);
            adRow |= child instanceof ViewGroup && ((ViewGroup) child).getChildCount() == 1 && ((ViewGroup) child).getChildAt(0) instanceof AdView;
        }
        assertTrue(adRow);
        assertTrue(((ViewGroup) list.findViewById(jp.co.ralsafen.nsdev.nsdevSettingListLibrary.R.id.ll_settinglist_ads)).getChildAt(0) instanceof AdView);

        // Back closes the list through the activity's own handler.
        list.onBackPressed();
        assertTrue(list.isFinishing());
    }

    @Test
    public void fullScreenAndSoundToggleAreSavedAndFollowed() {
        GameSelectActivity start = startApp();
        nsdev_SettingList_Activity list = openOptions(start);
        ImageView fullScreen = toggle(row(list, R.string.menu_fullscreen));
        // Full screen starts off; a click switches its check image, which is found again through
        // row() after the click.
        assertEquals(jp.co.ralsafen.nsdev.nsdevSettingListLibrary.R.drawable.nsdev_check_off, shadowOf(fullScreen.getDrawable()).getCreatedFromResId());
        fullScreen.performClick();
        assertEquals(jp.co.ralsafen.nsdev.nsdevSettingListLibrary.R.drawable.nsdev_check_on,
                shadowOf(toggle(row(list, R.string.menu_fullscreen)).getDrawable()).getCreatedFromResId());
        toggle(row(list, R.string.menu_sound)).performClick();
        // Both toggles are saved at once to the app-wide MultiStopwatch preferences: full screen
        // as a boolean, sound as 1.
        assertTrue(app().getSharedPreferences("MultiStopwatch", Context.MODE_PRIVATE).getBoolean("bFullScreen", false));
        assertEquals(1, app().getSharedPreferences("MultiStopwatch", Context.MODE_PRIVATE).getInt("soundON", 0));

        list.onBackPressed();
        // The start screen's window takes the full-screen flag only after the list's result
        // reaches it.
        returnTo(start, list);
        assertTrue((start.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void textSizeIsPickedOnTheChoiceScreenAndAppliedOnReturn() {
        StopWatchActivity sw = openStopwatch(R.id.Btn_1, R.id.btn_1, StopWatchActivity.class);
        nsdev_SettingList_Activity list = openOptions(sw);
        ViewGroup sizes = row(list, R.string.menu_font_size).findViewById(jp.co.ralsafen.nsdev.nsdevSettingListLibrary.R.id.ll_item_value);
        // The font size row lists one value view per entry; the first reads 20 before any change.
        assertEquals("20", ((TextView) sizes.getChildAt(0).findViewById(R.id.tv_item_value)).getText().toString());
        sizes.getChildAt(0).performClick();

        nsdev_SettingList_select_Activity select = next(list, nsdev_SettingList_select_Activity.class);
        // The choice screen gets the current value through CheckValue and checks the matching
        // radio button.
        assertEquals(20, select.getIntent().getIntExtra("CheckValue", 0));
        RadioGroup choices = select.findViewById(jp.co.ralsafen.nsdev.nsdevSettingListLibrary.R.id.rg_select);
        RadioButton checked = select.findViewById(choices.getCheckedRadioButtonId());
        assertEquals("20", checked.getText().toString());
        // Clicking the button labelled 30 selects it; the screen must then finish with that
        // result, as returnTo asserts.
        for (int i = 0; i < choices.getChildCount(); i++) {
            if (((RadioButton) choices.getChildAt(i)).getText().toString().equals("30")) {
                choices.getChildAt(i).performClick();
            }
        }
        returnTo(list, select);
        assertEquals("30", ((TextView) sizes.getChildAt(0).findViewById(R.id.tv_item_value)).getText().toString());
        // The size is stored in the mode's own file, MultiStopwatch_1. MultiStopwatch_2 stays
        // without the key, so the default -1 comes back.
        assertEquals(30, app().getSharedPreferences("MultiStopwatch_1", Context.MODE_PRIVATE).getInt("timetextsize", 0));
        assertEquals("kept per mode", -1, app().getSharedPreferences("MultiStopwatch_2", Context.MODE_PRIVATE).getInt("timetextsize", -1));

        list.onBackPressed();
        returnTo(sw, list);
        TextView timer = sw.findViewById(R.id.TV_timer_01);
        // Text size is in scaled pixels: 30 times scaledDensity, within 0.01.
        assertEquals(30 * sw.getResources().getDisplayMetrics().scaledDensity, timer.getTextSize(), 0.01);
    }

    @Test
    public void lapFormatAndLapTypeArePickedInASubMenu() {
        StopWatchSSActivity ss = openStopwatch(R.id.Btn_2, R.id.btn_1, StopWatchSSActivity.class);
        nsdev_SettingList_Activity list = openOptions(ss);
        View format = row(list, R.string.menu_lap_view);
        // Lap format starts at its first choice, 0:00:00.000; choice 2 shows as 00.000.
        assertEquals("0:00:00.000", ((TextView) format.findViewById(jp.co.ralsafen.nsdev.nsdevSettingListLibrary.R.id.item_value_right)).getText().toString());
        format.performClick();
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(0, choices.getListView().getCheckedItemPosition());
        // performItemClick on the dialog's list acts as a tap, and idle lets the dialog's handler
        // update the row.
        shadowOf(choices.getListView()).performItemClick(2);
        idle();
        assertEquals("00.000", ((TextView) row(list, R.string.menu_lap_view).findViewById(jp.co.ralsafen.nsdev.nsdevSettingListLibrary.R.id.item_value_right)).getText().toString());

        row(list, R.string.menu_lap_type).performClick();
        // Lap type choice 1, with the format above, leaves one LAP column in seconds and
        // milliseconds, so a 1000 ms lap reads 01.000.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        idle();
        list.onBackPressed();
        returnTo(ss, list);

        // The stopwatch uses the new options only after the list's result has been delivered to
        // it.
        click(ss, R.id.btn_startstop);
        runFor(1000);
        click(ss, R.id.btn1_lap);
        assertEquals("No. LAP\n  1 01.000\n", text(ss, R.id.tv1_timer));
    }

    @Test
    public void raceColumnsToggleButOneStaysOnAndGraphDataIsKept() {
        StopWatchSS2Activity ss = openStopwatch(R.id.Btn_3, R.id.btn_1, StopWatchSS2Activity.class);
        nsdev_SettingList_Activity list = openOptions(ss);
        ViewGroup checks = row(list, R.string.menu_lap_type).findViewById(jp.co.ralsafen.nsdev.nsdevSettingListLibrary.R.id.ll_item_value);
        // The mode 3 lap type row has four check images, one per column.
        assertEquals(4, checks.getChildCount());
        // Turning off the first three leaves the stored value at 8.
        for (int i = 0; i < 3; i++) {
            checks.getChildAt(i).findViewById(R.id.menu_item_image).performClick();
        }
        assertEquals(8, PgCommon.PgInfo.lap_type_list_no_2);
        // Turning off the last one is refused: the value stays 8 and a toast explains why.
        checks.getChildAt(3).findViewById(R.id.menu_item_image).performClick();
        assertEquals("the last column stays on", 8, PgCommon.PgInfo.lap_type_list_no_2);
        assertEquals(list.getString(R.string.menu_lap_type_alloff_err), ShadowToast.getTextOfLatestToast());
        // Turning the second back on raises the value to 10, saved under MultiStopwatch_3.
        checks.getChildAt(1).findViewById(R.id.menu_item_image).performClick();
        assertEquals(10, app().getSharedPreferences("MultiStopwatch_3", Context.MODE_PRIVATE).getInt("lap_type_list_no_2", 0));

        row(list, R.string.menu_graph_time_style).performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        idle();
        // Graph time style choice 1 is saved as 1, and the stopwatch screen under the list stays
        // open.
        assertEquals(1, app().getSharedPreferences("MultiStopwatch_3", Context.MODE_PRIVATE).getInt("graph_disp_time_style", 0));
        assertFalse(ss.isFinishing());
    }
}
