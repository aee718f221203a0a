/*
 * Base for the box's dialogs. A subclass constructor calls setLayout first, which installs the
 * layout full-window and hooks the mask to tapClose. It then styles views with the static apply*
 * helpers and parseColor. Taps are reported through onClick and callback, which send a JSON object
 * with eventType to the UZModuleContext, and loadImage and loadBitmap turn engine paths into
 * bitmaps.
 */
package com.dorrobex.dialogBox.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrobex.dialogBox.R;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;

/**
 * What every dialog of the box does alike: a full-window layout whose root (id maskLayout) is the
 * mask and whose box (id dialogLayout) sits inside it, tapClose on the mask, corner and background,
 * and the callback {eventType: ...} through the module context.
 */
public class BaseDialog extends Dialog {

	protected final UZModuleContext uzContext;
	/**
	 * False until a subclass calls setTapClose, so by default a tap on the mask does nothing.
	 */
	private boolean tapClose;

	public BaseDialog(Context context, UZModuleContext uzContext) {
		// Every dialog gets the dialogBox style.
		super(context, R.style.dialogBox);
		this.uzContext = uzContext;
	}

	/** Shows the layout over the whole window; returns its root. */
	protected View setLayout(int layoutId) {
		// Inflated without a parent; setContentView then attaches it.
		View root = LayoutInflater.from(getContext()).inflate(layoutId, null);
		setContentView(root);
		Window window = getWindow();
		// The transparent background and full-size window let the mask from the layout cover the
		// whole window.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		View mask = root.findViewById(R.id.maskLayout);
		if (mask != null) {
			mask.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Read at tap time, so setTapClose may be called after setLayout.
					if (tapClose) {
						cancel();
					}
				}
			});
		}
		// 弹窗本身吃掉点击，不传给遮罩
		View box = root.findViewById(R.id.dialogLayout);
		if (box != null) {
			box.setClickable(true);
		}
		return root;
	}

	protected void setTapClose(boolean tapClose) {
		this.tapClose = tapClose;
	}

	/** A tap on the view calls back eventType; a cancel control also closes the dialog. */
	protected void onClick(View view, final String eventType) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback(eventType);
				// The callback is sent before the dialog closes, for cancel as for every other
				// type.
				if (eventType.equals("cancel")) {
					cancel();
				}
			}
		});
	}

	/** Calls back {eventType: type}, with more entries put in by the caller when it needs. */
	protected void callback(String eventType) {
		callback(eventType, new JSONObject());
	}

	protected void callback(String eventType, JSONObject ret) {
		try {
			// Overwrites any eventType the caller already put in ret.
			ret.put("eventType", eventType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		uzContext.success(ret, false);
	}

	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Does nothing when there is no input service or no window.
		if (imm != null && getWindow() != null) {
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		}
	}

	/** Loads an image named by a path (widget://, fs://, or a file path) into the view. */
	protected void loadImage(ImageView view, String path) {
		Bitmap bitmap = loadBitmap(path);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		}
	}

	protected Bitmap loadBitmap(String path) {
		if (path == null || path.length() == 0) {
			return null;
		}
		// Maps the engine path to a real one; a null result throws in startsWith below and is
		// caught, giving null.
		String real = uzContext.makeRealPath(path);
		try {
			if (real.startsWith("file:///android_asset/")) {
				InputStream in = getContext().getAssets().open(real.substring("file:///android_asset/".length()));
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				return bitmap;
			}
			return BitmapFactory.decodeFile(real.startsWith("file://") ? real.substring(7) : real);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/*
	 * The apply* helpers take map entries that may be absent (null): an absent entry, or an empty
	 * text, keeps the view's own default from the layout.
	 */
	public static void applyText(TextView view, Object text, Object color, Object size) {
		// An empty text keeps the layout's text, as a null one does.
		if (text != null && text.toString().length() > 0) {
			view.setText(text.toString());
		}
		if (color != null) {
			view.setTextColor(parseColor((String) color));
		}
		if (size != null) {
			// Size is taken in sp, so it follows the user's font scale.
			view.setTextSize(TypedValue.COMPLEX_UNIT_SP, (Integer) size);
		}
	}

	/** Background colour with a corner radius in px. */
	public static void applyBg(View view, Object color, Object corner) {
		// No colour means no background change, even when a corner is given.
		if (color != null && color.toString().length() > 0) {
			GradientDrawable bg = new GradientDrawable();
			bg.setColor(parseColor((String) color));
			bg.setCornerRadius(corner != null ? (Integer) corner : 0);
			view.setBackground(bg);
		}
	}

	public static void applySize(View view, Object w, Object h) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (w != null) {
			// Values go straight into the layout params, so they are pixels or a special value
			// such as MATCH_PARENT.
			lp.width = (Integer) w;
		}
		if (h != null) {
			lp.height = (Integer) h;
		}
		view.setLayoutParams(lp);
	}

	public static void applyMargins(View view, Object left, Object top, Object right, Object bottom) {
		// The view's params must be MarginLayoutParams; other kinds fail this cast.
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		if (left != null) {
			lp.leftMargin = (Integer) left;
		}
		if (top != null) {
			lp.topMargin = (Integer) top;
		}
		if (right != null) {
			lp.rightMargin = (Integer) right;
		}
		if (bottom != null) {
			lp.bottomMargin = (Integer) bottom;
		}
		view.setLayoutParams(lp);
	}

	/** #rgb, #rrggbb, #aarrggbb, rgb(r,g,b), rgba(r,g,b,a) and colour names; anything else is transparent. */
	public static int parseColor(String color) {
		if (color == null) {
			return Color.TRANSPARENT;
		}
		color = color.trim();
		try {
			// The short form doubles each digit: #f80 becomes #ff8800.
			if (color.startsWith("#") && color.length() == 4) {
				char r = color.charAt(1), g = color.charAt(2), b = color.charAt(3);
				return Color.parseColor("#" + r + r + g + g + b + b);
			}
			if (color.startsWith("rgb")) {
				// The text between the brackets is split on commas; a missing bracket throws, and
				// the result is transparent.
				String[] parts = color.substring(color.indexOf('(') + 1, color.indexOf(')')).split(",");
				// Alpha is a fraction scaled to 0-255: 0.5 gives 128, since 127.5 rounds up; with
				// only three parts it is 255.
				int alpha = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * 255) : 255;
				return Color.argb(alpha, Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
						Integer.parseInt(parts[2].trim()));
			}
			// Everything else goes to Color.parseColor, which throws on text it does not know; the
			// catch turns that into transparent.
			return Color.parseColor(color);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		return Color.TRANSPARENT;
	}
}
