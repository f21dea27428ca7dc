package com.solrerio.common.styleable;

import com.google.a.a.a_2;

/**
 * Public fields with no defaults, so any value not assigned stays null. Most colours come as a
 * name plus a matching RGBA float array.
 */
public class StyleData {

	@a_2 public String accentColor;
	@a_2 public float[] accentColorizedRGBA;
	@a_2 public String dateColor;
	@a_2 public String dialColor;
	@a_2 public float[] dialColorizedRGBA;
	@a_2 public String dialStyle;
	@a_2 public String handColor;
	@a_2 public float[] handColorizedRGBA;
	@a_2 public String indexColor;
	@a_2 public float[] indexColorizedRGBA;
	@a_2 public String indexStyle;
	@a_2 public String letterColor;
	@a_2 public float[] letterColorizedRGBA;
	@a_2 public String popColor;
	@a_2 public float[] popColorizedRGBA;
	@a_2 public String textColor;
	@a_2 public float[] textColorizedRGBA;
	@a_2 public String timeFontStyle;
	@a_2 public String timeZone;

}
