/*
 * Turns a JSON items array into DialogItem objects, or into just their texts. The array order is
 * kept, so list positions match the indexes the dialogs call back.
 */
package com.dorrobex.dialogBox.settings;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An item of the scene, taskPlan, share and actionMenu dialogs: its text and icon path. The list and
 * tips dialogs take only the texts.
 */
public class DialogItem {

	public String text;
	public String icon;

	/** The items in the order given; none when the array is missing. */
	static ArrayList<DialogItem> list(JSONArray items) {
		ArrayList<DialogItem> list = new ArrayList<DialogItem>();
		// The null check sits in the loop condition, so a missing array yields an empty list
		// rather than an exception.
		for (int i = 0; items != null && i < items.length(); i++) {
			JSONObject object = items.optJSONObject(i);
			DialogItem item = new DialogItem();
			// optString gives an empty string for a missing text or icon.
			item.text = object.optString("text");
			item.icon = object.optString("icon");
			list.add(item);
		}
		return list;
	}

	/** The items' texts in the order given; none when the array is missing. */
	static ArrayList<String> texts(JSONArray items) {
		ArrayList<String> texts = new ArrayList<String>();
		// The full items are built first and only their texts kept, so the ordering and the
		// missing-array rule are the same as in list.
		for (DialogItem item : list(items)) {
			texts.add(item.text);
		}
		return texts;
	}
}
