// Stand-in for ImmersionBar's com.gyf.barlibrary.BarHide (which system bars to hide).
package com.gyf.barlibrary;

public enum BarHide {
    FLAG_SHOW_BAR,
    FLAG_HIDE_BAR
}
