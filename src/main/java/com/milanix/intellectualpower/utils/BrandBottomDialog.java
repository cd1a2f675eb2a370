/*
 * Shows a full-width bottom dialog with auto, camera, album and cancel buttons and reports the
 * user's choice to one listener as an integer. The themed constructor positions and shows the
 * window immediately, and showing it triggers onCreate, which inflates the brand layout, looks up
 * the buttons and attaches the click and back-key handlers. Every path, whether a button, the back
 * key or a touch beyond the window edge, dismisses the dialog before calling the listener. No path
 * checks the listener for null, so it has to be registered before any choice is made.
 */
package com.milanix.intellectualpower.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.milanix.intellectualpower.R;

/**
 * Bottom sheet whose listener gets 0 for cancel, back or outside touch, 1 for album, 2 for camera
 * and 3 for auto.
 */
public class BrandBottomDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private Button cameraButton;
    private Button albumButton;
    private Button cancelButton;
    private Button autoButton;

    /**
     * Assigned only by setOnItemClickListener and called from onClick, the key listener and
     * onTouchEvent.
     */
    BrandDialogListener listener;

    public interface BrandDialogListener {
        void onItemClick(int tag);
    }

    /**
     * Skips setupWindow, so the window is neither placed at the bottom nor shown; the caller must
     * call show().
     */
    public BrandBottomDialog(Context context) {
        super(context);
        this.context = context;
    }

    public BrandBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // Construction with a theme also shows the dialog, because setupWindow calls show().
        setupWindow();
    }

    private void setupWindow() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Bottom gravity plus the MATCH_PARENT width set below makes the dialog stretch along the
        // bottom of the screen at its content height.
        window.setGravity(Gravity.RELATIVE_LAYOUT_DIRECTION | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Disables the built-in outside-touch cancel, so outside touches go through onTouchEvent,
        // which reports 0.
        setCanceledOnTouchOutside(false);

        show();
    }

    private void dismissDialog() {
        // cancel() lets any cancel listener run before the window is dismissed.
        cancel();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bottom_brand);
        bindViews();
        bindListeners();
    }

    private void bindListeners() {
        autoButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP fires once per back press instead of twice.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dismissDialog();
                    listener.onItemClick(0);
                }
                // Not consuming the key lets the dialog's default back handling run as well.
                return false;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Inside touches are passed on to default handling and do not reach the listener.
        if (isOutsideTouch(getContext(), event)) {
            dismissDialog();
            listener.onItemClick(0);
        }
        return super.onTouchEvent(event);
    }

    private boolean isOutsideTouch(Context context, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Slop keeps touches close to the edge counted as inside; for a slop of 16 on a 1080-wide
        // window, x = -8 is inside, while x = -17 or x = 1097 is outside.
        int scaledWindowTouchSlop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decor = getWindow().getDecorView();
        // Event coordinates are window-relative, so the window spans 0 to width by 0 to height,
        // widened by the slop on each side.
        return x < -scaledWindowTouchSlop || y < -scaledWindowTouchSlop || x > (decor.getWidth() + scaledWindowTouchSlop) || y > (decor.getHeight() + scaledWindowTouchSlop);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.btn_camera) {//拍照
            dismissDialog();
            listener.onItemClick(2);
        } else if (view.getId() == R.id.btn_album) {//相册
            dismissDialog();
            listener.onItemClick(1);

        } else if (view.getId() == R.id.btn_cancel) {//取消
            dismissDialog();
            listener.onItemClick(0);

        } else if (view.getId() == R.id.btn_auto) {//自动识别
            dismissDialog();
            listener.onItemClick(3);
        }
    }

    public void setOnItemClickListener(BrandDialogListener listener) {
        this.listener = listener;
    }

    private void bindViews() {
        // These ids must exist in the brand layout; bindListeners calls setOnClickListener on each
        // result, so any missing button fails there.
        autoButton = (Button) findViewById(R.id.btn_auto);
        cameraButton = (Button) findViewById(R.id.btn_camera);
        albumButton = (Button) findViewById(R.id.btn_album);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
    }

}
