package com.renlenor.mybuilder.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Base64;

import androidx.core.graphics.drawable.DrawableCompat;

import java.nio.charset.StandardCharsets;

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

    /** The launch intent of an installed app, or null when it is not installed. */
    public static Intent getAppIntent(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /** The text of a base64url-encoded part, such as a JWT's payload; null if it is not base64. */
    public static String getJson(String base64) {
        try {
            return new String(Base64.decode(base64, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
