/*
 * Collects the settings for a dialog that shows a title, a list of key-value rows and a cancel
 * element, and stores them in a map that is filled once in the constructor and read back through
 * getParams. The rect, texts, items and styles sections are each optional. A section's keys appear
 * only when that section is present, and style defaults apply only inside a sub-object that is
 * present. Rows arrive as a JSON array of objects and are stored, in input order, as an ArrayList
 * of Item pairs.
 */
package com.dorrobex.dialogBox.settings;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReceiptDialogSetting implements SettingBase {
	/**
	 * A value may be a Boolean, Integer, String or ArrayList of Item depending on its key, so
	 * readers must cast by key.
	 */
	private HashMap<String, Object> params = new HashMap<String, Object>();
	public UZModuleContext uzContext;

	public static final String DIALOG_TEXTS_CANCEL = "dialog_texts_cancel";
	public static final String DIALOG_TEXTS_TITLE = "dialog_texts_title";
	public static final String DIALOG_STYLES_TITLE_TEXTSIZE = "dialog_styles_title_textsize";
	public static final String DIALOG_STYLES_TITLE_TEXTCOLOR = "dialog_styles_title_textcolor";
	public static final String DIALOG_STYLES_ITEM_TEXTCOLOR = "dialog_styles_item_textcolor";
	public static final String DIALOG_STYLES_ITEM_TEXTSIZE = "dialog_styles_item_textsize";
	public static final String DIALOG_STYLES_TOP_BORDER_COLOR = "dialog_styles_top_border_color";
	public static final String DIALOG_STYLES_TOP_BORDER_MARGIN_TOP = "dialog_styles_top_border_margin_top";
	public static final String DIALOG_STYLES_BG = "dialog_styles_bg";
	public static final String DIALOG_STYLES_LIST_HEIGHT = "dialog_styles_list_height";
	public static final String DIALOG_RECT_W = "dialog_rect_w";
	public static final String DIALOG_RECT_H = "dialog_rect_h";
	public static final String DIALOG_ITEMS = "dialog_items";
	public static final String DIALOG_STYLES_TOP_BORDER_WIDTH = "dialog_styles_top_border_width";
	public static final String DIALOG_STYLES_BOTTOM_BORDER_COLOR = "dialog_styles_bottom_border_color";
	public static final String DIALOG_STYLES_BOTTOM_BORDER_WIDTH = "dialog_styles_bottom_border_width";
	public static final String DIALOG_STYLES_CORNER = "DIALOG_STYLES_CORNER";
	public static final String DIALOG_STYLES_ITEM_MARGIN_TOP = "dialog_styles_item_margin_top";
	public static final String DIALOG_STYLES_ITEM_MARGIN_BOTTOM = "dialog_styles_item_margin_bottom";
	public static final String DIALOG_STYLES_ITEM_MARGIN_RIGHT = "dialog_styles_item_margin_right";
	public static final String DIALOG_STYLES_ITEM_MARGIN_LEFT = "dialog_styles_item_margin_left";
	public static final String DIALOG_STYLES_TITLE_MARGIN_TOP = "dialog_style_title_margintop";
	public static final String DIALOG_STYLES_ITEM_BG_COLOR = "dialog_styles_item_bg_color";
	public static final String DIALOG_STYLES_CANCEL_HIGNLIGHT = "dialog_styles_cancel_highlight";
	public static final String DIALOG_STYLES_CANCEL_NORMAL = "dialog_styles_cancel_normal";
	public static final String DIALOG_STYLES_CANCEL_H = "DIALOG_STYLES_CANCEL_H";
	public static final String DIALOG_STYLES_CANCEL_MARGINTOP = "dialog_styles_cancel_margintop";
	public static final String DIALOG_STYLES_CANCEL_TEXTCOLOR = "dialog_styles_cancel_textcolor";
	public static final String DIALOG_STYLES_CANCEL_TEXTSIZE = "dialog_styles_cancel_textsize";
	public static final String DIALOG_TAP_CLOSE = "DIALOG_TAP_CLOSE";

	public ReceiptDialogSetting(UZModuleContext uzContext) {
		this.uzContext = uzContext;
		// The only entry that is stored no matter which sections the call supplies.
		params.put(DIALOG_TAP_CLOSE, uzContext.optBoolean("tapClose", false));
		JSONObject rectObject = uzContext.optJSONObject("rect");
		if (rectObject != null) {
			// Both rect sizes go through dipToPix. An empty rect object yields a width of 200 and
			// a height of 300 before conversion.
			params.put(DIALOG_RECT_W,
					UZUtility.dipToPix(rectObject.optInt("w", 200)));
			params.put(DIALOG_RECT_H,
					UZUtility.dipToPix(rectObject.optInt("h", 300)));
		}
		JSONObject textsObject = uzContext.optJSONObject("texts");
		if (textsObject != null) {
			params.put(DIALOG_TEXTS_CANCEL, textsObject.optString("cancel"));
			params.put(DIALOG_TEXTS_TITLE, textsObject.optString("title"));
		}
		JSONArray items = uzContext.optJSONArray("items");
		if (items != null) {
			// Input order is kept. For example, items [{key:"Total",value:"12.50"},{key:"Tax"}]
			// gives two Items, and the second one's value becomes an empty string through
			// optString. Values stay strings, and no number parsing happens here.
			ArrayList<Item> listItems = new ArrayList<Item>();
			for (int i = 0; i < items.length(); i++) {
				JSONObject object = items.optJSONObject(i);
				Item item = new Item();
				item.key = object.optString("key");
				item.value = object.optString("value");
				listItems.add(item);
			}
			params.put(DIALOG_ITEMS, listItems);
		}
		JSONObject stylesObject = uzContext.optJSONObject("styles");
		if (stylesObject != null) {
			
			params.put(DIALOG_STYLES_CORNER,
					UZUtility.dipToPix(stylesObject.optInt("corner", 2)));
			// bg has no default here, so when styles exists but bg is absent, an empty string is
			// stored rather than the key being left out.
			params.put(DIALOG_STYLES_BG, stylesObject.optString("bg"));
			// listHeight defaults to 200 before conversion and is stored separately from rect h.
			// Nothing here relates the two values.
			params.put(DIALOG_STYLES_LIST_HEIGHT,
					UZUtility.dipToPix(stylesObject.optInt("listHeight", 200)));
			
			JSONObject styleTitleObject = stylesObject.optJSONObject("title");
			if (styleTitleObject != null) {
				// The title, item and cancel text sizes all default to 18 and stay unconverted,
				// while every margin and height in this class goes through dipToPix.
				params.put(DIALOG_STYLES_TITLE_TEXTSIZE,
						styleTitleObject.optInt("textSize", 18));
				params.put(DIALOG_STYLES_TITLE_TEXTCOLOR,
						styleTitleObject.optString("textColor","#000"));
				params.put(DIALOG_STYLES_TITLE_MARGIN_TOP,
						UZUtility.dipToPix(styleTitleObject.optInt("marginT", 10)));

			}
			JSONObject styleTopBorderObject = stylesObject.optJSONObject("topBorder");
			if (styleTopBorderObject != null) {
				params.put(DIALOG_STYLES_TOP_BORDER_COLOR,
						styleTopBorderObject.optString("borderColor","#000"));
				params.put(DIALOG_STYLES_TOP_BORDER_WIDTH,
						styleTopBorderObject.optInt("borderWidth", 2));
				params.put(DIALOG_STYLES_TOP_BORDER_MARGIN_TOP, UZUtility
						.dipToPix(styleTopBorderObject.optInt("marginT", 10)));
			}
			JSONObject styleItemObject = stylesObject.optJSONObject("item");
			if (styleItemObject != null) {
				params.put(DIALOG_STYLES_ITEM_TEXTCOLOR,
						styleItemObject.optString("textColor","#000"));
				params.put(DIALOG_STYLES_ITEM_TEXTSIZE,
						styleItemObject.optInt("textSize", 18));
				params.put(DIALOG_STYLES_ITEM_BG_COLOR,
						styleItemObject.optString("bgColor", "#FFF"));
				params.put(DIALOG_STYLES_ITEM_MARGIN_BOTTOM, UZUtility
						.dipToPix(styleItemObject.optInt("marginB", 10)));
				params.put(DIALOG_STYLES_ITEM_MARGIN_TOP,
						UZUtility.dipToPix(styleItemObject.optInt("marginT", 10)));
				params.put(DIALOG_STYLES_ITEM_MARGIN_RIGHT,UZUtility.dipToPix(styleItemObject.optInt("marginR", 10)));
				params.put(DIALOG_STYLES_ITEM_MARGIN_LEFT, UZUtility.dipToPix(styleItemObject.optInt("marginL", 10)));
			}
			JSONObject bottomBorderObject = stylesObject.optJSONObject("bottomBorder");
			if (bottomBorderObject != null) {
				// The bottom border gets a colour and a width but no margin key, unlike the top
				// border.
				params.put(DIALOG_STYLES_BOTTOM_BORDER_COLOR,bottomBorderObject.optString("borderColor", "#000"));
				params.put(DIALOG_STYLES_BOTTOM_BORDER_WIDTH,bottomBorderObject.optInt("borderWidth", 2));
			}
			JSONObject cancelObject = stylesObject.optJSONObject("cancel");
			if (cancelObject != null) {
				params.put(DIALOG_STYLES_CANCEL_H,
						UZUtility.dipToPix(cancelObject.optInt("h", 35)));
				params.put(DIALOG_STYLES_CANCEL_MARGINTOP, UZUtility
						.dipToPix(cancelObject.optInt("marginT", 20)));
				// The cancel element keeps two background colour strings, normal with a default of
				// #FFFFFF and highlight with a default of #696969, and both are stored only when a
				// cancel style object exists.
				params.put(DIALOG_STYLES_CANCEL_NORMAL,
						cancelObject.optString("normal", "#FFFFFF"));
				params.put(DIALOG_STYLES_CANCEL_HIGNLIGHT,
						cancelObject.optString("highlight", "#696969"));
				params.put(DIALOG_STYLES_CANCEL_TEXTCOLOR,
						cancelObject.optString("textColor","#000"));
				params.put(DIALOG_STYLES_CANCEL_TEXTSIZE,
						cancelObject.optInt("textSize", 18));
			}
		}
	}

	@Override
	public HashMap<String, Object> getParams() {
		return params;
	}

	@Override
	public UZModuleContext getUZContext() {
		return this.uzContext;
	}

	/**
	 * A non-static inner class holding one row. It is created only in the constructor, where the
	 * enclosing instance is implicit.
	 */
	public class Item {
		public String key;
		public String value;
	}

}
