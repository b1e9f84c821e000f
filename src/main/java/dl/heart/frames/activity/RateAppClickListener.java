/*
 * Builds the Play Store details address from this app's own package name. It then asks
 * MainActivity to confirm the redirect, with a rating request as the message.
 */
package dl.heart.frames.activity;

import android.view.View;

class RateAppClickListener implements android.view.View.OnClickListener {

    final MainActivity mainActivity;

    RateAppClickListener(MainActivity mainActivity)
    {
        this.mainActivity = mainActivity;
    }

    public void onClick(View view)
    {
        String currentUrl = "https://play.google.com/store/apps/details?id=" + mainActivity.getPackageName();
        mainActivity.showRedirectDialog(currentUrl, "Rate this app", "If you enjoy using this app. would you like to taking a moment to rate it? It won't take more then a minute. Thank you for your support!");
    }
}
