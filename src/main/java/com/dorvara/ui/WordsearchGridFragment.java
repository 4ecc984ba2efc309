package com.dorvara.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorvara.sylvia.WordSearchActivity;
import com.utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The letter grid of a round. It hides the words of Constants.wordList in a square of
 * Constants.dimension letters, each word in a straight line, and lets the player drag over them.
 */
public class WordsearchGridFragment extends Fragment {

	private static final Random RANDOM = new Random();
	char[][] grid;
	/** The words placed in the grid, and those found so far. */
	List<String> words = new ArrayList<String>();
	private List<String> found = new ArrayList<String>();
	private boolean[][] marked;
	private SharedPreferences sp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int n = Constants.dimension;
		grid = new char[n][n];
		marked = new boolean[n][n];
		for (String word : Constants.wordList) {
			if (place(word, n)) {
				words.add(word);
			}
		}
		for (char[] row : grid) {
			for (int c = 0; c < n; c++) {
				if (row[c] == 0) {
					row[c] = (char) ('A' + RANDOM.nextInt(26));
				}
			}
		}
		WordSearchActivity.setSize(words.size());
		// The activity counts a word on every change of key_found, so both keys start from values
		// that the round's first writes change.
		sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
		sp.edit().putInt("key_found", 0).putBoolean("key_game_completed", false).apply();
		WordSearchActivity.setFound(1);
		return new GridView(getActivity());
	}

	/**
	 * Tries every start and direction, beginning at a random one. A word that fits nowhere is left
	 * out.
	 */
	private boolean place(String word, int n) {
		int tries = n * n * 9;
		int first = RANDOM.nextInt(tries);
		for (int t = 0; t < tries; t++) {
			int p = (first + t) % tries;
			int dr = p % 3 - 1, dc = p / 3 % 3 - 1, r = p / 9 % n, c = p / 9 / n;
			if (dr == 0 && dc == 0) {
				continue;
			}
			boolean fits = true;
			for (int i = 0; i < word.length() && fits; i++) {
				int rr = r + i * dr, cc = c + i * dc;
				fits = rr >= 0 && rr < n && cc >= 0 && cc < n && (grid[rr][cc] == 0 || grid[rr][cc] == word.charAt(i));
			}
			if (fits) {
				for (int i = 0; i < word.length(); i++) {
					grid[r + i * dr][c + i * dc] = word.charAt(i);
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Draws the letters, found words in the category color, and selects along a row, column or
	 * diagonal from where the drag began.
	 */
	private class GridView extends View {

		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final List<int[]> selection = new ArrayList<int[]>();
		private int startRow;
		private int startColumn;
		private String letters = "";

		GridView(Context context) {
			super(context);
			paint.setTextAlign(Paint.Align.CENTER);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			float cell = (float) getWidth() / grid.length;
			paint.setTextSize(cell * 0.6f);
			for (int r = 0; r < grid.length; r++) {
				for (int c = 0; c < grid.length; c++) {
					if (marked[r][c] || isSelected(r, c)) {
						paint.setColor(marked[r][c] ? Constants.selectedColor : Color.LTGRAY);
						canvas.drawRect(c * cell, r * cell, (c + 1) * cell, (r + 1) * cell, paint);
					}
					paint.setColor(Color.BLACK);
					canvas.drawText(String.valueOf(grid[r][c]), (c + 0.5f) * cell, (r + 0.75f) * cell, paint);
				}
			}
		}

		private boolean isSelected(int r, int c) {
			for (int[] cell : selection) {
				if (cell[0] == r && cell[1] == c) {
					return true;
				}
			}
			return false;
		}

		private int cellAt(float position) {
			return Math.max(0, Math.min((int) (position * grid.length / getWidth()), grid.length - 1));
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			int row = cellAt(event.getY()), column = cellAt(event.getX());
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				startRow = row;
				startColumn = column;
			}
			int dr = row - startRow, dc = column - startColumn;
			// Off a line the last selection stays.
			if (dr == 0 || dc == 0 || Math.abs(dr) == Math.abs(dc)) {
				selection.clear();
				letters = "";
				for (int i = 0; i <= Math.max(Math.abs(dr), Math.abs(dc)); i++) {
					int[] cell = { startRow + i * Integer.signum(dr), startColumn + i * Integer.signum(dc) };
					selection.add(cell);
					letters += grid[cell[0]][cell[1]];
				}
				WordSearchActivity.enteredText(letters);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				check();
				selection.clear();
			}
			invalidate();
			return true;
		}

		/**
		 * Marks the selection when it spells a hidden word not yet found, either way round.
		 */
		private void check() {
			String word = words.contains(letters) ? letters : new StringBuilder(letters).reverse().toString();
			if (words.contains(word) && !found.contains(word)) {
				found.add(word);
				for (int[] cell : selection) {
					marked[cell[0]][cell[1]] = true;
				}
				sp.edit().putInt("key_found", found.size()).apply();
				if (found.size() == words.size()) {
					sp.edit().putBoolean("key_game_completed", true).apply();
				}
			}
		}
	}
}
