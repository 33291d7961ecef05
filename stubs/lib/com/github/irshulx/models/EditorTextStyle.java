// Stand-in for the irshulx rich text editor (not served): the text styles that the app applies.
package com.github.irshulx.models;

public enum EditorTextStyle {
    NORMAL, H1, H2, BOLD, ITALIC, BLOCKQUOTE
}
