package dl.heart.frames.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import dl.heart.frames.R;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Lets the camera write, and the app read, the temp photo file in internal storage when external
 * storage isn't mounted. Every URI of this authority opens that one file.
 */
public class InternalStorageContentProvider extends ContentProvider {

    public static final Uri CONTENT_URI = Uri.parse("content://dl.heart.frames.utils.internal_storage/");

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * The same file as EditFrameActivity's tempPhotoFile when external storage isn't mounted.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(getContext().getFilesDir() + "/." + getContext().getString(R.string.app_name)
                + File.separator + AppConstants.tempPhotoName);
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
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
