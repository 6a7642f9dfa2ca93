/*
 * Checks the start screen's texts and that a mode button stores the mode and opens the mode
 * screen. It also checks that each mode, with each count button, opens the matching stopwatch
 * screen with exactly that many titled stopwatches.
 */
package jp.co.ralsafen.nsdev.multistopwatchdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

/** The start screen, the mode screen and every stopwatch screen. */
public class StartTest extends AppTestBase {

    @Test
    public void startScreenShowsAppNameAndModes() {
        GameSelectActivity start = startApp();
        assertEquals("Multi-Stopwatch", ((TextView) start.findViewById(R.id.tv_appname)).getText().toString());
        assertEquals(start.getString(R.string.btn_title_game_1), ((Button) start.findViewById(R.id.Btn_1)).getText().toString());
        assertEquals(start.getString(R.string.btn_title_game_2), ((Button) start.findViewById(R.id.Btn_2)).getText().toString());
        assertEquals(start.getString(R.string.btn_title_game_3), ((Button) start.findViewById(R.id.Btn_3)).getText().toString());
    }

    @Test
    public void modeButtonSavesModeAndOpensItsScreen() {
        GameSelectActivity start = startApp();
        click(start, R.id.Btn_2);
        // Btn_2 is stored as 1 in the app-wide preferences.
        assertEquals(1, start.getSharedPreferences("MultiStopwatch", Context.MODE_PRIVATE).getInt("iGameSelect", -1));
        MainActivity main = next(start, MainActivity.class);
        assertEquals(main.getString(R.string.btn_title_game_2), ((TextView) main.findViewById(R.id.tv_appname)).getText().toString());
        // The mode screen shows that mode's title and an image backed by a real bitmap.
        assertNotNull(((BitmapDrawable) ((ImageView) main.findViewById(R.id.imageView1)).getDrawable()).getBitmap());
    }

    @Test
    public void everyModeAndCountOpensItsStopwatchScreen() {
        int[] modes = {R.id.Btn_1, R.id.Btn_2, R.id.Btn_3};
        Class<?>[] screens = {StopWatchActivity.class, StopWatchSSActivity.class, StopWatchSS2Activity.class};
        // Counts and buttons pair by index. Each of the 24 mode and count combinations starts from
        // a reset app, so saved choices do not carry over.
        int[] counts = {1, 2, 3, 4, 6, 8, 9, 10};
        int[] buttons = {R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_6, R.id.btn_8, R.id.btn_9, R.id.btn_10};
        for (int m = 0; m < modes.length; m++) {
            for (int c = 0; c < counts.length; c++) {
                resetApp();
                Activity screen = openStopwatch(modes[m], buttons[c], screens[m].asSubclass(Activity.class));
                String where = screens[m].getSimpleName() + " x" + counts[c];
                for (int k = 1; k <= 10; k++) {
                    // Looks up tv_title_01 to tv_title_10 by name. A title must be found exactly
                    // when k is at most the count, and be absent above it.
                    int id = screen.getResources().getIdentifier(String.format("tv_title_%02d", k), "id", screen.getPackageName());
                    TextView title = screen.findViewById(id);
                    assertEquals(where, k <= counts[c], title != null);
                    if (title != null) {
                        // Each present title carries its default text with its own number.
                        assertEquals(where, "Stop watch " + k, title.getText().toString());
                    }
                }
            }
        }
    }
}
