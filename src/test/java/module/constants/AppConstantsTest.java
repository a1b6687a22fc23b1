/*
 * Robolectric tests for AppConstants.getFontArray: it must list the bundled font as a path
 * relative to assets, and it must give an empty list rather than fail when the context's
 * AssetManager is null.
 */
package module.constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppConstantsTest {

    @Test
    public void fontArrayListsTheBundledFontsAsAssetPaths() {
        // Exactly one font is expected, with the All_Fonts folder prefixed to its file name.
        assertEquals(Arrays.asList("All_Fonts/DejaVuSansMono-Oblique.ttf"),
                AppConstants.getFontArray(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void fontArrayIsEmptyWhenTheAssetsCannotBeRead() {
        // A null AssetManager stands for assets that cannot be read.
        Context noAssets = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return null;
            }
        };
        assertTrue(AppConstants.getFontArray(noAssets).isEmpty());
    }
}
