/*
 * Adapts a Kotlin zero-argument function to a dialog's dismiss listener, so the function runs when
 * the dialog is dismissed.
 */
package com.solsalix.photorepair.extensions;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DialogDismissCallback implements DialogInterface.OnDismissListener
{
    /**
     * 关闭弹窗后执行的回调
     */
    public final Function0 callback;
    public DialogDismissCallback(Function0 callback)
    {
        this.callback=callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        // A null callback is allowed and makes dismissal a no-op. Any value returned by invoke is
        // discarded.
        if(callback!=null)
        {
            callback.invoke();
        }
    }
}
