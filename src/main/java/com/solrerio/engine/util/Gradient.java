/*
 * Holds a linear gradient's direction, ARGB colours and optional stop positions in final fields,
 * and can be written to and rebuilt from a Parcel. The parcel layout is the type's ordinal, then
 * the colour array, then the positions array, and the Parcel constructor reads them back in that
 * same order. equals and hashCode compare array contents, so two gradients built from equal arrays
 * are equal.
 */
package com.solrerio.engine.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * A linear gradient for text: a direction type, colours (ARGB ints) and optional positions (null
 * spreads the colours evenly). Parcelable, so it can travel inside a style.
 */
public class Gradient implements Parcelable {

    /**
     * The direction as start and end points in fractions of the string's width and height (y down).
     */
    public enum Type {
        /**
         * VERTICAL runs from the top edge (0, 0) to the bottom (0, 1); HORIZONTAL runs from the
         * left (0, 0) to the right (1, 0).
         */
        VERTICAL(0.0f, 0.0f, 0.0f, 1.0f),
        HORIZONTAL(0.0f, 0.0f, 1.0f, 0.0f);

        private final float startX, startY, endX, endY;

        Type(float startX, float startY, float endX, float endY) {
            this.startX = startX;
            this.startY = startY;
            this.endX = endX;
            this.endY = endY;
        }

        public float getStartX() { return startX; }
        public float getStartY() { return startY; }
        public float getEndX() { return endX; }
        public float getEndY() { return endY; }
    }

    private final Type type;
    private final int[] colors;
    private final float[] positions;

    public Gradient(Type type, int[] colors, float[] positions) {
        this.type = type;
        this.colors = colors;
        this.positions = positions;
    }

    protected Gradient(Parcel in) {
        // The ordinal written by writeToParcel is used as an index into values(), so the constant
        // order must be the same on the writing and reading sides.
        type = Type.values()[in.readInt()];
        // Android writes a null array as a length of -1 and the create methods return null for it,
        // so a null positions array comes back as null.
        colors = in.createIntArray();
        positions = in.createFloatArray();
    }

    public static final Creator<Gradient> CREATOR = new Creator<Gradient>() {
        @Override
        public Gradient createFromParcel(Parcel in) {
            return new Gradient(in);
        }

        @Override
        public Gradient[] newArray(int size) {
            return new Gradient[size];
        }
    };

    public Type getType() {
        return type;
    }

    /**
     * Returns the stored array itself, so changing its contents also changes this gradient's
     * equality and hash.
     */
    public int[] getColors() {
        return colors;
    }

    public float[] getPositions() {
        return positions;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Gradient)) return false;
        Gradient other = (Gradient) o;
        return type == other.type && Arrays.equals(colors, other.colors) && Arrays.equals(positions, other.positions);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals; Arrays.hashCode gives 0 for a null array.
        return 31 * (31 * type.hashCode() + Arrays.hashCode(colors)) + Arrays.hashCode(positions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type.ordinal());
        dest.writeIntArray(colors);
        dest.writeFloatArray(positions);
    }
}
