// Stand-in for Aspose.Words for Java's Document, which no registry serves. The conversion itself is LibreOffice's:
// each save runs soffice (Debian's libreoffice-writer-nogui) headless on the file that the document was opened from.
package com.aspose.words;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

public class Document {

    private final String originalFileName;

    public Document(String fileName) throws Exception {
        if (!new File(fileName).isFile()) {
            throw new FileNotFoundException(fileName);
        }
        this.originalFileName = fileName;
    }

    public void updateFields() {
        // LibreOffice updates the document's fields itself as it loads and lays it out.
    }

    public void save(String fileName) throws Exception {
        String ext = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
        convert(ext, fileName);
    }

    /**
     * Aspose's EmbedFullFonts embeds complete fonts rather than subsets; this stub instead passes
     * the flag to LibreOffice's EmbedStandardFonts PDF export option, which governs embedding of
     * the standard PDF fonts.
     */
    public void save(String fileName, PdfSaveOptions saveOptions) throws Exception {
        convert("pdf:writer_pdf_Export:{\"EmbedStandardFonts\":{\"type\":\"boolean\",\"value\":\""
                + saveOptions.embedFullFonts + "\"}}", fileName);
    }

    private void convert(String format, String outputName) throws Exception {
        Path outDir = Files.createTempDirectory("fileconverter");
        try {
            List<String> command = new ArrayList<>(List.of("soffice", "--headless", "--convert-to", format,
                    "--outdir", outDir.toString()));
            if (originalFileName.toLowerCase().endsWith(".pdf")) {
                command.add("--infilter=writer_pdf_import");
            }
            command.add(originalFileName);
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            process.waitFor();
            File[] written = outDir.toFile().listFiles();
            if (written.length != 1) {
                throw new Exception("soffice wrote nothing for " + originalFileName + ": " + output);
            }
            Files.move(written[0].toPath(), Path.of(outputName), StandardCopyOption.REPLACE_EXISTING);
        } finally {
            for (File file : outDir.toFile().listFiles()) {
                file.delete();
            }
            Files.delete(outDir);
        }
    }
}
