/*
 * Puts a photo under a frame and passes the combined picture on. onCreate reads the frame address
 * from Session, loads it with Glide and opens the gallery picker at once. onActivityResult loads
 * the picked photo into the lower view. Done draws the whole layout into a bitmap, stores it in
 * Session and starts SaveActivity.
 */
package com.velmeria.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.velmeria.R;

import module.base.Session;

/**
 * Shows the frame chosen in MainActivity over a photo that the user picks from the gallery. Done
 * hands the framed photo to SaveActivity through Session.
 */
public class Decorate extends AppCompatActivity {

    private static final int PICK_PHOTO = 100;
    FrameLayout framelayout;
    ImageView photo, frame;
    Button btndone;
    String category = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decorate);
        // The category is not used here; it is only passed on to SaveActivity at Done.
        category = getIntent().getExtras().getString("category");
        framelayout = findViewById(R.id.frame1);
        photo = findViewById(R.id.photo);
        frame = findViewById(R.id.frame);
        btndone = findViewById(R.id.btndone);

        // The grid must set the frame address in Session before starting this activity, because it
        // is read only once, here.
        Glide.with(this).load(Session.getInstance().getImageUrl()).into(frame);

        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setType("image/*");
        // The picker opens on every onCreate. Its result arrives in onActivityResult under
        // PICK_PHOTO.
        startActivityForResult(pick, PICK_PHOTO);

        btndone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The frame layout holds the photo with the frame on top, so drawing it gives the
                // framed photo.
                Bitmap bitmap = Bitmap.createBitmap(framelayout.getWidth(), framelayout.getHeight(), Bitmap.Config.ARGB_8888);
                // The bitmap has the layout's size at the moment of the tap, so the saved picture
                // matches what is on screen pixel for pixel.
                framelayout.draw(new Canvas(bitmap));
                // SaveActivity reads this bitmap back from Session with getsecBitmap, not from the
                // intent.
                Session.getInstance().setsecBitmap(bitmap);

                Intent intent = new Intent(Decorate.this, SaveActivity.class);
                intent.putExtra("category", category);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no data, leaves the photo view empty. Done still
        // works, and then it captures the frame alone.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            Glide.with(this).load(data.getData()).into(photo);
        }
    }
}
