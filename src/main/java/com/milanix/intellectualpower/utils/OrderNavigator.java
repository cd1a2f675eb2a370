/*
 * Opens an order screen chosen by a module index, passing the relation id under the "orderPoi"
 * extra and, for the product list, the business type as well. Indexes other than the all-orders
 * and product-orders constants, MODULE_HOME included, log their arguments and start nothing.
 */
package com.milanix.intellectualpower.utils;

import android.app.Activity;
import android.content.Intent;

import com.milanix.intellectualpower.ui.activity.order.AllOrdersActivity;
import com.milanix.intellectualpower.ui.activity.services.ProductOrdersActivity;

/**
 * @描述 导航跳转
 */
public class OrderNavigator {

    public static final int MODULE_HOME = 0;
    public static final int MODULE_ALL_ORDERS = 1;
    public static final int MODULE_PRODUCT_ORDERS = 2;

    /**
     * Private constructor; the class is used only through its static method.
     */
    private OrderNavigator() {
    }


    public static void openOrderPage(Activity activity, int moduleIndex, int relationId, int businessType) {
        LogUtils.log("》》》》》》》》》》》》》》》》moduleIndex："+moduleIndex );
        LogUtils.log("》》》》》》》》》》》》》》》》relation_id："+relationId );
        // Any unmatched index reaches default and returns without starting an activity.
        switch (moduleIndex) {
            case MODULE_ALL_ORDERS: {
                Intent intent = new Intent(activity, AllOrdersActivity.class);
                intent.putExtra("orderPoi", relationId);
                activity.startActivity(intent);
                break;
            }
            case MODULE_PRODUCT_ORDERS: {
                Intent intent = new Intent(activity, ProductOrdersActivity.class);
                intent.putExtra("orderPoi", relationId);
                // Only this branch forwards businessType; the all-orders screen receives just the
                // relation id.
                intent.putExtra("businessType", businessType);
                activity.startActivity(intent);
                break;
            }

            default:
                break;
        }
    }


}
