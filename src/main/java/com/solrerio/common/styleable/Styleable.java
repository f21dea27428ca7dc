/*
 * Groups the string key for each styleable feature with the get/set interfaces that a class
 * implements to expose that feature. Each interface pairs a getter and a setter for one
 * StyleElement. The exception is TimeZoneable, which exchanges a plain time-zone name String.
 */
package com.solrerio.common.styleable;

import com.solrerio.common.StyleElement;

public class Styleable {


	/**
	 * Each key's text is its constant name in lower case; for example, ACCENT_COLORABLE is
	 * "accent_colorable".
	 */
	public final static String ACCENT_COLORABLE = "accent_colorable";
	public final static String DIAL_STYLEABLE = "dial_styleable";
	public final static String INDEX_STYLEABLE = "index_styleable";
	public final static String TEXT_COLORABLE = "text_colorable";
	public final static String DATE_COLORABLE = "date_colorable";
	public final static String POP_COLORABLE = "pop_colorable";
	public final static String LETTER_COLORABLE = "letter_colorable";
	public final static String COMPLETE_LOOK_APP = "complete_look_app";
	public final static String TIME_FONT_STYLEABLE = "time_font_styleable";
	public final static String INDEX_COLORABLE = "index_colorable";
	public final static String DIAL_COLORABLE = "dial_colorable";
	public final static String HAND_COLORABLE = "hand_colorable";


	/**
	 * The constructor is protected, so only subclasses and this package can create instances; the
	 * class holds no instance state.
	 */
	protected Styleable() {}

	//===== Get/Set interfaces ===============================

	public interface DialColorable {
		StyleElement getDialColor();
		void setDialColor(StyleElement e);
	}

	public interface HandColorable {
		StyleElement getHandColor();
		void setHandColor(StyleElement e);
	}

	public interface IndexColorable {
		StyleElement getIndexColor();
		void setIndexColor(StyleElement e);
	}

	public interface PopColorable {
		StyleElement getPopColor();
		void setPopColor(StyleElement e);
	}

	public interface DateColorable {
		StyleElement getDateColor();
		void setDateColor(StyleElement e);
	}

	public interface TextColorable {
		StyleElement getTextColor();
		void setTextColor(StyleElement e);
	}

	public interface IndexStyleable {
		StyleElement getIndexStyle();
		void setIndexStyle(StyleElement e);
	}

	public interface DialStyleable {
		StyleElement getDialStyle();
		void setDialStyle(StyleElement s);
	}

	public interface AccentColorable {
		StyleElement getAccentColor();
		void setAccentColor(StyleElement accentColor);
	}

	public interface LetterColorable {
		StyleElement getLetterColor();
		void setLetterColor(StyleElement color);
	}

	public interface TimeFontStyleable {
		StyleElement getTimeFontStyle();
		void setTimeFontStyle(StyleElement s);
	}

	public interface TimeZoneable {
		String getTimeZoneName();
		void 	setTimeZoneName(String n);
	}

}
