/*
 * Robolectric tests of the splash screen's start-up. Each test seeds preferences through a
 * CardWallet built on the test application, then launches through AppRunner. It then checks either
 * the daily card counts or the offline dialog. The counts must reset when "pastdate" is missing or
 * differs from today, and must be kept when it equals today. The offline dialog must keep asking
 * until the network returns, and then MainActivity must start.
 */
package app.privano.scratchcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;
import android.widget.TextView;

import com.app.helper.CardWallet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final CardWallet wallet = new CardWallet(app);
    /**
     * Must use the same dd-MM-yyyy pattern as the stored "pastdate", because assertFreshCounts
     * compares the two strings exactly.
     */
    private final String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());

    /** A wallet that was reset on the given day and has spent some cards since. */
    private void resetOn(String day) {
        // commit writes at once, so the launch that follows reads these values; "Isdatecheck" true
        // matches what firstRunSetsTheDailyCounts expects a first launch to leave behind.
        wallet.editor.putBoolean("Isdatecheck", true).putString("pastdate", day).commit();
        // These counts differ from the fresh 10/10/10/100/0, so each test can see whether the
        // launch reset them or kept them.
        wallet.setRedCards(3);
        wallet.setBlueCards(2);
        wallet.setSilverCards(1);
        wallet.setCoinCards(7);
        wallet.setShareCount(4);
    }

    private void assertFreshCounts() {
        assertEquals(today, wallet.prefs.getString("pastdate", ""));
        assertEquals(10, wallet.getRedCards());
        assertEquals(10, wallet.getBlueCards());
        assertEquals(10, wallet.getSilverCards());
        assertEquals(100, wallet.getCoinCards());
        // The share limit under "share_ccount" is checked separately from the spent share count
        // below, which starts at 0.
        assertEquals(5, wallet.prefs.getInt("share_ccount", 0));
        assertEquals(0, wallet.getShareCount());
    }

    @Test
    public void firstRunSetsTheDailyCounts() {
        // Nothing is seeded here, so "Isdatecheck" reads as its false default before the launch.
        AppRunner.launch();
        assertFreshCounts();
        assertTrue(wallet.prefs.getBoolean("Isdatecheck", false));
    }

    @Test
    public void aLaterDaySetsTheCountsAgain() {
        // A fixed past day differs from today whenever the test runs, which forces the reset
        // branch.
        resetOn("01-01-2020");
        AppRunner.launch();
        assertFreshCounts();
    }

    @Test
    public void theSameDayKeepsTheCounts() {
        resetOn(today);
        AppRunner.launch();
        assertEquals(3, wallet.getRedCards());
        assertEquals(7, wallet.getCoinCards());
        assertEquals(4, wallet.getShareCount());
    }

    @Test
    public void noInternetAsksToTryAgainUntilTheNetworkIsBack() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is saved here so it can be restored later in the test; setting
        // null makes the device look offline.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity splash = AppRunner.start(AppRunner.launcherIntent());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog is not cancelable, so the user can only leave it through its button.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("please check your internet connection", ((TextView) dialog.findViewById(R.id.msg)).getText().toString());
        Button tryAgain = dialog.findViewById(R.id.savemoney);
        assertEquals("Try Again", tryAgain.getText().toString());

        // Tapping while still offline must replace the dialog with a new one, which the identity
        // check below confirms.
        tryAgain.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog() != dialog);

        shadowOf(cm).setActiveNetworkInfo(network);
        ShadowDialog.getLatestDialog().findViewById(R.id.savemoney).performClick();
        // Idles for 4000 ms so the delayed move from the splash screen can run before the next
        // started activity is read.
        AppRunner.idle(4000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
