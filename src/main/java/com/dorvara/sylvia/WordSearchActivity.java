/*
 * Runs one word-search round for the sub category named in the launching Intent. initVariables
 * sizes the grid from the screen width and loads the word list into Constants before the layout is
 * inflated, and onResume wires the views and starts the countdown. Progress reaches this activity
 * through static setters and SharedPreferences keys: "key_found" raises the found counter,
 * "key_time_start" restarts the timer, and "key_game_completed" saves the shown time and opens
 * CongratulationActivity. onPause cancels the timer and unregisters the listener, and the next
 * onResume registers a fresh one.
 */
package com.dorvara.sylvia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.db.DatabaseAccessor;
import com.utils.Constants;
import com.utils.Utils;
import com.dorvara.ui.WordsearchGridFragment;

public class WordSearchActivity extends FragmentActivity implements View.OnClickListener {

	private WordsearchGridFragment fragment;
	private ImageView pauseButton;
	private TextView timerView;
	/**
	 * Static so the static enteredText method can reach it; it is assigned in initViews, which
	 * runs from onResume.
	 */
	private static EditText enteredEdit;
	private TextView foundView;
	private LinearLayout titleLayout;

	private String color;
	private String category;
	private String subcategory;
	private String image;
	private SharedPreferences sp;
	private SharedPreferences.OnSharedPreferenceChangeListener ospcl;
	private CountDownTimer timer;
	private boolean isSound = true;
	/**
	 * Static counter shared with setFound, reset to 0 in initVariables and shown one lower by
	 * getFound.
	 */
	private static int found = 0;
	/**
	 * Remaining milliseconds; each tick stores the value so a restarted timer resumes where the
	 * cancelled one stopped.
	 */
	private long total = Long.MAX_VALUE;
	private int totalTime;
	private int secs;
	private int mins;
	private DisplayMetrics metrics;
	private int pixelWidth;
	private int dpWidth;
	private float density;
	private boolean isInterestitial;
	private boolean isGameFree;
	private boolean isCongratulationsShown;

	private static int size;

	private ImageView worldView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initVariables();
		setContentView(R.layout.layout_wordsearch);
	}

	public static void enteredText(String enteredText) {
		enteredEdit.setText(enteredText);
		enteredEdit.setTextColor(Constants.selectedColor);
	}

	private void initVariables() {

		// A missing extra counts as a free game, which later adds the "add_credit" extra on
		// completion.
		isGameFree = getIntent().getBooleanExtra("key_free_game", true);
		found = 0;
		metrics = getResources().getDisplayMetrics();
		density = metrics.density;
		pixelWidth = (getWindowManager().getDefaultDisplay().getWidth());
		dpWidth = (int) (pixelWidth / density);

		// A 1080 px wide screen at density 3.0 is 360 dp, so it gets 9 cells; 370 dp and wider get
		// 10.
		if (dpWidth >= 370) {
			Constants.dimension = 10;
		} else {
			Constants.dimension = 9;
		}

		
		color = getIntent().getStringExtra("key_color");
		image = getIntent().getStringExtra("key_image");
		category = getIntent().getStringExtra("key_category");
		subcategory = getIntent().getStringExtra("key_sub_category");
		isInterestitial = getIntent().getBooleanExtra("key_interestitial", false);
		Log.i("DREG", "Is interestitial =" + isInterestitial);

		// The extra holds hex digits without the '#', and parseColor throws
		// IllegalArgumentException on a malformed value.
		Constants.selectedColor = Color.parseColor("#" + color);
		Constants.wordList = DatabaseAccessor.getWordList(subcategory);

	}

	private void initViews() {

		titleLayout = findViewById(R.id.titleLayout);
		titleLayout.setBackgroundColor(Color.parseColor("#71CFF3"));
		timerView = findViewById(R.id.timerView);
		showTimer();
		pauseButton = findViewById(R.id.pauseButton);
		pauseButton.setOnClickListener(this);
		enteredEdit = findViewById(R.id.enteredEdit);
		foundView = findViewById(R.id.foundView);
		// Posting delays the first count until the view is attached, so setSize can be called
		// first.
		foundView.post(new Runnable() {
			@Override
			public void run() {
				foundView.setText(getFound() + "/" + getSize());
			}
		});
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		ospcl = new SharedPreferences.OnSharedPreferenceChangeListener() {

			@Override
			public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
				if ("key_found".equals(key)) {
					isSound = Utils.getSoundValue(WordSearchActivity.this, "key_sound");
					Utils.playLevelSound(WordSearchActivity.this, isSound);

					found++;
					foundView.setText(getFound() + "/" + getSize());
				}
				// The flag makes a repeated completion key launch the result screen only once per
				// round.
				if (!isCongratulationsShown && "key_game_completed".equals(key)) {
					isCongratulationsShown = true;
					timer.cancel();
					String[] timeS = timerView.getText().toString().split(":");
					// Turns the "m:ss" timer text back into seconds, so "2:05" gives 2 * 60 + 5 =
					// 125.
					int timeInSecs = Integer.parseInt(timeS[0]) * 60 + Integer.parseInt(timeS[1]);
					DatabaseAccessor.updateTime(subcategory, timeInSecs);
					Intent intent = new Intent(WordSearchActivity.this, CongratulationActivity.class);
					intent.putExtra("key_category", category);
					intent.putExtra("key_image", image);
					intent.putExtra("key_color", color);
					intent.putExtra("key_sub_category", subcategory);
					intent.putExtra("key_interestitial", isInterestitial);
					intent.putExtra("key_time", timeInSecs);
					if (isGameFree)
						intent.putExtra("add_credit", true);
					// Finishing first removes this round from the back stack before the result
					// screen opens.
					finish();
					startActivity(intent);

				}
				if ("key_time_start".equals(key)) {
					showTimer();
				}
			}
		};
		sp.registerOnSharedPreferenceChangeListener(ospcl);

	}

	public static void setFound(int found) {
		WordSearchActivity.found = found;
	}

	/**
	 * Shows one less than the stored counter, so a counter of 4 displays as 3.
	 */
	private int getFound() {
		return found - 1;
	}

	public static void setSize(int size) {
		Log.i("DREG", " sz =" + size);
		WordSearchActivity.size = size;
	}

	private int getSize() {
		return size;
	}

	private void showTimer() {

		// Ticks once per second, counting down from total, in place of the timer before it.
		if (timer != null)
			timer.cancel();
		timer = new CountDownTimer(total, 1000) {

			public void onTick(long millisUntilFinished) {
				total = millisUntilFinished;
				secs = (int) millisUntilFinished / 1000;
				// Splits whole seconds into minutes and padded seconds, so 125 seconds shows as
				// "2:05".
				mins = Math.abs(secs / 60);
				secs = Math.abs(secs % 60);
				timerView.setText(mins + ":" + String.format("%02d", secs));

			}

			public void onFinish() {
			}
		}.start();

	}

	public void onClick(View v) {
		isSound = Utils.getSoundValue(WordSearchActivity.this, "key_sound");
		Utils.playButtonSound(WordSearchActivity.this, isSound);

		switch (v.getId()) {
		case R.id.pauseButton:

			// Cancelling leaves total holding the remaining time, so the timer continues from it
			// when it is restarted.
			timer.cancel();
			Intent in = new Intent(this, PausedActivity.class);
			in.putExtra("key_category", category);
			in.putExtra("key_image", image);
			in.putExtra("key_color", color);
			in.putExtra("key_sub_category", subcategory);
			startActivity(in);

			break;

		}

	}

	protected void onResume() {
		super.onResume();
		// Each resume looks up the views again, restarts the timer and registers the listener that
		// onPause removed.
		initViews();
	}

	public void onPause() {
		super.onPause();
		timer.cancel();
		sp.unregisterOnSharedPreferenceChangeListener(ospcl);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
