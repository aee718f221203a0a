/*
 * Reads the options for a dialog that shows a grid of icon-and-text entries and a cancel element,
 * and stores them in a flat map that callers fetch with getParams. All the parsing happens once,
 * in the constructor. Each constant below is the map key for one option. Nested JSON objects are
 * optional, and a key is written only when its enclosing object is present, so anyone reading the
 * map must expect keys to be missing. Grid entries are stored as a list of rows, and each row is a
 * list of Item objects.
 */
package com.dorrobex.dialogBox.settings;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MultiLineMenuDialogSetting implements SettingBase {
	/**
	 * Holds every parsed option under the constants below. A value may be a Boolean, Integer,
	 * String or List depending on its key, so readers must cast by key.
	 */
	private HashMap<String, Object> params = new HashMap<String, Object>();
	public UZModuleContext uzContext;
	
	public static final String DIALOG_TAP_CLOSE = "DIALOG_TAP_CLOSE";
	public static final String DIALOG_HAS_CUTTINGLINE = "DIALOG_HAS_CUTTINGLINE";
	public static final String DIALOG_RECT_H="DIALOG_RECT_H";
	public static final String DIALOG_TEXTS_CANCEL="DIALOG_TEXTS_CANCEL";
	public static final String DIALOG_ITEMS="DIALOG_ITEMS";
	public static final String DIALOG_STYLES_COLUMN="DIALOG_STYLES_COLUMN";
	public static final String DIALOG_STYLES_CORNER="DIALOG_STYLES_CORNER";
	public static final String DIALOG_STYLES_SPACE="DIALOG_STYLES_SPACE";
	public static final String DIALOG_STYLES_BG="DIALOG_STYLES_BG";
	public static final String DIALOG_STYLES_ITEM_ICON_SIZE="DIALOG_STYLES_ITEM_ICON_SIZE";
	public static final String DIALOG_STYLES_ITEM_TEXT_SIZE="DIALOG_STYLES_ITEM_TEXT_SIZE";
	public static final String DIALOG_STYLES_ITEM_TEXT_COLOR="DIALOG_STYLES_ITEM_TEXT_COLOR";
	public static final String DIALOG_STYLES_ITEM_TEXT_MARGIN_TOP="DIALOG_STYLES_ITEM_TEXT_MARGIN_TOP";
	public static final String DIALOG_STYLES_CANCEL_H="DIALOG_STYLES_CANCEL_H";
	public static final String DIALOG_STYLES_CANCEL_BG="DIALOG_STYLES_CANCEL_BG";
	public static final String DIALOG_STYLES_CANCEL_COLOR="DIALOG_STYLES_CANCEL_COLOR";
	public static final String DIALOG_STYLES_CANCEL_SIZE="DIALOG_STYLES_CANCEL_SIZE";
	
	public MultiLineMenuDialogSetting(UZModuleContext uzContext) {
		this.uzContext = uzContext;
		// tapClose and isCuttingLine are the only entries that are always stored, and each
		// defaults to false when the call omits it.
		params.put(DIALOG_TAP_CLOSE, uzContext.optBoolean("tapClose", false));
		params.put(DIALOG_HAS_CUTTINGLINE, uzContext.optBoolean("isCuttingLine", false));
		JSONObject rectObject = uzContext.optJSONObject("rect");
		if(rectObject!=null){
			// The default height of 300 is applied only when a rect object exists, and it is
			// passed through UZUtility.dipToPix. With no rect at all, the key is absent.
			params.put(DIALOG_RECT_H, UZUtility.dipToPix(rectObject.optInt("h",300)));
		}
		JSONObject textsObject = uzContext.optJSONObject("texts");
		if(textsObject!=null){
			params.put(DIALOG_TEXTS_CANCEL, textsObject.optString("cancel"));
		}
		JSONArray items = uzContext.optJSONArray("items");
		if(items!=null){
			// The input's two-level shape is kept as it is. For example, items
			// [[{icon:"a.png",text:"A"},{text:"B"}],[{text:"C"}]] builds two rows, of sizes 2 and
			// 1, and the missing icon of B becomes an empty string through optString.
			ArrayList<List<Item>> list = new ArrayList<List<Item>>();
			for(int i =0;i<items.length();i++){
				ArrayList<Item> itemList = new ArrayList<Item>();
				JSONArray rowArray = items.optJSONArray(i);
				for(int j=0;j<rowArray.length();j++){
					JSONObject chil_item = rowArray.optJSONObject(j);
					Item item = new Item();
					item.icon=chil_item.optString("icon");
					item.text= chil_item.optString("text");
					itemList.add(item);
				}
				list.add(itemList);
			}
			params.put(DIALOG_ITEMS,list);
		}
		JSONObject stylesObject = uzContext.optJSONObject("styles");
		if(stylesObject!=null){
			params.put(DIALOG_STYLES_CORNER ,UZUtility.dipToPix(stylesObject.optInt("corner",2)));
			params.put(DIALOG_STYLES_BG,stylesObject.optString("bg","#FFF"));
			// column is stored as a plain count, while corner and space go through dipToPix. Their
			// defaults of 3, 2 and 15 apply only when styles exists.
			params.put(DIALOG_STYLES_COLUMN,stylesObject.optInt("column",3));
			params.put(DIALOG_STYLES_SPACE,UZUtility.dipToPix(stylesObject.optInt("space",15)));
			
			JSONObject styleItemTextObject = stylesObject.optJSONObject("itemText");
			if(styleItemTextObject!=null){
				params.put(DIALOG_STYLES_ITEM_TEXT_COLOR,styleItemTextObject.optString("color","#000"));
				// Text size is stored unconverted, unlike the text margin and the icon size, which
				// go through dipToPix.
				params.put(DIALOG_STYLES_ITEM_TEXT_SIZE,styleItemTextObject.optInt("size",12));
				params.put(DIALOG_STYLES_ITEM_TEXT_MARGIN_TOP,UZUtility.dipToPix(styleItemTextObject.optInt("marginT",8)));
			}
			JSONObject styleItemIconObject = stylesObject.optJSONObject("itemIcon");
			if(styleItemIconObject!=null){
				params.put(DIALOG_STYLES_ITEM_ICON_SIZE,UZUtility.dipToPix(styleItemIconObject.optInt("size",30)));
			}
			JSONObject styleCancelObject = stylesObject.optJSONObject("cancel");
			if(styleCancelObject!=null){
				params.put(DIALOG_STYLES_CANCEL_BG,styleCancelObject.optString("bg"));
				params.put(DIALOG_STYLES_CANCEL_COLOR,styleCancelObject.optString("color","#000"));
				params.put(DIALOG_STYLES_CANCEL_H,UZUtility.dipToPix(styleCancelObject.optInt("h",44)));
				params.put(DIALOG_STYLES_CANCEL_SIZE,styleCancelObject.optInt("size",14));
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
	 * This is a non-static inner class, so each Item is tied to an enclosing setting instance. The
	 * constructor creates them with that instance implicitly.
	 */
	public class Item{
		public String icon;
		public String text;
	}
	
	
}
