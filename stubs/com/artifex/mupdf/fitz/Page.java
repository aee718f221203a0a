package com.artifex.mupdf.fitz;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MuPDF's page: one page of a pdfbox document. Coordinates are in points with the
 * origin at the page's top left, as MuPDF gives them.
 */
public class Page {

    private final PDDocument pdf;
    private final PDPage page;
    private final int number;

    Page(PDDocument pdf, int number) {
        this.pdf = pdf;
        this.page = pdf.getPage(number);
        this.number = number;
    }

    /**
     * The crop box is taken unrotated, where MuPDF turns the page's bounds by its rotation.
     */
    public Rect getBounds() {
        PDRectangle box = page.getCropBox();
        return new Rect(0, 0, box.getWidth(), box.getHeight());
    }

    /** The areas of the page's link annotations. */
    public Link[] getLinks() {
        List<Link> links = new ArrayList<>();
        float height = page.getCropBox().getUpperRightY();
        try {
            for (PDAnnotation annotation : page.getAnnotations()) {
                if (annotation instanceof PDAnnotationLink) {
                    PDRectangle r = annotation.getRectangle();
                    links.add(new Link(new Rect(r.getLowerLeftX(), height - r.getUpperRightY(),
                            r.getUpperRightX(), height - r.getLowerLeftY())));
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return links.toArray(new Link[0]);
    }

    /** The areas of the page's text where needle is found, case ignored. */
    public Quad[] search(final String needle) {
        // Matches only inside one run of text handed to writeString, so a needle split across runs
        // or lines is not found, where MuPDF searches the page's whole text.
        final List<Quad> hits = new ArrayList<>();
        try {
            PDFTextStripper stripper = new PDFTextStripper() {
                @Override
                protected void writeString(String text, List<TextPosition> positions) {
                    String lower = text.toLowerCase();
                    String want = needle.toLowerCase();
                    for (int i = lower.indexOf(want); i >= 0 && i + want.length() <= positions.size();
                         i = lower.indexOf(want, i + 1)) {
                        TextPosition first = positions.get(i);
                        TextPosition last = positions.get(i + want.length() - 1);
                        hits.add(new Quad(new Rect(first.getXDirAdj(), first.getYDirAdj() - first.getHeightDir(),
                                last.getXDirAdj() + last.getWidthDirAdj(), last.getYDirAdj())));
                    }
                }
            };
            stripper.setStartPage(number + 1);
            stripper.setEndPage(number + 1);
            stripper.writeText(pdf, new StringWriter());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return hits.toArray(new Quad[0]);
    }
}
