/*
 * Exercises each DialogBox method under Robolectric. A jsmethod_ call takes JSON options and
 * builds and shows a dialog; the tests then find its views by id, click them, and read the JSON
 * that each click sends back through Calls. dialog() always returns the latest dialog shown, so
 * the helpers act on whatever the last call opened, and tap returns null when a click sends
 * nothing. Options are written with single quotes that are turned into double quotes before use,
 * so no value may contain an apostrophe. The tests also fix defaults such as button titles,
 * colours, width and text size, and the close and replace behaviour.
 */
package com.dorrobex.dialogBox;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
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
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dialogs, close, replacing. */
@RunWith(RobolectricTestRunner.class)
public class DialogBoxTest {

    private EntranceActivity activity;
    private DialogBox box;
    /**
     * One Calls object serves every call in a test, so results accumulate across dialogs.
     */
    private final Calls calls = new Calls();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        box = new DialogBox(new UZWebView(activity));
    }

    private UZModuleContext call(String json) throws Exception {
        // Every apostrophe is replaced, so JSON written with single quotes becomes valid.
        return calls.call(activity, json.replace('\'', '"'));
    }

    private static Dialog dialog() {
        // This always returns the newest dialog, so after a replacement it is the new one.
        return ShadowDialog.getLatestDialog();
    }

    private static <T extends View> T view(int id) {
        return dialog().findViewById(id);
    }

    private static String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private String tap(int id) throws Exception {
        // The result count is compared before and after the click, so a click that sends no
        // callback returns null instead of the previous reply.
        int before = calls.results.size();
        view(id).performClick();
        return calls.results.size() > before ? calls.last().getJSONObject("ret").toString() : null;
    }

    /** Clicks child n of the view group with that id; returns the callback. */
    private JSONObject tapItem(int id, int n) throws Exception {
        ((ViewGroup) view(id)).getChildAt(n).performClick();
        // This assumes the click did call back; if it did not, the previous reply is returned.
        return calls.last().getJSONObject("ret");
    }

    @Test
    public void amountStepsAndCallsBackAnInteger() throws Exception {
        box.jsmethod_amount(call("{'texts':{'title':'数量','default':'3'},'styles':{'title':{'color':'#f00'}}}"));
        // The short form #f00 parses to pure red.
        assertEquals(Color.RED, ((TextView) view(R.id.titleText)).getCurrentTextColor());
        // Default 3 plus two taps gives 5, which is sent as an integer together with the right
        // event.
        tap(R.id.addBtn);
        tap(R.id.addBtn);
        assertEquals("{\"amount\":5,\"eventType\":\"right\"}", tap(R.id.rightBtn));
        assertEquals("取消", text(R.id.leftBtn));

        // Without decimal:true, a decimal default is cut to its integer part, so 1.7 shows as 1.
        box.jsmethod_amount(call("{'texts':{'default':'1.7'}}"));
        assertEquals("1", text(R.id.inputEdit));
        // Two subtractions from 1 leave the amount at 0, not -1.
        tap(R.id.subtractBtn);
        tap(R.id.subtractBtn);
        assertEquals("{\"amount\":0,\"eventType\":\"left\"}", tap(R.id.leftBtn));
        // Styles do not carry over, so the new dialog's title is black again.
        assertEquals(Color.BLACK, ((TextView) view(R.id.titleText)).getCurrentTextColor());
    }

    @Test
    public void amountWithDecimalKeepsTheFraction() throws Exception {
        // With decimal true, 2.5 plus one tap gives 3.5: the step is 1 and the fraction is kept.
        box.jsmethod_amount(call("{'decimal':true,'texts':{'default':'2.5'}}"));
        tap(R.id.addBtn);
        assertEquals(3.5, new JSONObject(tap(R.id.rightBtn)).getDouble("amount"), 0);
        ((TextView) view(R.id.inputEdit)).setText("abc");
        assertEquals(0, new JSONObject(tap(R.id.rightBtn)).getInt("amount"));
    }

    @Test
    public void confirmAndPopupAlert() throws Exception {
        box.jsmethod_confirm(call("{'texts':{'title':'删除?','leftBtnTitle':'否'},'styles':{'title':{'color':'#ff0000'}}}"));
        assertEquals("否", text(R.id.leftBtn));
        // With no rightBtnTitle given, the right button keeps its default title.
        assertEquals("确定", text(R.id.rightBtn));
        assertEquals(Color.RED, ((TextView) view(R.id.titleText)).getCurrentTextColor());
        assertEquals("{\"eventType\":\"left\"}", tap(R.id.leftBtn));
        assertEquals("{\"eventType\":\"right\"}", tap(R.id.rightBtn));

        box.jsmethod_popupAlert(call("{'texts':{'title':'恭喜','rightBtnTitle':'好'}}"));
        assertEquals("好", text(R.id.rightBtn));
        // The popup alert's right button calls back but leaves the dialog showing; only cancel
        // dismisses it.
        assertEquals("{\"eventType\":\"right\"}", tap(R.id.rightBtn));
        assertTrue(dialog().isShowing());
        assertEquals("{\"eventType\":\"cancel\"}", tap(R.id.cancelBtn));
        assertFalse(dialog().isShowing());
    }

    @Test
    public void evaluationMatchesButtonsToTexts() throws Exception {
        box.jsmethod_evaluation(call("{'texts':{'title':'评价','buttons':[{'text':'提交'},{'text':'取消'}]},"
                + "'styles':{'buttons':[{'color':'#f00'},{},{}]}}"));
        LinearLayout buttons = view(R.id.btnContainer);
        assertEquals(3, buttons.getChildCount());
        assertEquals("取消", ((TextView) buttons.getChildAt(1)).getText().toString());
        assertEquals("", ((TextView) buttons.getChildAt(2)).getText().toString());
        assertEquals(Color.RED, ((TextView) buttons.getChildAt(0)).getCurrentTextColor());
        // Button 1 got an empty style, so it keeps the default colour 0xFF007FFF.
        assertEquals(0xFF007FFF, ((TextView) buttons.getChildAt(1)).getCurrentTextColor());
        ((TextView) view(R.id.inputEdit)).setText("好");
        // A click sends the button's index together with the text in the input field, not the
        // button's own text.
        assertEquals("{\"index\":1,\"text\":\"好\",\"eventType\":\"click\"}", tapItem(R.id.btnContainer, 1).toString());
    }

    @Test
    public void raffleTextsAndButtons() throws Exception {
        box.jsmethod_raffle(call("{'texts':{'mainText':'一等奖','rightTitle':'再抽'}}"));
        assertEquals("一等奖", text(R.id.mainText));
        // The left button keeps its default title, while rightTitle sets the right one.
        assertEquals("取消", text(R.id.leftBtn));
        assertEquals("再抽", text(R.id.rightBtn));
        assertEquals("{\"eventType\":\"left\"}", tap(R.id.leftBtn));
        assertEquals("{\"eventType\":\"right\"}", tap(R.id.rightBtn));
    }

    @Test
    public void receiptListsItemsAndCancels() throws Exception {
        box.jsmethod_receipt(call("{'texts':{'title':'订单','cancel':'关闭'},'items':[{'key':'单号','value':'A1'},{'key':'金额','value':'9.9'}]}"));
        LinearLayout list = view(R.id.receiptList);
        // Each item becomes one row, and its valueText holds the item's value.
        assertEquals(2, list.getChildCount());
        assertEquals("9.9", ((TextView) list.getChildAt(1).findViewById(R.id.valueText)).getText().toString());
        assertEquals("{\"eventType\":\"cancel\"}", tap(R.id.cancelBtn));
        assertFalse(dialog().isShowing());
    }

    @Test
    public void discountImageAndCancel() throws Exception {
        box.jsmethod_discount(call("{'texts':{'cancel':'不要'}}"));
        // A tap on the image itself calls back with click.
        assertEquals("{\"eventType\":\"click\"}", tap(R.id.showImage));
        assertEquals("不要", text(R.id.cancelBtn));
        assertEquals("{\"eventType\":\"cancel\"}", tap(R.id.cancelBtn));
        assertFalse(dialog().isShowing());
    }

    @Test
    public void multiLineMenuRowsCallBackRowAndIndex() throws Exception {
        // items is a list of rows, each of which is a list; a click reports the row and the index
        // within that row, both counted from zero.
        box.jsmethod_multiLineMenu(call("{'items':[[{'text':'a'},{'text':'b'},{'text':'c'}],[{'text':'d'},{'text':'e'}]]}"));
        LinearLayout rows = view(R.id.contentsLayout);
        assertEquals(2, rows.getChildCount());
        LinearLayout second = rows.getChildAt(1).findViewById(R.id.containerLayout);
        second.getChildAt(1).performClick();
        assertEquals("{\"row\":1,\"index\":1,\"eventType\":\"click\"}", calls.last().getJSONObject("ret").toString());
        assertEquals("取消", text(R.id.cancelBtn));
        assertEquals("{\"eventType\":\"cancel\"}", tap(R.id.cancelBtn));
    }

    @Test
    public void closeHidesTheKeyboardAndClosesOnlyWhatShows() throws Exception {
        // Calling close with nothing open sends nothing.
        box.jsmethod_close(call("{}"));
        box.jsmethod_amount(call("{}"));
        Dialog amount = dialog();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft keyboard is raised on the input so the test can see close hide it.
        imm.showSoftInput(view(R.id.inputEdit), 0);
        box.jsmethod_close(call("{}"));
        assertFalse(amount.isShowing());
        assertFalse(shadowOf(imm).isSoftInputVisible());
        // Neither opening nor closing sent any callback, even when close dismissed a dialog.
        box.jsmethod_close(call("{}"));
        assertTrue(calls.results.isEmpty());
    }

    @Test
    public void secondCallReplacesTheDialog() throws Exception {
        // Opening any dialog dismisses the one showing and shows a new instance in its place.
        box.jsmethod_amount(call("{}"));
        Dialog first = dialog();
        box.jsmethod_confirm(call("{}"));
        assertFalse(first.isShowing());
        assertNotSame(first, dialog());
        assertTrue(dialog().isShowing());
    }

    @Test
    public void alertShowsTextsAndStylesAndCallsBackItsButtons() throws Exception {
        box.jsmethod_alert(call("{'texts':{'title':'T','content':'C','leftBtnTitle':'No','rightBtnTitle':'Yes'},'styles':{'w':250,'title':{'color':'#f00'}}}"));
        assertEquals("T", text(R.id.titleText));
        assertEquals("C", text(R.id.contentText));
        assertEquals(Color.RED, ((TextView) view(R.id.titleText)).getCurrentTextColor());
        // w is given in dip and converted to pixels with UZUtility.dipToPix.
        assertEquals(UZUtility.dipToPix(250), view(R.id.dialogLayout).getLayoutParams().width);
        assertEquals("{\"eventType\":\"left\"}", tap(R.id.leftBtn));
        assertEquals("{\"eventType\":\"right\"}", tap(R.id.rightBtn));
    }

    @Test
    public void defaultsStandWhereNothingIsPassed() throws Exception {
        box.jsmethod_alert(call("{'texts':{'title':'T'}}"));
        TextView title = view(R.id.titleText);
        assertEquals(Color.BLACK, title.getCurrentTextColor());
        // Dividing the pixel size by scaledDensity gives the default of 16 sp.
        assertEquals(16f, title.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01);
        // The default width is 300 dip, and content that is not given stays GONE.
        assertEquals(UZUtility.dipToPix(300), view(R.id.dialogLayout).getLayoutParams().width);
        assertEquals(View.GONE, view(R.id.contentText).getVisibility());
    }

    @Test
    public void buttonsMatchTheTitlesPassed() throws Exception {
        box.jsmethod_alert(call("{'texts':{'rightBtnTitle':'OK'}}"));
        // With only a right title, both the left button and the divider between the buttons are
        // gone.
        assertEquals(View.GONE, view(R.id.leftBtn).getVisibility());
        assertEquals(View.GONE, view(R.id.btnBetweenDivider).getVisibility());
        assertEquals("OK", text(R.id.rightBtn));

        // input shows both buttons with their default titles even when no texts are passed.
        box.jsmethod_input(call("{}"));
        assertEquals(View.VISIBLE, view(R.id.leftBtn).getVisibility());
        assertEquals("取消", text(R.id.leftBtn));
        assertEquals("确定", text(R.id.rightBtn));
    }

    @Test
    public void inputCallsBackTheTextTypedAndAnEmptyOne() throws Exception {
        box.jsmethod_input(call("{'texts':{'title':'Name','placeholder':'type'}}"));
        EditText edit = view(R.id.inputEdit);
        assertEquals("type", edit.getHint().toString());
        edit.setText("abc");
        // Both buttons send the current text, including an empty one, with their side as
        // eventType.
        assertEquals("{\"text\":\"abc\",\"eventType\":\"right\"}", tap(R.id.rightBtn));
        edit.setText("");
        assertEquals("{\"text\":\"\",\"eventType\":\"left\"}", tap(R.id.leftBtn));
    }

    @Test
    public void inputboxAndSendMessageCallBackTheirText() throws Exception {
        box.jsmethod_inputbox(call("{'texts':{'default':'hello'}}"));
        // inputbox sends its default text back unchanged if it is not edited.
        assertEquals("{\"text\":\"hello\",\"eventType\":\"right\"}", tap(R.id.rightBtn));

        box.jsmethod_sendMessage(call("{'texts':{'content':'From Bob','rightBtnTitle':'Send'}}"));
        assertEquals("From Bob", text(R.id.msgText));
        ((EditText) view(R.id.inputEdit)).setText("hi");
        assertEquals("{\"text\":\"hi\",\"eventType\":\"right\"}", tap(R.id.rightBtn));
    }

    @Test
    public void listSecondItemCallsBackIndexOne() throws Exception {
        box.jsmethod_list(call("{'texts':{'title':'Pick'},'items':[{'text':'a'},{'text':'b'},{'text':'c'}]}"));
        assertEquals(3, ((ViewGroup) view(R.id.listContainer)).getChildCount());
        // The callback carries index 1 with an empty string as text, not the item's text.
        assertEquals("{\"index\":1,\"text\":\"\",\"eventType\":\"click\"}", tapItem(R.id.listContainer, 1).toString());
    }

    @Test
    public void sceneTipsAndTaskPlanItemsCallBackTheirIndex() throws Exception {
        box.jsmethod_scene(call("{'items':[{'text':'a'},{'text':'b'},{'text':'c'}]}"));
        // Index 2 is the third item.
        assertEquals(2, tapItem(R.id.sceneList, 2).getInt("index"));
        box.jsmethod_tips(call("{'texts':{'content':'Saved'},'items':[{'text':'x'},{'text':'y'}]}"));
        // tips places its items as buttons in bottomBtns, in their given order.
        assertEquals("y", ((TextView) ((ViewGroup) view(R.id.bottomBtns)).getChildAt(1)).getText().toString());
        assertEquals(1, tapItem(R.id.bottomBtns, 1).getInt("index"));
        box.jsmethod_taskPlan(call("{'items':[{'text':'run'},{'text':'read'}]}"));
        // taskPlan uses the same listContainer id as list.
        assertEquals(0, tapItem(R.id.listContainer, 0).getInt("index"));
    }

    @Test
    public void shareItemsAndCancel() throws Exception {
        box.jsmethod_share(call("{'styles':{'column':3},'texts':{'cancel':'Back'},'items':[{'text':'a'},{'text':'b'},{'text':'c'},{'text':'d'}]}"));
        // The column style sets the grid's column count.
        assertEquals(3, ((GridLayout) view(R.id.shareGrid)).getColumnCount());
        assertEquals(1, tapItem(R.id.shareGrid, 1).getInt("index"));
        assertEquals("Back", text(R.id.cancelBtn));
        assertEquals("{\"eventType\":\"cancel\"}", tap(R.id.cancelBtn));
        assertFalse(dialog().isShowing());
    }

    @Test
    public void actionMenuClosesOnATapOutsideOnlyWithTapClose() throws Exception {
        box.jsmethod_actionMenu(call("{'items':[{'text':'copy'},{'text':'delete'}]}"));
        assertEquals(1, tapItem(R.id.popupList, 1).getInt("index"));
        // Without tapClose, a tap on the mask leaves the menu open; with tapClose true, the same
        // tap closes it.
        tap(R.id.maskLayout);
        assertTrue(dialog().isShowing());
        box.jsmethod_actionMenu(call("{'tapClose':true,'items':[{'text':'copy'}]}"));
        tap(R.id.maskLayout);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void webViewLoadsTheUrl() throws Exception {
        box.jsmethod_webView(call("{'url':'https://example.com/a','texts':{'title':'Web'}}"));
        // The URL is loaded exactly as given.
        assertEquals("https://example.com/a", shadowOf((WebView) view(R.id.webView)).getLastLoadedUrl());
        assertEquals("Web", text(R.id.titleText));
    }
}
