/*
 * Startup screen. It formats today as dd-MM-yyyy, sets Config.level from the coin balance, then
 * requires a network before resetting daily values and opening MainActivity after four seconds.
 * With no network, a dialog that cannot be cancelled offers "Try Again", which runs the check
 * again. The daily reset uses CardWallet prefs. On the first run it sets "Isdatecheck" and fills
 * the card counts. On later runs it refills only when the current date is after "pastdate", then
 * moves "pastdate" forward.
 */
package app.privano.scratchcard;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.helper.AppConfig;
import com.app.helper.CardWallet;
import com.app.helper.Config;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SplashActivity extends AppCompatActivity {

    public Context context;

    public String todayDate;
    public SimpleDateFormat dateFormat;
    public Date currentDate;
    public Date pastDate = null;
    public AppConfig settings;
    public CardWallet userStore;
    public Handler handler;

    /**
     * Stores today under "currdate" before any comparison reads userStore.getCurrentDate().
     */
    public void resetAndProceed() {

        userStore.editor.putString("currdate", todayDate);
        userStore.editor.commit();

        // These two totals are reset to 15 and 130 on every start that has a network, whatever the
        // date check decides.
        settings.prefs.edit().putInt("Total_creatch", 15).apply();
        settings.prefs.edit().putInt("Total_purchase", 130).apply();
        try {
            currentDate = dateFormat.parse(userStore.getCurrentDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            pastDate = dateFormat.parse(userStore.prefs.getString("pastdate", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Dates are compared as parsed Date values, so the order stays right across month and year
        // ends, where plain dd-MM-yyyy strings would not sort. The comparison is strictly greater
        // than, so a second start on the same day does not refill the cards.
        if (userStore.prefs.getBoolean("Isdatecheck", false)) {
            if (currentDate.compareTo(pastDate) > 0) {
                userStore.setRedCards(settings.getDefaultCount());
                userStore.setBlueCards(settings.getDefaultCount());
                userStore.setSilverCards(settings.getDefaultCount());
                userStore.setCoinCards(settings.getDefaultCoinCount());
                userStore.editor.putInt("share_ccount", 5);
                userStore.editor.commit();
                userStore.setShareCount(0);
                settings.setSecondTime(true);
                // Moving "pastdate" up to the current date means the next refill waits for a later
                // day.
                userStore.editor.putString("pastdate", "" + userStore.getCurrentDate());
                userStore.editor.commit();
            }
        } else {
            // First-run branch. "pastdate" is set to today and then compared as a string with
            // getCurrentDate(). The refill and the "Isdatecheck" flag happen only when the two
            // strings match. After that, later starts take the date-comparison branch.
            userStore.editor.putString("pastdate", todayDate);
            userStore.editor.commit();
            if (userStore.getCurrentDate().contentEquals(userStore.prefs.getString("pastdate", ""))) {
                userStore.setRedCards(settings.getDefaultCount());
                userStore.setBlueCards(settings.getDefaultCount());
                userStore.setSilverCards(settings.getDefaultCount());
                userStore.setCoinCards(settings.getDefaultCoinCount());
                userStore.editor.putInt("share_ccount", 5);
                userStore.editor.commit();
                userStore.setShareCount(0);
                userStore.editor.putBoolean("Isdatecheck", true);
                userStore.editor.commit();
                settings.setSecondTime(true);
                userStore.setSecondTime(true);
            }
        }


        // The handler is kept in a field so onDestroy can remove the pending navigation.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                // As on the other screens, the interstitial step follows the start of
                // MainActivity.
                if (InterFB.getInstance().adFailed) {
                    InterFB.getInstance().loadInterstitialAd();
                } else InterFB.getInstance().showAd();
            }
        }, 4000);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A screen left before the four seconds are up opens nothing.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.splashactivity);
        context = this;
        settings = new AppConfig(context);
        userStore = new CardWallet(this);
        Calendar c = Calendar.getInstance();
        Date currentTime = c.getTime();
        dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        todayDate = dateFormat.format(currentTime);


        // The 1500 branch comes first, so a balance above 1500 gets level 0.
        if (userStore.getCoins() > 1500) {
            Config.level = 0;
        } else if (userStore.getCoins() > 1000) {
            Config.level = 10;
        }

        verifyNetwork();
    }


    /**
     * The Try Again button calls this method again. Each failed retry builds and shows a new
     * dialog, and resetAndProceed runs only once a network is found.
     */
    public void verifyNetwork() {

        if (isNetworkAvailable()) {
            resetAndProceed();
        } else {

            final Dialog dialog = new Dialog(this);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dcoinadd);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Button button = dialog.findViewById(R.id.savemoney);
            button.setText("Try Again");
            TextView txt = dialog.findViewById(R.id.msg);
            txt.setText("please check your internet connection");
            dialog.show();
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    verifyNetwork();
                }
            });


        }

    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as available.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}
