package com.utils;

import static org.junit.Assert.assertEquals;

import com.db.DatabaseAccessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the list and the end of a round rest on: stars for a time, and the best time kept. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void ratingLosesHalfAStarEveryThirtySeconds() {
		int[] secs = { 0, 29, 30, 125, 269, 300 };
		float[] stars = { 0, 5, 4.5f, 3, 1, 0.5f };
		for (int i = 0; i < secs.length; i++) {
			assertEquals(secs[i] + " s", stars[i], Utils.getRating(RuntimeEnvironment.getApplication(), secs[i]), 0);
		}
	}

	@Test
	public void bestTimeIsKept() {
		DatabaseAccessor.updateTime("Wild", 90);
		DatabaseAccessor.updateTime("Wild", 120);
		assertEquals("90", DatabaseAccessor.getSubCategory("Animals").get(1)[1]);
		DatabaseAccessor.updateTime("Wild", 60);
		assertEquals("60", DatabaseAccessor.getSubCategory("Animals").get(1)[1]);
		assertEquals("0", DatabaseAccessor.getSubCategory("Animals").get(0)[1]);
	}
}
