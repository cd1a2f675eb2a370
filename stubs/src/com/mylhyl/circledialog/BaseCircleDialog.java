// Stand-in for com.mylhyl.circledialog (CircleDialog): the DialogFragment that shows what
// CircleDialog.Builder describes.
package com.mylhyl.circledialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mylhyl.circledialog.params.ButtonParams;

public class BaseCircleDialog extends DialogFragment {

    CircleDialog.Builder builder;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (builder != null) {
            dialog.setContentView(createView(requireContext()));
            dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (builder == null) {
            // 重建后没有内容，直接关闭
            dismissAllowingStateLoss();
            return;
        }
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * builder.width),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (builder != null && builder.cancelListener != null) {
            builder.cancelListener.onCancel(dialog);
        }
    }

    private View createView(Context context) {
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(12 * dp);
        root.setBackground(background);
        if (builder.title != null) {
            TextView title = text(context, builder.title.text, builder.title.textColor, builder.title.textSize, builder.title.gravity);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setPadding((int) (20 * dp), (int) (18 * dp), (int) (20 * dp), builder.text == null ? (int) (18 * dp) : 0);
            root.addView(title);
        }
        if (builder.text != null) {
            TextView message = text(context, builder.text.text, builder.text.textColor, builder.text.textSize, builder.text.gravity);
            int[] p = builder.text.padding;
            if (p != null && p.length == 4) {
                message.setPadding(p[0], p[1], p[2], p[3]);
            } else {
                message.setPadding((int) (20 * dp), (int) (16 * dp), (int) (20 * dp), (int) (20 * dp));
            }
            root.addView(message);
        }
        if (builder.negative != null || builder.positive != null) {
            root.addView(line(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            LinearLayout buttons = new LinearLayout(context);
            if (builder.negative != null) {
                buttons.addView(button(context, builder.negative, builder.negativeListener),
                        new LinearLayout.LayoutParams(0, (int) (48 * dp), 1));
            }
            if (builder.negative != null && builder.positive != null) {
                buttons.addView(line(context), new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (builder.positive != null) {
                buttons.addView(button(context, builder.positive, builder.positiveListener),
                        new LinearLayout.LayoutParams(0, (int) (48 * dp), 1));
            }
            root.addView(buttons);
        }
        return root;
    }

    private static TextView text(Context context, String text, int color, int size, int gravity) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(size);
        view.setGravity(gravity);
        return view;
    }

    private static View line(Context context) {
        View view = new View(context);
        view.setBackgroundColor(0xFFE5E5E5);
        return view;
    }

    private TextView button(Context context, ButtonParams params, View.OnClickListener listener) {
        TextView view = text(context, params.text, params.textColor, params.textSize, Gravity.CENTER);
        view.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        return view;
    }
}
