/*
 * Renders no pages, where MuPDF mini's viewer opens and draws the document.
 */
package com.artifex.mupdf.mini;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for MuPDF mini's document viewer activity (the viewer app is not rebuilt): a plain
 * activity that takes the document's URI and shows it.
 */
public class DocumentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(String.valueOf(getIntent().getData()));
        setContentView(text);
    }
}
