/*
 * Receives the outcome of loading the chosen frame image. On success it stores the bitmap in
 * AppConstants.frameBitmap and leaves the frame screen with RESULT_OK. On failure it shows a
 * message that the network is needed.
 */
package dl.heart.frames.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import dl.heart.frames.R;
import dl.heart.frames.utils.AppConstants;

class SelectedFrameLoadListener extends SimpleImageLoadingListener {
    final FrameActivity activity;

    SelectedFrameLoadListener(FrameActivity frameActivity) {
        activity = frameActivity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        // The bitmap is passed on through the shared static, since the returned intent carries no
        // extras.
        AppConstants.frameBitmap = loadedImage;
        Intent returnIntent = new Intent();
        activity.setResult(Activity.RESULT_OK, returnIntent);
        activity.onBackPressed();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // The activity is not finished on failure, so the frame list stays open.
        super.onLoadingFailed(imageUri, view, failReason);
        Toast.makeText(activity.getBaseContext(), activity.getString(R.string.msg_imgNotFoundNeedNet), Toast.LENGTH_SHORT)
                .show();
    }
}
