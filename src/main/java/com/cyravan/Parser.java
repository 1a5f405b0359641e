/*
 * Reads a saved feed file with an XML pull parser into column lists, one per tag name in CATEGORY
 * or STORY and in that order. Each list holds the trimmed text of every element with that name, in
 * document order. Nesting is ignored, so rows line up across columns only when every record has
 * each tag exactly once. emptyStories gives the same shape with no rows, without reading a file.
 */
package com.cyravan;

import android.util.Xml;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Parser {

	private static final List<String> CATEGORY = Arrays.asList("id", "name", "image", "largeimage");
	/**
	 * A name's position here is its column index in the result: headline is 2, storydate 3,
	 * imgpath 4, description 8, synopsis 9.
	 */
	private static final List<String> STORY = Arrays.asList("boxid", "parentid", "headline", "storydate", "imgpath", "thumbimg",
			"largeimgpath", "largeimg", "description", "synopsis", "author", "video", "indexno");

	public ArrayList<ArrayList<String>> parseCategories(String fileName) throws XmlPullParserException, IOException
	{
		return parse(fileName, CATEGORY);
	}

	public ArrayList<ArrayList<String>> parseStories(String fileName) throws XmlPullParserException, IOException
	{
		return parse(fileName, STORY);
	}

	public ArrayList<ArrayList<String>> emptyStories()
	{
		return columns(STORY);
	}

	private ArrayList<ArrayList<String>> columns(List<String> columns)
	{
		ArrayList<ArrayList<String>> lists = new ArrayList<ArrayList<String>>();
		for(int i = 0; i < columns.size(); i++)
			lists.add(new ArrayList<String>());
		return lists;
	}

	private ArrayList<ArrayList<String>> parse(String fileName, List<String> columns) throws XmlPullParserException, IOException
	{
		ArrayList<ArrayList<String>> lists = columns(columns);
		FileInputStream in = new FileInputStream(fileName);
		try {
			XmlPullParser xpp = Xml.newPullParser();
			xpp.setInput(in, "UTF-8");
			for(int event = xpp.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xpp.next())
			{
				// Only start tags are looked up; indexOf gives -1 for unlisted names, such as the
				// story or categories wrappers, which are skipped.
				int column = event == XmlPullParser.START_TAG ? columns.indexOf(xpp.getName()) : -1;
				if(column >= 0)
					lists.get(column).add(xpp.nextText().trim());
			}
		} finally {
			in.close();
		}
		return lists;
	}
}
