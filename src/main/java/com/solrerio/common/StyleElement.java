/*
 * Holds one selectable style: an id, display name, a set of RGBA colors, a shader type, optional
 * image and thumbnail paths, gradients and a few numbers, set through chainable setters that
 * return this. It travels between components as a Parcelable, and writeToParcel and the Parcel
 * constructor must handle the same fields in the same order. getThumbnailImage builds a preview
 * Drawable either from a stored image path or by tinting a built-in drawable with one of the
 * colors. Equality and hashing depend on the id alone.
 */
package com.solrerio.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.solrerio.engine.GLColor;
import com.solrerio.engine.MathUtilities;
import com.solrerio.engine.util.Gradient;

import java.io.IOException;
import java.io.InputStream;

public class StyleElement implements Parcelable {
	//generic id, used by equals and hashCode
	private String id = "";
	private static final String TAG = "Style Element";
    private static final int RGBA_LENGTH = 4;
	/**
	 * Rows of four floats in RGBA order; getters fall back to white for missing rows, and
	 * setColorRgba copies into existing rows.
	 */
	private float[][] colorRgbaArray;
	private String displayName;
	private boolean flag = true;

	//Some miscellaneous number that may need to be stored by a particular style element
	private int genericInt = 0;
    private int xOffset = 0;
    private int yOffset = 0;
    /**
     * When true, a thumbnail loaded from thumbnailImagePath is multiply-tinted with color 0.
     */
    private boolean multiplyThumbnail = false;
    /**
     * Row of colorRgbaArray used to tint the default thumbnail; 0 unless set.
     */
    private int thumbnailColorIndex;

    //if thumbnailImagePath is defined, it is used for the thumbnail
    private String imagePath = null;
    private String thumbnailImagePath = null;

    private Gradient fillGradient = null;
    private Gradient strokeGradient = null;

	/**
	 * Constants are written to a Parcel with name() and read back with valueOf, so renaming or
	 * removing one makes earlier parcels throw IllegalArgumentException when read.
	 */
	public enum ShaderType
	{
        Default,
        ColorBlend,
        ColorBlendAndColorBlendAndColorBlend,
        ColorBlendAndMultiplyBlend,
        ColorBlendAndOverlayBlendAndMultiplyBlend,
        ColorBurnBlend,
        ColorBurnBlendAndMultiplyBlend,
        ColorBurnBlendAndMultiplyBlendAndColorBlend,
        ColorBlendAndMultiplyBlendAndColorBlendAndMultiplyBlend,
        ColorBurnBlendAndMultiplyBlendAndOverlayBlend,
        DifferenceBlend,
        DifferenceBlendAndMultiplyBlend,
        DifferenceBlendAndOverlayBlend,
        HardLightBlend,
        MultiplyBlend,
        MultiplyBlendAndOverlayBlend,
        MultiplyBlendAndSoftLightBlendAndOverlayBlendAndSoftLightBlendAndColorBurnBlend,
        NormalBlend,
        NormalBlendAndColorBlend,
        NormalBlendAndColorBlendAndMultiplyBlend,
        NormalBlendAndColorBlendAndSoftLightBlend,
        NormalBlendAndMultiplyBlend,
        OverlayBlend,
        OverlayBlendAndColorBlendAndMultiplyBlend,
        OverlayBlendAndDifferenceBlend,
        OverlayBlendAndMultiplyBlend,
        OverlayBlendAndMultiplyBlendAndColorBlend,
        OverlayBlendAndMultiplyBlendAndColorBurnBlend,
        OverlayBlendAndMultiplyBlendAndMultiplyBlendAndColorBlend,
        OverlayBlendAndOverlayBlendAndSoftLightBlendAndColorBlendAndMultiplyBlend,
        OverlayBlendAndSoftLightBlendAndColorBlendAndSoftLightBlendAndMultiplyBlend,
        SoftLightBlendAndColorBlendAndMultiplyBlend,
        SoftLightBlendAndMultiplyBlend,
        SoftLightBlendAndSoftLightBlendAndOverlayBlendAndMultiplyBlend
    }

	public StyleElement(String id) {
		// Four zeroed rows, so getColorRgba returns [0,0,0,0], not white, until colors are set.
		colorRgbaArray = new float[4][4];
		this.id = id;
	}

	protected StyleElement(Parcel in) {
		// Replaced below once the stored row count is read.
		colorRgbaArray = new float[4][4];
		id = in.readString();
		displayName = in.readString();
		flag = in.readByte() != 0;
		genericInt = in.readInt();
        xOffset = in.readInt();
        yOffset = in.readInt();
        multiplyThumbnail = in.readByte() != 0;
        thumbnailColorIndex = in.readInt();
        imagePath = in.readString();
        thumbnailImagePath = in.readString();
        fillGradient = (Gradient) in.readValue(Gradient.class.getClassLoader());
        strokeGradient = (Gradient) in.readValue(Gradient.class.getClassLoader());
        // The shaderType field initializer runs before this body despite its place at the end of
        // the class, so the value read here wins.
        shaderType = ShaderType.valueOf(in.readString());

        // The row count comes from the parcel, and each row is read with its own stored length, so
        // a row need not hold four floats.
        colorRgbaArray = new float[in.readInt()][4];
        for (int i = 0; i < colorRgbaArray.length; i++)
        {
            colorRgbaArray[i] = in.createFloatArray();
        }
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writing order must match the Parcel constructor field for field, or every later field is
		// read from the wrong place.
		dest.writeString(id);
		dest.writeString(displayName);
		dest.writeByte((byte) (flag ? 1 : 0));
		dest.writeInt(genericInt);
        dest.writeInt(xOffset);
        dest.writeInt(yOffset);
        dest.writeByte((byte) (multiplyThumbnail ? 1 : 0));
        dest.writeInt(thumbnailColorIndex);
        dest.writeString(imagePath);
        dest.writeString(thumbnailImagePath);
        dest.writeValue(fillGradient);
        dest.writeValue(strokeGradient);
        dest.writeString(shaderType.name());

        dest.writeInt(colorRgbaArray.length);
        for (int i = 0; i < colorRgbaArray.length; i++)
        {
            dest.writeFloatArray(colorRgbaArray[i]);
        }
	}

    /**
     * Tints the default thumbnail drawable with one color, returning it untinted when the color is
     * missing or not four floats long.
     */
    public static Drawable getTintedThumbnailImage(Context context, float[] rgbaArray)
    {
        // mutate gives this drawable its own state, so tinting it leaves other drawables from the
        // same resource unchanged.
        Drawable thumbnailImage = context.getDrawable(R.drawable.dial_color_white).getConstantState().newDrawable().mutate();
        if (thumbnailImage != null && rgbaArray != null && rgbaArray.length == 4)
        {
            // MULTIPLY scales each channel of the drawable by the tint, so white areas take the
            // tint color exactly.
            thumbnailImage.setTintMode(PorterDuff.Mode.MULTIPLY);
            thumbnailImage.setTint(MathUtilities.convertRgbaFloatsToInteger(rgbaArray));
        }
        return thumbnailImage;
    }


    public static final Parcelable.Creator<StyleElement> CREATOR = new Parcelable.Creator<StyleElement>() {
		@Override
		public StyleElement createFromParcel(Parcel in) {
			return new StyleElement(in);
		}

		@Override
		public StyleElement[] newArray(int size) {
			return new StyleElement[size];
		}
	};

	@Override
	public boolean equals(Object obj) {
		// Compares ids only, matching hashCode, so two elements with the same id but different
		// colors count as equal in sets and maps.
		if (obj == null || !(obj instanceof StyleElement)) return false;
		return getId().equals(((StyleElement) obj).getId());
	}

	@Override
	public int hashCode() {
		return getId().hashCode();
	}

	public float[] getColorRgba() {
		// Falls back to white when the array is null or empty or its first row is null.
		if (colorRgbaArray == null || colorRgbaArray.length == 0 || colorRgbaArray[0] == null) return GLColor.WHITE_RGBA;
		return colorRgbaArray[0];
	}

	/**
	 * An index at or past the end logs and returns white; in range, the live row itself is
	 * returned, so writing to it changes this element.
	 */
	public float[] getColorRgba(int index) {
	    if (index >= colorRgbaArray.length) {
	        Log.e(TAG, "Color RGBA index" + index + " is greater than the length of the array " + colorRgbaArray.length);
	        return GLColor.WHITE_RGBA;
        }
        if (colorRgbaArray[index] == null) {
            return GLColor.WHITE_RGBA;
        }
	    return colorRgbaArray[index];
    }

    public int getColorRgbaArrayLength() {
	    return colorRgbaArray.length;
    }

	public String getDisplayName() {
		return displayName;
	}

    public Gradient getFillGradient() {
        return fillGradient;
    }

	public boolean getFlag() {
		return flag;
	}

	public String getId() {
		return id;
	}

	public String getImagePath() {
		return imagePath;
	}

	public int getInt() {
		return genericInt;
	}

    public ShaderType getShaderType() {
        return shaderType;
    }

    public Gradient getStrokeGradient() {
        return strokeGradient;
    }

	//uses thumbnailImagePath if it's set (file system first, then assets)
	//otherwise returns the default thumbnail tinted with the thumbnail color
	public Drawable getThumbnailImage(Context context)
	{
	    if (thumbnailImagePath == null || thumbnailImagePath.equals("")) {
            // No thumbnail path: tint with the color at thumbnailColorIndex, e.g. index 2 on a
            // two-row array logs and tints white.
            return getTintedThumbnailImage(context, getColorRgba(thumbnailColorIndex));
        }

        Drawable thumbnailImage = null;
        try {
            // Reads from the file system first; a null bitmap sends it to the app's assets at the
            // same path.
            AndroidFileHelper fileHelper = new AndroidFileHelper(context, "H");
            Bitmap thumbnailBitmap = fileHelper.readImageFromSystem(thumbnailImagePath);
            if (thumbnailBitmap != null) {
                thumbnailImage = new BitmapDrawable(context.getResources(), thumbnailBitmap);
                if (multiplyThumbnail)
                {
                    thumbnailImage.setTintMode(PorterDuff.Mode.MULTIPLY);
                    // The tint uses color 0, not the color at thumbnailColorIndex.
                    thumbnailImage.setTint(MathUtilities.convertRgbaFloatsToInteger(getColorRgba()));
                }
            } else {
                try (InputStream thumbnailStream = context.getAssets().open(thumbnailImagePath)) {
                    thumbnailImage = Drawable.createFromResourceStream(context.getResources(), null, thumbnailStream, null);
                }
                if (multiplyThumbnail)
                {
                    thumbnailImage.setTintMode(PorterDuff.Mode.MULTIPLY);
                    thumbnailImage.setTint(MathUtilities.convertRgbaFloatsToInteger(getColorRgba()));
                }
            }
        } catch (IOException e) {
            // On an IOException the trace is printed and whatever thumbnailImage holds, possibly
            // null, is returned.
            e.printStackTrace();
        }
        return thumbnailImage;
	}

    public String getThumbnailImagePath() {
        return thumbnailImagePath;
    }

    public int getXOffset() { return xOffset; }
    public int getYOffset() { return yOffset; }
    public boolean hasImagePath() {
	    // Both null and an empty string count as no image path.
	    return imagePath != null && !imagePath.equals("");
    }

    /**
     * Copies four values into the existing row instead of keeping colorRgba, so later changes to
     * the caller's array don't reach this element; a null array is ignored without logging, any
     * other length is logged.
     */
    public StyleElement setColorRgba(int index, float[] colorRgba) {
	    if (index >= colorRgbaArray.length) {
            Log.e(TAG, "Color RGBA index" + index + " is greater than the length of the array " + colorRgbaArray.length);
            return this;
        }
	    if (colorRgba != null && colorRgba.length == RGBA_LENGTH) {
            colorRgbaArray[index][0] = colorRgba[0];
            colorRgbaArray[index][1] = colorRgba[1];
            colorRgbaArray[index][2] = colorRgba[2];
            colorRgbaArray[index][3] = colorRgba[3];
        } else {
	        if (colorRgba != null) Log.e(TAG, "ColorRGBA float passed is not RGBA LENGTH: " + colorRgba.length);
        }
	    return this;
    }

    public StyleElement setColorRgba(float[] colorRgba) {
	    return setColorRgba(0, colorRgba);
    }

    public StyleElement setColorRgbaArray(float[][] colorRgba) {
        // Keeps the given array itself, not a copy; its rows may be any length.
        colorRgbaArray = colorRgba;
        return this;
    }

    public StyleElement setColorRgbaArrayLength(int length) {
        // Discards all colors; the new rows are zeros, e.g. length 3 gives three [0,0,0,0] rows.
        colorRgbaArray = new float[length][RGBA_LENGTH];
        return this;
    }

	public StyleElement setDisplayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

	public StyleElement setFillGradient(Gradient gradient) {
        fillGradient = gradient;
        return this;
    }

	public StyleElement setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

	public StyleElement setId(String id) {
        this.id = id;
        return this;
    }

    public StyleElement setImagePath(String path) {
        this.imagePath = path;
        return this;
    }

	public StyleElement setInt(int genericInt) {
        this.genericInt = genericInt;
        return this;
    }

    public StyleElement setMultiplyThumbnail(boolean multiplyThumbnail) {
        this.multiplyThumbnail = multiplyThumbnail;
        return this;
    }

    public StyleElement setShaderType(ShaderType shaderType) {
        this.shaderType = shaderType;
        return this;
    }

    public StyleElement setStrokeGradient(Gradient gradient) {
        strokeGradient = gradient;
        return this;
    }

    public StyleElement setThumbnailColorIndex(int index) {
        thumbnailColorIndex = index;
        return this;
    }

    public StyleElement setThumbnailImagePath(String thumbnailPath) {
        thumbnailImagePath = thumbnailPath;
        return this;
    }

    public StyleElement setXYOffsets(int xOffset, int yOffset) {
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        return this;
    }

	@Override
    public String toString() {
        // Shows the id only, the same value equals compares.
        return "id: " + id;
    }

    /**
     * Default unless set through setShaderType or read from a parcel.
     */
    private ShaderType shaderType = ShaderType.Default;
}
