package com.evlaria.wearables.watchfaces.activity;

import android.content.Intent;
import android.os.Bundle;

import com.evlaria.wearables.watchfaces.R;
import com.solrerio.wearables.common.AssetProvider;
import com.solrerio.wearables.common.CommonConfirmationDialogFragment;
import com.solrerio.wearables.common.CommonConfirmationPromptActivity;
import com.solrerio.wearables.common.CommonListActivity;
import com.solrerio.wearables.datastore.share.CategoryData;
import com.solrerio.wearables.datastore.share.MyLookData;

/**
 * The app's saved looks: the categories, and a category's looks when started with CATEGORY_KEY.
 * Fills the hooks CommonListActivity leaves to its subclass: a look is deleted, or applied the first
 * time, after the answer of ConfirmationPromptActivity.
 */
public class MSListActivity extends CommonListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().hasExtra(CATEGORY_KEY)) {
            listType = ListType.SavedFaces;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void openSavedFaces(CategoryData categoryData) {
        startActivityForResult(new Intent(this, MSListActivity.class)
                .putExtra(CATEGORY_KEY, categoryData.categoryKey), CATEGORY_REQUEST);
    }

    @Override
    protected void exitToDeleteConfirmation(Adapter.ItemViewHolder itemViewHolder, MyLookData myLookData,
                                            int position) {
        Intent delete = new Intent()
                .putExtra(DELETE_FACE_ID, myLookData.getDbRowId())
                .putExtra(DELETE_FACE_POS, position);
        prompt(R.string.delete_look_prompt, delete, DELETE_FACE_REQUEST);
    }

    @Override
    protected void showFirstTimeApply() {
        // Set before asking, so the confirmed answer applies the look instead of asking again.
        AssetProvider.getInstance(this).set(getString(R.string.pref_showed_apply_this_look), true);
        prompt(R.string.apply_look_prompt, new Intent(), APPLY_FACE_REQUEST);
    }

    private void prompt(int promptResId, Intent previousIntent, int requestCode) {
        startActivityForResult(new Intent(this, ConfirmationPromptActivity.class)
                .putExtra(CommonConfirmationDialogFragment.PROMPT_TEXT, getString(promptResId))
                .putExtra(CommonConfirmationPromptActivity.PREVIOUS_INTENT, previousIntent), requestCode);
    }
}
