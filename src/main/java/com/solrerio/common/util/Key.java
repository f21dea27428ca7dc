package com.solrerio.common.util;

/**
 * Base of the key-string constant classes (style element ids and similar).
 */
public class Key {
}
