/*
 * Streams an HTTP resource into a local file on the calling thread and reports whole-number
 * percentage progress through a listener. A call ends in onFailure for a non-2xx status or any
 * IOException, and otherwise in onComplete once the streams are closed.
 */
package com.racegame.turbomotoracing;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {

    public interface DownloadListener {
        void onProgress(int progress, long downloadedBytes, long totalBytes);

        void onComplete(File file);

        void onFailure(String errorMessage);
    }

    public void download(String url, String path, DownloadListener listener) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            int code = connection.getResponseCode();
            // Integer division groups statuses by hundreds, so 200 to 299 pass, while 404 gives
            // 404 / 100 = 4 and the failure message "HTTP 404".
            if (code / 100 != 2) {
                listener.onFailure("HTTP " + code);
                return;
            }
            // This is -1 when the server sends no length, and progress then stays at 0 for the
            // whole transfer.
            long total = connection.getContentLengthLong();
            File file = new File(path);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int last = -1;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // For example, 4096 of 8192 bytes gives 4096 * 100 / 8192 = 50; the
                    // multiplication is done in long.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // Progress is reported only when the whole percentage changes, so many small
                    // reads inside one percent cause a single callback.
                    if (progress != last) {
                        last = progress;
                        listener.onProgress(progress, done, total);
                    }
                }
            }
            // This runs after try-with-resources has closed both streams, so the file is fully
            // written when the listener receives it.
            listener.onComplete(file);
        } catch (IOException e) {
            listener.onFailure(e.getMessage());
        }
    }
}
