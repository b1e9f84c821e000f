package dl.heart.frames.activity;

import android.content.DialogInterface;

class EditorSourceListener implements DialogInterface.OnClickListener {

    final MainActivity mainActivity;

    EditorSourceListener(MainActivity mainActivity)
    {
        this.mainActivity = mainActivity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // Index 0 calls openGallery. Any other index, including the negative button codes,
        // calls openCamera.
        if(which == 0)
        {
            mainActivity.openGallery();
        } else
        {
            mainActivity.openCamera();
        }
    }
}
