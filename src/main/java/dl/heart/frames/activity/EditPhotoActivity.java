/*
 * Edits the photo held in the shared AppConstants.photoBitmap and shows each result in
 * previewImage, so the screen that started it reads the change back from the same field. onCreate
 * keeps the incoming photo as baseBitmap, fills two galleries with overlay thumbnails and effect
 * icons, and wires the galleries, toggles, undo, done and back to listener objects that take this
 * activity. Overlays blend a drawable onto baseBitmap at a fixed alpha, while effects start a
 * FilterApplyTask with a code from 1 to 29. saveBitmap writes a JPEG, registers it with MediaStore
 * and opens ShareActivity. The banner and interstitial run only when the isAdVisible resource is
 * true, and the banner follows the activity's pause, resume and destroy.
 */
package dl.heart.frames.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import dl.heart.frames.R;
import dl.heart.frames.adapters.ImageGalleryAdapter;
import dl.heart.frames.processing.ImageProcessor;
import dl.heart.frames.utils.AppConstants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Objects;

/**
 * Applies overlays and effects to AppConstants.photoBitmap and previews the result.
 * EditFrameActivity reads that same field after request requestCodeFirst.
 */
public class EditPhotoActivity extends Activity {

    ImageView previewImage;
    Gallery overlayGallery, effectGallery;
    ImageView overlayButton, effectButton, undoButton, doneButton;
    /**
     * The photo as it arrived; overlays always blend onto it, so a second overlay replaces the
     * first instead of stacking on it.
     */
    Bitmap baseBitmap;
    View divider;
    int[] wallBoxIcons = new int[]{
            R.drawable.wall1box,
            R.drawable.wall2box,
            R.drawable.wall3box,
            R.drawable.wall4box,
            R.drawable.wall5box,
            R.drawable.wall6box,
            R.drawable.wall7box,
            R.drawable.wall8box,
            R.drawable.wall9box,
            R.drawable.wall10box,
            R.drawable.wall11box,
            R.drawable.wall12box
    };

    /**
     * Twelve overlay thumbnails shown in overlayGallery, in the order of the adapter positions.
     */
    int[] wallThumbs = new int[]{

            R.drawable.wallt1,
            R.drawable.wallt2,
            R.drawable.wallt3,
            R.drawable.wallt4,
            R.drawable.wallt5,
            R.drawable.wallt6,
            R.drawable.wallt7,
            R.drawable.wallt8,
            R.drawable.wallt9,
            R.drawable.wallt10,
            R.drawable.wallt11,
            R.drawable.wallt12


    };


    /**
     * 29 effect icons, as many as applyEffect's cases 0 to 28, shown in effectGallery in that
     * order.
     */
    int[] effectIcons = new int[]{
            R.drawable.effect_black,
            R.drawable.effect_boost_1,
            R.drawable.effect_boost_2,
            R.drawable.effect_boost_3,
            R.drawable.effect_brightness,
            R.drawable.effect_color_blue,
            R.drawable.effect_color_green,
            R.drawable.effect_color_red,
            R.drawable.effect_color_depth_32,
            R.drawable.effect_color_depth_64,
            R.drawable.effect_contrast,
            R.drawable.effect_emboss,
            R.drawable.effect_engrave,
            R.drawable.effect_flea,
            R.drawable.effect_gamma,
            R.drawable.effect_gaussian_blue,
            R.drawable.effect_grayscale,
            R.drawable.effect_hue,
            R.drawable.effect_invert,
            R.drawable.effect_mean_remove,
            R.drawable.effect_saturation,
            R.drawable.effect_sepia,
            R.drawable.effect_sepia_blue,
            R.drawable.effect_sepia_green,
            R.drawable.effect_sheding_cyan,
            R.drawable.effect_sheding_green,
            R.drawable.effect_sheding_yellow,
            R.drawable.effect_smooth,
            R.drawable.effect_tint
    };

    Bitmap resultBitmap = null;
    ProgressDialog progressDialog;
    ImageProcessor processor = new ImageProcessor();
    /**
     * Stays false unless the launching intent carries AppConstants.editorKey as true.
     */
    boolean editorMode = false;
    private AdView adView;
    private InterstitialAd interstitialAd;

    /**
     * Draws the background opaque, then the foreground scaled to the background's size without
     * filtering at the given alpha (0..255). For example, 70 gives about 27% opacity. Any
     * exception or OutOfMemoryError is swallowed, and the return value is then null.
     */
    public static Bitmap blendBitmaps(Bitmap background, Bitmap foreground, int alpha) {
        Bitmap bmOverlay = null;
        try {
            int bgWidth = background.getWidth();
            int bgHeight = background.getHeight();

            bmOverlay = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
            // Filtering is off, so scaling picks nearest pixels, and the aspect ratio is not kept:
            // a 500x500 overlay on a 1080x1440 photo is stretched to 1080x1440.
            Bitmap scaledForeground = Bitmap.createScaledBitmap(foreground, bgWidth, bgHeight, false);

            Canvas canvas = new Canvas(bmOverlay);
            // A null paint draws the background fully opaque; only the overlay takes the alpha.
            canvas.drawBitmap(background, 0, 0, null);

            Paint paint = new Paint();
            paint.setAlpha(alpha);

            canvas.drawBitmap(scaledForeground, 0, 0, paint);
        } catch (NullPointerException e) {
            bmOverlay = null;

        } catch (OutOfMemoryError e){
            bmOverlay = null;

        } catch (Exception e) {
            bmOverlay = null;
        }
        return bmOverlay;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_photo);

        divider = findViewById(R.id.viewLine);

        // The banner and its divider show only when a network is available, but a load is
        // requested either way, and one AdRequest serves both ads.
        if (getResources().getBoolean(R.bool.isAdVisible)) {

            try {
                adView = findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                if (AppConstants.isNetworkAvailable(this)) {
                    adView.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                } else {
                    adView.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                }
                adView.loadAd(adRequest);


                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));

                interstitialAd.loadAd(adRequest);

                // Any failure in ad setup is printed; the editor still opens.
                interstitialAd.setAdListener(new EditPhotoAdListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        Intent intent = getIntent();
        if (intent != null) {
            // A missing intent or extra leaves editorMode false.
            editorMode = intent.getBooleanExtra(AppConstants.editorKey, false);
        }

        previewImage = findViewById(R.id.imgShowGet);

        overlayGallery = findViewById(R.id.gallryOvetly);
        effectGallery = findViewById(R.id.gallryEffect);

        effectButton = findViewById(R.id.imgSetEffect);
        overlayButton = findViewById(R.id.imgSetOverlays);
        undoButton = findViewById(R.id.imgSetUndo);
        doneButton = findViewById(R.id.imgSetDone);

        // previewImage and baseBitmap start from the same shared bitmap; later edits assign new
        // bitmaps to AppConstants.photoBitmap, and baseBitmap still points at the original.
        previewImage.setImageBitmap(AppConstants.photoBitmap);

        baseBitmap = AppConstants.photoBitmap;

        progressDialog = new ProgressDialog(EditPhotoActivity.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        // Gallery items are a quarter of the screen height; a 1920 px tall screen gives 480 px.
        int galleryHeight = metrics.heightPixels / 4;

        // Both adapters get the height computed above; effect positions follow effectIcons and
        // overlay positions follow wallThumbs.
        effectGallery.setAdapter(new ImageGalleryAdapter(this, effectIcons, galleryHeight));
        overlayGallery.setAdapter(new ImageGalleryAdapter(this, wallThumbs, galleryHeight));
        effectGallery.setOnItemClickListener(new EffectItemClickListener(this));
        overlayGallery.setOnItemClickListener(new OverlayItemClickListener(this));

        overlayButton.setOnClickListener(new ToggleOverlayPanelListener(this));
        effectButton.setOnClickListener(new ToggleEffectPanelListener(this));

        undoButton.setOnClickListener(new UndoClickListener(this));

        doneButton.setOnClickListener(new SaveOrReturnListener(this));

        findViewById(R.id.imgBack).setOnClickListener(new BackClickListener(this));

    }

    /**
     * Same save steps as EditFrameActivity: a visible app-named folder, quality 100, a MediaStore
     * entry, then ShareActivity through AppConstants.sharePath. Returns whether the file was written;
     * a failure is told here.
     */
    boolean saveBitmap(Bitmap bm) {

        // A null bitmap skips everything and returns false with no message.
        if (bm != null) {
            try {

                File mediaStorageDir;

                String status = Environment.getExternalStorageState();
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

                // The file name uses the current millisecond, for example Image_1700000000000.jpg,
                // and the directory is created on first save.
                if (success) {
                    Calendar cal = Calendar.getInstance();
                    long timeStamp = cal.getTimeInMillis();

                    File mediaFile = new File(mediaStorageDir.getAbsolutePath() + File.separator + "Image_" + timeStamp + ".jpg");
                    mediaFile.createNewFile();

                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    byte[] bitmapData = bos.toByteArray();

                    try (FileOutputStream fos = new FileOutputStream(mediaFile)) {
                        fos.write(bitmapData);
                    }

                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    values.put(MediaStore.MediaColumns.DATA, mediaFile.getAbsolutePath());
                    // The MediaStore row is what lets gallery apps list the new JPEG.
                    getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                    try {
                        AppConstants.sharePath = mediaFile.getAbsolutePath();
                        startActivity(new Intent(getApplicationContext(), ShareActivity.class));
                        showAd();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returns true once the file and MediaStore row are written, even if
                    // ShareActivity or the ad failed above.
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

    public void applyOverlay(int id) {
        try {
            // id is a drawable resource id supplied by the caller; the decoded overlay is blended
            // at full photo size.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id);
            // Alpha 70 of 255. A failed blend returns null, which takes the null-pointer path below
            // and keeps photoBitmap.
            AppConstants.photoBitmap = Objects.requireNonNull(blendBitmaps(baseBitmap, bitmap, 70));
            previewImage.setImageBitmap(AppConstants.photoBitmap);
        } catch (NullPointerException e) {
            // A null-pointer or memory failure tells the user and closes the editor; other
            // exceptions are ignored and the preview stays as it was.
            Toast.makeText(this, getString(R.string.msg_wentWrong), Toast.LENGTH_SHORT).show();
            finish();
        } catch (OutOfMemoryError e) {
            Toast.makeText(this, getString(R.string.msg_wentWrong), Toast.LENGTH_SHORT).show();
            finish();
        } catch (Exception e) {

        }

    }

    public void applyEffect(int id) {
        // Each position n starts FilterApplyTask with code n + 1, so position 0 gives 1 and
        // position 28 gives 29; any other value starts nothing.
        switch (id) {
            case 0:
                new FilterApplyTask(this, 1).execute();
                break;
            case 1:
                new FilterApplyTask(this, 2).execute();
                break;
            case 2:
                new FilterApplyTask(this, 3).execute();
                break;
            case 3:
                new FilterApplyTask(this, 4).execute();
                break;
            case 4:
                new FilterApplyTask(this, 5).execute();
                break;
            case 5:
                new FilterApplyTask(this, 6).execute();
                break;
            case 6:
                new FilterApplyTask(this, 7).execute();
                break;
            case 7:
                new FilterApplyTask(this, 8).execute();
                break;
            case 8:
                new FilterApplyTask(this, 9).execute();
                break;
            case 9:
                new FilterApplyTask(this, 10).execute();
                break;
            case 10:
                new FilterApplyTask(this, 11).execute();
                break;
            case 11:
                new FilterApplyTask(this, 12).execute();
                break;
            case 12:
                new FilterApplyTask(this, 13).execute();
                break;
            case 13:
                new FilterApplyTask(this, 14).execute();
                break;
            case 14:
                new FilterApplyTask(this, 15).execute();
                break;
            case 15:
                new FilterApplyTask(this, 16).execute();
                break;
            case 16:
                new FilterApplyTask(this, 17).execute();
                break;
            case 17:
                new FilterApplyTask(this, 18).execute();
                break;
            case 18:
                new FilterApplyTask(this, 19).execute();
                break;
            case 19:
                new FilterApplyTask(this, 20).execute();
                break;
            case 20:
                new FilterApplyTask(this, 21).execute();
                break;
            case 21:
                new FilterApplyTask(this, 22).execute();
                break;
            case 22:
                new FilterApplyTask(this, 23).execute();
                break;
            case 23:
                new FilterApplyTask(this, 24).execute();
                break;
            case 24:
                new FilterApplyTask(this, 25).execute();
                break;
            case 25:
                new FilterApplyTask(this, 26).execute();
                break;
            case 26:
                new FilterApplyTask(this, 27).execute();
                break;
            case 27:
                new FilterApplyTask(this, 28).execute();
                break;
            case 28:
                new FilterApplyTask(this, 29).execute();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Shows the interstitial, if loaded, before leaving.
        showAd();
        super.onBackPressed();

    }

    private void showAd() {
        // The flag is checked before interstitialAd because that field is only set when ads are
        // enabled.
        if (getResources().getBoolean(R.bool.isAdVisible))
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
    }

    @Override
    public void onPause() {
        // adView is null when ads are off, hence the checks here and in onResume and onDestroy.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        // Releases the banner before the activity goes away.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
