/*
 * Hosts the settings screen for the wallpaper. Five slider rows are bound in onCreate, filled from
 * the shared settings file in onResume and written back in onPause, so changes reach a running
 * wallpaper when the screen is left, not while dragging. Writes go to the same file the engine
 * listens to, which makes its change listener rescale and upload the new values. Click handlers
 * and menu items open the system live wallpaper picker or the AppLinks helpers, and a banner ad is
 * requested at start.
 */
package com.evrarix.colorflowlivewallpaper;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.evrarix.colorflowlivewallpaper.util.AppLinks;
import com.sollenia.customui.ItemLayoutSeekBar;

public class MainActivity extends android.support.v7.app.AppCompatActivity {
    private SharedPreferences preferences;
    /**
     * Kept from the last save; each save takes a fresh editor.
     */
    private SharedPreferences.Editor preferencesEditor;

    private ItemLayoutSeekBar brightnessSeekBar;
    private ItemLayoutSeekBar distributionSeekBar;
    private ItemLayoutSeekBar qualitySeekBar;
    private ItemLayoutSeekBar speedSeekBar;
    private ItemLayoutSeekBar zoomSeekBar;

    private void loadBannerAd() {
        ((AdView)findViewById(R.id.bannerAds)).loadAd(new AdRequest.Builder().addTestDevice("F5B8A92149D264EA8C79E0EC66C2B7FF").build());
    }
    private void bindSeekBars() {
        brightnessSeekBar = (ItemLayoutSeekBar) findViewById(R.id.itemBrightness);
        distributionSeekBar = (ItemLayoutSeekBar) findViewById(R.id.itemColorDistribution);
        qualitySeekBar = (ItemLayoutSeekBar) findViewById(R.id.itemQuality);
        speedSeekBar = (ItemLayoutSeekBar) findViewById(R.id.itemSpeed);
        zoomSeekBar = (ItemLayoutSeekBar) findViewById(R.id.itemZoom);

        // All five rows share one listener, which tells them apart by their inner SeekBar.
        brightnessSeekBar.setOnSeekBarChangeListener(this.seekBarListener);
        distributionSeekBar.setOnSeekBarChangeListener(this.seekBarListener);
        qualitySeekBar.setOnSeekBarChangeListener(this.seekBarListener);
        speedSeekBar.setOnSeekBarChangeListener(this.seekBarListener);
        zoomSeekBar.setOnSeekBarChangeListener(this.seekBarListener);
    }
    /**
     * Created as a field initializer, so it already exists when bindSeekBars runs from onCreate.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only the row's value label changes while dragging; nothing is saved until onPause.
            if (seekBar == MainActivity.this.brightnessSeekBar.getSeekBar()) {
                MainActivity.this.brightnessSeekBar.updateValueText(progress);
            } else if (seekBar == MainActivity.this.distributionSeekBar.getSeekBar()) {
                MainActivity.this.distributionSeekBar.updateValueText(progress);
            } else if (seekBar == MainActivity.this.qualitySeekBar.getSeekBar()) {
                MainActivity.this.qualitySeekBar.updateValueText(progress);
            } else if (seekBar == MainActivity.this.speedSeekBar.getSeekBar()) {
                MainActivity.this.speedSeekBar.updateValueText(progress);
            } else if (seekBar == MainActivity.this.zoomSeekBar.getSeekBar()) {
                MainActivity.this.zoomSeekBar.updateValueText(progress);
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    private void savePreferences() {
        this.preferencesEditor = this.preferences.edit();
        // The keys are the ones the wallpaper engine reads; a different key would leave the engine
        // on its default.
        this.preferencesEditor.putInt("key_brightness", brightnessSeekBar.getCurrentValue());
        this.preferencesEditor.putInt("key_distribution", distributionSeekBar.getCurrentValue());
        this.preferencesEditor.putInt("key_quality", qualitySeekBar.getCurrentValue());
        this.preferencesEditor.putInt("key_movement_speed", speedSeekBar.getCurrentValue());
        this.preferencesEditor.putInt("key_zoom", zoomSeekBar.getCurrentValue());
        // apply writes in the background and still notifies registered listeners, so the engine
        // sees the change without this thread waiting on disk.
        this.preferencesEditor.apply();
    }

    private void restorePreferences() {
        // The defaults are the same ones the engine uses, so a fresh install shows the values the
        // wallpaper draws with.
        brightnessSeekBar.setSbValue(this.preferences.getInt("key_brightness", 60));
        distributionSeekBar.setSbValue(this.preferences.getInt("key_distribution", 20));
        qualitySeekBar.setSbValue(this.preferences.getInt("key_quality", 5));
        speedSeekBar.setSbValue(this.preferences.getInt("key_movement_speed", 40));
        zoomSeekBar.setSbValue(this.preferences.getInt("key_zoom", 120));
    }

    private void openLiveWallpaperPicker() {
        try {
            Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            // Asks the system picker to open straight on this service's preview; if no activity
            // handles that, the catch falls through to the generic chooser.
            intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(this, ColorFlowLiveWallpaper.class));
            startActivity(intent);
            // Returns so that the fallback below runs only when the direct preview failed.
            return;
        } catch (ActivityNotFoundException e) {
        }
        try {
            startActivity(new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER"));
            // The generic chooser cannot preselect a service, so the user is told which one to
            // pick.
            Toast.makeText(this, "Preview not support. Please select Color Flow", Toast.LENGTH_LONG).show();
        } catch (ActivityNotFoundException e) {
            // Reached when neither picker exists on the device.
            Toast.makeText(this, "Live wallpaper not support for this device!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Dispatches clicks from the item rows by view id; unknown ids are ignored.
     */
    public void itemLayout_OnClick(View v) {
        switch (v.getId()) {
            case R.id.itemLWP:
                this.openLiveWallpaperPicker();
                break;
            case R.id.itemMore:
                AppLinks.openMoreApps(this);
                break;
            case R.id.itemRate:
                AppLinks.rateApp(this);
                break;
            case R.id.itemShare:
                AppLinks.shareApp(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The name and mode must match the wallpaper engine, or the two would
        // read different files.
        this.preferences = getSharedPreferences("ColorFlowPref", MODE_PRIVATE);
        // Binding must come after setContentView, because the rows are looked up in the inflated
        // layout.
        bindSeekBars();
        loadBannerAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.itemShareApp:
                AppLinks.shareApp(this);
                break;
            case R.id.itemRateApp:
                AppLinks.rateApp(this);
                break;
            case R.id.itemMoreApp:
                AppLinks.openMoreApps(this);
                break;
            default:
                // Unhandled items return false so the framework can try other handlers.
                return false;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on pause lets the wallpaper update as soon as the user leaves the screen,
        // including when the picker is opened.
        this.savePreferences();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each resume so the sliders show what the file holds.
        this.restorePreferences();
    }
}
