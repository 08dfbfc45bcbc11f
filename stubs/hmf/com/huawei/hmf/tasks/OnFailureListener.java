// Stand-in for Huawei hmf tasks' failure listener: a task hands its failure to onFailure.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
