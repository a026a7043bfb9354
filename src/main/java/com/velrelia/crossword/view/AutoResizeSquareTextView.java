/*
 * Sizes itself as a square using only the width it is given, and sets its text size from that
 * width whenever the size or the text changes, so one letter fills the cell. Touch zooming is off
 * until setAnimateOnTouch turns it on for a view.
 */
package com.velrelia.crossword.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.velrelia.crossword.R;
import com.velrelia.crossword.manager.FontManager;

// A square TextView whose text fills it; it can zoom while touched.
public class AutoResizeSquareTextView extends TextView implements View.OnTouchListener {

    public AutoResizeSquareTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The shared typeface is applied only when one has been set; otherwise the theme's font
        // stays.
        if (FontManager.typeface != null)
            setTypeface(FontManager.typeface);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so the height never limits the view, and
        // the measured width then becomes both sides.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        int size = getMeasuredWidth();
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitText(w);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Before the first layout getWidth is 0, so text set early is sized again when
        // onSizeChanged runs with the real width.
        fitText(getWidth());
    }

    // A letter is 0.6 of the width; a word wider than 0.7 of it is made smaller.
    private void fitText(int width) {
        // Example: a width of 100 gives 60 px text; if that text measures 140 px, which is over
        // 70, the size becomes 60 × 70 / 140 = 30 px, so the text shrinks to about 70 px wide.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 0.6f);
        float textWidth = getPaint().measureText(getText().toString());
        if (textWidth > width * 0.7f)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 0.6f * width * 0.7f / textWidth);
    }

    public void setAnimateOnTouch(boolean animate) {
        // Passing null removes the listener, so a recycled view set to false stops zooming.
        setOnTouchListener(animate ? this : null);
    }

    // Plays the animation and lets the touch go on to the list item.
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_zoom_in));
        else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_zoom_out));
        return false;
    }
}
