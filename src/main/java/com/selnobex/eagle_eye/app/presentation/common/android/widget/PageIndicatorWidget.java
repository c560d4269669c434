/*
 * Shows one indicator image per page in a centered row and highlights the current one, following a
 * ViewPager when registered as its page-change listener. createIndicators inflates the indicators
 * whenever the page count is set. Inactive indicators are drawn at alpha 77 (about 30%) and the
 * active one at 255, each tinted with the inactive or active color when those are set. An optional
 * PageIndicatorAdapter supplies the count and can restyle each indicator as it is created.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.selnobex.odonata.app.R;

import java.util.ArrayList;
import java.util.List;

import styleable.StyleableIds;

public class PageIndicatorWidget extends LinearLayout implements ViewPager.OnPageChangeListener {

    private int pageCount;
    /**
     * Index of the highlighted child. It is kept across setNumberPages, so if it is past the new
     * count no indicator is highlighted.
     */
    private int currentPage;
    private int inactiveColor;
    private int activeColor;

    private PageIndicatorAdapter adapter;

    public PageIndicatorWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {

        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.TRANSPARENT);

        if (attrs != null) {
            readAttributes(attrs);
        }

        setNumberPages(pageCount);
        selectPage(currentPage);
    }

    private void readAttributes(AttributeSet attrs) {

        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.pageIndicatorWidgetAttrs);

        // Index 2 is read as the page count, 3 as the current page, 1 as the inactive color and 0
        // as the active color. The colors are stored as resource ids, with 0 meaning unset.
        pageCount = a.getInt(2, pageCount);
        currentPage = a.getInt(3, currentPage);
        inactiveColor = a.getResourceId(1, inactiveColor);
        activeColor = a.getResourceId(0, activeColor);

        a.recycle();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        selectPage(position);
    }

    public void selectPage(int page) {

        // getChildAt returns null for an out-of-range index, so a bad page only dims the old
        // indicator. When page equals currentPage, the same view is dimmed and then brightened, so
        // it ends up active.
        View currentView = getChildAt(currentPage);
        View nextView = getChildAt(page);

        if (currentView != null) {
            ImageView view = (ImageView) currentView;
            view.getDrawable().setAlpha(77);
            // Tints are touched only when an active color is set. Otherwise the inactive tint
            // applied in createIndicators stays in place.
            if (activeColor != 0) {
                ImageViewCompat.setImageTintList(view, inactiveColor != 0 ? ColorStateList.valueOf(ContextCompat.getColor(getContext(), inactiveColor)) : null);
            }
        }
        if (nextView != null) {
            ImageView view = (ImageView) nextView;
            view.getDrawable().setAlpha(255);
            if (activeColor != 0) {
                ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(ContextCompat.getColor(getContext(), activeColor)));
            }
        }

        currentPage = page;
    }

    public void setIndicatorAdapter(PageIndicatorAdapter adapter) {
        this.adapter = adapter;
        // The adapter must be non-null, and its current item count sets the number of indicators.
        // Items set on the adapter later need another setNumberPages call.
        setNumberPages(adapter.getCount());
    }

    public void setNumberPages(int numberPages) {

        pageCount = numberPages;

        removeAllViews();
        createIndicators();
    }

    private void createIndicators() {

        Integer iColor = null;

        if (inactiveColor != 0) {
            iColor = ContextCompat.getColor(getContext(), inactiveColor);
        }

        for (int i = 0; i < pageCount; i++) {

            ImageView view = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.include_indicator, PageIndicatorWidget.this, false);

            // The adapter binds after the default styling and before the active styling, so the
            // current page's alpha and active tint override anything bindItem set.
            view.getDrawable().setAlpha(77);
            if (iColor != null) {
                ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(iColor));
            }
            if (adapter != null) {
                adapter.bindView(view, i);
            }

            if (i == currentPage) {
                view.getDrawable().setAlpha(255);
                if (activeColor != 0) {
                    ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(ContextCompat.getColor(getContext(), activeColor)));
                }
            }

            addView(view);
        }
    }

    public abstract static class PageIndicatorAdapter<T> {

        private final List<T> items = new ArrayList<>();

        public T getItem(int position) {
            // Positions outside the list yield null, and bindView calls bindItem only for non-null
            // items.
            return position >= 0 && position < items.size() ? items.get(position) : null;
        }

        public int getCount() {
            return items.size();
        }

        public void bindView(ImageView view, int position) {
            T item = getItem(position);
            if (item != null) {
                bindItem(view, item);
            }
        }

        /**
         * Replaces the contents with the elements of newItems. The widget's indicator count is not
         * updated by this call.
         */
        public void setItems(List<T> newItems) {
            items.clear();
            items.addAll(newItems);
        }

        public abstract void bindItem(ImageView view, T item);
    }
}
