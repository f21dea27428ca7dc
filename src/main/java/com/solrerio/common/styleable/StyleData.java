/*
 * Holds a watch-face style as fields that Gson reads and writes; every field carries @Expose, so
 * all of them are kept even when Gson excludes fields without the annotation.
 */
package com.solrerio.common.styleable;

import com.google.gson.annotations.Expose;

public class StyleData {

	@Expose public String accentColor;
	/**
	 * Most colours come as a string plus a colorized RGBA float array; the date colour and the
	 * style, font and time-zone entries are strings only.
	 */
	@Expose public float[] accentColorizedRGBA;
	@Expose public String dateColor;
	@Expose public String dialColor;
	@Expose public float[] dialColorizedRGBA;
	@Expose public String dialStyle;
	@Expose public String handColor;
	@Expose public float[] handColorizedRGBA;
	@Expose public String indexColor;
	@Expose public float[] indexColorizedRGBA;
	@Expose public String indexStyle;
	@Expose public String letterColor;
	@Expose public float[] letterColorizedRGBA;
	@Expose public String popColor;
	@Expose public float[] popColorizedRGBA;
	@Expose public String textColor;
	@Expose public float[] textColorizedRGBA;
	@Expose public String timeFontStyle;
	@Expose public String timeZone;

}
