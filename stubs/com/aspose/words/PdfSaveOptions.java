// Stand-in for Aspose.Words for Java's PdfSaveOptions, which no registry serves. The conversion itself is LibreOffice's.
package com.aspose.words;

public class PdfSaveOptions {

    boolean embedFullFonts;

    public void setEmbedFullFonts(boolean embedFullFonts) {
        this.embedFullFonts = embedFullFonts;
    }
}
