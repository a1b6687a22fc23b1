/*
 * Shows a category menu of four image buttons, each sized from the screen width, with two banner
 * ads, an interstitial ad and a rewarded video ad. Three buttons open MainActivity with
 * per-category extras. The fourth button opens a dialog that leads to the rewarded video, and a
 * reward (or an ad that has not loaded) opens Mainstickeractivity with category "gif". The
 * rewarded flag is shared between the reward and close callbacks. Pressing back goes through the
 * interstitial before the activity finishes.
 */
package com.velmeria.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velmeria.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import module.constants.AppConstants;

public class CategoryActivity extends AppCompatActivity implements RewardedVideoAdListener {
    /**
     * Replaced on every ShowrewardPopup call, so it always holds the most recently built dialog.
     */
    Dialog myDialog;
    private Button btnclose,btnopen,btnsend;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Set in onRewarded, then read and reset in onRewardedVideoAdClosed, so the toast appears only
     * when the video closes without a reward.
     */
    private boolean rewarded = false;
    private ImageView btn_potrait, btn_square, btn_landscape, btn_gif;
    Display divDisplay;
    WindowManager windowManager;
    Animation animZoomIn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        AdView mAdView01 = findViewById(R.id.adView1);
        AdRequest adRequest01= new AdRequest.Builder()
                .build();
        mAdView01.loadAd(adRequest01);

        // The interstitial must exist before requestNewInterstitial runs, because that method
        // calls loadAd on this field.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        requestNewInterstitial();

        MobileAds.initialize(this, getResources().getString(R.string.appid));
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // The listener is attached before the first load, so load results reach the callbacks
        // below.
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        // divDisplay must be set before initializebutton(), because setbuttonheightwidth() reads
        // its width.
        windowManager = getWindowManager();
        divDisplay = windowManager.getDefaultDisplay();
        // The zoom animation is loaded before initializebutton because every click listener starts
        // it.
        animZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        initializebutton();

    }

    void initializebutton() {

        btn_potrait = findViewById(R.id.btn_potrait);
        btn_square = findViewById(R.id.btn_square);
        btn_landscape = findViewById(R.id.btn_landscape);
        btn_gif = findViewById(R.id.btn_gif);
        setbuttonheightwidth(btn_potrait);
        setbuttonheightwidth(btn_square);
        setbuttonheightwidth(btn_landscape);
        setbuttonheightwidth(btn_gif);

         // Each call binds its own listener, which captures that button's frame name, category
         // name and count.
         buttonclick(btn_potrait,"potrait","newpotrait",AppConstants.OFFLINE_POTRAITCOUNT);
         buttonclick(btn_square,"square","newsquare",AppConstants.OFFLINE_SQUARECOUNT);
         buttonclick(btn_landscape,"landscape","newlandscape",AppConstants.OFFLINE_LANDSCAPECOUNT);


        btn_gif.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearanimation();
                btn_gif.startAnimation(animZoomIn);
                ShowrewardPopup();
            }
        });


    }

    /**
     * Clears the zoom on all buttons, zooms the clicked one, then starts MainActivity with the
     * captured values. For example, the portrait button sends "potrait", "newpotrait" and
     * AppConstants.OFFLINE_POTRAITCOUNT.
     */
    void buttonclick(ImageView btn,String framename,String categoryname, int sourcecount)  {
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearanimation();
                btn.startAnimation(animZoomIn);
                Intent intent = new Intent(CategoryActivity.this, MainActivity.class);
                intent.putExtra("framename", framename);
                intent.putExtra("categoryname", categoryname);
                intent.putExtra("categoryname", categoryname);
                intent.putExtra("sourcecount", sourcecount);
                startActivity(intent);
            }
        });
    }
    /**
     * Stops the zoom on all four buttons so only the clicked one animates. It needs all four
     * fields set, so it works only after initializebutton has run.
     */
    void clearanimation(){
        btn_potrait.clearAnimation();
        btn_square.clearAnimation();
        btn_landscape.clearAnimation();
        btn_gif.clearAnimation();
    }

    // Sizes the button to a square a quarter of the screen width.
    void setbuttonheightwidth(ImageView image) {
        // Integer division truncates the result: a width of 1080 gives 270 px, and so does a width
        // of 1083.
        int divWidth = divDisplay.getWidth();
        int image_width = divWidth / 4;
        image.getLayoutParams().height = image_width;
        image.getLayoutParams().width = image_width;
        // The layout params are changed in place, so a new layout must be requested to apply the
        // size.
        image.requestLayout();
    }
    /**
     * Reads the ad unit id from a string resource. Most callbacks call this method so that another
     * video is requested.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(
                getResources().getString(R.string.rewarded),
                new AdRequest.Builder().build());
    }
    @Override
    public void onRewardedVideoAdLeftApplication() {
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // The flag is set here, before the ad's close callback runs, so closing after a reward
        // shows no toast.
        rewarded = true;
        Intent intent = new Intent(this, Mainstickeractivity.class);
        intent.putExtra("category", "gif");
        startActivity(intent);
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        if (!rewarded) {
            Toast.makeText(this, "You didn't watch the full Video to See this category", Toast.LENGTH_SHORT).show();
        }
        rewarded = false;
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoCompleted() {
        loadRewardedVideoAd();
    }


    public void ShowrewardPopup() {
        // A new dialog and new listeners are built on every tap of the gif button.
        myDialog = new Dialog(this);
        myDialog.setContentView(R.layout.rewardpopup);
        btnclose = myDialog.findViewById(R.id.btnclose);
        btnopen = myDialog.findViewById(R.id.btnopen);
        TextView description = myDialog.findViewById(R.id.description);
        description.setText("Enjoy this Category  \n after watching Full video. \n To Watch Video  \n Please click Below ");

        // A load is requested whenever the popup opens, so the video may be ready by the time the
        // user taps open.
        loadRewardedVideoAd();
        btnclose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        btnopen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                myDialog.dismiss();
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                } else {
                    Intent intent = new Intent(CategoryActivity.this, Mainstickeractivity.class);
                    intent.putExtra("category", "gif");
                    startActivity(intent);
                    loadRewardedVideoAd();
                }
            }
        });
        // The dialog's window background is made transparent, so only the rewardpopup layout's own
        // drawing shows.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
    }

    InterstitialAd mInterstitialAd;
    /**
     * The close listener is set before show(), so closing the interstitial finishes the activity.
     * If no interstitial has loaded, the activity finishes at once.
     */
    public void backpress() {
        mInterstitialAd.setAdListener(new AdListener() {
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
        // This runs in both branches, so a new interstitial is requested right after show() or
        // finish().
        requestNewInterstitial();
    }

    @Override
    public void onBackPressed() {

        backpress();

    }

    private void requestNewInterstitial() {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                    .build();
        // The request is loaded into the single shared interstitial that backpress shows.
        mInterstitialAd.loadAd(adRequest);
    }


}
