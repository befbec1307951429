/*
 * Runs one scratch-card round for one of four card kinds, chosen in initViews by the int extra
 * "value" (1 red, 2 blue, 3 silver, 4 coin). The matching show method draws a random prize whose
 * upper bound depends on the current coin balance. Its scratch listener reveals that prize once
 * enough of the card is scratched and sets pendingCardType to the same number. Tapping the collect
 * layout then calls the matching use method, which spends one card, adds the prize and reopens the
 * activity for the next card. Coins, card counts and the share count are stored in CardWallet, and
 * AppConfig supplies the limits and the reload mode; a separate share flow sets two flags that
 * onResume reads to pay a random reward when the user comes back.
 */
package app.privano.scratchcard;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.helper.AnalyticsTracker;
import com.app.helper.AppConfig;
import com.app.helper.CardWallet;
import com.app.helper.Config;
import com.app.helper.NativeAdListener;

import com.facebook.ads.NativeAd;

import com.github.jinatonic.confetti.CommonConfetti;

import in.myinnos.androidscratchcard.ScratchCard;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * All fields are public and shared between the show, use, dialog and lifecycle methods. Views and
 * helpers are assigned only in initViews, so no method that touches them may run before onCreate
 * has called it.
 */
public class CardActivity extends AppCompatActivity {
    public ImageView backImage;
    public CardWallet cardWallet;
    public Context appContext;
    public Button withdrawalButton;
    public Button shareButton;
    public AnalyticsTracker tracker;
    public RelativeLayout collectLayout;
    public LinearLayout connectedLayout;
    /**
     * Balance after adding prizeAmount, written by the use methods and then shown in
     * totalCoinText.
     */
    public int accumulatedCoins;

    /**
     * Set when the 4-second timer in shareToWhatsApp finishes. onResume pays the share reward only
     * when this and awaitingShare are both true, and it clears both before paying.
     */
    public boolean shareTimerDone;
    /**
     * Set as soon as shareToWhatsApp starts. Together with shareTimerDone it blocks a reward when
     * the user returns before the timer has ended.
     */
    public boolean awaitingShare;
    /**
     * Card count after the last spend, computed by a use method just before it is stored back in
     * CardWallet.
     */
    public int remainingCount = 0;
    public TextView messageText;
    public RelativeLayout mainLayout;
    public RelativeLayout winLayout;
    public TextView totalCoinText;
    public TextView winText;
    public  ScratchCard scratchCard;
    public AppConfig config;
    /**
     * Card kind whose prize is revealed but not yet collected. It stays 0 until a scratch listener
     * sets it to 1 red, 2 blue, 3 silver or 4 coin, and the collect click dispatches on it.
     */
    public int pendingCardType = 0;
    /**
     * Last random share reward. onResume adds it to the balance, and showShareRewardDialog appends
     * it to its message.
     */
    public int shareReward = 0;
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs;
    /**
     * Prize drawn by a show method before any scratching. The reveal text shows it, and the use
     * method adds it to the balance only after the collect tap.
     */
    public int prizeAmount = 0;
    /**
     * Mode passed to getSharedPreferences in initViews for the file that holds the "secondtime"
     * flag.
     */
    public int prefsMode = Context.MODE_PRIVATE;


    /**
     * Prepares a coin-card round. With no coin cards left it shows the out-of-cards text and an
     * empty prize; otherwise it draws prizeAmount with an upper bound that shrinks as the balance
     * grows. For example, a balance of 3200 fails the 3500 test, passes the 3000 test and uses
     * Config.randomInt(0, 2). The listener, counts and overlay are set in both cases.
     */
    public void showCoinCard() {
        if (this.cardWallet.getCoinCards() == 0) {
            this.messageText.setText("आपके खाते में स्क्रैच समाप्त हो गई हे.");
            this.winText.setText("");
        } else {
            // Higher balances get smaller prizes
            if (cardWallet.getCoins() > 3500) {
                // Balances above 3500 get the smallest bound, 1.
                prizeAmount = Config.randomInt(0, 1);
                winText.setText(prizeAmount + "");

            } else if (cardWallet.getCoins() > 3000) {
                prizeAmount = Config.randomInt(0, 2);
                winText.setText(prizeAmount + "");

            } else if (cardWallet.getCoins() > 2000) {
                prizeAmount = Config.randomInt(0, 5);
                winText.setText(prizeAmount + "");

            } else if (cardWallet.getCoins() > 1000) {
                prizeAmount = Config.randomInt(0, 7);
                winText.setText(prizeAmount + "");
            } else {
                prizeAmount = Config.randomInt(0, 7);
                winText.setText(prizeAmount + "");
            }
        }


        // The listener runs on each scratch update with the scratched share v. Once v passes 0.7
        // it hides the card. If a coin card remains, it shows the prize with confetti and marks
        // type 4; otherwise it opens the out-of-cards dialog. Nothing is credited here.
        scratchCard.setOnScratchListener(new ScratchCard.OnScratchListener() {
            @Override
            public void onScratch(ScratchCard scratchCard, float v) {
                if (v > 0.7) {
                    scratchCard.setVisibility(View.GONE);
                    if (cardWallet.getCoinCards() != 0) {
                        // The confetti burst starts at the centre of mainLayout, taken from half
                        // its current width and height.
                        CommonConfetti.explosion(mainLayout, mainLayout.getWidth() / 2, mainLayout.getHeight() / 2, new int[]{Color.RED, Color.GRAY, Color.BLUE}).oneShot();
                        winLayout.setVisibility(View.VISIBLE);
                        TextView textView = findViewById(R.id.txt_win1);
                        textView.setText(prizeAmount + "");
                        // This only marks the prize; the card count and the balance change later
                        // in useCoinCard, after the collect layout is tapped.
                        pendingCardType = 4;


                    } else {
                        showCardsOverDialog();
                    }
                }
            }
        });
        // Balance and count are shown before any card is spent, so the count still includes the
        // card being scratched.
        totalCoinText.setText(" " + cardWallet.getCoins());
        TextView LeftScratch_count = this.findViewById(R.id.txtCopanTotal);
        LeftScratch_count.setText("LEFT SCRATCH CARD " + cardWallet.getCoinCards());
        scratchCard.setScratchDrawable(getResources().getDrawable(R.drawable.redcard));
    }

    @Override
    public void onBackPressed() {
        // Leaving releases the native ad listener, starts MainActivity and finishes this activity.
        // An interstitial is shown only when the last load did not fail; otherwise a new load is
        // requested.
        NativeAdListener.release();
        startActivity(new Intent(this, MainActivity.class));
        finish();
        if (!InterFB.getInstance().adFailed) {
            InterFB.getInstance().showAd();
        } else {
            InterFB.getInstance().loadInterstitialAd();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both flags are needed: awaitingShare says the share flow started, and shareTimerDone
        // says at least four seconds have passed since then. They are cleared first so that a
        // later resume cannot pay again.
        if (this.awaitingShare && this.shareTimerDone) {
            this.awaitingShare = false;
            this.shareTimerDone = false;
            // The stored "share_ccount" value, 10 when the key is absent, is compared with
            // CardWallet's share count. Once they are equal, the limit toast is shown instead of a
            // reward. Example: with no stored key and a count of 3, the reward is paid and the
            // count becomes 4.
            if (cardWallet.prefs.getInt("share_ccount", 10) != cardWallet.getShareCount()) {
                this.cardWallet.setShareCount(cardWallet.getShareCount() + 1);
                // The upper bound comes from Config.maxShareReward. A draw of 0 still counts
                // toward the limit but writes no tracker record.
                this.shareReward = Config.randomInt(0, Config.maxShareReward);
                int shareresult = cardWallet.getCoins() + this.shareReward;
                if (this.shareReward != 0)
                    tracker.addRecord("Share App Reward", this.shareReward + "", new SimpleDateFormat("dd/MM/yyyy hh:mm a").format(new Date()), "", "no");
                this.cardWallet.setCoins(shareresult);
                cardWallet.setShareFlag(false);
                // The dialog appends shareReward to this prefix to form its message.
                this.showShareRewardDialog("Share App Reward is  ");
            } else {
                Toast.makeText(this, "Today Share Limit Over..!", Toast.LENGTH_SHORT).show();
            }
        }
        // Runs on every resume, including the first one after onCreate, so the shown balance
        // matches what CardWallet has stored.
        this.totalCoinText.setText(this.cardWallet.getCoins() + "");
    }

    /**
     * Blue-card version of showCoinCard. It uses a bound of 3 for balances over 3000 and marks
     * type 2 on reveal. Example: a balance of 2500 passes the 2000 test and draws
     * Config.randomInt(0, 5).
     */
    public void showBlueCard() {

        if (this.cardWallet.getBlueCards() == 0) {
            this.messageText.setText("आपके खाते में स्क्रैच समाप्त हो गई हे.");
            this.winText.setText("");
        } else {

            // Higher balances get smaller prizes
            if (cardWallet.getCoins() > 3500) {
                prizeAmount = Config.randomInt(0, 1);
                winText.setText(prizeAmount + "");

            } else if (cardWallet.getCoins() > 3000) {
                prizeAmount = Config.randomInt(0, 3);
                winText.setText(prizeAmount + "");

            } else if (cardWallet.getCoins() > 2000) {
                prizeAmount = Config.randomInt(0, 5);
                winText.setText(prizeAmount + "");

            } else if (cardWallet.getCoins() > 1000) {
                prizeAmount = Config.randomInt(0, 7);
                winText.setText(prizeAmount + "");
            } else {
                prizeAmount = Config.randomInt(0, 7);
                winText.setText(prizeAmount + "");
            }


        }

        // Grab the text when scratching above 70%
        scratchCard.setOnScratchListener(new ScratchCard.OnScratchListener() {
            @Override
            public void onScratch(ScratchCard scratchCard, float v) {
                if (v > 0.7) {
                    scratchCard.setVisibility(View.GONE);

                    // The stored count is read again at reveal time instead of reusing the check
                    // made when the prize was drawn.
                    if (cardWallet.getBlueCards() != 0) {
                        CommonConfetti.explosion(mainLayout, mainLayout.getWidth() / 2, mainLayout.getHeight() / 2, new int[]{Color.RED, Color.GRAY, Color.BLUE}).oneShot();
                        winLayout.setVisibility(View.VISIBLE);
                        TextView s = findViewById(R.id.txt_win1);
                        s.setText(prizeAmount + "");
                        // Marks a blue prize, so the collect click calls useBlueCard.
                        pendingCardType = 2;


                    } else {
                        showCardsOverDialog();
                    }
                }
            }
        });
        this.totalCoinText.setText(" " + cardWallet.getCoins());
        TextView LeftScratch_count = this.findViewById(R.id.txtCopanTotal);
        LeftScratch_count.setText("LEFT SCRATCH CARD " + cardWallet.getBlueCards());
        // The blue overlay is used for both blue and silver cards.
        scratchCard.setScratchDrawable(getResources().getDrawable(R.drawable.bluecard)); // Drawable overlay

    }


    /**
     * Red-card round with the same bounds as showCoinCard. Its out-of-cards branch differs in that
     * it can also offer the rate dialog.
     */
    public void showRedCard() {
        if (this.cardWallet.getRedCards() == 0) {
            this.messageText.setText("आपके खाते में स्क्रैच समाप्त हो गई हे.");
            this.winText.setText("");
        } else {

            // Higher balances get smaller prizes
            if (cardWallet.getCoins() > 3500) {
                prizeAmount = Config.randomInt(0, 1);
                winText.setText(prizeAmount + "");

            } else if (cardWallet.getCoins() > 3000) {
                prizeAmount = Config.randomInt(0, 2);
                winText.setText(prizeAmount + "");

            } else if (cardWallet.getCoins() > 2000) {
                prizeAmount = Config.randomInt(0, 5);
                winText.setText(prizeAmount + "");

            } else if (cardWallet.getCoins() > 1000) {
                prizeAmount = Config.randomInt(0, 7);
                winText.setText(prizeAmount + "");
            } else {
                prizeAmount = Config.randomInt(0, 7);
                winText.setText(prizeAmount + "");
            }

        }

        // Grab the text when scratching above 70%
        scratchCard.setOnScratchListener(new ScratchCard.OnScratchListener() {
            @Override
            public void onScratch(ScratchCard scratchCard, float v) {
                if (v > 0.7) {
                    scratchCard.setVisibility(View.GONE);

                    if (cardWallet.getRedCards() != 0) {
                        CommonConfetti.explosion(mainLayout, mainLayout.getWidth() / 2, mainLayout.getHeight() / 2, new int[]{Color.RED, Color.GRAY, Color.BLUE}).oneShot();
                        winLayout.setVisibility(View.VISIBLE);
                        TextView s = findViewById(R.id.txt_win1);
                        s.setText(prizeAmount + "");
                        // Marks a red prize, so the collect click calls useRedCard.
                        pendingCardType = 1;

                    } else {
                        showCardsOverDialog();
                        // The rate dialog appears only while the "secondtime" preference is false.
                        // Either of its buttons sets that preference to true, so it is offered at
                        // most until one is tapped.
                        if (!isSecondTime())
                            showRateDialog();
                    }
                }

            }
        });
        this.totalCoinText.setText(" " + cardWallet.getCoins());
        TextView LeftScratch_count = this.findViewById(R.id.txtCopanTotal);
        LeftScratch_count.setText("LEFT SCRATCH CARD " + cardWallet.getRedCards());
        scratchCard.setScratchDrawable(getResources().getDrawable(R.drawable.redcard)); // Drawable overlay

    }

    /**
     * Silver-card round with the same bounds as showBlueCard; the reveal marks type 3.
     */
    public void showSilverCard() {
        if (this.cardWallet.getSilverCards() == 0) {
            this.messageText.setText("आपके खाते में स्क्रैच समाप्त हो गई हे.");
            this.winText.setText("");
        } else {

            // Higher balances get smaller prizes
            if (cardWallet.getCoins() > 3500) {
                prizeAmount = Config.randomInt(0, 1);
                winText.setText(prizeAmount + "");

            } else if (cardWallet.getCoins() > 3000) {
                prizeAmount = Config.randomInt(0, 3);
                winText.setText(prizeAmount + "");

            } else if (cardWallet.getCoins() > 2000) {
                prizeAmount = Config.randomInt(0, 5);
                winText.setText(prizeAmount + "");

            } else if (cardWallet.getCoins() > 1000) {
                prizeAmount = Config.randomInt(0, 7);
                winText.setText(prizeAmount + "");
            } else {
                prizeAmount = Config.randomInt(0, 7);
                winText.setText(prizeAmount + "");
            }
        }

        // Grab the text when scratching above 70%
        this.scratchCard.setOnScratchListener(new ScratchCard.OnScratchListener() {
            @Override
            public void onScratch(ScratchCard scratchcard, float v) {
                if (v > 0.7) {
                    scratchcard.setVisibility(View.GONE);
                    if (cardWallet.getSilverCards() != 0) {
                        CommonConfetti.explosion(mainLayout, mainLayout.getWidth() / 2, mainLayout.getHeight() / 2, new int[]{Color.RED, Color.GRAY, Color.BLUE}).oneShot();
                        winLayout.setVisibility(View.VISIBLE);
                        TextView s = findViewById(R.id.txt_win1);
                        s.setText(prizeAmount + "");
                        // Marks a silver prize, so the collect click calls useSilverCard.
                        pendingCardType = 3;

                    } else {
                        showCardsOverDialog();
                    }
                }

            }
        });
        this.totalCoinText.setText(" " + cardWallet.getCoins());
        TextView LeftScratch_count = this.findViewById(R.id.txtCopanTotal);
        LeftScratch_count.setText("LEFT SCRATCH CARD " + cardWallet.getSilverCards());
        this.scratchCard.setScratchDrawable(getResources().getDrawable(R.drawable.bluecard)); // Drawable overlay


    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set first, because showNoInternetDialog and initViews both look up
        // views in it.
        setContentView(R.layout.cardactivity);
        // The connection dialog only sits over the screen; initViews still runs right after it and
        // sets everything up.
        showNoInternetDialog();
        initViews();
    }

    /**
     * Non-cancelable rate prompt. Both buttons set "secondtime", so isSecondTime keeps the prompt
     * from coming back. The rate button also opens the store page and, 2 seconds later, shows a
     * 50-coin bonus dialog with code 222, which credits the coins when its button is tapped.
     */
    public final void showRateDialog() {

        final Dialog dialog_rate = new Dialog(this);
        dialog_rate.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_rate.setCancelable(false);
        dialog_rate.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog_rate.setContentView(R.layout.boxapprate);
        TextView btn_rate = dialog_rate.findViewById(R.id.txt_rate);
        TextView btnexit = dialog_rate.findViewById(R.id.txt_exit);
        btnexit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSecondTime(true);
                dialog_rate.dismiss();
            }
        });
        btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_rate.dismiss();
                setSecondTime(true);
                openPlayStore();
                // new Handler() binds to the calling UI thread's looper, so the delayed bonus
                // dialog is posted back to this activity's thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showBonusDialog("Bouns Earned is " + 50, "Bouns", 50, 222);
                    }
                }, 2000);
            }
        });
        dialog_rate.show();
    }

    /**
     * Returns true only when an active network exists and reports connected or connecting. A null
     * active network gives false.
     */
    public boolean isNetworkAvailable() {

        ConnectivityManager conn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conn.getActiveNetworkInfo();

        if (info != null) {
            return info.isConnectedOrConnecting();
        }

        return false;
    }

    /**
     * Same test as isNetworkAvailable; showNoInternetDialog uses this one.
     */
    public boolean hasInternetConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // this checks that the network type is connected to internet
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Returns at once when connected. Otherwise it shows a non-cancelable dialog whose button
     * dismisses it and calls this method again, so the dialog keeps coming back until a connection
     * check passes.
     */
    public void showNoInternetDialog() {
        if (hasInternetConnection())
            return;
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        // Reuses the dcoinadd layout, with its button and message text changed for this case.
        dialog.setContentView(R.layout.dcoinadd);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button savemoney = dialog.findViewById(R.id.savemoney);
        savemoney.setText("Try Again");

        TextView msgtext = dialog.findViewById(R.id.msg);
        msgtext.setText("please check your internet connection");
        dialog.show();
        // The listener is attached after show(), which still works because it is set on the same
        // button object the dialog displays.
        savemoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showNoInternetDialog();
            }
        });
    }

    /**
     * Out-of-cards notice built on the dcoinadd layout. Back presses and outside taps are ignored;
     * only the OK button closes it and leaves the screen.
     */
    public void showCardsOverDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();

        View v = inflater.inflate(R.layout.dcoinadd, null);
        builder.setView(v);
        builder.setCancelable(false);
        Button savemoney = v.findViewById(R.id.savemoney);
        savemoney.setText("OK");

        TextView msgtext = v.findViewById(R.id.msg);
        msgtext.setText("आपके खाते में स्क्रैच समाप्त हो गई हे. कल आपको नई स्क्रैच कार्ड दिए जायेंगे।");
        final android.app.AlertDialog dialog = builder.create();
        savemoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog on screen is closed before onBackPressed finishes the activity.
                dialog.cancel();
                onBackPressed();


            }
        });

        dialog.show();
    }

    /**
     * Wires the whole screen: preferences, the native ad, helpers, views, the round chosen by the
     * "value" extra, and the withdrawal, share and collect handlers. It must run after
     * setContentView.
     */
    public void initViews() {
        connectedLayout = findViewById(R.id.l2);
        // Opens the "ScratchtoeinPref" file read by isSecondTime. prefsEditor is kept so that
        // setSecondTime can commit through it later.
        prefs = getSharedPreferences("ScratchtoeinPref", prefsMode);
        prefsEditor = prefs.edit();
        // connectedLayout is made visible only when a network is up; otherwise it keeps the
        // visibility set in the layout.
        if (isNetworkAvailable())
            connectedLayout.setVisibility(View.VISIBLE);
        {
            LinearLayout adcontainer = findViewById(R.id.native_ad_container);

            ImageView imgfree = findViewById(R.id.imgfree);
            try {
                // Any exception while building or loading the native ad is caught and printed, so
                // the rest of the setup continues. NativeAdListener receives the container and
                // image view it fills.
                NativeAd nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
                nativeAd.setAdListener(new NativeAdListener(this, nativeAd, imgfree, adcontainer));
                nativeAd.loadAd(); // Load the Native Ad

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.appContext = this;
        // CardWallet and AppConfig are built here, before any show or use method reads them.
        this.cardWallet = new CardWallet(this);
        this.config = new AppConfig(this);

        this.mainLayout = this.findViewById(R.id.rel_main);
        this.winLayout = this.findViewById(R.id.rel_win);
        this.totalCoinText = this.findViewById(R.id.txt_total_coin);
        this.winText = this.findViewById(R.id.textViewWin);
        this.scratchCard = this.findViewById(R.id.scratchCard);
        this.messageText = this.findViewById(R.id.txtmsg);
        this.withdrawalButton = this.findViewById(R.id.liner_withdrawal);
        backImage = this.findViewById(R.id.img_back);
        this.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // The tracker must exist before a collect click or share reward writes a record.
        tracker = new AnalyticsTracker(this);
        // The "value" extra selects which card type is shown
        if (this.getIntent().getIntExtra("value", 0) == 1) {
            showRedCard();
        }

        if (this.getIntent().getIntExtra("value", 0) == 2) {

            showBlueCard();
        }
        if (this.getIntent().getIntExtra("value", 0) == 3) {
            showSilverCard();
        }
        if (this.getIntent().getIntExtra("value", 0) == 4) {
            showCoinCard();
        }

        // Opens ReedmeActivity without finishing this one, then shows or loads an interstitial in
        // the same way as onBackPressed.
        this.withdrawalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(appContext, ReedmeActivity.class);
                startActivity(intent);
                if (!InterFB.getInstance().adFailed) {
                    InterFB.getInstance().showAd();
                } else {
                    InterFB.getInstance().loadInterstitialAd();

                }

            }
        });
        this.shareButton = this.findViewById(R.id.liner_share_to_earn);

        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                shareToWhatsApp();


            }
        });
        collectLayout = this.findViewById(R.id.rel_collect);
        // Collect hides the win layout, then runs exactly one block chosen by pendingCardType.
        // That block spends the card, records any non-zero prize and moves to the next round. With
        // pendingCardType still 0, nothing after hiding the layout happens.
        collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                winLayout.setVisibility(View.GONE);
                if (pendingCardType == 1) { // For the Red Card
                    useRedCard();
                    if (prizeAmount != 0)
                        tracker.addRecord("Scratch RED Coin", prizeAmount + "", MainActivity.currentTimestamp(), "", "no");
                    // matches() tests the whole string as a regex, so only a reload mode of
                    // exactly "1" restarts with the same intent and no transition animation. Any
                    // other value starts a new CardActivity with an explicit "value" and then
                    // shows or loads an interstitial.
                    if (config.getReloadMode().matches("1")) {
                        finish();
                        overridePendingTransition(0, 0);
                        startActivity(getIntent());
                        overridePendingTransition(0, 0);
                    } else {

                        // Extra 1 keeps the next round on red cards.
                        Intent mainIntent = new Intent(CardActivity.this, CardActivity.class);
                        mainIntent.putExtra("value", 1);
                        startActivity(mainIntent);
                        finish();
                        if (!InterFB.getInstance().adFailed) {
                            InterFB.getInstance().showAd();
                        } else {
                            InterFB.getInstance().loadInterstitialAd();
                        }
                    }

                }
                // Blue block: useBlueCard spends the card, and extra 2 keeps the next round on
                // blue cards.
                if (pendingCardType == 2) { // For the Blue Card
                    useBlueCard();
                    if (prizeAmount != 0)
                        tracker.addRecord("Scratch BLUE Coin", prizeAmount + "", MainActivity.currentTimestamp(), "", "no");
                    if (config.getReloadMode().matches("1")) {
                        finish();
                        overridePendingTransition(0, 0);
                        startActivity(getIntent());
                        overridePendingTransition(0, 0);
                    } else {

                        Intent mainIntent = new Intent(CardActivity.this, CardActivity.class);
                        mainIntent.putExtra("value", 2);
                        startActivity(mainIntent);
                        finish();
                        if (!InterFB.getInstance().adFailed) {
                            InterFB.getInstance().showAd();
                        } else {
                            InterFB.getInstance().loadInterstitialAd();

                        }
                    }

                }
                // Silver block: it is spent by useSilverCard, and the reload path mirrors the red
                // block with extra 3.
                if (pendingCardType == 3) {
                    useSilverCard();
                    if (prizeAmount != 0)
                        tracker.addRecord("Scratch Silver Coin", prizeAmount + "", MainActivity.currentTimestamp(), "", "no");
                    if (config.getReloadMode().matches("1")) {
                        finish();
                        overridePendingTransition(0, 0);
                        startActivity(getIntent());
                        overridePendingTransition(0, 0);
                    } else {

                        Intent mainIntent = new Intent(CardActivity.this, CardActivity.class);
                        mainIntent.putExtra("value", 3);
                        startActivity(mainIntent);
                        finish();
                        if (!InterFB.getInstance().adFailed) {
                            InterFB.getInstance().showAd();
                        } else {
                            InterFB.getInstance().loadInterstitialAd();

                        }
                    }

                }
                // Coin block: it is spent by useCoinCard, whose limit comes from getCoinCardLimit
                // rather than getCardLimit.
                if (pendingCardType == 4) {
                    useCoinCard();
                    if (prizeAmount != 0)
                        tracker.addRecord("Scratch Coin", prizeAmount + "", MainActivity.currentTimestamp(), "", "no");
                    if (config.getReloadMode().matches("1")) {
                        finish();
                        overridePendingTransition(0, 0);
                        startActivity(getIntent());
                        overridePendingTransition(0, 0);
                    } else {

                        Intent mainIntent = new Intent(CardActivity.this, CardActivity.class);
                        mainIntent.putExtra("value", 4);
                        startActivity(mainIntent);
                        finish();
                        if (!InterFB.getInstance().adFailed) {
                            InterFB.getInstance().showAd();
                        } else {
                            InterFB.getInstance().loadInterstitialAd();

                        }
                    }

                }
            }
        });
    }

    /**
     * Spends one blue card when the count is from 1 up to AppConfig's card limit. The prize is
     * added to the balance, the count drops by one and is shown, and the overlay is reset. A count
     * of 0 or above the limit is forced to 0 and the out-of-cards text is shown. Example: 5 cards,
     * limit 10, balance 120 and prize 4 give a balance of 124 and 4 cards left.
     */
    public void useBlueCard() {
        if (this.cardWallet.getBlueCards() <= this.config.getCardLimit() && this.cardWallet.getBlueCards() != 0) {
            // A zero balance is set to the prize directly; either way, the new balance equals the
            // old one plus prizeAmount.
            if (this.cardWallet.getCoins() != 0) {
                accumulatedCoins = this.cardWallet.getCoins() + this.prizeAmount;
                cardWallet.setCoins(accumulatedCoins);
                this.totalCoinText.setText("" + accumulatedCoins);
            } else {
                cardWallet.setCoins(prizeAmount);
                this.totalCoinText.setText("" + prizeAmount);
            }

            this.remainingCount = this.cardWallet.getBlueCards() - 1;
            this.cardWallet.setBlueCards(this.remainingCount);
            TextView leftCount = findViewById(R.id.txtCopanTotal);
            leftCount.setText("LEFT SCRATCH CARD " + this.cardWallet.getBlueCards());
            this.scratchCard.setScratchDrawable(this.getResources().getDrawable(R.drawable.bluecard));

        } else {
            this.cardWallet.setBlueCards(0);

            this.messageText.setText("आपके खाते में स्क्रैच समाप्त हो गई हे.");
            this.winText.setText("");
        }
    }

    /**
     * Red-card version of useBlueCard, using the red overlay. Example: with 1 card left within the
     * limit, the prize is added, the count becomes 0, and the next round opens with the
     * out-of-cards text.
     */
    public void useRedCard() {
        if (this.cardWallet.getRedCards() <= this.config.getCardLimit() && this.cardWallet.getRedCards() != 0) {
            if (this.cardWallet.getCoins() != 0) {
                accumulatedCoins = this.cardWallet.getCoins() + this.prizeAmount;
                cardWallet.setCoins(accumulatedCoins);
                this.totalCoinText.setText("" + accumulatedCoins);
            } else {
                cardWallet.setCoins(prizeAmount);
                this.totalCoinText.setText("" + prizeAmount);
            }

            this.remainingCount = this.cardWallet.getRedCards() - 1;
            this.cardWallet.setRedCards(this.remainingCount);
            TextView leftCount = findViewById(R.id.txtCopanTotal);
            leftCount.setText("LEFT SCRATCH CARD " + this.cardWallet.getRedCards());
            this.scratchCard.setScratchDrawable(this.getResources().getDrawable(R.drawable.redcard));

        } else {
            this.cardWallet.setRedCards(0);

            this.messageText.setText("आपके खाते में स्क्रैच समाप्त हो गई हे.");
            this.winText.setText("");
        }
    }

    /**
     * Silver-card version of useBlueCard, checked against getCardLimit and using the blue overlay.
     */
    public void useSilverCard() {
        if (this.cardWallet.getSilverCards() <= this.config.getCardLimit() && this.cardWallet.getSilverCards() != 0) {
            if (this.cardWallet.getCoins() != 0) {
                accumulatedCoins = this.cardWallet.getCoins() + this.prizeAmount;
                cardWallet.setCoins(accumulatedCoins);
                this.totalCoinText.setText("" + accumulatedCoins);
            } else {
                cardWallet.setCoins(prizeAmount);
                this.totalCoinText.setText("" + prizeAmount);
            }

            this.remainingCount = this.cardWallet.getSilverCards() - 1;
            this.cardWallet.setSilverCards(this.remainingCount);
            TextView leftCount = findViewById(R.id.txtCopanTotal);
            leftCount.setText("LEFT SCRATCH CARD " + this.cardWallet.getSilverCards());
            this.scratchCard.setScratchDrawable(this.getResources().getDrawable(R.drawable.bluecard));

        } else {
            this.cardWallet.setSilverCards(0);

            this.messageText.setText("आपके खाते में स्क्रैच समाप्त हो गई हे.");
            this.winText.setText("");
        }
    }

    /**
     * Coin-card version of useBlueCard, bounded by getCoinCardLimit and using the red overlay.
     */
    public void useCoinCard() {
        if (this.cardWallet.getCoinCards() <= this.config.getCoinCardLimit() && this.cardWallet.getCoinCards() != 0) {
            if (this.cardWallet.getCoins() != 0) {
                accumulatedCoins = this.cardWallet.getCoins() + this.prizeAmount;
                cardWallet.setCoins(accumulatedCoins);
                this.totalCoinText.setText("" + accumulatedCoins);
            } else {
                cardWallet.setCoins(prizeAmount);
                this.totalCoinText.setText("" + prizeAmount);
            }

            // leftCount is looked up before the count changes but its text is set afterwards, so
            // it shows the reduced number.
            TextView leftCount = findViewById(R.id.txtCopanTotal);
            this.remainingCount = this.cardWallet.getCoinCards() - 1;
            this.cardWallet.setCoinCards(this.remainingCount);
            leftCount.setText("LEFT SCRATCH CARD " + this.cardWallet.getCoinCards());
            this.scratchCard.setScratchDrawable(this.getResources().getDrawable(R.drawable.redcard));

        } else {
            this.cardWallet.setCoinCards(0);
            this.messageText.setText("आपके खाते में स्क्रैच समाप्त हो गई हे.");
            this.winText.setText("");
        }
    }


    /**
     * Tries the store app's market: link first and falls back to the web store page when no
     * activity handles it. The flags open the store in a separate task that is kept out of the
     * history.
     */
    @SuppressLint("WrongConstant")
    public void openPlayStore() {
        Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        storeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(storeIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }
    /**
     * Reads the flag written by setSecondTime; it is false when never written.
     */
    public boolean isSecondTime() {
        return this.prefs.getBoolean("secondtime", false);
    }

    /**
     * Shows a non-cancelable notice with msg followed by shareReward. Its button refreshes the
     * balance text from CardWallet and closes the dialog.
     */
    public void showShareRewardDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();

        View v = inflater.inflate(R.layout.dcardover, null);
        builder.setView(v);
        builder.setCancelable(false);
        Button watchvideoBttn = v.findViewById(R.id.btnwatchvideo);
        AlertDialog d = builder.create();
        TextView txtmsg = v.findViewById(R.id.txtmsg);
        txtmsg.setText(msg + this.shareReward);
        watchvideoBttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                totalCoinText.setText("" + cardWallet.getCoins() + "");
                d.dismiss();
            }
        });
        d.show();
    }

    /**
     * Bonus notice whose button first shows or loads an interstitial. Code 111 opens the store,
     * marks both bonuses given when the balance is positive, and 3 seconds later shows a follow-up
     * with code 222 worth 15 if coins are positive, or 50 otherwise. Any other code adds
     * reward_amount, records a non-zero amount under action, and refreshes the text. Example: code
     * 222 with 50 on a balance of 10 gives 60.
     */
    public void showBonusDialog(String message, String action, int reward_amount, int code) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();

        View v = inflater.inflate(R.layout.dcardover, null);
        builder.setView(v);
        builder.setCancelable(false);
        Button StartBttn = v.findViewById(R.id.btnwatchvideo);
        AlertDialog d = builder.create();
        TextView txtmsg = v.findViewById(R.id.txtmsg);
        txtmsg.setText(message);
        StartBttn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                d.dismiss();

                if (!InterFB.getInstance().adFailed) {
                    InterFB.getInstance().showAd();
                } else {
                    InterFB.getInstance().loadInterstitialAd();
                }
                if (code == 111) {
                    Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    storeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    try {
                        startActivity(storeIntent);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));

                    }
                    if (cardWallet.getCoins() > 0) {
                        config.setSmallBonusGiven(true);
                        config.setBigBonusGiven(true);
                    }
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // The balance is checked again when the delayed runnable runs, not
                            // when it was scheduled.
                            if (cardWallet.getCoins() > 0) {
                                config.setSmallBonusGiven(true);
                                showBonusDialog("Your Bouns Earned : " + 15, "Your Bouns Earned " + 15, 15, 222);
                            } else {

                                config.setBigBonusGiven(true);
                                showBonusDialog("Your Bouns Earned : " + 50, "Your Bouns Earned", 50, 222);
                            }


                        }
                    }, 3000);


                } else {
                    // Only this branch credits coins; with code 111 the credit comes from the 222
                    // dialog that follows.
                    cardWallet.setCoins(cardWallet.getCoins() + reward_amount);
                    if (reward_amount != 0)
                        tracker.addRecord(action, reward_amount + "", MainActivity.currentTimestamp(), "", "no");

                    totalCoinText.setText(cardWallet.getCoins() + "");
                }


            }

        });
        d.show();

    }


    /**
     * commit() writes synchronously and its boolean result is ignored. Both buttons of
     * showRateDialog call this with true.
     */
    public void setSecondTime(boolean s) {
        this.prefsEditor.putBoolean("secondtime", s);
        this.prefsEditor.commit();
    }

    /**
     * Starts a 4-second timer and sets awaitingShare before launching the share. onResume pays
     * only when the user returns after the timer has finished. Two share activities are launched:
     * first one aimed at the fixed package, then a general chooser.
     */
    public void shareToWhatsApp() {
        // The share reward is granted in onResume once this timer has finished
        CountDownTimer timer = new CountDownTimer(4000, 1000) {
            // onTick does nothing; only the end of the timer matters.
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                shareTimerDone = true;
            }
        };
        timer.start();
        awaitingShare = true;
        // If the targeted package cannot be started, the exception is swallowed and the chooser
        // below is never reached. The flags are already set, so a later resume can still pay the
        // reward.
        try {
            Intent whatsappIntent = new Intent("android.intent.action.SEND");
            whatsappIntent.setType("text/plain");
            whatsappIntent.setPackage("com.whatsapp");
            whatsappIntent.putExtra("android.intent.extra.SUBJECT", this.getResources().getString(R.string.app_name));
            whatsappIntent.putExtra("android.intent.extra.TEXT", "\uD83D\uDCF1\uD83D\uDCF1\uD83D\uDCF1 सभी स्मार्टफोन यूजर ध्यान दे \uD83D\uDCF1\uD83D\uDCF1\uD83D\uDCF1ऑनलाइन पैसे \uD83D\uDCB0कमाने का एक बहुत ही सुनहरा अवसर हैं आपके पास, \"इसे एक बार जरूर प\u095dे\"| \uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47 \uD83C\uDF81\uD83C\uDF81\uD83C\uDF81 Scratch To Win  में आपका स्वागत हैं\uD83C\uDF81\uD83C\uDF81\uD83C\uDF81Scratch To Win दे रहा हैं पैसे कमाने का एक सुनहरा मौका | Scratch To Win अप्प में आप रोजाना 400-500 रूपए आसानी से कमा सकते हो | महीने के 15000 से 20000 रूपए आपकी इनकम हो सकती हैं | Scratch To Win आपको फ्री में Cash नहीं दे रहा हैं आपको रोजाना अप्प में 10 मिनट का वर्क करना हैं उसी के पैसे आपको दे रहा हैं तो दोस्तों पैसे कमाने के इस अच्छे मोके को गवांये नहीं और अभी डाउनलोड करे और वर्क स्टार्ट कर दे|.\n" + "https://play.google.com/store/apps/details?id=" + "app.privano.scratchcard");
            this.startActivity(whatsappIntent);
            // The chooser starts right after the first share activity and carries the same subject
            // and text, without a target package.
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("text/plain");
            shareIntent.putExtra("android.intent.extra.SUBJECT", this.getResources().getString(R.string.app_name));
            shareIntent.putExtra("android.intent.extra.TEXT", "\uD83D\uDCF1\uD83D\uDCF1\uD83D\uDCF1 सभी स्मार्टफोन यूजर ध्यान दे \uD83D\uDCF1\uD83D\uDCF1\uD83D\uDCF1ऑनलाइन पैसे \uD83D\uDCB0कमाने का एक बहुत ही सुनहरा अवसर हैं आपके पास, \"इसे एक बार जरूर प\u095dे\"| \uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47 \uD83C\uDF81\uD83C\uDF81\uD83C\uDF81 Scratch To Win  में आपका स्वागत हैं\uD83C\uDF81\uD83C\uDF81\uD83C\uDF81Scratch To Win दे रहा हैं पैसे कमाने का एक सुनहरा मौका | Scratch To Win अप्प में आप रोजाना 400-500 रूपए आसानी से कमा सकते हो | महीने के 15000 से 20000 रूपए आपकी इनकम हो सकती हैं | Scratch To Win आपको फ्री में Cash नहीं दे रहा हैं आपको रोजाना अप्प में 10 मिनट का वर्क करना हैं उसी के पैसे आपको दे रहा हैं तो दोस्तों पैसे कमाने के इस अच्छे मोके को गवांये नहीं और अभी डाउनलोड करे और वर्क स्टार्ट कर दे|.\n" + "https://play.google.com/store/apps/details?id=" + "app.privano.scratchcard");
            this.startActivity(Intent.createChooser(shareIntent, "choose one"));
        } catch (Exception e) {
        }
    }
}
