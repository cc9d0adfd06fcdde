package com.orange.dgil.dao.impl;

import android.content.Context;

/**
 * Holds a single LearningDB at a time, opened under path/learning. init must run first because the
 * context is static.
 */
public class DBHelper {
	
	private static Context ctx = null;
	private static DBHelper instance;
	private static String currentBaseName;
	private LearningDB db = null;
	
	private DBHelper(String learning, String path) {
		currentBaseName = learning;
		db = new LearningDB(ctx, path + "/" + learning);
	}

	public static void init(Context theCtx) {
		ctx = theCtx;
	}
	
	public static synchronized DBHelper getInstance(String learning, String path) {
		// Both the null check and the base-name comparison run under the class lock, so
		// concurrent callers share one instance.
		if (instance == null) {
			instance = new DBHelper(learning, path);
		} else if (!learning.equals(currentBaseName)) {
			instance.db.close();
			instance = new DBHelper(learning, path);
		}
		return instance;
	}
	
	public static DBHelper getCurrent() {
		return instance;
	}
	
	/**
	 * Closes the database but keeps the instance, so getCurrent can still return it afterwards.
	 */
	public static void close() {
		if (instance != null && instance.db != null) {
			instance.db.close();
		}
	}

}
