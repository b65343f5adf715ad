/*
 * Draws one dot per page in a row centred in the view, with the current page's dot blue and the
 * rest light grey. The count comes only from setItemCount; setViewPager just feeds page selections
 * into setCurrentItem. Each setter redraws.
 */
package com.evdazo.f3.android.util.udview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager 的页码圆点，当前页实心高亮
 */
public class CirclePageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentItem;
    private int itemCount;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        // setOnPageChangeListener replaces any listener the pager already had.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentItem(position);
            }
        });
    }

    public void setCurrentItem(int item) {
        currentItem = item;
        invalidate();
    }

    public void setItemCount(int count) {
        itemCount = count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dot diameter is half the height, and centres are two diameters apart. For width 200,
        // height 20 and three pages: radius 5, step 20, first centre (200 − 60) / 2 + 10 = 80, so
        // centres fall at 80, 100 and 120.
        float radius = getHeight() / 4f;
        float step = radius * 4;
        float left = (getWidth() - step * itemCount) / 2 + step / 2;
        for (int i = 0; i < itemCount; i++) {
            paint.setColor(i == currentItem ? Color.rgb(0x3F, 0x8F, 0xD2) : Color.LTGRAY);
            canvas.drawCircle(left + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
