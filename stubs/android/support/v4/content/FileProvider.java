package android.support.v4.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Stand-in for android.support.v4.content.FileProvider (not in support-v4 r7). Small version:
 * instead of reading the FILE_PROVIDER_PATHS xml it maps a file under one of a few fixed roots
 * (files, cache, external_files, external_cache, external) to content://authority/root-name/relative-path
 * and back; the provider side serves openFile, query (name, size) and getType.
 */
public class FileProvider extends ContentProvider {

    private static final String[] COLUMNS = {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};

    public static Uri getUriForFile(Context context, String authority, File file) {
        String path;
        try {
            path = file.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
        String[][] roots = roots(context);
        String bestName = null;
        String bestRoot = null;
        for (String[] root : roots) {
            String rootPath = root[1];
            if (rootPath == null) {
                continue;
            }
            boolean under = path.equals(rootPath) || path.startsWith(rootPath + "/");
            if (under && (bestRoot == null || rootPath.length() > bestRoot.length())) {
                bestName = root[0];
                bestRoot = rootPath;
            }
        }
        if (bestName == null) {
            throw new IllegalArgumentException("Failed to find configured root that contains " + path);
        }
        String relative = path.substring(bestRoot.length());
        if (relative.startsWith("/")) {
            relative = relative.substring(1);
        }
        return new Uri.Builder().scheme("content").authority(authority)
                .encodedPath(Uri.encode(bestName) + "/" + Uri.encode(relative, "/")).build();
    }

    private static String[][] roots(Context context) {
        return new String[][]{
                {"files", canonical(context.getFilesDir())},
                {"cache", canonical(context.getCacheDir())},
                {"external_files", canonical(context.getExternalFilesDir(null))},
                {"external_cache", canonical(context.getExternalCacheDir())},
                {"external", canonical(Environment.getExternalStorageDirectory())},
        };
    }

    private static String canonical(File dir) {
        if (dir == null) {
            return null;
        }
        try {
            return dir.getCanonicalPath();
        } catch (IOException e) {
            return dir.getAbsolutePath();
        }
    }

    private File getFileForUri(Uri uri) throws FileNotFoundException {
        String path = uri.getEncodedPath();
        if (path == null) {
            throw new FileNotFoundException("No path in " + uri);
        }
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        int slash = path.indexOf('/');
        String name = Uri.decode(slash < 0 ? path : path.substring(0, slash));
        String relative = slash < 0 ? "" : Uri.decode(path.substring(slash + 1));
        for (String[] root : roots(getContext())) {
            if (root[0].equals(name) && root[1] != null) {
                File file = new File(root[1], relative);
                try {
                    file = file.getCanonicalFile();
                } catch (IOException e) {
                    throw new FileNotFoundException("Failed to resolve " + file);
                }
                if (!file.getPath().equals(root[1]) && !file.getPath().startsWith(root[1] + "/")) {
                    throw new SecurityException("Resolved path jumped beyond configured root");
                }
                return file;
            }
        }
        throw new FileNotFoundException("Unable to find configured root for " + uri);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(getFileForUri(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file;
        try {
            file = getFileForUri(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(COLUMNS, 1);
        cursor.addRow(new Object[]{file.getName(), file.length()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        int dot = name == null ? -1 : name.lastIndexOf('.');
        if (dot >= 0) {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
            if (mime != null) {
                return mime;
            }
        }
        return "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // An unknown root gives 0 here, where the support library throws IllegalArgumentException.
        try {
            return getFileForUri(uri).delete() ? 1 : 0;
        } catch (FileNotFoundException e) {
            return 0;
        }
    }
}
