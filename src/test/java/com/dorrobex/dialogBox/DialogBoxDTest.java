package com.dorrobex.dialogBox;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import com.dorrobex.Calls;
import com.uzmap.pkg.EntranceActivity;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dialogs of part D: alert, scene, sendMessage, taskPlan, tips, share, actionMenu, input, inputbox, list, webView. */
@RunWith(RobolectricTestRunner.class)
public class DialogBoxDTest {

    private EntranceActivity activity;
    private DialogBox module;
    private final Calls calls = new Calls();
    private View root;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        module = new DialogBox(new UZWebView(activity));
    }

    private void show(String method, String json) throws Exception {
        DialogBox.class.getMethod("jsmethod_" + method, UZModuleContext.class).invoke(module, calls.call(activity, json));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        root = dialog.getWindow().getDecorView();
    }

    private TextView view(int id) {
        return root.findViewById(id);
    }

    /** Clicks child n of a view group, or the view itself for n < 0; returns the callback. */
    private JSONObject tap(int id, int n) throws Exception {
        View view = root.findViewById(id);
        (n < 0 ? view : ((ViewGroup) view).getChildAt(n)).performClick();
        return calls.last().getJSONObject("ret");
    }

    private static String items(String... texts) {
        StringBuilder s = new StringBuilder("[");
        for (String t : texts) {
            s.append(s.length() > 1 ? "," : "").append("{\"text\":\"").append(t).append("\"}");
        }
        return s.append("]").toString();
    }

    @Test
    public void alertShowsTextsAndStylesAndCallsBackItsButtons() throws Exception {
        show("alert", "{\"texts\":{\"title\":\"T\",\"content\":\"C\",\"leftBtnTitle\":\"No\",\"rightBtnTitle\":\"Yes\"},"
                + "\"styles\":{\"w\":250,\"title\":{\"color\":\"#f00\",\"size\":20}}}");
        assertEquals("T", view(R.id.titleText).getText().toString());
        assertEquals("C", view(R.id.contentText).getText().toString());
        assertEquals(Color.RED, view(R.id.titleText).getCurrentTextColor());
        assertEquals(UZUtility.dipToPix(250), root.findViewById(R.id.dialogLayout).getLayoutParams().width);
        assertEquals("left", tap(R.id.leftBtn, -1).getString("eventType"));
        assertEquals("right", tap(R.id.rightBtn, -1).getString("eventType"));
    }

    @Test
    public void defaultsStandWhereNothingIsPassed() throws Exception {
        show("alert", "{\"texts\":{\"title\":\"T\"}}");
        assertEquals(Color.BLACK, view(R.id.titleText).getCurrentTextColor());
        assertEquals(16f, view(R.id.titleText).getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01);
        assertEquals(UZUtility.dipToPix(300), root.findViewById(R.id.dialogLayout).getLayoutParams().width);
        assertEquals(View.GONE, view(R.id.contentText).getVisibility());
    }

    @Test
    public void buttonsMatchTheTitlesPassed() throws Exception {
        show("alert", "{\"texts\":{\"rightBtnTitle\":\"OK\"}}");
        assertEquals(View.GONE, view(R.id.leftBtn).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.btnBetweenDivider).getVisibility());
        assertEquals("OK", view(R.id.rightBtn).getText().toString());

        show("input", "{}");
        assertEquals(View.VISIBLE, view(R.id.leftBtn).getVisibility());
        assertEquals("取消", view(R.id.leftBtn).getText().toString());
        assertEquals("确定", view(R.id.rightBtn).getText().toString());
    }

    @Test
    public void inputCallsBackTheTextTypedAndAnEmptyOne() throws Exception {
        show("input", "{\"texts\":{\"title\":\"Name\",\"placeholder\":\"type\"}}");
        EditText edit = (EditText) view(R.id.inputEdit);
        assertEquals("type", edit.getHint().toString());
        edit.setText("abc");
        JSONObject ret = tap(R.id.rightBtn, -1);
        assertEquals("right", ret.getString("eventType"));
        assertEquals("abc", ret.getString("text"));
        edit.setText("");
        ret = tap(R.id.leftBtn, -1);
        assertEquals("left", ret.getString("eventType"));
        assertEquals("", ret.getString("text"));
    }

    @Test
    public void inputboxCallsBackTheDefaultText() throws Exception {
        show("inputbox", "{\"texts\":{\"default\":\"hello\"}}");
        assertEquals("hello", tap(R.id.rightBtn, -1).getString("text"));
    }

    @Test
    public void sendMessageShowsTheMessageAndCallsBackTheReply() throws Exception {
        show("sendMessage", "{\"texts\":{\"content\":\"From Bob\",\"rightBtnTitle\":\"Send\"}}");
        assertEquals("From Bob", view(R.id.msgText).getText().toString());
        ((EditText) view(R.id.inputEdit)).setText("hi");
        assertEquals("hi", tap(R.id.rightBtn, -1).getString("text"));
    }

    @Test
    public void listSecondItemCallsBackIndexOne() throws Exception {
        show("list", "{\"texts\":{\"title\":\"Pick\"},\"items\":" + items("a", "b", "c") + "}");
        assertEquals(3, ((ViewGroup) root.findViewById(R.id.listContainer)).getChildCount());
        JSONObject ret = tap(R.id.listContainer, 1);
        assertEquals("click", ret.getString("eventType"));
        assertEquals(1, ret.getInt("index"));
    }

    @Test
    public void sceneTipsAndTaskPlanItemsCallBackTheirIndex() throws Exception {
        show("scene", "{\"items\":" + items("a", "b", "c") + "}");
        assertEquals(2, tap(R.id.sceneList, 2).getInt("index"));
        show("tips", "{\"texts\":{\"content\":\"Saved\"},\"items\":" + items("x", "y") + "}");
        assertEquals("y", ((TextView) ((ViewGroup) root.findViewById(R.id.bottomBtns)).getChildAt(1)).getText().toString());
        assertEquals(1, tap(R.id.bottomBtns, 1).getInt("index"));
        show("taskPlan", "{\"items\":" + items("run", "read") + "}");
        assertEquals(0, tap(R.id.listContainer, 0).getInt("index"));
    }

    @Test
    public void cancelControlsCallBackAndClose() throws Exception {
        show("share", "{\"styles\":{\"column\":3},\"texts\":{\"cancel\":\"Back\"},\"items\":" + items("a", "b", "c", "d") + "}");
        assertEquals(3, ((GridLayout) root.findViewById(R.id.shareGrid)).getColumnCount());
        assertEquals(1, tap(R.id.shareGrid, 1).getInt("index"));
        assertEquals("Back", view(R.id.cancelBtn).getText().toString());
        assertEquals("cancel", tap(R.id.cancelBtn, -1).getString("eventType"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void actionMenuClosesOnATapOutsideOnlyWithTapClose() throws Exception {
        show("actionMenu", "{\"items\":" + items("copy", "delete") + "}");
        assertEquals(1, tap(R.id.popupList, 1).getInt("index"));
        root.findViewById(R.id.maskLayout).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        show("actionMenu", "{\"tapClose\":true,\"items\":" + items("copy") + "}");
        root.findViewById(R.id.maskLayout).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void webViewLoadsTheUrl() throws Exception {
        show("webView", "{\"url\":\"https://example.com/a\",\"texts\":{\"title\":\"Web\"}}");
        assertEquals("https://example.com/a", shadowOf((WebView) root.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("Web", view(R.id.titleText).getText().toString());
    }
}
