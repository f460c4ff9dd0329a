// Stand-in for the Google Mobile Ads native templates: only the members the app calls.
// Once a native ad is set it shows a plain placeholder with the word "Ad".
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores styles; the real template applies them.
     */
    public void setStyles(NativeTemplateStyle styles) {
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        TextView ad = new TextView(getContext());
        ad.setText("Ad");
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(0xFFFFC107);
        removeAllViews();
        addView(ad);
    }
}
