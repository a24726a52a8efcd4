/*
 * File helpers that create missing files and parent directories, write, append, read and delete
 * bytes. They report failure as false or null after printing the stack trace, and never throw.
 * Writers call createFileIfNeeded before opening the file. Readers go through readStreamBytes,
 * which drains a stream into one byte array and closes it. getStorageRoot picks external storage
 * when it is mounted and the app's internal files directory otherwise.
 */
package com.lanveria.push.lib.util;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public final class FileUtil {

    /**
     * Copies the whole stream into fileName, replacing any previous contents, and returns true
     * once the copy completes; returns false if the file cannot be created or an IOException
     * occurs.
     */
    public static boolean saveStream(String fileName, InputStream in) {
        boolean ret = false;
        try {
            if (createFileIfNeeded(fileName)) {
                FileOutputStream fos = new FileOutputStream(fileName);
                try {
                    byte[] buffer = new byte[1024];
                    int readedBytes = 0;
                    while ((readedBytes = in.read(buffer)) != -1) {
                        fos.write(buffer, 0, readedBytes);
                    }
                    fos.flush();
                } finally {
                    if (fos != null) {
                        fos.close();
                    }
                }
                // The input stream is closed here only after a successful copy; when an exception
                // is thrown it stays open for the caller.
                if (in != null) {
                    in.close();
                }
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Appends len bytes from content at offset to the end of the file, creating it and its
     * directories first; IconLoader builds a download chunk by chunk through this.
     */
    public static boolean appendBytes(String filename, byte[] content,
            int offset, int len) {
        try {
            FileUtil.createFileIfNeeded(filename);
            // The call above matters for the parent directories; mode "rw" itself creates a
            // missing file.
            RandomAccessFile raf = new RandomAccessFile(filename, "rw");
            try {
                // Seeking to the current length makes the write an append rather than an overwrite
                // from position 0.
                raf.seek(raf.length());
                raf.write(content, offset, len);
            } finally {
                if (raf != null) {
                    raf.close();
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public final static String getStorageRoot(Context context) {
        final String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED) ? Environment
                .getExternalStorageDirectory().getPath() : context
                .getApplicationContext().getFilesDir().getAbsolutePath();
    }

    /**
     * Creates the parent directories and an empty file when the path is absent, returning the
     * createNewFile result in that case, and returns true when the file already exists.
     */
    public static boolean createFileIfNeeded(String filePath) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                return file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return true;
    }

    public static byte[] readFileBytes(String fileName) {
        // Returns null for a missing file; readStreamBytes closes the stream opened here.
        if (fileExists(fileName)) {
            try {
                InputStream in = new FileInputStream(fileName);
                return readStreamBytes(in);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public static boolean fileExists(String filePath) {
        return new File(filePath).exists();
    }

    public static boolean writeBytes(String fileName, byte[] content,
            int offset, int len) {
        boolean ret = false;
        try {
            if (FileUtil.createFileIfNeeded(fileName)) {
                // Opening without append mode truncates, so the file ends up holding exactly the
                // len bytes from offset.
                FileOutputStream fos = new FileOutputStream(fileName);
                try {
                    fos.write(content, offset, len);
                    fos.flush();
                } finally {
                    if (fos != null) {
                        fos.close();
                    }
                }
                ret = true;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Returns false both when the file is absent and when the deletion fails.
     */
    public static boolean deleteFile(String filePath) {
        boolean ret = false;
        File f = new File(filePath);
        if (f.exists()) {
            ret = f.delete();
        }
        return ret;
    }

    /**
     * Drains the stream to its end into one array, always closes it, and returns null if reading
     * fails.
     */
    public static byte[] readStreamBytes(InputStream in) {
        byte[] ret = null;
        try {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // a zero-length buffer would make read() return 0 forever
                byte[] buffer = new byte[Math.max(in.available(), 1024)];
                int readBytes = 0;
                // available() only sizes the buffer: a stream reporting 300 bytes still gets 1024,
                // and the loop keeps reading until -1 whatever available() said.
                while ((readBytes = in.read(buffer)) != -1) {
                    baos.write(buffer, 0, readBytes);
                }
                ret = baos.toByteArray();
                baos.close();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
