package dl.heart.frames.activity;

import android.content.DialogInterface;

class EditorSourceListener implements DialogInterface.OnClickListener {

    final MainActivity mainActivity;

    EditorSourceListener(MainActivity mainActivity)
    {
        this.mainActivity = mainActivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Index 0 calls openGallery. Any other index, including the negative button codes,
        // calls openCamera.
        if(i == 0)
        {
            mainActivity.openGallery();
        } else
        {
            mainActivity.openCamera();
        }
    }
}
