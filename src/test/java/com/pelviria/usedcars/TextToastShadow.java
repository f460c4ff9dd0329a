package com.pelviria.usedcars;

import android.content.Context;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric's toasts keep only their text. A phone gives an app that targets SDK 29 the
 * platform's text-toast view, which MainActivity.onBackPressed restyles: this gives it here too.
 */
@Implements(Toast.class)
public class TextToastShadow extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        // The shadow's own makeText still records the text for ShadowToast.getTextOfLatestToast.
        Toast toast = ShadowToast.makeText(context, text, duration);
        // Without a view, code that restyles the toast's getView() would get null.
        toast.setView(ToastPresenter.getTextToastView(context, text));
        return toast;
    }
}
