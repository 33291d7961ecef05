package com.renlenor.mybuilder.utils;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.text.HtmlCompat;

/** Small helpers shared by the screens. */
public class Utils {
    /**
     * The text followed by the drawable, tinted with the colour and drawn at scale times its own
     * size, centred on the line.
     */
    public static SpannableString getSpannableCenteredImage(Drawable drawable, String text, int color, int scale) {
        SpannableString spannable = new SpannableString(text + "  ");
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(tinted, color);
        tinted.setBounds(0, 0, tinted.getIntrinsicWidth() * scale, tinted.getIntrinsicHeight() * scale);
        spannable.setSpan(new ImageSpan(tinted, ImageSpan.ALIGN_BOTTOM), text.length() + 1, text.length() + 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /** The HTML text as styled text. */
    public static Spanned fromHtml(String html) {
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
