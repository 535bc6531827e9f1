/*
 * Callback contract for a permission request, reporting a full grant or lists of granted and
 * denied permissions.
 */
package com.mirorix.dovepost.framework.manager;

import java.util.List;

public interface PermissionListener {

    void onGranted();

    void onGranted(List<String> grantedPermission);

    void onDenied(List<String> deniedPermission);

}
