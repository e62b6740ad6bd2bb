/*
 * RecyclerView decoration that insets every item by m_nMargin on all four sides.
 */
package dorlavia.co.uk.common;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class Grid2MarginDecoration extends RecyclerView.ItemDecoration {

    private int m_nMargin = 0;

    public Grid2MarginDecoration(Context context) {
    }

    @Override
    public void getItemOffsets(
            Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // All four sides take the same value, so neighbouring items end up separated by twice
        // m_nMargin.
        outRect.set(m_nMargin, m_nMargin, m_nMargin, m_nMargin);
    }
}
