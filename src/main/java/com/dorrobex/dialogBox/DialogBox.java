/*
 * Methods named jsmethod_ are this module's entry points; each takes a UZModuleContext, and all
 * but one open a dialog. Every opener follows the same order: clear() cancels the dialog still on
 * screen, then a new Dialog is built from the call's context, stored in mDialog and shown. Most
 * kinds go through DialogFactory.createDialog with an integer kind code plus a settings object
 * built from the context. popupAlert and confirm construct their dialog classes directly. mDialog
 * is the only state shared by the openers and jsmethod_close, so only the most recently opened
 * dialog can be closed.
 */
package com.dorrobex.dialogBox;

import android.app.Dialog;

import com.dorrobex.dialogBox.dialogFactory.DialogFactory;
import com.dorrobex.dialogBox.dialogs.AmountDialog;
import com.dorrobex.dialogBox.dialogs.ConfirmDialog;
import com.dorrobex.dialogBox.dialogs.InputDialog;
import com.dorrobex.dialogBox.dialogs.ListDialog;
import com.dorrobex.dialogBox.dialogs.PopupAlert;
import com.dorrobex.dialogBox.settings.ActionMenuDialogSetting;
import com.dorrobex.dialogBox.settings.AlertDialogSetting;
import com.dorrobex.dialogBox.settings.AmountDialogSetting;
import com.dorrobex.dialogBox.settings.DiscountDialogSetting;
import com.dorrobex.dialogBox.settings.EvaluationDialogSetting;
import com.dorrobex.dialogBox.settings.InputDialogSetting;
import com.dorrobex.dialogBox.settings.ListDialogSetting;
import com.dorrobex.dialogBox.settings.MultiLineMenuDialogSetting;
import com.dorrobex.dialogBox.settings.RaffleDialogSetting;
import com.dorrobex.dialogBox.settings.ReceiptDialogSetting;
import com.dorrobex.dialogBox.settings.SceneDialogSetting;
import com.dorrobex.dialogBox.settings.SendMessageDialogSetting;
import com.dorrobex.dialogBox.settings.ShareDialogSetting;
import com.dorrobex.dialogBox.settings.TaskPlanDialogSetting;
import com.dorrobex.dialogBox.settings.TipsDialogSetting;
import com.dorrobex.dialogBox.settings.WebViewDialogSetting;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

public class DialogBox extends UZModule {

    /**
     * Holds the last dialog opened by any jsmethod_ call. It is replaced on each open and never
     * set back to null, so after the first open it stays non-null even once cancelled.
     */
    private Dialog mDialog;

    public DialogBox(UZWebView webView) {
        super(webView);
    }

    // alert弹窗
    public void jsmethod_alert(UZModuleContext moduleContext) {
        // Must run before mDialog is reassigned: once the field points at the new dialog, an old
        // one still showing could no longer be cancelled through this module.
        clear();
        // Kind code 0 selects the alert in the factory, and the setting object is built from
        // moduleContext.
        mDialog = DialogFactory.createDialog(0, context(), new AlertDialogSetting(moduleContext));
        mDialog.show();
    }

    //scene场景模式
    public void jsmethod_scene(UZModuleContext moduleContext) {
        clear();
        mDialog = DialogFactory.createDialog(1, context(), new SceneDialogSetting(moduleContext));
        mDialog.show();
    }

    //sendMessage发送消息
    public void jsmethod_sendMessage(UZModuleContext moduleContext) {
        clear();
        // Factory codes do not follow method order: sendMessage uses 12, and no opener in this
        // module passes 4 or 5.
        mDialog = DialogFactory.createDialog(12, context(), new SendMessageDialogSetting(moduleContext));
        mDialog.show();
    }

    //evaluation评价输入

    public void jsmethod_evaluation(UZModuleContext moduleContext) {
        clear();
        mDialog = DialogFactory.createDialog(2, context(), new EvaluationDialogSetting(moduleContext));
        mDialog.show();
    }

    //raffle抽奖界面
    public void jsmethod_raffle(UZModuleContext moduleContext) {
        clear();
        mDialog = DialogFactory.createDialog(3, context(), new RaffleDialogSetting(moduleContext));
        mDialog.show();
    }

    //taskPlan任务计划
    public void jsmethod_taskPlan(UZModuleContext moduleContext) {
        clear();
        mDialog = DialogFactory.createDialog(6, context(), new TaskPlanDialogSetting(moduleContext));
        mDialog.show();
    }

    //receipt订单回执
    public void jsmethod_receipt(UZModuleContext moduleContext) {
        clear();
        mDialog = DialogFactory.createDialog(7, context(), new ReceiptDialogSetting(moduleContext));
        mDialog.show();
    }

    //tips提示
    public void jsmethod_tips(UZModuleContext moduleContext) {
        clear();
        mDialog = DialogFactory.createDialog(8, context(), new TipsDialogSetting(moduleContext));
        mDialog.show();
    }

    //discount打折
    public void jsmethod_discount(UZModuleContext moduleContext) {
        clear();
        mDialog = DialogFactory.createDialog(9, context(), new DiscountDialogSetting(moduleContext));
        mDialog.show();
    }

    //share分享
    public void jsmethod_share(UZModuleContext moduleContext) {
        clear();
        mDialog = DialogFactory.createDialog(10, context(), new ShareDialogSetting(moduleContext));
        mDialog.show();
    }

    //actionMenu菜单
    public void jsmethod_actionMenu(UZModuleContext moduleContext) {
        clear();
        mDialog = DialogFactory.createDialog(11, context(), new ActionMenuDialogSetting(moduleContext));
        mDialog.show();
    }

    //input输入弹窗
    public void jsmethod_input(UZModuleContext moduleContext) {
        clear();
        // Kind code 13; jsmethod_inputbox passes the same InputDialogSetting type with code 100.
        mDialog = DialogFactory.createDialog(13, context(), new InputDialogSetting(moduleContext));
        mDialog.show();
    }

    //amount数量弹窗
    public void jsmethod_amount(UZModuleContext moduleContext) {
        clear();
        mDialog = DialogFactory.createDialog(14, context(), new AmountDialogSetting(moduleContext));
        mDialog.show();
    }

    //list列表弹窗
    public void jsmethod_list(UZModuleContext moduleContext) {
        clear();
        mDialog = DialogFactory.createDialog(15, context(), new ListDialogSetting(moduleContext));
        mDialog.show();
    }

    //打开网页弹窗
    public void jsmethod_webView(UZModuleContext moduleContext) {
        clear();
        mDialog = DialogFactory.createDialog(16, context(), new WebViewDialogSetting(moduleContext));
        mDialog.show();
    }

    //popupAlert弹窗
    public void jsmethod_popupAlert(UZModuleContext moduleContext) {
        clear();
        // Built directly rather than through DialogFactory, so the dialog receives the raw
        // moduleContext instead of a settings object.
        mDialog = new PopupAlert(context(), moduleContext);
        mDialog.show();
    }

    //confirm确认提示框
    public void jsmethod_confirm(UZModuleContext moduleContext) {
        clear();
        // Like popupAlert, this dialog is constructed directly with the raw moduleContext.
        mDialog = new ConfirmDialog(context(), moduleContext);
        mDialog.show();
    }

    public void jsmethod_inputbox(UZModuleContext moduleContext) {
        clear();
        // Same settings type as jsmethod_input, but the factory receives kind code 100 instead of
        // 13.
        mDialog = DialogFactory.createDialog(100, context(), new InputDialogSetting(moduleContext));
        mDialog.show();
    }

    public void jsmethod_multiLineMenu(UZModuleContext moduleContext) {
        clear();
        // Kind code 101, like 100, lies outside the 0..16 range used by the other factory calls.
        mDialog = DialogFactory.createDialog(101, context(), new MultiLineMenuDialogSetting(moduleContext));
        mDialog.show();
    }

    public void jsmethod_close(UZModuleContext moduleContext) {
        //如果没有弹窗，则不处理
        if (mDialog == null) {
            return;
        }

        // These are three independent checks. Each keyboard call runs before the isShowing test,
        // so it also runs for a dialog that was already cancelled.
        if (mDialog instanceof ListDialog) {
            ((ListDialog)mDialog).hideKeyboard();
        }

        if (mDialog instanceof InputDialog) {
            ((InputDialog)mDialog).hideKeyboard();
        }

        if (mDialog instanceof AmountDialog) {
            ((AmountDialog)mDialog).hideKeyboard();
        }

        // Cancels only a visible dialog, so a repeated close does not cancel again. mDialog keeps
        // its reference, so a later close repeats the keyboard steps above.
        if (mDialog.isShowing()) {
            mDialog.cancel();
        }
    }


    /**
     * Cancels the current dialog if it is on screen, without any keyboard step and without
     * resetting mDialog. Every opener calls it first; it is public, so it can also be called from
     * outside the class.
     */
    public void clear() {
        if (mDialog!=null && mDialog.isShowing()) {
            mDialog.cancel();
        }
    }
}
