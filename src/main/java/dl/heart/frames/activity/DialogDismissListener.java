/*
 * Dialog button handler for LibraryActivity dialogs that closes the dialog it belongs to and takes
 * no other action.
 */
package dl.heart.frames.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final LibraryActivity libraryActivity;

    DialogDismissListener(LibraryActivity libraryActivity)
    {
        this.libraryActivity = libraryActivity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
