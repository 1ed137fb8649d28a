/*
 * Copies a folder of the app's bundled assets to disk, recursing into subfolders. Each file keeps
 * its asset-relative path under destDir, and an existing file is replaced only when overwrite is
 * set.
 */
package com.racegame.turbomotoracing;

import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class AssetCopier {
    public static void copyAssetDir(String assetDir, File destDir, boolean overwrite) throws IOException {
        AssetManager assets = MyApplication.instance.getAssets();
        new File(destDir, assetDir).mkdirs();
        for (String name : assets.list(assetDir)) {
            String path = assetDir + "/" + name;
            File file = new File(destDir, path);
            // An entry is treated as a folder when listing it returns children. The recursion
            // passes the full asset path, so nested files land at the same relative path.
            if (assets.list(path).length > 0) {
                copyAssetDir(path, destDir, overwrite);
            } else if (overwrite || !file.exists()) {
                try (InputStream in = assets.open(path)) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
