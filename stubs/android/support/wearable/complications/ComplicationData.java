// Stand-in for android.support.wearable.complications.ComplicationData of the Wear support library
// (com.google.android.support:wearable), which no registry here serves: the data a provider sends and
// Wear OS hands to the watch face.
package android.support.wearable.complications;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;

public class ComplicationData {

    public static final int TYPE_NOT_CONFIGURED = 1;
    public static final int TYPE_EMPTY = 2;
    public static final int TYPE_SHORT_TEXT = 3;
    public static final int TYPE_LONG_TEXT = 4;
    public static final int TYPE_RANGED_VALUE = 5;
    public static final int TYPE_ICON = 6;
    public static final int TYPE_SMALL_IMAGE = 7;
    public static final int TYPE_LARGE_IMAGE = 8;
    public static final int TYPE_NO_PERMISSION = 9;
    public static final int TYPE_NO_DATA = 10;

    /** The style of every small image here: no provider of this app sends small images. */
    private static final int IMAGE_STYLE_PHOTO = 1;

    private final int type;
    private final ComplicationText shortText;
    private final ComplicationText shortTitle;
    private final ComplicationText longText;
    private final ComplicationText longTitle;
    private final Icon icon;
    private final Icon burnInProtectionIcon;
    private final Icon largeImage;
    private final float value;
    private final float minValue;
    private final float maxValue;
    private final PendingIntent tapAction;

    private ComplicationData(Builder b) {
        type = b.type;
        shortText = b.shortText;
        shortTitle = b.shortTitle;
        longText = b.longText;
        longTitle = b.longTitle;
        icon = b.icon;
        burnInProtectionIcon = b.burnInProtectionIcon;
        largeImage = b.largeImage;
        value = b.value;
        minValue = b.minValue;
        maxValue = b.maxValue;
        tapAction = b.tapAction;
    }

    public int getType() { return type; }
    public ComplicationText getShortText() { return shortText; }
    public ComplicationText getShortTitle() { return shortTitle; }
    public ComplicationText getLongText() { return longText; }
    public ComplicationText getLongTitle() { return longTitle; }
    public Icon getIcon() { return icon; }
    public Icon getBurnInProtectionIcon() { return burnInProtectionIcon; }
    /** No provider on this host sends a small image. */
    public Icon getSmallImage() { return null; }
    public int getImageStyle() { return IMAGE_STYLE_PHOTO; }
    public Icon getLargeImage() { return largeImage; }
    public float getValue() { return value; }
    public float getMinValue() { return minValue; }
    public float getMaxValue() { return maxValue; }
    public PendingIntent getTapAction() { return tapAction; }

    public static final class Builder {
        private final int type;
        private ComplicationText shortText;
        private ComplicationText shortTitle;
        private ComplicationText longText;
        private ComplicationText longTitle;
        private Icon icon;
        private Icon burnInProtectionIcon;
        private Icon largeImage;
        private float value;
        private float minValue;
        private float maxValue;
        private PendingIntent tapAction;

        public Builder(int type) {
            this.type = type;
        }

        public Builder setShortText(ComplicationText shortText) { this.shortText = shortText; return this; }
        public Builder setShortTitle(ComplicationText shortTitle) { this.shortTitle = shortTitle; return this; }
        public Builder setLongText(ComplicationText longText) { this.longText = longText; return this; }
        public Builder setLongTitle(ComplicationText longTitle) { this.longTitle = longTitle; return this; }
        public Builder setIcon(Icon icon) { this.icon = icon; return this; }
        public Builder setBurnInProtectionIcon(Icon icon) { this.burnInProtectionIcon = icon; return this; }
        public Builder setLargeImage(Icon largeImage) { this.largeImage = largeImage; return this; }
        public Builder setValue(float value) { this.value = value; return this; }
        public Builder setMinValue(float minValue) { this.minValue = minValue; return this; }
        public Builder setMaxValue(float maxValue) { this.maxValue = maxValue; return this; }
        public Builder setTapAction(PendingIntent tapAction) { this.tapAction = tapAction; return this; }

        /**
         * Here build accepts any set of fields. The Wear support library's build throws
         * IllegalStateException when a field that the type requires is missing, such as the short
         * text for TYPE_SHORT_TEXT.
         */
        public ComplicationData build() {
            return new ComplicationData(this);
        }
    }
}
