// Stand-in for flexbox-layout's com.google.android.flexbox.FlexDirection (only rows are laid out).
package com.google.android.flexbox;

public final class FlexDirection {
    public static final int ROW = 0;

    private FlexDirection() {
    }
}
