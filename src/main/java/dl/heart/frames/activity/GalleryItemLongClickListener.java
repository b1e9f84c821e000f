/*
 * A long press on a library item enters selection mode. It swaps the normal bar for the selection
 * bar and toggles the pressed item's selection.
 */
package dl.heart.frames.activity;

import android.view.View;

class GalleryItemLongClickListener implements View.OnLongClickListener {

    final GalleryAdapter adapter;

    GalleryItemLongClickListener(GalleryAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.libraryActivity.selectMode = true;
        adapter.libraryActivity.normalBar.setVisibility(View.GONE);
        adapter.libraryActivity.selectBar.setVisibility(View.VISIBLE);
        int pos = adapter.libraryActivity.recyclerView.getChildAdapterPosition(v);
        adapter.libraryActivity.toggleSelection(pos);
        // Returning true consumes the press, so no click is also delivered.
        return true;
    }
}
