/*
 * Downloads video ad files into a cache directory in the background and resolves a url to its
 * cached file when one exists. cacheVideo starts a new thread per call, streams the url into a
 * temporary file and renames it to the final name only after the whole copy succeeds. Both methods
 * build the same file name from the url, and getCachedPath falls back to the original url when no
 * cached file exists.
 */
package app.ads;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 视频广告缓存工具类
 */
public final class VideoCache {

    public static void cacheVideo(final File cacheDir, final String url) {
        // An empty url returns before any thread starts; the thread checks it again, together with
        // a null cacheDir.
        if (TextUtils.isEmpty(url)) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (cacheDir == null || TextUtils.isEmpty(url)) return;
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }

                // The cache name is the url's hashCode plus everything from its last dot after the
                // last slash (nothing without one). For example, ".../ad.mp4" becomes "<hash>.mp4".
                // It must match the name built in getCachedPath.
                String fileName = url.hashCode() + (url.lastIndexOf(".") > url.lastIndexOf("/")
                        ? url.substring(url.lastIndexOf(".")) : "");
                File cacheFile = new File(cacheDir, fileName);
                // An existing file counts as cached, so repeat calls for the same url skip the
                // download.
                if (cacheFile.exists()) {
                    return;
                }

                Log.d("VideoCacheUtil", "cache " + url + " : " + cacheFile.getAbsolutePath());

                InputStream inputStream = null;
                OutputStream outputStream = null;
                // The temporary name has no extension, so a partial download never matches the
                // name that getCachedPath looks for.
                File tmpFile = new File(cacheDir, url.hashCode() + ".tmp");
                try {
                    URL videoURL = new URL(url);
                    URLConnection urlConnection = videoURL.openConnection();
                    urlConnection.connect();
                    urlConnection.getContentLength();
                    inputStream = new BufferedInputStream(videoURL.openStream(), 8192);
                    outputStream = new FileOutputStream(tmpFile);
                    byte data[] = new byte[1024];
                    int count;
                    while ((count = inputStream.read(data)) != -1) {
                        outputStream.write(data, 0, count);
                    }
                    outputStream.flush();
                    tmpFile.renameTo(cacheFile);
                } catch (Exception e) {
                    Log.d("VideoCacheUtil", "cache video url failed:");
                    e.printStackTrace();
                } finally {
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    public static String getCachedPath(File cacheDir, String url) {
        // An empty url returns an empty string, not a path.
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        // Uses the same naming as cacheVideo; for example, a url with no dot after its last slash
        // maps to the bare hash with no extension.
        String fileName = url.hashCode() + (url.lastIndexOf(".") > url.lastIndexOf("/")
                ? url.substring(url.lastIndexOf(".")) : "");
        File cacheFile = new File(cacheDir, fileName);
        if (cacheFile.exists()) {
            Log.d("VideoCacheUtil", "use " + url + " : " + cacheFile.getAbsolutePath());
            return cacheFile.getAbsolutePath();
        } else {
            Log.d("VideoCacheUtil", "use " + url);
            // Without a cached file the url itself is returned, so the result is either a local
            // absolute path or the original remote url.
            return url;
        }
    }

}
