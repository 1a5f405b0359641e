/*
 * Shows the image at a URL in an ImageView. On first use it downloads the image into FileCache's
 * path for that URL, then decodes the cached file on the calling thread.
 */
package com.cyravan;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

public class ImageLoader {

	private FileCache fileCache;

	public ImageLoader(Context context)
	{
		fileCache = new FileCache(context);
	}

	public void DisplayImage(String url, ImageView imageView)
	{
		String path = fileCache.getsavedimage(url);
		try {
			if(!new File(path).exists())
				MainActivity.download(url, path);
			// decodeFile gives null for a file it can't decode, which clears the view; an
			// IOException from download skips this line and leaves the view as it was.
			imageView.setImageBitmap(BitmapFactory.decodeFile(path));
		} catch(IOException e) {
			e.printStackTrace();
		}
	}
}
