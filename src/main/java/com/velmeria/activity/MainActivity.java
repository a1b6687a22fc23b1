/*
 * Shows a grid of frame images: a fixed number of bundled drawables first, then remote images
 * listed by a JSON feed entry whose "type" matches the category passed in the launch intent.
 * onCreate reads the intent extras and builds the grid, adapter and tap handler before calling
 * fetchImages, because the network callbacks refill the shared images list and notify mAdapter.
 * The feed values (ext, count, imageurl, largeurl) are written by the response and read on each
 * tap, where they and the chosen image URL go into the Session singleton before Decorate opens.
 * Banner and interstitial ads load on creation, and back press shows the interstitial, if loaded,
 * before finishing.
 */
package com.velmeria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.velmeria.AppController;
import com.velmeria.R;
import com.velmeria.adapter.GalleryAdapter;
import com.velmeria.model.Image;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import module.base.Session;
import module.constants.AppConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Feed address from AppConstants, the same for every instance.
     */
    private static final String endpoint = AppConstants.LINK_APP;
    /**
     * Backing list given to the adapter; fetchImages clears and refills this same instance, so the
     * adapter never needs a new list.
     */
    private ArrayList<Image> images;
    private GalleryAdapter mAdapter;
    private RecyclerView recyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * Index of the tapped remote image, counted from 1, derived from the grid position in the
     * click handler.
     */
    private int selectedPosition;
    Session session;
    String ext = "", categoryname, framename;
    /**
     * Number of remote images for the category; stays 0 until a matching feed entry arrives.
     */
    int count = 0;
    /**
     * URL prefixes from the feed: imageurl builds thumbnails, largeurl builds the image opened on
     * tap.
     */
    String imageurl = "", largeurl = "";
    /**
     * The default of 10 is overwritten in onCreate by the "sourcecount" extra, which reads as 0
     * when that key is absent.
     */
    int sourcecount = 10;
    /**
     * Cell width handed to the adapter: half or a third of the display width, chosen in onCreate.
     */
    int screenwidth = 0;

    /**
     * AdMob
     **/
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Create an ad.
        AdView adView = findViewById(R.id.adView);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);


        // Created and loaded here so an ad may be ready by the time the user presses back.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        requestNewInterstitial();

        // The launching intent must carry extras; getExtras() returns null otherwise and this line
        // throws.
        framename = getIntent().getExtras().getString("framename");
        categoryname = getIntent().getExtras().getString("categoryname");
        sourcecount = getIntent().getExtras().getInt("sourcecount");
        recyclerView = findViewById(R.id.recycler_view);
        images = new ArrayList<>();

        final FloatingActionButton fab = findViewById(R.id.fab1);


        Display display = getWindowManager().getDefaultDisplay();
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                recyclerView.smoothScrollToPosition(0);

            }
        });

        session = Session.getInstance();

        try {


            // Example with a 1080-pixel display: "potrait" gives width 540 with 3 columns,
            // "landscape" gives 360 with 2 columns, any other name 360 with 3. A null framename
            // throws here, and the catch only logs it, leaving no layout manager or adapter.
            if (framename.equals("potrait")) {
                screenwidth = display.getWidth() / 2;
                mLayoutManager = new GridLayoutManager(MainActivity.this, 3);
            } else if (framename.equals("landscape")) {
                screenwidth = display.getWidth() / 3;
                mLayoutManager = new GridLayoutManager(MainActivity.this, 2);
            } else {
                screenwidth = display.getWidth() / 3;
                mLayoutManager = new GridLayoutManager(MainActivity.this, 3);
            }

            recyclerView.setLayoutManager(mLayoutManager);

            // framename is passed twice along with sourcecount so the adapter can tell bundled
            // cells from remote ones.
            mAdapter = new GalleryAdapter(MainActivity.this, images, screenwidth, framename, sourcecount, framename);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(mAdapter);


            recyclerView.addOnItemTouchListener(new GalleryAdapter.RecyclerTouchListener(MainActivity.this,
                    recyclerView, new GalleryAdapter.ClickListener() {
                @Override
                public void onClick(View view, int position) {
                    // Shifts past the bundled cells so the first remote cell is image 1: with
                    // sourcecount 10, position 10 gives 1 and position 12 gives 3, matching the
                    // numbering from 1 in fetchImages.
                    selectedPosition = (position) - (sourcecount - 1);

                    Intent intent = new Intent(MainActivity.this, Decorate.class);
                    String imgUrl = "";
                    // Bundled frames are drawables named framename plus position, e.g. "potrait"
                    // at position 3 resolves to drawable potrait3 in this package.
                    if (position < sourcecount) {
                        imgUrl = "android.resource://" + getPackageName() + "/drawable/" + framename + position;
                        session.setImageUrl(imgUrl);
                    } else {
                        // Remote image: largeurl + index + "." + ext; with sourcecount 10,
                        // position 11 gives largeurl + "2." + ext.
                        imgUrl = largeurl + selectedPosition + "." + ext;
                        session.setImageUrl(imgUrl);
                    }


                    // These are whatever the last response set; before it arrives they are "" and
                    // 0.
                    session.setext(ext);
                    session.setcount(count);
                    session.setshortUrl(imageurl);
                    session.setlongUrl(largeurl);

                    intent.putExtra("category", framename);
                    // CLEAR_TOP reuses an existing Decorate on the back stack and removes the
                    // activities above it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));
        } catch (Exception e) {
            Log.e("MainActivity", "Json parsing error: " + e.getMessage());
        }


        // Called last because both response callbacks call mAdapter, which must be set by now.
        fetchImages(categoryname);
    }


    /** fetching json by volley **/


    private void fetchImages(final String category) {


        // Volley delivers both callbacks on the main thread, so they may touch the list and
        // adapter directly.
        JsonArrayRequest request = new JsonArrayRequest(endpoint,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {


                        Log.d("MainActivity", response.toString());

                        // Cleared so a response rebuilds the grid from scratch instead of
                        // appending to earlier placeholders.
                        images.clear();

                        for (int i = 0; i < response.length(); i++) {

                            try {

                                JSONObject object = response.getJSONObject(i);
                                String type = object.getString("type");


                                // If several entries match, the last wins; if none match, the
                                // fields keep their old values and only bundled cells are shown.
                                if (category.equals(type)) {
                                    ext = object.getString("ext");
                                    count = object.getInt("count");
                                    imageurl = object.getString("name");
                                    largeurl = object.getString("large");
                                }


                            } catch (JSONException e) {
                                // A malformed entry is skipped and the loop carries on with the
                                // next one.
                                Log.e("MainActivity", "Json parsing error: " + e.getMessage());
                            }

                        }

                        //added source

                        for (int k = 0; k < sourcecount; k++) {
                            // Bundled placeholders hold only framename; their grid position
                            // selects the drawable.
                            Image image = new Image();
                            image.setSmall(framename);
                            images.add(image);

                        }

                        // added source ends here

                        //added json full count

                        for (int j = 1; j <= count; j++) {

                            try {

                                // Thumbnail numbering runs from 1 to count, e.g. count 3 yields
                                // imageurl + "1." + ext through imageurl + "3." + ext.
                                final String url = imageurl + j + "." + ext;

                                Image image = new Image();
                                image.setSmall(url);
                                images.add(image);

                            } catch (Exception e) {
                                Log.e("MainActivity", "Json parsing error: " + e.getMessage());
                            }

                        }


                        // One refresh after the whole list is rebuilt.
                        mAdapter.notifyDataSetChanged();


                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("MainActivity", "Error: " + error.getMessage());

                // On failure only bundled placeholders are added; the list is not cleared and the
                // adapter is notified after every add.
                for (int k = 0; k < sourcecount; k++) {
                    Image image = new Image();
                    image.setSmall(framename);
                    images.add(image);

                    mAdapter.notifyDataSetChanged();


                }
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(request);
    }


    /** admob ads**/

    public void backpress() {
        // Once the ad is dismissed, the next one starts loading and the screen closes.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                requestNewInterstitial();
                MainActivity.this.finish();
            }
        });

        // Without a loaded ad the screen closes at once, so back never waits on the network.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();

        } else {
            MainActivity.this.finish();

        }
        // Also starts a load when the ad is shown; the next one is requested again on close.
        requestNewInterstitial();
    }

    @Override
    public void onBackPressed() {
        backpress();
    }


    /**
     * Each call builds a fresh request with a test-device marker and starts loading into the same
     * interstitial.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

}
