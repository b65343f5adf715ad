/*
 * Splits the FaceIcon list into fixed grids for a ViewPager, building each page from nested
 * LinearLayouts when the pager asks for it and removing it from the container when the pager
 * discards it.
 */
package com.evdazo.f3.android.corea.ui.MsgInput;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 表情面板：每页 PAGE_ROWS 行 x PAGE_COLUMNS 列，图标的 tag 为它在 FaceIcon.IconList 中的位置
 */
public class FaceAdapter extends PagerAdapter {
    private static final int PAGE_ROWS = 2;
    private static final int PAGE_COLUMNS = 4;
    private final Context context;
    private View.OnClickListener onItemClick;

    public FaceAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClick(View.OnClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public int getCount() {
        int perPage = PAGE_ROWS * PAGE_COLUMNS;
        // Ceiling division: 12 icons at 8 per page give (12 + 7) / 8 = 2 pages, and an empty list
        // gives 0.
        return (FaceIcon.IconList.size() + perPage - 1) / perPage;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        for (int row = 0; row < PAGE_ROWS; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int column = 0; column < PAGE_COLUMNS; column++) {
                // Row-major position across pages: page 1, row 0, column 2 gives (1 * 2 + 0) * 4 +
                // 2 = 10.
                int index = (position * PAGE_ROWS + row) * PAGE_COLUMNS + column;
                ImageView icon = new ImageView(context);
                // Slots past the end of the list stay as blank views with no listener, so the last
                // page keeps its grid; on page 1, row 1, the indexes 12 to 15 are blank.
                if (index < FaceIcon.IconList.size()) {
                    icon.setImageResource(FaceIcon.IconList.elementAt(index));
                    icon.setTag(index);
                    icon.setOnClickListener(onItemClick);
                }
                // Zero width with weight 1 gives each column an equal share of the row.
                line.addView(icon, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            page.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
