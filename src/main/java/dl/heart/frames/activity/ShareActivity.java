package dl.heart.frames.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import dl.heart.frames.R;
import dl.heart.frames.utils.AppConstants;

import java.io.File;

/**
 * Shows the image at AppConstants.sharePath and offers to send it either to one fixed app package
 * or through the system chooser.
 */
public class ShareActivity extends Activity{
    // add Admob banner ad.
    private AdView adView;
    /**
     * Display name of the target picked by the last named share button; the chooser path leaves it
     * unchanged.
     */
    String shareTarget;
    ImageView shareImageView;
    ProgressDialog progressDialog= null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        // With the isAdVisible flag false, adView stays null, and onPause, onResume and onDestroy
        // then skip it.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            try {
                //Load ad banner here. if it fails then it will silently fails and app will open
                adView = findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                // Without a network the banner is hidden, but the load is still requested.
                if (AppConstants.isNetworkAvailable(ShareActivity.this)) {
                    adView.setVisibility(View.VISIBLE);
                } else {
                    adView.setVisibility(View.GONE);
                }
                adView.loadAd(adRequest);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        shareImageView = findViewById(R.id.imgFinalView);
        // A missing or undecodable file gives null, and the image view then shows nothing.
        Bitmap bmp = loadSharedBitmap();
        shareImageView.setImageBitmap(bmp);

        // The back button simply finishes this screen.
        findViewById(R.id.imgBack).setOnClickListener(new ShareCloseClickListener(this));
    }

    /**
     * Sends through the system chooser with no package set, so any app that accepts images can be
     * picked.
     */
    public void shareImage()
    {
        Intent shareIntent;
        shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + AppConstants.sharePath));
        startActivity(Intent.createChooser(shareIntent, "Share Image"));

    }

    /**
     * Decodes with default options, so the image is loaded at its full resolution.
     */
    public Bitmap loadSharedBitmap()
    {
        File imageFile = new File(AppConstants.sharePath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap photos = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        return photos;
    }

    /**
     * Each named share button passes one package to ShareToPackageTask, while imgShMore uses the chooser
     * with no package. Any other view id does nothing.
     */
    public void shareActClick(View view)
    {
        switch (view.getId()) {
            case R.id.imgShWt:
                shareTarget = "Whatsapp";
                new ShareToPackageTask(ShareActivity.this).execute(new String[]{"com.whatsapp"});
                break;
            case R.id.imgShFb:
                shareTarget = "Facebook";
                new ShareToPackageTask(ShareActivity.this).execute(new String[]{"com.facebook.katana"});
                break;
            case R.id.imgShMsgr:
                shareTarget = "Messenger";
                new ShareToPackageTask(ShareActivity.this).execute(new String[]{"com.facebook.orca"});
                break;
            case R.id.imgShInsta:
                shareTarget = "Instagram";
                new ShareToPackageTask(ShareActivity.this).execute(new String[]{"com.instagram.android"});
                break;
            case R.id.imgShMore:
                shareImage();
                break;
        }
    }

    // Returns "true", "not_installed", "image_null" or "false".
    final String shareToPackage(String packageName)
    {
        String returnText = "";
        try {
            // A null path skips building the intent and reports image_null.
            if (AppConstants.sharePath != null) {
                Intent shareIntent;
                shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + AppConstants.sharePath));
                // setPackage limits delivery to that single app, so no chooser is shown.
                shareIntent.setPackage(packageName);
                // Set before startActivity, so an ActivityNotFoundException (no matching activity
                // in that package) leaves not_installed as the result.
                returnText = "not_installed";
                try {
                    startActivity(shareIntent);
                    returnText = "true";
                } catch (ActivityNotFoundException ex) {
                }
            } else {
                returnText = "image_null";
            }
        }
        catch (Exception ex)
        {
            // Any other failure is printed and reported as false.
            ex.printStackTrace();
            returnText = "false";
        }
        return  returnText;
    }

    /**
     * The banner is paused before the activity pauses, and onResume resumes it after the activity
     * resumes.
     */
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume () {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
