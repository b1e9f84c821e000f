/*
 * Lists the pictures saved in the app's folder in a three-column grid and deletes the ones
 * selected. Each onResume starts ImageScanTask on the adapter, and onImagesLoaded then copies the
 * adapter's paths into imagePaths and shows either the empty text or the help dialog. Deletion
 * reads the adapter's selected positions, uses them as indexes into imagePaths, removes each file
 * and row, rebuilds imagePaths and ends select mode. The booleans "delete_image_help" and
 * "delete_image_alert", read from the default preferences with false as default, skip the help
 * dialog and the delete confirmation once true.
 */
package dl.heart.frames.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import dl.heart.frames.R;

import java.io.File;
import java.util.List;

/**
 * Grid of the pictures saved in the app's folder. A long press starts select mode, in which the
 * selected pictures can be deleted.
 */
public class LibraryActivity extends Activity implements View.OnClickListener {

    /**
     * Checked by onBackPressed: while true, back ends select mode instead of closing the screen.
     */
    boolean selectMode = false;
    /**
     * The two toolbars; leaveSelectMode hides selectBar and shows normalBar.
     */
    View normalBar;
    View selectBar;
    RecyclerView recyclerView;
    TextView emptyText;
    GalleryAdapter adapter;
    // The scanned paths, in the adapter's order.
    String[] imagePaths = new String[0];
    /**
     * Created only when the isAdVisible resource is true, so each use checks that flag first.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);

        // Any exception while building the ad is printed and swallowed, and the screen opens
        // without it.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));
                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new LibraryAdListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        normalBar = findViewById(R.id.normalBar);
        selectBar = findViewById(R.id.selectBar);
        emptyText = findViewById(R.id.txtEmpty);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new GalleryAdapter(this);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.btnDelete).setOnClickListener(this);
        findViewById(R.id.btnCancelSelect).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scans again on every return, so the grid shows what is in the folder now.
        new ImageScanTask(this, adapter).execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.btnDelete:
                // While this preference is at its default false the confirmation dialog is shown;
                // once true, the selection is deleted at once.
                if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("delete_image_alert", false)) {
                    deleteSelectedImages();
                } else {
                    showDeleteDialog();
                }
                break;
            case R.id.btnCancelSelect:
                leaveSelectMode();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (selectMode) {
            leaveSelectMode();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Called when a scan finishes. The help dialog appears only when at least one picture exists
     * and "delete_image_help" is not yet true.
     */
    void onImagesLoaded() {
        imagePaths = adapter.imagePaths.toArray(new String[0]);
        if (imagePaths.length == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
            if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("delete_image_help", false)) {
                showHelpDialog();
            }
        }
    }

    void onShareOpened() {
        if (getResources().getBoolean(R.bool.isAdVisible))
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
    }

    void toggleSelection(int position) {
        adapter.toggleSelection(position);
    }

    /**
     * Writes one boolean to the default preferences; apply updates memory at once and writes to
     * disk in the background.
     */
    public static void savePreference(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    void deleteSelectedImages() {
        // The reverse loop needs these positions in ascending order. Example: with {1, 4}
        // selected, removing 4 first leaves 1 on the same picture, whereas removing 1 first would
        // shift the old 4 to 3.
        List<Integer> positions = adapter.getSelectedPositions();
        // From the last position down, so the positions still to come stay valid.
        for (int i = positions.size() - 1; i >= 0; i--) {
            int position = positions.get(i);
            // imagePaths must match the adapter's order, which holds because it is copied from the
            // adapter after each scan and each deletion.
            new File(imagePaths[position]).delete();
            adapter.removeAt(position);
        }
        imagePaths = adapter.imagePaths.toArray(new String[0]);
        Toast.makeText(this, getString(R.string.msgDaletePhotoSucessfully), Toast.LENGTH_SHORT).show();
        leaveSelectMode();
    }

    private void leaveSelectMode() {
        selectMode = false;
        // Selection keys are positions, so they are cleared whenever select mode ends.
        adapter.clearSelection();
        selectBar.setVisibility(View.GONE);
        normalBar.setVisibility(View.VISIBLE);
    }

    /**
     * Shown after each scan that finds pictures until the preference is set; the check box goes to
     * the OK button's listener.
     */
    private void showHelpDialog() {
        CheckBox checkBox = new CheckBox(this);
        checkBox.setText(getString(R.string.msg_rememberme));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.longpresstodelete));
        builder.setView(checkBox);
        builder.setPositiveButton(android.R.string.ok, new DeleteHelpConfirmListener(this, checkBox));
        builder.create().show();
    }

    /**
     * Yes hands the check box to DeleteImageConfirmListener; No goes only to
     * DialogDismissListener.
     */
    private void showDeleteDialog() {
        CheckBox checkBox = new CheckBox(this);
        checkBox.setText(getString(R.string.msg_rememberme));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.delete));
        builder.setView(checkBox);
        builder.setPositiveButton(getString(R.string.dlg_Yes), new DeleteImageConfirmListener(this, checkBox));
        builder.setNegativeButton(getString(R.string.dlg_No), new DialogDismissListener(this));
        builder.create().show();
    }
}
