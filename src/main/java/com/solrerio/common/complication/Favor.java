package com.solrerio.common.complication;

/**
 * Which element a short-text layout keeps when text, title and icon arrive together and only two
 * of them fit: FAVOR_TEXT shows text and title, FAVOR_ICON shows the icon with the text.
 */
public enum Favor {
    FAVOR_TEXT,
    FAVOR_ICON
}
