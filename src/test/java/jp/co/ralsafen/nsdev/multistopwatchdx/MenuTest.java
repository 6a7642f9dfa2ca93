/*
 * Tests the menus and dialogs that the screens share. Each test starts the app from the launcher,
 * moves between screens with the helpers from AppTestBase, and checks the intents that a menu
 * choice starts. It checks menu content per mode, the refusal of the menu while watches run, and
 * help pages per mode. It also checks the version, review, privacy, share and return items, the
 * startup message with its tick box, and where the banner views sit. openMain and findCheckBox are
 * local helpers: one for reaching the mode screen, one for finding the dialog's tick box.
 */
package jp.co.ralsafen.nsdev.multistopwatchdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.AdmobHiddenActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdView;

/** The base activity's menus, help, common items, startup message, hiding ads and banners. */
public class MenuTest extends AppTestBase {

    private MainActivity openMain(int modeButtonId) {
        GameSelectActivity start = startApp();
        click(start, modeButtonId);
        return next(start, MainActivity.class);
    }

    @Test
    public void menuButtonOpensTheScreenMenuAndItsItemsReachTheScreen() {
        MainActivity main = openMain(R.id.Btn_1);
        click(main, R.id.btn_menu);
        List<String> titles = menuTitles(main);
        assertTrue(titles.contains(main.getString(R.string.menu_edit_title)));
        // The mode 1 screen menu has no read-data entry; only mode 3 offers it.
        assertFalse("read data is for mode 3 only", titles.contains(main.getString(R.string.menu_selectreaddata)));

        // The options menu is separate from the dialog list opened by the Menu button; this checks
        // that it also holds the edit-title item.
        main.openOptionsMenu();
        assertNotNull(shadowOf(main).getOptionsMenu().findItem(R.id.menu_edit_title));

        chooseMenu(main, R.string.menu_edit_title);
        next(main, EditTitleActivity.class);
    }

    @Test
    public void menuIsRefusedWhileTheWatchesRun() {
        StopWatchActivity watch = openStopwatch(R.id.Btn_1, R.id.btn_2, StopWatchActivity.class);
        click(watch, R.id.btn_startstop);
        Dialog before = ShadowDialog.getLatestDialog();
        click(watch, R.id.btn_menu);
        // No new dialog appears when the menu is refused; the only sign of the refusal is the
        // toast.
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals(watch.getString(R.string.error_timer_started), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpShowsTheChosenModeAndItsBackButtonReturns() {
        GameSelectActivity start = startApp();
        // Help opens a submenu of modes; choosing the title of mode 2 starts the help screen with
        // menuID 1.
        chooseMenu(start, R.string.menu_help, R.string.btn_title_game_2);
        HelpActivity help = next(start, HelpActivity.class);
        assertEquals(1, help.getIntent().getIntExtra("menuID", -1));
        assertEquals(help.getString(R.string.help_game2), ((TextView) help.findViewById(R.id.tv_help_contents)).getText().toString());
        // On the help screen, the Menu button finishes the screen instead of opening a menu.
        click(help, R.id.btn_menu);
        assertTrue(help.isFinishing());

        click(start, R.id.Btn_3);
        MainActivity main = next(start, MainActivity.class);
        chooseMenu(main, R.string.menu_help);
        assertTrue("equal menu holds the common items", menuTitles(main).contains(main.getString(R.string.menu_ret)));
        // In mode 3, help is picked twice: once from the screen menu and once inside its submenu,
        // which also holds the common items such as return.
        chooseMenu(main, R.string.menu_help, R.string.menu_help);
        help = next(main, HelpActivity.class);
        assertEquals(help.getString(R.string.help_game3), ((TextView) help.findViewById(R.id.tv_help_contents)).getText().toString());
    }

    @Test
    public void commonItemsShowVersionOpenStorePagesAndClose() {
        MainActivity main = openMain(R.id.Btn_1);
        chooseMenu(main, R.string.menu_help, R.string.menu_verinfo);
        String message = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
        assertTrue(message, message.contains("1.1.0") && message.contains(main.getString(R.string.copyright)));

        chooseMenu(main, R.string.menu_help, R.string.menu_review);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The review item views a market URI that ends with this app's package name.
        assertEquals(Uri.parse("market://details?id=" + main.getPackageName()), intent.getData());

        chooseMenu(main, R.string.menu_help, R.string.menu_privacy_policy);
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());

        chooseMenu(main, R.string.menu_help, R.string.menu_friends);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing is wrapped in a chooser; the real send intent is its EXTRA_INTENT, and its text
        // must name the package.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(main.getPackageName()));

        chooseMenu(main, R.string.menu_help, R.string.menu_ret);
        assertTrue(main.isFinishing());
    }

    @Test
    public void startupMessageHidesAdsOnPositiveAndStaysAwayWhenTicked() {
        GameSelectActivity start = startApp();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The startup message hides its neutral button.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
        // The tick box is found by walking the dialog's whole view tree.
        CheckBox notAgain = findCheckBox((ViewGroup) dialog.getWindow().getDecorView());
        notAgain.setChecked(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button starts AdmobHiddenActivity; it is finishing by the time it is
        // opened, and isHiddenAdv then reports bAdHidden as false.
        AdmobHiddenActivity hidden = next(start, AdmobHiddenActivity.class);
        assertTrue(hidden.isFinishing());
        assertFalse(nsdev_AdView.isHiddenAdv(hidden).bAdHidden);

        // Resetting the dialog record means that a null latest dialog after the restart shows that
        // the ticked box stopped the startup message.
        ShadowDialog.reset();
        startApp();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void bannersSitInTheirLayouts() {
        GameSelectActivity start = startApp();
        // In both layouts, the banner is the first child of its container.
        assertTrue(((ViewGroup) start.findViewById(R.id.lladViewMain)).getChildAt(0) instanceof AdView);
        chooseMenu(start, R.string.menu_help, R.string.btn_title_game_1);
        HelpActivity help = next(start, HelpActivity.class);
        assertTrue(((ViewGroup) help.findViewById(R.id.lladViewHelp)).getChildAt(0) instanceof AdView);
    }

    /**
     * Depth first, returning the first CheckBox found, or null when the tree has none.
     */
    private static CheckBox findCheckBox(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof CheckBox) {
                return (CheckBox) group.getChildAt(i);
            }
            if (group.getChildAt(i) instanceof ViewGroup) {
                CheckBox found = findCheckBox((ViewGroup) group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
