/*
 * Builds module contexts for tests: call wraps a JSON argument string in a UZModuleContext whose
 * callback records each reply as a JSONObject, and results keeps those replies in arrival order so
 * that tests can assert on them.
 */
package com.dorrobex;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Makes module calls as the engine does and keeps what they call back, in order. */
public class Calls {

    /** Each callback: {"ok": success or error, "ret": ..., "err": ...}. */
    public final List<JSONObject> results = new ArrayList<>();

    public UZModuleContext call(android.content.Context context, String json) throws JSONException {
        return new UZModuleContext(json, context, (ok, ret, err, delete) -> {
            try {
                results.add(new JSONObject().put("ok", ok).put("ret", ret).put("err", err));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public JSONObject last() {
        // Throws IndexOutOfBoundsException when no callback has arrived yet.
        return results.get(results.size() - 1);
    }
}
