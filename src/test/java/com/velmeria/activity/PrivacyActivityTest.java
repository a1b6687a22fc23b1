/*
 * Opens the privacy screen and checks its text and its menu actions. The rate item must start a
 * chooser that wraps a market URI. The share item must start a chooser that wraps a plain-text
 * send. Home and back must each finish the activity.
 */
package com.velmeria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.velmeria.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    private PrivacyActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
    }

    @Test
    public void showsThePolicyAndItsMenuRatesAndShares() {
        assertTrue(((TextView) activity.findViewById(R.id.privacy2)).getText().toString().startsWith("We are the sole owners"));
        // The policy must contain the support address.
        assertTrue(((TextView) activity.findViewById(R.id.privacy24)).getText().toString().contains("support@frames.example"));

        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_rate));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, store.getAction());
        assertEquals("market://details?id=com.example.photoframe",
                ((Intent) store.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        // Rate starts exactly one activity: the chooser around the market intent.
        assertNull(shadowOf(activity).getNextStartedActivity());

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_name));
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Let me recommend you this application"));
    }

    @Test
    public void homeAndBackFinish() {
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
        // A second instance is needed, because the first one is already finishing after Home.
        PrivacyActivity other = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }
}
