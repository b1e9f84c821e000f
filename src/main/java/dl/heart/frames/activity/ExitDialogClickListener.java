/*
 * Routes clicks from the three buttons of MainActivity's exit dialog by view id. Yes closes the
 * dialog and finishes the activity, more offers the developer page, and no only closes the dialog.
 */
package dl.heart.frames.activity;

import android.view.View;

import dl.heart.frames.R;
import dl.heart.frames.utils.AppConstants;

class ExitDialogClickListener implements android.view.View.OnClickListener {

    final MainActivity mainActivity;

    ExitDialogClickListener(MainActivity mainActivity)
    {
        this.mainActivity = mainActivity;
    }

    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.cadbtnYes:
                mainActivity.exitDialog.dismiss();
                mainActivity.finish();
                break;

            // The exit dialog is not dismissed on this path.
            case R.id.cadbtnMore:
                mainActivity.showRedirectDialog(AppConstants.developerUrl, "More Apps", "Do you want to redirect to our other apps?");
                break;

            case R.id.cadbtnNo:
                mainActivity.exitDialog.dismiss();
                break;
        }
    }
}
