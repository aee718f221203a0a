/*
 * Abstracts where a document comes from: implementations open a PdfDocument through the given
 * PdfiumCore and password, and may throw IOException.
 */
package com.dorrobex.barteksc.pdfviewer.source;

import android.content.Context;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;

public interface DocumentSource {

    PdfDocument createDocument(Context context, PdfiumCore core, String password) throws IOException;
}
