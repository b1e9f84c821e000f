/*
 * Confirm handler for deleting library images. It saves delete_image_alert as true when the
 * checkbox is ticked, then has LibraryActivity delete the selected images and closes the dialog.
 */
package dl.heart.frames.activity;

import android.content.DialogInterface;
import android.widget.CheckBox;

class DeleteImageConfirmListener implements DialogInterface.OnClickListener {

    final LibraryActivity libraryActivity;
    final CheckBox checkBox;

    DeleteImageConfirmListener(LibraryActivity libraryActivity, CheckBox checkBox)
    {
        this.libraryActivity = libraryActivity;
        this.checkBox = checkBox;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        if(checkBox.isChecked())
        {
            LibraryActivity.savePreference(libraryActivity.getApplicationContext(), "delete_image_alert", true);
        }
        // Deletion runs whether or not the box is ticked; the box only decides the stored
        // preference.
        libraryActivity.deleteSelectedImages();
        dialog.dismiss();
    }
}
