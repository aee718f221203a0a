/*
 * Checks how the entry activity handles messages that arrive from the messaging app. Each test
 * builds a request or response with the open SDK, packs it into the intent extras the SDK expects,
 * and starts the activity under Robolectric. It then asserts what the activity does next: a
 * callback through UzWx.miniToApp, a started EntranceActivity, a broadcast within the package, or
 * an HTTPS POST. A process-wide URL handler sends HTTPS to a local server, and it reads a system
 * property on every connection, so that property must be set before the request and cleared after
 * it.
 */
package com.dorrobex;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.dorrobex.wxcardpackage.utils.HttpUtilsTest;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbiz.*;
import com.tencent.mm.opensdk.modelmsg.*;
import com.uzmap.pkg.EntranceActivity;
import com.uzmap.pkg.uzmodules.uzWx.UzWx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.*;
import java.util.*;
import java.util.function.Consumer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** While "wx.test.server" is set, https requests go to that server of the test's own. */
    private static void redirectHttps() throws Exception {
        // setProperty returns the previous value, so the factory is installed only on the first
        // call; URL.setURLStreamHandlerFactory may be set only once per JVM and throws if called
        // again.
        if (System.setProperty("wx.test.https", "set") == null) {
            // This URL is built before the factory exists, so it keeps the default https handler,
            // and new URL(plain, ...) reuses that handler when no server is set.
            URL plain = new URL("https://localhost/");
            // Returning null for any other protocol leaves it to the default handlers.
            URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws java.io.IOException {
                    String server = System.getProperty("wx.test.server");
                    // u.getFile() keeps the path and query, so the same request reaches the test
                    // server over plain http.
                    return (server == null ? new URL(plain, u.toString()) : new URL(server + u.getFile())).openConnection();
                }
            });
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final Calls calls = new Calls();

    /** The WeChat app's part: starts the activity with a request or response as handleIntent takes it. */
    private WXEntryActivity deliver(Consumer<Bundle> message) {
        Bundle bundle = new Bundle();
        message.accept(bundle);
        // Besides the message, the intent carries the sender package, the SDK version and a
        // checksum computed from that same version and package, so these values must change
        // together.
        Intent intent = new Intent(app, WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                .putExtra(ConstantsAPI.APP_PACKAGE, "com.tencent.mm")
                .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.b.a(null, Build.SDK_INT, "com.tencent.mm"));
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    /** The one broadcast sent, inside this app, with that action. */
    private Intent broadcast(String action) {
        // Element 0 is read before the size check, so when no broadcast was sent the test fails by
        // exception rather than by assertion.
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
        // Package and action are joined into one string so that a single assertEquals checks both;
        // the action is the package name with the suffix appended.
        assertEquals(app.getPackageName() + " " + app.getPackageName() + action, sent.getPackage() + " " + sent.getAction());
        return sent;
    }

    @Test
    public void miniProgramMessageCallsBackAndStartsEntrance() throws Exception {
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        // The JSON given to WXAppExtendObject comes back in the callback as app_params.
        req.message = new WXMediaMessage(new WXAppExtendObject("{\"page\":\"a\"}", (String) null));
        // While miniToApp is set, delivery calls back; the field is then cleared, so the second
        // delivery only starts the entrance and one callback remains in total.
        UzWx.miniToApp = calls.call(app, "{}");
        assertTrue(deliver(req::toBundle).isFinishing());
        UzWx.miniToApp = null;
        deliver(req::toBundle);
        assertEquals(1, calls.results.size());
        assertEquals("{\"page\":\"a\"}", calls.last().getJSONObject("ret").getString("app_params"));
        // Both deliveries started EntranceActivity, and each carries the callback's ret JSON as
        // wx_arguments, so both intents are drained in order.
        for (int i = 0; i < 2; i++) {
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(EntranceActivity.class, shadowOf(started).getIntentClass());
            assertEquals(calls.last().getJSONObject("ret").toString(), started.getStringExtra("wx_arguments"));
        }
    }

    @Test
    public void typeThreeRequestForwardsTheIntentExtras() {
        GetMessageFromWX.Req req = new GetMessageFromWX.Req();
        req.lang = "zh_CN";
        assertTrue(deliver(req::toBundle).isFinishing());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(EntranceActivity.class, shadowOf(started).getIntentClass());
        // The activity forwards the extras it received, so the lang set on the request can be read
        // back from the started intent.
        assertEquals("zh_CN", new GetMessageFromWX.Req(started.getExtras()).lang);
    }

    @Test
    public void authResponseBroadcastsCodeAndState() {
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode, code and state pass into the broadcast unchanged, and type carries the
        // response's type, which is 1 for SendAuth.
        resp.errCode = -4;
        resp.code = "c0de";
        resp.state = "s1";
        assertTrue(deliver(resp::toBundle).isFinishing());
        Intent sent = broadcast(".weixinshare");
        assertEquals(-4, sent.getIntExtra("errCode", 0));
        assertEquals(1, sent.getIntExtra("type", 0));
        assertEquals("c0de s1", sent.getStringExtra("code") + " " + sent.getStringExtra("state"));
    }

    @Test
    public void miniProgramResponseBroadcastsExtMsg() {
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "{\"paid\":1}";
        deliver(resp::toBundle);
        assertEquals("{\"paid\":1}", broadcast(".weixinshare").getStringExtra("extMsg"));
    }

    @Test
    public void cardChoiceFinishesOnEmptyListAndPostsItemsToInvoiceBatch() throws Exception {
        ChooseCardFromWXCardPackage.Resp resp = new ChooseCardFromWXCardPackage.Resp();
        // An empty card list finishes the activity at once and sends no broadcast.
        assertTrue(deliver(resp::toBundle).isFinishing());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

        redirectHttps();
        List<String> seen = new ArrayList<>();
        // The final assertion reads seen as one entry per request, holding method, path with
        // query, content type and body.
        HttpServer server = HttpUtilsTest.server(seen);
        System.setProperty("wx.test.server", "http://127.0.0.1:" + server.getAddress().getPort());
        // The access token ends up in the POST's query string.
        UzWx.access_token = "T0";
        // The expected body shows that app_id is dropped from each item before posting.
        resp.cardItemList = "[{\"card_id\":\"p1\",\"encrypt_code\":\"e1\",\"app_id\":\"wx1\"}]";
        try {
            WXEntryActivity activity = deliver(resp::toBundle);
            // The activity finishes only after the POST's reply is handled, so the loop waits up
            // to about five seconds, idling the main looper between checks.
            for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // The property is cleared in finally, so later https connections fall back to the
            // default handler even when the test fails.
            System.clearProperty("wx.test.server");
            server.stop(0);
        }
        assertEquals("[POST /card/invoice/reimburse/getinvoicebatch?access_token=T0 application/json; charset=utf-8 "
                + "{\"item_list\":[{\"card_id\":\"p1\",\"encrypt_code\":\"e1\"}]}]", seen.toString());
        // The reply as the activity formats it arrives in the .CBReceiver broadcast as result.
        assertEquals("{ }", broadcast(".CBReceiver").getStringExtra("result"));
    }
}
