/*
 * Exercises the settings activity under Robolectric: it opens the screen through an activity
 * controller, works the seek-bar rows, action rows and options menu, and checks the shared
 * preferences, the intents started, the toasts shown and the request handed to the banner. Values
 * live in the "ColorFlowPref" preferences file, and each row shows its minimum plus the seek bar's
 * progress.
 */
package com.evrarix.colorflowlivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.sollenia.customui.ItemLayoutSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own controller; open() takes
     * it through create, start and resume.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

    private MainActivity open() {
        return controller.setup().get();
    }

    private static String label(ItemLayoutSeekBar row) {
        return ((TextView) row.findViewById(R.id.valueOfSeekBar)).getText().toString();
    }

    private SharedPreferences preferences() {
        return controller.get().getSharedPreferences("ColorFlowPref", MainActivity.MODE_PRIVATE);
    }

    @Test
    public void resumeShowsSavedValuesAndDefaults() {
        // Saved before the activity opens so that the resume step reads it.
        preferences().edit().putInt("key_zoom", 200).commit();
        MainActivity activity = open();
        ItemLayoutSeekBar zoom = activity.findViewById(R.id.itemZoom);
        ItemLayoutSeekBar brightness = activity.findViewById(R.id.itemBrightness);
        assertEquals(200, zoom.getCurrentValue());
        assertEquals("200", label(zoom));
        // Brightness has no saved value and falls back to 60.
        assertEquals(60, brightness.getCurrentValue());
        assertEquals("60", label(brightness));
    }

    @Test
    public void draggingShowsMinimumPlusProgress() {
        ItemLayoutSeekBar zoom = open().findViewById(R.id.itemZoom);
        zoom.getSeekBar().setProgress(10);
        // Progress 10 on the zoom row reads 60, so that row's minimum is 50.
        assertEquals("60", label(zoom));
    }

    @Test
    public void pauseSavesAllFiveValues() {
        MainActivity activity = open();
        int[] rows = {R.id.itemBrightness, R.id.itemColorDistribution, R.id.itemQuality, R.id.itemSpeed, R.id.itemZoom};
        String[] keys = {"key_brightness", "key_distribution", "key_quality", "key_movement_speed", "key_zoom"};
        // Gives the rows progress 3 to 7 in turn, so zoom, fifth in the list, gets progress 7.
        for (int i = 0; i < rows.length; i++) {
            ((ItemLayoutSeekBar) activity.findViewById(rows[i])).getSeekBar().setProgress(i + 3);
        }
        // Pausing is what writes the values; each stored int must equal the row's value, minimum
        // plus progress, so 50 + 7 = 57 for zoom.
        controller.pause();
        for (int i = 0; i < rows.length; i++) {
            assertEquals(((ItemLayoutSeekBar) activity.findViewById(rows[i])).getCurrentValue(), preferences().getInt(keys[i], -1));
        }
        assertEquals(57, preferences().getInt("key_zoom", -1));
    }

    @Test
    public void setWallpaperOpensPreviewElseChooserElseToast() {
        MainActivity activity = open();
        ShadowActivity shadow = shadowOf(activity);
        // First click: the live-wallpaper preview intent names this app's wallpaper service, and
        // no toast appears.
        activity.findViewById(R.id.itemLWP).performClick();
        Intent preview = shadow.getNextStartedActivity();
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", preview.getAction());
        assertEquals(new ComponentName(activity, ColorFlowLiveWallpaper.class),
                preview.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
        assertNull(ShadowToast.getLatestToast());

        // From here Robolectric starts only intents that some activity resolves, so neither the
        // preview nor the chooser can start and the activity falls back to a toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.itemLWP).performClick();
        assertNull(shadow.getNextStartedActivity());
        assertEquals("Live wallpaper not support for this device!", ShadowToast.getTextOfLatestToast());

        Intent chooser = new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
        ResolveInfo handler = new ResolveInfo();
        // Borrows the activity info that resolves the test activity's own intent, making the
        // chooser action resolvable so the third click starts it, along with a toast asking the
        // user to pick this wallpaper.
        handler.activityInfo = activity.getPackageManager().resolveActivity(activity.getIntent(), 0).activityInfo;
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(chooser, handler);
        activity.findViewById(R.id.itemLWP).performClick();
        assertEquals(chooser.getAction(), shadow.getNextStartedActivity().getAction());
        assertEquals("Preview not support. Please select Color Flow", ShadowToast.getTextOfLatestToast());
    }

    /** Clicks the row, then the menu item, and returns the two intents that they start. */
    private Intent[] rowAndMenu(int row, int menuItem) {
        MainActivity activity = open();
        activity.findViewById(row).performClick();
        Intent fromRow = shadowOf(activity).getNextStartedActivity();
        // clickMenuItem must report the item as handled; the row and the menu item are expected to
        // start equal intents.
        assertTrue(shadowOf(activity).clickMenuItem(menuItem));
        return new Intent[]{fromRow, shadowOf(activity).getNextStartedActivity()};
    }

    @Test
    public void rateOpensStorePage() {
        for (Intent intent : rowAndMenu(R.id.itemRate, R.id.itemRateApp)) {
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(Uri.parse("market://details?id=com.evrarix.colorflowlivewallpaper"), intent.getData());
        }
    }

    @Test
    public void shareSendsStoreLink() {
        for (Intent intent : rowAndMenu(R.id.itemShare, R.id.itemShareApp)) {
            assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
            // The chooser wraps the actual send intent as its EXTRA_INTENT.
            Intent send = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.evrarix.colorflowlivewallpaper"));
        }
    }

    @Test
    public void moreAppsOpensPublisherListing() {
        for (Intent intent : rowAndMenu(R.id.itemMore, R.id.itemMoreApp)) {
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(Uri.parse("market://search?q=pub:Evrarix"), intent.getData());
        }
    }

    @Test
    public void menuHasThreeItemsAndLeavesOthers() {
        MainActivity activity = open();
        // The PopupMenu only supplies an empty Menu for onCreateOptionsMenu to fill.
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.itemRate)).getMenu();
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals(3, menu.size());
        for (int id : new int[]{R.id.itemShareApp, R.id.itemRateApp, R.id.itemMoreApp}) {
            assertFalse(menu.findItem(id).getTitle().toString().isEmpty());
        }
        // An id the activity does not handle, here the home button, must return false and start
        // nothing.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bannerGetsRequestWithTestDevice() {
        AdView banner = open().findViewById(R.id.bannerAds);
        // The banner's load request must carry this test device id.
        assertTrue(banner.request.a().contains("F579B4E7998873F7E5002459D3119F9D"));
    }
}
