/*
 * Covers the title editor opened from a two-stopwatch mode 1 screen: the list of ten titles and
 * colours, the rename dialog, the colour picker and the hand-back to the stopwatch. The helpers
 * drive dialogs and the picker directly, since started screens are only recorded. pick and the
 * back-key test pass each finished screen's result to its opener by hand. openTitles must run
 * first in each test because it sets the watch field the last test reads.
 */
package jp.co.ralsafen.nsdev.multistopwatchdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import jp.co.ralsafen.nsdev.colorpickerlibrary.NSDEV_ColorPicker_Activity;

/** Stopwatch titles and colours, and the colour picker. */
public class TitlesTest extends AppTestBase {
    /**
     * Set by openTitles so the back-key test can deliver the editor's result to it.
     */
    private StopWatchActivity watch;

    private EditTitleActivity openTitles() {
        watch = openStopwatch(R.id.Btn_1, R.id.btn_2, StopWatchActivity.class);
        chooseMenu(watch, R.string.menu_edit_title);
        return next(watch, EditTitleActivity.class);
    }

    private static View rowView(EditTitleActivity titles, int position) {
        // Children of the list view, so only rows laid out on screen can be reached.
        return ((ListView) titles.findViewById(R.id.listView2)).getChildAt(position);
    }

    private static int colorOf(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** The saved titles and colours. */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MultiStopwatch", Context.MODE_PRIVATE);
    }

    private static void rename(EditTitleActivity titles, int position, String title) {
        // The row's save button opens the rename dialog; the text goes into its custom view and is
        // confirmed with OK.
        rowView(titles, position).findViewById(R.id.btnSave).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(dialog).setText(title);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void pick(EditTitleActivity titles, int position, int red, int green, int blue) {
        NSDEV_ColorPicker_Activity picker = openPicker(titles, position);
        ((SeekBar) picker.findViewById(jp.co.ralsafen.nsdev.colorpickerlibrary.R.id.sb_red)).setProgress(red);
        ((SeekBar) picker.findViewById(jp.co.ralsafen.nsdev.colorpickerlibrary.R.id.sb_green)).setProgress(green);
        ((SeekBar) picker.findViewById(jp.co.ralsafen.nsdev.colorpickerlibrary.R.id.sb_blue)).setProgress(blue);
        // OK sets the picker's result and finishes it. The result then goes to the editor, with
        // the picker's own intent as the request.
        picker.findViewById(jp.co.ralsafen.nsdev.colorpickerlibrary.R.id.btn_colorpicker_ok).performClick();
        shadowOf(titles).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    private static NSDEV_ColorPicker_Activity openPicker(EditTitleActivity titles, int position) {
        rowView(titles, position).findViewById(R.id.tv_Color).performClick();
        // Clicking the swatch only records the intent, so the picker is built and set up from it
        // here.
        Intent intent = shadowOf(titles).getNextStartedActivity();
        return org.robolectric.Robolectric.buildActivity(NSDEV_ColorPicker_Activity.class, intent).setup().get();
    }

    @Test
    public void listShowsTenTitlesWithTheirColours() {
        EditTitleActivity titles = openTitles();
        ListView list = titles.findViewById(R.id.listView2);
        // The adapter holds ten titles even though only two stopwatches are shown.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("Stop watch 1", text(titles, R.id.tvTitle));
        View second = rowView(titles, 1);
        assertEquals("2", ((android.widget.TextView) second.findViewById(R.id.tvTitleNo)).getText().toString());
        // The second row's number label reads 2, and its default colour is opaque blue.
        assertEquals(0xFF0000FF, colorOf(second.findViewById(R.id.tv_Color)));
    }

    @Test
    public void renameDialogSavesOnOkOnly() {
        EditTitleActivity titles = openTitles();
        rowView(titles, 1).findViewById(R.id.btnSave).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText edit = findEdit(dialog);
        assertEquals("Stop watch 2", edit.getText().toString());
        edit.setText("Bob");
        // Cancel drops the typed text, so the shared title in PgCommon.PgInfo is unchanged.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("Stop watch 2", PgCommon.PgInfo.viewInfo[1].title);

        rename(titles, 1, "Bob");
        // OK stores the title under title1, the key for list position 1, and the row redraws with
        // it.
        assertEquals("Bob", prefs().getString("title1", ""));
        assertEquals("Bob", ((android.widget.TextView) rowView(titles, 1).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void colourPickerReturnsTheNewColourAndCancelKeepsTheOld() {
        EditTitleActivity titles = openTitles();
        NSDEV_ColorPicker_Activity picker = openPicker(titles, 0);
        assertEquals(titles.getString(R.string.label_color_select), text(picker, jp.co.ralsafen.nsdev.colorpickerlibrary.R.id.tv_colorpicker_title));
        // Row 0's current colour, 0xFFCCCCCC, shows as the old colour. Moving only the red bar to
        // 0x12 changes just the red byte of the new colour, giving 0xFF12CCCC.
        assertEquals(0xFFCCCCCC, colorOf(picker.findViewById(jp.co.ralsafen.nsdev.colorpickerlibrary.R.id.view_old_color)));
        ((SeekBar) picker.findViewById(jp.co.ralsafen.nsdev.colorpickerlibrary.R.id.sb_red)).setProgress(0x12);
        assertEquals(0xFF12CCCC, colorOf(picker.findViewById(jp.co.ralsafen.nsdev.colorpickerlibrary.R.id.view_new_color)));
        pick(titles, 0, 0x12, 0x34, 0x56);
        // Bars at 0x12, 0x34 and 0x56 give 0xFF123456, shown on the row and saved as title_color0.
        assertEquals(0xFF123456, colorOf(rowView(titles, 0).findViewById(R.id.tv_Color)));
        assertEquals(0xFF123456, prefs().getInt("title_color0", 0));

        picker = openPicker(titles, 2);
        ((SeekBar) picker.findViewById(jp.co.ralsafen.nsdev.colorpickerlibrary.R.id.sb_red)).setProgress(0);
        // Cancel finishes the picker too, but the row keeps its red even though a bar was moved.
        picker.findViewById(jp.co.ralsafen.nsdev.colorpickerlibrary.R.id.btn_colorpicker_cancel).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(titles).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        assertEquals(0xFFFF0000, colorOf(rowView(titles, 2).findViewById(R.id.tv_Color)));
    }

    @Test
    public void backKeyReturnsAndTheStopwatchShowsTheNewTitlesAndColours() {
        EditTitleActivity titles = openTitles();
        rename(titles, 0, "Alice");
        pick(titles, 0, 0, 0xFF, 0);
        // The back key finishes the editor with RESULT_OK; delivering that result makes the
        // stopwatch show the new title and colour.
        titles.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(titles.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(titles).getResultCode());
        shadowOf(watch).receiveResult(titles.getIntent(), Activity.RESULT_OK, shadowOf(titles).getResultIntent());
        idle();
        assertEquals("Alice", text(watch, R.id.tv_title_01));
        // Bars at 0, 0xFF and 0 give green, which colours the first stopwatch's lap button.
        assertEquals(Color.GREEN, colorOf(watch.findViewById(R.id.btn1_lap)));
    }

    private static EditText findEdit(AlertDialog dialog) {
        // The dialog's EditText is the first child of its custom content frame.
        View found = dialog.getWindow().getDecorView().findViewById(android.R.id.custom);
        return (EditText) ((android.view.ViewGroup) found).getChildAt(0);
    }
}
