package com.app.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's wallet in its own preferences file: the coin balance, the cards left of each type,
 * the day's shares and the flags. SplashActivity writes the dates and the daily share cap
 * ("share_ccount") through prefs and editor directly.
 */
public class CardWallet {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public CardWallet(Context context) {
        prefs = context.getSharedPreferences("CardWallet", Context.MODE_PRIVATE);
        // All setters share this one editor. commit() writes at once, so a read right after sees
        // the value.
        editor = prefs.edit();
    }

    public int getCoins() {
        return prefs.getInt("coins", 0);
    }

    public void setCoins(int coins) {
        // Stored exactly as given, with no bounds check.
        editor.putInt("coins", coins).commit();
    }

    public int getRedCards() {
        return prefs.getInt("red_cards", 0);
    }

    public void setRedCards(int count) {
        editor.putInt("red_cards", count).commit();
    }

    public int getBlueCards() {
        return prefs.getInt("blue_cards", 0);
    }

    public void setBlueCards(int count) {
        editor.putInt("blue_cards", count).commit();
    }

    public int getSilverCards() {
        return prefs.getInt("silver_cards", 0);
    }

    public void setSilverCards(int count) {
        editor.putInt("silver_cards", count).commit();
    }

    public int getCoinCards() {
        return prefs.getInt("coin_cards", 0);
    }

    public void setCoinCards(int count) {
        editor.putInt("coin_cards", count).commit();
    }

    public int getShareCount() {
        return prefs.getInt("share_count", 0);
    }

    public void setShareCount(int count) {
        // This is the day's share count, not the cap. The cap is "share_ccount".
        editor.putInt("share_count", count).commit();
    }

    public void setShareFlag(boolean shared) {
        editor.putBoolean("share_flag", shared).commit();
    }

    public void setSecondTime(boolean secondTime) {
        // Same key as in AppConfig, but stored in this file.
        editor.putBoolean("secondtime", secondTime).commit();
    }

    /** The "currdate" that SplashActivity stores at each launch, as dd-MM-yyyy. */
    public String getCurrentDate() {
        // Empty until the first launch has stored a date.
        return prefs.getString("currdate", "");
    }
}
