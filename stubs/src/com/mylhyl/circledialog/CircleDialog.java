// Stand-in for com.mylhyl.circledialog (CircleDialog): a builder for a rounded dialog with a title,
// a message and up to two buttons, shown as a support DialogFragment (BaseCircleDialog).
package com.mylhyl.circledialog;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.callback.ConfigTitle;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.TextParams;
import com.mylhyl.circledialog.params.TitleParams;

public final class CircleDialog {

    private CircleDialog() {
    }

    /**
     * Offers only a title, a message and two buttons; the real CircleDialog.Builder also has a
     * neutral button, item lists, input and progress dialogs.
     */
    public static class Builder {
        TitleParams title;
        TextParams text;
        ButtonParams positive, negative;
        View.OnClickListener positiveListener, negativeListener;
        DialogInterface.OnCancelListener cancelListener;
        /** 宽度占屏幕宽度的比例 */
        float width = 0.8f;
        boolean cancelable = true, canceledOnTouchOutside = true;

        private TitleParams title() {
            return title == null ? title = new TitleParams() : title;
        }

        private TextParams text() {
            return text == null ? text = new TextParams() : text;
        }

        private ButtonParams positive() {
            return positive == null ? positive = new ButtonParams() : positive;
        }

        private ButtonParams negative() {
            return negative == null ? negative = new ButtonParams() : negative;
        }

        public Builder setTitle(String text) {
            title().text = text;
            return this;
        }

        public Builder setTitleColor(int color) {
            title().textColor = color;
            return this;
        }

        public Builder configTitle(ConfigTitle config) {
            config.onConfig(title());
            return this;
        }

        public Builder setText(String text) {
            text().text = text;
            return this;
        }

        public Builder configText(ConfigText config) {
            config.onConfig(text());
            return this;
        }

        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        /** 点击对话框外面是否关闭 */
        public Builder setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return this;
        }

        /** 返回键（以及点击外面）是否关闭 */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            cancelListener = listener;
            return this;
        }

        /** 右边的按钮；点击后关闭对话框再回调 listener（可为 null） */
        public Builder setPositive(String text, View.OnClickListener listener) {
            positive().text = text;
            positiveListener = listener;
            return this;
        }

        public Builder configPositive(ConfigButton config) {
            config.onConfig(positive());
            return this;
        }

        /** 左边的按钮；点击后关闭对话框再回调 listener（可为 null） */
        public Builder setNegative(String text, View.OnClickListener listener) {
            negative().text = text;
            negativeListener = listener;
            return this;
        }

        public Builder configNegative(ConfigButton config) {
            config.onConfig(negative());
            return this;
        }

        public DialogFragment show(FragmentManager manager) {
            BaseCircleDialog dialog = new BaseCircleDialog();
            dialog.builder = this;
            dialog.setCancelable(cancelable);
            dialog.show(manager, "circleDialog");
            return dialog;
        }
    }
}
