/*
 * Converts word-processing documents with Aspose.Words, driven entirely by command-line arguments.
 * A license path in args[0] is applied first, then args[1] picks the mode: if it is a directory,
 * args[2] names the target format and either the files listed from args[3] on, or every directory
 * entry with an rtf, doc, docx, odt or pdf extension, are converted into that directory. Otherwise
 * args[1] is one input file and args[2] is either a bare format or an output path. Each document
 * has its fields updated before saving, and PDF output embeds full fonts.
 */
import com.aspose.words.Document;
import com.aspose.words.License;
import com.aspose.words.PdfSaveOptions;

import java.io.File;

public class FileConverter1_6 {

    public static void main(String[] args) {
        try {
            // The license is applied with one argument or more, but conversion needs at least
            // three, so with one or two arguments only the license is set.
            if (args.length > 0) {
                License license = new License();
                license.setLicense(args[0]);
            }

            if (args.length > 2) {
                String mainFilepath = args[1];
                File mainFile = new File(mainFilepath);

                if (mainFile.isDirectory()) {
                    String ext = args[2];

                    // Accepts a bare format or any name with an extension: "report.PDF" gives i=6
                    // and ext "PDF", lowercased to "pdf", and "docx" has no dot and passes through
                    // unchanged. A trailing dot, as in "x.", falls back to rtf.
                    int i = ext.lastIndexOf('.');
                    if ((i > 0) && (i < ext.length())) {
                        if (i == (ext.length() - 1)) {
                            ext = "rtf";
                        } else {
                            ext = ext.substring(i + 1);
                        }
                    }
                    ext = ext.toLowerCase();
                    // An empty format argument also falls back to rtf.
                    if (ext.length() == 0) {
                        ext = "rtf";
                    }

                    if (args.length > 3) {
                        // Only each listed file's name is kept, so outputs land in the directory:
                        // "/in/a.doc" with format "pdf" and directory "/out" becomes "/out/a.pdf".
                        for (int fileIndex = 3; fileIndex < args.length; fileIndex++) {
                            String originalPath = args[fileIndex];
                            String newPath = new File(originalPath).getName();
                            String extToConvert = "";
                            // A name with no dot or only a leading dot keeps an empty extension,
                            // and a trailing dot is stripped with an empty extension; all of these
                            // fail the format check below and are skipped.
                            i = newPath.lastIndexOf('.');
                            if ((i > 0) && (i < newPath.length())) {
                                if (i < (newPath.length() - 1)) {
                                    extToConvert = newPath.substring(i + 1);
                                }
                                newPath = newPath.substring(0, i);
                            }
                            extToConvert = extToConvert.toLowerCase();
                            if (extToConvert.equals("rtf") || extToConvert.equals("doc") || extToConvert.equals("docx")
                                    || extToConvert.equals("odt") || extToConvert.equals("pdf")) {
                                newPath = new File(mainFilepath, newPath + "." + ext).toString();
                                // Skips a file whose output path equals its own path ignoring
                                // case, such as "a.pdf" in the target directory when converting to
                                // pdf, so it is not saved over itself.
                                if (!newPath.equalsIgnoreCase(originalPath)) {
                                    // Each file has its own try so a failed document is reported
                                    // and the loop moves on to the next one.
                                    try {
                                        Document doc = new Document(originalPath);
                                        // Recomputes field values so the saved copy shows current
                                        // results rather than those cached in the source.
                                        doc.updateFields();
                                        if (ext.equals("pdf")) {
                                            PdfSaveOptions saveOptions = new PdfSaveOptions();
                                            // Embeds whole fonts rather than subsets in the PDF.
                                            saveOptions.setEmbedFullFonts(true);

                                            doc.save(newPath, saveOptions);
                                        } else {
                                            // Aspose picks the save format from the output file's
                                            // extension.
                                            doc.save(newPath);
                                        }
                                    } catch (Exception e) {
                                        System.out.println("Problem converting file: " + originalPath);
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } else {
                        // list() returns bare entry names, or null if the directory cannot be
                        // read, in which case nothing is converted.
                        String filepaths[] = mainFile.list();
                        if (filepaths != null) {
                            for (String path : filepaths) {
                                String convertedPath = path;
                                String extToConvert = "";

                                i = convertedPath.lastIndexOf('.');
                                if ((i > 0) && (i < convertedPath.length())) {
                                    if (i < (convertedPath.length() - 1)) {
                                        extToConvert = convertedPath.substring(i + 1);
                                    }
                                    convertedPath = convertedPath.substring(0, i);
                                }
                                extToConvert = extToConvert.toLowerCase();
                                if (extToConvert.equals("rtf") || extToConvert.equals("doc")
                                        || extToConvert.equals("docx") || extToConvert.equals("odt")
                                        || extToConvert.equals("pdf")) {
                                    // Bare names are joined to the directory here so loading and
                                    // the self-overwrite check use full paths.
                                    path = new File(mainFilepath, path).toString();
                                    convertedPath = new File(mainFilepath, convertedPath + "." + ext).toString();
                                    if (!convertedPath.equalsIgnoreCase(path)) {
                                        try {
                                            Document doc = new Document(path);
                                            doc.updateFields();
                                            if (ext.equals("pdf")) {
                                                PdfSaveOptions saveOptions = new PdfSaveOptions();
                                                saveOptions.setEmbedFullFonts(true);
                                                doc.save(convertedPath, saveOptions);
                                            } else {
                                                doc.save(convertedPath);
                                            }
                                        } catch (Exception e) {
                                            System.out.println("Problem converting file: " + path);
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Single-file mode: args[2] is either only a format or a full output path.
                    String inputPath = args[1];
                    String outputPath = args[2];
                    try {
                        // When only a format is given, ext keeps it unchanged, which is what
                        // decides PDF options below.
                        String ext = outputPath;
                        if (outputPath.equalsIgnoreCase("rtf") || outputPath.equalsIgnoreCase("doc")
                                || outputPath.equalsIgnoreCase("docx") || outputPath.equalsIgnoreCase("odt")
                                || outputPath.equalsIgnoreCase("pdf")) {
                            // Only a format was given: output goes beside the input with that extension
                            int i = inputPath.lastIndexOf('.');
                            // With no dot, "notes" and "pdf" give "notes.pdf"; otherwise the
                            // extension is replaced, so "a.doc" gives "a.pdf".
                            if (i < 0) {
                                outputPath = inputPath + "." + outputPath;
                            } else if (i < (inputPath.length() - 1)) {
                                outputPath = inputPath.substring(0, i) + "." + outputPath;
                            }
                        } else {
                            // Takes the output path's extension for the PDF check:
                            // "out/report.pdf" yields "pdf", while a path without a usable
                            // extension is compared whole.
                            int i = ext.lastIndexOf('.');
                            if ((i > 0) && (i < ext.length()) && (i != (ext.length() - 1))) {
                                ext = ext.substring(i + 1);
                            }
                        }

                        Document doc = new Document(inputPath);
                        doc.updateFields();
                        if (ext.equalsIgnoreCase("pdf")) {
                            PdfSaveOptions saveOptions = new PdfSaveOptions();
                            saveOptions.setEmbedFullFonts(true);

                            doc.save(outputPath, saveOptions);
                        } else {
                            doc.save(outputPath);
                        }
                    } catch (Exception e) {
                        System.out.println("Problem converting file: " + inputPath);
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // Reached mainly by license errors, which stop the run before any conversion, since
            // conversion failures are caught and reported inside.
            e.printStackTrace();
        }
    }
}
