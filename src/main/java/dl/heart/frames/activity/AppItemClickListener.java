/*
 * Handles a tap on a list row by reading the package name and title from that row's own text
 * views. It builds a Play Store details address from the package and asks MainActivity to confirm
 * the redirect, using the row's title.
 */
package dl.heart.frames.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import dl.heart.frames.R;

class AppItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final MainActivity mainActivity;

    AppItemClickListener(MainActivity mainActivity)
    {
        this.mainActivity = mainActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Both ids are looked up inside the tapped row view, so the row layout must contain them.
        TextView txtAdAppPackage = view.findViewById(R.id.txtAdAppPackage);
        TextView txtAdAppTitle = view.findViewById(R.id.txtAdAppTitle);
        String storeUrl = "https://play.google.com/store/apps/details?id=" + txtAdAppPackage.getText().toString();
        String title = txtAdAppTitle.getText().toString();
        mainActivity.showRedirectDialog(storeUrl, title, "Do you want to redirect to this app?");
    }
}
