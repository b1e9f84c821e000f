package dl.heart.frames.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;

import dl.heart.frames.crop.CropRegion;

/**
 * Runs face detection on a copy of the bitmap that is at most 256 px wide, then posts
 * FaceCropFinishRunnable to cropActivity.handler to build the crop regions.
 */
class FaceCropTask implements Runnable
{

    final CropPhotoActivity cropActivity;
    int faceCount;
    FaceDetector.Face faces[];
    Matrix matrix;
    float scale;

    FaceCropTask(CropPhotoActivity activity)
    {
        cropActivity = activity;
        scale = 1.0F;
        // The detector reports at most faces.length, which is 3 faces.
        faces = new FaceDetector.Face[3];
    }

    final void cropAroundFace(FaceDetector.Face face)
    {
        PointF pointf = new PointF();
        // The half-size is twice the eye distance in full-image pixels. For example, eyes 20 px
        // apart with scale 4 give i = 160, a 320x320 box around the midpoint.
        int i = (int)(scale * face.eyesDistance()) * 2;
        face.getMidPoint(pointf);
        pointf.x *= scale;
        pointf.y *= scale;
        int j = (int)pointf.x;
        int k = (int)pointf.y;
        CropRegion cropregion = new CropRegion(cropActivity.cropImageView);
        int l = cropActivity.currentBitmap.getWidth();
        int i1 = cropActivity.currentBitmap.getHeight();
        Rect rect = new Rect(0, 0, l, i1);
        RectF rectf = new RectF(j, k, j, k);
        rectf.inset(-i, -i);
        // Each overflow shrinks the box by the same amount on all sides, so it stays square and
        // centred on the face.
        if(rectf.left < 0.0F)
            rectf.inset(-rectf.left, -rectf.left);
        if(rectf.top < 0.0F)
            rectf.inset(-rectf.top, -rectf.top);
        if(rectf.right > (float)rect.right)
            rectf.inset(rectf.right - (float)rect.right, rectf.right - (float)rect.right);
        if(rectf.bottom > (float)rect.bottom)
            rectf.inset(rectf.bottom - (float)rect.bottom, rectf.bottom - (float)rect.bottom);
        boolean flag;
        // The flag is true only when both aspect values are nonzero.
        if(cropActivity.aspectX != 0 && cropActivity.aspectY != 0)
            flag = true;
        else
            flag = false;
        cropregion.setup(matrix, rect, rectf, cropActivity.keepAspect, flag);
        cropActivity.cropImageView.addRegion(cropregion);
    }

    final void cropCenter()
    {
        CropRegion cropregion = new CropRegion(cropActivity.cropImageView);
        int i = cropActivity.currentBitmap.getWidth();
        int j = cropActivity.currentBitmap.getHeight();
        Rect rect = new Rect(0, 0, i, j);
        // The box edge is 4/5 of the shorter side. For 1000x600, k = 480; with aspect 16:9 the box
        // is 480 wide and 270 tall, placed at (260, 165).
        int k = 4 * Math.min(i, j) / 5;
        int l;
        int i1;
        if(cropActivity.aspectX != 0 && cropActivity.aspectY != 0)
            if(cropActivity.aspectX > cropActivity.aspectY)
            {
                l = k * cropActivity.aspectY / cropActivity.aspectX;
                i1 = k;
            } else
            {
                i1 = k * cropActivity.aspectX / cropActivity.aspectY;
                l = k;
            }
        else
        {
            l = k;
            i1 = k;
        }
        int j1 = (i - i1) / 2;
        int k1 = (j - l) / 2;
        RectF rectf = new RectF(j1, k1, j1 + i1, k1 + l);
        boolean flag;
        if(cropActivity.aspectX != 0 && cropActivity.aspectY != 0)
            flag = true;
        else
            flag = false;
        cropregion.setup(matrix, rect, rectf, cropActivity.keepAspect, flag);
        // The centre crop replaces every existing region, whereas cropAroundFace appends.
        cropActivity.cropImageView.regions.clear();
        cropActivity.cropImageView.addRegion(cropregion);
    }

    private Bitmap scaledBitmap()
    {
        if(cropActivity.currentBitmap == null)
        {
            return null;
        } else
        {
            // Widths of 256 or less keep scale 1. A width of 1024 gives 0.25.
            if(cropActivity.currentBitmap.getWidth() > 256)
                scale = 256F / (float)cropActivity.currentBitmap.getWidth();
            Matrix matrix1 = new Matrix();
            matrix1.setScale(scale, scale);
            Bitmap bitmap = Bitmap.createBitmap(cropActivity.currentBitmap, 0, 0, cropActivity.currentBitmap.getWidth(), cropActivity.currentBitmap.getHeight(), matrix1, true);
            return bitmap;
        }
    }

    public void run()
    {
        matrix = cropActivity.cropImageView.getImageMatrix();
        Bitmap bitmap = scaledBitmap();
        // Inverting maps detector coordinates back to full size, so 0.25 becomes 4. This has to
        // come after scaledBitmap.
        scale = 1.0F / scale;
        // When detection is skipped, faceCount stays 0 and the finish step falls back to a centre
        // crop.
        if(bitmap != null && cropActivity.detectFaces)
        {
            FaceDetector facedetector = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), faces.length);
            faceCount = facedetector.findFaces(bitmap, faces);
        }
        // createBitmap can return the source bitmap itself when nothing changes, and that bitmap
        // must not be recycled.
        if(bitmap != null && bitmap != cropActivity.currentBitmap)
            bitmap.recycle();
        cropActivity.handler.post(new FaceCropFinishRunnable(this));
    }
}
