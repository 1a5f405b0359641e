/*
 * Holds the app's story data in one process-wide instance. Each list is indexed first by category
 * position and then by story position, and entries with the same indices across lists describe the
 * same story. Clickpage reads headlines, descriptions, synopses, dates and image paths from it.
 */
package com.cyravan;

import android.app.Activity;

import java.util.ArrayList;

public class Global extends Activity {
	/**
	 * Lazily created single instance; the constructor is private, so getInstance is the only way
	 * to obtain it.
	 */
	private static Global instance;
	
	public ArrayList<ArrayList<String>> listCategory = new ArrayList<ArrayList<String>>();
	public ArrayList<ArrayList<ArrayList<String>>> listCatContent = new ArrayList<ArrayList<ArrayList<String>>>();
	public ArrayList<ArrayList<String>> listboxidn = new ArrayList<ArrayList<String>>();
	public ArrayList<ArrayList<String>> listparentidn = new ArrayList<ArrayList<String>>();
	/**
	 * The size of each category's headline list sets that category's page dots and story count in
	 * Clickpage.
	 */
	public ArrayList<ArrayList<String>> listheadlinen = new ArrayList<ArrayList<String>>();
	public ArrayList<ArrayList<String>> listStoryDaten = new ArrayList<ArrayList<String>>();
	public ArrayList<ArrayList<String>> listimgpathn = new ArrayList<ArrayList<String>>();
	public ArrayList<ArrayList<String>> listthumimgn=new ArrayList<ArrayList<String>>();
	public ArrayList<ArrayList<String>> listlargeimgpathn=new ArrayList<ArrayList<String>>();
	public ArrayList<ArrayList<String>> listlargeimgn=new ArrayList<ArrayList<String>>();
	public ArrayList<ArrayList<String>> listdescripn = new ArrayList<ArrayList<String>>();
	public ArrayList<ArrayList<String>> listsynon = new ArrayList<ArrayList<String>>();
	public ArrayList<ArrayList<String>> listautorn = new ArrayList<ArrayList<String>>();
	public ArrayList<ArrayList<String>> listvideon = new ArrayList<ArrayList<String>>();
	public ArrayList<ArrayList<String>> listindexnon = new ArrayList<ArrayList<String>>();
	public ArrayList<ArrayList<String>> listcategoryn = new ArrayList<ArrayList<String>>();

	private Global()
	{

	}

	/**
	 * Synchronized so that two threads calling first at the same time cannot create two instances.
	 */
	public static synchronized Global getInstance()
	{        
	  if(instance == null) {
	    instance = new Global();
	  }
	  return instance;
	}
}
