// Stand-in for flexbox-layout's com.google.android.flexbox.FlexWrap.
package com.google.android.flexbox;

/**
 * Only NOWRAP and WRAP are defined here, while flexbox-layout's FlexWrap also has WRAP_REVERSE
 * (2).
 */
public final class FlexWrap {
    public static final int NOWRAP = 0;
    public static final int WRAP = 1;

    private FlexWrap() {
    }
}
