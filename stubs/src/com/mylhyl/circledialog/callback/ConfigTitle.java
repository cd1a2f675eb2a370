// Stand-in for com.mylhyl.circledialog (CircleDialog): lets the caller change the dialog's TitleParams.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.TitleParams;

public interface ConfigTitle {
    void onConfig(TitleParams params);
}
