// Stand-in for com.mylhyl.circledialog (CircleDialog): how the dialog title is shown.
package com.mylhyl.circledialog.params;

import android.view.Gravity;

public class TitleParams {
    public String text;
    public int textColor = 0xFF000000;
    /** sp */
    public int textSize = 18;
    public int gravity = Gravity.CENTER;
}
