// Replacement for IndicatorView (not served by any registry): the members this app calls, written from its callers.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * A page indicator for a ViewPager2: one round dot per page of the pager's adapter, a slider's width apart,
 * the current page's dot in the checked colour, the others in the normal colour. It follows page changes
 * and changes of the adapter's item count. setSlideMode and setIndicatorStyle are accepted and change
 * nothing: this replacement has one look (dots that switch colour).
 */
public class IndicatorView extends View {

    private int normalColor = Color.LTGRAY;
    private int checkedColor = Color.DKGRAY;
    private float sliderWidth;
    private float sliderHeight;

    private ViewPager2 pager;
    private RecyclerView.Adapter<?> adapter;
    private int current;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final ViewPager2.OnPageChangeCallback pageCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            current = position;
            invalidate();
        }
    };

    private final RecyclerView.AdapterDataObserver countObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    };

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        sliderWidth = 8 * density;
        sliderHeight = 8 * density;
    }

    public IndicatorView setSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        invalidate();
        return this;
    }

    public IndicatorView setSliderWidth(float sliderWidth) {
        this.sliderWidth = sliderWidth;
        requestLayout();
        return this;
    }

    public IndicatorView setSliderHeight(float sliderHeight) {
        this.sliderHeight = sliderHeight;
        requestLayout();
        return this;
    }

    public IndicatorView setSlideMode(int slideMode) {
        return this;
    }

    public IndicatorView setIndicatorStyle(int indicatorStyle) {
        return this;
    }

    /** Follows the pager from now on (and no longer the one it followed before). */
    public void setupWithViewPager(ViewPager2 viewPager) {
        if (pager != null) {
            pager.unregisterOnPageChangeCallback(pageCallback);
        }
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(countObserver);
        }
        pager = viewPager;
        adapter = viewPager.getAdapter();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(countObserver);
        }
        viewPager.registerOnPageChangeCallback(pageCallback);
        current = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        int width = count == 0 ? 0 : (int) Math.ceil((2 * count - 1) * sliderWidth);
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) Math.ceil(sliderHeight) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pageCount();
        float radius = Math.min(sliderWidth, sliderHeight) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - sliderHeight) / 2;
        float cy = top + sliderHeight / 2;
        for (int i = 0; i < count; i++) {
            float cx = getPaddingLeft() + 2 * i * sliderWidth + sliderWidth / 2;
            paint.setColor(i == current ? checkedColor : normalColor);
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
