/*
 * Turns a JSON array of app records into list rows, one row per array element, each showing the
 * record's app_name and p_name and an icon loaded from icon_url through Universal Image Loader.
 * Row views are recycled with a ViewHolder kept in the view tag, and the button image depends on
 * whether p_name equals the running app's package name.
 */
package dl.heart.frames.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import dl.heart.frames.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppAdapter extends BaseAdapter {

	JSONArray items;
	private LayoutInflater inflater;
	Context context;
	/**
	 * Overwritten on each getView call, so it reflects only the row most recently bound.
	 */
	JSONObject currentItem = null;

	public AppAdapter(Context context, JSONArray items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		// Row count tracks the array's length at the time of the call.
		return items.length();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * The shared loader must be initialised with a configuration before the first displayImage
	 * call.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflating only when no recycled view is offered limits the four findViewById lookups to
		// once per row view; recycled views already carry their holder in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.app_ad_list_item, null);
			holder = new ViewHolder(this);
			holder.titleView = convertView
					.findViewById(R.id.txtAdAppTitle);
			holder.packageView = convertView
					.findViewById(R.id.txtAdAppPackage);
			holder.logoView = convertView
					.findViewById(R.id.imgAdAppLogo);
			holder.installButton = convertView
					.findViewById(R.id.btnAdAppInstall);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			currentItem = items.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String logoUrl = null;
		try {
			holder.titleView.setText(currentItem.getString("app_name"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			holder.packageView.setText(currentItem.getString("p_name"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			logoUrl = currentItem.getString("icon_url");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The app's own entry gets a rate icon, others a download icon
		if (holder.packageView.getText().toString()
				.equals(context.getPackageName())) {
			holder.installButton.setImageResource(R.drawable.ic_star_rate);
		} else {
			holder.installButton.setImageResource(R.drawable.ic_download);
		}
		// When icon_url is missing, logoUrl stays null and is passed to the loader as it is.
		imageLoader.displayImage(logoUrl, holder.logoView);
		return convertView;
	}
}
