package com.dorvara.sylvia;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: Robolectric plays the host, starts the launcher and prints its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void start() {
		CategoryActivity activity = Robolectric.setupActivity(CategoryActivity.class);
		System.out.println(((TextView) activity.findViewById(R.id.titleView)).getText());
		ListView listView = activity.findViewById(R.id.listView);
		for (int i = 0; i < listView.getCount(); i++) {
			System.out.println("  " + listView.getItemAtPosition(i));
		}
	}
}
