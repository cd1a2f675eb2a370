// Stand-in for com.hjq.permissions (XXPermissions): the result callback of a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /** granted 为已授予的权限，isAll 为是否全部授予 */
    void hasPermission(List<String> granted, boolean isAll);

    /** denied 为被拒绝的权限，quick 为是否有权限被永久拒绝（不再询问） */
    void noPermission(List<String> denied, boolean quick);
}
