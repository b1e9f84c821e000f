package dl.heart.frames.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

/**
 * Stand-in for the system's media provider as a target-23 app meets it on a device: it takes
 * _data rows (Robolectric's own fake refuses them) and scans a file:// camera output. Tests
 * register it under MediaStore.AUTHORITY.
 */
public class SystemMediaProvider extends ContentProvider {
    static ContentValues inserted;

    public boolean onCreate() { return true; }

    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle(); // a scanned file's address, here the file itself
        out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
        return out;
    }

    public Uri insert(Uri u, ContentValues v) { inserted = v; return Uri.withAppendedPath(u, "1"); }
    public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
    public String getType(Uri u) { return null; }
    public int delete(Uri u, String s, String[] a) { return 0; }
    public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
}
