/*
 * FlexDataGrid that works out its own size from the parent's measure specs, stores it, and then
 * lets the grid measure itself.
 */
package dorlavia.co.uk.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.prirorio.nestedtreedatagrid.FlexDataGrid;

public class ControlFlexDataGrid extends FlexDataGrid {

    public ControlFlexDataGrid(Context context)
    {
        super(context);
    }
    public ControlFlexDataGrid(Context context,  AttributeSet attrs)
    {
        super(context, attrs);
    }
    public ControlFlexDataGrid(Context context,  AttributeSet attrs, Integer ii2)
    {
        super(context, attrs, ii2);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        // EXACTLY uses the given size, AT_MOST caps a 100-pixel default at the limit, and
        // UNSPECIFIED takes 100. For example, AT_MOST 80 gives 80 and AT_MOST 500 gives 100;
        // height follows the same rule.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            //Must be this size
            width = widthSize;
        } else if (widthMode == View.MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            width = Math.min(100, widthSize);
        } else {
            //Be whatever you want
            width = 100;
        }

        if (heightMode == View.MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize;
        } else if (heightMode == View.MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            height = Math.min(100, heightSize);
        } else {
            //Be whatever you want
            height = 100;
        }
        // The height is then reduced by 100, so an EXACTLY 900 spec yields 800 while the 100
        // default yields 0.
        height -= 100;
        setMeasuredDimension(width, height);
        setWidth(width);
        setHeight(height);
        // super.onMeasure receives the original, unreduced specs, not the width and height
        // computed above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
