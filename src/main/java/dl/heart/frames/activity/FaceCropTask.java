/*
 * Finds faces in the crop activity's current bitmap and prepares crop regions around them. run
 * captures the image view's matrix and detects faces on a copy shrunk to at most 256 px wide. It
 * then inverts scale so that detected coordinates map back to full size, and posts
 * FaceCropFinishRunnable. That runnable calls cropAroundFace once per face, or cropCenter when
 * none were found. faces, faceCount, scale and matrix carry the results from run to the handler
 * step through this object.
 */
package dl.heart.frames.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;

import dl.heart.frames.crop.CropRegion;

class FaceCropTask implements Runnable
{

    final CropPhotoActivity cropActivity;
    /**
     * Number of faces found by run. It stays 0 when detection is skipped.
     */
    int faceCount;
    /**
     * At most three faces are reported, because the detector is built with this array's length.
     */
    FaceDetector.Face faces[];
    /**
     * Image view matrix captured in run and passed to every CropRegion.setup.
     */
    Matrix matrix;
    /**
     * Starts as the shrink factor, at most 1, and run then replaces it with its inverse. For a
     * 1024 px wide image it goes from 0.25 to 4.
     */
    float scale;

    FaceCropTask(CropPhotoActivity activity)
    {
        cropActivity = activity;
        scale = 1.0F;
        faces = new FaceDetector.Face[3];
    }

    final void cropAroundFace(FaceDetector.Face face)
    {
        PointF midPoint = new PointF();
        // The half-size is twice the eye distance in full-image pixels. For example, eyes 20 px
        // apart with scale 4 give halfSize = 160, a 320x320 box around the midpoint.
        int halfSize = (int)(scale * face.eyesDistance()) * 2;
        // Midpoint between the eyes in detector-bitmap coordinates, scaled up to full-image pixels
        // on the next lines.
        face.getMidPoint(midPoint);
        midPoint.x *= scale;
        midPoint.y *= scale;
        int centerX = (int)midPoint.x;
        int centerY = (int)midPoint.y;
        CropRegion cropRegion = new CropRegion(cropActivity.cropImageView);
        int imageWidth = cropActivity.currentBitmap.getWidth();
        int imageHeight = cropActivity.currentBitmap.getHeight();
        Rect imageRect = new Rect(0, 0, imageWidth, imageHeight);
        // Starts as a zero-size rect at the face center and grows by halfSize on every side.
        RectF cropRect = new RectF(centerX, centerY, centerX, centerY);
        cropRect.inset(-halfSize, -halfSize);
        // Each overflow shrinks the box by that amount on all four sides, so it stays square and
        // centered on the face. For example, a left edge at -40 insets by 40 everywhere.
        if(cropRect.left < 0.0F)
            cropRect.inset(-cropRect.left, -cropRect.left);
        if(cropRect.top < 0.0F)
            cropRect.inset(-cropRect.top, -cropRect.top);
        if(cropRect.right > imageRect.right)
            cropRect.inset(cropRect.right - imageRect.right, cropRect.right - imageRect.right);
        if(cropRect.bottom > imageRect.bottom)
            cropRect.inset(cropRect.bottom - imageRect.bottom, cropRect.bottom - imageRect.bottom);
        boolean fixedAspect;
        // fixedAspect is true only when both aspect values are nonzero.
        if(cropActivity.aspectX != 0 && cropActivity.aspectY != 0)
            fixedAspect = true;
        else
            fixedAspect = false;
        cropRegion.setup(matrix, imageRect, cropRect, cropActivity.keepAspect, fixedAspect);
        // Regions accumulate here, one per face. cropCenter clears the list first.
        cropActivity.cropImageView.addRegion(cropRegion);
    }

    final void cropCenter()
    {
        CropRegion cropRegion = new CropRegion(cropActivity.cropImageView);
        int imageWidth = cropActivity.currentBitmap.getWidth();
        int imageHeight = cropActivity.currentBitmap.getHeight();
        Rect imageRect = new Rect(0, 0, imageWidth, imageHeight);
        // The box edge is 4/5 of the shorter side. For 1000x600, boxSize = 480; with aspect 16:9
        // the box is 480 wide and 270 tall, placed at (260, 165).
        int boxSize = 4 * Math.min(imageWidth, imageHeight) / 5;
        int boxHeight;
        int boxWidth;
        // With a fixed aspect, the longer axis keeps boxSize and the other axis is scaled by the
        // ratio, with integer division truncating.
        if(cropActivity.aspectX != 0 && cropActivity.aspectY != 0)
            if(cropActivity.aspectX > cropActivity.aspectY)
            {
                boxHeight = boxSize * cropActivity.aspectY / cropActivity.aspectX;
                boxWidth = boxSize;
            } else
            {
                boxWidth = boxSize * cropActivity.aspectX / cropActivity.aspectY;
                boxHeight = boxSize;
            }
        else
        {
            boxHeight = boxSize;
            boxWidth = boxSize;
        }
        // Centers the box in the image; odd leftovers round down.
        int left = (imageWidth - boxWidth) / 2;
        int top = (imageHeight - boxHeight) / 2;
        RectF cropRect = new RectF(left, top, left + boxWidth, top + boxHeight);
        boolean fixedAspect;
        if(cropActivity.aspectX != 0 && cropActivity.aspectY != 0)
            fixedAspect = true;
        else
            fixedAspect = false;
        cropRegion.setup(matrix, imageRect, cropRect, cropActivity.keepAspect, fixedAspect);
        // Any earlier regions are removed, so only this centered one remains.
        cropActivity.cropImageView.regions.clear();
        cropActivity.cropImageView.addRegion(cropRegion);
    }

    /**
     * Returns a copy of the current bitmap shrunk to at most 256 px wide and sets scale to that
     * factor. Narrower images keep scale at 1. With no current bitmap it returns null.
     */
    private Bitmap scaledBitmap()
    {
        if(cropActivity.currentBitmap == null)
        {
            return null;
        } else
        {
            if(cropActivity.currentBitmap.getWidth() > 256)
                scale = 256F / cropActivity.currentBitmap.getWidth();
            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(scale, scale);
            Bitmap bitmap = Bitmap.createBitmap(cropActivity.currentBitmap, 0, 0, cropActivity.currentBitmap.getWidth(), cropActivity.currentBitmap.getHeight(), scaleMatrix, true);
            return bitmap;
        }
    }

    public void run()
    {
        // Captured here so that region setup on the handler uses the view's matrix as it is now.
        matrix = cropActivity.cropImageView.getImageMatrix();
        Bitmap bitmap = scaledBitmap();
        // Inverts the factor: 0.25 becomes 4, and 1 stays 1.
        scale = 1.0F / scale;
        // Detection is skipped when there is no bitmap or detectFaces is off. faceCount then stays
        // 0, so the finish step centers a box.
        if(bitmap != null && cropActivity.detectFaces)
        {
            FaceDetector facedetector = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), faces.length);
            faceCount = facedetector.findFaces(bitmap, faces);
        }
        // createBitmap can return the source bitmap itself, so only a distinct copy is recycled.
        if(bitmap != null && bitmap != cropActivity.currentBitmap)
            bitmap.recycle();
        // Region building is handed to the handler only after detection and recycling are done.
        cropActivity.handler.post(new FaceCropFinishRunnable(this));
    }
}
