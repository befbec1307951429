/*
 * Checks the home screen. Each card button starts CardActivity with "value" 1 to 4 in button
 * order, history starts TransActivity, and the red card screen opens showing the red cards present
 * after launch.
 */
package app.privano.scratchcard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachButtonOpensItsScreen() {
        MainActivity main = AppRunner.launch();
        int[] cardButtons = {R.id.btn_red, R.id.btn_blue, R.id.btn_silver, R.id.btn_coin};
        for (int i = 0; i < cardButtons.length; i++) {
            Intent intent = AppRunner.tapIntent(main, cardButtons[i]);
            assertEquals(CardActivity.class.getName(), intent.getComponent().getClassName());
            // Index i maps to card type i + 1, so red is 1 and coin is 4.
            assertEquals(i + 1, intent.getIntExtra("value", 0));
        }
        assertEquals(TransActivity.class.getName(),
                AppRunner.tapIntent(main, R.id.btn_history).getComponent().getClassName());
    }

    @Test
    public void theRedCardScreenShowsTheRedCardsLeft() {
        Activity card = AppRunner.tap(AppRunner.launch(), R.id.btn_red);
        // 10 is the red count that launch alone leaves, with no card changed.
        assertEquals("LEFT SCRATCH CARD 10", ((TextView) card.findViewById(R.id.txtCopanTotal)).getText().toString());
    }
}
