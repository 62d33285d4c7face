/*
 * Keeps one lazily created, shared list of activities that callers read and change in place.
 */
package com.pelnerex.movie.callback;

import android.app.Activity;

import java.util.ArrayList;

public class ActivityStack {
	private static ActivityStack instance = null;

	private ArrayList<Activity> activities = new ArrayList<Activity>();

	private ActivityStack() {
	}

	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}

		return instance;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList<Activity> getActivities() {
		return activities;
	}

}
