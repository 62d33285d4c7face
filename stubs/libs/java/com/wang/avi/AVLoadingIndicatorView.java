// Stand-in for AVLoadingIndicatorView (com.wang.avi): a loading indicator that keeps its indicator's
// name and is shown (VISIBLE) or hidden (GONE); it draws no animation.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    private String indicatorName;

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicator(String indicatorName) {
        // Any name is accepted; the library looks up an indicator class by it.
        this.indicatorName = indicatorName;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
