/*
 * Drives Decorate through one full pass. It sets a bundled drawable as the frame in Session,
 * answers the gallery pick with a solid blue PNG, waits for Glide to fill both views, and then
 * taps Done. The composed bitmap is checked by its pixels. The blue photo shows through the
 * frame's middle, and the edge is covered by the opaque frame. The started intent must be
 * SaveActivity with the category passed on.
 */
package com.velmeria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import com.velmeria.R;
import com.velmeria.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import module.base.Session;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DecorateTest {

    @Test
    public void framesAPickedPhotoAndHandsItToSaveActivity() throws Exception {
        // Must be set before launch, because onCreate reads the frame address only once. An
        // android.resource URI lets Glide load it without any network.
        Session.getInstance().setImageUrl("android.resource://com.velmeria/drawable/square0");
        Decorate activity = Robolectric.buildActivity(Decorate.class,
                new Intent().putExtra("category", "square")).setup().get();

        // Decorate starts the picker from onCreate, so it is already queued when setup returns.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        File photo = new File(activity.getCacheDir(), "photo.png");
        // A 60 × 60 solid blue image, so any blue pixel in the result can only come from the
        // photo.
        Bitmap blue = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the result under the same request code the picker was started with, so
        // onActivityResult loads the file.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ImageView photoView = activity.findViewById(R.id.photo);
        ImageView frameView = activity.findViewById(R.id.frame);
        // Glide loads both images off the main thread, so the capture must wait until both
        // drawables are set.
        Ui.waitFor(() -> photoView.getDrawable() != null && frameView.getDrawable() != null);

        activity.findViewById(R.id.btndone).performClick();
        Bitmap framed = Session.getInstance().getsecBitmap();
        assertEquals(Color.BLUE, framed.getPixel(framed.getWidth() / 2, framed.getHeight() / 2));
        // x = 1 is near the left edge, where the frame must cover the photo with a fully opaque
        // colour that is not blue.
        int edge = framed.getPixel(1, framed.getHeight() / 2);
        assertNotEquals(Color.BLUE, edge);
        assertEquals(255, Color.alpha(edge));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("square", next.getStringExtra("category"));
    }
}
