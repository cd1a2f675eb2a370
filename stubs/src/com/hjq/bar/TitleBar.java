// Stand-in for com.hjq.bar (TitleBar library): a bar with a left text (back arrow by default), a
// centred title and a right text, set from layout attributes (app:title, app:leftTitle,
// app:rightTitle, app:leftIcon, app:rightIcon, app:backButton) or in code.
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.milanix.intellectualpower.R;

public class TitleBar extends FrameLayout implements View.OnClickListener {

    private final TextView leftView, titleView, rightView;
    private OnTitleBarListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (48 * dp));
        leftView = addText(Gravity.START | Gravity.CENTER_VERTICAL, 15, dp);
        titleView = addText(Gravity.CENTER, 17, dp);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        rightView = addText(Gravity.END | Gravity.CENTER_VERTICAL, 15, dp);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        titleView.setText(a.getString(R.styleable.TitleBar_title));
        leftView.setText(a.getString(R.styleable.TitleBar_leftTitle));
        rightView.setText(a.getString(R.styleable.TitleBar_rightTitle));
        Drawable leftIcon = a.getDrawable(R.styleable.TitleBar_leftIcon);
        if (leftIcon == null && a.getBoolean(R.styleable.TitleBar_backButton, true)) {
            leftIcon = ContextCompat.getDrawable(context, R.drawable.bar_icon_back);
        }
        leftView.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null, null);
        rightView.setCompoundDrawablesWithIntrinsicBounds(null, null, a.getDrawable(R.styleable.TitleBar_rightIcon), null);
        a.recycle();
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
    }

    private TextView addText(int gravity, int textSize, float dp) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding((int) (12 * dp), 0, (int) (12 * dp), 0);
        view.setTextSize(textSize);
        view.setTextColor(0xFF333333);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setCompoundDrawablePadding((int) (4 * dp));
        view.setOnClickListener(this);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    public TitleBar setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public TitleBar setRightTitle(CharSequence text) {
        rightView.setText(text);
        return this;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == leftView) {
            listener.onLeftClick(v);
        } else if (v == titleView) {
            listener.onTitleClick(v);
        } else if (v == rightView) {
            listener.onRightClick(v);
        }
    }
}
