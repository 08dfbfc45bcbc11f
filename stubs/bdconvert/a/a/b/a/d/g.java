// Stand-in for BDConvert's session tracker: d counts started activities, e.a(ms) sets how long a pause may last before a new session starts.
package a.a.b.a.d;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

public final class g implements Application.ActivityLifecycleCallbacks {
    public static final g d = new g();
    public static final g e = d;

    private long sessionInterval = 30000L;
    private int started;
    private long backgroundAt = -1L;
    private int sessions;

    private g() {
    }

    public void a(long intervalMs) {
        sessionInterval = intervalMs;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            long now = SystemClock.elapsedRealtime();
            if (backgroundAt < 0 || now - backgroundAt > sessionInterval) {
                sessions++;
                Log.i("Convert:BDConvert", "session " + sessions + " started");
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) backgroundAt = SystemClock.elapsedRealtime();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
