/*
 * Drives FileConverter1_6.main end to end: each test writes small RTF files into a JUnit temporary
 * folder, runs main with an argument array, and checks what appears on disk. A file's kind is
 * judged by its first bytes, or by text inside a zip entry of the output. The first argument is
 * always the licence path, an empty string except where a refused licence is tested. The tests
 * cover single-file conversion to a named output or a bare format, a listed batch into a folder,
 * and a whole folder converted in place.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileConverter1_6Test {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Wraps the text in a minimal RTF header and closing paragraph, whatever the file name, so
     * notes.txt holds valid RTF; the batch and folder tests use it to show that a .txt input is
     * skipped although its content could be converted.
     */
    private String rtf(File folder, String name, String text) throws Exception {
        File file = new File(folder, name);
        Files.writeString(file.toPath(), "{\\rtf1\\ansi " + text + "\\par}");
        return file.getPath();
    }

    private String entry(File zip, String name) throws Exception {
        try (ZipFile file = new ZipFile(zip)) {
            return new String(file.getInputStream(file.getEntry(name)).readAllBytes(), "UTF-8");
        }
    }

    private byte[] head(File file, int length) throws Exception {
        // Arrays.copyOf pads with zero bytes when the file is shorter than length, so an empty or
        // tiny output fails the signature comparison instead of throwing.
        return Arrays.copyOf(Files.readAllBytes(file.toPath()), length);
    }

    @Test
    public void convertsOneFileToNamedOutputUnlessLicenceIsRefused() throws Exception {
        String memo = rtf(tmp.getRoot(), "memo.rtf", "Quarterly memo");
        File refused = new File(tmp.getRoot(), "refused.pdf");
        // newFile creates an empty aspose.lic, which is enough for a non-empty licence argument;
        // the expectation is that no output file is written.
        FileConverter1_6.main(new String[] {tmp.newFile("aspose.lic").getPath(), memo, refused.getPath()});
        assertFalse(refused.exists());

        File pdf = new File(tmp.getRoot(), "out.pdf");
        FileConverter1_6.main(new String[] {"", memo, pdf.getPath()});
        assertArrayEquals("%PDF".getBytes(), head(pdf, 4));
    }

    @Test
    public void convertsOneFileToFormatBesideIt() throws Exception {
        FileConverter1_6.main(new String[] {"", rtf(tmp.getRoot(), "memo.rtf", "Quarterly memo"), "doc"});
        // These four bytes are the OLE compound-file signature that starts a legacy Word .doc.
        byte[] ole = {(byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0};
        assertArrayEquals(ole, head(new File(tmp.getRoot(), "memo.doc"), 4));
    }

    @Test
    public void convertsListedFilesIntoFolder() throws Exception {
        File in = tmp.newFolder("in");
        File out = tmp.newFolder("out");
        String notes = rtf(in, "notes.txt", "Notes");
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            FileConverter1_6.main(new String[] {"", out.getPath(), "report.ODT", rtf(in, "first.rtf",
                    "First letter of {\\field{\\*\\fldinst NUMPAGES}{\\fldrslt 99}} page"),
                    new File(in, "missing.doc").getPath(), notes, rtf(in, "second.rtf", "Second letter")});
        } finally {
            System.setOut(stdout);
        }
        // The missing input must be reported on stdout while the inputs after it are still
        // converted.
        assertTrue(printed.toString().contains("Problem converting file: " + new File(in, "missing.doc")));
        String first = entry(new File(out, "first.odt"), "content.xml");
        assertTrue(first.contains("First letter") && first.contains("<text:page-count>1</text:page-count>"));
        assertTrue(entry(new File(out, "second.odt"), "content.xml").contains("Second letter"));
        assertFalse(new File(out, "notes.odt").exists());

        // An empty format argument is expected to turn first.odt back into RTF beside it in the
        // output folder.
        FileConverter1_6.main(new String[] {"", out.getPath(), "", new File(out, "first.odt").getPath()});
        assertTrue(Files.readString(new File(out, "first.rtf").toPath()).contains("First letter"));
    }

    @Test
    public void convertsEveryDocumentOfFolderInPlace() throws Exception {
        File folder = tmp.getRoot();
        rtf(folder, "memo.rtf", "Quarterly memo");
        rtf(folder, "notes.txt", "Notes");
        // Two arguments after the licence mean a folder and a format; only files recognised as
        // documents by extension are converted, in the same folder.
        FileConverter1_6.main(new String[] {"", folder.getPath(), "docx"});
        assertTrue(entry(new File(folder, "memo.docx"), "word/document.xml").contains("Quarterly memo"));
        assertFalse(new File(folder, "notes.docx").exists());
    }
}
