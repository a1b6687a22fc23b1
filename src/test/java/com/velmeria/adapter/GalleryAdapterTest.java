/*
 * Robolectric tests that put four blank Image items into a two-column RecyclerView through
 * GalleryAdapter, with its RecyclerTouchListener attached. grid() builds the grid for a given page
 * name, attaches it to an activity and waits until all four tiles exist. The tests then compare
 * the first tile's thumbnail height, read by tileHeight(), against the 77 handed to the
 * constructor or a density-scaled value, and check which positions a tap reports into tapped.
 */
package com.velmeria.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmeria.Ui;
import com.velmeria.model.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryAdapterTest {

    /**
     * onClick adds each tapped position here; JUnit makes a new test instance per test method, so
     * each test starts with an empty list.
     */
    private final List<Integer> tapped = new ArrayList<>();

    private RecyclerView grid(String pagename) throws InterruptedException {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<Image> images = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            images.add(new Image());
        }
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 2));
        // Only pagename changes between calls, so differences in tile height come from the page
        // name alone.
        grid.setAdapter(new GalleryAdapter(activity, images, 77, "square", 4, pagename));
        grid.addOnItemTouchListener(new GalleryAdapter.RecyclerTouchListener(activity, grid, new GalleryAdapter.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                tapped.add(position);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        // The fixed 320 by 400 size gives the grid room to lay out its tiles.
        activity.setContentView(grid, new FrameLayout.LayoutParams(320, 400));
        // Without this wait, findViewHolderForAdapterPosition in tileHeight could return null
        // before layout has run.
        Ui.waitFor(() -> grid.getChildCount() == 4);
        return grid;
    }

    private int tileHeight(RecyclerView grid) {
        return ((GalleryAdapter.MyViewHolder) grid.findViewHolderForAdapterPosition(0)).thumbnail.getLayoutParams().height;
    }

    @Test
    public void framePagesGetTilesOfScreenwidthAndATapReportsItsPosition() throws Exception {
        RecyclerView grid = grid("square");
        assertEquals(77, tileHeight(grid));
        Ui.tap(grid, 3);
        // One tap on position 3 must give exactly [3], with no duplicate or extra report.
        assertEquals(List.of(3), tapped);
    }

    @Test
    public void smallPagesKeepTheirRowLayoutsHeight() throws Exception {
        // Expected heights are dp values turned into pixels and rounded; for example, at density
        // 1.5 the 120 dp for "smallpotrait" becomes 180 px, and a page name matching none of them
        // ("other") expects 100 dp.
        float density = Robolectric.setupActivity(Activity.class).getResources().getDisplayMetrics().density;
        assertEquals(Math.round(120 * density), tileHeight(grid("smallpotrait")));
        assertEquals(Math.round(60 * density), tileHeight(grid("smalllandscape")));
        assertEquals(Math.round(90 * density), tileHeight(grid("smallsquare")));
        assertEquals(Math.round(100 * density), tileHeight(grid("other")));
    }
}
