/*
 * Tests SaveActivity with a 100 × 100 red bitmap placed in Session before each test, with the
 * FileProvider path cache cleared first. Saving goes through a reward popup; with no ad loaded,
 * Open saves directly. The saved JPEG is checked for its size, its middle colour and the toast.
 * The tests also cover the layout chosen for each category, sharing to installed and missing apps,
 * and provider URIs. Plain files named like the folders make every write fail, and then nothing
 * may be shared or reported as saved.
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
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import com.velmeria.R;
import com.velmeria.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import module.base.Session;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveActivityTest {

    /**
     * Every shared stream must be a content URI under this authority.
     */
    private static final String PROVIDER = "content://com.techstickerappsvalentinedayphotoframe.provider/";

    @Before
    public void framedPhoto() throws Exception {
        // Clears paths left by an earlier test before this test's storage is used.
        Ui.forgetFileProviderPaths();
        Bitmap red = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // SaveActivity shows whatever bitmap Session holds, so this must be set before open.
        Session.getInstance().setsecBitmap(red);
    }

    private SaveActivity open(String category) {
        return Robolectric.buildActivity(SaveActivity.class, new Intent().putExtra("category", category)).setup().get();
    }

    private File[] saved(String folder) {
        // listFiles returns null when the folder was never created, and several tests rely on that
        // to show nothing was written.
        return new File(Environment.getExternalStorageDirectory(), folder).listFiles();
    }

    private void assertSavedPicture(SaveActivity activity) {
        File[] files = saved("Valentine Photo Frames");
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".jpg"));
        Bitmap picture = BitmapFactory.decodeFile(files[0].getPath());
        // The saved width equals the width of frame1 as laid out, not the 100 px source, so the
        // picture is taken from the view.
        assertEquals(activity.findViewById(R.id.frame1).getWidth(), picture.getWidth());
        int middle = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        // JPEG is lossy, so the middle pixel only has to be close to red: red above 200 and green
        // below 60.
        assertTrue(Color.red(middle) > 200 && Color.green(middle) < 60);
        assertEquals("Downloaded to Folder :-Valentine Photo Frames", ShadowToast.getTextOfLatestToast());
    }

    private Dialog openRewardPopup(SaveActivity activity) {
        activity.findViewById(R.id.btnsave).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        return popup;
    }

    @Test
    public void saveWithNoAdLoadedWritesTheShownPictureAsJpeg() {
        SaveActivity activity = open("square");
        Dialog popup = openRewardPopup(activity);
        // No ad is loaded under Robolectric, so Open saves at once and closes the popup.
        popup.findViewById(R.id.btnopen).performClick();
        assertFalse(popup.isShowing());
        assertSavedPicture(activity);
    }

    @Test
    public void rewardPopupCloseSavesNothing() {
        SaveActivity activity = open("square");
        Dialog popup = openRewardPopup(activity);
        popup.findViewById(R.id.btnclose).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(popup.isShowing());
        // Closing must not even create the folder.
        assertNull(saved("Valentine Photo Frames"));
    }

    @Test
    public void rewardSavesTheSameWay() {
        SaveActivity activity = open("potrait");
        // Called directly with a null reward item, which is enough to save the same way.
        activity.onRewarded(null);
        assertSavedPicture(activity);
    }

    @Test
    public void layoutFollowsTheCategory() {
        SaveActivity square = open("square");
        // Only the square layout has an ad view.
        assertNotNull(square.findViewById(R.id.adView));
        SaveActivity landscape = open("landscape");
        // Landscape locks the screen to landscape. Portrait leaves the orientation unspecified.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, landscape.getRequestedOrientation());
        assertNull(landscape.findViewById(R.id.adView));
        SaveActivity potrait = open("potrait");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, potrait.getRequestedOrientation());
        assertNull(potrait.findViewById(R.id.adView));
    }

    @Test
    public void shareToAnAppThatIsNotInstalledOnlyTells() {
        SaveActivity activity = open("square");
        activity.findViewById(R.id.btnwhatsapp).performClick();
        assertEquals("Whatsapp is not Installed", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btnwhatsappdp).performClick();
        assertEquals("Whatsapp is not Installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The install check comes before any write, so the Download folder must not exist
        // afterwards.
        assertNull(saved("Download"));
    }

    @Test
    public void shareSendsTheSavedPictureToTheInstalledApp() {
        Ui.install("com.facebook.katana");
        SaveActivity activity = open("square");
        activity.findViewById(R.id.btnfacebook).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.facebook.katana", sent.getPackage());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString().startsWith(PROVIDER));
        // Sharing first writes the picture into Download, then sends that file.
        assertEquals(1, saved("Download").length);
    }

    @Test
    public void whatsappDpAttachesThePicture() {
        Ui.install("com.whatsapp");
        SaveActivity activity = open("square");
        activity.findViewById(R.id.btnwhatsappdp).performClick();
        Intent attach = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("com.whatsapp", attach.getPackage());
        assertEquals("image/jpg", attach.getType());
        assertNotNull(attach.getData());
        // Only one activity may be started: the attach intent.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFrameThatCannotBeWrittenIsNeitherSentNorReportedSaved() throws Exception {
        Ui.install("com.whatsapp");
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Download").createNewFile());
        // Both folders are blocked by plain files, so every write fails.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Valentine Photo Frames").createNewFile());
        SaveActivity activity = open("square");
        activity.findViewById(R.id.btnwhatsappdp).performClick();
        activity.findViewById(R.id.btnwhatsapp).performClick();
        activity.findViewById(R.id.btnmore).performClick();
        // None of the three share buttons may start anything when the picture cannot be written.
        assertNull(shadowOf(activity).getNextStartedActivity());
        openRewardPopup(activity).findViewById(R.id.btnopen).performClick();
        // Saving must report the failure instead of the success toast.
        assertEquals("Could not save the frame", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreOffersAChooserWithAProviderUri() {
        SaveActivity activity = open("potrait");
        activity.findViewById(R.id.btnmore).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString().startsWith(PROVIDER));
        // The shared file must have content, so it is written before the chooser opens.
        assertTrue(saved("Download")[0].length() > 0);
    }
}
