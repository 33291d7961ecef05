// Stand-in for the irshulx rich text editor (not served): one styled text field whose content
// is written out as HTML, with the calls that the app makes.
package com.github.irshulx;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.github.irshulx.Components.CustomEditText;
import com.github.irshulx.models.EditorTextStyle;

public class Editor extends LinearLayout {
    private final CustomEditText activeEdt;

    public Editor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        activeEdt = new CustomEditText(context);
        addView(activeEdt, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getActiveEdt() {
        return activeEdt;
    }

    private Editable text() {
        return activeEdt.getText();
    }

    private int paragraphStart() {
        int cursor = Math.max(activeEdt.getSelectionStart(), 0);
        return text().toString().lastIndexOf('\n', cursor - 1) + 1;
    }

    private int paragraphEnd() {
        int end = text().toString().indexOf('\n', Math.max(activeEdt.getSelectionStart(), 0));
        return end == -1 ? text().length() : end;
    }

    private <T> void removeSpans(int start, int end, Class<T> type) {
        for (T span : text().getSpans(start, end, type)) {
            text().removeSpan(span);
        }
    }

    /** Sets the style of the paragraph at the cursor: normal, a heading, or a quote. */
    public void updateTextStyle(EditorTextStyle style) {
        int start = paragraphStart();
        int end = paragraphEnd();
        if (style == EditorTextStyle.BOLD || style == EditorTextStyle.ITALIC) {
            toggleStyle(style);
            return;
        }
        removeSpans(start, end, RelativeSizeSpan.class);
        removeSpans(start, end, QuoteSpan.class);
        int flags = Spanned.SPAN_INCLUSIVE_INCLUSIVE;
        if (style == EditorTextStyle.H1) {
            text().setSpan(new RelativeSizeSpan(1.5f), start, end, flags);
        } else if (style == EditorTextStyle.H2) {
            text().setSpan(new RelativeSizeSpan(1.25f), start, end, flags);
        } else if (style == EditorTextStyle.BLOCKQUOTE) {
            text().setSpan(new QuoteSpan(), start, end, flags);
        }
    }

    private boolean hasStyle(int start, int end, int typeface) {
        for (StyleSpan span : text().getSpans(start, end, StyleSpan.class)) {
            if (span.getStyle() == typeface) return true;
        }
        return false;
    }

    private void setStyle(int start, int end, int typeface, boolean on) {
        for (StyleSpan span : text().getSpans(start, end, StyleSpan.class)) {
            if (span.getStyle() == typeface) text().removeSpan(span);
        }
        if (on) text().setSpan(new StyleSpan(typeface), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    /** Turns bold or italic on or off for the paragraph at the cursor. */
    public void toggleStyle(EditorTextStyle style) {
        int typeface = style == EditorTextStyle.BOLD ? Typeface.BOLD : Typeface.ITALIC;
        int start = paragraphStart();
        int end = paragraphEnd();
        setStyle(start, end, typeface, !hasStyle(start, end, typeface));
    }

    public void insertBoldAt(int start, int end) {
        setStyle(start, end, Typeface.BOLD, true);
    }

    public void insertItalicAt(int start, int end) {
        setStyle(start, end, Typeface.ITALIC, true);
    }

    /** Starts the paragraph at the cursor with a bullet, or with the next number of a numbered list. */
    public void insertList(boolean numbered) {
        // In the library a list is a block of its own, written out as ul or ol. Here the bullet or
        // number is plain text put before the paragraph, and numbering goes on only from the line
        // just above.
        int start = paragraphStart();
        String prefix = "\u2022 ";
        if (numbered) {
            int number = 1;
            String before = text().subSequence(0, start).toString();
            String[] lines = before.split("\n");
            if (start > 0 && lines.length > 0 && lines[lines.length - 1].matches("\\d+\\. .*")) {
                number = Integer.parseInt(lines[lines.length - 1].substring(0, lines[lines.length - 1].indexOf('.'))) + 1;
            }
            prefix = number + ". ";
        }
        text().insert(start, prefix);
    }

    /** Makes the selected text a link to itself. */
    public void insertLinkAt(int start, int end) {
        String url = text().subSequence(start, end).toString().trim();
        if (!url.contains("://")) url = "http://" + url;
        removeSpans(start, end, URLSpan.class);
        text().setSpan(new URLSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Asks for an address and inserts it as a link at the cursor. */
    public void insertLink() {
        EditText input = new EditText(getContext());
        input.setHint("https://");
        new AlertDialog.Builder(getContext())
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String url = input.getText().toString().trim();
                    if (url.isEmpty()) return;
                    int start = Math.max(activeEdt.getSelectionStart(), 0);
                    text().insert(start, url);
                    insertLinkAt(start, start + url.length());
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Inserts the text at the cursor. */
    public void appendText(String value) {
        int start = Math.max(activeEdt.getSelectionStart(), 0);
        text().insert(start, value);
    }

    /** The content as HTML. */
    public String getContentAsHTML() {
        // Android's Html.toHtml writes this, not the library's own serializer, so a heading comes
        // out as a font-size span inside a paragraph rather than as an h1 or h2 tag.
        return Html.toHtml(text(), Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE);
    }
}
