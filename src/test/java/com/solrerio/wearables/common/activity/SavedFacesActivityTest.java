package com.solrerio.wearables.common.activity;

import static com.solrerio.wearables.common.activity.CategoryActivityTest.await;
import static com.solrerio.wearables.common.activity.CategoryActivityTest.inBackground;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.solrerio.wearables.R;
import com.solrerio.wearables.common.dagger.DatastoreApplication;
import com.solrerio.wearables.datastore.room.entity.Face;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A category's saved faces (job 19): only that category's, oldest first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DatastoreApplication.class)
public class SavedFacesActivityTest {

    @Test
    public void listsTheFacesOfTheCategoryInTheExtra() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SavedFacesActivity.class).putExtra("Category Key", "blue_category_key");
        SavedFacesActivity activity = Robolectric.buildActivity(SavedFacesActivity.class, intent).setup().get();
        inBackground(() -> {
            activity.faceDao.insert(face("Later", "blue_category_key", 2000));
            activity.faceDao.insert(face("Other", "red_category_key", 500));
            activity.faceDao.insert(face("Earlier", "blue_category_key", 1000));
        });
        ListView list = activity.findViewById(R.id.datastore_list);
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("Earlier", list.getAdapter().getItem(0).toString());
        assertEquals("Later", list.getAdapter().getItem(1).toString());
    }

    private static Face face(String name, String categoryKey, long created) {
        Face face = new Face();
        face.displayName = name;
        face.templateDialId = "MS_Vapor2";
        face.styleJson = "{}";
        face.categoryKey = categoryKey;
        face.dateCreated = created;
        return face;
    }
}
