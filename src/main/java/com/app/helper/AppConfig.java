package com.app.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings in its own preferences file. SplashActivity writes the two card limits at
 * each launch; the daily counts, the withdrawal minimum and the reload mode are fixed.
 */
public class AppConfig {
    /**
     * These are fixed here and never read from prefs. Each day gives 10 red, blue or silver cards
     * and 100 coin cards.
     */
    private static final int DEFAULT_COUNT = 10;
    private static final int DEFAULT_COIN_COUNT = 100;
    private static final int MIN_WITHDRAW = 1000;

    public SharedPreferences prefs;

    public AppConfig(Context context) {
        prefs = context.getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
    }

    /** The most red, blue or silver cards a player may hold. */
    public int getCardLimit() {
        // The key must match the one SplashActivity writes. It is 0 until the first launch has
        // stored it.
        return prefs.getInt("Total_creatch", 0);
    }

    /** The most coin cards a player may hold. */
    public int getCoinCardLimit() {
        return prefs.getInt("Total_purchase", 0);
    }

    /** The red, blue and silver cards given each day. */
    public int getDefaultCount() {
        return DEFAULT_COUNT;
    }

    /** The coin cards given each day. */
    public int getDefaultCoinCount() {
        return DEFAULT_COIN_COUNT;
    }

    /**
     * The smallest withdrawal, in coins: 999 is refused and 1000 passes.
     */
    public int getMinWithdraw() {
        return MIN_WITHDRAW;
    }

    /** "1": the card screen reloads by restarting with its own intent. */
    public String getReloadMode() {
        return "1";
    }

    /**
     * Same key as CardWallet.setSecondTime, but in a different file, so the two flags are
     * separate.
     */
    public void setSecondTime(boolean secondTime) {
        prefs.edit().putBoolean("secondtime", secondTime).apply();
    }

    /**
     * apply() writes in the background, unlike CardWallet's setters, which commit.
     */
    public void setSmallBonusGiven(boolean given) {
        prefs.edit().putBoolean("small_bonus_given", given).apply();
    }

    public void setBigBonusGiven(boolean given) {
        prefs.edit().putBoolean("big_bonus_given", given).apply();
    }
}
