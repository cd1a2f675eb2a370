// Stand-in for com.mylhyl.circledialog (CircleDialog): lets the caller change the dialog's TextParams.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.TextParams;

public interface ConfigText {
    void onConfig(TextParams params);
}
