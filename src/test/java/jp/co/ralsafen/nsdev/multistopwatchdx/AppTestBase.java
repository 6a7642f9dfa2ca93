package jp.co.ralsafen.nsdev.multistopwatchdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;

/** What every test shares: a clean app state, the sounds known to the host, and the user's way through the screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void resetApp() {
        // frames do not move the clock, so laps are taken at the times a test gives
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        PgCommon.PgInfo = new PgCommon.PgInfoC();
        PgCommon.SWInfo = new PgCommon.SWInfoC();
        nsdev_AdCommon.nsdevHelpMenuArrayList.clear();
        nsdev_SettingList.argumentList.clear();
        String base = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/";
        for (int id : new int[]{R.raw.wav_start, R.raw.wav_lap}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + id), new ShadowMediaPlayer.MediaInfo(100, 0));
        }
    }

    /** The launcher activity, started from the manifest's launch intent. */
    protected GameSelectActivity startApp() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        GameSelectActivity activity = Robolectric.buildActivity(GameSelectActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** A mode's lap options and the sound switch, as the options list saves them. */
    protected static void setOptions(int mode, int lapType, int lapView, int soundOn) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("MultiStopwatch_" + mode, Context.MODE_PRIVATE).edit()
                .putInt("lap_type_list_no", lapType).putInt("lap_view_list_no", lapView).commit();
        context.getSharedPreferences("MultiStopwatch", Context.MODE_PRIVATE).edit().putInt("soundON", soundOn).commit();
    }

    /** Opens the screen that `from` has just started, with the intent the app made. */
    protected <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Start screen, mode button, count button: the stopwatch screen of that mode. */
    protected <T extends Activity> T openStopwatch(int modeButtonId, int countButtonId, Class<T> cls) {
        GameSelectActivity start = startApp();
        click(start, modeButtonId);
        MainActivity main = next(start, MainActivity.class);
        click(main, countButtonId);
        return next(main, cls);
    }

    /** Taps the Menu button and picks the items with these titles, one menu level each. */
    protected static void chooseMenu(Activity activity, int... titleIds) {
        click(activity, R.id.btn_menu);
        for (int titleId : titleIds) {
            ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            int position = menuTitles(activity).indexOf(activity.getString(titleId));
            assertTrue(activity.getString(titleId), position >= 0);
            shadowOf(list).performItemClick(position);
            idle();
        }
    }

    /** The titles of the menu that is open now. */
    protected static List<String> menuTitles(Activity activity) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((MenuItem) list.getAdapter().getItem(i)).getTitle().toString());
        }
        return titles;
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }

    /** Lets the clock run for this many milliseconds, with every tick the app posted. */
    protected static void runFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Moves the clock on at once; the next tick sees the new time. */
    protected static void jumpClock(long millis) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
