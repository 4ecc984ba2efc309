package com.dorvara.sylvia;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.utils.CreditManager;
import com.utils.Utils;

/**
 * Shown when a round is won: the sub category, its time and stars. A free round earns a credit.
 * The button returns to the sub category list, after the interstitial when one is loaded.
 */
public class CongratulationActivity extends Activity implements View.OnClickListener {

	private InterstitialAd interstitialAd;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_congratulation);

		int time = getIntent().getIntExtra("key_time", 0);
		findViewById(android.R.id.content).setBackgroundColor(Color.parseColor("#" + getIntent().getStringExtra("key_color")));
		((TextView) findViewById(R.id.nameView)).setText(getIntent().getStringExtra("key_sub_category"));
		((TextView) findViewById(R.id.numberView)).setText(time / 60 + ":" + String.format("%02d", time % 60));
		((RatingBar) findViewById(R.id.ratingBar)).setRating(Utils.getRating(this, time));
		findViewById(R.id.backButton).setOnClickListener(this);

		// Only on the first creation, so a recreated screen adds no second credit.
		if (savedInstanceState == null && getIntent().getBooleanExtra("add_credit", false)) {
			CreditManager.addCredit(this);
		}
		if (getIntent().getBooleanExtra("key_interestitial", false)) {
			interstitialAd = new InterstitialAd(this);
			interstitialAd.loadAd(new AdRequest.Builder().build());
		}
	}

	public void onClick(View v) {
		Utils.playButtonSound(this, Utils.getSoundValue(this, "key_sound"));
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
		finish();
	}
}
