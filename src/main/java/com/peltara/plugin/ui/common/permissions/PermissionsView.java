/*
 * Display side of the permissions screen, which receives the items to list.
 */
package com.peltara.plugin.ui.common.permissions;

import com.peltara.plugin.ui.common.model.permission.PermissionItem;

import java.util.List;

public interface PermissionsView {

    void showPermissions(List<PermissionItem> items);
}
