package com.solrerio.example;

import android.graphics.Color;

import com.solrerio.wearables.R;
import com.solrerio.wearables.common.CommonCYLMainActivity;
import com.solrerio.wearables.common.util.DatastoreUtil;

/**
 * The shortest "create your look" screen a caller of the library writes: the ring's icons and
 * default colours, and the faces behind each face style (analog or digital). The centre button
 * starts a face of the chosen style; once its surface is up, home shows it.
 */
public class ExampleCYLActivity extends CommonCYLMainActivity {

    @Override
    protected void setUpDefaultVariables() {
        WATCH_FACES_ARRAYS = new String[][]{
                {"MS_Command_Analog", "MS_Path_Analog", "MS_DynamicAnalog"},
                {"MS_FrameDigital", "MS_CustomDigital", "MS_DeaconDigital"}};
        watchFaceOptionIconsResIds = new int[]{R.drawable.white_category_icon, R.drawable.default_featured_icon};
        watchFaceOptionIconColorInts = new int[]{Color.WHITE, Color.WHITE};
        accentIconResIds = new int[]{R.drawable.white_category_icon, R.drawable.white_category_icon};
        accentIconColorInts = new int[]{Color.RED, Color.CYAN};
        primaryIconResId = secondaryIconResId = R.drawable.white_category_icon;
        primaryIconStrokeResId = secondaryIconStrokeResId = R.drawable.silver_category_icon;
        defaultPrimaryColorInt = Color.WHITE;
        defaultSecondaryColorInt = Color.GRAY;
        watchFaceOptionButton.setImageResource(R.drawable.default_featured_icon);
        accentColorButton.setImageResource(R.drawable.white_category_icon);
    }

    @Override
    protected void onValidCenterButtonClick() {
        super.onValidCenterButtonClick();
        DatastoreUtil.openFace(this, SELECTED_WATCHFACE);
    }

    @Override
    protected void openPreviewActivity() {
        finish();
        DatastoreUtil.goHome(this);
    }
}
