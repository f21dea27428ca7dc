/*
 * Checks the list screens over a seeded provider. The first test covers the category list: its
 * item count, the title, an empty category sending the user to onboarding, and a saved look moving
 * its category to the front. The second test starts from the app's list activity, goes from a
 * category into its looks, and deletes a look. Deletion needs a long press, the confirmation
 * activity, and its result delivered back to the list.
 */
package com.solrerio.wearables.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evlaria.wearables.watchfaces.activity.ConfirmationDialogFragment;
import com.evlaria.wearables.watchfaces.activity.ConfirmationPromptActivity;
import com.evlaria.wearables.watchfaces.activity.MSListActivity;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CommonListActivityTest {
    /**
     * The Robolectric application, shared as the context for seeding the provider.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void categoriesAreListedWithTheirCounts() throws InterruptedException {
        // A provider pre-filled by the provider's own test helper; it starts with no looks saved,
        // so the categories are empty.
        ProviderImpl provider = ProviderImplTest.seededProvider(app);
        ActivityController<CommonListActivity> controller = Robolectric.buildActivity(CommonListActivity.class).setup();
        CommonListActivity list = controller.get();
        // Lets the list's load, which finishes on the main looper, fill the adapter before the
        // counts are read.
        shadowOf(Looper.getMainLooper()).idle();
        // One more item than there are colour categories.
        assertEquals(CategoryKeys.COLOR_CATEGORIES.length + 1, list.mAdapter.getItemCount());
        // With no looks saved, Black is the category under the centre of the list.
        assertEquals("Black", list.topTitle.getText().toString());

        // an empty category shows the onboarding page instead of its looks
        list.itemListView.getCenterView().performClick();
        // Clicking the centred category starts an activity instead of listing looks, because the
        // category is empty.
        Intent onboarding = shadowOf(list).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), onboarding.getComponent().getClassName());
        // The onboarding screen gets a single page, the no-faces message.
        assertArrayEquals(new int[]{R.string.error_no_faces}, onboarding.getIntArrayExtra(OnboardingActivity.PAGES));

        // a saved look moves its category to the front, counted
        provider.createMyLookData(new MyLookData("Blue look", "MS_Quadrant", CategoryKeys.BLUE_CATEGORY_KEY, null, null));
        // Pausing and resuming makes the screen reload, which picks up the look saved directly in
        // the provider.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The first entry is now Blue with a count of 1, and the title follows it.
        CategoryData first = (CategoryData) list.mAdapter.untypedList.get(0);
        assertEquals(CategoryKeys.BLUE_CATEGORY_KEY, first.categoryKey);
        assertEquals(1, first.faceCount);
        assertEquals("Blue", list.topTitle.getText().toString());
    }

    @Test
    public void appListOpensACategoryAndDeletesALookAfterThePrompt() throws InterruptedException {
        ProviderImpl provider = ProviderImplTest.seededProvider(app);
        provider.createMyLookData(new MyLookData("Blue look", "MS_Quadrant", CategoryKeys.BLUE_CATEGORY_KEY, null, null));
        // Without a category extra this activity lists categories; the seeded Blue look puts Blue
        // at the centre.
        MSListActivity categories = Robolectric.buildActivity(MSListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        categories.itemListView.getCenterView().performClick();
        Intent looksIntent = shadowOf(categories).getNextStartedActivity();
        // Opening a category passes its key in the CATEGORY_KEY extra.
        assertEquals(CategoryKeys.BLUE_CATEGORY_KEY, looksIntent.getStringExtra(CommonListActivity.CATEGORY_KEY));

        // The same activity class, started with that intent, lists the looks of the category.
        MSListActivity looks = Robolectric.buildActivity(MSListActivity.class, looksIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Blue look", ((MyLookData) looks.mAdapter.untypedList.get(0)).getDisplayName());
        // A long press on the centred look asks for confirmation through a separate activity
        // instead of deleting at once.
        looks.itemListView.getCenterView().performLongClick();
        Intent promptIntent = shadowOf(looks).getNextStartedActivity();
        assertEquals(ConfirmationPromptActivity.class.getName(), promptIntent.getComponent().getClassName());

        ConfirmationPromptActivity prompt = Robolectric.buildActivity(ConfirmationPromptActivity.class, promptIntent).setup().get();
        // The prompt shows its dialog fragment as the whole content view.
        assertTrue(prompt.getFragmentManager().findFragmentById(android.R.id.content) instanceof ConfirmationDialogFragment);
        prompt.onConfirm();
        // Confirming sets a result, which is handed back to the looks screen as the prompt's
        // result.
        shadowOf(looks).receiveResult(promptIntent, Activity.RESULT_OK, shadowOf(prompt).getResultIntent());
        // The deletion finishes through the main looper, so queued tasks up to one second ahead
        // are run before the count is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, provider.getSavedFacesCount());
    }
}
