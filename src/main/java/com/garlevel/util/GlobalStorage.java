/*
 * getInstance hands out the one store, and init points it at its file and loads the table. read
 * loads the table or falls back to an empty one, and addValue and remove write it back through
 * save. All public instance methods are synchronized, so one thread at a time changes the table
 * and the file.
 */
package com.garlevel.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;

/**
 * The game's persistent key/value store. Values keep their Java type (Integer, Long, Boolean,
 * String, Vector, byte[]). Every change is written at once to a file in the app's files folder
 * (the whole table, serialized to a temporary file that then replaces the old one), as nothing
 * else ever saves the store and the exit path kills the process.
 */
public class GlobalStorage {

	private static final String FILE_NAME = "globalstorage.dat";

	private static GlobalStorage instance = null;

	private Hashtable<String, Object> values = new Hashtable<String, Object>();

	private File file;

	GlobalStorage() {
	}

	public static synchronized GlobalStorage getInstance() {
		if (instance == null) {
			instance = new GlobalStorage();
		}
		return instance;
	}

	/**
	 * Opens the store of the given context's app. With reload set the stored values are read
	 * again; values added before the store was first opened are kept and written.
	 */
	public synchronized void init(Context context, boolean reload) {
		boolean first = (file == null);
		file = new File(context.getFilesDir(), FILE_NAME);
		// Values set before the first init, e.g. addValue("a", 1), stay in memory until here, then
		// override the same keys read from the file and are written.
		if (first || reload) {
			Hashtable<String, Object> stored = read();
			if (first && !values.isEmpty()) {
				stored.putAll(values);
				values = stored;
				save();
			}
			values = stored;
		}
	}

	/**
	 * The stored value, or null when the key is absent.
	 */
	public synchronized Object getValue(String key) {
		return values.get(key);
	}

	/**
	 * Stores the value (a null value removes the key) and writes the store.
	 */
	public synchronized void addValue(String key, Object value) {
		if (value == null) {
			values.remove(key);
		} else {
			values.put(key, value);
		}
		save();
	}

	public synchronized void remove(String key) {
		values.remove(key);
		save();
	}

	@SuppressWarnings("unchecked")
	private Hashtable<String, Object> read() {
		// A missing or unreadable file yields an empty table; the error is only printed.
		if (file.exists()) {
			try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
				return (Hashtable<String, Object>) in.readObject();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return new Hashtable<String, Object>();
	}

	private void save() {
		// before the first init there is no file yet; init writes these values then
		if (file == null) {
			return;
		}
		// The old file is replaced only after the new content is fully written; if the rename
		// fails, the error is printed and the old file stays.
		File temp = new File(file.getPath() + ".tmp");
		try {
			try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(temp))) {
				out.writeObject(values);
			}
			if (!temp.renameTo(file)) {
				throw new IOException("cannot replace " + file);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
