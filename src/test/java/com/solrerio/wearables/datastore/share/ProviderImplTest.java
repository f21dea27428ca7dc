/*
 * Exercises ProviderImpl against a freshly seeded database. The tests save, list and delete a
 * look, follow the face counts of the categories, and check the order in which categories are
 * listed. seededProvider resets the ProviderImpl and CategoryKeys singletons, gets a new provider,
 * and waits for its initialisation to finish before anything is read. setUp runs it before each
 * test, so each test starts from a newly built provider.
 */
package com.solrerio.wearables.datastore.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.android.gms.wearable.j;
import com.solrerio.wearables.common.util.CategoryKeys;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProviderImplTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ProviderImpl provider;

    /** A fresh database with its categories seeded, as the first use makes it. */
    public static ProviderImpl seededProvider(Application app) throws InterruptedException {
        ProviderImpl.setInstance(null);
        CategoryKeys.setInstance(null);
        ProviderImpl provider = ProviderImpl.getInstance(app);
        // Polls every 5 ms and idles the main looper each time. Robolectric's main looper runs
        // queued work only when idled, so any work the initialisation posts there would otherwise
        // never run.
        while (ProviderImpl.isInitRunning()) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return provider;
    }

    @Before
    public void setUp() throws InterruptedException {
        provider = seededProvider(app);
    }

    @Test
    public void aLookIsSavedListedAndDeleted() {
        j style = new j();
        style.a("STYLE", "{\"dial\":\"red\"}");
        MyLookData look = new MyLookData("Red look", "MS_Quadrant", CategoryKeys.RED_CATEGORY_KEY,
                style.toByteArray(), null);
        assertTrue(provider.createMyLookData(look));

        List<MyLookData> reds = provider.getSortMyLookDataWithBackButton(CategoryKeys.RED_CATEGORY_KEY);
        // One saved look gives two items: the look itself first, then the back entry this method
        // appends.
        assertEquals(2, reds.size());
        assertEquals("Red look", reds.get(0).getDisplayName());
        assertEquals("{\"dial\":\"red\"}", j.a(reds.get(0).getConfigDataMap()).b("STYLE"));
        assertEquals(CategoryKeys.BACK_CATEGORY_KEY, reds.get(1).categoryKey);
        // Saving a red look raises the red category's count to 1, and deleting it below brings the
        // count back to 0.
        assertEquals(1, provider.getCategoryDataByKey(CategoryKeys.RED_CATEGORY_KEY).get(0).faceCount);

        assertTrue(provider.deleteMyLookDataById(reds.get(0).getDbRowId()));
        assertEquals(0, provider.getSortedMyLookData(CategoryKeys.RED_CATEGORY_KEY).size());
        assertEquals(0, provider.getCategoryDataByKey(CategoryKeys.RED_CATEGORY_KEY).get(0).faceCount);
    }

    @Test
    public void categoriesSortByFaceCountThenPriorityWithBackLast() {
        provider.createMyLookData(new MyLookData("g", "MS_Vapor2", CategoryKeys.GREEN_CATEGORY_KEY, null, null));
        provider.createMyLookData(new MyLookData("p1", "MS_Vapor2", CategoryKeys.PINK_CATEGORY_KEY, null, null));
        provider.createMyLookData(new MyLookData("p2", "MS_Vapor2", CategoryKeys.PINK_CATEGORY_KEY, null, null));
        provider.createMyLookData(new MyLookData("b", "MS_Vapor2", CategoryKeys.BLUE_CATEGORY_KEY, null, null));

        List<String> keys = new ArrayList<>();
        for (CategoryData category : provider.getSortedCategoryData()) keys.add(category.categoryKey);
        // There is one entry per colour category plus the back entry.
        assertEquals(CategoryKeys.COLOR_CATEGORIES.length + 1, keys.size());
        // Pink has two looks and blue and green have one each, so pink comes first. Blue before
        // green, black ahead of the other empty categories and silver last show that ties fall
        // back to a fixed priority. Back stays at the end.
        assertEquals(CategoryKeys.PINK_CATEGORY_KEY, keys.get(0));
        assertEquals(CategoryKeys.BLUE_CATEGORY_KEY, keys.get(1));
        assertEquals(CategoryKeys.GREEN_CATEGORY_KEY, keys.get(2));
        assertEquals(CategoryKeys.BLACK_CATEGORY_KEY, keys.get(3));
        assertEquals(CategoryKeys.SILVER_CATEGORY_KEY, keys.get(keys.size() - 2));
        assertEquals(CategoryKeys.BACK_CATEGORY_KEY, keys.get(keys.size() - 1));
    }
}
