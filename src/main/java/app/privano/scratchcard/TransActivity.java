/*
 * Transaction history screen. It shows the coin balance and reads every row of tbl_spin from the
 * AnalyticsTracker database into TransItem objects. The rows are shown in a one-column grid
 * through TransAdapter. Back releases NativeAdListener, finishes the screen and runs the shared
 * interstitial step.
 */
package app.privano.scratchcard;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.helper.AnalyticsTracker;
import com.app.helper.CardWallet;
import com.app.helper.NativeAdListener;
import com.app.helper.TransAdapter;
import com.app.helper.TransItem;

import java.util.ArrayList;

public class TransActivity extends AppCompatActivity {
    public AnalyticsTracker dbHelper;
    public Cursor cursor;
    public ArrayList<TransItem> transactions;
    public TransAdapter adapter;
    public TextView totalCoinText;
    public ImageView backImage;

    public GridLayoutManager gridLayoutManager;
    public RecyclerView recyclerView;
    public CardWallet userStore;

    @Override
    public void onBackPressed() {
        // Unlike the withdrawal screen, this back press starts no activity, so finish() returns to
        // whichever screen opened this one.
        NativeAdListener.release();
        finish();
        if (InterFB.getInstance().adFailed) {
            InterFB.getInstance().loadInterstitialAd();
        } else InterFB.getInstance().showAd();
    }

    /**
     * Reads every row of tbl_spin into a list. Columns 0 to 3 fill the item.
     */
    public void loadTransactions() {
        // An empty table has a count of 0, so the loop body never runs and the adapter gets an
        // empty list.
        cursor = dbHelper.getReadableDatabase().rawQuery("SELECT * FROM tbl_spin", null);
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            TransItem item = new TransItem();
            // The fixed indexes depend on the column order that SELECT * returns for tbl_spin.
            item.id = cursor.getInt(0);
            item.title = cursor.getString(1);
            item.amount = cursor.getString(2);
            item.description = cursor.getString(3);

            // Rows are appended to the existing list, so calling this method twice would show each
            // row twice.
            transactions.add(item);
            cursor.moveToNext();
        }
        cursor.close();
        adapter = new TransAdapter(this, transactions);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transactivity);

        userStore = new CardWallet(this);
        // A span count of 1 makes the grid lay items out as a single vertical list.
        gridLayoutManager = new GridLayoutManager(this, 1);
        transactions = new ArrayList<TransItem>();
        recyclerView = findViewById(R.id.listViewGetNetworkUSer);
        totalCoinText = findViewById(R.id.txt_total_coin);
        backImage = findViewById(R.id.img_back);

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        totalCoinText.setText("" + userStore.getCoins());

        // dbHelper must exist before loadTransactions runs, because the query goes through it.
        dbHelper = new AnalyticsTracker(this);
        loadTransactions();
    }
}
