/*
 * Reads a back-button style and visibility flags for a PDF reader from a module call's JSON
 * arguments into public fields, filling each with a default when a key is absent. The
 * androidHidden flags are read independently of the button; without a backBtn object isNull stays
 * true and every button field keeps its default.
 */
package com.dorrobex.pdfReader;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.io.Serializable;

import org.json.JSONObject;

public class BtnConfig implements Serializable {
	private static final long serialVersionUID = 2020247020161504952L;
	public int w = UZUtility.dipToPix(60);
	public int h = UZUtility.dipToPix(40);
	public String bgNormal="";
	public String bgHighlight="";
	public String titleText="";
	public int titleSize=13;
	public String titleColor="#000";
	public String titleAlignment = "center";
	public boolean isNull = true;

	public boolean topBackButton = true;
	public boolean topListButton = true;
	public boolean topSearchButton = true;
	public boolean bottomProgress = true;

	public String bgNormalBmp;
	public String bgHighlightBmp;
	public int corner;

	public BtnConfig(UZModuleContext module) {
		JSONObject hidden = module.optJSONObject("androidHidden");

		if (hidden != null) {
			topBackButton = hidden.optBoolean("topBackButton", true);
			topListButton = hidden.optBoolean("topListButton", true);
			topSearchButton = hidden.optBoolean("topSearchButton", true);
			bottomProgress = hidden.optBoolean("bottomProgress", true);
		}

		JSONObject backBtn = module.optJSONObject("backBtn");
		if (backBtn==null) {
			isNull = true;
			// Returning here skips size, colours, title and corner, so corner stays 0 rather than
			// the 5 dip used below.
			return;
		}
		isNull = false;

		JSONObject size = backBtn.optJSONObject("size");
		if (size != null) {
			w = UZUtility.dipToPix(size.optInt("w", 60));
			h = UZUtility.dipToPix(size.optInt("h", 40));
		}
		JSONObject bg = backBtn.optJSONObject("bg");
		if (bg != null) {
			bgNormal = bg.optString("normal","rgba(0,0,0,0)");
			// A missing highlight falls back to the normal background, e.g. normal "#fff" alone
			// gives highlight "#fff".
			bgHighlight = bg.optString("highlight",bgNormal);

			// The raw strings, not the defaults above, are turned into real paths as bitmap
			// candidates.
			bgNormalBmp = module.makeRealPath(bg.optString("normal"));
			bgHighlightBmp = module.makeRealPath(bg.optString("highlight"));
		}
		JSONObject title = backBtn.optJSONObject("title");
		if (title!=null) {
			titleText = title.optString("text");
			titleSize = title.optInt("size",13);
			titleColor = title.optString("color","#000");
			titleAlignment = title.optString("alignment","center");
		}
		corner = UZUtility.dipToPix(backBtn.optInt("corner",5));
	}


}
