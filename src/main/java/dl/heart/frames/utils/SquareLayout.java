/*
 * Fixes its own size from the width in the incoming spec and ignores that spec's mode.
 * RelativeLayout then lays out the children inside that box.
 */
package dl.heart.frames.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Measures itself according to the parent's width, with a height of two thirds of that width.
 */
public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        // A width of 900 gives a height of 600. An UNSPECIFIED spec with size 0 gives a 0x0
        // layout.
        int recHeight = parentWidth * 2 / 3;

        int squareWidthSpec = MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY);
        int squareHeightSpec = MeasureSpec.makeMeasureSpec(recHeight, MeasureSpec.EXACTLY);

        super.onMeasure(squareWidthSpec, squareHeightSpec);
    }
}
