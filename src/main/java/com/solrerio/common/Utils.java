package com.solrerio.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.icu.util.Calendar;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Contains general utility methods.
 */
@SuppressWarnings("WeakerAccess")
public class Utils {
    /**
     * Dial edge length in dp. Public and non-final, so any caller can change it for every later
     * reader.
     */
    public static int DIAL_SIZE_IN_DIP = 130;
    private static final String TAG = Utils.class.getSimpleName();
    /**
     * Fallback for loadBitmap when an asset can't be opened: a 1x1 opaque black pixel. One
     * instance is shared by every failed load, so callers must not recycle it.
     */
    private static final Bitmap DEFAULT_BITMAP =
            Bitmap.createBitmap(new int[]{0xFF000000}, 0, 1, 1, 1,
                    Bitmap.Config.RGB_565);

    /**
     * Returns true on the first letter found, false for an empty string. A null input throws.
     */
    public static boolean containsLetters(String input) {
        char[] chars = input.toCharArray();
        for (char c : chars) {
            if (Character.isLetter(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 212 F gives 100 C, and 32 F gives 0 C.
     */
    public static float convertToCelsius(float fahrenheit) {
        return (fahrenheit - 32.0F) / 1.8F;
    }

    /**
     * 100 C gives 212 F.
     */
    public static float convertToFahrenheit(float celsius) {
        return celsius * 1.8F + 32.0F;
    }

    /**
     * Returns the largest centered square. A 400x300 bitmap gives x = 200 - 150 = 50 and a 300x300
     * square. Odd sizes round each half down before subtracting.
     */
    @NonNull
    public static Bitmap cropCenter(
            @NonNull
                    Bitmap bitmap) {
        if (bitmap.getWidth() >= bitmap.getHeight()) {

            return Bitmap.createBitmap(
                    bitmap,
                    bitmap.getWidth() / 2 - bitmap.getHeight() / 2,
                    0,
                    bitmap.getHeight(),
                    bitmap.getHeight()
            );

        } else {

            return Bitmap.createBitmap(
                    bitmap,
                    0,
                    bitmap.getHeight() / 2 - bitmap.getWidth() / 2,
                    bitmap.getWidth(),
                    bitmap.getWidth()
            );
        }
    }

    /**
     * Crops to a centered square, then scales it to dialSizeInDp converted to pixels. No filtering
     * is used.
     */
    public static Bitmap cropScale(
            @Nullable
                    Context context, @NonNull
                    Bitmap originalBitmap, float dialSizeInDp) {
        Bitmap croppedBitmap = cropCenter(originalBitmap);
        int dialSizeInPixel = dipToPixels(context, dialSizeInDp);
        Bitmap scaledBitmap = Bitmap
                .createScaledBitmap(croppedBitmap, dialSizeInPixel, dialSizeInPixel, false);
        // createScaledBitmap can return its input when the size already matches, so the crop is
        // recycled only when it is a separate bitmap.
        if (croppedBitmap != scaledBitmap && croppedBitmap != originalBitmap) {
            croppedBitmap.recycle();
        }
        return scaledBitmap;
    }

    /**
     * Uses the same photoDir/<name>.png path as the save and load methods. Returns false if the
     * file did not exist.
     */
    public static boolean deletePhotoFromStorage(String storageName, Context context) {
        ContextWrapper contextWrapper = new ContextWrapper(context.getApplicationContext());
        File directory = contextWrapper.getDir("photoDir", Context.MODE_PRIVATE);
        File photo = new File(directory, storageName + ".png");
        return photo.delete();
    }

    /**
     * Truncates toward zero. 130 dp at density 1.5 gives 195 px.
     */
    public static int dipToPixels(@Nullable Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    /**
     * Looks up the component as a service. A missing package or class throws
     * NameNotFoundException, which maps to false.
     */
    public static boolean doesWatchFaceExist(@NonNull Context context,
            String packageName, String className) {
        ComponentName cn = new ComponentName(packageName, className);
        try {
            context.getPackageManager().getServiceInfo(cn, 0);
            return true;
        } catch (PackageManager.NameNotFoundException nnfe) {
            return false;
        }
    }

    /**
     * Stretches to 320x320 whatever the source aspect ratio. RGB_565 drops any alpha.
     */
    public static Bitmap drawMyScaledDownBitmap(Bitmap largeBitmap) {

        final int DESIRED_WIDTH = 320;
        final int DESIRED_HEIGHT = 320;

        // Create blank bitmap of equal size which will be drawn upon
        Bitmap smallBitmap = Bitmap
                .createBitmap(DESIRED_WIDTH, DESIRED_HEIGHT, Bitmap.Config.RGB_565);

        // Create canvas with the blank bitmap
        Canvas canvas = new Canvas(smallBitmap);

        // Stretch the larger image into the smaller bitmap canvas
        Rect canvasRect = new Rect(0, 0, DESIRED_WIDTH, DESIRED_HEIGHT);

        // Paint helps in filtering, quality, etc.
        Paint paint = new Paint();
        // Filtering smooths the downscale. Without it, pixels are sampled nearest-neighbour.
        paint.setFilterBitmap(true);

        // Finally use canvas to draw the image
        canvas.drawBitmap(largeBitmap, null, canvasRect, paint);

        return smallBitmap;
    }

    public static Bitmap getBitmap(
            @NonNull
                    byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Drawable getDrawable(Context context, byte[] picture) {
        Bitmap bitmapImage = BitmapFactory.decodeByteArray(picture, 0, picture.length);
        return new BitmapDrawable(context.getResources(), bitmapImage);
    }

    /**
     * A null bitmap yields an empty array, not null. PNG is lossless, so the quality argument has
     * no effect.
     */
    public static byte[] getImageBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        if (null != bitmap) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return stream.toByteArray();
    }

    /**
     * Keeps only the source pixels inside a circle of radius width / 2 around the center. On a
     * non-square bitmap, the circle is sized by width alone.
     */
    public static Bitmap getRoundBitmap(final Bitmap bitmap) {
        // Create new bitmap with same height and width as input bitmap

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        // Make new canvas with newly created bitmap
        Canvas canvas = new Canvas(output);

        // Paint which would be used to draw round circle
        Paint paint = new Paint();
        // The source rect and destination rect are the same, so the bitmap is copied 1:1 with no
        // scaling.
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);

        // Fill transparent color in canvas
        canvas.drawARGB(0, 0, 0, 0);

        // set some color in paint
        paint.setColor(0xff424242);

        // Draw a circle with center in center of the bitmap with radius as half the width of bitmap
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getWidth() / 2,
                paint);

        // Change paint mode between source ie bitmap and mask ie canvas
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // Draw bitmap over canvas
        canvas.drawBitmap(bitmap, rect, rect, paint);

        // Return new round bitmap
        return output;
    }

    /**
     * Midnight at the start of today, in the default time zone and locale.
     */
    public static Calendar getTodayCalendar() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        return cal;
    }

    /**
     * Returns a single object from a list. Returns null if the list does not contain any object.
     *
     * @param list The list to get an object from.
     * @param <T> The type of objects in the list.
     * @return If the list contains at least one object, returns a single object from the list;
     * otherwise returns null.
     */
    @Nullable
    public static <T> T getSingleObject(@NonNull List<T> list) {
        // Returns the first element. An element that is itself null also comes back as null.
        if (list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * Returns the string representation of the watch face version.
     *
     * @param context The package context of the watch face.
     * @return The string representation of the watch face version.
     */
    public static String getVersionStr(Context context) {
        try {
            PackageInfo packInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // Format is "<versionName>.<versionCode>". For example, versionName "1.2" with code 34
            // gives "1.2.34", or "1.2.34.S" for a system app.
            String version =
                    packInfo.versionName + "." + String.valueOf(packInfo.versionCode);
            if (isSystemApp(context)) {
                version = version + ".S";
            }
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns null only if this package's own info can't be found.
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active default network.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isPackagePresent(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // Only existence matters here. The returned info is discarded.
            pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Determines whether the watch face is a system app or not.
     *
     * @param context The package context of the watch face.
     * @return True if the watch face is a system app; false otherwise.
     */
    public static boolean isSystemApp(Context context) {
        boolean result = false;
        try {
            int flags = 0;
            ApplicationInfo ai = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), flags).applicationInfo;
            // FLAG_SYSTEM is bit 0, so the masked value is 0 or 1 and comparing with 1 tests that
            // bit.
            result = (ai.flags & ApplicationInfo.FLAG_SYSTEM) == 1;
        } catch (PackageManager.NameNotFoundException nnfe) {
            // fail quietly
        }
        return result;
    }

    /**
     * Decodes an asset by path. An I/O failure returns the shared DEFAULT_BITMAP. Undecodable data
     * makes decodeStream return null.
     */
    public static Bitmap loadBitmap(@NonNull Context context, @NonNull String path) {
        try {
            AssetManager assets = context.getResources().getAssets();
            try (InputStream inputStream = assets.open(path)) {
                return BitmapFactory.decodeStream(inputStream);
            }
        } catch (IOException e) {
            return DEFAULT_BITMAP;
        }
    }

    /**
     * Returns null if the file is missing, and also when the file exists but can't be decoded.
     */
    public static Bitmap loadPhotoFromStorage(Context context, String storageName) {

        ContextWrapper contextWrapper = new ContextWrapper(context.getApplicationContext());
        File f = contextWrapper.getDir("photoDir", Context.MODE_PRIVATE);
        File photo = new File(f, storageName + ".png");

        // get the photo from internal storage
        try (FileInputStream fileInputStream = new FileInputStream(photo)) {
            return BitmapFactory.decodeStream(fileInputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Truncates. 195 px at density 1.5 gives 130 dp.
     */
    public static int pxToDp(Context context, int px) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (px / metrics.density);
    }

    /**
     * Writes to photoDir/<storageName>.png, replacing any existing file. Returns the directory
     * path, not the file path. Write errors are logged, not thrown.
     */
    public static String savePhotoToInternalStorage(Context context, String storageName, Bitmap image) {

        ContextWrapper contextWrapper = new ContextWrapper(context.getApplicationContext());
        File photo;

        // Private app directory "photoDir"
        File directory = contextWrapper.getDir("photoDir", Context.MODE_PRIVATE);

        // Create file ref
        photo = new File(directory, storageName + ".png");

        // Save photo
        FileOutputStream fileOutputStream = null;
        try {
            // create parent dirs
            photo.getParentFile().mkdirs();

            // write file
            fileOutputStream = new FileOutputStream(photo);
            image.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        } catch (Exception e) {
            Log.e(TAG, "Unable to save photo", e);
        } finally {
            try { fileOutputStream.close(); } catch (Exception e) {
                Log.e(TAG, "Error closing stream", e);
            }
        }

        return (directory.getAbsolutePath());
    }

    /**
     * The privileged set-watch-face broadcast is sent only when this package is a system app.
     * Otherwise the call does nothing.
     */
    public static void switchWatchFace(@NonNull Context context,
            String packageName, String className) {
        if (!Utils.isSystemApp(context)) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction("com.google.android.wearable.watchface.action.SET_WATCH_FACE_PRIVILEGED");
        intent.putExtra("watch_face_component", new ComponentName(
                packageName,
                className
        ));
        context.sendBroadcast(intent);
    }
}
