package com.utils;

import java.util.List;

/**
 * Values a round shares between WordSearchActivity and its grid fragment.
 */
public class Constants {

	public static int selectedColor;
	public static int dimension;
	public static List<String> wordList;
}
