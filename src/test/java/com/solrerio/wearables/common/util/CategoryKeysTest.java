/*
 * Checks how CategoryKeys maps colours to category keys, using a fresh singleton. Packed ARGB ints
 * and float RGBA arrays should map to colour keys, and a colour name should map to a key, with
 * black expected for an unknown name. Every key in COLOR_CATEGORIES should map to itself, and a
 * key should map back to its display name.
 */
package com.solrerio.wearables.common.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CategoryKeysTest {

    @Test
    public void coloursMapToTheirCategories() {
        // Clears the shared instance so that getInstance builds a new one from the Robolectric
        // application instead of reusing one left by another test.
        CategoryKeys.setInstance(null);
        CategoryKeys keys = CategoryKeys.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(CategoryKeys.BLUE_CATEGORY_KEY, keys.getCategoryKeyForInt(Color.rgb(20, 30, 220)));
        assertEquals(CategoryKeys.RED_CATEGORY_KEY, keys.getCategoryKeyForInt(Color.rgb(255, 10, 10)));
        assertEquals(CategoryKeys.BROWN_CATEGORY_KEY, keys.getCategoryKeyForInt(0xFF331F00));
        assertEquals(CategoryKeys.BLACK_CATEGORY_KEY, keys.getCategoryKeyForInt(Color.rgb(20, 0, 0)));
        assertEquals(CategoryKeys.WHITE_CATEGORY_KEY, keys.getCategoryKeyForInt(Color.rgb(200, 200, 190)));
        assertEquals(CategoryKeys.GREEN_CATEGORY_KEY, keys.getCategoryKeyForRGBA(new float[]{0.3f, 1f, 0f, 1f}));

        assertEquals(CategoryKeys.BLUE_CATEGORY_KEY, keys.getColorCategoryKey("navy"));
        assertEquals(CategoryKeys.BLACK_CATEGORY_KEY, keys.getColorCategoryKey("no such colour"));
        for (String key : CategoryKeys.COLOR_CATEGORIES) {
            assertEquals(key, keys.getColorCategoryKey(key));
        }
        assertEquals("Rose Gold", keys.getColorCategoryStringName(CategoryKeys.ROSE_GOLD_CATEGORY_KEY));
    }
}
