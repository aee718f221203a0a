/*
 * Adapts a File to DocumentSource: createDocument hands the file and password to
 * PdfiumCore.newDocument, and PDFView calls it off the main thread.
 */
package com.dorrobex.barteksc.pdfviewer.source;

import android.content.Context;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.IOException;

/**
 * A PDF file on local storage.
 */
public class FileSource implements DocumentSource {

    private final File file;

    public FileSource(File file) {
        this.file = file;
    }

    @Override
    public PdfDocument createDocument(Context context, PdfiumCore core, String password) throws IOException {
        return core.newDocument(file, password);
    }
}
