/*
 * Runs on the crop activity's handler after FaceCropTask has detected faces, and turns the results
 * into crop regions on the image view.
 */
package dl.heart.frames.activity;

import android.widget.Toast;

class FaceCropFinishRunnable implements Runnable
{

    final FaceCropTask faceCropTask;

    FaceCropFinishRunnable(FaceCropTask faceCropTask)
    {
        this.faceCropTask = faceCropTask;
    }

    public void run()
    {
        // multiFace is set before any regions are built.
        faceCropTask.cropActivity.multiFace = faceCropTask.faceCount > 1;
        if(faceCropTask.faceCount > 0)
        {
            // One region is added per detected face. With no faces, a single centered region is
            // made instead.
            for(int i = 0; i < faceCropTask.faceCount; i++)
                faceCropTask.cropAroundFace(faceCropTask.faces[i]);
        } else
        {
            faceCropTask.cropCenter();
        }
        // Redraws so the new regions appear.
        faceCropTask.cropActivity.cropImageView.invalidate();
        // A lone region is preselected so it can be adjusted at once. With several regions, none
        // starts selected.
        if(faceCropTask.cropActivity.cropImageView.regions.size() == 1)
        {
            faceCropTask.cropActivity.selectedRegion = faceCropTask.cropActivity.cropImageView.regions.get(0);
            faceCropTask.cropActivity.selectedRegion.setSelected(true);
        }
        if(faceCropTask.faceCount > 1)
            Toast.makeText(faceCropTask.cropActivity, "Multi face crop help", Toast.LENGTH_SHORT).show();
    }
}
