/*
 * A Wear OS activity that shows a horizontally snapping list of items, either categories, saved
 * faces, bitmaps or other entries, chosen by listType, with the last position treated as a back
 * item. onCreate wires the views, the arrow tap areas and a scroll callback that keeps the title
 * and arrows in step with the centred item. onResume fills the adapter, or, while ProviderImpl is
 * still initialising, leaves that to the init callback set in onCreate. Clicks come from each
 * ItemViewHolder back into onItemClick and onLongItemClick, which route by view type and listType.
 * Subclasses override the empty hooks, and delete or apply outcomes return through
 * onActivityResult.
 */
package com.solrerio.wearables.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.wear.widget.BoxInsetLayout;
import android.support.wearable.activity.WearableActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solrerio.common.Utils;
import com.solrerio.common.util.Analytics;
import com.solrerio.wearables.R;
import com.solrerio.wearables.common.onboarding.OnboardingActivity;
import com.solrerio.wearables.common.util.CategoryKeys;
import com.solrerio.wearables.common.util.DatastoreUtil;
import com.solrerio.wearables.datastore.share.CategoryData;
import com.solrerio.wearables.datastore.share.MyLookData;
import com.solrerio.wearables.datastore.share.ProviderImpl;
import com.google.android.gms.wearable.j;

import java.util.ArrayList;
import java.util.List;

public class CommonListActivity extends WearableActivity {
    private static final String TAG = "ListActivity";
    /**
     * Intent extra naming the category whose saved faces are listed; read by getSavedFacesList and
     * by getItemTitle for the SavedFaces title.
     */
    public static final String CATEGORY_KEY = "Category Key";

    public static final int CATEGORY_REQUEST = 7;

    public static final int DELETE_FACE_REQUEST = 3553;
    /**
     * Extras that the delete screen returns; onActivityResult reads both, falling back to -1 when
     * they are absent.
     */
    public static final String DELETE_FACE_ID = "Delete ID";
    public static final String DELETE_FACE_POS = "Delete Pos";

    public static final int APPLY_FACE_REQUEST = 2679;

    protected ImageView rightArrow;
    protected ImageView leftArrow;
    protected View leftTapArea;
    protected View rightTapArea;
    protected FrameLayout topLayout;
    protected TextView topTitle;
    protected SnappingRecyclerView itemListView;
    protected BoxInsetLayout rootLayout;

    /**
     * Read from the "Up Stream" extra in onCreate and refreshed in onNewIntent, so a reused
     * activity holds the latest value.
     */
    protected String parentKey;

    /**
     * Decides which source populateLists loads and how untypedList elements are cast in
     * getItemTitle, bindItem, onItemClick and onLongItemClick, so the list contents must match it.
     */
    protected ListType listType = ListType.Categories;
    protected Adapter mAdapter;

    /**
     * Face held back while the first-time apply screen shows, so APPLY_FACE_REQUEST can apply it
     * when that screen returns OK.
     */
    protected MyLookData selectedFaceData;

    protected int resumeDelay = 0;

    protected enum ListType {
        Categories,
        SavedFaces,
        Bitmaps,
        Other
    }

    /**
     * Has three outcomes. A non-system app only sees a toast. Once the first-time flag is set, the
     * face's style is saved, the face is opened, the event is logged and the activity task is
     * closed after going home. Otherwise the face is stored and the first-time screen is shown
     * instead.
     */
    protected void applySavedFace(MyLookData faceData) {
        if (!Utils.isSystemApp(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "NOT A SYSTEM APP", Toast.LENGTH_SHORT).show();
        } else if (AssetProvider.getInstance(this).getBoolean(getString(R.string.pref_showed_apply_this_look), false)) {
            j map = j.a(faceData.getConfigDataMap());
            DatastoreUtil.saveJsonToSavedPref(this, faceData.getTemplateDialId(), map.b("STYLE"));
            DatastoreUtil.openSavedFace(getApplicationContext(), faceData);
            Analytics.logEvent(this, Analytics.EventName.MicroApp,
                    faceData.getTemplateDialId(), "Open Watchface");
            DatastoreUtil.goHome(this);
            finishAffinity();
        } else {
            selectedFaceData = faceData;
            showFirstTimeApply();
        }
    }

    protected void exitToDeleteConfirmation(final Adapter.ItemViewHolder itemViewHolder, final MyLookData myLookData,
                                            final int position) {
        // implemented in subclass
    }

    protected void showFirstTimeApply() {
        // implemented in subclass
    }

    protected void noFacesOnboarding() {
        startActivity(OnboardingActivity.generateIntent(this, new int[]{R.string.error_no_faces}));
        overridePendingTransition(R.anim.fade_in, R.anim.hold);
    }

    protected void openCategoryAnalytics(String category) {
        Analytics.logEvent(this, Analytics.EventName.MicroApp,
                category, "Open Category");
    }

    /**
     * A successful delete is applied in two timed steps while touches stay blocked. After 200 ms
     * the face is removed from the provider and from the list at its position. After a further 500
     * ms the activity finishes if fewer than two items are left, meaning only the back item
     * remains, or otherwise redraws every item. For example, two faces plus back leaves two items
     * after one delete and stays open; a second delete leaves one item and closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case DELETE_FACE_REQUEST:
                    final int deleteID = resultIntent.getIntExtra(DELETE_FACE_ID, -1);
                    final int deletePos = resultIntent.getIntExtra(DELETE_FACE_POS, -1);
                    // block touches until the deletion has been applied
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ProviderImpl.getInstance(getApplicationContext()).deleteMyLookDataById(deleteID);
                            mAdapter.untypedList.remove(deletePos);
                            mAdapter.notifyItemRemoved(deletePos);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mAdapter.untypedList.size() < 2) {
                                        setResult(Activity.RESULT_CANCELED);
                                        finish();
                                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    } else {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            }, 500);
                        }
                    }, 200);
                    break;
                case APPLY_FACE_REQUEST:
                    applySavedFace(selectedFaceData);
                    break;
            }
        }
        // Any result code of 1 sets resumeDelay, whatever the request and independent of the
        // RESULT_OK branch above.
        if (resultCode == 1) {
            resumeDelay = 300;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_list);
        setAmbientEnabled();

        rootLayout = (BoxInsetLayout) findViewById(R.id.item_list_layout);

        topTitle = (TextView) findViewById(R.id.list_top_title);
        topLayout = (FrameLayout) findViewById(R.id.top_layout);
        leftArrow = (ImageView) findViewById(R.id.left_arrow);
        rightArrow = (ImageView) findViewById(R.id.right_arrow);
        leftTapArea = (View) findViewById(R.id.left_arrow_tap_area);
        rightTapArea = (View) findViewById(R.id.right_arrow_tap_area);

        topTitle.setTypeface(AssetProvider.getInstance(this).getCategoryFont());

        // Each tap area is half of the space beside the centred icon; for a 320-pixel screen and a
        // 160-pixel icon, each is at least (320 - 160) / 2 = 80 pixels wide.
        leftTapArea.setMinimumWidth((Constants.SCREEN_WIDTH - (int) getResources()
                .getDimension(R.dimen.list_item_icon_size)) / 2);
        rightTapArea.setMinimumWidth((Constants.SCREEN_WIDTH - (int) getResources()
                .getDimension(R.dimen.list_item_icon_size)) / 2);

        // One tap scrolls by half the screen plus half an icon: (320 + 160) / 2 = 240 pixels with
        // the figures above, which is the 160-pixel icon plus the 80-pixel left margin set in
        // onBindViewHolder, if an item is exactly icon-sized.
        final int scrollDistance = (Constants.SCREEN_WIDTH +
                (int) getResources().getDimension(R.dimen.list_item_icon_size)) / 2;

        leftTapArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemListView.smoothUserScrollBy(-scrollDistance, 0);
            }
        });
        rightTapArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemListView.smoothUserScrollBy(scrollDistance, 0);
            }
        });

        AssetProvider.getInstance(this);
        mAdapter = new Adapter(this);
        itemListView = ((SnappingRecyclerView) findViewById(R.id.snapping_recycler_list));
        itemListView.setupSimpleList(mAdapter);
        // Hides the left arrow and its tap area on the first item and the right ones on the last
        // (back) item, so a tap never scrolls past either end.
        itemListView.scrollInterface = new SnappingRecyclerView.ScrollChangedInterface() {
            @Override
            public void scrollChanged(int currentPosition) {
                topTitle.setText(getItemTitle(currentPosition));
                if (currentPosition == 0) {
                    leftArrow.setVisibility(View.INVISIBLE);
                    leftTapArea.setVisibility(View.INVISIBLE);
                } else {
                    leftArrow.setVisibility(View.VISIBLE);
                    leftTapArea.setVisibility(View.VISIBLE);
                }

                if (currentPosition == mAdapter.getItemCount() - 1) {
                    rightArrow.setVisibility(View.INVISIBLE);
                    rightTapArea.setVisibility(View.INVISIBLE);
                } else {
                    rightArrow.setVisibility(View.VISIBLE);
                    rightTapArea.setVisibility(View.VISIBLE);
                }
            }
        };

        // While initialisation is running, the adapter is filled by this callback on completion
        // instead of in onResume, which skips populating in that case.
        ProviderImpl.getInstance(this);
        if (ProviderImpl.isInitRunning()) {
            ProviderImpl.getInstance(this);
            ProviderImpl.initCallback = new ProviderImpl.InitCallback() {
                @Override
                public void onDone() {
                    mAdapter.populateLists();
                }
            };
        }

        parentKey = getIntent().getStringExtra("Up Stream");
    }

    /**
     * The last position always shows the back label. Categories take the name of the centred
     * item's category key, SavedFaces take the name of the intent's category, and the Bitmaps and
     * Other types get an empty title unless a subclass overrides this.
     */
    protected String getItemTitle(int currentPosition) {
        if (currentPosition == mAdapter.getItemCount() - 1) {
            return getString(R.string.back_category_name);
        }

        String hudTitle = "";
        switch (listType) {
            case Categories:
                Object categoryObj = mAdapter.untypedList.get(currentPosition);
                hudTitle = CategoryKeys.getInstance(this).getCategoryName(((CategoryData) categoryObj).categoryKey);
                break;
            case SavedFaces:
                hudTitle = CategoryKeys.getInstance(this).getCategoryName(getIntent().getStringExtra(CATEGORY_KEY));
                break;
        }
        return hudTitle;
    }

    protected void openSavedFaces(CategoryData categoryData) {
        // implemented in subclass
    }

    protected void openOtherItem(int position) {
        // implemented in subclass
    }

    /**
     * View type -1 is the back item and leads to goBack; type 0 is routed by listType. A category
     * with no faces opens onboarding instead of an empty list. The click is always reported as
     * handled.
     */
    protected boolean onItemClick(final Adapter.ItemViewHolder holder) {
        switch (holder.getItemViewType()) {
            case -1: // back button item
                goBack();
                break;
            case 0:
                switch (listType) {
                    case Categories:
                        CategoryData categoryData = (CategoryData) mAdapter.untypedList.get(holder.getAdapterPosition());
                        if (categoryData.faceCount > 0) {
                            openSavedFaces(categoryData);
                        } else {
                            noFacesOnboarding();
                        }
                        break;
                    case SavedFaces:
                        applySavedFace((MyLookData) mAdapter.untypedList.get(holder.getAdapterPosition()));
                        break;
                    case Bitmaps:
                    case Other:
                        openOtherItem(holder.getAdapterPosition());
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Only SavedFaces items react. The back entry returns false, so the long press is not
     * consumed. A featured entry is consumed without deleting. Any other face blocks touches
     * before handing off to the delete hook; onResume or the delete result path clears that block.
     */
    protected boolean onLongItemClick(Adapter.ItemViewHolder holder) {
        switch (listType) {
            case SavedFaces:
                MyLookData myLookData = (MyLookData) mAdapter.untypedList.get(holder.getAdapterPosition());
                if (myLookData.categoryKey.equals("back_key")) {
                    return false;
                }
                if (myLookData.categoryKey.equals("featured_category_key")) {
                    return true;
                }
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                exitToDeleteConfirmation(holder, myLookData, holder.getAdapterPosition());
                return true;

            default:
                return false;
        }
    }

    /**
     * From the top-level category list, back leads to the home screen before finishing; deeper
     * lists just finish with a fade-out.
     */
    protected void goBack() {
        switch (listType) {
            case Categories:
                DatastoreUtil.goHome(getApplicationContext());
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.hold);
                break;
            default:
                finish();
                overridePendingTransition(R.anim.hold, R.anim.fade_out);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume, so faces added or removed elsewhere appear on return, unless
        // initialisation is still running and the onCreate callback will load them.
        ProviderImpl.getInstance(this);
        if (!ProviderImpl.isInitRunning()) {
            mAdapter.populateLists();
        }

        // The centre view's tag is the adapter position set in onBindViewHolder, so the title
        // matches the item left in the middle.
        if (itemListView.getCenterView() != null) {
            topTitle.setText(getItemTitle((Integer) itemListView.getCenterView().getTag()));
        }

        // Clears any touch block left by a long press that opened the delete screen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parentKey = intent.getStringExtra("Up Stream");
    }

    protected List<?> getOtherList() {
        return new ArrayList<>();
    }

    /**
     * The list ends with a back entry, which getItemViewTypeForPosition and getItemTitle expect at
     * the last position.
     */
    protected List<MyLookData> getSavedFacesList() {
        return ProviderImpl.getInstance(this).getSortMyLookDataWithBackButton
                (getIntent().getStringExtra(CATEGORY_KEY));
    }

    protected List<CategoryData> getCategoriesList() {
        return ProviderImpl.getInstance(this).getSortedCategoryData();
    }

    protected List<Bitmap> getBitmapList() {
        return new ArrayList<>();
    }

    /**
     * Any subclass that changes these types must keep -1 for the back item, since onItemClick
     * treats -1 as back and 0 as a normal item.
     */
    protected int getItemViewTypeForPosition(int position) {
        // the last item is the back button
        if (position == mAdapter.getItemCount() - 1) {
            return -1;
        }

        return 0;
    }

    /**
     * Categories show the category's drawable and SavedFaces show the face thumbnail; other list
     * types set no icon here, leaving that to a subclass override.
     */
    protected void bindItem(Adapter.ItemViewHolder holder, int position) {
        switch (listType) {
            case Categories:
                Object categoryDataObj = mAdapter.untypedList.get(position);
                holder.itemIconView.setImageResource(
                        CategoryKeys.getInstance(CommonListActivity.this).getCategoryDrawable(
                                ((CategoryData) categoryDataObj).categoryKey));
                break;
            case SavedFaces:
                Object myLookDataObj = mAdapter.untypedList.get(position);
                holder.itemIconView.setImageDrawable(((MyLookData) myLookDataObj).getThumbnailDrawable(CommonListActivity.this));
                break;
        }
    }

    protected class Adapter extends RecyclerView.Adapter<Adapter.ItemViewHolder> {


        /**
         * Replaced as a whole by populateLists; its element type follows listType.
         */
        public List<?> untypedList = new ArrayList<>();
        public List<ItemViewHolder> itemViewHolders = new ArrayList<>();
        private final LayoutInflater inflater;

        public Adapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override public int getItemCount() {
            return untypedList.size();
        }

        @Override public int getItemViewType(int position) {
            return getItemViewTypeForPosition(position);
        }

        /**
         * Records the holder under its position, grows the list when that position is not yet
         * present, then tags the view with the position for onResume and gives it a per-position
         * transition name.
         */
        @Override public void onBindViewHolder(ItemViewHolder itemViewHolder, int position) {
            try {
                if (itemViewHolders.get(position) == null) {
                    itemViewHolders.add(position, itemViewHolder);
                }
            } catch (IndexOutOfBoundsException e) {
                // index not present yet
                try {
                    itemViewHolders.add(position, itemViewHolder);
                }catch(IndexOutOfBoundsException z){
                    // pad the list with empty entries up to this position
                    for(int i = 0 ; i < position ; i++){
                        itemViewHolders.add(i,null);
                    }
                }
            }
            itemViewHolder.itemView.setTag(position);
            itemViewHolder.itemView.setTransitionName("item" + position);

            // Every item gets half the free width as its left margin so it can sit centred; the
            // last item gets the same on its right as well, so it can also reach the centre. With
            // 320 and 160, each margin is 80.
            int itemMargin = Constants.SCREEN_WIDTH -
                    (int)getResources().getDimension(R.dimen.list_item_icon_size);

            if (position == mAdapter.getItemCount() - 1) {
                DatastoreUtil.setMargins(itemViewHolder.itemView, itemMargin / 2, 0,
                        itemMargin / 2, 0);

            } else {
                DatastoreUtil.setMargins(itemViewHolder.itemView, itemMargin / 2, 0,
                        0, 0);
            }

            bindItem(itemViewHolder, position);
        }

        @Override public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(inflater.inflate(R.layout.list_item, parent, false));
        }

        /**
         * Swaps in the list for the current listType and redraws everything; a subclass that
         * changes listType must call this for the new contents to show.
         */
        public void populateLists() {
            switch (listType) {
                case Categories:
                    untypedList = getCategoriesList();
                    break;
                case SavedFaces:
                    untypedList = getSavedFacesList();
                    break;
                case Bitmaps:
                    untypedList = getBitmapList();
                    break;
                case Other:
                    untypedList = getOtherList();
                    break;
            }
            notifyDataSetChanged();
        }

        /**
         * Forwards taps and long presses to the enclosing activity's onItemClick and
         * onLongItemClick, passing itself so the handler can read its adapter position and view
         * type.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {

            public ImageView itemIconView;
            public BoxInsetLayout itemLayout;
            public ProgressBar itemProgressBar;

            public ItemViewHolder(View view) {
                super(view);
                itemLayout = ((BoxInsetLayout) view);
                itemIconView = (ImageView) itemLayout.findViewById(R.id.item_image);
                itemProgressBar = (ProgressBar) itemLayout.findViewById(R.id.circular_progress_bar);

                view.setClickable(true);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClick(ItemViewHolder.this);
                    }
                });

                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override public boolean onLongClick(View view) {
                        return onLongItemClick(ItemViewHolder.this);
                    }
                });
            }
        }
    }


}
