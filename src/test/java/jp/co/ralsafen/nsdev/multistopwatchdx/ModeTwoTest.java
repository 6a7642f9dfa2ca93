/*
 * Drives the mode 2 lap screen through the shared test base. race() builds one fixed run whose
 * laps most display tests check. Other tests reuse it for lap columns, the lap-type and format
 * options, sound, the menu's mail and CSV export, and the storage permission requests. Time moves
 * only through runFor, so every figure in the assertions is exact. The CSV test sends document
 * writes into a temporary folder, and answer() replays the permission dialog's reply so the
 * request sequence can be followed step by step.
 */
package jp.co.ralsafen.nsdev.multistopwatchdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Mode 2, one clock with lap columns, and the storage permission helper. */
public class ModeTwoTest extends AppTestBase {
    /**
     * Permission names, used both to grant access up front and to answer the screen's requests.
     */
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Fresh for each test; the CSV test points document writes here and reads the file back.
     */
    @Rule
    public TemporaryFolder documents = new TemporaryFolder();

    /**
     * Opens the Btn_2 mode, presses the given count button and returns the lap screen that starts.
     */
    private StopWatchSSActivity open(int countButtonId) {
        return openStopwatch(R.id.Btn_2, countButtonId, StopWatchSSActivity.class);
    }

    /** Two laps of column 1 (1000 and 500 ms) and one all-lap, then stop. */
    private StopWatchSSActivity race() {
        // Column 1 gets laps at 1000 ms and 1500 ms of clock time, so its laps are 1000 and 500.
        // The all-lap at 1500 gives column 2 its single lap of 1500.
        StopWatchSSActivity ss = open(R.id.btn_2);
        click(ss, R.id.btn_startstop);
        runFor(1000);
        click(ss, R.id.btn1_lap);
        runFor(500);
        click(ss, R.id.btn_alllap);
        // Stopped here, so every test using race() starts from a halted clock at 1.500 s.
        click(ss, R.id.btn_startstop);
        return ss;
    }

    @Test
    public void oneClockStartsClearsAndStopsWithSummaries() {
        StopWatchSSActivity ss = race();
        assertEquals("Start", text(ss, R.id.btn_startstop));
        assertEquals("0:00:01.500", text(ss, R.id.tv_main_timer));
        // The main timer must not use the default typeface.
        assertNotEquals(Typeface.DEFAULT, ((TextView) ss.findViewById(R.id.tv_main_timer)).getTypeface());
        // From laps of 1000 and 500: best 500, worst 1000, average (1000 + 500) / 2 = 750.
        assertTrue(text(ss, R.id.tv1_timer).endsWith("\nBst 0:00:00.500\nWst 0:00:01.000\nAVG 0:00:00.750\n"));

        // Starting again from stopped empties both lap columns and turns the button to Stop.
        click(ss, R.id.btn_startstop);
        assertEquals("Stop", text(ss, R.id.btn_startstop));
        assertEquals("", text(ss, R.id.tv1_timer));
        assertEquals("", text(ss, R.id.tv2_timer));
    }

    @Test
    public void lapPerColumnAndAllLapAtTheLastTick() {
        StopWatchSSActivity ss = race();
        // LAP is each lap's own time and SPLIT the running total: 1000, then 1000 + 500 = 1500.
        assertTrue(text(ss, R.id.tv1_timer).startsWith("No. LAP         SPLIT\n"
                + "  1 0:00:01.000 0:00:01.000\n"
                + "  2 0:00:00.500 0:00:01.500\n"));
        // The all-lap records column 2 at the same 1500 ms, and its summary follows after a blank
        // line.
        assertTrue(text(ss, R.id.tv2_timer).startsWith("No. LAP         SPLIT\n"
                + "  1 0:00:01.500 0:00:01.500\n\nBst"));
    }

    @Test
    public void lapTypeAndFormatShapeTheColumns() {
        // Under this option set, column 2 shows only a SPLIT column in a minutes-and-seconds form,
        // with no summary lines at all.
        setOptions(2, 2, 1, 0);
        StopWatchSSActivity ss = race();
        assertEquals("split only, labels without values", "No. SPLIT\n  1 00:01.500\n", text(ss, R.id.tv2_timer));

        resetApp();
        // Under this option set, column 1 shows LAP only, cut to whole seconds. So 0.500 reads
        // 0:00:00 and the 750 ms average also reads 0:00:00.
        setOptions(2, 1, 3, 0);
        ss = race();
        assertEquals("No. LAP\n  1 0:00:01\n  2 0:00:00\n\nBst 0:00:00\nWst 0:00:01\nAVG 0:00:00\n", text(ss, R.id.tv1_timer));
    }

    @Test
    public void soundsOnStartAndLapWhenOn() {
        List<MediaPlayer> players = new ArrayList<>();
        // Collects each MediaPlayer created from here on, so the count shows how many sounds were
        // made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        setOptions(2, 0, 0, 1);
        StopWatchSSActivity ss = open(R.id.btn_1);
        click(ss, R.id.btn_startstop);
        click(ss, R.id.btn1_lap);
        // One player for the start click and one for the lap; the second must be playing.
        assertEquals(2, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(1)).getState());
    }

    @Test
    public void menuRefusedWhileRunningAndMailSendsTheColumns() {
        StopWatchSSActivity ss = open(R.id.btn_2);
        click(ss, R.id.btn_startstop);
        // While the clock runs, the menu is refused with a toast.
        click(ss, R.id.btn_menu);
        assertEquals(ss.getString(R.string.error_timer_started), ShadowToast.getTextOfLatestToast());
        runFor(1000);
        click(ss, R.id.btn_alllap);
        click(ss, R.id.btn_startstop);
        chooseMenu(ss, R.string.menu_mail_laps);
        // The mail goes out through a chooser that wraps the send intent. Its text lists the lap
        // table of every stopwatch in order.
        Intent send = shadowOf(ss).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        String body = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.startsWith("Lap data\n\nStop watch 1\nNo. LAP         SPLIT\n  1 0:00:01.000 0:00:01.000\n"));
        assertTrue(body, body.contains("\nStop watch 2\nNo. LAP"));
    }

    @Test
    public void csvIsWrittenToTheChosenDocumentAndShared() throws Exception {
        // Both authorities go to DocumentsStandIn with its folder set to the temporary root, so
        // the document the screen writes lands in a file there.
        DocumentsStandIn.folder = documents.getRoot();
        Robolectric.setupContentProvider(DocumentsStandIn.class, "media");
        Robolectric.setupContentProvider(DocumentsStandIn.class, "com.android.externalstorage.documents");
        // Both storage permissions are granted first; without them the export stops with a toast,
        // as the next test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ, WRITE);
        StopWatchSSActivity ss = race();

        chooseMenu(ss, R.string.menu_csv);
        ShadowActivity.IntentForResult create = shadowOf(ss).getNextStartedActivityForResult();
        // Cleared so the later getNextStartedActivity sees only what the result handler starts,
        // not the picker intent.
        shadowOf(ss).clearNextStartedActivities();
        // Cancelled with no data intent; the screen must cope with the null and start nothing.
        shadowOf(ss).receiveResult(create.intent, Activity.RESULT_CANCELED, null);
        assertNull("a cancelled picker shares nothing", shadowOf(ss).getNextStartedActivity());

        chooseMenu(ss, R.string.menu_csv);
        create = shadowOf(ss).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.intent.getAction());
        assertEquals("text/csv", create.intent.getType());
        // The suggested name is csv_, eight digits, an underscore, six digits and .csv.
        assertTrue(create.intent.getStringExtra(Intent.EXTRA_TITLE).matches("csv_\\d{8}_\\d{6}\\.csv"));

        Uri document = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:laps.csv");
        // Answering with a document URI makes the screen write the CSV and then offer it through a
        // chooser titled like the menu item.
        shadowOf(ss).receiveResult(create.intent, Activity.RESULT_OK, new Intent().setData(document));
        Intent chooser = shadowOf(ss).getNextStartedActivity();
        assertEquals(ss.getString(R.string.menu_csv), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(document, send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));

        // The document id primary:laps.csv is the file name inside the temporary folder.
        String csv = new String(Files.readAllBytes(new File(documents.getRoot(), "primary:laps.csv").toPath()));
        // Same figures as the lap columns, with commas instead of spaces and no row-number
        // padding. The LAP header keeps its trailing spaces, and each heading row starts with an
        // empty cell.
        assertEquals(",Lap data\n\n,Stop watch 1\nNo.,LAP        ,SPLIT\n1,0:00:01.000,0:00:01.000\n2,0:00:00.500,0:00:01.500\n"
                + "Bst,0:00:00.500\nWst,0:00:01.000\nAVG,0:00:00.750\n\n"
                + ",Stop watch 2\nNo.,LAP        ,SPLIT\n1,0:00:01.500,0:00:01.500\n"
                + "Bst,0:00:01.500\nWst,0:00:01.500\nAVG,0:00:01.500\n", csv);
    }

    @Test
    public void withoutStoragePermissionNoCsvIsWritten() {
        StopWatchSSActivity ss = race();
        // Cleared so only what the CSV menu starts is checked.
        shadowOf(ss).clearNextStartedActivities();
        chooseMenu(ss, R.string.menu_csv);
        // Without the storage grant no document picker opens; a toast is shown instead.
        assertNull(shadowOf(ss).getNextStartedActivityForResult());
        assertEquals(ss.getString(R.string.error_create_csvfile), ShadowToast.getTextOfLatestToast());
    }

    /** The user's answer in Android's permission dialog, for the request the screen made last. */
    private static void answer(Activity activity, String permission, boolean allow) {
        // Granting before replying makes later permission checks agree with the answer.
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        }
        // Robolectric records a permission request as an activity started for result. It is taken
        // from the queue, and the queue is cleared before the reply so later checks see only what
        // the reply starts.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.intent.getAction());
        shadowOf(activity).clearNextStartedActivities();
        // The reply carries the permission name and a matching grant or deny code, the shape the
        // activity's permission result callback is fed from.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{permission})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[]{allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED}));
    }

    @Test
    public void permissionHelperAsksForWhatIsMissingAndTakesTheAnswers() {
        StopWatchSSActivity ss = open(R.id.btn_1);
        // Opening the screen asks for READ first; once that is answered, the next request, with
        // its own code, is for WRITE.
        assertEquals(160, shadowOf(ss).getLastRequestedPermission().requestCode);
        answer(ss, READ, true);
        assertEquals(170, shadowOf(ss).getLastRequestedPermission().requestCode);
        assertEquals(WRITE, shadowOf(ss).getLastRequestedPermission().requestedPermissions[0]);
        answer(ss, WRITE, false);
        assertNull("a child screen sends no one to the settings", shadowOf(ss).getNextStartedActivity());
        // With WRITE denied, the CSV menu fails with a toast; granting it later lets the picker
        // open without reopening the screen.
        chooseMenu(ss, R.string.menu_csv);
        assertEquals(ss.getString(R.string.error_create_csvfile), ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        chooseMenu(ss, R.string.menu_csv);
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, shadowOf(ss).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void startScreenSendsADeniedUserToTheAppSettingsOnce() {
        GameSelectActivity start = startApp();
        // Denying READ on the start screen opens the app's details settings for result, with
        // request code 3.
        answer(start, READ, false);
        ShadowActivity.IntentForResult settings = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(3, settings.requestCode);

        // Coming back cancelled and resuming makes the screen ask again; the check after the
        // second denial follows.
        shadowOf(start).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        shadowOf(start).clearNextStartedActivities();
        start.onResume();
        answer(start, READ, false);
        assertEquals("no settings twice; the next permission is asked", 0xaa, shadowOf(start).getNextStartedActivityForResult().requestCode);
    }
}
