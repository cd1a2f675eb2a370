// Stand-in for com.mylhyl.circledialog (CircleDialog): how the dialog message is shown.
package com.mylhyl.circledialog.params;

import android.view.Gravity;

public class TextParams {
    /** left, top, right, bottom in px; null for the default */
    public int[] padding;
    public String text;
    public int textColor = 0xFF333333;
    /** sp */
    public int textSize = 16;
    public int gravity = Gravity.CENTER;
}
