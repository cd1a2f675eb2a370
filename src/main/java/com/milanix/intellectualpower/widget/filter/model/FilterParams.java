/*
 * Holds the current filter values as public mutable fields on one lazily created shared instance.
 * getInstance uses double-checked locking on the volatile field so concurrent first calls create a
 * single object. reset drops that object, and the next getInstance builds a fresh one with null
 * strings and mode 0, while callers that kept the old reference still hold it.
 */
package com.milanix.intellectualpower.widget.filter.model;

import android.text.TextUtils;

public class FilterParams {
    public String singleListPosition;
    public String keyword;
    public String category;
    public String sort;
    public String status;
    public String year;
    public int mode;

    private static volatile FilterParams instance;

    private FilterParams() {
    }

    public static FilterParams getInstance() {
        if (instance == null) {
            synchronized (FilterParams.class) {
                if (instance == null) {
                    instance = new FilterParams();
                }
            }
        }

        return instance;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        // Only singleListPosition is written, followed by a newline; when it is empty the result
        // is an empty string.
        if (!TextUtils.isEmpty(singleListPosition)) {
            builder.append("singleListPosition=").append(singleListPosition).append("\n");
        }
        return builder.toString();
    }

    public void reset() {
        instance = null;
    }
}
