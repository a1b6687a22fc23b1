/*
 * Shows a composed frame image taken from the shared Session and offers ways to keep or share it:
 * saving to a folder named after the app, handing it to one installed app chosen by package
 * prefix, or sharing through a general chooser. Every path first sets pictureFile to a fresh
 * timestamped JPEG name and then calls save(), which writes the frame layout's drawing cache into
 * that file. pictureFile is therefore shared state that must be set before save() runs. Saving to
 * the app folder goes through a dialog: it plays a rewarded video when one is loaded and saves in
 * onRewarded, or saves at once when none is loaded. Leaving through back or home shows a loaded
 * interstitial first and finishes when it closes.
 */
package com.velmeria.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.velmeria.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import module.base.Session;

/**
 * The activity is its own rewarded-video listener, so the callbacks below receive the events of
 * mRewardedVideoAd registered in onCreate.
 */
public class SaveActivity extends AppCompatActivity implements RewardedVideoAdListener {
    FrameLayout framelayout;
    private int screenwidth;
    Button btnwhatsappdp, btnwhatsapp, btnfacebook, btnmore, btnsave;
    ImageView imageView;
    /**
     * Set by buttonmakedp and buttonshare while they scan installed apps, and read later in the
     * same call.
     */
    boolean resolved = false;
    /**
     * Set true in onRewarded, then read and cleared in onRewardedVideoAdClosed, so a close without
     * a reward shows the warning toast.
     */
    boolean rewarded = false;
    /**
     * Initial target in the public Downloads folder; every save path assigns a fresh name before
     * calling save().
     */
    File pictureFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "img" + System.currentTimeMillis() + ".jpg");

    DisplayImageOptions options;
    ImageLoader imageLoader;
    Session session;
    InterstitialAd mInterstitialAd;
    Animation animZoomIn;
    WindowManager windowManager;
    Display divDisplay;
    private RewardedVideoAd mRewardedVideoAd;
    Dialog myDialog;
    Button btnclose, btnopen;
    /**
     * Empty until onCreate reads the intent extra. "square" and "landscape" are matched; any other
     * value gets the portrait layout.
     */
    String category = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry a "category" string extra. Without extras, or without
        // that key, this line or the equals calls below throw.
        category = getIntent().getExtras().getString("category");
        windowManager = getWindowManager();
        divDisplay = windowManager.getDefaultDisplay();
        // Only the square layout loads a banner ad, and only landscape locks the screen
        // orientation.
        if (category.equals("square")) {
            setContentView(R.layout.activity_save);
            AdView mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else if (category.equals("landscape"))
        {
            setContentView(R.layout.landscapesave);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else
        {
            setContentView(R.layout.activity_potraitsave);
        }
        // Ads are initialized and the rewarded listener is registered before any button can start
        // a video.
        MobileAds.initialize(this, getResources().getString(R.string.appid));
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        // An interstitial is requested right away so it may be loaded by the time the user goes
        // back.
        requestNewInterstitial();
        session = Session.getInstance();
        imageView = findViewById(R.id.imageView);
        framelayout = findViewById(R.id.frame1);

        btnwhatsappdp = findViewById(R.id.btnwhatsappdp);
        btnwhatsapp = findViewById(R.id.btnwhatsapp);
        btnfacebook = findViewById(R.id.btnfacebook);
        btnmore = findViewById(R.id.btnmore);
        btnsave = findViewById(R.id.btnsave);
        animZoomIn = AnimationUtils.loadAnimation(SaveActivity.this, R.anim.zoom_in);
        // Runs last because it uses the views, session and animation set up above.
        initialization();
    }

    void initialization() {
        // Shows the bitmap held by the Session singleton; save() captures the frame layout that
        // contains this view.
        imageView.setImageBitmap(session.getsecBitmap());

        // Save does not write directly: it opens the reward dialog, which decides whether a video
        // plays first.
        btnsave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                clearanim();
                btnsave.startAnimation(animZoomIn);
                //reward video popup;
                ShowrewardPopup();
            }
        });
        btnwhatsappdp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                clearanim();
                btnwhatsappdp.startAnimation(animZoomIn);
                buttonmakedp("com.whatsapp","Whatsapp ");


            }
        });
        btnfacebook.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                clearanim();
                btnfacebook.startAnimation(animZoomIn);
                buttonshare("com.facebook.katana","Facebook ");


            }
        });
        btnwhatsapp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                clearanim();
                btnwhatsapp.startAnimation(animZoomIn);
                buttonshare("com.whatsapp","Whatsapp ");


            }
        });
        btnmore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                clearanim();
                btnmore.startAnimation(animZoomIn);
                // Sharing through a general chooser needs no app lookup. The file goes under
                // Download on primary external storage, and mkdir is called only when that folder
                // is missing.
                final File root = Environment.getExternalStorageDirectory();

                File dir = new File(root.getAbsolutePath() + "/Download");
                if (!dir.exists()) {
                    dir.mkdir();
                }
                // A millisecond timestamp names each file, e.g. img12345.jpg. Repeated shares
                // therefore keep earlier files, unless two happen in the same millisecond.
                pictureFile = new File(dir, "img" + System.currentTimeMillis() + ".jpg");
                // Stops before building the intent when writing failed, because save() has already
                // told the user.
                if (!save()) {
                    return;
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");

                // The file is exposed as a FileProvider content URI. The authority must match a
                // provider declared for the app, or getUriForFile throws.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                        SaveActivity.this,
                        "com.techstickerappsvalentinedayphotoframe.provider",
                        pictureFile));

                startActivity(Intent.createChooser(shareIntent, "Share via"));


            }
        });
        // Landscape sizes the buttons from display metrics; the other layouts use a sixth of the
        // display width.
        if (category.equals("landscape"))
        {
            //setting text button size
            setbuttonheightwidthlandscape(btnsave);
            setbuttonheightwidthlandscape(btnwhatsappdp);
            setbuttonheightwidthlandscape(btnfacebook);
            setbuttonheightwidthlandscape(btnwhatsapp);
            setbuttonheightwidthlandscape(btnmore);
        }
        else
        {
            //setting text button size
            setbuttonheightwidth(btnsave);
            setbuttonheightwidth(btnwhatsappdp);
            setbuttonheightwidth(btnfacebook);
            setbuttonheightwidth(btnwhatsapp);
            setbuttonheightwidth(btnmore);
        }

    }

    /**
     * Makes the button a square one seventh of a chosen display dimension. When xdpi is below 300,
     * heightPixels is used if it is at most 720, else widthPixels; at 300 or above widthPixels is
     * used. With heightPixels 720, integer division gives 102-pixel sides.
     */
    void setbuttonheightwidthlandscape(Button button) {
        DisplayMetrics metrics = new DisplayMetrics();
        int screenheight;
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        if (metrics.xdpi < 300.0) {
            if (metrics.heightPixels <= 720) {
                screenheight = metrics.heightPixels;
            } else {
                screenheight = metrics.widthPixels;
            }

        } else {
            screenheight = metrics.widthPixels;
        }
        button.getLayoutParams().height = screenheight / 7;
        button.getLayoutParams().width = screenheight / 7;
        button.requestLayout();

    }

    /**
     * Makes a square button a sixth of the display width using integer division; a 1080-pixel
     * width gives 180.
     */
    void setbuttonheightwidth(Button button) {
        int size = divDisplay.getWidth() / 6;
        button.getLayoutParams().height = size;
        button.getLayoutParams().width = size;
        button.requestLayout();
    }

    /**
     * This captures the frame layout through its drawing cache as JPEG at quality 90. Any
     * exception, including a null cache on a view not yet laid out, leaves the file unwritten or
     * partial; the user is told, and false tells callers not to go on.
     */
    private boolean save() {
        framelayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = framelayout.getDrawingCache();
        try (FileOutputStream fileOutputStream = new FileOutputStream(pictureFile)) {
            // Quality 90 out of 100; try-with-resources closes the stream after the flush.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            fileOutputStream.flush();
            return true;
        } catch (Exception error) {
            Toast.makeText(this, "Could not save the frame", Toast.LENGTH_SHORT).show();
            return false;
        }

    }

    /**
     * Queries which apps accept ACTION_SEND of JPEG images only to find one whose package starts
     * with packagename. The handoff itself is an ACTION_ATTACH_DATA intent whose data is a
     * MediaStore URI of the saved image.
     */
    private void buttonmakedp(String packagename, String message) {
        resolved = false;
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);

        share.setType("image/jpeg");

        Intent sharingIntent = new Intent(Intent.ACTION_ATTACH_DATA);
        final PackageManager pm = getPackageManager();
        final List<ResolveInfo> activityList = pm.queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);

        for (final ResolveInfo app : activityList) {
            // startsWith also matches a longer package name that begins with the prefix. The loop
            // stops at the first match, so at most one save happens.
            if (app.activityInfo.packageName.startsWith(packagename)) {
                resolved = true;
                final File root = Environment.getExternalStorageDirectory();

                File dir = new File(root.getAbsolutePath() + "/Download");
                if (!dir.exists()) {
                    dir.mkdir();
                }
                pictureFile = new File(dir, "img" + System.currentTimeMillis() + ".jpg");
                if (!save()) {
                    return;
                }
                // The JPEG just written is decoded back into a bitmap for insertion into the
                // MediaStore.
                Bitmap image = BitmapFactory.decodeFile(pictureFile.getPath());
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                image.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                // insertImage adds the bitmap to the device image collection and returns its
                // content URI as a string, which is parsed as the intent's data.
                String path = MediaStore.Images.Media.insertImage(SaveActivity.this.getContentResolver(), image, "Title", null);
                sharingIntent.setDataAndType(Uri.parse(path), "image/jpg");
                sharingIntent.putExtra("mimeType", "image/jpg");
                // The intent is limited to the matched prefix package.
                sharingIntent.setPackage(packagename);
                break;

            }
        }

        // resolved stays false when no package matches, so nothing is saved and only the toast
        // shows. message is joined directly to "is not Installed", so callers pass it with a
        // trailing space.
        if (resolved) {
            startActivity(sharingIntent);
        } else {
            Toast.makeText(this, message + "is not Installed", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Uses the same lookup as buttonmakedp, but sends the file itself as an ACTION_SEND stream
     * through a FileProvider URI, limited to the given package.
     */
    private void buttonshare(String packagename, String message) {
        resolved = false;
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);

        share.setType("image/jpeg");

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        final PackageManager pm = getPackageManager();
        final List<ResolveInfo> activityList = pm.queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);

        for (final ResolveInfo app : activityList) {
            if (app.activityInfo.packageName.startsWith(packagename)) {
                resolved = true;
                final File root = Environment.getExternalStorageDirectory();

                File dir = new File(root.getAbsolutePath() + "/Download");
                if (!dir.exists()) {
                    dir.mkdir();
                }
                pictureFile = new File(dir, "img" + System.currentTimeMillis() + ".jpg");
                if (!save()) {
                    return;
                }

                sendIntent.setType("image/*");

                sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                        SaveActivity.this,
                        "com.techstickerappsvalentinedayphotoframe.provider",
                        pictureFile));
                sendIntent.setPackage(packagename);

                break;
            }
        }

        if (resolved) {
            startActivity(sendIntent);
        } else {
            Toast.makeText(this, message + "is not Installed", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Stops any running zoom on all five buttons, so only the button just tapped animates.
     */
    public void clearanim() {
        btnwhatsappdp.clearAnimation();
        btnwhatsapp.clearAnimation();
        btnfacebook.clearAnimation();
        btnsave.clearAnimation();
        btnmore.clearAnimation();
    }
    @Override
    public void onBackPressed() {
        backpress();
    }
    /**
     * The ad listener is replaced on each call. When an interstitial is loaded, the activity
     * finishes only in onAdClosed; otherwise it finishes at once. A new ad is requested either
     * way, and again when the ad closes.
     */
    public void backpress() {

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
    /**
     * Builds a request marked with a test-device id and loads it into the single interstitial
     * instance.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's home arrow takes the same interstitial-then-finish route as the back
        // button.
        if (id == android.R.id.home) {
            backpress();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        // Hides the first two items of the inflated menu; the menu resource needs at least two
        // items or getItem throws.
        menu.getItem(0).setVisible(false);
        menu.getItem(1).setVisible(false);
        return true;
    }
    /**
     * Called from several callbacks so that a video may be ready for the next save attempt.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getResources().getString(R.string.rewarded),
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoStarted() {
        loadRewardedVideoAd();
    }
    @Override
    public void onRewardedVideoAdOpened() {

    }

    /**
     * Saving happens only in onRewarded. Closing the ad shows this toast unless the reward came,
     * and reloads.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        if (!rewarded) {
            Toast.makeText(this, "You didn't watch the full Video to Save this Frame", Toast.LENGTH_SHORT).show();
        }
        // Cleared so that the next video starts with no reward recorded.
        rewarded = false;
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Read when the ad closes, to suppress the "didn't watch" warning.
        rewarded = true;
        final File root = Environment.getExternalStorageDirectory();
        String folderName = getResources().getString(R.string.app_name);
        // Saves into a folder named after the app at the external storage root; mkdir creates only
        // this last folder level.
        File dir = new File(root.getAbsolutePath() + "/" + folderName);
        if (!dir.exists()) {
            dir.mkdir();
        }
        pictureFile = new File(dir, "img" + System.currentTimeMillis() + ".jpg");
        // The success toast appears only when save() returned true; on failure save() has already
        // shown its own message.
        if (save()) {
            Toast.makeText(SaveActivity.this, "Downloaded to Folder :-" + getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
        }
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Retries the load immediately whenever a load fails.
        loadRewardedVideoAd();


    }

    @Override
    public void onRewardedVideoCompleted() {
        loadRewardedVideoAd();
    }


    /**
     * Builds a new dialog on each call. Open dismisses it and shows the rewarded video if one is
     * loaded; otherwise it saves to the app folder at once, without a video, and requests one.
     */
    public void ShowrewardPopup() {
        myDialog = new Dialog(this);
        myDialog.setContentView(R.layout.rewardpopup);
        btnclose = myDialog.findViewById(R.id.btnclose);
        btnopen = myDialog.findViewById(R.id.btnopen);
        TextView description = myDialog.findViewById(R.id.description);
        description.setText("Save can be done \n after watching Full video. \n To Watch Video  \n Please click Below ");
        btnclose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        btnopen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                myDialog.dismiss();
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                } else {
                    final File root = Environment.getExternalStorageDirectory();
                    String folderName = getResources().getString(R.string.app_name);
                    File dir = new File(root.getAbsolutePath() + "/" + folderName);
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    pictureFile = new File(dir, "img" + System.currentTimeMillis() + ".jpg");
                    if (save()) {
                        Toast.makeText(SaveActivity.this, "Downloaded to Folder :-" + getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
                    }

                    loadRewardedVideoAd();
                }

            }
        });
        // Uses a transparent window background so that only the popup layout's own drawing shows.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


        myDialog.show();
    }

}
