/*
 * Extracts each entry of a zip file under a destination folder, creating folders as needed and
 * replacing files that already exist.
 */
package com.racegame.turbomotoracing;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipExtractor {
    public static void unzip(String zipFile, String destDir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    // Parent folders are created here because a file entry can come without an
                    // earlier entry for its folder.
                    file.getParentFile().mkdirs();
                    // Files.copy reads the ZipInputStream only to the end of the current entry,
                    // and the next getNextEntry continues from there.
                    Files.copy(zip, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
