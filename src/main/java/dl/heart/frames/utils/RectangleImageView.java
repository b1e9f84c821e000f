/*
 * Makes the image view as wide as the parent's offered width and two thirds as tall. Both sizes
 * are passed on as EXACTLY, whatever mode the parent gave.
 */
package dl.heart.frames.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RectangleImageView extends ImageView {

    public RectangleImageView(Context context) {
        super(context);
    }

    public RectangleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectangleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Integer arithmetic rounds down: a width of 300 gives 200, and 301 gives 602 / 3 = 200.
        int recHeight = parentWidth * 2 / 3;

        int squareWidthSpec = MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY);
        int squareHeightSpec = MeasureSpec.makeMeasureSpec(recHeight, MeasureSpec.EXACTLY);

        super.onMeasure(squareWidthSpec, squareHeightSpec);
    }
}
