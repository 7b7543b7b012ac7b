/*
 * Shows the upgrade screen with four plan cards, whose prices are copied once from the static
 * details in Checkpurchases when the screen is created. Tapping a card starts a billing flow
 * through Checkpurchases, but only when the client is ready and that plan's details have loaded;
 * otherwise a toast asks the user to retry. The continue button opens MainActivity_new and, for
 * users without a purchase, shows an interstitial chosen by Remote.main_inter.
 */
package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.inApp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Common.Remote;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.R;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.activities.Adintestritialclass;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.activities.MainActivity_new;

public class In_App_MainActivity extends Activity {

    RelativeLayout lifetime_card, three_months_card, month_card, week_card;
    Button btn_continue;
    /**
     * Created in onCreate and used only by the continue button to show an interstitial.
     */
    Adintestritialclass adintestritialclass;

    TextView lifetime_textview, three_months_textview, one_month_textView, one_week_textView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app_main);
        adintestritialclass = new Adintestritialclass(this);
        lifetime_textview = findViewById(R.id.lifetime_text_price);
        one_month_textView = findViewById(R.id.month1_text_price1);
        one_week_textView = findViewById(R.id.week1_text_price2);
        three_months_textview = findViewById(R.id.month3_text_price1);


        lifetime_card = findViewById(R.id.lifetime_rr);
        three_months_card = findViewById(R.id.months3_rr);
        month_card = findViewById(R.id.months1_rr);
        week_card = findViewById(R.id.week_rr);
        btn_continue = findViewById(R.id.btn_continue);

        // The details may still be null if the queries have not returned yet. The first null
        // throws, and the empty catch skips every label after it, so a missing week price also
        // leaves the other three unset. Labels are not refreshed if the details arrive later.
        try {
            one_week_textView.setText(Checkpurchases.week1Detail.getPrice());
            one_month_textView.setText(Checkpurchases.month1detail.getPrice());
            three_months_textview.setText(Checkpurchases.month3Detail.getPrice());
            lifetime_textview.setText(Checkpurchases.lifetimeDetail.getPrice());
        } catch (Exception e) {
        }


        // Each card repeats the same guard. isBpClientReady alone is not enough, because the
        // details come from separate asynchronous queries that can finish after setup. Any
        // exception from the flow is swallowed.
        lifetime_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Starts the billing flow.
                    if (Checkpurchases.isBpClientReady  && Checkpurchases.lifetimeDetail != null) {
                        Checkpurchases.launch_billing_flow(In_App_MainActivity.this, Checkpurchases.lifetimeDetail);
                    } else {
                        Toast.makeText(In_App_MainActivity.this, "Try again in a moment.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            }
        });

        // Uses the three-month subscription details; a null month3Detail means the subscription
        // query has not returned it yet.
        three_months_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Starts the billing flow.
                    if (Checkpurchases.isBpClientReady && Checkpurchases.month3Detail != null) {
                        Checkpurchases.launch_billing_flow(In_App_MainActivity.this, Checkpurchases.month3Detail);

                    } else {
                        Toast.makeText(In_App_MainActivity.this, "Try again in a moment.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            }
        });

        // Uses the one-month subscription details, under the same readiness and null checks as the
        // other cards.
        month_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Starts the billing flow.
                    if (Checkpurchases.isBpClientReady && Checkpurchases.month1detail != null) {
                        Checkpurchases.launch_billing_flow(In_App_MainActivity.this, Checkpurchases.month1detail);
                    } else {
                        Toast.makeText(In_App_MainActivity.this, "Try again in a moment.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                }
            }
        });

        // Uses the one-week subscription details, under the same readiness and null checks as the
        // other cards.
        week_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Starts the billing flow.
                    if (Checkpurchases.isBpClientReady && Checkpurchases.week1Detail != null) {
                        Checkpurchases.launch_billing_flow(In_App_MainActivity.this, Checkpurchases.week1Detail);


                    } else {
                        Toast.makeText(In_App_MainActivity.this, "Try again in a moment.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                }
            }
        });

        // finish only marks this screen for closing, so starting the next activity and showing the
        // ad still run.
        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                In_App_MainActivity.this.finish();
                Intent intent = new Intent(In_App_MainActivity.this, MainActivity_new.class);
                startActivity(intent);
                // The ad is shown only for users without a purchase. A main_inter of 0 calls
                // showInterstitial_admob, 1 calls showfbintestritial, and any other value shows
                // nothing.
                if (!Checkpurchases.isPurchase) {
                    if (Remote.main_inter ==0){
                        adintestritialclass.showInterstitial_admob();
                    }else if (Remote.main_inter ==1) {
                        adintestritialclass.showfbintestritial();
                    }
                }
            }
        });


    }


    // Back navigation is disabled on this screen.
    @Override
    public void onBackPressed() {

    }
}
