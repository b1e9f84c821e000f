/*
 * Draws the crop regions over the photo in list order and lets a touch pick and drag one. On a
 * press, the last region containing the point wins, becomes the only selected one and is stored in
 * the hosting activity's selectedRegion; moves shift it by the distance since the previous event;
 * release or cancel lets it go. The view's context must be a CropPhotoActivity, or the cast fails.
 */
package dl.heart.frames.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import dl.heart.frames.activity.CropPhotoActivity;

import java.util.ArrayList;

/**
 * Shows the photo with its crop regions. A touch selects the region under it for the crop
 * screen, and a drag moves that region inside the image.
 */
public class CropImageView extends ImageViewTouchBase {

    public ArrayList<CropRegion> regions = new ArrayList<CropRegion>();
    private CropRegion dragged;
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addRegion(CropRegion region) {
        regions.add(region);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (CropRegion region : regions)
            region.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragged = null;
                for (CropRegion region : regions)
                    if (region.getDrawRect().contains(event.getX(), event.getY()))
                        dragged = region;
                if (dragged != null) {
                    for (CropRegion region : regions)
                        region.setSelected(region == dragged);
                    ((CropPhotoActivity) getContext()).selectedRegion = dragged;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null)
                    dragged.moveBy(event.getX() - lastX, event.getY() - lastY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = null;
                break;
        }
        // Updated after every event, so the first move measures from the press point: down at (10,
        // 20) then a move to (15, 20) shifts the region 5 view pixels right.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
