package com.renlenor.mybuilder.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.Window;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.text.HtmlCompat;
import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.data.managers.AppConfigManager;
import com.renlenor.mybuilder.data.managers.ThemeManager;
import com.renlenor.mybuilder.data.managers.UserManager;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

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

    /** A round avatar for a name: its first letter on a colour picked by the name. */
    public static Drawable iconFromName(String name) {
        final String letter = name == null || name.trim().isEmpty() ? "?" : name.trim().substring(0, 1).toUpperCase();
        final int color = Color.HSVToColor(new float[]{Math.abs((name == null ? 0 : name.hashCode()) % 360), 0.5f, 0.8f});
        return new Drawable() {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            public void draw(Canvas canvas) {
                Rect b = getBounds();
                paint.setColor(color);
                canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), Math.min(b.width(), b.height()) / 2f, paint);
                paint.setColor(Color.WHITE);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(Math.min(b.width(), b.height()) / 2f);
                canvas.drawText(letter, b.exactCenterX(), b.exactCenterY() - (paint.descent() + paint.ascent()) / 2, paint);
            }

            @Override
            public void setAlpha(int alpha) {
                paint.setAlpha(alpha);
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
                paint.setColorFilter(colorFilter);
            }

            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }
        };
    }

    /** Whether the text is a web address (http, https or a bare host). */
    public static boolean isValidUrl(String url) {
        return url != null && Patterns.WEB_URL.matcher(url).matches();
    }

    /** Colours the window's status bar with the app's accent. */
    public static void paintStatusBar(Window window) {
        window.setStatusBarColor(Color.parseColor(ThemeManager.ACCENT_COLOR()));
    }

    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * An API date (ISO 8601, with or without a zone or time; no zone means UTC) as a calendar.
     * Throws ParseException when the text is none of these.
     */
    public static Calendar toCalendar(String date) throws ParseException {
        if (date == null) throw new ParseException("no date", 0);
        String[] formats = {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};
        for (String format : formats) {
            SimpleDateFormat parser = new SimpleDateFormat(format, Locale.US);
            parser.setTimeZone(TimeZone.getTimeZone("UTC"));
            parser.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date parsed = parser.parse(date, position);
            if (parsed != null && position.getIndex() == date.length()) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(parsed);
                return calendar;
            }
        }
        throw new ParseException("not a date: " + date, 0);
    }

    /** Whether the password is the one that the user logged in with. */
    public static boolean checkPasswordToDelete(String password) {
        return password != null && !password.isEmpty() && password.equals(UserManager.getPassword());
    }

    /** Opens the dialler with the support phone number. */
    public static void callTheSupport(Context context) {
        String phone = AppConfigManager.getInstance().getSupportPhone();
        context.startActivity(new Intent(Intent.ACTION_DIAL, android.net.Uri.parse("tel:" + phone)));
    }

    /** Opens an email to the support address. */
    public static void sendAnEmail(Context context) {
        String email = AppConfigManager.getInstance().getSupportEmail();
        if (email.isEmpty()) {
            email = context.getString(R.string.support_email);
        }
        context.startActivity(new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:" + email)));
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

    public static int dpToPx(int dp) {
        return UnitConverter.dpToPx(dp);
    }

    public static boolean isValidString(String text) {
        return text != null && !text.trim().isEmpty() && !"null".equalsIgnoreCase(text.trim());
    }

    /** How many times a density-independent pixel the screen's pixels are, at least 1. */
    public static int getPixelMultiplicator(DisplayMetrics metrics) {
        return Math.max(1, Math.round(metrics.density));
    }

    /** Downloads an image to a file of the app's cache; null when it can't be had. Blocks: call it off the main thread. */
    public static java.io.File downloadTempImage(Context context, String url) {
        if (context == null || !isValidUrl(url)) return null;
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) return null;
            java.io.File file = java.io.File.createTempFile("image", ".jpg", context.getCacheDir());
            try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
                out.write(response.body().bytes());
            }
            return file;
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
