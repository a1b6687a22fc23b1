/*
 * Shows a fixed privacy policy whose paragraphs are written into TextViews from string literals in
 * onCreate. The action bar menu offers rating the app through a market link, sharing a store link
 * as plain text, and Home, which closes the screen. onCreate starts loading an interstitial ad,
 * and back press routes through backpress, which shows that ad if it has loaded and otherwise
 * closes at once. The ad field is set in onCreate before any method uses it.
 */
package com.velmeria.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velmeria.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class PrivacyActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme must be set before super.onCreate so that the action bar and inflated views
        // pick it up.
        setTheme(R.style.AppThemecompat);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // Field declared further down; created here with the unit id from resources so a first ad
        // loads while the policy is being read.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        requestNewInterstitial();


        // The theme must provide an action bar; otherwise getSupportActionBar() returns null and
        // this call throws.
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Every id must exist in activity_privacy, or findViewById returns null and the matching
        // setText throws.
        TextView privacy2 = findViewById(R.id.privacy2);
        TextView privacy4 = findViewById(R.id.privacy4);
        TextView privacy6 = findViewById(R.id.privacy6);
        TextView privacy8 = findViewById(R.id.privacy8);
        TextView privacy10 = findViewById(R.id.privacy10);
        TextView privacy14 = findViewById(R.id.privacy14);
        TextView privacy16 = findViewById(R.id.privacy16);
        TextView privacy18 = findViewById(R.id.privacy18);
        TextView privacy20 = findViewById(R.id.privacy20);
        TextView privacy22 = findViewById(R.id.privacy22);
        TextView privacy24 = findViewById(R.id.privacy24);

        // The policy lives in code, not in string resources, so editing it needs a rebuild and is
        // not translated. Paragraphs in this block are separated by blank lines ("\n\n").
        privacy2.setText("We are the sole owners of the information collected on this site. We only have access to/collect information" +
                " that you voluntarily give us via direct contact from you. We will not sell this information to anyone." +
                "Unless you ask us not to, we may contact you via email in the future to tell you about specials, new products or services, " +
                "or changes to this privacy policy. The app is for daily and normal use by individuals, any commercial use of the app is strictly prohibited." + "\n" + "\n" +
                "Developer is not responsible for any kind of problems/loss faced to user. The app does not contain any viruses." + "\n" + "\n" +
                "There is No any code or script has been written that can harm your phone,or device your are using. The app does not make any call." + "\n" + "\n" +
                "Developer is not responsible at all for any kind of damage or anything loss." + "\n" + "\n" +
                "The app is for fun only, there is no intention to harm anyone any kindof physically and mentally."

        );

        // Contact and data-rights paragraph; the same support address is repeated in privacy22 and
        // privacy24, so a change must touch all three.
        privacy4.setText("You may opt out of any future contacts from us at any time, contacting us on by email at support@frames.example" +
                " By contacting us via support@frames.example you can also: see what data we have about you if any, change/correct any data we have about you, have us delete any data we have about you, express any concern you have about our use of your data.");

        privacy6.setText("We take every possible precaution to protect personal information from misuse, loss or unauthorized access, however," +
                " we cannot pledge that personal information will not be vulnerable to unauthorized access. Therefore, we have put various safeguards to secure customer’s personal information.");

        privacy8.setText("We may collect non-personal information, such as data that does not allow direct association with any specific individual. Non-personal" +
                " data is collected, used, transferred, and disclosed for a number of purposes. " +
                "These purposes include the use of cookies and other technologies that give us a better understanding of our users' needs. " +
                "We use information collected from cookies to improve users' experience and the overall quality of our services.");

        // Usage paragraph listing seven numbered purposes inline rather than as separate views.
        privacy10.setText("No personal information will be collected when you are using this app. When you use our email support services," +
                " we collect your correspondence in order to build up a public knowledge base, which will be available to all users of the site." +
                " Your correspondence will most likely not be used verbatim, but paraphrased in an FAQ format. We use the information collected through this app product:" +
                " (I) to communicate with you; (II) to process your requests and transactions; (III) to improve the app;" +
                " (IV) to customize the services and/or products we provide to you; (V) to assist with our product and service development;" +
                " (VI) to perform marketing analysis; and (VII) for other purposes related to our business");

        privacy14.setText("Our App Service does not store any other third part service passwords. Your account information is not" +
                " disclosed to this app and you are free to cancel any of your social networking website connections with this app at any time.");

        privacy16.setText("We regularly review our own compliance with our Privacy Policy. If you submit a formal written complaint, " +
                "we will contact you and try our best to resolve the issue.");

        privacy18.setText("Our Privacy Policy may change occasionally. We will not reduce your rights under this Privacy Policy without " +
                "providing explicit, advance notice. We will post any privacy policy changes on this page and, " +
                "in the event of significant changes, we will provide a more prominent notice (such as an email notification).");

        // Permission paragraph; it names permissions and features that this screen does not
        // request itself.
        privacy20.setText("Camera for Android asks for permissions to use READ_PHONE_STATE and READ_EXTERNAL_STORAGE feature provided by " +
                "mobile device is used to is to share picture with friends," +
                " picture are safe by bringing social account to send to friends. " +
                "Camera for Android asks for CAMERA permissions is for using the camera to take photoes and record videos. " +
                "Camera for Android use the RECORD_AUDIO permissions is to record audio when recording videos.");

        privacy22.setText("If you have any questions regarding privacy while using the Apps, please contact us via email at support@frames.example");

        privacy24.setText("Our Privacy, Policy may change from time to time and all updates will be posted on this page." +
                "If you feel that we are not abiding by this privacy policy, " +
                "you should contact us immediately via email : support@frames.example.");


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Ids come from R.menu.menu, inflated in onCreateOptionsMenu; unknown ids fall through to
        // the superclass.
        switch (item.getItemId()) {
            case R.id.action_rate:
                // Opens the store page through a market: URI, wrapped in a chooser so the user
                // picks the handling app.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.example.photoframe"));
                startActivity(Intent.createChooser(intent, "Select"));
                return true;

            case R.id.action_name:
                // Shares plain text with a subject and a store link through any app that accepts
                // ACTION_SEND.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT,
                        "My application name");
                i.putExtra(
                        Intent.EXTRA_TEXT,
                        "\n"
                                + "Let me recommend you this application"
                                + "\n\n"
                                + "https://play.google.com/store/apps/details?id=com.example.photoframe&hl=en");
                startActivity(Intent.createChooser(i, "choose one"));
                return true;

            // Home closes the screen directly, skipping backpress, so no interstitial is shown on
            // this path.
            case android.R.id.home:

                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }


    /** admob ads**/

    public void backpress() {
        // Replaces any listener set by an earlier back press, so only one close handler is active.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                requestNewInterstitial();
                PrivacyActivity.this.finish();
            }
        });

        // An unloaded ad never blocks leaving: the screen finishes immediately instead.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();

        } else {
            PrivacyActivity.this.finish();

        }
        // Requests a fresh ad in both branches; when the ad is shown, onAdClosed requests yet
        // another.
        requestNewInterstitial();
    }

    @Override
    public void onBackPressed() {
        // Back is routed through backpress so it can show the interstitial first.
        backpress();
    }


    /**
     * Declared after the methods but assigned in onCreate, before any back press or ad request can
     * reach it.
     */
    InterstitialAd mInterstitialAd;

    /**
     * Builds a request with a test-device marker and starts loading it into the single
     * interstitial; each call replaces the previous load.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }


}
