/*
 * Runs one numbered filter on the edit screen's base photo off the main thread, then shows the
 * result. onPreExecute shows the activity's progress dialog. doInBackground hands off to
 * applyFilter, which writes activity.resultBitmap. onPostExecute hands off to onFilterApplied,
 * which copies that bitmap into AppConstants.photoBitmap, puts it in the preview and closes the
 * dialog. The task and the activity share baseBitmap, resultBitmap, processor, previewImage and
 * progressDialog, so progressDialog and processor must be set before execute is called.
 */
package dl.heart.frames.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.widget.Toast;

import dl.heart.frames.R;
import dl.heart.frames.utils.AppConstants;

class FilterApplyTask extends AsyncTask<Void, Void, Void> {
    /**
     * Selects the processor call in applyFilter; only the values 1 through 29 are handled.
     */
    int filterType;
    final EditPhotoActivity activity;


    public FilterApplyTask(EditPhotoActivity editPhotoActivity, int filterType) {
        activity = editPhotoActivity;
        this.filterType = filterType;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return applyFilter(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onFilterApplied(aVoid);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shown on the main thread before the background work starts; onFilterApplied dismisses
        // it.
        activity.progressDialog.show();
    }

    /**
     * Runs on the background thread. Every case filters baseBitmap and never the previous
     * resultBitmap, so choosing a second filter replaces the first instead of stacking on it.
     */
    protected Void applyFilter(Void... params) {

        // A filterType outside 1 to 29 matches no case and leaves resultBitmap untouched, and
        // onFilterApplied then shows whatever it already held.
        switch (filterType) {
            case 1:
                activity.resultBitmap = activity.processor.highlight(activity.baseBitmap);
                break;
            case 2:
                // Codes 2, 3 and 4 all call boost and differ only in their arguments: (1, 1f), (2,
                // 1f) and (3, 3f).
                activity.resultBitmap = activity.processor.boost(activity.baseBitmap, 1, 1f);
                break;
            case 3:
                activity.resultBitmap = activity.processor.boost(activity.baseBitmap, 2, 1f);
                break;
            case 4:
                activity.resultBitmap = activity.processor.boost(activity.baseBitmap, 3, 3f);
                break;
            case 5:
                activity.resultBitmap = activity.processor.brightness(activity.baseBitmap, 80);
                break;
            case 6:
                // Codes 6, 7 and 8 pass 255.0 to the first, second and third channel argument of
                // colorFilter in turn, with 0.0 for the other two.
                activity.resultBitmap = activity.processor.colorFilter(activity.baseBitmap, 255.0, 0.0, 0.0);
                break;
            case 7:
                activity.resultBitmap = activity.processor.colorFilter(activity.baseBitmap, 0.0, 255.0, 0.0);
                break;
            case 8:
                activity.resultBitmap = activity.processor.colorFilter(activity.baseBitmap, 0.0, 0.0, 255.0);
                break;
            case 9:
                // Codes 9 and 10 differ only in the value passed to decreaseColorDepth, 64 against
                // 32.
                activity.resultBitmap = activity.processor.decreaseColorDepth(activity.baseBitmap, 64);
                break;
            case 10:
                activity.resultBitmap = activity.processor.decreaseColorDepth(activity.baseBitmap, 32);
                break;
            case 11:
                activity.resultBitmap = activity.processor.contrast(activity.baseBitmap, 70.0);
                break;
            case 12:
                activity.resultBitmap = activity.processor.invert(activity.baseBitmap);
                break;
            case 13:
                activity.resultBitmap = activity.processor.grayscale(activity.baseBitmap);
                break;
            case 14:
                activity.resultBitmap = activity.processor.emboss(activity.baseBitmap);
                break;
            case 15:
                activity.resultBitmap = activity.processor.engrave(activity.baseBitmap);
                break;
            case 16:
                activity.resultBitmap = activity.processor.gamma(activity.baseBitmap, 1.8, 1.8, 1.8);
                break;
            case 17:
                activity.resultBitmap = activity.processor.sharpen(activity.baseBitmap);
                break;
            case 18:
                activity.resultBitmap = activity.processor.smooth(activity.baseBitmap, 2);
                break;
            case 19:
                activity.resultBitmap = activity.processor.blur(activity.baseBitmap);
                break;
            case 20:
                activity.resultBitmap = activity.processor.snow(activity.baseBitmap);
                break;
            case 21:
                activity.resultBitmap = activity.processor.noise(activity.baseBitmap, 1);
                break;
            case 22:
                // Codes 22, 23 and 24 share the first argument 10 and differ only in the three
                // double factors.
                activity.resultBitmap = activity.processor.sepiaToning(activity.baseBitmap, 10, 1.5, .6, .12);
                break;
            case 23:
                activity.resultBitmap = activity.processor.sepiaToning(activity.baseBitmap, 10, .88, 2.45, 1.43);
                break;
            case 24:
                activity.resultBitmap = activity.processor.sepiaToning(activity.baseBitmap, 10, 1.2, 0.87, 2.1);
                break;
            case 25:
                activity.resultBitmap = activity.processor.roundCorners(activity.baseBitmap, 100.0);
                break;
            case 26:
                // Codes 26 to 28 call shading with the framework colour constants CYAN, YELLOW and
                // GREEN.
                activity.resultBitmap = activity.processor.shading(activity.baseBitmap, Color.CYAN);
                break;
            case 27:
                activity.resultBitmap = activity.processor.shading(activity.baseBitmap, Color.YELLOW);
                break;
            case 28:
                activity.resultBitmap = activity.processor.shading(activity.baseBitmap, Color.GREEN);
                break;
            case 29:
                activity.resultBitmap = activity.processor.saturation(activity.baseBitmap, 100);
                break;
        }

        // The Void result type still needs a return value; the real output is left in
        // activity.resultBitmap.
        return null;
    }

    /**
     * Runs on the main thread after applyFilter returns, so the bitmap written in the background
     * is read here.
     */
    protected void onFilterApplied(Void aVoid) {
        super.onPostExecute(aVoid);
        try {
            // The shared static is set first and the preview is then given that same bitmap, so
            // both hold one object.
            AppConstants.photoBitmap = activity.resultBitmap;
            activity.previewImage.setImageBitmap(AppConstants.photoBitmap);
        } catch (NullPointerException e1) {
            Toast.makeText(activity, activity.getString(R.string.msg_wentWrong), Toast.LENGTH_SHORT)
                    .show();
            activity.finish();
        } catch (OutOfMemoryError e2) {
            Toast.makeText(activity, activity.getString(R.string.msg_wentWrong), Toast.LENGTH_SHORT)
                    .show();
            activity.finish();
        }

        // Reached on the normal path and after either caught error, so the dialog opened in
        // onPreExecute is closed even when the screen is finishing.
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
