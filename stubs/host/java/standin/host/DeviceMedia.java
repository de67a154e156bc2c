package standin.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Host code, not part of the app: the device's media store (the provider behind MediaStore, authority "media") as a
 * stand-in. It holds the pictures handed to it, as a phone's gallery holds the photos taken with its camera: the start
 * command's {@code -Dstandin.pictures=/path/a.png,/path/b.jpg}, or {@link #add} in a test. A gallery's query gets one
 * row per picture (newest first; the columns it names, "X AS y" by its alias y; offset and limit of a paged query), and
 * content://media/external/.../ID opens the picture's file for reading. Nothing can be written to it.
 */
public class DeviceMedia extends ContentProvider {
    private static final List<File> pictures = new ArrayList<>();

    /** The pictures of -Dstandin.pictures, as the device starts. */
    static void reset() {
        synchronized (pictures) {
            pictures.clear();
            for (String p : System.getProperty("standin.pictures", "").split(",")) if (!p.isBlank()) pictures.add(new File(p.trim()));
        }
    }

    /** A picture now in the device's gallery (as if the camera had just taken it); answers its id. */
    public static long add(File picture) {
        synchronized (pictures) {
            pictures.add(picture);
            return pictures.size();
        }
    }

    /** A photo of something of one colour (RRGGBB), 400 x 400, as the camera saves it to the gallery; answers its id. */
    public static long photoOf(int rgb) throws java.io.IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(400, 400, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 400; y++) for (int x = 0; x < 400; x++) img.setRGB(x, y, rgb);
        File f = File.createTempFile("IMG_", ".png");
        f.deleteOnExit();
        javax.imageio.ImageIO.write(img, "png", f);
        return add(f);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return query(uri, projection, null, null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal cancel) {
        List<File> all;
        synchronized (pictures) {
            all = new ArrayList<>(pictures);
        }
        String[] names = new String[projection.length];
        for (int i = 0; i < projection.length; i++) {
            String[] as = projection[i].split("(?i) AS ");
            names[i] = as[as.length - 1].trim();
        }
        MatrixCursor c = new MatrixCursor(names);
        int offset = args == null ? 0 : args.getInt("android:query-arg-offset", 0);
        int limit = args == null ? Integer.MAX_VALUE : args.getInt("android:query-arg-limit", Integer.MAX_VALUE);
        String sqlLimit = args == null ? null : args.getString("android:query-arg-sql-limit"); // "60 offset 120"
        if (sqlLimit != null) {
            String[] p = sqlLimit.trim().toLowerCase(Locale.ROOT).split("\\s*offset\\s*");
            limit = Integer.parseInt(p[0].trim());
            if (p.length > 1) offset = Integer.parseInt(p[1].trim());
        }
        long asked = parseId(uri);
        for (int id = all.size(), n = 0; id >= 1; id--) {
            if (asked > 0 && id != asked) continue;
            if (n++ < offset) continue;
            if (c.getCount() >= limit) break;
            File f = all.get(id - 1);
            Object[] row = new Object[names.length];
            for (int i = 0; i < names.length; i++) row[i] = column(names[i], id, f, all.size());
            c.addRow(row);
        }
        return c;
    }

    private static Object column(String name, long id, File f, int count) {
        switch (name.toLowerCase(Locale.ROOT)) {
            case "_id": return id;
            case "_data": return f.getAbsolutePath();
            case "mime_type": return mimeType(f);
            case "width": case "height": return size(f, name.equals("width"));
            case "_size": return f.length();
            case "bucket_id": return 1L;
            case "bucket_display_name": return "Camera";
            case "_display_name": return f.getName();
            case "date_added": case "date_modified": case "datetaken": return f.lastModified() / 1000;
            case "count": return count;
            case "duration": case "orientation": return 0;
            default: return null;
        }
    }

    private static int size(File f, boolean width) {
        android.graphics.BitmapFactory.Options o = new android.graphics.BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(f.getAbsolutePath(), o);
        return width ? o.outWidth : o.outHeight;
    }

    private static String mimeType(File f) {
        String n = f.getName().toLowerCase(Locale.ROOT);
        return n.endsWith(".png") ? "image/png" : n.endsWith(".webp") ? "image/webp" : "image/jpeg";
    }

    private static long parseId(Uri uri) {
        try {
            return Long.parseLong(uri.getLastPathSegment());
        } catch (NumberFormatException notAnItem) {
            return -1;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        long id = parseId(uri);
        synchronized (pictures) {
            if (id < 1 || id > pictures.size()) throw new FileNotFoundException("no picture " + uri);
            return ParcelFileDescriptor.open(pictures.get((int) id - 1), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Override
    public String getType(Uri uri) {
        long id = parseId(uri);
        synchronized (pictures) {
            return id < 1 || id > pictures.size() ? null : mimeType(pictures.get((int) id - 1));
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
