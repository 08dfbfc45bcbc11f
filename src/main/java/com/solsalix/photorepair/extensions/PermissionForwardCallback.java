/*
 * Shows the dialog that forwards the user to the settings page once permissions have been denied.
 * The message depends on the type given to the constructor, while the buttons and the denied list
 * passed on stay the same.
 */
package com.solsalix.photorepair.extensions;

import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.request.ForwardScope;

import java.util.List;

/**
 * 该类用于权限申请被拒绝后的跳转设置页回调
 */
public final class PermissionForwardCallback implements ForwardToSettingsCallback
{
    public final int type;

    public PermissionForwardCallback(int type)
    {
        this.type = type;
    }


    @Override
    public final void onForwardToSettings(ForwardScope scope, List<String> deniedList)
    {

        // Only 0 selects the first message; every other value, negative ones included, falls to
        // the default branch.
        switch (type)
        {
            case 0:
                scope.showForwardToSettingsDialog(deniedList,
                        "存储权限已被拒绝，如需使用相关等功能请去开启该权限",
                        "去设置", "取消"
                );
                break;
            // Same dialog and button labels as case 0, with a different message text.
            default:
                scope.showForwardToSettingsDialog(deniedList,
                        "存储权限已被拒绝，如需为您提供客服功能服务请去开启该权限 ",
                        "去设置", "取消"
                );
                break;
        }
    }
}
