package dl.heart.frames.activity;

import android.view.View;

class MainClickListener implements android.view.View.OnClickListener {

    final MainActivity mainActivity;

    MainClickListener(MainActivity mainActivity)
    {
        this.mainActivity = mainActivity;
    }

    public void onClick(View view)
    {
        // Every click is forwarded here, whichever view was clicked.
        mainActivity.handleMainClick();
    }
}
