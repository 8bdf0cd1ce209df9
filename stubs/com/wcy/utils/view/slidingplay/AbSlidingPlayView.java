package com.wcy.utils.view.slidingplay;

import android.content.Context;
import android.widget.ViewFlipper;

/**
 * Stand-in for the AbSlidingPlayView banner: each added view is a page, and startPlay shows the
 * pages in turn, three seconds each. It draws no page indicator, so the indicator's visibility is
 * taken and not used.
 */
public class AbSlidingPlayView extends ViewFlipper {

    public AbSlidingPlayView(Context context) {
        super(context);
        setFlipInterval(3000);
    }

    public void setNavLayoutParentShow(int visibility) {
    }

    public void startPlay() {
        startFlipping();
    }
}
