// Stand-in for Huawei hmf tasks' failure listener; the app's implementations call nothing on it.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
}
