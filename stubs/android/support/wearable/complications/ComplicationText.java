// Stand-in for android.support.wearable.complications.ComplicationText of the Wear support library
// (com.google.android.support:wearable), which no registry here serves: the text of a complication.
package android.support.wearable.complications;

import android.content.Context;

public class ComplicationText {

    private final CharSequence text;

    private ComplicationText(CharSequence text) {
        this.text = text;
    }

    public static ComplicationText plainText(CharSequence text) {
        return new ComplicationText(text);
    }

    /** Plain text reads the same at any time. */
    public CharSequence getText(Context context, long dateTimeMillis) {
        return text;
    }

    /** The text's reading at the time, as the renderers ask for it. */
    public static CharSequence getText(Context context, ComplicationText text, long dateTimeMillis) {
        return text.getText(context, dateTimeMillis);
    }
}
