/*
 * Backs the library's RecyclerView with a list of file paths and shows each path as a
 * center-cropped Glide thumbnail. Selection is kept apart as a sparse set of positions. That set
 * sets each row's activated state and is read back by getSelectedPositions. addPath and clearPaths
 * do not notify, so callers must call notifyDataSetChanged afterwards.
 */
package dl.heart.frames.activity;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dl.heart.frames.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter {

    final LibraryActivity libraryActivity;
    /**
     * File paths in display order: grid position i shows imagePaths.get(i).
     */
    List<String> imagePaths = new ArrayList<>();

    public GalleryAdapter(LibraryActivity libraryActivity)
    {
        super();
        this.libraryActivity = libraryActivity;
    }

    /**
     * Selected positions. Only true entries are stored, so the array's size is the selection
     * count.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createGalleryHolder(parent, viewType);
    }

    public GalleryViewHolder createGalleryHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.library_grid_item, parent, false);
        return new GalleryViewHolder(this, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindGalleryItem((GalleryViewHolder) holder, position);
    }

    public void bindGalleryItem(final GalleryViewHolder holder, final int position) {
        // Set on every bind, because a reused holder may carry another row's activated state.
        holder.itemView.setActivated(selectedItems.get(position, false));
        File file = new File(imagePaths.get(position));
        String path = file.getAbsolutePath();

        com.bumptech.glide.Glide.with(libraryActivity.getApplicationContext())
                .load("file://" + path)
                .centerCrop()
                .crossFade()
                .placeholder(R.drawable.ic_stub)
                .into(holder.thumbnail);

        // Listeners are replaced on each bind. The click listener keeps the holder so it can read
        // the holder's current position.
        holder.itemView.setOnClickListener(new GalleryItemClickListener(GalleryAdapter.this,holder));
        holder.itemView.setOnLongClickListener(new GalleryItemLongClickListener(GalleryAdapter.this));

    }

    void addPath(String path)
    {
        imagePaths.add(path);
    }

    void clearPaths()
    {
        imagePaths.clear();
    }

    public void removeAt(int position) {
        // Removes the path and tells the grid to animate just that row out.
        imagePaths.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {

        return imagePaths.size();
    }

    public void toggleSelection(int pos) {
        // Deselecting deletes the key rather than storing false, which keeps size equal to the
        // number selected.
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
        } else {
            selectedItems.put(pos, true);
        }
        notifyItemChanged(pos);
    }

    public void clearSelection() {
        selectedItems.clear();
        // Rebinds every row so that all activated states are cleared.
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    public List<Integer> getSelectedPositions() {
        List<Integer> items = new ArrayList<>(selectedItems.size());
        // Keys come out in ascending order, so selecting 5 and then 2 returns [2, 5].
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

}
