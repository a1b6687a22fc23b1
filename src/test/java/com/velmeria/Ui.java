/*
 * Test helpers that act on the app as a user would. waitFor keeps the main looper turning until a
 * condition holds, and tap builds on it to lay out a grid cell and click it. install registers a
 * fake share target with the shadow package manager. forgetFileProviderPaths clears FileProvider's
 * static cache, so each test resolves paths against its own storage.
 */
package com.velmeria;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What the tests do as a user would: wait for the app, tap a grid cell, have an app installed. */
public final class Ui {

    private Ui() {
    }

    /** Runs the main looper until the condition holds (Volley and Glide deliver there). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline uses wall-clock time, because background network and decode threads run in
        // real time, not on Robolectric's paused clock.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs every task already posted to the main looper, which is where Volley responses
            // and Glide results are delivered.
            shadowOf(getMainLooper()).idle();
            // Gives background threads real time to finish before the condition is checked again.
            // Without it the loop would spin without letting them progress.
            Thread.sleep(10);
        }
    }

    /** Scrolls the cell into view and taps its middle. */
    public static void tap(RecyclerView grid, int position) throws InterruptedException {
        grid.scrollToPosition(position);
        // Scrolling only requests a layout, so the cell's view exists only after the looper has
        // run.
        waitFor(() -> grid.getLayoutManager().findViewByPosition(position) != null);
        View cell = grid.getLayoutManager().findViewByPosition(position);
        // getLeft and getTop are in the grid's own coordinates, which is what dispatchTouchEvent
        // expects. For example, left 200 plus width 100/2 gives x = 250.
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // DOWN and UP are 50 ms apart at the same point, which is read as a click, well short of a
        // long press.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click that the UP event posted.
        shadowOf(getMainLooper()).idle();
    }

    /** Makes the package manager list an app that takes a shared JPEG. */
    public static void install(String packageName) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = packageName;
        app.activityInfo.name = packageName + ".Share";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/jpeg"), app);
    }

    /** FileProvider keeps the storage paths of the first test that used it; each test has its own. */
    public static void forgetFileProviderPaths() throws ReflectiveOperationException {
        // Reads the private static field by reflection. Clearing it makes FileProvider rebuild its
        // path roots from the current test's storage directory.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
