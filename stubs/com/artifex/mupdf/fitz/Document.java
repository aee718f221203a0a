/*
 * Reads only PDFs, through pdfbox, while MuPDF's document also opens formats such as EPUB and XPS.
 */
package com.artifex.mupdf.fitz;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for MuPDF's document (its renderer is native code): a PDF opened through pdfbox. Page
 * count, title and password state come from the file; a PDF's layout is fixed, not reflowable.
 */
public class Document {

    private final PDDocument pdf;

    private Document(PDDocument pdf) {
        this.pdf = pdf;
    }

    public static Document openDocument(String path) {
        try {
            return new Document(Loader.loadPDF(new File(path)));
        } catch (InvalidPasswordException e) {
            // An encrypted PDF yields a document holding no file, so countPages and loadPage then
            // throw, unlike MuPDF, whose document can still be unlocked with a password.
            return new Document(null);
        } catch (IOException e) {
            throw new RuntimeException("cannot open document: " + e.getMessage(), e);
        }
    }

    /**
     * The mimetype is ignored and the buffer is always read as a PDF, where MuPDF picks the format
     * by it.
     */
    public static Document openDocument(byte[] buffer, String mimetype) {
        try {
            return new Document(Loader.loadPDF(buffer));
        } catch (InvalidPasswordException e) {
            return new Document(null);
        } catch (IOException e) {
            throw new RuntimeException("cannot open document: " + e.getMessage(), e);
        }
    }

    /** True when the file can't be opened without a password. */
    public boolean needsPassword() {
        return pdf == null;
    }

    /** "info:Key" reads the document information entry Key; null when it is missing. */
    public String getMetaData(String key) {
        if (!key.startsWith("info:")) {
            return null;
        }
        return pdf.getDocumentInformation().getCustomMetadataValue(key.substring("info:".length()));
    }

    public boolean isReflowable() {
        return false;
    }

    /** Lays out a reflowable document; a PDF's pages keep their own size. */
    public void layout(float width, float height, float em) {
    }

    public int countPages() {
        return pdf.getNumberOfPages();
    }

    /** With a fixed layout a page keeps its number, so the number is the bookmark. */
    public long makeBookmark(int page) {
        return page;
    }

    public int findBookmark(long mark) {
        return (int) mark;
    }

    public Page loadPage(int number) {
        return new Page(pdf, number);
    }
}
