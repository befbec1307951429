/*
 * Withdrawal screen. It shows the stored coin balance, lets the user pick one of three rows, and
 * takes a payment number and an amount. On submit, the amount is checked against the configured
 * minimum and the live balance before a confirmation dialog opens. Confirming subtracts the amount
 * in CardWallet, adds a "Withdraw" row through AnalyticsTracker and opens CardActivity. Leaving by
 * back or by confirm ends with the shared interstitial step: reload if the last load failed,
 * otherwise show. Opening the screen with fewer than 8000 coins hides one card and its text and
 * shows an alert that cannot be cancelled.
 */
package app.privano.scratchcard;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.helper.AlertOkListener;
import com.app.helper.AnalyticsTracker;
import com.app.helper.AppConfig;
import com.app.helper.CardWallet;
import com.app.helper.NativeAdListener;

public class ReedmeActivity extends AppCompatActivity {

    public EditText amountInput;
    public LinearLayout optionOneLayout, optionTwoLayout, optionThreeLayout;
    public RadioButton optionOneButton, optionTwoButton, optionThreeButton;
    public CardView submitCard;
    public ImageView backImage;
    public TextView totalCoinText;
    public AppConfig settings;
    public CardWallet userStore;
    public EditText upiInput;
    /**
     * coinBalance is read once in onCreate. withdrawAmount is set by a submit that passes every
     * check and read later by showSuccessDialog. newBalance holds the result of that subtraction.
     */
    public int coinBalance, withdrawAmount, newBalance;

    @Override
    public void onBackPressed() {
        NativeAdListener.release();
        Intent intent = new Intent(ReedmeActivity.this, CardActivity.class);
        startActivity(intent);
        finish();
        // The ad step runs after the next screen is started, so a shown interstitial covers the
        // screen switch.
        if (InterFB.getInstance().adFailed) {
            InterFB.getInstance().loadInterstitialAd();
        } else InterFB.getInstance().showAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reedemeactivity);
        optionOneLayout = findViewById(R.id.l1);
        optionTwoLayout = findViewById(R.id.l2);
        optionThreeLayout = findViewById(R.id.l3);
        optionOneButton = findViewById(R.id.btn_1);
        optionTwoButton = findViewById(R.id.btn_2);
        optionThreeButton = findViewById(R.id.btn_3);
        submitCard = findViewById(R.id.card_submit);
        backImage = findViewById(R.id.img_back);
        amountInput = findViewById(R.id.edt_amount);
        upiInput = findViewById(R.id.edt_Mono);
        totalCoinText = findViewById(R.id.txt_total_coin);

        settings = new AppConfig(this);
        userStore = new CardWallet(this);
        totalCoinText.setText("" + userStore.getCoins());

        //convert string txt_total_coin to int
        coinBalance = Integer.parseInt(totalCoinText.getText().toString());
        //Set onclick listener for backImage
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Each row checks its own radio button and clears the other two, so the three behave as
        // one exclusive choice. For example, tapping the second row leaves only optionTwoButton
        // checked.
        optionOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optionOneButton.setChecked(true);
                optionTwoButton.setChecked(false);
                optionThreeButton.setChecked(false);
            }
        });

        optionTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optionOneButton.setChecked(false);
                optionTwoButton.setChecked(true);
                optionThreeButton.setChecked(false);
            }
        });

        optionThreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optionOneButton.setChecked(false);
                optionTwoButton.setChecked(false);
                optionThreeButton.setChecked(true);
            }
        });


        //Set onclick listener for submitCard
        submitCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The checks run in this order: payment number present, amount present, amount
                    // at least the minimum, stored coins at least the minimum, amount no more than
                    // the coins. With a minimum of 100 and 500 coins, an amount of 50 gets the
                    // minimum message, 600 gets the balance message and 300 opens the dialog.
                    // Coins are read fresh from userStore here, not from coinBalance.
                    if (upiInput.getText().toString().isEmpty()) {
                        Toast.makeText(ReedmeActivity.this.getApplicationContext(), "Enter UPI/Paytm No", Toast.LENGTH_SHORT).show();
                    } else if (amountInput.getText().toString().matches("")) {
                        Toast.makeText(ReedmeActivity.this.getApplicationContext(), "Enter Amount", Toast.LENGTH_SHORT).show();
                    } else if (Integer.parseInt(amountInput.getText().toString()) >= settings.getMinWithdraw()) {
                        if (userStore.getCoins() >= settings.getMinWithdraw()) {
                            withdrawAmount = Integer.parseInt(amountInput.getText().toString());
                            if (withdrawAmount <= userStore.getCoins()) {
                                // Nothing is deducted yet. The balance changes only when the
                                // dialog is confirmed.
                                showSuccessDialog();
                            } else
                                Toast.makeText(ReedmeActivity.this, "\u0906\u092a\u0915\u0947 \u0916\u093e\u0924\u0947\u092e\u0947\u0902 \u0906\u0935\u0936\u094d\u092f\u0915 \u0930\u0915\u092e \u0928\u0939\u0940\u0902 \u0939\u0947.", Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(ReedmeActivity.this, "\u0906\u092a\u0915\u0947 \u0916\u093e\u0924\u0947\u092e\u0947\u0902 \u0906\u0935\u0936\u094d\u092f\u0915 \u0930\u0915\u092e \u0928\u0939\u0940\u0902 \u0939\u0947.", Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(ReedmeActivity.this.getApplicationContext(), "\u0928\u094d\u092f\u0942\u0928\u0924\u092e " + settings.getMinWithdraw() + " \u0930\u0941\u092a\u090f \u0921\u093e\u0932\u0947 ", Toast.LENGTH_SHORT).show();
                } catch (NumberFormatException e) {
                    // An amount too long for an int is more than any balance.
                    Toast.makeText(ReedmeActivity.this, "\u0906\u092a\u0915\u0947 \u0916\u093e\u0924\u0947\u092e\u0947\u0902 \u0906\u0935\u0936\u094d\u092f\u0915 \u0930\u0915\u092e \u0928\u0939\u0940\u0902 \u0939\u0947.", Toast.LENGTH_SHORT).show();
                }
            }
        });


        CardView coinCardView;
        TextView coinTextView;
        coinCardView = findViewById(R.id.c1);
        coinTextView = findViewById(R.id.t1);

        // This 8000 threshold is fixed in the code and separate from settings.getMinWithdraw(). It
        // is tested only once, against the balance read at creation.
        if (coinBalance < 8000) {
            coinCardView.setVisibility(View.GONE);
            coinTextView.setVisibility(View.GONE);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("8000 Minimum balance");
            // Cancelable is turned off on both the builder and the built dialog, so back presses
            // and outside touches cannot close the alert. Only its OK button can.
            builder.setCancelable(false);
            AlertOkListener listener = new AlertOkListener(this);
            builder.setNegativeButton("OK", listener);
            AlertDialog alert = builder.create();
            alert.setCancelable(false);
            alert.setTitle("Your Account not enough balance");
            alert.show();
        }


    }

    /**
     * The dialog cannot be cancelled, so tapping txt_exit is the only way out of it, and that tap
     * performs the withdrawal.
     */
    public final void showSuccessDialog() {
        final Dialog dialog = new Dialog(this);
        // FEATURE_NO_TITLE removes the dialog title bar, and the transparent background lets the
        // layout's own shape show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dreedmesuc);
        dialog.findViewById(R.id.txt_exit).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        dialog.dismiss();
                        // The balance is reread at tap time. With 500 coins and a withdrawAmount
                        // of 300, the stored balance becomes 200.
                        newBalance = userStore.getCoins() - withdrawAmount;
                        userStore.setCoins(newBalance);
                        // The payout request keeps the entered number for the payment.
                        new AnalyticsTracker(ReedmeActivity.this).addRecord("Withdraw", withdrawAmount + "", MainActivity.currentTimestamp(), upiInput.getText().toString(), "no");
                        Intent intent = new Intent(ReedmeActivity.this, CardActivity.class);
                        startActivity(intent);
                        finish();
                        if (InterFB.getInstance().adFailed) {
                            InterFB.getInstance().loadInterstitialAd();
                        } else InterFB.getInstance().showAd();
                    }
                });
        dialog.show();
    }
}
