// Stand-in for Huawei hmf tasks' success listener: a task hands its result to onSuccess.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
