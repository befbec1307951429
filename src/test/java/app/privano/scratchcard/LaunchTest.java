package app.privano.scratchcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.app.helper.AppConfig;
import com.app.helper.CardWallet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The start: the manifest's launcher runs in Robolectric and the screen it lands on is printed. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherLandsOnMainActivity() {
        // The manifest's application class is InterFB, whose instance the last check reads.
        assertTrue(RuntimeEnvironment.getApplication() instanceof InterFB);
        Activity splash = AppRunner.start(AppRunner.launcherIntent());
        AppRunner.idle(4000);
        Activity landed = AppRunner.next(splash);
        System.out.println("Started " + splash.getClass().getSimpleName() + ", landed on "
                + landed.getClass().getSimpleName());

        assertEquals(MainActivity.class, landed.getClass());
        // The splash finishes, so back does not return to it.
        assertTrue(splash.isFinishing());
        // Stored as dd-MM-yyyy, not in the history's dd/MM/yyyy format.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), new CardWallet(landed).getCurrentDate());
        AppConfig config = new AppConfig(landed);
        // Written by the splash: 15 for red, blue and silver cards, and 130 for coin cards.
        assertEquals(15, config.getCardLimit());
        assertEquals(130, config.getCoinCardLimit());
        // The stand-in SDK never fills, so the splash's interstitial step loaded again.
        assertTrue(InterFB.getInstance().adFailed);
    }
}
