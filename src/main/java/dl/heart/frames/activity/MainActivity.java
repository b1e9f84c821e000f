/*
 * Launcher screen that wires its buttons to listeners, prepares the exit dialog that back shows,
 * and fills the other-apps list when a network is available. For the editor, EditorSourceListener
 * calls openGallery or openCamera; either way the picture ends up in tempPhotoFile, which
 * openCropper hands to the crop screen. After an OK crop the file is decoded into
 * AppConstants.photoBitmap before EditPhotoActivity starts, so that screen finds it there. Any
 * result other than RESULT_OK ends the chain at that step.
 */
package dl.heart.frames.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ListView;

import dl.heart.frames.R;
import dl.heart.frames.adapters.AppAdapter;
import dl.heart.frames.utils.AppConstants;
import dl.heart.frames.utils.BaseActivity;
import dl.heart.frames.utils.InternalStorageContentProvider;
import dl.heart.frames.utils.JsonLoadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Launcher: frame, editor and library buttons, the redirect buttons and the list of other apps.
 * Editor requests: gallery requestCodeFirst and camera requestCodeSecond lead to the cropper
 * (requestCodeCrop), then EditPhotoActivity in editor mode.
 */
public class MainActivity extends BaseActivity {

    /**
     * Must differ from AppConstants.requestCodeFirst and requestCodeSecond, as all three are cases
     * of one switch in onActivityResult.
     */
    static final int requestCodeCrop = 13;

    Dialog exitDialog;
    ListView appListView;
    // The temp photo in internal storage, the file InternalStorageContentProvider serves.
    private File tempPhotoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btnFrame).setOnClickListener(new MainResetClickListener(this));
        findViewById(R.id.btnEditor).setOnClickListener(new EditorClickListener(this));
        findViewById(R.id.btnLibrary).setOnClickListener(new OpenLibraryClickListener(this));
        findViewById(R.id.btnMoreApps).setOnClickListener(new MoreAppsClickListener(this));
        findViewById(R.id.btnRate).setOnClickListener(new RateAppClickListener(this));

        appListView = findViewById(R.id.lstApps);
        appListView.setOnItemClickListener(new AppItemClickListener(this));

        // Built once here and reused by every back press; one listener instance serves all three
        // buttons.
        exitDialog = new Dialog(this);
        exitDialog.setTitle(getString(R.string.dlg_W2E));
        exitDialog.setContentView(R.layout.dialog_exit);
        ExitDialogClickListener exitListener = new ExitDialogClickListener(this);
        exitDialog.findViewById(R.id.cadbtnYes).setOnClickListener(exitListener);
        exitDialog.findViewById(R.id.cadbtnMore).setOnClickListener(exitListener);
        exitDialog.findViewById(R.id.cadbtnNo).setOnClickListener(exitListener);

        // A folder named after the app with a leading dot inside internal files; mkdirs does
        // nothing when it already exists.
        File folder = new File(getFilesDir() + "/." + getString(R.string.app_name));
        folder.mkdirs();
        tempPhotoFile = new File(folder, AppConstants.tempPhotoName);

        if (AppConstants.isNetworkAvailable(this)) {
            new JsonLoadTask(this, 2) {
                @Override
                protected void onDataLoaded(String param) {
                    // appList stays null when the app list could not be loaded.
                    if (AppConstants.appList != null) {
                        appListView.setAdapter(new AppAdapter(MainActivity.this, AppConstants.appList));
                    }
                }
            }.execute();
        }
    }

    /**
     * Yes goes to OpenUrlDialogListener with the url; No goes to DialogCloseListener.
     */
    void showRedirectDialog(String url, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.dlg_Yes), new OpenUrlDialogListener(this, url));
        builder.setNegativeButton(getString(R.string.dlg_No), new DialogCloseListener(this));
        builder.create().show();
    }

    void startNewPhoto() {
        startActivity(new Intent(this, EditFrameActivity.class));
    }

    void showPickerDialog() {
        // Item order matters: EditorSourceListener treats index 0 as gallery and anything else as
        // camera.
        final CharSequence[] items = {getString(R.string.gallery), getString(R.string.camera)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.makeYourSelection));
        builder.setItems(items, new EditorSourceListener(this));
        builder.create().show();
    }

    /**
     * The picked image comes back as a content URI in the result data, and onActivityResult copies
     * it into tempPhotoFile.
     */
    void openGallery() {
        Intent openGalleryIntent = new Intent(Intent.ACTION_PICK);
        openGalleryIntent.setType("image/*");
        startActivityForResult(openGalleryIntent, AppConstants.requestCodeFirst);
    }

    /**
     * The requestCodeSecond branch reads no result data, as the picture is already in the file.
     */
    void openCamera() {
        // The camera writes the full image into the temp file through the provider.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, InternalStorageContentProvider.CONTENT_URI);
        startActivityForResult(intent, AppConstants.requestCodeSecond);
    }

    private void openCropper() {
        startActivityForResult(EditFrameActivity.cropperIntent(this, tempPhotoFile), requestCodeCrop);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case AppConstants.requestCodeFirst:
                // Both streams are closed by try-with-resources on every path. A missing data
                // intent or URI, or a failed copy, is printed, and the cropper is not opened.
                try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
                     FileOutputStream fileOutputStream = new FileOutputStream(tempPhotoFile)) {
                    EditFrameActivity.copyStream(inputStream, fileOutputStream);

                    openCropper();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case AppConstants.requestCodeSecond:
                openCropper();
                break;
            case requestCodeCrop:
                // decodeFile returns null when the file cannot be decoded, and EditPhotoActivity
                // still starts with that null.
                AppConstants.photoBitmap = BitmapFactory.decodeFile(tempPhotoFile.getPath());
                Intent editor = new Intent(this, EditPhotoActivity.class);
                editor.putExtra(AppConstants.editorKey, true);
                startActivity(editor);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes this screen directly; the choice is left to the exit dialog.
        exitDialog.show();
    }
}
