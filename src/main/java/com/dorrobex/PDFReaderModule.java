/*
 * Script-facing PDF module for the hybrid framework, exposing methods named jsmethod_*. open
 * starts PDFReaderActivity and stores its context in the static uzContext, which the activity
 * reads to report events. openView inflates a reader into the current window at a given rect.
 * hideView, showView and closeView then act on that single container, held in pdfContainer and
 * mPdfView. clearCache deletes the files under the external "/pdf" directory. The module registers
 * itself as the embedded view's listener, but its listener methods only log or do nothing.
 */
package com.dorrobex;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorrobex.barteksc.pdfviewer.PDFView;
import com.dorrobex.barteksc.pdfviewer.listener.OnDrawListener;
import com.dorrobex.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.dorrobex.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class PDFReaderModule extends UZModule implements OnPageChangeListener,OnLoadCompleteListener,OnDrawListener{

    private PDFView mPdfView;
    private View pdfContainer;
    /**
     * Intent extra key shared with PDFReaderActivity, which reads the path back with it.
     */
    public static String PATH_TAG = "path";
    /**
     * Context of the latest open call, read by PDFReaderActivity to send its events. onClean
     * resets it to null.
     */
    public static UZModuleContext uzContext;

    public PDFReaderModule(UZWebView webView) {
        super(webView);
    }

    /**
     * 作用：open方法
     * 介绍：打开PDF文件
     * 传值：{path：path}，path为路径
     * 返回值：{eventType}
     * @param moduleContext
     */
    public void jsmethod_open(UZModuleContext moduleContext){
        String path = moduleContext.optString("path");
        // The context is stored before the empty-path check. An empty path therefore still
        // replaces the previous context, yet starts no activity and sends nothing back.
        uzContext = moduleContext;
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Intent intent = new Intent(context(), PDFReaderActivity.class);
        // Remote URLs pass through unchanged. Any other path is converted with makeRealPath before
        // the activity gets it.
        if (!path.startsWith("http")) {
            path = moduleContext.makeRealPath(path);
        }
        intent.putExtra(PATH_TAG, path);
        context().startActivity(intent);

    }

    @Override
    protected void onClean() {
        super.onClean();
        uzContext = null;
    }

    /**
     * 作用：openView方法
     * 介绍：在指定窗口上打开PDF文件
     * 传值：{fixedOn:fixedOn,fixed:fixed,rect:{x:x,y:y,w:w,h:h},path:path}，path为路径,
     *      rect为位置和大小，fixed为fixed，fixedOn为fixedOn
     * 返回值：{eventType}
     * @param moduleContext
     */
    public void jsmethod_openView(UZModuleContext moduleContext){
        // x and y default to 0, and w and h to the "auto" size. A rect such as {x:10, y:20} places
        // the reader at 10,20 with the auto size, because missing keys keep these defaults.
        int x=0, y=0;
        int w= UZUtility.parseCssPixel("auto");
        int h= UZUtility.parseCssPixel("auto");
        JSONObject rect = moduleContext.optJSONObject("rect");
        if (rect != null) {
            x=rect.optInt("x");
            y=rect.optInt("y");
            w=rect.optInt("w",w);
            h=rect.optInt("h",h);
        }
        String path = moduleContext.optString("path");

        // A reader from an earlier openView is removed first, so only one is in the window.
        if (pdfContainer != null) {
            removeViewFromCurWindow(pdfContainer);
        }
        int layoutID = UZResourcesIDFinder.getResLayoutID("pdfreader_view_layout");
        pdfContainer = View.inflate(getContext(), layoutID, null);
        int pdfViewId = UZResourcesIDFinder.getResIdID("pdfView");
        mPdfView = pdfContainer.findViewById(pdfViewId);
        RelativeLayout.LayoutParams pdfContainerLp = new RelativeLayout.LayoutParams(w, h);
        pdfContainerLp.leftMargin=x;
        pdfContainerLp.topMargin=y;
        // fixedOn and fixed are passed straight to the framework's window insertion.
        insertViewToCurWindow(pdfContainer, pdfContainerLp,moduleContext.optString("fixedOn"), moduleContext.optBoolean("fixed"));
        try {
            // This mirrors the activity's branch: only non-"http" paths are converted with
            // makeRealPath, here after the check.
            if(path.startsWith("http")){
                mPdfView.fileFromLocalStorage(this, this, this, path, md5(path), false);
            }else{
                path = moduleContext.makeRealPath(path);
                mPdfView.fileFromLocalStorage(this, this, this, path, null, true);
            }
            // Events go to this call's own context, not to uzContext.
            callback(moduleContext, "show");
        }catch (Exception e){
            callback(moduleContext, "loadFail");
        }

    }

    /**
     * Unlike the activity's version, there is no null check; every caller here passes the context
     * it was invoked with.
     */
    public void callback(UZModuleContext moduleContext, String state) {
        JSONObject object = new JSONObject();
        try {
            object.put("eventType", state);
            moduleContext.success(object, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 作用：hideView方法
     * 介绍：隐藏pdf
     * 传值：{}
     * 返回值：{}
     * @param moduleContext
     */
    public void jsmethod_hideView(UZModuleContext moduleContext){
        // Hiding and showing only toggle visibility and do nothing before openView or after
        // closeView.
        if (pdfContainer != null)
            pdfContainer.setVisibility(View.GONE);
    }
    /**
     * 作用：showView方法
     * 介绍：显示pdf
     * 传值：{}
     * 返回值：{}
     * @param moduleContext
     */
    public void jsmethod_showView(UZModuleContext moduleContext){
        if (pdfContainer != null)
            pdfContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 作用：closeView方法
     * 介绍：关闭pdf
     * 传值：{}
     * 返回值：{}
     * @param moduleContext
     */
    public void jsmethod_closeView(UZModuleContext moduleContext){
        removeViewFromCurWindow(pdfContainer);
        // Clearing both fields means a later openView does not remove this container again, and
        // hideView and showView become no-ops.
        pdfContainer = null;
        mPdfView = null;
    }

    /**
     * 作用：clearCache方法
     * 介绍：清除缓存
     * 传值：{}
     * 返回值：{}
     * @param moduleContext
     */
    public void jsmethod_clearCache(UZModuleContext moduleContext){

        clearCache();
    }

    /**
     * 清除缓存，删除pdf目录下文件
     */
    public void clearCache(){
        // Only the direct entries of this directory are deleted. A subdirectory goes only if it is
        // empty, and failed deletes are ignored.
        String dir = Environment.getExternalStorageDirectory() + "/pdf";
        File imageDir = new File(dir);
        File[] files = imageDir.listFiles();
        // 目录不存在或不可读时没有可删除的文件
        if (files == null) {
            return;
        }
        int number = files.length;
        for(int i = 0;i<number;i++){
            File file = files[i];
            file.delete();
        }
    }

    /**
     * Same digest routine as the activity's. Here it supplies the key for remote URLs in openView.
     */
    public static String md5(String plainText) {

        if (TextUtils.isEmpty(plainText))
            return null;

        //定义一个字节数组
        byte[] secretBytes = null;
        try {
            // 生成一个MD5计算摘要
            MessageDigest md = MessageDigest.getInstance("MD5");
            //对字符串计算摘要
            secretBytes = md.digest(plainText.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        StringBuilder md5code = new StringBuilder(secretBytes.length * 2);
        for (byte secretByte : secretBytes) {
            int v = secretByte & 0xff;
            if (v < 16) {
                md5code.append("0");
            }
            md5code.append(Integer.toHexString(v));
        }
        return md5code.toString();
    }

    @Override
    public void loadComplete(int nbPages) {
        // The embedded view sends no event on load completion; it is only logged.
        Log.i("DEBUG","loadComplete ... ");
    }

    @Override
    public void onPageChanged(int curPage, int allPage) {}

    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

    }

    @Override
    public void onReaderStart() {

    }

    @Override
    public void onReaderEnd() {

    }
}
