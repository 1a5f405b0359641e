/*
 * Prints each page's content in layout order, a bracketed line for each category title and an
 * indented line for each headline, then stops the shared server.
 */
package com.cyravan;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as a user would, on the sample feed, and prints what the headline screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void run() throws Exception {
		ShowReal show = Host.start();
		for(int k = 0; k < show.pagesize; k++) {
			System.out.println("== Page " + (k + 1) + " of " + show.pagesize);
			ViewGroup page = (ViewGroup)show.sv[k].getChildAt(0);
			for(int c = 0; c < page.getChildCount(); c++) {
				// A page's children are either a category title TextView or a block of rows; each
				// row's child 0 is its headline.
				if(page.getChildAt(c) instanceof TextView)
					System.out.println("[" + ((TextView)page.getChildAt(c)).getText() + "]");
				else {
					ViewGroup rows = (ViewGroup)page.getChildAt(c);
					for(int r = 0; r < rows.getChildCount(); r++) {
						CharSequence headline = ((TextView)((ViewGroup)rows.getChildAt(r)).getChildAt(0)).getText();
						// Empty headlines belong to the padding rows past a category's end and are
						// not printed.
						if(headline.length() > 0)
							System.out.println("  " + headline);
					}
				}
			}
		}
		Host.server.stop();
	}
}
