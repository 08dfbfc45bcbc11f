// Stand-in for Huawei hmf tasks' success listener; the app's implementations call nothing on it.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
}
