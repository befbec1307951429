/*
 * Drives the card screen end to end under Robolectric. Each test launches the app through the
 * splash and taps a home button to build a CardActivity. It then scratches, collects, shares or
 * taps, and checks the wallet preferences, the tbl_spin rows, the latest dialog or toast and the
 * next started intent. Card and share counts are written after launch and before the card screen
 * opens. Tests set prizeAmount directly so that credited amounts are known.
 */
package app.privano.scratchcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.app.helper.AnalyticsTracker;
import com.app.helper.CardWallet;
import com.app.helper.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CardActivityTest {
    /**
     * The text the card screen's txtmsg is expected to show when no cards of the chosen type are
     * left.
     */
    private static final String CARDS_OVER = "आपके खाते में स्क्रैच समाप्त हो गई हे.";
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Uses the app's own "CardWallet" preferences file, so values set here are what the screens
     * read, and the screens' writes show up here.
     */
    private final CardWallet wallet = new CardWallet(app);

    /**
     * The cast holds because every card button on the home screen starts CardActivity.
     */
    private static CardActivity open(MainActivity main, int button) {
        return (CardActivity) AppRunner.tap(main, button);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /**
     * Lists every history row as "title=amount" in cursor order; try-with-resources closes the
     * cursor even if a read fails.
     */
    private List<String> records() {
        List<String> records = new ArrayList<>();
        // A fresh helper opens the same "tracker.db" the app writes.
        try (Cursor c = new AnalyticsTracker(app).getReadableDatabase().rawQuery("SELECT title, amount FROM tbl_spin", null)) {
            while (c.moveToNext()) {
                records.add(c.getString(0) + "=" + c.getString(1));
            }
        }
        return records;
    }

    @Test
    public void scratchWinsAndCollectCreditsThePrize() {
        wallet.setCoins(100);
        CardActivity card = open(AppRunner.launch(), R.id.btn_red);
        // The win text is filled from the drawn prize as soon as the screen opens, before any
        // scratch.
        assertEquals(card.prizeAmount + "", text(card, R.id.textViewWin));
        // Overwrites the drawn prize so the credit is known: 100 coins plus 5 must give 105.
        card.prizeAmount = 5;
        // The confetti is detected as views added to mainLayout, so the child count is taken
        // before scratching.
        int children = card.mainLayout.getChildCount();

        AppRunner.scratch(card);
        assertTrue("confetti burst", card.mainLayout.getChildCount() > children);
        assertEquals(View.VISIBLE, card.winLayout.getVisibility());
        assertEquals("5", text(card, R.id.txt_win1));
        assertEquals(1, card.pendingCardType);

        card.findViewById(R.id.rel_collect).performClick();
        assertEquals(105, wallet.getCoins());
        // From the 10 red cards present after launch, one collect leaves 9.
        assertEquals(9, wallet.getRedCards());
        assertEquals(List.of("Scratch RED Coin=5"), records());
        // Collect restarts CardActivity with the same "value" extra and finishes the old screen,
        // as reload mode "1" describes.
        Intent reload = shadowOf(card).getNextStartedActivity();
        assertEquals(CardActivity.class.getName(), reload.getComponent().getClassName());
        assertEquals(1, reload.getIntExtra("value", 0));
        assertTrue(card.isFinishing());
    }

    @Test
    public void collectBeforeAScratchOnlyHidesTheWin() {
        wallet.setCoins(100);
        CardActivity card = open(AppRunner.launch(), R.id.btn_red);
        card.findViewById(R.id.rel_collect).performClick();
        assertEquals(100, wallet.getCoins());
        assertEquals(10, wallet.getRedCards());
        // With nothing scratched, collect pays nothing, charges no card and starts no activity.
        assertNull(shadowOf(card).getNextStartedActivity());
    }

    @Test
    public void collectChargesOnlyCountsWithinTheirLimit() {
        MainActivity main = AppRunner.launch();
        wallet.setCoins(100);
        wallet.setSilverCards(20);
        // Silver holds 20, above the card limit of 15 written at launch; the test expects the
        // count cleared to 0 and the 5 not paid.
        AppRunner.collect(open(main, R.id.btn_silver), 5);
        assertEquals(0, wallet.getSilverCards());
        assertEquals(100, wallet.getCoins());

        // Coin cards have their own, higher limit (130).
        wallet.setCoinCards(120);
        // 120 coin cards are within the coin limit of 130, so collect pays 5 (100 to 105) and
        // takes one card (120 to 119).
        AppRunner.collect(open(main, R.id.btn_coin), 5);
        assertEquals(119, wallet.getCoinCards());
        assertEquals(105, wallet.getCoins());
    }

    @Test
    public void outOfCardsOpensTheCardsOverDialog() {
        MainActivity main = AppRunner.launch();
        wallet.setBlueCards(0);
        CardActivity card = open(main, R.id.btn_blue);
        // With 0 blue cards, the message and a count of 0 show as soon as the screen opens, before
        // any scratch.
        assertEquals(CARDS_OVER, text(card, R.id.txtmsg));
        assertEquals("LEFT SCRATCH CARD 0", text(card, R.id.txtCopanTotal));

        // Scratching with no cards opens a dialog whose OK starts the home screen and finishes the
        // card screen.
        AppRunner.scratch(card);
        assertEquals("OK", dialogText(R.id.savemoney));
        ShadowDialog.getLatestDialog().findViewById(R.id.savemoney).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
        assertTrue(card.isFinishing());
    }

    @Test
    public void rateDialogShowsOnceAndItsBonusPaysFifty() {
        MainActivity main = AppRunner.launch();
        wallet.setCoins(100);
        wallet.setRedCards(0);
        CardActivity card = open(main, R.id.btn_red);
        AppRunner.scratch(card);
        Dialog rate = ShadowDialog.getLatestDialog();
        // Rate starts the market URI and stores secondtime=true in "ScratchtoeinPref", a
        // preferences file apart from AppConfig's and CardWallet's.
        rate.findViewById(R.id.txt_rate).performClick();
        assertEquals("market://details?id=app.privano.scratchcard",
                shadowOf(card).getNextStartedActivity().getDataString());
        assertTrue(app.getSharedPreferences("ScratchtoeinPref", 0).getBoolean("secondtime", false));

        // Two seconds on the main looper let the delayed bonus dialog appear.
        AppRunner.idle(2000);
        assertEquals("Bouns Earned is 50", dialogText(R.id.txtmsg));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnwatchvideo).performClick();
        // The bonus adds 50 to the 100 set above and writes one row titled "Bouns".
        assertEquals(150, wallet.getCoins());
        assertEquals(List.of("Bouns=50"), records());

        AppRunner.scratch(open(main, R.id.btn_red));
        // With secondtime stored, the next empty scratch shows a dialog without txt_rate, so the
        // rate offer appears only once.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.txt_rate));
    }

    @Test
    public void storeFallsBackToTheWebPage() {
        CardActivity card = open(AppRunner.launch(), R.id.btn_red);
        // checkActivities makes startActivity throw ActivityNotFoundException for intents nothing
        // resolves, so the market intent fails; registering a browser for the web URL lets the
        // fallback intent start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=app.privano.scratchcard"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);

        card.openPlayStore();
        assertEquals(web.getDataString(), shadowOf(card).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareIsRewardedOnceAfterTheTimer() {
        MainActivity main = AppRunner.launch();
        wallet.setCoins(100);
        // The controller is kept so the same card screen can be paused and resumed, as leaving for
        // the share sheet and coming back would do.
        ActivityController<? extends Activity> controller = AppRunner.controller(AppRunner.tapIntent(main, R.id.btn_red)).setup();
        CardActivity card = (CardActivity) controller.get();
        card.findViewById(R.id.liner_share_to_earn).performClick();
        // Each getNextStartedActivity call takes the next queued intent: the first must be a
        // chooser, the second one aimed at com.whatsapp.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(card).getNextStartedActivity().getAction());
        assertEquals("com.whatsapp", shadowOf(card).getNextStartedActivity().getPackage());

        // An immediate return pays nothing and leaves the share count at 0.
        controller.pause().resume();
        assertEquals(0, wallet.getShareCount());
        controller.pause();
        // Four seconds spent paused let the share timer run out, so the next resume pays.
        AppRunner.idle(4000);
        controller.resume();
        int reward = card.shareReward;
        // The reward may be anything from 0 to Config.maxShareReward; when it is 0, no history row
        // is expected.
        assertTrue(reward >= 0 && reward <= Config.maxShareReward);
        assertEquals(1, wallet.getShareCount());
        assertEquals(100 + reward, wallet.getCoins());
        assertEquals(reward == 0 ? List.of() : List.of("Share App Reward=" + reward), records());
        // The expected text keeps two spaces after "is", as the dialog writes it.
        assertEquals("Share App Reward is  " + reward, dialogText(R.id.txtmsg));

        // A second return pays nothing more: the count and the balance stay as they were.
        controller.pause().resume();
        assertEquals(1, wallet.getShareCount());
        assertEquals(100 + reward, wallet.getCoins());
    }

    @Test
    public void shareAtTheDailyCapPaysNothing() {
        MainActivity main = AppRunner.launch();
        wallet.setCoins(100);
        // Five shares already made reach the daily cap in this setup, so the timed return only
        // shows a toast and changes neither the count nor the coins.
        wallet.setShareCount(5);
        ActivityController<? extends Activity> controller = AppRunner.controller(AppRunner.tapIntent(main, R.id.btn_red)).setup();
        controller.get().findViewById(R.id.liner_share_to_earn).performClick();
        controller.pause();
        AppRunner.idle(4000);
        controller.resume();
        assertEquals("Today Share Limit Over..!", ShadowToast.getTextOfLatestToast());
        assertEquals(5, wallet.getShareCount());
        assertEquals(100, wallet.getCoins());
    }

    @Test
    public void prizeTiersFollowTheBalance() {
        CardActivity card = open(AppRunner.launch(), R.id.btn_red);
        // Pairs each balance with the top red and blue prize expected: above 3500 both top out at
        // 1; at 3500, red 2 and blue 3; at 3000, both 5; at 2000, both 7.
        int[] balances = {3501, 3500, 3000, 2000};
        int[] redTops = {1, 2, 5, 7};
        int[] blueTops = {1, 3, 5, 7};
        for (int i = 0; i < balances.length; i++) {
            wallet.setCoins(balances[i]);
            int redTop = 0, blueTop = 0;
            // Three hundred draws per balance make it near certain that each top prize comes up at
            // least once.
            for (int draw = 0; draw < 300; draw++) {
                // Calling the draw methods directly redraws prizeAmount without a scratch or a
                // card charge.
                card.showRedCard();
                redTop = Math.max(redTop, card.prizeAmount);
                card.showBlueCard();
                blueTop = Math.max(blueTop, card.prizeAmount);
            }
            assertEquals("red at " + balances[i], redTops[i], redTop);
            assertEquals("blue at " + balances[i], blueTops[i], blueTop);
        }
    }

    @Test
    public void withoutAnAdTheFreeImageShows() {
        CardActivity card = open(AppRunner.launch(), R.id.btn_red);
        // Runs pending main-looper tasks without moving time, so a failed ad load can hide the
        // container and show the free image, as NativeAdListener.onError does.
        AppRunner.idle(0);
        assertEquals(View.VISIBLE, card.findViewById(R.id.l2).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.imgfree).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.native_ad_container).getVisibility());
    }

    @Test
    public void withdrawalAndBackLeaveTheCardScreen() {
        CardActivity card = open(AppRunner.launch(), R.id.btn_red);
        // Withdrawal starts ReedmeActivity; back starts MainActivity and finishes the card screen.
        assertEquals(ReedmeActivity.class.getName(), AppRunner.tapIntent(card, R.id.liner_withdrawal).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), AppRunner.tapIntent(card, R.id.img_back).getComponent().getClassName());
        assertTrue(card.isFinishing());
    }

    @Test
    public void noInternetShowsTheDialogOverTheBuiltCardScreen() {
        MainActivity main = AppRunner.launch();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        CardActivity card = open(main, R.id.btn_red);
        assertEquals("please check your internet connection", dialogText(R.id.msg));
        assertEquals("Try Again", dialogText(R.id.savemoney));
        // The offline dialog sits over a fully built screen: the count is shown and scratchCard is
        // set.
        assertEquals("LEFT SCRATCH CARD 10", text(card, R.id.txtCopanTotal));
        assertNotNull(card.scratchCard);
    }
}
