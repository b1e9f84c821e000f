package dl.heart.frames.activity;

import android.content.Intent;
import android.view.View;

import dl.heart.frames.utils.AppConstants;

/**
 * Outside select mode a tap opens ShareActivity for the tapped image. In select mode it toggles
 * that item's selection.
 */
class GalleryItemClickListener implements View.OnClickListener {

    final GalleryAdapter adapter;
    final GalleryViewHolder holder;

    GalleryItemClickListener(GalleryAdapter adapter, GalleryViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        try {
            // If not selection mode just do when click on image, open up selected image
            if (!adapter.libraryActivity.selectMode) {

                // Used to pass to next shared activity.
                AppConstants.sharePath = adapter.libraryActivity.imagePaths[holder.getAdapterPosition()];

                Intent shareIntent = new Intent(adapter.libraryActivity.getApplicationContext(), ShareActivity.class);
                adapter.libraryActivity.startActivity(shareIntent);
                adapter.libraryActivity.onShareOpened();
            }
            // Select mode is active
            else {
                int pos = adapter.libraryActivity.recyclerView.getChildAdapterPosition(v);
                adapter.libraryActivity.toggleSelection(pos);
            }
        } catch (Exception ex) {
            // Any exception, such as an index out of range, is only logged.
            ex.printStackTrace();
        }

    }
}
