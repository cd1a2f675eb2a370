// Stand-in for com.allen.library (SuperTextView): a row with an optional left icon, a left text, a
// centred text, a right text and an optional right icon (e.g. an arrow), set from layout attributes
// (app:sLeftTextString, app:sCenterTextString, app:sRightTextString, app:sLeftTextColor,
// app:sRightTextColor, app:sLeftIconRes, app:sRightIconRes) or in code.
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milanix.intellectualpower.R;

public class SuperTextView extends RelativeLayout {

    private final ImageView leftIconView, rightIconView;
    private final TextView leftTextView, centerTextView, rightTextView;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int dp15 = (int) (15 * getResources().getDisplayMetrics().density);
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(dp15, 0, dp15, 0);
        }
        leftIconView = addIcon(ALIGN_PARENT_LEFT, dp15 / 2, 0);
        rightIconView = addIcon(ALIGN_PARENT_RIGHT, 0, dp15 / 2);
        leftTextView = addText(RIGHT_OF, leftIconView.getId(), 15, 0xFF333333);
        centerTextView = addText(CENTER_IN_PARENT, 0, 15, 0xFF333333);
        rightTextView = addText(LEFT_OF, rightIconView.getId(), 14, 0xFF999999);

        // Only these seven attributes are read, so other SuperTextView layout attributes, such as
        // text sizes and dividers, have no effect here. The library styles the row from those
        // attributes too.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        leftTextView.setText(a.getString(R.styleable.SuperTextView_sLeftTextString));
        centerTextView.setText(a.getString(R.styleable.SuperTextView_sCenterTextString));
        rightTextView.setText(a.getString(R.styleable.SuperTextView_sRightTextString));
        leftTextView.setTextColor(a.getColor(R.styleable.SuperTextView_sLeftTextColor, 0xFF333333));
        rightTextView.setTextColor(a.getColor(R.styleable.SuperTextView_sRightTextColor, 0xFF999999));
        setIcon(leftIconView, a.getDrawable(R.styleable.SuperTextView_sLeftIconRes));
        setIcon(rightIconView, a.getDrawable(R.styleable.SuperTextView_sRightIconRes));
        a.recycle();
    }

    private ImageView addIcon(int rule, int rightMargin, int leftMargin) {
        ImageView view = new ImageView(getContext());
        view.setId(View.generateViewId());
        view.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(rule);
        params.addRule(CENTER_VERTICAL);
        params.setMargins(leftMargin, 0, rightMargin, 0);
        addView(view, params);
        return view;
    }

    private TextView addText(int rule, int anchor, int textSize, int color) {
        TextView view = new TextView(getContext());
        view.setTextSize(textSize);
        view.setTextColor(color);
        view.setSingleLine(true);
        view.setCompoundDrawablePadding((int) (5 * getResources().getDisplayMetrics().density));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (anchor != 0) {
            params.addRule(rule, anchor);
            params.alignWithParent = true;
        } else {
            params.addRule(rule);
        }
        params.addRule(CENTER_VERTICAL);
        addView(view, params);
        return view;
    }

    private static void setIcon(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
        view.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    public SuperTextView setLeftString(CharSequence text) {
        leftTextView.setText(text);
        return this;
    }

    public SuperTextView setCenterString(CharSequence text) {
        centerTextView.setText(text);
        return this;
    }

    public SuperTextView setRightString(CharSequence text) {
        rightTextView.setText(text);
        return this;
    }

    public String getRightString() {
        return rightTextView.getText().toString();
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public SuperTextView setRightTextColor(int color) {
        rightTextView.setTextColor(color);
        return this;
    }

    public SuperTextView setRightIcon(int resId) {
        return setRightIcon(resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId));
    }

    /** null 时去掉右边的图标（如箭头） */
    public SuperTextView setRightIcon(Drawable drawable) {
        setIcon(rightIconView, drawable);
        return this;
    }

    /** 右边文字左侧的图标 */
    public SuperTextView setRightTvDrawableLeft(Drawable drawable) {
        rightTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        return this;
    }

    public SuperTextView setLeftTvClickListener(OnLeftTvClickListener listener) {
        leftTextView.setOnClickListener(listener == null ? null : v -> listener.onClickListener());
        return this;
    }

    /** 点击整行 */
    public SuperTextView setOnSuperTextViewClickListener(OnSuperTextViewClickListener listener) {
        setOnClickListener(listener == null ? null : v -> listener.onClickListener(this));
        return this;
    }

    public interface OnSuperTextViewClickListener {
        void onClickListener(SuperTextView superTextView);
    }

    public interface OnLeftTvClickListener {
        void onClickListener();
    }
}
