package com.velrelia.crossword.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.au;
import android.support.v7.widget.bi;
import android.view.View;

public class SpacingItemDecoration extends au {
    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    // Only the first item gets spacing on top.
    @Override
    public void a(Rect outRect, View view, RecyclerView parent, bi state) {
        outRect.left = this.spacing;
        outRect.right = this.spacing;
        outRect.bottom = this.spacing;
        if(parent.d(view) == 0) {
            outRect.top = this.spacing;
        } else {
            outRect.top = 0;
        }

    }
}
