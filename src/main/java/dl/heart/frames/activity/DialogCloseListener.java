/*
 * Dialog button handler for MainActivity dialogs that closes the dialog it belongs to and does
 * nothing else.
 */
package dl.heart.frames.activity;

import android.content.DialogInterface;

class DialogCloseListener implements DialogInterface.OnClickListener {

    final MainActivity mainActivity;

    DialogCloseListener(MainActivity mainActivity)
    {
        this.mainActivity = mainActivity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
