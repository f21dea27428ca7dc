package com.solrerio.wearables.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solrerio.wearables.R;
import com.solrerio.wearables.common.onboarding.OnboardingActivity;
import com.solrerio.wearables.common.util.CategoryKeys;
import com.solrerio.wearables.datastore.share.CategoryData;
import com.solrerio.wearables.datastore.share.MyLookData;
import com.solrerio.wearables.datastore.share.ProviderImpl;
import com.solrerio.wearables.datastore.share.ProviderImplTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CommonListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void categoriesAreListedWithTheirCounts() throws InterruptedException {
        ProviderImpl provider = ProviderImplTest.seededProvider(app);
        ActivityController<CommonListActivity> controller = Robolectric.buildActivity(CommonListActivity.class).setup();
        CommonListActivity list = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CategoryKeys.COLOR_CATEGORIES.length + 1, list.mAdapter.getItemCount());
        assertEquals("Black", list.topTitle.getText().toString());

        // an empty category shows the onboarding page instead of its looks
        list.itemListView.getCenterView().performClick();
        Intent onboarding = shadowOf(list).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), onboarding.getComponent().getClassName());
        assertArrayEquals(new int[]{R.string.error_no_faces}, onboarding.getIntArrayExtra(OnboardingActivity.PAGES));

        // a saved look moves its category to the front, counted
        provider.createMyLookData(new MyLookData("Blue look", "MS_Quadrant", CategoryKeys.BLUE_CATEGORY_KEY, null, null));
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        CategoryData first = (CategoryData) list.mAdapter.untypedList.get(0);
        assertEquals(CategoryKeys.BLUE_CATEGORY_KEY, first.categoryKey);
        assertEquals(1, first.faceCount);
        assertEquals("Blue", list.topTitle.getText().toString());
    }
}
