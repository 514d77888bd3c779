/*
 * Builds a horizontal bar in code: a back image followed by a title text. The title's first value
 * comes from the layout's android:text, and setCustomBarTitle can replace it later.
 */
package com.mirinix.walkcounter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirinix.walkcounter.R;

/**
 * Top bar of the feedback, about and web screens: a back mark and a title, taken from android:text
 * in the layout. The children are not clickable, so a click anywhere on the bar reaches the bar's
 * own OnClickListener.
 */
public final class CustomToolBar extends LinearLayout {

    @NonNull
    private final TextView titleView;

    public CustomToolBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        // Converts 16 dp to pixels by screen density, giving 32 px at density 2. The same value
        // sets the bar's side padding and the gap before the title.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);

        ImageView back = new ImageView(context);
        back.setImageResource(R.drawable.ic_back);
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // The title is added second, so it is child 1. Tests read the title at that index.
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(0xFF333333);
        titleView.setPadding(pad, 0, 0, 0);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        // When the layout gives no android:text, getText returns null and the title starts empty.
        // The TypedArray is recycled right after it is read.
        titleView.setText(a.getText(0));
        a.recycle();
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCustomBarTitle(@Nullable String title) {
        titleView.setText(title);
    }
}
