// Replacement for PageMenuLayout (not served by any registry): the members this app calls, written from its callers.
package com.stx.xhb.pagemenulibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.pagemenulibrary.holder.AbstractHolder;
import com.stx.xhb.pagemenulibrary.holder.PageMenuViewHolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of menu items: a ViewPager whose pages are grids of {@link #ROWS} x {@link #COLUMNS} items, each item
 * inflated from the creator's layout and filled by its holder. Without an exact height it takes the height
 * of its tallest page.
 */
public class PageMenuLayout<T> extends ViewPager {

    /**
     * The grid is fixed here at two rows of five items a page, and the constructor reads no
     * attributes of its own; the library's PageMenuLayout takes its row and column counts from its
     * layout attributes.
     */
    public static final int ROWS = 2;
    public static final int COLUMNS = 5;

    private final List<RecyclerView> pages = new ArrayList<>();
    private OnPageChangeListener pageListener;

    public PageMenuLayout(Context context) {
        this(context, null);
    }

    public PageMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the items, ROWS x COLUMNS to a page, from the first page. */
    public void setPageDatas(List<T> datas, PageMenuViewHolderCreator creator) {
        pages.clear();
        int perPage = ROWS * COLUMNS;
        for (int start = 0; start < datas.size(); start += perPage) {
            RecyclerView page = new RecyclerView(getContext());
            page.setLayoutManager(new GridLayoutManager(getContext(), COLUMNS));
            page.setOverScrollMode(OVER_SCROLL_NEVER);
            page.setAdapter(new ItemAdapter<>(
                    new ArrayList<>(datas.subList(start, Math.min(start + perPage, datas.size()))), start, creator));
            pages.add(page);
        }
        setAdapter(new PagesAdapter());
        setCurrentItem(0);
    }

    public int getPageCount() {
        return pages.size();
    }

    public void setOnPageListener(OnPageChangeListener listener) {
        if (pageListener != null) {
            removeOnPageChangeListener(pageListener);
        }
        pageListener = listener;
        if (listener != null) {
            addOnPageChangeListener(listener);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int childWidth = MeasureSpec.makeMeasureSpec(
                    getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(childWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                    height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY));
        }
    }

    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            RecyclerView page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    private static class ItemHolder<T> extends RecyclerView.ViewHolder {
        final AbstractHolder<T> holder;

        ItemHolder(View itemView, AbstractHolder<T> holder) {
            super(itemView);
            this.holder = holder;
        }
    }

    /** One page's items; offset is the position of its first item in the whole list. */
    private static class ItemAdapter<T> extends RecyclerView.Adapter<ItemHolder<T>> {
        private final List<T> items;
        private final int offset;
        private final PageMenuViewHolderCreator creator;

        ItemAdapter(List<T> items, int offset, PageMenuViewHolderCreator creator) {
            this.items = items;
            this.offset = offset;
            this.creator = creator;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public ItemHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
            AbstractHolder<T> holder = (AbstractHolder<T>) creator.createHolder(view);
            holder.initView(view);
            return new ItemHolder<>(view, holder);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder<T> viewHolder, int position) {
            viewHolder.holder.bindView(viewHolder, items.get(position), offset + position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
