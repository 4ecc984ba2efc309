/*
 * Plays one round of Farm, free in Animals, from its start to its end. Setup taps through the
 * start screen and the sub category list, builds WordSearchActivity and takes its grid fragment.
 * The clock is moved by idling the main looper for given seconds, and the player is imitated by
 * touch events at cell centres. find scans the grid with the same numbering of starts and
 * directions as the fragment's place.
 */
package com.dorvara.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.db.DatabaseAccessor;
import com.dorvara.sylvia.CategoryActivity;
import com.dorvara.sylvia.CongratulationActivity;
import com.dorvara.sylvia.PausedActivity;
import com.dorvara.sylvia.R;
import com.dorvara.sylvia.SubCategoryActivity;
import com.dorvara.sylvia.WordSearchActivity;
import com.utils.Constants;
import com.utils.CreditManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** A round of Farm (free) from its start to its end. */
@RunWith(RobolectricTestRunner.class)
public class WordSearchRoundTest {

	private ActivityController<WordSearchActivity> round;
	private WordsearchGridFragment grid;

	@Before
	public void startRound() {
		CategoryActivity start = Robolectric.setupActivity(CategoryActivity.class);
		((ListView) start.findViewById(R.id.listView)).performItemClick(null, 0, 0);
		SubCategoryActivity list = Robolectric.buildActivity(SubCategoryActivity.class,
				shadowOf(start).getNextStartedActivity()).setup().get();
		((ListView) list.findViewById(R.id.listView)).performItemClick(null, 1, 0);
		round = Robolectric.buildActivity(WordSearchActivity.class, shadowOf(list).getNextStartedActivity()).setup();
		grid = (WordsearchGridFragment) round.get().getSupportFragmentManager().findFragmentById(R.id.fragment);
		// Idling for zero seconds runs what is already posted without moving the clock.
		idle(0);
	}

	private void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private String text(int id) {
		return ((TextView) round.get().findViewById(id)).getText().toString();
	}

	/** Where a word reads in the grid in a straight line: {row, column, row step, column step}. */
	private int[] find(String word) {
		int n = grid.grid.length;
		for (int p = 0; p < n * n * 9; p++) {
			// Decodes p as place does, for example with n = 9 and p = 100: dr = 100%3-1 = 0, dc =
			// 33%3-1 = -1, r = 11%9 = 2, c = 11/9 = 1.
			int r = p / 9 % n, c = p / 9 / n, dr = p % 3 - 1, dc = p / 3 % 3 - 1, i = 0;
			// A zero step in both directions is skipped, and the cells are bounds-checked before
			// they are read.
			while (i < word.length() && (dr != 0 || dc != 0) && r + i * dr >= 0 && r + i * dr < n
					&& c + i * dc >= 0 && c + i * dc < n && grid.grid[r + i * dr][c + i * dc] == word.charAt(i)) {
				i++;
			}
			if (i == word.length()) {
				return new int[] { r, c, dr, dc };
			}
		}
		// Null when the word reads in no straight line; findWord then fails with the word as its
		// message.
		return null;
	}

	private void drag(int r0, int c0, int r1, int c1) {
		View view = grid.getView();
		float cell = (float) view.getWidth() / grid.grid.length;
		// Only down and up are sent; onTouchEvent rebuilds the line from the down cell on each
		// event, so the up alone makes the whole selection. Centres keep the float-to-cell
		// rounding off the cell borders.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, (c0 + .5f) * cell, (r0 + .5f) * cell, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, (c1 + .5f) * cell, (r1 + .5f) * cell, 0));
	}

	/** Drags a placed word, which must read in a straight line, from its last letter to its first. */
	private void findWord(int k) {
		String word = grid.words.get(k);
		int[] at = find(word);
		assertNotNull(word, at);
		int last = word.length() - 1;
		// Dragging from the last letter back to the first makes the letters read reversed, so the
		// grid matches the word the other way round.
		drag(at[0] + last * at[2], at[1] + last * at[3], at[0], at[1]);
	}

	@Test
	public void draggedWordsCount() {
		// Farm's grid is 9 by 9.
		assertEquals(9, grid.grid.length);
		int size = grid.words.size();
		assertEquals("0/" + size, text(R.id.foundView));
		// A two-cell drag along the top row counts no word.
		drag(0, 0, 0, 1);
		assertEquals("0/" + size, text(R.id.foundView));
		// All words but the last are found, so the round doesn't end; finding word 0 again later
		// leaves the count unchanged.
		for (int k = 0; k < size - 1; k++) {
			findWord(k);
			assertEquals(new StringBuilder(grid.words.get(k)).reverse().toString(), text(R.id.enteredEdit));
			assertEquals((k + 1) + "/" + size, text(R.id.foundView));
		}
		findWord(0);
		assertEquals((size - 1) + "/" + size, text(R.id.foundView));
	}

	@Test
	public void pauseStopsClock() {
		// 65 s shows as "1:05".
		idle(65);
		assertEquals("1:05", text(R.id.timerView));
		findWord(0);
		round.get().findViewById(R.id.pauseButton).performClick();
		Intent paused = shadowOf(round.get()).getNextStartedActivity();
		assertEquals("Farm", paused.getStringExtra("key_sub_category"));
		round.pause().stop();
		// These 30 s pass while the round is stopped and mustn't count.
		idle(30);
		PausedActivity pausedActivity = Robolectric.buildActivity(PausedActivity.class, paused).setup().get();
		pausedActivity.findViewById(R.id.resumeButton).performClick();
		assertTrue(pausedActivity.isFinishing());
		round.restart().start().resume();
		idle(10);
		// 65 + 10 = 75 s shows as "1:15", and the word found before the pause is still counted.
		assertEquals("1:15", text(R.id.timerView));
		assertEquals("1/" + grid.words.size(), text(R.id.foundView));
		findWord(1);
		assertEquals("2/" + grid.words.size(), text(R.id.foundView));
		round.pause();
		idle(20);
		round.resume();
		// The 20 s spent paused, without stopping, don't count either.
		assertEquals("1:15", text(R.id.timerView));
	}

	@Test
	public void lastWordEndsRound() {
		// 42 s pass before all the words are found.
		idle(42);
		for (int k = 0; k < grid.words.size(); k++) {
			findWord(k);
		}
		Intent end = shadowOf(round.get()).getNextStartedActivity();
		assertEquals(CongratulationActivity.class.getName(), end.getComponent().getClassName());
		assertEquals(42, end.getIntExtra("key_time", 0));
		// Farm is row 0 of Animals, and its best time is now 42.
		assertEquals("42", DatabaseAccessor.getSubCategory("Animals").get(0)[1]);
		CongratulationActivity congratulation = Robolectric.buildActivity(CongratulationActivity.class, end).setup().get();
		assertEquals("0:42", ((TextView) congratulation.findViewById(R.id.numberView)).getText().toString());
		// Winning the free Farm round adds one credit.
		assertEquals(1, CreditManager.getCredits(congratulation));
		congratulation.findViewById(R.id.backButton).performClick();
		assertTrue(congratulation.isFinishing());
	}
}
