/*
 * Shows a PDF full screen, using the path that the launching intent carries under
 * PDFReaderModule.PATH_TAG. onCreate wires the views and starts loading, then reports "show" or
 * "loadFail" through the module's static context. A path beginning "http" is loaded with the MD5
 * hex of the URL and false, while any other path is loaded with null and true. The PDF view then
 * calls loadComplete, which hides the spinner and shows the page counter, and onPageChanged, which
 * keeps the counter and slider in step. The slider listener and onPageChanged share curPage.
 */
package com.dorrobex;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorrobex.barteksc.pdfviewer.PDFView;
import com.dorrobex.barteksc.pdfviewer.listener.OnDrawListener;
import com.dorrobex.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.dorrobex.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class PDFReaderActivity extends Activity implements OnPageChangeListener,OnLoadCompleteListener,OnDrawListener{

    private PDFView pdfView;
    private View mHeaderView;
    private View mFooterView;
    private ProgressBar mLoadProgress;
    private TextView mPageText;
    private SeekBar mSeekBar;
    /**
     * The page shown, set by the slider and by every page change. A drag that ends on that page
     * does not trigger another jump.
     */
    private int curPage = 0 ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout and every view ID are looked up by resource name at run time, so these names
        // must match the layout resources.
        setContentView(UZResourcesIDFinder.getResLayoutID("pdfreader_custom_layout"));
        pdfView = findViewById(UZResourcesIDFinder.getResIdID("pdfView"));
        pdfView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOrHideHeader();
            }
        });
        String path = getIntent().getStringExtra(PDFReaderModule.PATH_TAG);
        mHeaderView = findViewById(UZResourcesIDFinder.getResIdID("headerView"));
        mFooterView = findViewById(UZResourcesIDFinder.getResIdID("footerView"));
        mLoadProgress = findViewById(UZResourcesIDFinder.getResIdID("loadProgress"));
        mLoadProgress.setVisibility(View.VISIBLE);
        mPageText = findViewById(UZResourcesIDFinder.getResIdID("pageText"));
        // The counter stays hidden and the spinner visible until loadComplete swaps them.
        mPageText.setVisibility(View.INVISIBLE);
        mSeekBar = findViewById(UZResourcesIDFinder.getResIdID("pageSlider"));
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The slider position is mapped to a page in proportion to the page count, rounded
                // down by the int cast: progress 37 with 10 pages gives 370 / 100 = 3.7, so page
                // 3.
                int progress = seekBar.getProgress();
                float pageF = pdfView.getPageCount();
                int page = (int)(progress * pageF / 100f);
                if(curPage != page){
                    curPage = page;
                    Log.i("DEBUG","page :" + curPage);
                    pdfView.jumpTo(page);
                }
            }
        });
        // If the intent has no path extra, path is null and startsWith throws inside this try, so
        // "loadFail" is sent.
        try {
            if(path.startsWith("http")){
                pdfView.fileFromLocalStorage(this, this, this, path, md5(path), false);
            }else{
                pdfView.fileFromLocalStorage(this, this, this, path, null, true);
            }
            // "show" is sent as soon as the call returns, before loadComplete. loadFail is sent
            // only if the call throws synchronously. With no module context (the module was
            // cleaned, or the process was recreated) no event is sent.
            callback(PDFReaderModule.uzContext, "show");
        }catch (Exception e){
            callback(PDFReaderModule.uzContext, "loadFail");
        }
    }

    /**
     * Sends {"eventType": state} to the script side. A null context means nothing to notify, and a
     * JSONException is only logged.
     */
    public void callback(UZModuleContext moduleContext, String state) {
        if (moduleContext == null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("eventType", state);
            moduleContext.success(object, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示或隐藏Header和Footer
     */
    public void showOrHideHeader() {
        // Only the header's visibility decides the toggle, and both bars change together. GONE
        // rather than INVISIBLE also frees their layout space.
        if(mHeaderView.getVisibility() == View.VISIBLE){
            mHeaderView.setVisibility(View.GONE);
            mFooterView.setVisibility(View.GONE);
        }else{
            mHeaderView.setVisibility(View.VISIBLE);
            mFooterView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 返回
     * @param view
     */
    public void onBack(View view) {
        // Closes the reader without sending any event.
        finish();
    }

    @Override
    public void onPageChanged(int curPage, int allPage) {
        Log.i("debug", "page changed");
        this.curPage = curPage;
        mPageText.setText((pdfView.getCurrentPage() + 1) + " / " + pdfView.getPageCount());
        int progress =(int) (pdfView.getCurrentPage() * 100f / (pdfView.getPageCount()-1) );
        mSeekBar.setProgress(progress);
    }

    @Override
    public void loadComplete(int nbPages) {
        mLoadProgress.setVisibility(View.GONE);
        mPageText.setVisibility(View.VISIBLE);
        mPageText.setText((pdfView.getCurrentPage() + 1) + " / " + pdfView.getPageCount());
    }

    /**
     * Nothing is drawn over the pages.
     */
    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

    }

    @Override
    public void onReaderStart() {
        Log.i("DEBUG","render start");
    }

    @Override
    public void onReaderEnd() {
        Log.i("DEBUG","render start");
    }

    /**
     * Returns null for null or empty input or when MD5 or UTF-8 is unavailable. Otherwise it
     * returns 32 lowercase hex characters, two per digest byte.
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
            // Masking with 0xff turns a signed byte into 0 to 255, so -1 becomes 255, which gives
            // "ff".
            int v = secretByte & 0xff;
            // Values below 16 have one hex digit, so a zero is prepended: 10 becomes "0a", which
            // keeps every byte at two characters.
            if (v < 16) {
                md5code.append("0");
            }
            md5code.append(Integer.toHexString(v));
        }
        return md5code.toString();
    }
}
