package com.pelvirel.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvirel.R;

/**
 * A screen's title bar: buttonReturn, textTitle and btnImageRight, whose clicks go to the hosting
 * Activity's onClick(View). In XML, app:titleBarText sets the title and app:titleBarRightImage
 * the right button's image (the button shows only with one).
 */
public class MyRelativeTitle extends RelativeLayout {
    private final TextView titleView;

    public MyRelativeTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        if (getBackground() == null) {
            setBackgroundResource(R.color.text_blue);
        }
        titleView = (TextView) findViewById(R.id.textTitle);
        ImageButton rightButton = (ImageButton) findViewById(R.id.btnImageRight);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyRelativeTitle);
        titleView.setText(a.getString(R.styleable.MyRelativeTitle_titleBarText));
        Drawable rightImage = a.getDrawable(R.styleable.MyRelativeTitle_titleBarRightImage);
        a.recycle();
        if (rightImage != null) {
            rightButton.setImageDrawable(rightImage);
            rightButton.setVisibility(View.VISIBLE);
        }
        OnClickListener host = host(context);
        if (host != null) {
            findViewById(R.id.buttonReturn).setOnClickListener(host);
            titleView.setOnClickListener(host);
            rightButton.setOnClickListener(host);
        }
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    /** The Activity (or other context) behind the view when it takes clicks. */
    private static OnClickListener host(Context context) {
        while (context != null) {
            if (context instanceof OnClickListener) {
                return (OnClickListener) context;
            }
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        }
        return null;
    }
}
