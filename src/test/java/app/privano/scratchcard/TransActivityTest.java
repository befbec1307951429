/*
 * Robolectric tests of the history screen. One test seeds 100 coins, then collects 5 on the red
 * card screen and opens the history. It expects a total of 105, a single row recording that
 * scratch, and that the back image finishes the screen. The other test expects an empty list when
 * nothing has been recorded.
 */
package app.privano.scratchcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.helper.CardWallet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransActivityTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void historyListsWhatTheCardScreenRecorded() {
        // A nonzero seed makes the expected "105" show that the collected 5 is added to the
        // existing coins, not simply stored.
        new CardWallet(RuntimeEnvironment.getApplication()).setCoins(100);
        MainActivity main = AppRunner.launch();
        AppRunner.collect((CardActivity) AppRunner.tap(main, R.id.btn_red), 5);

        TransActivity history = (TransActivity) AppRunner.tap(main, R.id.btn_history);
        assertEquals("105", text(history.getWindow().getDecorView(), R.id.txt_total_coin));
        RecyclerView list = history.findViewById(R.id.listViewGetNetworkUSer);
        assertEquals(1, list.getAdapter().getItemCount());
        // Reading child 0 relies on the list having laid out its one row.
        View row = list.getChildAt(0);
        assertEquals("Scratch RED Coin", text(row, R.id.txt_title));
        assertEquals("5", text(row, R.id.txt_amount));
        // Two-digit day and month, a four-digit year, then hours:minutes, a space and at least one
        // more character.
        assertTrue(text(row, R.id.txt_date).matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d .+"));

        history.findViewById(R.id.img_back).performClick();
        assertTrue(history.isFinishing());
    }

    @Test
    public void emptyHistoryListsNothing() {
        // No coins are collected in this test, so the adapter must report zero rows.
        TransActivity history = (TransActivity) AppRunner.tap(AppRunner.launch(), R.id.btn_history);
        assertEquals(0, ((RecyclerView) history.findViewById(R.id.listViewGetNetworkUSer)).getAdapter().getItemCount());
    }
}
