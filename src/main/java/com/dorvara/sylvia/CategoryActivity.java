/*
 * Builds the start screen from the category rows that DatabaseAccessor returns and lists only each
 * row's name. It keeps the full rows so that a tap can hand the tapped row's name, color, image
 * and free flag to SubCategoryActivity as intent extras.
 */
package com.dorvara.sylvia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.db.DatabaseAccessor;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The start screen: lists the categories and opens the sub categories of the one tapped.
 */
public class CategoryActivity extends Activity implements AdapterView.OnItemClickListener {

	private List<String[]> categories;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_sub_category);

		((TextView) findViewById(R.id.titleView)).setText(R.string.app_name);
		// The names list is built from these rows in the same order, so one list position indexes
		// both.
		categories = DatabaseAccessor.getCategories();
		List<String> names = new ArrayList<String>();
		for (String[] category : categories) {
			names.add(category[0]);
		}
		ListView listView = findViewById(R.id.listView);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(this);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Utils.playButtonSound(this, Utils.getSoundValue(this, "key_sound"));

		String[] category = categories.get(position);
		Intent intent = new Intent(this, SubCategoryActivity.class);
		intent.putExtra("key_category", category[0]);
		intent.putExtra("key_color", category[1]);
		intent.putExtra("key_image", category[2]);
		// The free column arrives as text; only "1" counts as free, and any other value or null
		// gives false.
		intent.putExtra("key_free_game", "1".equals(category[3]));
		startActivity(intent);
	}
}
