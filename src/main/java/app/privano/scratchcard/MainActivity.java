package app.privano.scratchcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The home screen: one button for each card type, and one for the coin history. */
public class MainActivity extends AppCompatActivity {

    /** Now as "dd/MM/yyyy hh:mm a", the date format of the history records. */
    public static String currentTimestamp() {
        // SimpleDateFormat is not thread-safe, so each call makes its own. hh is the 12-hour
        // clock, and the a marker is what tells morning from afternoon.
        return new SimpleDateFormat("dd/MM/yyyy hh:mm a").format(new Date());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainactivity);
        // The "value" extra tells CardActivity the card type: red 1, blue 2, silver 3, coin 4.
        openCardOnClick(R.id.btn_red, 1);
        openCardOnClick(R.id.btn_blue, 2);
        openCardOnClick(R.id.btn_silver, 3);
        openCardOnClick(R.id.btn_coin, 4);
        findViewById(R.id.btn_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The history screen gets no extras.
                startActivity(new Intent(MainActivity.this, TransActivity.class));
            }
        });
    }

    /**
     * cardType is final so that the listener can capture it. Each tap sends its own fresh intent.
     */
    private void openCardOnClick(int buttonId, final int cardType) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, CardActivity.class);
                intent.putExtra("value", cardType);
                startActivity(intent);
            }
        });
    }
}
