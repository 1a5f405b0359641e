/*
 * Maps an image URL to a file path in an images folder under the app's cache directory, which the
 * constructor creates.
 */
package com.cyravan;

import android.content.Context;

import java.io.File;

public class FileCache {

	private File cacheDir;

	public FileCache(Context context)
	{
		cacheDir = new File(context.getCacheDir(), "images");
		cacheDir.mkdirs();
	}

	public String getsavedimage(String url)
	{
		// The file name is the URL's hashCode in decimal, which may be negative, and URLs with
		// equal hashes share one file.
		return new File(cacheDir, String.valueOf(url.hashCode())).getAbsolutePath();
	}
}
