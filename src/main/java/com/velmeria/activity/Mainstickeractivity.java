/*
 * Shows a three-column grid of stickers, GIFs or wallpapers for the category named in the
 * launching intent, and lets the user save, share, set as a profile picture or set as wallpaper
 * the tapped item. The grid list starts with sourcecount placeholder entries that stand for
 * bundled drawables, followed by remote entries whose URLs are built from a JSON catalogue fetched
 * with Volley. A tap passes through an interstitial ad gate on every fifth tap, then
 * onclickperform fixes pictureUrl and opens one of two reusable dialogs. Each dialog action first
 * writes the picture into the shared pictureFile, by copying a bundled drawable (shareoffline) or
 * downloading pictureUrl (dw.doInBackground), and checks pictureWritten before sharing or applying
 * it. pictureUrl, pictureFile and the popup button fields are overwritten by every tap and popup,
 * so each action works on the most recent ones.
 */
package com.velmeria.activity;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velmeria.AppController;
import com.velmeria.R;
import com.velmeria.adapter.GalleryAdapter;
import com.velmeria.model.Image;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import module.constants.AppConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mainstickeractivity extends AppCompatActivity {
    private String TAG = Mainstickeractivity.class.getSimpleName();
    /**
     * Catalogue address; the response is a JSON array of objects carrying type, ext, count and
     * name.
     */
    private static final String endpoint = AppConstants.LINK_APP;
    /**
     * Backing list for the grid: indexes below sourcecount are placeholders with an empty small
     * URL, the rest are remote pictures.
     */
    private ArrayList<Image> images;
    private RecyclerView recyclerView;
    private GalleryAdapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * Number of bundled drawables ahead of the remote entries; every `pos < sourcecount` test
     * below uses it to choose a local copy over a download.
     */
    int sourcecount = AppConstants.OFFLINE_GIFCOUNT;
    /**
     * Drawable name prefix; the bundled picture for grid position p is the drawable named source
     * followed by p.
     */
    String source = AppConstants.OFFLINE_GIF;
    /**
     * ext, count and imageurl start from the intent extras and are replaced by the catalogue entry
     * whose type matches the category; remote entry k is imageurl + k + "." + ext.
     */
    String ext = "";
    String url = "";
    int count = 0;
    String imageurl = "";
    Button btnwhatsapp, btnwhatsappdp, btnfacebook, btninstagram, btnmessenger, btnmore, btnsave, btnclose;
    Animation animZoomIn;
    Dialog myDialog;
    String title = "";
    ImageView imageView;
    /**
     * Category from the intent; "gif", "stickers" and "wallpapers" select the cell width, the
     * title, the fetch and which popup opens.
     */
    String Pagename = "";

    /**
     * Set by onclickperform and read later by Glide and by the download, so it always refers to
     * the last tapped item.
     */
    private String pictureUrl = "";
    private int selectedPosition;
    InterstitialAd mInterstitialAd;
    /**
     * Result of the package probe in buttonshare and buttonmakedp; reset at the start of each
     * call.
     */
    boolean resolved = false;
    /**
     * Default target only; every action replaces it with a timestamped file in its own folder
     * before writing.
     */
    File pictureFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "img" + System.currentTimeMillis() + ".gif");
    /**
     * A single task object reused for every download; its doInBackground is invoked directly, so
     * each download runs synchronously on the thread that calls it.
     */
    DownloadSelctedIMG dw = new DownloadSelctedIMG();


    String check = "";
    /**
     * Cell width handed to the adapter; stays 0 when Pagename matches none of the known
     * categories.
     */
    int screenwidth = 0;
    /**
     * Counts grid taps so that every fifth one tries to show the interstitial.
     */
    int adcount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the views inflated afterwards.
        setTheme(R.style.AppThemecompat);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gridmain);

        getSupportActionBar().setDisplayShowHomeEnabled(true);


        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();


        mAdView.loadAd(adRequest);

        Display display = getWindowManager().getDefaultDisplay();

        myDialog = new Dialog(this);
        animZoomIn = AnimationUtils.loadAnimation(Mainstickeractivity.this, R.anim.zoom_in);
        recyclerView = findViewById(R.id.recycler_view);
        // Extras must be present: getExtras() is dereferenced directly, and "category" must be
        // non-null because Pagename.equals is called on it below.
        imageurl = getIntent().getExtras().getString("urllink");
        ext = getIntent().getExtras().getString("ext");
        count = getIntent().getExtras().getInt("count");
        images = new ArrayList<>();
        Pagename = getIntent().getExtras().getString("category");


        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));

        requestNewInterstitial();

        // Both branches use three columns but divide the display width differently, e.g. a
        // 1080-pixel display gives 360 for gif and stickers and 540 for wallpapers.
        if (Pagename.equals("gif") || Pagename.equals("stickers")) {
            mLayoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(mLayoutManager);
            screenwidth = display.getWidth() / 3;
        } else if (Pagename.equals("wallpapers")) {
            mLayoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(mLayoutManager);
            screenwidth = display.getWidth() / 2;
        }

        mAdapter = new GalleryAdapter(this, images, screenwidth, source, sourcecount, "main");
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnItemTouchListener(new GalleryAdapter.RecyclerTouchListener(this, recyclerView, new GalleryAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Every tap also requests a fresh interstitial, whether or not one is shown.
                adcount++;
                requestNewInterstitial();

                // Taps 5, 10, 15 and so on try the ad; the listener is replaced each time so
                // closing the ad runs the action for this tap's position, and an unloaded ad falls
                // through to the action at once.
                if (adcount % 5 == 0) {
                    mInterstitialAd.setAdListener(new AdListener() {

                        @Override
                        public void onAdClosed() {
                            requestNewInterstitial();
                            onclickperform(position);

                        }


                    });
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        onclickperform(position);
                    }
                    requestNewInterstitial();
                } else {

                    requestNewInterstitial();
                    onclickperform(position);

                }


            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        // An unrecognised category leaves the title empty and starts no fetch, so the grid stays
        // empty.
        if (Pagename.equals("stickers")) {
            title = "Stickers";
            fetchImages("stickers");
        } else if (Pagename.equals("gif")) {
            title = "Gif";
            fetchImages("gif");
        } else if (Pagename.equals("wallpapers")) {
            title = "Wallpapers";
            fetchImages("wallpapers");
        }
        // The title is wrapped in a white font tag and rendered through Html.fromHtml.
        getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">" + title + "</font>"));


    }

    /**
     * Starts from the entry's remote URL, then, for placeholder positions, switches to a resource
     * URI built from the package name, source and position, e.g. position 2 gives .../drawable/
     * followed by source and 2.
     */
    void onclickperform(int position) {
        pictureUrl = images.get(position).getSmall();
        if (position < sourcecount) {
            pictureUrl = "android.resource://" + this.getPackageName() + "/drawable/" + source + position;
        }

        // The wallpapers category gets the three-button popup, every other category the full share
        // popup.
        if (Pagename.equals("wallpapers")) {
            ShowPopupwall(position);
        } else {
            ShowPopup(position);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            backpress();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Same ad gate as a tap, but the action is finish(): with a loaded ad the activity closes only
     * after the ad is dismissed, otherwise it closes immediately.
     */
    private void backpress() {
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                finish();
            }


        });
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            finish();
        }
        requestNewInterstitial();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        // The first item of the inflated menu is hidden for this screen.
        menu.getItem(0).setVisible(false);
        return true;
    }

    @Override
    public void onBackPressed() {
        backpress();
    }

    /**
     * Requesting new interstitial ad
     */
    private void requestNewInterstitial() {
        // Each call builds a new request and reloads the same InterstitialAd object, so the ad
        // listener set elsewhere stays attached across reloads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);


    }


    //For images from url
    private void fetchImages(final String category) {
        JsonArrayRequest req = new JsonArrayRequest(endpoint,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d(TAG, response.toString());
                        // The list is cleared before refilling so that a repeated response does
                        // not duplicate entries.
                        images.clear();
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject object = response.getJSONObject(i);

                                String type = object.getString("type");
                                // Every object is scanned, so if several share the requested type
                                // the last one wins; an object that fails to parse is logged and
                                // skipped.
                                if (category.equals(type)) {
                                    ext = object.getString("ext");
                                    count = object.getInt("count");
                                    imageurl = object.getString("name");
                                }
                            } catch (JSONException e) {
                                Log.e(TAG, "Json parsing error: " + e.getMessage());
                            }
                        }

                        // Placeholders come first so that grid position p below sourcecount lines
                        // up with drawable p.
                        for (int j = 0; j < sourcecount; j++) {
                            Image img = new Image();

                            img.setSmall("");
                            images.add(img);
                        }
                        // Remote files are numbered from 1, e.g. imageurl "a/", ext "gif" and
                        // count 3 give a/1.gif, a/2.gif and a/3.gif at positions sourcecount to
                        // sourcecount+2.
                        for (int k = 1; k <= count; k++) {

                            try {


                                String url = imageurl + k + "." + ext;
                                Image img = new Image();
                                img.setSmall(url);


                                // adding image to list
                                images.add(img);
                            } catch (Exception e) {
                                Log.e(TAG, "Json parsing error: " + e.getMessage());
                            }
                        }

                        // notifying list adapter about data changes
                        // so that it renders the list view with updated data
                        mAdapter.notifyDataSetChanged();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Error: " + error.getMessage());
                // On failure the list is not cleared and only the placeholders are appended, so
                // only the bundled pictures are shown; the adapter is notified after each appended
                // item.
                for (int k = 0; k < sourcecount; k++) {
                    Image img = new Image();

                    img.setSmall("");
                    images.add(img);

                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req);
    }

    public void ShowPopup(final int pos) {
        // The same Dialog is reused, so setting the layout again swaps in fresh views and the
        // button fields are rebound to them each time.
        myDialog.setContentView(R.layout.customdppopup);
        btnclose = myDialog.findViewById(R.id.btnclose);
        btnwhatsapp = myDialog.findViewById(R.id.btnwhatsapp);
        btnfacebook = myDialog.findViewById(R.id.btnfacebook);
        btninstagram = myDialog.findViewById(R.id.btninstagram);
        btnmessenger = myDialog.findViewById(R.id.btnmessenger);
        btnmore = myDialog.findViewById(R.id.btnmore);
        btnsave = myDialog.findViewById(R.id.btnsave);
        btnwhatsappdp = myDialog.findViewById(R.id.btnwhatsappdp);
        imageView = myDialog.findViewById(R.id.thumbnail);

        // The profile-picture button is hidden for GIFs; stickers keep it.
        if (Pagename.equals("gif")) {
            btnwhatsappdp.setVisibility(View.GONE);
        }

        // Both listener methods return false, so Glide still performs its normal placement of the
        // picture or error into imageView.
        Glide.with(this).load(pictureUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {


                return false;
            }

        }).into(imageView);

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearanim();
                btnclose.startAnimation(animZoomIn);
                myDialog.dismiss();
            }
        });

        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearanim();

                btnsave.startAnimation(animZoomIn);


                // Saves go to a folder named after the app at the root of external storage,
                // created when absent.
                File sdCard = Environment.getExternalStorageDirectory();
                File dir = new File(sdCard.getAbsolutePath() + "/" + getResources().getString(R.string.app_name));
                if (!dir.exists()) {

                    dir.mkdir();
                }

                // The extension follows the category, and the millisecond timestamp gives each
                // save its own file name.
                if (Pagename.equals("gif")) {
                    pictureFile = new File(dir, "img" + System.currentTimeMillis() + ".gif");
                } else {
                    pictureFile = new File(dir, "img" + System.currentTimeMillis() + ".jpg");
                }


                // Bundled pictures are copied from resources and remote ones downloaded; both
                // write into pictureFile.
                if (pos < sourcecount) {
                    shareoffline(pos);
                } else {
                    dw.doInBackground();
                }
                // Stops silently after pictureWritten's own toast when nothing was written, so the
                // success message appears only for an existing file.
                if (!pictureWritten()) {
                    return;
                }

                Toast.makeText(Mainstickeractivity.this, "Downloaded to Folder :-" + getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();

            }


        });


        btnwhatsappdp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearanim();

                btnwhatsappdp.startAnimation(animZoomIn);
                // Sets the picture as a profile photo in the app whose package starts with the
                // given prefix.
                buttonmakedp("com.whatsapp", "Whatsapp ", pos);
            }
        });

        btnwhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearanim();

                btnwhatsapp.startAnimation(animZoomIn);
                // The message argument ends with a space because buttonshare appends "is not
                // Installed" straight after it.
                buttonshare("com.whatsapp", "Whatsapp ", pos);
            }
        });

        btnfacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearanim();

                btnfacebook.startAnimation(animZoomIn);
                buttonshare("com.facebook.katana", "Facebook ", pos);
            }
        });

        btninstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearanim();

                btninstagram.startAnimation(animZoomIn);

                buttonshare("com.instagram.android", "Instagram ", pos);
            }
        });

        btnmessenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearanim();

                btnmessenger.startAnimation(animZoomIn);
                buttonshare("com.facebook.orca", "Messenger ", pos);
            }
        });
        btnmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearanim();

                btnmore.startAnimation(animZoomIn);

                // Unlike save, sharing writes into the Download folder under external storage.
                File sdCard = Environment.getExternalStorageDirectory();
                File dir = new File(sdCard.getAbsolutePath() + "/Download");

                if (!dir.exists()) {
                    dir.mkdir();
                }

                if (Pagename.equals("gif")) {
                    pictureFile = new File(dir, "img" + System.currentTimeMillis() + ".gif");
                } else {
                    pictureFile = new File(dir, "img" + System.currentTimeMillis() + ".jpg");
                }


                if (pos < sourcecount) {
                    shareoffline(pos);
                } else {
                    dw.doInBackground();
                }
                if (!pictureWritten()) {
                    return;
                }

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                // FileProvider turns the file into a content URI under the given authority;
                // getUriForFile throws if the file lies outside the paths configured for that
                // provider.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(Mainstickeractivity.this, "com.techstickerappsvalentinedayphotoframe.provider", pictureFile));
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            }
        });
        // A transparent window background leaves only the layout's own drawing visible.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();


    }


    /**
     * Copies the bundled drawable for grid position i into pictureFile unchanged, so the file
     * keeps the resource's original encoding.
     */
    private void shareoffline(int i) {

        try {
            String pictureFilename = source + i;
            // When no drawable has that name getIdentifier returns 0, openRawResource then throws,
            // the exception is only printed, and pictureFile stays absent for pictureWritten to
            // report.
            int pdrawable = getResources().getIdentifier(pictureFilename, "drawable", getPackageName());
            InputStream ins = getResources().openRawResource(pdrawable);

            BufferedInputStream bs = new BufferedInputStream(ins);
            ByteArrayOutputStream bo = new ByteArrayOutputStream();

            int current = 0;
            // The whole resource is read into memory one byte at a time before a single write to
            // disk.
            while ((current = bs.read()) != -1) {
                bo.write(current);
            }
            FileOutputStream fos = new FileOutputStream(pictureFile);
            fos.write(bo.toByteArray());
            fos.flush();
            fos.close();
            ins.close();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * A failed copy or download leaves no file; the user is told, and callers stop there.
     */
    private boolean pictureWritten() {
        // Only existence is checked, not size or content.
        if (pictureFile.exists()) {
            return true;
        }
        Toast.makeText(this, "Could not save the picture", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Clearing every button lets the zoom animation restart on the one just tapped; it needs all
     * eight fields bound, as ShowPopup does.
     */
    public void clearanim() {
        btnclose.clearAnimation();
        btnwhatsapp.clearAnimation();
        btnfacebook.clearAnimation();
        btninstagram.clearAnimation();
        btnmessenger.clearAnimation();
        btnmore.clearAnimation();
        btnsave.clearAnimation();
        btnwhatsappdp.clearAnimation();
    }


    /**
     * Looks for an installed activity that accepts an image/jpeg send and whose package starts
     * with packagename, and only then writes the picture and aims the share intent at that
     * package.
     */
    private void buttonshare(String packagename, String message, final int pos) {

        resolved = false;

        Intent mIntent = new Intent();
        mIntent.setAction(Intent.ACTION_SEND);
        mIntent.setType("image/jpeg");


        // Built up front but filled in only when a matching package is found.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(mIntent, PackageManager.MATCH_DEFAULT_ONLY);

        for (ResolveInfo resInfo : resInfoList) {
            // A prefix match, so any package sharing the prefix counts; the loop stops at the
            // first one.
            if (resInfo.activityInfo.packageName.startsWith(packagename)) {


                resolved = true;
                File sdCard = Environment.getExternalStorageDirectory();
                File dir = new File(sdCard.getAbsolutePath() + "/Download");

                if (!dir.exists()) {
                    dir.mkdir();
                }

                if (Pagename.equals("gif")) {
                    pictureFile = new File(dir, "img" + System.currentTimeMillis() + ".gif");
                } else {
                    pictureFile = new File(dir, "img" + System.currentTimeMillis() + ".jpg");
                }


                if (pos < sourcecount) {
                    shareoffline(pos);
                } else {
                    dw.doInBackground();
                }
                // A failed write returns with resolved already true, so neither the share nor the
                // not-installed toast follows, only pictureWritten's message.
                if (!pictureWritten()) {
                    return;
                }

                shareIntent.setType("image/*");

                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(Mainstickeractivity.this, "com.techstickerappsvalentinedayphotoframe.provider", pictureFile));
                shareIntent.setPackage(packagename);
                break;
            }
        }

        // When no package matched, the toast reads message followed by "is not Installed".
        if (resolved) {

            startActivity(shareIntent);
        } else {

            Toast.makeText(this, message + "is not Installed", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Same package probe as buttonshare, but the picture is always written as .jpg, re-read as a
     * bitmap, inserted into MediaStore, and handed to the matched app with ACTION_ATTACH_DATA.
     */
    private void buttonmakedp(String packagename, String message, final int pos) {

        resolved = false;

        Intent mIntent = new Intent();
        mIntent.setAction(Intent.ACTION_SEND);
        mIntent.setType("image/jpeg");


        Intent shareIntent = new Intent(Intent.ACTION_ATTACH_DATA);


        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(mIntent, PackageManager.MATCH_DEFAULT_ONLY);

        for (ResolveInfo resInfo : resInfoList) {
            if (resInfo.activityInfo.packageName.startsWith(packagename)) {
                resolved = true;


                File sdCard = Environment.getExternalStorageDirectory();
                File dir = new File(sdCard.getAbsolutePath() + "/Download");
                if (!dir.exists()) {
                    dir.mkdir();
                }

                pictureFile = new File(dir, "img" + System.currentTimeMillis() + ".jpg");


                if (pos < sourcecount) {
                    shareoffline(pos);
                } else {
                    dw.doInBackground();
                }
                if (!pictureWritten()) {
                    return;
                }


                Bitmap b = BitmapFactory.decodeFile(pictureFile.getPath());
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                b.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // insertImage stores the bitmap under the title "Title" and returns the new
                // entry's URI as a string.
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), b, "Title", null);


                // The data URI and type are set together, and the same type is repeated in a
                // mimeType extra for the receiving app.
                shareIntent.setDataAndType(Uri.parse(path), "image/jpg");
                shareIntent.putExtra("mimeType", "image/jpg");


                shareIntent.setPackage(packagename);
                break;
            }
        }

        if (resolved) {

            startActivity(shareIntent);
        } else {
            Toast.makeText(this, message + "is not Installed", Toast.LENGTH_LONG).show();
        }

    }


    public void ShowPopupwall(final int pos) {
        // Reuses myDialog with the wallpaper layout, which has only three buttons; the fields for
        // the other five keep whatever they were last bound to.
        myDialog.setContentView(R.layout.customwallpopup);
        btnclose = myDialog.findViewById(R.id.btnclose);
        btnwhatsapp = myDialog.findViewById(R.id.btnwhatsapp);
        btnmore = myDialog.findViewById(R.id.btnmore);
        imageView = myDialog.findViewById(R.id.thumbnail);

        Glide.with(this).load(pictureUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {


                return false;
            }

        }).into(imageView);

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearanimwall();
                btnclose.startAnimation(animZoomIn);
                myDialog.dismiss();
            }
        });

        btnwhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearanimwall();
                btnwhatsapp.startAnimation(animZoomIn);

                // The Handler posts to the current thread's looper, so setwall runs on the main
                // thread 500 ms later, after the zoom animation has started.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        setwall(pos);

                    }
                }, 500);

            }
        });


        btnmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearanimwall();

                btnmore.startAnimation(animZoomIn);

                File sdCard = Environment.getExternalStorageDirectory();
                File dir = new File(sdCard.getAbsolutePath() + "/Download");

                if (!dir.exists()) {
                    dir.mkdir();
                }

                // Wallpaper shares always use a .jpg name, whatever the source format.
                pictureFile = new File(dir, "img" + System.currentTimeMillis() + ".jpg");

                if (pos < sourcecount) {
                    shareoffline(pos);
                } else {
                    dw.doInBackground();
                }
                if (!pictureWritten()) {
                    return;
                }

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(Mainstickeractivity.this, "com.techstickerappsvalentinedayphotoframe.provider", pictureFile));
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            }
        });
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
        // The size is set after show so the dialog window fills the screen.
        myDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

    }


    /**
     * The wallpaper popup's counterpart to clearanim, touching only its three buttons.
     */
    public void clearanimwall() {
        btnclose.clearAnimation();
        btnwhatsapp.clearAnimation();
        btnmore.clearAnimation();
    }

    /**
     * Writes the picture to a timestamped .jpg in Download, decodes it and installs it through
     * WallpaperManager, reporting success only when setBitmap does not throw.
     */
    private void setwall(final int pos) {


        File sdCard = Environment.getExternalStorageDirectory();
        File dir = new File(sdCard.getAbsolutePath() + "/Download");

        if (!dir.exists()) {
            dir.mkdir();
        }

        pictureFile = new File(dir, "img" + System.currentTimeMillis() + ".jpg");
        if (pos < sourcecount) {
            shareoffline(pos);
        } else {
            dw.doInBackground();
        }
        if (!pictureWritten()) {
            return;
        }


        // decodeFile reads back the file just written by shareoffline or the download.
        Bitmap b = BitmapFactory.decodeFile(pictureFile.getPath());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        try {
            WallpaperManager myWallpaperManager = WallpaperManager.getInstance(this);

            myWallpaperManager.setBitmap(b);

        } catch (Exception e) {

            e.printStackTrace();
            Toast.makeText(this, "Wallpaper not set", Toast.LENGTH_SHORT).show();
            return;
        }

        Toast.makeText(this, "Wallpaper Set", Toast.LENGTH_SHORT).show();
    }

    /**
     * Writes the picture at pictureUrl into pictureFile; both outer fields are read when
     * doInBackground runs, so callers set pictureFile first and rely on onclickperform having set
     * pictureUrl.
     */
    public class DownloadSelctedIMG extends AsyncTask<String, String, Void> {
        String ImgPath = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... f_url) {

            // Called directly on the calling thread, so network access there is permitted
            StrictMode.ThreadPolicy policy = new
                    StrictMode.ThreadPolicy.Builder().permitAll().build();
            // The relaxed policy stays in force for the calling thread after the method returns.
            StrictMode.setThreadPolicy(policy);


            try {

                // Only http-style URLs reach here, since placeholder positions with resource URIs
                // are copied by shareoffline instead.
                URL url = new URL(pictureUrl);
                URLConnection ucon = url.openConnection();
                ucon.connect();

                BufferedInputStream bs = new BufferedInputStream(url.openStream());
                ByteArrayOutputStream bo = new ByteArrayOutputStream();

                int current = 0;
                // The response is buffered whole in memory and written to disk in one call.
                while ((current = bs.read()) != -1) {
                    bo.write(current);
                }
                FileOutputStream fos = new FileOutputStream(pictureFile);
                fos.write(bo.toByteArray());
                fos.close();
                bo.flush();
                bo.close();
                bs.close();

            } catch (MalformedURLException murle) {

                murle.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            try {
                new File(ImgPath);
            } catch (Exception e) {
            }
        }
    }

}
