/*
 * Shows the paused round's sub category over its category color, both read from the launching
 * intent; the resume button plays the button sound, if enabled, and finishes, uncovering the
 * activity beneath.
 */
package com.dorvara.sylvia;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.utils.Utils;

/**
 * Shown while a round is paused. Resume finishes it, which returns to the round.
 */
public class PausedActivity extends Activity implements View.OnClickListener {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_paused);

		// key_color holds bare hex digits, such as "4CAF50", so "#" is put in front before
		// parsing.
		findViewById(android.R.id.content).setBackgroundColor(Color.parseColor("#" + getIntent().getStringExtra("key_color")));
		((TextView) findViewById(R.id.nameView)).setText(getIntent().getStringExtra("key_sub_category"));
		findViewById(R.id.resumeButton).setOnClickListener(this);
	}

	public void onClick(View v) {
		Utils.playButtonSound(this, Utils.getSoundValue(this, "key_sound"));
		finish();
	}
}
