// Stand-in for com.mylhyl.circledialog (CircleDialog): lets the caller change the dialog's ButtonParams.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.ButtonParams;

public interface ConfigButton {
    void onConfig(ButtonParams params);
}
