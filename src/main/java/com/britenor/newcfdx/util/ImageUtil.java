/*
 * Turns a picked image's Uri into a File the app can read. A file Uri maps directly and a content
 * Uri goes first through the media DATA column. When neither yields an existing file, the stream's
 * bytes are copied into a new file in the cache directory. Any other scheme, or a null Uri, gives
 * null.
 */
package com.britenor.newcfdx.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtil {

    /**
     * file:// gives its file; content:// gives the DATA column's file, else a copy of the stream
     * in the cache dir. Null when the uri cannot be resolved to an existing file.
     */
    public static File getFileByUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if ("file".equals(scheme)) {
            File f = new File(uri.getPath());
            return f.exists() ? f : null;
        }
        if (!"content".equals(scheme)) {
            return null;
        }
        Cursor c = null;
        try {
            // Any failure here, such as a provider that rejects the query, falls through to the
            // stream copy instead of ending the lookup.
            c = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (c != null && c.moveToFirst()) {
                int i = c.getColumnIndex(MediaStore.Images.Media.DATA);
                String path = i >= 0 ? c.getString(i) : null;
                if (path != null && new File(path).exists()) {
                    return new File(path);
                }
            }
        } catch (Exception e) {
            // fall back to copying the stream
        } finally {
            // Runs on every path, including the early return of a found file, so the cursor is
            // always closed.
            if (c != null) {
                c.close();
            }
        }
        return copyToCache(context, uri);
    }

    private static void close(java.io.Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (Exception ignored) {
        }
    }

    private static File copyToCache(Context context, Uri uri) {
        // The name comes from the current time in milliseconds and always ends in .jpg, whatever
        // the source format.
        File out = new File(context.getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream os = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // openInputStream can return null. The output file has not been created yet at this
            // point, so nothing is left behind.
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
            return out;
        } catch (Exception e) {
            // A failed copy removes the partially written file, so a truncated image is never
            // returned.
            out.delete();
            return null;
        } finally {
            // close() swallows its own errors, so a failing close of the input cannot skip closing
            // the output.
            close(in);
            close(os);
        }
    }
}
