/*
 * Drops task results: onSuccess takes any object and does nothing.
 */
package task.listeners;

import com.huawei.hmf.tasks.OnSuccessListener;

public final class TaskSuccessListener implements OnSuccessListener {
    @Override
    public void onSuccess(Object result) {
    }
}
