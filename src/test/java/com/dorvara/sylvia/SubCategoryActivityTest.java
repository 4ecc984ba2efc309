/*
 * Drives the screens as a player would, from CategoryActivity into SubCategoryActivity, and checks
 * the list rows and the unlock dialog of a locked game. Each button of that dialog is checked:
 * neutral spends a credit, positive asks for a rewarded video and negative opens the offer wall.
 * The static offer hooks are reset before every test, so nothing is offered unless a test sets it.
 */
package com.dorvara.sylvia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.db.DatabaseAccessor;
import com.fyber.requesters.OfferWallRequester;
import com.fyber.requesters.VirtualCurrencyRequester;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.utils.CreditManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

/** The start screen, the sub category list and the ways to unlock a game. */
@RunWith(RobolectricTestRunner.class)
public class SubCategoryActivityTest {

	private SubCategoryActivity activity;

	@Before
	public void nothingOffered() {
		// These hooks are static and outlive a test, so each test starts with no video, no offer
		// wall and zero coins.
		RewardedVideoAd.offerForTest(null);
		OfferWallRequester.offerForTest(null);
		VirtualCurrencyRequester.setCoinsForTest(0);
	}

	/** Opens a category from the start screen as a player would; row 0 is Animals (free), 1 Fruits. */
	private ListView openCategory(int row) {
		// The category is opened through the start screen's own click, so the extras are the ones
		// onItemClick puts in.
		CategoryActivity start = Robolectric.setupActivity(CategoryActivity.class);
		ListView categories = start.findViewById(R.id.listView);
		categories.performItemClick(null, row, 0);
		Intent intent = shadowOf(start).getNextStartedActivity();
		// The intent that the start screen queued is replayed to build the sub category screen.
		activity = Robolectric.buildActivity(SubCategoryActivity.class, intent).setup().get();
		return activity.findViewById(R.id.listView);
	}

	/** Taps a list row (row 0 is the ad) and, for a locked game, clicks a button of the dialog. */
	private Intent play(int row, int button) {
		// Always opens Fruits, the category that isn't free, so each tap brings up the unlock
		// dialog.
		openCategory(1).performItemClick(null, row, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		// Runs the tasks posted to the main looper before the started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Gives null when nothing was started, which the video and offer wall tests assert.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void startOpensTheCategoryTapped() {
		openCategory(1);
		Intent intent = activity.getIntent();
		assertEquals(SubCategoryActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("Fruits", intent.getStringExtra("key_category"));
		assertEquals("F06292", intent.getStringExtra("key_color"));
		assertEquals("fruits", intent.getStringExtra("key_image"));
		// The default is true, so the assertion also fails if the extra is missing.
		assertFalse(intent.getBooleanExtra("key_free_game", true));
		assertEquals("Fruits", ((TextView) activity.findViewById(R.id.titleView)).getText().toString());
	}

	@Test
	public void rowsShowBestTimeAndStars() {
		// 125 s is stored before the list opens: the row shows 125/60 = 2 and 125%60 = 5 as
		// "2:05", and stars 5 - 0.5 * (125/30 = 4) = 3.
		DatabaseAccessor.updateTime("Farm", 125);
		ListView listView = openCategory(0);
		// Row 0 is the ad, then Farm and Wild.
		assertEquals(3, listView.getCount());
		View played = listView.getAdapter().getView(1, null, listView);
		View unplayed = listView.getAdapter().getView(2, null, listView);
		assertEquals("Farm", ((TextView) played.findViewById(R.id.nameView)).getText().toString());
		assertEquals("2:05", ((TextView) played.findViewById(R.id.numberView)).getText().toString());
		assertEquals(3f, ((RatingBar) played.findViewById(R.id.ratingBar)).getRating(), 0);
		// Wild has never been played, so its time is hidden and it has 0 stars.
		assertEquals(View.GONE, unplayed.findViewById(R.id.numberView).getVisibility());
		assertEquals(0f, ((RatingBar) unplayed.findViewById(R.id.ratingBar)).getRating(), 0);
	}

	@Test
	public void longListOpensEachSubCategoryOnce() {
		// Opens the app's database file directly and adds S2 to S27 under Animals, 26 rows, for 28
		// sub categories with Farm and Wild.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("wordsearch.db").getPath(), null, 0);
		for (int i = 2; i < 28; i++) {
			db.execSQL("INSERT INTO subcategory (name, category) VALUES (?, 'Animals')", new Object[] { "S" + i });
		}
		ListView listView = openCategory(0);
		Set<String> names = new HashSet<String>();
		for (int row = 0; row < listView.getCount(); row++) {
			// Disabled rows are skipped, so only rows that open a game are tapped.
			if (listView.getAdapter().isEnabled(row)) {
				listView.performItemClick(null, row, 0);
				names.add(shadowOf(activity).getNextStartedActivity().getStringExtra("key_sub_category"));
			}
		}
		// 30 rows for 28 sub categories, so two rows aren't games; 28 distinct names show that
		// every sub category is reached.
		assertEquals(30, listView.getCount());
		assertEquals(28, names.size());
	}

	@Test
	public void freeGameStartsRound() {
		// In Animals, row 2 is Wild, after the ad and Farm.
		openCategory(0).performItemClick(null, 2, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WordSearchActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("Wild", intent.getStringExtra("key_sub_category"));
		assertEquals("4CAF50", intent.getStringExtra("key_color"));
		// A free game passes on both the interstitial flag and the free flag.
		assertTrue(intent.getBooleanExtra("key_interestitial", false));
		assertTrue(intent.getBooleanExtra("key_free_game", false));
	}

	@Test
	public void creditUnlocksGame() {
		// Two credits: the dialog title is formatted with 2, and unlocking Berries leaves 1.
		CreditManager.addCredit(RuntimeEnvironment.getApplication());
		CreditManager.addCredit(RuntimeEnvironment.getApplication());
		// In Fruits, row 1 is Berries.
		Intent intent = play(1, AlertDialog.BUTTON_NEUTRAL);
		TextView title = ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle);
		assertEquals(activity.getString(R.string.unlock_game_dialog_title, 2), title.getText().toString());
		assertEquals("Berries", intent.getStringExtra("key_sub_category"));
		assertEquals(1, CreditManager.getCredits(activity));
	}

	@Test
	public void noCreditLeadsToCategories() {
		Intent intent = play(1, AlertDialog.BUTTON_NEUTRAL);
		assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
		// Without a credit the neutral button returns to the start screen in a new task that
		// clears the old one.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
	}

	@Test
	public void rewardedVideo() {
		// With no video offered nothing starts and the error toast shows; an offer set to false
		// still starts nothing, while true unlocks row 2, Tropical.
		assertNull(play(1, AlertDialog.BUTTON_POSITIVE));
		assertEquals(activity.getString(R.string.error_rewarded_video), ShadowToast.getTextOfLatestToast());
		RewardedVideoAd.offerForTest(false);
		assertNull(play(1, AlertDialog.BUTTON_POSITIVE));
		RewardedVideoAd.offerForTest(true);
		assertEquals("Tropical", play(2, AlertDialog.BUTTON_POSITIVE).getStringExtra("key_sub_category"));
	}

	@Test
	public void offerWall() {
		// With no offer wall nothing starts and the offer wall error toast shows.
		assertNull(play(1, AlertDialog.BUTTON_NEGATIVE));
		assertEquals(activity.getString(R.string.error_offer_wall), ShadowToast.getTextOfLatestToast());
		Intent wall = new Intent("offer wall");
		OfferWallRequester.offerForTest(wall);
		// The offered wall intent is started, but with no coins no round follows it.
		assertEquals(wall, play(1, AlertDialog.BUTTON_NEGATIVE));
		assertNull(shadowOf(activity).getNextStartedActivity());
		VirtualCurrencyRequester.setCoinsForTest(5);
		// With 5 coins the Berries round starts as well as the wall.
		assertEquals("Berries", play(1, AlertDialog.BUTTON_NEGATIVE).getStringExtra("key_sub_category"));
		assertEquals(wall, shadowOf(activity).getNextStartedActivity());
	}
}
