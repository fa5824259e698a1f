/*
 * Compound view pairing a title, icon and value label with a seek bar whose range runs from a
 * configurable minimum to a maximum. The bar's progress starts at zero, so the view stores
 * minValue and converts between absolute values and progress: setSbValue subtracts it, while
 * getCurrentValue and toAbsoluteValue add it. Attributes come from the same styleable as
 * ItemLayoutBase and are applied after inflation, once the views have been found. Callers attach a
 * listener through setOnSeekBarChangeListener, and updateValueText turns a progress value into the
 * label text.
 */
package com.sollenia.customui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class ItemLayoutSeekBar extends LinearLayout {

    /**
     * Kept so updateValueText can format the label after the constructor has finished.
     */
    private Context context;

    private TextView titleView;
    private TextView valueView;
    private ImageView iconView;
    private AppCompatSeekBar seekBar;

    private int minValue;
    private int maxValue;

    public ItemLayoutSeekBar(Context context) {
        this(context, null);
    }

    public ItemLayoutSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateLayout(context);
        readAttributes(context, attrs);
    }


    private void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(getLayout(), this, true);
        getViewItems();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ItemLayoutBase, 0, 0);
        setViewItems(array);
        array.recycle();
    }

    /**
     * Takes raw progress, not an absolute value; with minValue 10, a progress of 5 shows 15.
     */
    public void updateValueText(int value) {
        valueView.setText(context.getString(R.string.number_format, toAbsoluteValue(value)));
    }

    // Seek bar progress starts at zero, so it is offset by the minimum value
    public int toAbsoluteValue(int value) {
        return minValue + value;
    }

    public int getCurrentValue() {
        return minValue + seekBar.getProgress();
    }

    protected int getLayout() {
        return R.layout.item_seekbar_layout;
    }

    public AppCompatSeekBar getSeekBar() {
        return seekBar;
    }

    public int getSeekBarId() {
        return seekBar.getId();
    }

    protected void getViewItems() {
        titleView = (TextView) findViewById(R.id.title);
        valueView = (TextView) findViewById(R.id.valueOfSeekBar);
        iconView = (ImageView) findViewById(R.id.icon);
        seekBar = (AppCompatSeekBar) findViewById(R.id.seekbar);
        // These padding values are in pixels.
        seekBar.setPadding(10, 10, 10, 5);
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }

    /**
     * With minValue 10, a value of 25 becomes progress 15. A value below the minimum gives
     * negative progress, which the seek bar clamps to zero.
     */
    public void setSbValue(int value) {
        seekBar.setProgress(value - minValue);
    }

    protected void setViewItems(TypedArray array) {
        String title = array.getString(R.styleable.ItemLayoutBase_title);
        int iconId = array.getResourceId(R.styleable.ItemLayoutBase_iconId, R.mipmap.ic_launcher);
        int colorTint = array.getColor(R.styleable.ItemLayoutBase_iconColorTint, 0);
        minValue = array.getInt(R.styleable.ItemLayoutBase_sbMinValue, 0);
        maxValue = array.getInt(R.styleable.ItemLayoutBase_sbMaxValue, 100);
        int sbValue = array.getInt(R.styleable.ItemLayoutBase_sbValue, 0);

        // The max is set before the progress so the initial value is not clamped against the
        // default max. For min 10 and max 50, the bar spans progress 0 to 40.
        seekBar.setMax(maxValue - minValue);
        setSbValue(sbValue);
        titleView.setText(title);
        // sbValue is already absolute, so it is formatted directly rather than through
        // toAbsoluteValue.
        valueView.setText(context.getString(R.string.number_format, sbValue));
        iconView.setImageResource(iconId);

        // The same tint rule applies as in ItemLayoutBase: a color of 0 means no tint.
        if(colorTint != 0) {
            if (TintSettings.tintMode == TintSettings.TintMode.TINT_IMAGE) {
                iconView.setColorFilter(colorTint);
            } else {
                iconView.setBackgroundResource(R.drawable.oval_view);
                ((GradientDrawable)iconView.getBackground()).setColor(colorTint);
            }
        }
    }
}
