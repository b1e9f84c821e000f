/*
 * Button handler for the library's delete help dialog. When its checkbox is ticked, it stores
 * delete_image_help as true before closing. Otherwise it only closes the dialog.
 */
package dl.heart.frames.activity;

import android.content.DialogInterface;
import android.widget.CheckBox;

class DeleteHelpConfirmListener implements DialogInterface.OnClickListener {
    final LibraryActivity libraryActivity;
    final CheckBox checkBox;

    DeleteHelpConfirmListener(LibraryActivity libraryActivity, CheckBox checkBox)
    {
        this.libraryActivity = libraryActivity;
        this.checkBox = checkBox;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // The preference is written only for a ticked box; an unticked box leaves any stored value
        // as it was.
        if(checkBox.isChecked())
        {
            LibraryActivity.savePreference(libraryActivity.getApplicationContext(), "delete_image_help", true);
        }
        dialog.dismiss();
    }
}
