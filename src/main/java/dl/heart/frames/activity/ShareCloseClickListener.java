/*
 * Back button handler that finishes ShareActivity, returning to the screen beneath it.
 */
package dl.heart.frames.activity;

import android.view.View;

class ShareCloseClickListener implements android.view.View.OnClickListener {

    final ShareActivity shareActivity;

    ShareCloseClickListener(ShareActivity shareActivity)
    {
        this.shareActivity = shareActivity;
    }

    public void onClick(View v)
    {
        shareActivity.finish();
    }
}
