/*
 * Groups a share's type, title, description and URL as private fields.
 */
package com.milanix.intellectualpower.utils;

public class ShareContent {

    private int type;
    private String title;
    private String description;
    private String url;

}
