/*
 * Tests the sticker, GIF and wallpaper grid. Before each test, the FileProvider path cache is
 * cleared and FramesHost is started. open waits for the expected item count, and tap returns the
 * popup a cell opens. The tests check saved bytes against the source files, sharing to an
 * installed or missing app, and the chooser. Blocking the Download folder with a plain file makes
 * a save fail, and the tests use this to check the failure message and then the retry.
 */
package com.velmeria.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.velmeria.R;
import com.velmeria.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.FramesHost;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainstickeractivityTest {

    private HttpServer host;

    @Before
    public void startHost() throws Exception {
        // FileProvider would otherwise keep the storage paths of an earlier test, and the content
        // URIs built here would point there.
        Ui.forgetFileProviderPaths();
        host = FramesHost.start();
    }

    @After
    public void stopHost() {
        host.stop(0);
    }

    private Mainstickeractivity activity;
    private RecyclerView grid;

    private void open(String category, int items) throws InterruptedException {
        activity = Robolectric.buildActivity(Mainstickeractivity.class,
                new Intent().putExtra("category", category)).setup().get();
        grid = activity.findViewById(R.id.recycler_view);
        // The grid is only complete after the host's remote entries arrive, so the tests wait for
        // a fixed count: 23 for GIFs and 21 for the other categories.
        Ui.waitFor(() -> grid.getAdapter().getItemCount() == items);
    }

    private Dialog tap(int position) throws InterruptedException {
        Ui.tap(grid, position);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        return popup;
    }

    private byte[] savedGif() throws Exception {
        // Exactly one file must exist in that folder, so each save writes one file and nothing
        // else.
        File[] files = new File(Environment.getExternalStorageDirectory(), "Valentine Photo Frames").listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".gif"));
        assertEquals("Downloaded to Folder :-Valentine Photo Frames", ShadowToast.getTextOfLatestToast());
        return Files.readAllBytes(files[0].toPath());
    }

    @Test
    public void gifGridListsBundledGifsThenRemoteOnesAndSavesABundledOne() throws Exception {
        open("gif", 23);
        assertEquals("Gif", activity.getSupportActionBar().getTitle().toString());
        Dialog popup = tap(4);
        // The profile-picture button is hidden for GIFs.
        assertEquals(View.GONE, popup.findViewById(R.id.btnwhatsappdp).getVisibility());
        popup.findViewById(R.id.btnsave).performClick();
        // The saved file must equal the bundled resource byte for byte, so the GIF is copied, not
        // decoded and re-encoded.
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/res/drawable/valentine4.gif")), savedGif());
    }

    @Test
    public void savingARemoteGifWritesTheServedBytes() throws Exception {
        open("gif", 23);
        // Position 22 is the last cell, which is a remote GIF, so the saved bytes must match the
        // file the host served.
        tap(22).findViewById(R.id.btnsave).performClick();
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/frames-host/www/gif/valentine2.gif")), savedGif());
    }

    @Test
    public void shareGoesToAnInstalledAppOrTellsItIsNot() throws Exception {
        // Only this package can receive a shared JPEG, so one share button fails with a toast and
        // the other sends.
        Ui.install("com.instagram.android");
        open("gif", 23);
        Dialog popup = tap(0);
        popup.findViewById(R.id.btnwhatsapp).performClick();
        assertEquals("Whatsapp is not Installed", ShadowToast.getTextOfLatestToast());
        popup.findViewById(R.id.btninstagram).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.instagram.android", sent.getPackage());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI under the provider's authority, not a file path.
        assertTrue(stream.toString().startsWith("content://com.techstickerappsvalentinedayphotoframe.provider/"));
    }

    @Test
    public void moreOffersAChooser() throws Exception {
        open("gif", 23);
        tap(21).findViewById(R.id.btnmore).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    private File blockDownloadFolder() throws Exception {
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        // A plain file with the folder's name stops the folder from being created, so the save
        // that sharing needs fails.
        assertTrue(download.createNewFile());
        return download;
    }

    @Test
    public void makeDpAttachesThePictureOnceOrTellsItCouldNotBeSaved() throws Exception {
        Ui.install("com.whatsapp");
        File download = blockDownloadFolder();
        open("stickers", 21);
        Dialog popup = tap(0);
        popup.findViewById(R.id.btnwhatsappdp).performClick();
        // The first attempt fails and must start nothing. After the blocking file is deleted, the
        // same button must succeed.
        assertEquals("Could not save the picture", ShadowToast.getTextOfLatestToast());
        assertTrue(download.delete());
        popup.findViewById(R.id.btnwhatsappdp).performClick();
        assertEquals(Intent.ACTION_ATTACH_DATA, shadowOf(activity).getNextStartedActivity().getAction());
        // Exactly one ATTACH_DATA was started, so the failed attempt queued nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wallpaperPopupSetsTheWallpaperOnceThePictureCanBeSaved() throws Exception {
        File download = blockDownloadFolder();
        open("wallpapers", 21);
        assertEquals("Wallpapers", activity.getSupportActionBar().getTitle().toString());
        Dialog popup = tap(2);
        // In the wallpaper popup this button sets the wallpaper. The work finishes on the looper,
        // so one second of idling follows each click.
        popup.findViewById(R.id.btnwhatsapp).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Could not save the picture", ShadowToast.getTextOfLatestToast());
        assertTrue(download.delete());
        popup.findViewById(R.id.btnwhatsapp).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());
        // The shadow WallpaperManager records the bitmap that was set for the system screen.
        // WallpaperDescription on the test class path is what lets this class load.
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
