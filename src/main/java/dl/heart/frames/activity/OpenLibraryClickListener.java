/*
 * Click handler that opens LibraryActivity from MainActivity with an explicit intent and no
 * extras. MainActivity is not finished, so it stays underneath.
 */
package dl.heart.frames.activity;

import android.content.Intent;
import android.view.View;

class OpenLibraryClickListener implements android.view.View.OnClickListener {

    final MainActivity mainActivity;

    OpenLibraryClickListener(MainActivity mainActivity)
    {
        this.mainActivity = mainActivity;
    }

    public void onClick(View view)
    {
        Intent in = new Intent(mainActivity, LibraryActivity.class);
        mainActivity.startActivity(in);
    }
}
