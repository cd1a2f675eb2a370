/*
 * Carries one int flag, isBinding, which reads as 0 until setIsBinding changes it.
 */
package com.milanix.intellectualpower.biz.enity;

public class BindingDataBean {
    private int isBinding;

    public int getIsBinding() {
        return isBinding;
    }

    public void setIsBinding(int isBinding) {
        this.isBinding = isBinding;
    }
}
