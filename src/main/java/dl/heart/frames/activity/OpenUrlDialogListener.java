/*
 * Confirm handler for MainActivity's redirect dialog. It opens the given url with a view intent,
 * so the system chooses which app shows it, and then dismisses the dialog.
 */
package dl.heart.frames.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenUrlDialogListener implements DialogInterface.OnClickListener {

    final MainActivity mainActivity;
    final String url;

    OpenUrlDialogListener(MainActivity mainActivity, String url)
    {
        this.mainActivity = mainActivity;
        this.url = url;
    }

    /**
     * The url is fixed when the listener is built, one listener per dialog.
     */
    public void onClick(DialogInterface dialog, int which)
    {
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        mainActivity.startActivity(intent);
        dialog.dismiss();
    }
}
