/*
 * Shares an image path through the share activity on a background thread while a non-cancelable
 * progress dialog is shown. shareImage passes the first parameter to activity.shareToPackage and
 * turns any exception into the string "false". showShareResult maps that string to a toast and
 * closes the dialog.
 */
package dl.heart.frames.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import dl.heart.frames.R;

class ShareToPackageTask extends AsyncTask<String, Integer, String> {
    final ShareActivity activity;

    ShareToPackageTask(ShareActivity shareActivity) {
        activity = shareActivity;
    }

    @Override
    protected String doInBackground(String... params) {
        return shareImage(params);
    }

    @Override
    protected void onPostExecute(String result) {
        showShareResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // A new dialog is created on each run and stored on the activity, so showShareResult
        // dismisses that same instance. setCancelable(false) keeps the user from closing it by
        // hand.
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Please wait...");
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }

    protected String shareImage(String... params) {
        String result;
        try {
            // If no parameter is given, params[0] throws, and the catch below turns that into
            // "false".
            String imgPath = params[0];
            result = activity.shareToPackage(imgPath);
        } catch (Exception e) {
            Log.d("ShareToPackageTask", "" + e);
            result = "false";
        }
        return result;
    }

    protected void showShareResult(String result) {
        try {
            // Only "image_null", "not_installed" and "false" produce a message; any other string
            // ends silently. A null result makes the switch throw NullPointerException, which the
            // catch reports as a failure.
            switch (result) {
                case "image_null":
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.msg_imgNotFound), Toast.LENGTH_SHORT)
                            .show();
                    break;
                case "not_installed":
                    // The not-installed message is prefixed with activity.shareTarget.
                    Toast.makeText(activity.getApplicationContext(), activity.shareTarget + " " + activity.getString(R.string.msg_notInstalled), Toast.LENGTH_SHORT)
                            .show();
                    break;
                case "false":
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.msg_wentWrong), Toast.LENGTH_SHORT)
                            .show();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.msg_wentWrong), Toast.LENGTH_SHORT)
                    .show();
        }

        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
