package dl.heart.frames.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;

import dl.heart.frames.R;
import dl.heart.frames.crop.CropImageView;
import dl.heart.frames.crop.CropRegion;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the photo at the "image-path" extra and writes the chosen region back to that file.
 * The first region goes round the faces FaceDetector finds, or in the centre when there are none.
 */
public class CropPhotoActivity extends Activity {

    CropImageView cropImageView;
    Bitmap currentBitmap;
    String imagePath;
    int aspectX, aspectY;
    boolean keepAspect;
    boolean detectFaces = true;
    boolean multiFace;
    final Handler handler = new Handler();
    // Set by FaceCropFinishRunnable and by a touch on the view.
    public CropRegion selectedRegion;

    // A new task each time, as FaceCropTask keeps its scale and face count from one run.
    final Runnable refreshRunnable = new Runnable() {
        public void run() {
            new FaceCropTask(CropPhotoActivity.this).run();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_photo);

        cropImageView = findViewById(R.id.cropImage);
        findViewById(R.id.btnCrop).setOnClickListener(new CropClickListener(this));
        findViewById(R.id.btnCancel).setOnClickListener(new CancelClickListener(this));
        findViewById(R.id.btnRotateLeft).setOnClickListener(new RotateLeftListener(this));
        findViewById(R.id.btnRotateRight).setOnClickListener(new RotateRightListener(this));
        findViewById(R.id.btnFlip).setOnClickListener(new FlipHorizontalListener(this));

        Intent intent = getIntent();
        imagePath = intent.getStringExtra("image-path");
        aspectX = intent.getIntExtra("aspectX", 0);
        aspectY = intent.getIntExtra("aspectY", 0);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // FaceDetector reads only RGB_565 bitmaps.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        handler.post(new ApplyBitmapRunnable(this, bitmap));
    }

    /**
     * Shows the bitmap, then sets up the regions on a background thread: CropLatchRunnable
     * waits there for the handler, which this thread must stay free to run.
     */
    static void applyBitmap(CropPhotoActivity activity, Bitmap bitmap) {
        activity.currentBitmap = bitmap;
        activity.cropImageView.setImageBitmapResetBase(bitmap, true);
        new Thread(new CropLatchRunnable(activity)).start();
    }

    void cropImage() throws IOException {
        Rect rect = selectedRegion.getCropRect();
        Bitmap cropped = Bitmap.createBitmap(currentBitmap, rect.left, rect.top, rect.width(), rect.height());
        FileOutputStream out = new FileOutputStream(imagePath);
        cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();

        Intent data = new Intent();
        data.putExtra("image-path", imagePath);
        setResult(RESULT_OK, data);
        finish();
    }
}
