/*
 * Fetches a bitmap for a URL by trying three sources in order: the in-memory BitmapCache, then a
 * file on external storage named by the URL's MD5 hash, then an HTTP download that is written to
 * that file and decoded from it. Each successful decode is stored back in BitmapCache, so later
 * calls for the same URL skip disk and network. loadIconAsync runs the same lookup in an
 * IconLoadTask on a new thread. Exceptions are printed, and a lookup that finds no image returns
 * null.
 */
package com.lanveria.push.lib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class IconLoader {

    /**
     * Computed once when the class loads, from the external storage directory reported at that
     * time.
     */
    private static final String ICON_DIR = Environment
            .getExternalStorageDirectory().getPath()
            + "/.lanveria/.push/.icon/";

    public static void loadIconAsync(String url, IconCallback callback) {
        new Thread(new IconLoadTask(url, callback)).start();
    }

    public static Bitmap loadBitmap(String url) {
        Bitmap bitmap = BitmapCache.getBitmap(url);
        if (bitmap == null) {
            String fileName = ICON_DIR + HashUtil.md5(url);
            if (FileUtil.fileExists(fileName)) {
                // A bounds-only decode first checks that the cached file parses as an image with
                // positive size; a truncated or corrupt file fails this check and falls through to
                // a fresh download.
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(fileName, opts);
                if (opts.outWidth > 0 && opts.outHeight > 0) {
                    opts.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeFile(fileName, opts);
                    if (bitmap != null) {
                        BitmapCache.putBitmap(url, bitmap);
                        return bitmap;
                    }
                }
            }

            try {
                // get image from url
                HttpParams p = new BasicHttpParams();
                // Connection attempts give up after 15 seconds, and reads fail after 30 seconds
                // without data.
                HttpConnectionParams.setConnectionTimeout(p, 15000);
                HttpConnectionParams.setSoTimeout(p, 30000);
                HttpClient httpClient = new DefaultHttpClient(p);
                HttpGet httpGet = new HttpGet(url);
                HttpResponse httpResponse = httpClient.execute(httpGet);
                if (httpResponse != null) {
                    if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        InputStream inputStream = httpResponse.getEntity()
                                .getContent();
                        if (inputStream != null) {
                            // appendBytes adds to the end of any existing file, so the stale cache
                            // file is removed first; otherwise the new bytes would follow the old
                            // ones.
                            new File(fileName).delete();
                            byte[] buf = new byte[8192];
                            int ret = -1;
                            try {
                                while (true) {
                                    ret = inputStream.read(buf);
                                    if (ret == -1) {
                                        break;
                                    }
                                    FileUtil.appendBytes(fileName, buf, 0, ret);
                                }
                            } finally {
                                httpClient.getConnectionManager().shutdown();
                                inputStream.close();
                            }

                            // If the downloaded bytes are not a decodable image, bitmap stays null
                            // and the file remains on disk, where the bounds check rejects it on
                            // the next call and triggers another download.
                            Bitmap downloaded = BitmapFactory.decodeFile(fileName);
                            if (downloaded != null) {
                                BitmapCache.putBitmap(url, downloaded);
                                bitmap = downloaded;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
