package com.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Static access to the game's one SQLite database. It is created from assets/database.sql, which
 * holds the schema and the data.
 */
public class DatabaseAccessor extends SQLiteOpenHelper {

	private static SQLiteDatabase database;
	private final Context context;

	private DatabaseAccessor(Context context) {
		super(context, "wordsearch.db", null, 1);
		this.context = context;
	}

	/**
	 * Opens the database once, before any screen reads it.
	 */
	public static void open(Context context) {
		database = new DatabaseAccessor(context).getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			Scanner scanner = new Scanner(context.getAssets().open("database.sql"), "UTF-8").useDelimiter(";");
			while (scanner.hasNext()) {
				String statement = scanner.next().trim();
				if (!statement.isEmpty()) {
					db.execSQL(statement);
				}
			}
			scanner.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Rows of {name, color, image, free}.
	 */
	public static List<String[]> getCategories() {
		return query("SELECT name, color, image, free FROM category");
	}

	/**
	 * Rows of {name, best time in seconds}, 0 when not played.
	 */
	public static List<String[]> getSubCategory(String category) {
		return query("SELECT name, time FROM subcategory WHERE category = ?", category);
	}

	public static List<String> getWordList(String subcategory) {
		List<String> words = new ArrayList<String>();
		for (String[] row : query("SELECT word FROM word WHERE subcategory = ?", subcategory)) {
			words.add(row[0]);
		}
		return words;
	}

	/**
	 * Keeps the best time: secs is stored when nothing was stored yet (0) or when it is faster.
	 */
	public static void updateTime(String subcategory, int secs) {
		database.execSQL("UPDATE subcategory SET time = ? WHERE name = ? AND (time = 0 OR time > ?)",
				new Object[] { secs, subcategory, secs });
	}

	private static List<String[]> query(String sql, String... args) {
		Cursor cursor = database.rawQuery(sql, args);
		List<String[]> rows = new ArrayList<String[]>();
		while (cursor.moveToNext()) {
			String[] row = new String[cursor.getColumnCount()];
			for (int i = 0; i < row.length; i++) {
				row[i] = cursor.getString(i);
			}
			rows.add(row);
		}
		cursor.close();
		return rows;
	}
}
