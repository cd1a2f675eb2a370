// Stand-in for flexbox-layout's com.google.android.flexbox.JustifyContent (rows start at the left).
package com.google.android.flexbox;

public final class JustifyContent {
    public static final int FLEX_START = 0;

    private JustifyContent() {
    }
}
