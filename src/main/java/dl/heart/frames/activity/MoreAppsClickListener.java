/*
 * Click handler that asks MainActivity to confirm before going to AppConstants.developerUrl. It
 * uses the same title and message as the exit dialog's more button.
 */
package dl.heart.frames.activity;

import android.view.View;

import dl.heart.frames.utils.AppConstants;

class MoreAppsClickListener
    implements android.view.View.OnClickListener {

    final MainActivity mainActivity;

    MoreAppsClickListener(MainActivity mainActivity)
    {
        this.mainActivity = mainActivity;
    }

    public void onClick(View view)
    {
        mainActivity.showRedirectDialog(AppConstants.developerUrl, "More Apps", "Do you want to redirect to our other apps?");
    }
}
