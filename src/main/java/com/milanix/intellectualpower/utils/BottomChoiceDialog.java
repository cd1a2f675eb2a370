/*
 * Shows a full-width dialog pinned to the bottom of the screen with camera, album and cancel
 * buttons, and turns every way of leaving it into one integer passed to the registered listener.
 * The themed constructor places the window and shows it at once, which runs onCreate to inflate
 * the layout and wire the buttons and back key. Each exit path closes the dialog first and then
 * notifies the listener. The listener is called without a null check, so setOnItemClickListener
 * must be called before the user can act.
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
 * Bottom sheet whose listener gets 0 for cancel, back or outside touch, 1 for album and 2 for
 * camera.
 */
public class BottomChoiceDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private Button cameraButton;
    private Button albumButton;
    private Button cancelButton;

    /**
     * Set only through setOnItemClickListener; read by the button, back-key and outside-touch
     * handlers.
     */
    ChoiceDialogListener listener;

    public interface ChoiceDialogListener {
        void onItemClick(int tag);
    }

    /**
     * Unlike the themed constructor, this one does not run setupWindow, so the window keeps
     * default placement and the caller must call show() itself.
     */
    public BottomChoiceDialog(Context context) {
        super(context);
        this.context = context;
    }

    public BottomChoiceDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // Because setupWindow ends with show(), constructing the dialog this way also displays it.
        setupWindow();
    }

    private void setupWindow() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Bottom gravity, together with the MATCH_PARENT width below, spans the dialog across the
        // bottom edge, with its height fitted to the content.
        window.setGravity(Gravity.RELATIVE_LAYOUT_DIRECTION | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Turns off the platform's own outside-touch cancel, so onTouchEvent handles that case and
        // still reports 0 to the listener.
        setCanceledOnTouchOutside(false);

        show();
    }

    private void dismissDialog() {
        // cancel() notifies any cancel listener before the window goes away.
        cancel();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bottom_dialog);
        bindViews();
        bindListeners();
    }

    private void bindListeners() {
        cameraButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                // Matching only ACTION_UP reacts once per press, rather than on both the down and
                // the up event.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dismissDialog();
                    listener.onItemClick(0);
                }
                // Returning false leaves the key event unconsumed, so the dialog's default back
                // handling still runs afterwards.
                return false;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches inside the window fall through to the default handling without notifying the
        // listener.
        if (isOutsideTouch(getContext(), event)) {
            dismissDialog();
            listener.onItemClick(0);
        }
        return super.onTouchEvent(event);
    }

    private boolean isOutsideTouch(Context context, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // The window touch slop widens the bounds so touches just past the edge still count as
        // inside; with a slop of 16 and a 1080-wide decor view, x = -10 is inside, while x = -20
        // or x = 1100 is outside.
        int scaledWindowTouchSlop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decor = getWindow().getDecorView();
        // Coordinates are relative to the window, so a point is outside when it lies left of or
        // above minus slop, or past the width or height plus slop.
        return x < -scaledWindowTouchSlop || y < -scaledWindowTouchSlop || x > (decor.getWidth() + scaledWindowTouchSlop) || y > (decor.getHeight() + scaledWindowTouchSlop);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.btn_camera) {
            dismissDialog();
            listener.onItemClick(2);
        } else if (view.getId() == R.id.btn_album) {
            dismissDialog();
            listener.onItemClick(1);
        } else if (view.getId() == R.id.btn_cancel) {
            dismissDialog();
            listener.onItemClick(0);
        }
    }

    public void setOnItemClickListener(ChoiceDialogListener listener) {
        this.listener = listener;
    }

    private void bindViews() {
        cameraButton = (Button) findViewById(R.id.btn_camera);
        albumButton = (Button) findViewById(R.id.btn_album);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
    }
}
