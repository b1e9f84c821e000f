package dl.heart.frames.activity;

import android.os.Bundle;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dl.heart.frames.R;
import dl.heart.frames.utils.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Grid of the frames from the list server. Tapping a loaded cell loads that frame at full size
 * and hands it back to EditFrameActivity (request requestCodeSecond) through
 * AppConstants.frameBitmap.
 */
public class FrameActivity extends BaseActivity {

    // The list EditFrameActivity parsed from the cached "Q_ARRAY_SET" text.
    static JSONArray frames;
    DisplayImageOptions displayOptions;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);

        if (getResources().getBoolean(R.bool.isAdVisible)) {
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));
                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new FrameAdListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        frames = EditFrameActivity.savedFrames;
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        GridView gridFrames = findViewById(R.id.gridFrames);
        gridFrames.setAdapter(new FrameGridAdapter(this));
        gridFrames.setOnItemClickListener(new FrameItemClickListener(this));

        findViewById(R.id.imgBack).setOnClickListener(new FrameBackClickListener(this));
    }

    /**
     * Loads the frame at full size; SelectedFrameLoadListener returns it or shows a toast.
     */
    void selectFrame(int position) {
        try {
            imageLoader.loadImage(frames.getJSONObject(position).getString("img_url"), new SelectedFrameLoadListener(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Shown on leaving, whether by back or after a frame is chosen, once it has loaded.
        if (getResources().getBoolean(R.bool.isAdVisible))
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        super.onBackPressed();
    }
}
