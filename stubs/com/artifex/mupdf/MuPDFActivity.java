/*
 * Shows the intent's URI as text and no pages, where MuPDF's viewer opens and draws the document.
 */
package com.artifex.mupdf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrobex.pdfReader.BtnConfig;
import com.dorrobex.pdfReader.PdfReader;

/**
 * Stand-in for MuPDF's viewer activity (the viewer app is not rebuilt): a plain activity that
 * takes the document's URI and shows it, with the back button given under "backBtn" (its title;
 * a click finishes).
 */
public class MuPDFActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        BtnConfig config = (BtnConfig) getIntent().getSerializableExtra(PdfReader.BACK_BTN_TAG);
        if (config != null && !config.isNull) {
            Button back = new Button(this);
            back.setText(config.titleText);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            layout.addView(back, config.w, config.h);
        }
        TextView text = new TextView(this);
        text.setText(String.valueOf(getIntent().getData()));
        layout.addView(text);
        setContentView(layout);
    }
}
