/*
 * Launches the app under Robolectric the way a home screen would and saves a picture of its first
 * screen. FramesHost starts first, so the network requests the screen makes have a server to
 * answer them. The launcher activity is resolved from the manifest rather than named in code. It
 * is driven to a visible state, then its decor view is drawn into a bitmap and written out as a
 * PNG.
 */
package com.velmeria;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubs.FramesHost;

/**
 * Starts the app under Robolectric as a launcher would: the MAIN/LAUNCHER activity that the
 * package manager finds in the manifest, and writes a PNG of its screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        HttpServer host = FramesHost.start();
        Context context = RuntimeEnvironment.getApplication();
        // If the manifest declares no MAIN/LAUNCHER activity, launch is null and the next line
        // throws NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, resume and makes the window visible, so the decor view has
        // been measured and its size is not zero.
        View screen = Robolectric.buildActivity(launcher, launch).setup().get().getWindow().getDecorView();
        // Under NATIVE graphics mode, drawing onto this Canvas produces real pixels, so the PNG
        // shows the actual screen.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument has no effect. The target directory must
            // already exist, or the stream constructor throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.getName() + "; its screen: target/start.png");
        host.stop(0);
    }
}
