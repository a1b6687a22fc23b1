/*
 * Checks the category screen through Robolectric. Each test builds a fresh CategoryActivity. The
 * tests cover the tile sizes and the back key, the extras each frame tile sends to MainActivity,
 * the GIF popup's open and close buttons, and the rewarded-ad callbacks, which are called
 * directly. The popup is taken from ShadowDialog, and navigation is read from the shadow's queue
 * of started activities.
 */
package com.velmeria.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;

import com.velmeria.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    private CategoryActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
    }

    @Test
    public void launchShowsFourQuarterWidthTilesAndBackFinishes() {
        // Each tile must be a square a quarter of the display wide. A 320 px display, for example,
        // gives 80 × 80.
        int quarter = activity.getWindowManager().getDefaultDisplay().getWidth() / 4;
        for (int id : new int[]{R.id.btn_potrait, R.id.btn_square, R.id.btn_landscape, R.id.btn_gif}) {
            ImageView tile = activity.findViewById(id);
            assertEquals(quarter, tile.getWidth());
            assertEquals(quarter, tile.getHeight());
        }
        // onBackPressed must finish the activity and not open anything else.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void frameTilesOpenTheFrameGridOfTheirCategory() {
        int[] tiles = {R.id.btn_potrait, R.id.btn_square, R.id.btn_landscape};
        String[] framenames = {"potrait", "square", "landscape"};
        for (int i = 0; i < tiles.length; i++) {
            ImageView tile = activity.findViewById(tiles[i]);
            tile.performClick();
            // A click must start an animation on the tile, as well as opening the grid.
            assertNotNull(tile.getAnimation());
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(framenames[i], next.getStringExtra("framename"));
            // The category name is the frame name with "new" in front, for example "square" gives
            // "newsquare". The source count is 12 for every frame tile.
            assertEquals("new" + framenames[i], next.getStringExtra("categoryname"));
            assertEquals(12, next.getIntExtra("sourcecount", 0));
        }
    }

    private Dialog openGifPopup() {
        activity.findViewById(R.id.btn_gif).performClick();
        // The GIF tile opens a dialog instead of starting an activity, so the latest shown dialog
        // is the popup.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        return popup;
    }

    @Test
    public void gifPopupOpenWithNoAdLoadedStartsTheGifGrid() {
        Dialog popup = openGifPopup();
        // No rewarded ad is loaded under Robolectric, so Open must dismiss the popup and go
        // straight to the GIF grid.
        popup.findViewById(R.id.btnopen).performClick();
        assertFalse(popup.isShowing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Mainstickeractivity.class.getName(), next.getComponent().getClassName());
        assertEquals("gif", next.getStringExtra("category"));
    }

    @Test
    public void gifPopupCloseOnlyDismisses() {
        Dialog popup = openGifPopup();
        popup.findViewById(R.id.btnclose).performClick();
        // Lets any posted dismissal run before the check, and then confirms that nothing was
        // started.
        shadowOf(getMainLooper()).idle();
        assertFalse(popup.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rewardOpensTheGifGridAndAClosedVideoOnlyTells() {
        // Closing the video without a reward must only show the toast and start nothing.
        activity.onRewardedVideoAdClosed();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("You didn't watch the full Video to See this category", ShadowToast.getTextOfLatestToast());
        // The reward item is not read, so null is enough, and the reward alone opens the GIF grid
        // with category "gif".
        activity.onRewarded(null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Mainstickeractivity.class.getName(), next.getComponent().getClassName());
        assertEquals("gif", next.getStringExtra("category"));
    }
}
