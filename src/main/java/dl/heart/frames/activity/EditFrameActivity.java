/*
 * Lets the user place an edited photo behind a chosen frame and save the framed view as a gallery
 * image. The photo path runs picker dialog → gallery copy or camera capture into tempPhotoFile →
 * cropper → decode into the shared AppConstants.photoBitmap → EditPhotoActivity → a SandboxView
 * added to photoContainer. The frame path loads the frame list from preferences or a network task,
 * opens FrameActivity, then reads AppConstants.frameBitmap to resize saveLayout. Saving renders
 * saveLayout into a bitmap, writes it as JPEG, registers it with MediaStore and hands its path to
 * ShareActivity through AppConstants.sharePath.
 */
package dl.heart.frames.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import dl.heart.frames.R;
import dl.heart.frames.math.SandboxView;
import dl.heart.frames.utils.AppConstants;
import dl.heart.frames.utils.InternalStorageContentProvider;
import dl.heart.frames.utils.JsonLoadTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

import org.json.JSONArray;

/**
 * Screen where the user puts a photo behind a frame and saves the composed layout as a JPEG.
 * Request codes: gallery 0 and camera 1 lead to the cropper (3), then EditPhotoActivity
 * (requestCodeFirst). Frame choice is requestCodeSecond. Bitmaps and paths pass between screens
 * through static AppConstants fields, not intent extras.
 */
public class EditFrameActivity extends Activity {

    /**
     * saveLayout is the view that gets rendered on save and resized to the frame's proportions;
     * photoContainer holds only the draggable photo view and is emptied before a new one is added.
     */
    RelativeLayout saveLayout, photoContainer;
    /**
     * Filled from the default display's metrics in onCreate; screenHeight later becomes
     * saveLayout's width when the frame is square.
     */
    int screenHeight;
    int screenWidth;
    ImageView frameImage;
    SharedPreferences preferences;
    /**
     * Shared by every photo source: the camera writes into it, a gallery pick is copied into it,
     * the cropper is given its path, and the cropped result is decoded from it.
     */
    private File tempPhotoFile;
    public static final String TAG = "Tag";

    /**
     * Base width for the frame's aspect ratio: layout height = frameHeight * frame height / frame
     * width, so 600 with a 1200x800 frame gives 600 * 800 / 1200 = 400.
     */
    int frameHeight;
    /**
     * Static, so a loaded list outlives this activity instance; it is only replaced when the
     * preference holds a string that parses.
     */
    public static JSONArray savedFrames = null;
    private InterstitialAd interstitialAd;


    /**
     * An unmeasured view is measured and laid out at the origin before drawing; a laid-out view is
     * drawn at its current width and height. The ARGB_8888 bitmap keeps transparency, which is why
     * the save button sets a white background first: JPEG has no alpha channel.
     */
    public static Bitmap captureView(View v) {
          Bitmap bitmap;
          if (v.getMeasuredHeight() <= 0) {
              v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
              bitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(),
                      Bitmap.Config.ARGB_8888);
              Canvas c = new Canvas(bitmap);
              v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
              v.draw(c);
          } else {
              bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
              Canvas c = new Canvas(bitmap);
              v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
              v.draw(c);
          }
          return bitmap;
    }

    /**
     * Copies in 1 KB chunks until read returns -1; neither stream is closed here, so
     * onActivityResult's try-with-resources owns both.
     */
    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {

        byte[] buffer = new byte[1024]; // Adjust if you want
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_frame);

        // Ads are built only when the isAdVisible resource is true; any failure is printed and the
        // screen goes on without an interstitial.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd = new InterstitialAd(EditFrameActivity.this);
                interstitialAd.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));

                interstitialAd.loadAd(adRequest);

                interstitialAd.setAdListener(new EditFrameAdListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        //set layout
        photoContainer = findViewById(R.id.relSetPhoto);
        frameImage = findViewById(R.id.imgSetFrameImage);
        saveLayout = findViewById(R.id.relForSaveLast);

        ViewTreeObserver viewTreeObserver = saveLayout.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new LayoutSizeListener(this));

        File mediaStorageDir;

        // The temp folder name starts with a dot, "/.<app name>", unlike the save folder in
        // saveBitmap, so the working photo and the saved images live in different folders.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mediaStorageDir = new File(Environment.getExternalStorageDirectory()
                    + "/." + getString(R.string.app_name));

        } else {
            mediaStorageDir = new File(this.getFilesDir()
                    + "/." + getString(R.string.app_name));
        }

        // Stays true when the folder already exists; only a failed mkdirs makes it false.
        boolean success = true;

        if (!mediaStorageDir.exists()) {
            success = mediaStorageDir.mkdirs();

        }
        // If the folder cannot be created, tempPhotoFile stays null, and no photo can be picked.
        if (success) {

            // The file name is fixed, so each new pick overwrites the previous source photo.
            tempPhotoFile = new File(mediaStorageDir.getAbsolutePath() + File.separator + AppConstants.tempPhotoName);

            try {
                // createNewFile returns false for an existing file, which is then reused as is; a
                // thrown IOException is only printed.
                tempPhotoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public void showPickerDialog() {
        // Item order fixes the index the dialog passes to its listener: 0 is gallery, 1 is camera.
        final CharSequence[] items = {getString(R.string.gallery), getString(R.string.camera)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.makeYourSelection));
        builder.setItems(items, new ConfirmDialogListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void setCmd(View view) {
        switch (view.getId()) {
            case R.id.imgPhotoStick:
                // Without the temp file there is nowhere to put the picked photo.
                if (tempPhotoFile == null) {
                    Toast.makeText(this, getString(R.string.msg_wentWrong), Toast.LENGTH_SHORT).show();
                } else {
                    showPickerDialog();
                }
                break;
            case R.id.imgSave:
                if (AppConstants.photoBitmap != null) {
                    // The white background is needed so transparent areas don't go black in the
                    // JPEG; onResume puts the transparent drawable back after ShareActivity
                    // returns.
                    saveLayout.setBackgroundColor(Color.WHITE);
                    // A failed save has already said so.
                    if (saveBitmap(captureView(saveLayout))) {
                        Toast.makeText(EditFrameActivity.this, getString(R.string.msg_saveToSD), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(EditFrameActivity.this, getString(R.string.msg_setPhotoBeforeSave), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgBackgound:
                // A cached frame list in "Q_ARRAY_SET" is re-parsed on each tap; a parse failure
                // leaves any earlier savedFrames in place.
                if (preferences.getString("Q_ARRAY_SET", null) != null) {
                    try {
                        savedFrames = new JSONArray(preferences.getString("Q_ARRAY_SET", "[]"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // FrameActivity opens only once a list exists; otherwise JsonLoadTask is started
                // with 1 when a network is available, else the user is told there is no
                // connection.
                if (savedFrames != null) {
                    Intent showFrames = new Intent(EditFrameActivity.this, FrameActivity.class);
                    startActivityForResult(showFrames, AppConstants.requestCodeSecond);
                } else {
                    if (AppConstants.isNetworkAvailable(this)) {
                        new JsonLoadTask(this, 1).execute();
                    } else {
                        Toast.makeText(this, getString(R.string.msg_noInternet), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

    }

    @Override
    protected void onResume() {
        // Undoes the white background set for capture, so the frame shows over transparency again
        // while editing.
        saveLayout.setBackgroundResource(R.drawable.trans);
        super.onResume();
    }

    /**
     * Writes into the visible app-named folder as "Image_<millis>.jpg". Two saves in the same
     * millisecond get the same name. Returns whether the file was written; a failure is told here.
     */
    private boolean saveBitmap(Bitmap bm) {

        if (bm != null) {
            try {

                File mediaStorageDir;

                String status = Environment.getExternalStorageState();
                // This folder has no leading dot, unlike the temp folder made in onCreate.
                if (status.contains(Environment.MEDIA_MOUNTED)) {
                    mediaStorageDir = new File(Environment.getExternalStorageDirectory()
                            + "/" + getString(R.string.app_name));

                } else {
                    mediaStorageDir = new File(this.getFilesDir()
                            + "/" + getString(R.string.app_name));
                }

                boolean success = true;

                if (!mediaStorageDir.exists()) {
                    success = mediaStorageDir.mkdirs();
                }

                if (success) {
                    Calendar cal = Calendar.getInstance();
                    long timeStamp = cal.getTimeInMillis();

                    File mediaFile = new File(mediaStorageDir.getAbsolutePath() + File.separator + "Image_" + timeStamp + ".jpg");
                    // The empty file made here is then overwritten in full by the stream below.
                    mediaFile.createNewFile();

                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // The whole JPEG at quality 100 is built in memory before writing; an
                    // OutOfMemoryError here is caught below and reported.
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    byte[] bitmapData = bos.toByteArray();

                    try (FileOutputStream fos = new FileOutputStream(mediaFile)) {
                        fos.write(bitmapData);
                    }

                    // The MediaStore row points its DATA column at the written file, so gallery
                    // apps can list it.
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    values.put(MediaStore.MediaColumns.DATA, mediaFile.getAbsolutePath());
                    getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                    // A failure starting ShareActivity or showing the ad is only printed; the file
                    // is already written, so the result is still true.
                    try {
                        AppConstants.sharePath = mediaFile.getAbsolutePath();
                        startActivity(new Intent(this, ShareActivity.class));
                        showAd();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.msg_wentWrong), Toast.LENGTH_SHORT).show();
                }

            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), getString(R.string.msg_wentWrong), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), getString(R.string.msg_wentWrong), Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }

    final void openCamera() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        try {
            Uri captureUri = null;
            String state = Environment.getExternalStorageState();


            // With storage mounted the camera writes straight into tempPhotoFile; otherwise it
            // gets InternalStorageContentProvider.CONTENT_URI. Result 1 ignores the returned data
            // and goes to the cropper.
            if (Environment.MEDIA_MOUNTED.equals(state)) {

                captureUri = Uri.fromFile(tempPhotoFile);
            } else {
                captureUri = InternalStorageContentProvider.CONTENT_URI;
            }

            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    captureUri);
            intent.putExtra("return-data", true);


            // With no camera app, ActivityNotFoundException is only logged and the user sees
            // nothing.
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {

            Log.d(TAG, "cannot take picture", e);
        }
    }

    final void openGallery() {
        Intent openGalleryIntent = new Intent(Intent.ACTION_PICK);
        openGalleryIntent.setType("image/*");
        // Result 0 copies the picked URI's bytes into tempPhotoFile before cropping.
        startActivityForResult(openGalleryIntent, 0);
    }

    private void openCropper() {
        // The cropper always gets tempPhotoFile's path, whatever the source was.
        startActivityForResult(cropperIntent(this, tempPhotoFile), 3);
    }

    // MainActivity's editor path opens the cropper with the same extras.
    static Intent cropperIntent(Context context, File photo) {
        Intent intent = new Intent(context, CropPhotoActivity.class);
        intent.putExtra("image-path", photo.getPath());
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 0);
        intent.putExtra("aspectY", 0);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is dropped entirely, including the super call at the
        // end.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 0:

                    // Both streams close on exit from the block; if the copy fails the error is
                    // logged and the cropper does not open.
                    try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
                         FileOutputStream fileOutputStream = new FileOutputStream(tempPhotoFile)) {
                        copyStream(inputStream, fileOutputStream);

                        openCropper();
                    } catch (Exception e) {
                        Log.e(TAG, "Error while creating temp file", e);
                    }
                    break;

                case 1:
                    openCropper();
                    break;
                case 3:
                    // Without a path extra the result is ignored and the current photo view stays.
                    String path = data.getStringExtra("image-path");
                    if (path == null) {

                        return;
                    }

                    Bitmap photo = null;
                    try {
                        // The container is cleared here, and result requestCodeFirst then adds the
                        // edited photo to an empty container.
                        photoContainer.removeAllViews();
                        // The image is decoded from tempPhotoFile, not from the returned path,
                        // which is only checked for null.
                        photo = BitmapFactory.decodeFile(tempPhotoFile.getPath());
                        AppConstants.photoBitmap = photo;
                        // No editorKey extra is set, so EditPhotoActivity reads its editorMode as
                        // false.
                        startActivityForResult(new Intent(EditFrameActivity.this, EditPhotoActivity.class), AppConstants.requestCodeFirst);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError outOfMemoryError) {
                        outOfMemoryError.printStackTrace();
                    }
                    break;
                case AppConstants.requestCodeFirst:

                    // Uses AppConstants.photoBitmap as EditPhotoActivity left it, with its
                    // overlays and effects.
                    SandboxView dragableImage = new SandboxView(EditFrameActivity.this, AppConstants.photoBitmap);
                    photoContainer.addView(dragableImage);

                    break;
                case AppConstants.requestCodeSecond:

                    // No frame chosen: the m1 drawable is decoded only for its size; for example
                    // frameHeight 600 with a 1000x1500 drawable gives a height of 600 * 1500 /
                    // 1000 = 900.
                    if (AppConstants.frameBitmap == null) {
                        Bitmap background = BitmapFactory.decodeResource(getResources(), R.drawable.m1);
                        frameImage.setImageResource(R.drawable.m1);
                        saveLayout.getLayoutParams().height = (frameHeight * background.getHeight()) / background.getWidth();
                    } else if (AppConstants.frameBitmap.getWidth() == AppConstants.frameBitmap.getHeight()) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT);
                        params.setMargins(0, 0, 0, 0);
                        saveLayout.setLayoutParams(params);
                        saveLayout.getLayoutParams().width = screenHeight;
                    } else {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT);
                        params.setMargins(8, 0, 8, 0);
                        saveLayout.setLayoutParams(params);
                        saveLayout.getLayoutParams().height = (frameHeight * AppConstants.frameBitmap.getHeight()) / AppConstants.frameBitmap.getWidth();
                    }


                    // The photo view is rebuilt so it sits in the resized container.
                    if (AppConstants.photoBitmap != null) {
                        photoContainer.removeAllViews();
                        SandboxView sandboxView = new SandboxView(this, AppConstants.photoBitmap);
                        photoContainer.addView(sandboxView);
                    }
                    frameImage.setImageBitmap(AppConstants.frameBitmap);
                    break;
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Shows the interstitial, if loaded, before the screen closes.
        showAd();
        super.onBackPressed();
    }

    private void showAd() {
        // The resource flag must be checked first, because interstitialAd is only created when ads
        // are on.
        if (getResources().getBoolean(R.bool.isAdVisible))
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
    }
}
