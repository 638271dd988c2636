/*
 * Unpacks a zip archive beside itself and returns the extracted files for Cessazioni13MServiceImpl
 * to process.
 */
package dbcm.utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /**
     * Estrae i file dell'archivio nella cartella dell'archivio stesso.
     *
     * @return i file estratti
     */
    public static List<File> unzip(File zipFile) throws IOException {
        List<File> files = new ArrayList<File>();
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            // Directory entries are skipped, so nested folders are flattened.
            while ((entry = zis.getNextEntry()) != null) {
                if (!entry.isDirectory()) {
                    // Only the last path component is kept. "a/b.txt" becomes b.txt next to the
                    // archive, so two entries with the same base name overwrite each other and the
                    // list holds that file twice.
                    File file = new File(zipFile.getParentFile(), new File(entry.getName()).getName());
                    // ZipInputStream signals end of stream at the end of each entry, so this
                    // copies just the current entry.
                    Files.copy(zis, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    files.add(file);
                }
            }
        }
        return files;
    }
}
