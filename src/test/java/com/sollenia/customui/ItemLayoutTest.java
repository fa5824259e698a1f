/*
 * Checks the custom row views in two forms. Rows inflated from the settings layout take their
 * titles, seek-bar ranges and tinted icons from XML attributes, while rows built in code get their
 * text and values through setters.
 */
package com.sollenia.customui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemLayoutTest {
    private static String text(Activity activity, int row, int view) {
        return ((TextView) activity.findViewById(row).findViewById(view)).getText().toString();
    }

    @Test
    public void rowsTakeTheirAttributesAndValues() {
        Activity activity = Robolectric.buildActivity(com.evrarix.colorflowlivewallpaper.MainActivity.class).setup().get();
        int zoomRow = com.evrarix.colorflowlivewallpaper.R.id.itemZoom;
        int rateRow = com.evrarix.colorflowlivewallpaper.R.id.itemRate;
        ItemLayoutSeekBar zoom = activity.findViewById(zoomRow);
        // The zoom row's seek bar spans 0 to 250 and starts at progress 70, and its icon carries a
        // color filter.
        assertEquals("Zoom", text(activity, zoomRow, R.id.title));
        assertEquals(250, zoom.getSeekBar().getMax());
        assertEquals(70, zoom.getSeekBar().getProgress());
        assertNotNull(((ImageView) zoom.findViewById(R.id.icon)).getColorFilter());
        // With a minimum of 50, value 75 becomes progress 25 and reads back as 75, and
        // toAbsoluteValue(2) gives 50 + 2 = 52.
        zoom.setSbValue(75);
        assertEquals(25, zoom.getSeekBar().getProgress());
        assertEquals(75, zoom.getCurrentValue());
        assertEquals(52, zoom.toAbsoluteValue(2));

        assertEquals("Rate app", text(activity, rateRow, R.id.title));
        assertEquals("Tell us what you think in the store", text(activity, rateRow, R.id.description));
        assertNotNull(((ImageView) activity.findViewById(rateRow).findViewById(R.id.icon)).getColorFilter());
    }

    @Test
    public void rowsMadeInCodeTakeTextAndValues() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Rows built from a context alone, with no attributes, must still accept a title, a
        // description and values.
        ItemLayoutBase row = new ItemLayoutBase(activity);
        row.setTitle("Title");
        row.setDescription("Description");
        assertEquals("Description", ((TextView) row.findViewById(R.id.description)).getText().toString());
        ItemLayoutSeekBar bar = new ItemLayoutSeekBar(activity);
        bar.setSbValue(30);
        // updateValueText is called by hand with the current progress, and the label must show the
        // value 30 again.
        bar.updateValueText(bar.getSeekBar().getProgress());
        assertEquals("30", ((TextView) bar.findViewById(R.id.valueOfSeekBar)).getText().toString());
    }

    @Test
    public void libraryScreenOpens() {
        // The library's own MainActivity must open without finishing itself.
        assertFalse(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());
    }
}
