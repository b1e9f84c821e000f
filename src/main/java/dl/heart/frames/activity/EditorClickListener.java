/*
 * Click handler that opens MainActivity's picker dialog whenever its view is tapped.
 */
package dl.heart.frames.activity;

import android.view.View;

class EditorClickListener implements android.view.View.OnClickListener {

    final MainActivity mainActivity;

    EditorClickListener(MainActivity mainActivity)
    {
        this.mainActivity = mainActivity;
    }

    public void onClick(View view)
    {
        mainActivity.showPickerDialog();
    }
}
