// Stand-in for the WeChat SDK's com.tencent.mm.opensdk.constants.ConstantsAPI (answer types).
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
}
