/*
 * RecyclerView spacing that adds equal left, right and bottom margins to every item, and a top
 * margin only to the first.
 */
package com.velrelia.crossword.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    // Only the first item gets spacing on top.
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = this.spacing;
        outRect.right = this.spacing;
        outRect.bottom = this.spacing;
        // Worked example: with a spacing of 8, neighbouring items are 8 apart (bottom 8 plus top
        // 0), not 16. A view with no adapter position gets NO_POSITION (-1), so it is treated as
        // not first.
        if(parent.getChildAdapterPosition(view) == 0) {
            outRect.top = this.spacing;
        } else {
            outRect.top = 0;
        }

    }
}
