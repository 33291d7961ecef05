package com.renlenor.mybuilder.utils;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.core.graphics.drawable.DrawableCompat;

/** Small helpers shared by the screens. */
public class Utils {
    /**
     * The text with the drawable, tinted, standing in the placeholder at position index (a space
     * is put there); the image is sized to the line and centred on it.
     */
    public static SpannableString getSpannableCenteredImage(Drawable drawable, String text, int color, int index) {
        String withImage = text.substring(0, Math.min(index, text.length())) + " " + text.substring(Math.min(index, text.length()));
        SpannableString spannable = new SpannableString(withImage);
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(tinted, color);
        int size = Math.max(1, tinted.getIntrinsicHeight());
        tinted.setBounds(0, 0, size, size);
        int at = Math.min(index, text.length());
        spannable.setSpan(new ImageSpan(tinted, ImageSpan.ALIGN_BASELINE), at, at + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static boolean hasKitKat() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasMarshmallow() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;
    }
}
