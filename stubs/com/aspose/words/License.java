// Stand-in for Aspose.Words for Java's License, which no registry serves. The conversion itself is LibreOffice's.
// No licence can be verified here: an empty name leaves the library unlicensed (evaluation mode), any other is refused.
package com.aspose.words;

public class License {

    public void setLicense(String licenseName) throws Exception {
        // Unlike Aspose.Words, the licence file is never read.
        if (licenseName.length() > 0) {
            throw new Exception("Licence refused, it cannot be verified here: " + licenseName);
        }
    }
}
