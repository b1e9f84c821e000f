/*
 * A TextView that switches to the BalooBhai-Regular.ttf asset font whenever it is inflated with
 * attributes.
 */
package dl.heart.frames.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import dl.heart.frames.Styleable;

public class TextFont extends TextView {
    public TextFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface(attrs);
    }

    public TextFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(attrs);
    }

    public TextFont(Context context) {
        super(context);
        applyTypeface(null);
    }

    private void applyTypeface(AttributeSet attrs) {
        // The code-only constructor passes null, so those views keep the default typeface.
        if (attrs != null) {
            TypedArray array = getContext()
                    .obtainStyledAttributes(attrs, Styleable.MyTextView);
            // Typeface.createFromAsset loads the font again for each view, and it throws if the
            // asset is missing.
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                    "BalooBhai-Regular.ttf");
            setTypeface(typeface);
            // The styled attributes are obtained and recycled, but no values are read from them.
            array.recycle();
        }
    }
}
