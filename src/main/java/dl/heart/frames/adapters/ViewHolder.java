/*
 * Caches the four row views AppAdapter finds once per inflated row, plus the adapter that created
 * it.
 */
package dl.heart.frames.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	TextView titleView;
	TextView packageView;
	ImageView installButton;
	ImageView logoView;
	final AppAdapter owner;

	ViewHolder(AppAdapter owner) {
		this.owner = owner;
	}
}
