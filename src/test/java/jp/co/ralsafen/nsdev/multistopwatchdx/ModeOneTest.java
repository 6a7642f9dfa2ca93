/*
 * Drives mode 1, where each stopwatch on the screen runs and takes laps on its own. The frame
 * delay is zero, so every lap and display time equals the runFor or jumpClock amounts the test
 * gives, to the millisecond. The tests cover the three states of the all button (start, stop,
 * clear) and per-watch lap buttons that start a stopped watch. They also cover the all-lap button,
 * pressed colours, sounds, the menu while running and mailing laps. The lap table's look is
 * checked for each lap type and time format saved by setOptions.
 */
package jp.co.ralsafen.nsdev.multistopwatchdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** Mode 1, independent stopwatches. */
public class ModeOneTest extends AppTestBase {

    private StopWatchActivity open(int countButtonId) {
        return openStopwatch(R.id.Btn_1, countButtonId, StopWatchActivity.class);
    }

    @Test
    public void startStopAndClearAllWatches() {
        StopWatchActivity sw = open(R.id.btn_2);
        assertEquals("All start", text(sw, R.id.btn_startstop));
        click(sw, R.id.btn_startstop);
        assertEquals("All stop", text(sw, R.id.btn_startstop));
        // While the watches run, the all button turns red.
        assertEquals(sw.getColor(R.color.red), ((ColorDrawable) sw.findViewById(R.id.btn_startstop).getBackground()).getColor());
        runFor(1500);
        // Both watches started on the same click, so each shows exactly 1500 ms.
        assertEquals("0:00:01.500", text(sw, R.id.TV_timer_01));
        assertEquals("0:00:01.500", text(sw, R.id.TV_timer_02));
        // The timer text uses its own typeface, not the default.
        assertNotEquals(Typeface.DEFAULT, ((TextView) sw.findViewById(R.id.TV_timer_01)).getTypeface());

        click(sw, R.id.btn_startstop);
        assertEquals("All clear", text(sw, R.id.btn_startstop));
        // With no laps taken, the summary that appears on stop reads zero for Bst, Wst and AVG.
        assertTrue(text(sw, R.id.tv2_timer).contains("Bst 0:00:00.000\nWst 0:00:00.000\nAVG 0:00:00.000"));
        runFor(500);
        // Once stopped, 500 more milliseconds leave the display unchanged.
        assertEquals("stopped watches stay", "0:00:01.500", text(sw, R.id.TV_timer_01));

        // The third press clears the watches: the timer returns to its label and the lap text
        // empties.
        click(sw, R.id.btn_startstop);
        assertEquals("All start", text(sw, R.id.btn_startstop));
        assertEquals(sw.getString(R.string.Label_timer_0), text(sw, R.id.TV_timer_01));
        assertEquals("", text(sw, R.id.tv1_timer));
    }

    @Test
    public void lapButtonStartsItsWatchAloneThenTakesLaps() {
        StopWatchActivity sw = open(R.id.btn_2);
        // A lap button on a stopped watch starts only that watch. Its label becomes Lap while
        // watch 1 still shows Start, and the all button shows All stop because one watch runs.
        click(sw, R.id.btn2_lap);
        assertEquals("All stop", text(sw, R.id.btn_startstop));
        assertEquals("Lap", text(sw, R.id.btn2_lap));
        assertEquals("Start", text(sw, R.id.btn1_lap));
        runFor(1500);
        click(sw, R.id.btn2_lap);
        runFor(1000);
        click(sw, R.id.btn2_lap);
        // Worked example: the first lap comes at 1500 ms, and the next comes 1000 ms later, so the
        // lap is 1.000 and the split is 2.500.
        assertEquals("No. LAP         SPLIT\n"
                + "  1 0:00:01.500 0:00:01.500\n"
                + "  2 0:00:01.000 0:00:02.500\n", text(sw, R.id.tv2_timer));
        assertEquals(sw.getString(R.string.Label_timer_0), text(sw, R.id.TV_timer_01));
    }

    @Test
    public void allLapTakesALapOnEveryRunningWatchAtOneTick() {
        // Watch 1 starts at 0 ms and watch 3 at 700 ms, and the all-lap comes at 1000 ms. Watch
        // 1's lap is therefore 1.000 and watch 3's is 0.300, while watch 2, never started, gets
        // none. endsWith skips the header line.
        StopWatchActivity sw = open(R.id.btn_3);
        click(sw, R.id.btn1_lap);
        runFor(700);
        click(sw, R.id.btn3_lap);
        runFor(300);
        click(sw, R.id.btn_alllap);
        assertTrue(text(sw, R.id.tv1_timer).endsWith("  1 0:00:01.000 0:00:01.000\n"));
        assertTrue(text(sw, R.id.tv3_timer).endsWith("  1 0:00:00.300 0:00:00.300\n"));
        assertEquals("a stopped watch takes none", "", text(sw, R.id.tv2_timer));
    }

    @Test
    public void pressedButtonsDarkenAndTakeBackTheirColours() {
        StopWatchActivity sw = open(R.id.btn_2);
        Button lap = sw.findViewById(R.id.btn2_lap);
        // Index 1 of viewInfo is the second watch, the one whose lap button is tested.
        int title = PgCommon.PgInfo.viewInfo[1].title_color;
        assertEquals(title, ((ColorDrawable) lap.getBackground()).getColor());
        assertEquals("Stop watch 2", text(sw, R.id.tv_title_02));
        lap.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // While pressed, the background turns this fixed colour and the text turns black;
        // releasing restores the title colour and white text.
        assertEquals(0xFF0000E5, ((ColorDrawable) lap.getBackground()).getColor());
        assertEquals(0xFF000000, lap.getCurrentTextColor());
        lap.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(title, ((ColorDrawable) lap.getBackground()).getColor());
        assertEquals(0xFFFFFFFF, lap.getCurrentTextColor());
    }

    @Test
    public void soundsPlayOnlyWhenSoundIsOn() {
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer the app creates is recorded. With sound on, the start and the lap each
        // make one, and the second one plays the lap sound.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        setOptions(1, 0, 0, 1);
        StopWatchActivity sw = open(R.id.btn_1);
        click(sw, R.id.btn_startstop);
        runFor(100);
        click(sw, R.id.btn1_lap);
        assertEquals(2, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(1)).getState());
        assertEquals(DataSource.toDataSource("android.resource://" + sw.getPackageName() + "/" + R.raw.wav_lap), shadowOf(players.get(1)).getDataSource());

        setOptions(1, 0, 0, 0);
        StopWatchActivity quiet = open(R.id.btn_1);
        click(quiet, R.id.btn_startstop);
        // With sound off, starting makes no player, so the count stays at two.
        assertEquals(2, players.size());
    }

    @Test
    public void menuOpensOnlyWhenStopped() {
        StopWatchActivity sw = open(R.id.btn_1);
        click(sw, R.id.btn_startstop);
        // While a watch runs, onPrepareOptionsMenu returns false, so the options menu does not
        // open.
        assertFalse(sw.onPrepareOptionsMenu(shadowOf(sw).getOptionsMenu()));
        click(sw, R.id.btn_startstop);
        click(sw, R.id.btn_menu);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(menuTitles(sw).contains(sw.getString(R.string.menu_mail_laps)));
        // The mode 1 menu offers mailing laps but no CSV item.
        assertFalse(menuTitles(sw).contains(sw.getString(R.string.menu_csv)));
    }

    @Test
    public void mailSendsEveryTitleWithItsLaps() {
        StopWatchActivity sw = open(R.id.btn_2);
        click(sw, R.id.btn_startstop);
        runFor(1000);
        click(sw, R.id.btn_alllap);
        click(sw, R.id.btn_startstop);
        chooseMenu(sw, R.string.menu_mail_laps);
        Intent chooser = shadowOf(sw).getNextStartedActivity();
        assertEquals(sw.getString(R.string.menu_mail_laps), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String body = send.getStringExtra(Intent.EXTRA_TEXT);
        // The mail body begins with "Lap data" and a blank line, then gives each watch's title
        // followed by its lap table.
        assertTrue(body, body.startsWith("Lap data\n\nStop watch 1\nNo. LAP         SPLIT\n  1 0:00:01.000 0:00:01.000\n"));
        assertTrue(body, body.contains("\nStop watch 2\nNo. LAP"));
    }

    @Test
    public void lapTypesAndTimeFormatsFollowTheOptions() {
        // Lap type 1 shows only the LAP column. The first lap is 3661001 ms, which is 1 h 1 min 1
        // s 1 ms, and the second is 2000 ms. Formats 0 to 4 render these as h:mm:ss.mmm,
        // mm:ss.mmm, ss.mmm, h:mm:ss and mm:ss, as the expected strings show.
        String[] expected = {
                "No. LAP\n  1 1:01:01.001\n  2 0:00:02.000\n",
                "No. LAP\n  1 01:01.001\n  2 00:02.000\n",
                "No. LAP\n  1 01.001\n  2 02.000\n",
                "No. LAP\n  1 1:01:01\n  2 0:00:02\n",
                "No. LAP\n  1 01:01\n  2 00:02\n"};
        for (int format = 0; format < expected.length; format++) {
            // Each round opens the app again, so the static state and the preferences are reset
            // first.
            resetApp();
            setOptions(1, 1, format, 0);
            StopWatchActivity sw = open(R.id.btn_1);
            click(sw, R.id.btn_startstop);
            // The jump moves the clock at once, so a single tick sees the whole 3661001 ms and the
            // lap is exact.
            jumpClock(3661001);
            click(sw, R.id.btn1_lap);
            runFor(2000);
            click(sw, R.id.btn1_lap);
            assertEquals("format " + format, expected[format], text(sw, R.id.tv1_timer));
        }
        resetApp();
        // Lap type 2 keeps only SPLIT, and stopping adds no summary lines.
        setOptions(1, 2, 4, 0);
        StopWatchActivity sw = open(R.id.btn_1);
        click(sw, R.id.btn_startstop);
        runFor(2000);
        click(sw, R.id.btn1_lap);
        click(sw, R.id.btn_startstop);
        assertEquals("split only, no summary", "No. SPLIT\n  1 00:02\n", text(sw, R.id.tv1_timer));

        resetApp();
        setOptions(1, 0, 2, 0);
        sw = open(R.id.btn_1);
        click(sw, R.id.btn_startstop);
        runFor(1000);
        click(sw, R.id.btn1_lap);
        // The header is padded to the time's width: format 2 prints "01.000", six characters, so
        // "LAP" is followed by four spaces. In format 0, which is eleven characters wide, it is
        // followed by nine.
        assertEquals("header padded to the format's width", "No. LAP    SPLIT\n  1 01.000 01.000\n", text(sw, R.id.tv1_timer));
    }

    @Test
    public void summaryGivesBestWorstAndTruncatedAverage() {
        StopWatchActivity sw = open(R.id.btn_1);
        click(sw, R.id.btn_startstop);
        // The laps are 3500, 2500, 2500 and 2001 ms. The lowest (2001) is Bst and the highest
        // (3500) is Wst. AVG is 10501 / 4 = 2625.25, shown truncated as 2.625.
        long[] laps = {3500, 2500, 2500, 2001};
        for (long lap : laps) {
            runFor(lap);
            click(sw, R.id.btn1_lap);
        }
        click(sw, R.id.btn_startstop);
        assertTrue(text(sw, R.id.tv1_timer).endsWith("\nBst 0:00:02.001\nWst 0:00:03.500\nAVG 0:00:02.625\n"));
    }
}
