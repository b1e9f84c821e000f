/*
 * Feeds the frame grid from the JSON array FrameActivity.frames, with one cell per array entry.
 * Each cell shows the image at that entry's img_url, loaded through FrameActivity's image loader
 * with its display options. Cells keep their child views in a FrameViewHolder stored in the view's
 * tag.
 */
package dl.heart.frames.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import dl.heart.frames.R;

import org.json.JSONException;
import org.json.JSONObject;

public class FrameGridAdapter extends BaseAdapter {

    final FrameActivity frameActivity;
    String imageUrl;
    JSONObject currentItem = null;

    public FrameGridAdapter(FrameActivity frameActivity)
    {
        super();
        this.frameActivity = frameActivity;
    }

    public int getCount() {
        return FrameActivity.frames.length();
    }

    /**
     * No item object is exposed; cells read the JSON array directly.
     */
    public Object getItem(int position) {
        return null;
    }

    /**
     * The position doubles as the id.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup parent)
    {
        FrameViewHolder holder;
        // Child views are inflated and looked up only for a new cell. A recycled cell reuses the
        // holder from its tag.
        if(view == null)
        {
            view = frameActivity.getLayoutInflater().inflate(R.layout.frame_grid_item, parent, false);
            holder = new FrameViewHolder(this);
            assert view != null;
            holder.image = view.findViewById(R.id.image);
            holder.progressBar = view.findViewById(R.id.progress);
            holder.frameLayout = view.findViewById(R.id.fmFrames);
            view.setTag(holder);
        } else
        {
            holder = (FrameViewHolder)view.getTag();
        }
        try
        {
            // currentItem and imageUrl are fields shared by all cells. On a JSONException the
            // cell gets no address, not the last cell's.
            currentItem = FrameActivity.frames.getJSONObject(position);
            imageUrl = currentItem.getString("img_url");
        }
        catch (JSONException e)
        {
            imageUrl = null;
            e.printStackTrace();
        }
        // New listeners are made on each bind, so load and progress events update this cell's own
        // progress bar.
        frameActivity.imageLoader.displayImage(imageUrl, holder.image, frameActivity.displayOptions, new FrameImageLoadListener(this, holder), new ImageProgressListener(this, holder));

        return view;
    }
}
