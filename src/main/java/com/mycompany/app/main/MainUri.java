package com.mycompany.app.main;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Save locations given either as a plain folder path or as a document tree URI (content://).
 */
public class MainUri {

    public static class UriItem {
        public Uri uri;
        public String path;
        public String fileName;
        public String dirPath;
        public String dirName;
        public long size;
    }

    public static boolean isContentUri(String path) {
        return path != null && path.startsWith("content://");
    }

    /**
     * Makes the target of a new file named fileName. A plain path saves under its Download folder
     * (and dirName within it); with no path, the app's own download folder. A name already taken
     * gets " (n)" before its extension. Null when no file can be made there.
     */
    public static UriItem getUriItem(Context context, String dirPath, String dirName, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        UriItem item = new UriItem();
        item.dirPath = dirPath;
        item.dirName = dirName;
        try {
            if (isContentUri(dirPath)) {
                Uri tree = Uri.parse(dirPath);
                // The picked tree URI names a tree, not a document, so the document of its root is
                // built first as the parent for createDocument. This branch adds no " (n)" suffix
                // of its own.
                Uri dir = DocumentsContract.buildDocumentUriUsingTree(tree,
                        DocumentsContract.getTreeDocumentId(tree));
                Uri uri = DocumentsContract.createDocument(context.getContentResolver(), dir,
                        "application/octet-stream", fileName);
                if (uri == null) {
                    return null;
                }
                item.uri = uri;
                item.path = uri.toString();
                item.fileName = fileName;
                return item;
            }
            // For example, dirPath /storage/emulated/0 with dirName pics gives
            // /storage/emulated/0/Download/pics.
            File dir = TextUtils.isEmpty(dirPath)
                    ? context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                    : new File(dirPath, Environment.DIRECTORY_DOWNLOADS);
            if (!TextUtils.isEmpty(dirName)) {
                dir = new File(dir, dirName);
            }
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return null;
            }
            String name = fileName;
            int dot = fileName.lastIndexOf('.');
            // dot > 0 keeps a name that starts with its only dot, such as .nomedia, whole with no
            // extension.
            String base = dot > 0 ? fileName.substring(0, dot) : fileName;
            String ext = dot > 0 ? fileName.substring(dot) : "";
            File file = new File(dir, name);
            // The loop counts up to a free name: with photo.jpg taken it tries photo (1).jpg, then
            // photo (2).jpg. No file is created here; the caller writes to item.path.
            for (int i = 1; file.exists(); i++) {
                name = base + " (" + i + ")" + ext;
                file = new File(dir, name);
            }
            item.uri = Uri.fromFile(file);
            item.path = file.getPath();
            item.fileName = name;
            return item;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The item of a file already saved at path in the folder dirPath. */
    public static UriItem getUriItem(Context context, String path, String dirPath) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        UriItem item = new UriItem();
        item.uri = isContentUri(path) ? Uri.parse(path) : Uri.fromFile(new File(path));
        item.path = path;
        item.fileName = item.uri.getLastPathSegment();
        item.dirPath = dirPath;
        // A missing file gives 0, and so does a content URI the resolver cannot size.
        item.size = getFileSize(context, path);
        return item;
    }

    public static long getFileSize(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        if (!isContentUri(path)) {
            return new File(path).length();
        }
        try (Cursor cursor = context.getContentResolver().query(Uri.parse(path),
                new String[]{OpenableColumns.SIZE}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /** Moves oldPath to newPath (a file that getUriItem named, or a document). */
    public static boolean renameFile(Context context, String oldPath, String newPath,
                                     boolean replace, boolean delete) {
        if (TextUtils.isEmpty(oldPath) || TextUtils.isEmpty(newPath)) {
            return false;
        }
        if (!isContentUri(oldPath) && !isContentUri(newPath)) {
            File newFile = new File(newPath);
            // The target is removed first, because File.renameTo does not promise to overwrite an
            // existing file.
            if (replace) {
                newFile.delete();
            }
            // This branch runs only when neither end is a content URI. A rename leaves no source
            // behind, so delete has nothing to do here.
            return new File(oldPath).renameTo(newFile);
        }
        return copyFile(context, oldPath, newPath, replace, delete);
    }

    /** Copies src to dst, each a plain path or a content URI; with delete, src is removed. */
    public static boolean copyFile(Context context, String src, String dst, boolean replace,
                                   boolean delete) {
        if (context == null || TextUtils.isEmpty(src) || TextUtils.isEmpty(dst)) {
            return false;
        }
        boolean done = false;
        try (InputStream input = isContentUri(src)
                ? context.getContentResolver().openInputStream(Uri.parse(src))
                : new java.io.FileInputStream(src);
             OutputStream output = MainUtil.getOutputStream(context, dst, false)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            // done is set only after the last write, so an exception while opening or copying
            // leaves it false.
            done = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The source is removed only after a full copy, so a failed copy never loses it. A failed
        // delete is not reported, and the result still gives the copy's outcome.
        if (done && delete) {
            if (isContentUri(src)) {
                try {
                    DocumentsContract.deleteDocument(context.getContentResolver(), Uri.parse(src));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                new File(src).delete();
            }
        }
        return done;
    }
}
