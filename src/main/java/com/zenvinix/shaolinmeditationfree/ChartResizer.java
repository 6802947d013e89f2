package com.zenvinix.shaolinmeditationfree;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Sizes the chart frame to 70% of its width, capped at 90% of the root's height. Width 1000 px
 * with root 600 px gives 540 px.
 */
class ChartResizer implements Runnable {

    /**
     * Instantiates a new chart resizer.
     *
     * @param instance  the instance
     * @param layout the layout
     * @param root the root
     */
    ChartResizer(StatsFragment instance, FrameLayout layout, View root) {
        this.fragment = instance;
        this.layout = layout;
        this.root = root;
    }

    /**
     * The fragment we're bound to.
     */
    final StatsFragment fragment;

    /**
     * The layout.
     */
    private final FrameLayout layout;

    /**
     * The root.
     */
    private final View root;

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        // The frame's parent must be a LinearLayout, or this cast throws.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
        params.height = (int) (layout.getWidth() * 0.7);
        if (params.height > (root.getHeight() * 0.9)) {
            params.height = (int) (root.getHeight() * 0.9);
        }
        layout.setLayoutParams(params);
        layout.postInvalidate();
    }
}
