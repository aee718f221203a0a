/*
 * Robolectric tests of the QQ login, share, user-info and logout module, with the QQ app's part
 * played by the test. jsmethod_login and jsmethod_share start an in-app activity; the helpers
 * build that activity from the started intent and answer feeds it the result the QQ app would
 * return: a response JSON, an error code and message, or a cancel. Stored session data is read
 * back through a PreferencesUtil on the same context, and the static UzQQPlus.TENCENT is cleared
 * before each test and within tests, so an instance held there can't carry a session from one
 * check to the next.
 */
package com.dorrobex.qqplus;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dorrobex.Calls;
import com.tencent.tauth.UiError;
import com.uzmap.pkg.EntranceActivity;
import com.uzmap.pkg.uzcore.UZWebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UzQQPlusTest {

    /**
     * A full token response; loginFailuresCallBackMsg drops expires_in, then openid, to show each
     * is required.
     */
    private static final String TOKEN = "{\"access_token\":\"T\",\"expires_in\":\"60\",\"openid\":\"O\"}";

    private EntranceActivity activity;
    private UzQQPlus module;
    private PreferencesUtil prefs;
    private final Calls calls = new Calls();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        module = new UzQQPlus(new UZWebView(activity));
        prefs = new PreferencesUtil(activity);
        // TENCENT is static, so without this one test's login would leak into the next.
        UzQQPlus.TENCENT = null;
    }

    /** The QQ app's part: answers the request that the activity waits on (null: a cancel). */
    private static void answer(Activity waiting, Intent data) {
        // The answer is matched to the startActivityForResult request the waiting activity made.
        ShadowActivity.IntentForResult request = shadowOf(waiting).getNextStartedActivityForResult();
        // null data stands for a cancel, sent as RESULT_CANCELED with no intent; any data is sent
        // as RESULT_OK.
        shadowOf(waiting).receiveResult(request.intent, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        // Idling runs the callbacks the result posts to the main looper before the caller reads
        // calls.last().
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent response(String json) {
        return new Intent().putExtra("response", json);
    }

    private static Intent error(String msg) {
        // Only error_msg is checked by the tests; the code goes through unchanged.
        return new Intent().putExtra("error_code", -6).putExtra("error_msg", msg);
    }

    /**
     * Calls login, builds the LoginActivity the module asked for from its intent, answers it and
     * returns the newest callback.
     */
    private JSONObject login(Intent answer) throws Exception {
        module.jsmethod_login(calls.call(activity, "{\"appId\":\"1104\"}"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        answer(Robolectric.buildActivity(LoginActivity.class, started).setup().get(), answer);
        return calls.last();
    }

    private JSONObject share(Intent answer) throws Exception {
        module.jsmethod_share(calls.call(activity, "{\"appId\":\"1104\",\"title\":\"t\"}"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The result of ShareActivity must be passed back to the calling activity by hand, after
        // the answer has made ShareActivity finish; that result is what produces the module's
        // callback.
        Activity share = Robolectric.buildActivity(ShareActivity.class, started).setup().get();
        answer(share, answer);
        assertTrue(share.isFinishing());
        shadowOf(activity).receiveResult(started, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
        return calls.last();
    }

    private JSONObject userInfo() throws Exception {
        module.jsmethod_getUserInfo(calls.call(activity, "{}"));
        return calls.last();
    }

    @Test
    public void loginCallsBackTokenAndSavesSession() throws Exception {
        // A complete response must call back status true with token and openId and store openid,
        // token and appId.
        JSONObject ret = login(response(TOKEN)).getJSONObject("ret");
        assertTrue(ret.getBoolean("status"));
        assertEquals("T", ret.getString("token"));
        assertEquals("O", ret.getString("openId"));
        assertEquals("O", prefs.getOpenId());
        assertEquals("T", prefs.openAccessToken());
        assertEquals("1104", prefs.getAppid());
    }

    @Test
    public void loginFailuresCallBackMsg() throws Exception {
        // Each failure must call back with its message: an empty response, a cancel and an error
        // message from the QQ side.
        assertEquals("response is null", login(response("{}")).getJSONObject("err").getString("msg"));
        assertEquals("cancel", login(null).getJSONObject("err").getString("msg"));
        assertEquals("no network", login(error("no network")).getJSONObject("err").getString("msg"));
        // Without expires_in, status is false and nothing is stored, so the stored openid stays
        // empty.
        JSONObject noExpiry = login(response("{\"access_token\":\"T\",\"openid\":\"O\"}"));
        assertFalse(noExpiry.getJSONObject("ret").getBoolean("status"));
        assertEquals("openid or token is null", noExpiry.getJSONObject("err").getString("msg"));
        assertEquals("", prefs.getOpenId());
        assertEquals("no session", login(response("{\"access_token\":\"T\",\"expires_in\":\"60\"}"))
                .getJSONObject("err").getString("msg"));
    }

    @Test
    public void getUserInfoUsesLoginOrSavedSessionElseFails() throws Exception {
        login(response(TOKEN));
        // The info string is itself JSON and carries the openid of the login.
        assertEquals("O", new JSONObject(userInfo().getJSONObject("ret").getString("info")).getString("openid"));

        // With the static instance dropped, getUserInfo must still succeed from the session stored
        // in preferences.
        UzQQPlus.TENCENT = null;
        assertTrue(userInfo().getBoolean("ok"));

        // After a logout and with no static instance, nothing is left to build a session from.
        prefs.logout();
        UzQQPlus.TENCENT = null;
        assertEquals("no session", userInfo().getJSONObject("err").getString("msg"));
    }

    @Test
    public void shareCallsBackEachOutcome() throws Exception {
        assertTrue(share(response("{\"ret\":0}")).getJSONObject("ret").getBoolean("status"));
        assertEquals("failed", share(error("failed")).getJSONObject("err").getString("msg"));
        assertEquals("cancel", share(null).getJSONObject("err").getString("msg"));
        assertEquals("response is null", share(response("{}")).getJSONObject("err").getString("msg"));
    }

    @Test
    public void logoutEndsSession() throws Exception {
        login(response(TOKEN));
        // Logout must call back status true, empty the stored openid and token, and make
        // getUserInfo fail.
        module.jsmethod_logout(calls.call(activity, "{}"));
        assertTrue(calls.last().getJSONObject("ret").getBoolean("status"));
        assertEquals("", prefs.getOpenId());
        assertEquals("", prefs.openAccessToken());
        assertFalse(userInfo().getBoolean("ok"));
    }

    @Test
    public void listenersTreatNullResponseAsError() throws Exception {
        // The listeners used directly: an empty JSONObject counts as a null response, like null
        // itself.
        QQUserInfoListener info = new QQUserInfoListener(calls.call(activity, "{}"));
        info.onComplete(null);
        assertEquals("response is null", calls.last().getJSONObject("err").getString("msg"));
        info.onComplete(new JSONObject());
        assertEquals("response is null", calls.last().getJSONObject("err").getString("msg"));
        info.onCancel();
        assertEquals("cancel", calls.last().getJSONObject("err").getString("msg"));
        info.onError(new UiError(-1, "e"));
        assertEquals("e", calls.last().getJSONObject("err").getString("msg"));

        // QQShareListener reports through its activity's result: the SHARE_ERROR code with the
        // message under msg.
        Activity share = Robolectric.buildActivity(Activity.class).get();
        new QQShareListener(share).onComplete(null);
        assertEquals(QQConstants.SHARE_ERROR, shadowOf(share).getResultCode());
        assertEquals("response is null", shadowOf(share).getResultIntent().getStringExtra("msg"));

        Activity login = Robolectric.buildActivity(Activity.class).get();
        // QQLoginListener reports by broadcast instead, with resultCode and msg extras, and
        // finishes its activity.
        new QQLoginListener(login, null).onComplete(null);
        Intent sent = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(QQConstants.LOGIN_ERROR, sent.getIntExtra("resultCode", -1));
        assertEquals("response is null", sent.getStringExtra("msg"));
        assertTrue(login.isFinishing());
    }
}
