/*
 * Tests the frame grid against the FramesHost server, which is started before each test and
 * stopped after it. open builds the intent with the same extras that CategoryActivity sends. grid
 * waits until the adapter holds an expected count, because the remote frames arrive after launch.
 * The tests cover the column count per category, the thumbnail height, the back-to-top button,
 * what happens when the host is down, and which address a tapped cell stores in Session.
 */
package com.velmeria.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.velmeria.R;
import com.velmeria.Ui;
import com.velmeria.adapter.GalleryAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import module.base.Session;
import stubs.FramesHost;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private HttpServer host;

    @Before
    public void startHost() throws Exception {
        host = FramesHost.start();
    }

    @After
    public void stopHost() {
        host.stop(0);
    }

    private MainActivity open(String framename) {
        Intent intent = new Intent().putExtra("framename", framename)
                .putExtra("categoryname", "new" + framename).putExtra("sourcecount", 12);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private RecyclerView grid(MainActivity activity, int items) throws InterruptedException {
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // The count only reaches its final value after the host's list has been loaded and
        // delivered on the main looper.
        Ui.waitFor(() -> grid.getAdapter().getItemCount() == items);
        return grid;
    }

    @Test
    public void gridListsBundledFramesThenRemoteOnesOfItsCategory() throws Exception {
        MainActivity activity = open("potrait");
        // 14 is the 12 bundled frames plus the 2 that the host lists for this category. With the
        // host down, only the 12 remain.
        RecyclerView grid = grid(activity, 14);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        Ui.waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        GalleryAdapter.MyViewHolder first = (GalleryAdapter.MyViewHolder) grid.findViewHolderForAdapterPosition(0);
        // The thumbnail is half the display wide in height. A 480 px display, for example, gives
        // 240.
        assertEquals(width / 2, first.thumbnail.getLayoutParams().height);

        grid.scrollToPosition(13);
        shadowOf(getMainLooper()).idle();
        // Confirms the scroll moved away from the top, so the following check is meaningful.
        assertNotEquals(0, ((GridLayoutManager) grid.getLayoutManager()).findFirstVisibleItemPosition());
        activity.findViewById(R.id.fab1).performClick();
        // The button scrolls back over time, so three seconds of looper time let that scroll
        // finish before the top item is checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, ((GridLayoutManager) grid.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void landscapeGridHasTwoColumns() throws Exception {
        MainActivity activity = open("landscape");
        RecyclerView grid = grid(activity, 14);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void withTheHostDownOnlyTheBundledFramesShow() throws Exception {
        // Stopped before launch, so the list request fails. The extra second of idling shows that
        // the failure adds nothing and the grid stays at the 12 bundled frames.
        host.stop(0);
        MainActivity activity = open("square");
        RecyclerView grid = grid(activity, 12);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(12, grid.getAdapter().getItemCount());
    }

    @Test
    public void tappingAFrameHandsItsUrlToDecorate() throws Exception {
        MainActivity activity = open("square");
        RecyclerView grid = grid(activity, 14);

        Ui.tap(grid, 3);
        // Positions 0 to 11 are bundled frames, addressed as android.resource drawables named
        // after the category and the position.
        assertEquals("android.resource://com.velmeria/drawable/square3", Session.getInstance().getImageUrl());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Decorate.class.getName(), next.getComponent().getClassName());
        assertEquals("square", next.getStringExtra("category"));

        Ui.tap(grid, 13);
        // Position 13 lies past the 12 bundled frames, so its address is the remote one listed by
        // the host.
        assertEquals("http://www.frames.example/frame/newsquare/large2.png", Session.getInstance().getImageUrl());
        assertEquals(Decorate.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
