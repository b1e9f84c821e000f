package dl.heart.frames.activity;

import android.os.AsyncTask;
import android.os.Environment;

import dl.heart.frames.R;

import java.io.File;

/**
 * Lists every entry in the app-named folder that saveBitmap writes to and adds each path to the adapter,
 * without filtering by type.
 */
public class ImageScanTask extends AsyncTask<Void, String, Void>{

    final LibraryActivity libraryActivity;
    File scanDir;
    GalleryAdapter adapter;

    public ImageScanTask(LibraryActivity libraryActivity, GalleryAdapter adapter)
    {
        super();
        this.libraryActivity = libraryActivity;
        this.adapter = adapter;
    }

    @Override
    protected void onPreExecute () {

        // The folder name comes from the app_name string, so changing that string changes which
        // folder is scanned. The root is picked by the same mounted test saveBitmap uses.
        String root = Environment.getExternalStorageState().contains(Environment.MEDIA_MOUNTED)
                ? Environment.getExternalStorageDirectory().getAbsolutePath() : libraryActivity.getFilesDir().getPath();
        String extStore = root + "/" + libraryActivity.getString(R.string.app_name) + "/";
        scanDir = new File(extStore);

        // Clearing before the scan keeps a rescan from adding paths twice; the grid is told at
        // once, so it binds no position past the emptied list.
        adapter.clearPaths();
        adapter.notifyDataSetChanged();
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {

        // listFiles returns null for a missing or unreadable folder, and then nothing is added.
        File[] files = scanDir.listFiles();
        if(files != null) {
            for (File file : files) {
                publishProgress(file.getAbsolutePath());
                if (isCancelled()) return null;
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... path)
    {
        // The path list is changed here on the UI thread, one path per update.
        adapter.addPath(path[0]);
        super.onProgressUpdate(path);
    }

    @Override
    protected void onPostExecute(Void result)
    {
        adapter.notifyDataSetChanged();
        libraryActivity.onImagesLoaded();
        super.onPostExecute(result);
    }


}
