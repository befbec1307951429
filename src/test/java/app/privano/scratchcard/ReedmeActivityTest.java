/*
 * Tests the withdrawal screen reached through the red card screen. It covers the radio rows, the
 * order of the submit checks, the confirm dialog that charges the balance and writes a "Withdraw"
 * row, and the alert shown for a balance under 8000. Each test sets the coins before launch, since
 * the screen shows the balance it finds when it opens.
 */
package app.privano.scratchcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.helper.AnalyticsTracker;
import com.app.helper.CardWallet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReedmeActivityTest {
    /**
     * Uses the same "CardWallet" preferences as the app, so coins set here are the balance the
     * screen reads.
     */
    private final CardWallet wallet = new CardWallet(RuntimeEnvironment.getApplication());

    /** From the start to the withdrawal screen, through the red card screen. */
    private ReedmeActivity open(int coins) {
        wallet.setCoins(coins);
        Activity card = AppRunner.tap(AppRunner.launch(), R.id.btn_red);
        return (ReedmeActivity) AppRunner.tap(card, R.id.liner_withdrawal);
    }

    /**
     * Fills the UPI and amount fields, taps submit and returns the latest toast, which is the
     * message of whichever check failed.
     */
    private static String submit(ReedmeActivity screen, String upi, String amount) {
        ((EditText) screen.findViewById(R.id.edt_Mono)).setText(upi);
        ((EditText) screen.findViewById(R.id.edt_amount)).setText(amount);
        screen.findViewById(R.id.card_submit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static boolean checked(Activity screen, int id) {
        return ((RadioButton) screen.findViewById(id)).isChecked();
    }

    @Test
    public void withdrawalTakesTheAmountOffTheBalance() {
        ReedmeActivity screen = open(9000);
        assertEquals("9000", ((TextView) screen.findViewById(R.id.txt_total_coin)).getText().toString());
        // Tapping a row checks its radio and unchecks the others, so the three rows act as one
        // group.
        screen.findViewById(R.id.l2).performClick();
        assertTrue(checked(screen, R.id.btn_2));
        screen.findViewById(R.id.l3).performClick();
        assertTrue(checked(screen, R.id.btn_3));
        assertFalse(checked(screen, R.id.btn_1) || checked(screen, R.id.btn_2));

        // Submit alone changes nothing; the balance drops only when the confirm dialog's txt_exit
        // is tapped, 9000 minus 1500 giving 7500.
        submit(screen, "9876543210", "1500");
        assertEquals(9000, wallet.getCoins());
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_exit).performClick();
        assertEquals(7500, wallet.getCoins());
        Cursor request = new AnalyticsTracker(screen).getReadableDatabase().rawQuery("SELECT amount, detail FROM tbl_spin WHERE title = ?", new String[]{"Withdraw"});
        assertTrue(request.moveToFirst());
        // The row keeps the amount and the UPI number as its detail.
        assertEquals("1500 9876543210", request.getString(0) + " " + request.getString(1));
        request.close();
        // After confirming, the screen starts CardActivity and finishes.
        assertEquals(CardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void submitChecksInOrder() {
        ReedmeActivity screen = open(9000);
        // Checks run in order: empty UPI, empty amount, below the 1000 minimum, then above the
        // balance; each toast comes from the first check that fails.
        assertEquals("Enter UPI/Paytm No", submit(screen, "", "1500"));
        assertEquals("Enter Amount", submit(screen, "98765", ""));
        String belowMinimum = submit(screen, "98765", "999");
        assertTrue(belowMinimum.contains("1000"));
        String aboveBalance = submit(screen, "98765", "9001");
        assertNotEquals(belowMinimum, aboveBalance);
        // An 11-digit amount, past the int range, gets the same above-balance message as 9001.
        assertEquals(aboveBalance, submit(screen, "98765", "99999999999"));
        wallet.setCoins(900);
        // With 900 coins, 1000 passes the minimum but fails the balance check, so no dialog opens
        // and no coins move.
        assertEquals(aboveBalance, submit(screen, "98765", "1000"));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(900, wallet.getCoins());
    }

    @Test
    public void aLowBalanceHidesTheCoinCardBehindAnAlert() {
        // 7999 is one coin under the 8000 minimum, so c1 and t1 are hidden and a non-cancelable
        // alert shows.
        ReedmeActivity screen = open(7999);
        assertEquals(View.GONE, screen.findViewById(R.id.c1).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.t1).getVisibility());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(alert).isCancelable());
        assertEquals("Your Account not enough balance",
                ((TextView) alert.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("8000 Minimum balance", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // OK sits on the alert's negative button; tapping it closes the alert and leaves the
        // screen open.
        Button ok = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        // Idling lets the dismissal run before isShowing is checked.
        AppRunner.idle(0);
        assertFalse(alert.isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void backReturnsToTheCardScreen() {
        ReedmeActivity screen = open(9000);
        // Back starts CardActivity and finishes the withdrawal screen.
        assertEquals(CardActivity.class.getName(), AppRunner.tapIntent(screen, R.id.img_back).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
