package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the pdfium renderer (com.github.barteksc:pdfium-android), whose native code cannot
 * load under Robolectric. Page count and page sizes come from the file through pdfbox; a page is
 * drawn as plain white. A file that is not a PDF fails to open with an IOException.
 */
public class PdfiumCore {

    public PdfiumCore(Context context) {
    }

    public PdfDocument newDocument(File file, String password) throws IOException {
        // The file is closed once the sizes are read, so later calls use only the stored arrays,
        // while pdfium keeps the document open until closeDocument.
        try (PDDocument doc = Loader.loadPDF(file, password)) {
            int count = doc.getNumberOfPages();
            float[] widths = new float[count];
            float[] heights = new float[count];
            for (int i = 0; i < count; i++) {
                PDPage page = doc.getPage(i);
                PDRectangle box = page.getCropBox();
                boolean turned = page.getRotation() % 180 != 0;
                widths[i] = turned ? box.getHeight() : box.getWidth();
                heights[i] = turned ? box.getWidth() : box.getHeight();
            }
            return new PdfDocument(widths, heights);
        }
    }

    public int getPageCount(PdfDocument doc) {
        return doc.widths.length;
    }

    public float getPageWidthPoint(PdfDocument doc, int page) {
        return doc.widths[page];
    }

    public float getPageHeightPoint(PdfDocument doc, int page) {
        return doc.heights[page];
    }

    /** Draws the page into the whole bitmap: plain white here. */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int page, boolean annotations) {
        bitmap.eraseColor(Color.WHITE);
    }
}
