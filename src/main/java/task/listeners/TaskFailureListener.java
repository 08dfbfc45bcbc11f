/*
 * Drops task failures: onFailure receives the exception and does nothing.
 */
package task.listeners;

import com.huawei.hmf.tasks.OnFailureListener;

public final class TaskFailureListener implements OnFailureListener {
    @Override
    public void onFailure(Exception e) {
    }
}
