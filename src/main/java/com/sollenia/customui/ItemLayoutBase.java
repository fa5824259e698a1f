/*
 * Compound view that inflates an item layout into itself, then fills its title, description and
 * icon from XML attributes. The constructor inflates first and reads attributes second, because
 * setViewItems writes into the views that getViewItems looks up. A subclass can swap the layout
 * and the view lookup by overriding getLayout and getViewItems, which the constructor calls.
 */
package com.sollenia.customui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ItemLayoutBase extends LinearLayout {

    private TextView titleView;
    private TextView descriptionView;
    private ImageView iconView;

    public ItemLayoutBase(Context context) {
        this(context, null);
    }

    public ItemLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        readAttributes(context, attrs);
    }


    private void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this LinearLayout makes the inflated views its children, so findViewById on
        // this view can find them.
        inflater.inflate(getLayout(), this, true);
        getViewItems();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ItemLayoutBase, 0, 0);
        setViewItems(array);
        // The array is recycled only after setViewItems has read every value it needs.
        array.recycle();
    }

    protected int getLayout() {
        return R.layout.item_base_layout;
    }

    protected void getViewItems() {
        titleView = (TextView) findViewById(R.id.title);
        descriptionView = (TextView) findViewById(R.id.description);
        iconView = (ImageView) findViewById(R.id.icon);
    }

    public void setDescription(String description) {
        descriptionView.setText(description);
    }

    public void setTitle (String title) {
        titleView.setText(title);
    }

    protected void setViewItems(TypedArray array) {
        String title = array.getString(R.styleable.ItemLayoutBase_title);
        String description = array.getString(R.styleable.ItemLayoutBase_description);
        // Without an iconId attribute the launcher icon is shown.
        int iconId = array.getResourceId(R.styleable.ItemLayoutBase_iconId, R.mipmap.ic_launcher);
        int colorTint = array.getColor(R.styleable.ItemLayoutBase_iconColorTint, 0);

        titleView.setText(title);
        descriptionView.setText(description);
        iconView.setImageResource(iconId);

        // A color of 0 is the default, so no tint is applied either when the attribute is missing
        // or when it is set to fully transparent black.
        if(colorTint != 0) {
            if (TintSettings.tintMode == TintSettings.TintMode.TINT_IMAGE) {
                iconView.setColorFilter(colorTint);
            } else {
                // The cast below relies on oval_view being a GradientDrawable, whose fill is then
                // set to the tint color.
                iconView.setBackgroundResource(R.drawable.oval_view);
                ((GradientDrawable)iconView.getBackground()).setColor(colorTint);
            }
        }
    }
}
