/*
 * Resets the shared photo state by dropping the stored photo bitmap and setting the mode to off.
 * It then asks MainActivity to start a new photo.
 */
package dl.heart.frames.activity;

import android.view.View;

import dl.heart.frames.utils.AppConstants;

class MainResetClickListener implements View.OnClickListener {

    final MainActivity mainActivity;

    MainResetClickListener(MainActivity mainActivity)
    {
        super();
        this.mainActivity = mainActivity;
    }

    public void onClick(View v)
    {
        AppConstants.photoBitmap = null;
        AppConstants.currentMode = AppConstants.modeOff;
        mainActivity.startNewPhoto();
    }
}
