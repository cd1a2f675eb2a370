// Stand-in for com.mylhyl.circledialog (CircleDialog): how a dialog button is shown.
package com.mylhyl.circledialog.params;

public class ButtonParams {
    public String text;
    public int textColor = 0xFF007AFF;
    /** sp */
    public int textSize = 16;
}
