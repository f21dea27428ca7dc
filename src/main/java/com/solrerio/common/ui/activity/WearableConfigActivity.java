/*
 * Builds a watch-face settings screen as one scrolling list: row 0 is either a circular face
 * preview with tappable complication slots or a plain text header, and the rows after it come from
 * an abstract subclass through getItemCount, getLabel, getIcon, isOptionToggled and onItemClicked.
 * The inner adapter asks the complications library for each slot's current provider, draws the
 * provider icons over the preview, and passes each result on to registered listeners. Tapping a
 * slot or the background row starts the provider chooser, and onActivityResult sends the chosen
 * provider back into the adapter. A broadcast receiver, active only between onResume and onPause,
 * reloads the complication state when the face reports that complications were turned on or off.
 */
package com.solrerio.common.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.wear.widget.WearableRecyclerView;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.support.wearable.complications.ComplicationProviderInfo;
import android.support.wearable.complications.ProviderInfoRetriever;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.solrerio.common.GLWatchFace;
import com.solrerio.common.GLWatchFaceService;
import com.solrerio.common.R;
import com.solrerio.common.complication.ComplicationList;
import com.solrerio.common.complication.ComplicationUtil;
import com.solrerio.common.complication.renderer.ComplicationRenderer;
import com.solrerio.common.util.Analytics;
import com.solrerio.engine.GLSystemProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class WearableConfigActivity extends Activity {

    /**
     * Request codes that onActivityResult uses to tell the slot chooser, the background chooser
     * and the reset flow apart.
     */
    public static final int COMPLICATION_CONFIG_REQUEST_CODE = 1001;
    public static final int BACKGROUND_PROVIDER_CHOOSER_REQUEST_CODE = 1002;
    public static final int RESET_TO_DEFAULT_REQUEST_CODE = 1003;
    /**
     * Number of adapter rows placed before the subclass's rows.
     */
    public static final int HEADER_ID_OFFSET = 1;
    protected static final String TAG = "WearableConfigActivity";

    /**
     * When set, the adapter shows only two rows, the header and a reset-to-default row, and
     * ignores the subclass item count.
     */
    protected boolean usingChooseYourLook = false;
    protected boolean isSavingLook = false;
    /**
     * setUpComplicationViews clears this after a pass, so a request applies to one rebuild only.
     */
    protected boolean isQuantityOfComplicationChanged = false; // Set when complications are turned on or off, so existing preview views get rebuilt

    /**
     * Each listener gets every provider result that the adapter's retriever delivers, including
     * the one for the background slot.
     */
    ArrayList<WearableConfigActivityListener> listeners = new ArrayList<>();

    private WearableRecyclerView mRecyclerView;
    private WearableConfigViewHolder mAdapter;

    private Context mContext;
    private boolean mHasComplications;
    private boolean mHasBackgroundComplication;

    private ComplicationList mComplicationList;

    protected abstract GLWatchFace getWatchFace();

    protected abstract Class<? extends GLWatchFaceService> getWatchFaceServiceClass();

    protected abstract int getItemCount();

    /**
     * Maps an adapter position to a subclass id by dropping row 0, which is the header or preview;
     * for example, adapter row 3 gives id 2. The adapter uses it only when hasStableIds returns
     * true.
     */
    protected int getItemId(int position) { return position - 1; }

    protected boolean hasStableIds() { return false; }

    protected abstract String getLabel(int position);

    public abstract void onItemClicked(int position);

    protected abstract Drawable getIcon(int position);

    /**
     * Null means the row has no switch; a non-null value shows the switch and sets its checked
     * state on bind and on click.
     */
    protected Boolean isOptionToggled(int position) { return null; }

    public String getWatchFaceConfigId() {
        return null;
    }

    protected Drawable getCYLResetIcon() {
        return null;
    }

    public void addWearableConfigActivityListener(WearableConfigActivityListener listener) {
        listeners.add(listener);
    }

    public void removeWearableConfigActivityListener(WearableConfigActivityListener listener) {
        listeners.remove(listener);
    }

    /**
     * Expects an adapter position, so row 0 is the header or preview and the first subclass row is
     * 1.
     */
    public void setOption(int position) {
        mRecyclerView.smoothScrollToPosition(position);
    }

    /**
     * The cast relies on the RecyclerView's item animator being a SimpleItemAnimator, which is
     * true of the default animator.
     */
    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(supportsChangeAnimations);
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Turns a subclass position into an adapter row by skipping row 0; for example,
     * notifyItemChanged(2) refreshes adapter row 3.
     */
    public void notifyItemChanged(int position) {
        int ADAPTER_CHANGE_INDEX_OFFSET = 1;
        mAdapter.notifyItemChanged(position + ADAPTER_CHANGE_INDEX_OFFSET);
    }

    /**
     * Hook for subclasses, called with the chosen background provider before the background row's
     * icon is updated.
     */
    public void onBackgroundImageProviderResult(ComplicationProviderInfo providerInfo) {}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results change nothing. A successful result can still carry null
        // provider info, which the adapter treats as an empty slot.
        if (resultCode == RESULT_OK) {

            ComplicationProviderInfo providerInfo =
                    data.getParcelableExtra("android.support.wearable.complications.EXTRA_PROVIDER_INFO");

            int id;

            switch (requestCode) {

                case COMPLICATION_CONFIG_REQUEST_CODE:
                    // The chooser result carries no slot id, so the id saved when the slot was
                    // tapped decides which preview icon gets replaced.
                    id = mAdapter.mSelectedComplicationId;

                    mAdapter.updateComplicationIcon(id, providerInfo);

                    mAdapter.updateComplicationPreviewBackground();
                    break;
                case BACKGROUND_PROVIDER_CHOOSER_REQUEST_CODE:
                    onBackgroundImageProviderResult(providerInfo);
                    mAdapter.updateBackgroundComplicationIcon(providerInfo);
                    finishActivity(BACKGROUND_PROVIDER_CHOOSER_REQUEST_CODE);
                    break;

                case RESET_TO_DEFAULT_REQUEST_CODE:
                    break;

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: mContext and the complication flags must be set before the adapter is
        // built, because its constructor creates the provider retriever with mContext and may
        // start a provider lookup that reads those flags.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_config_settings);

        mRecyclerView = (WearableRecyclerView) findViewById(R.id.recycler_view);
        mContext = getApplicationContext();

        // Without a complication list the two flags below stay false, so the adapter shows a text
        // header instead of the preview and skips provider lookups.
        if (getWatchFace() != null && getWatchFace().getComplicationList() != null) {
            mComplicationList = getWatchFace().getComplicationList();
        }

        mHasComplications = (mComplicationList != null) && (mComplicationList.getNumOfComplications() > 0);
        mHasBackgroundComplication = (mComplicationList != null) && (mComplicationList.isBackgroundSet());

        mAdapter = new WearableConfigViewHolder();
        // Must be set before setAdapter, since RecyclerView does not allow changing stable ids
        // while observers are registered.
        mAdapter.setHasStableIds(this.hasStableIds());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        // Adds bottom padding under the last row so it can scroll clear of the round screen edge.
        mRecyclerView.addItemDecoration(new ListPaddingDecoration());
        refreshHeaderView();

        Analytics.logEvent(this, Analytics.EventName.Settings, "watchface_settings", "Open Watchface Settings");
    }

    /**
     * Handles the broadcast the face sends when its complications are switched on or off. Nothing
     * is reloaded unless the reported state differs from mHasComplications.
     */
    private final BroadcastReceiver mComplicationReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals("com.solrerio.common.ACTION_COMPLICATION_RECEIVER")) {
                        // read whether the watch face currently has complications
                        boolean hasComplications = intent.getBooleanExtra("EXTRA_COMPLICATIONS", false);

                        // refresh UI if this differs from the current setting
                        if ((mHasComplications != hasComplications)) {
                            if (getWatchFace()!= null && getWatchFace().getComplicationList() != null) {
                                // Picks up the list again, since the face may have built or
                                // replaced it after this screen opened.
                                mComplicationList = getWatchFace().getComplicationList();
                            }
                            mHasComplications = (hasComplications);
                            mHasBackgroundComplication = mComplicationList.isBackgroundSet();
                            // Runs only if the adapter has not already fetched providers;
                            // refreshHeaderView then rebinds every row so row 0 can switch between
                            // preview and header.
                            mAdapter.getComplicationProviderInfo();
                            refreshHeaderView();
                        }
                    }

                }
            };

    /**
     * Registered in onResume and unregistered in onPause, so broadcasts are handled only while the
     * screen is in the foreground.
     */
    private void registerReceivers() {
        registerReceiver(mComplicationReceiver, new IntentFilter("com.solrerio.common.ACTION_COMPLICATION_RECEIVER"));
    }

    private void unregisterReceivers() {
        unregisterReceiver(mComplicationReceiver);
    }

    /**
     * True only when the face has complications and the subclass has not hidden the header; the
     * adapter uses this to choose between the preview and the text header for row 0.
     */
    boolean shouldShowComplicationHeader(){
        return mHasComplications && showComplicationHeader();
    }

    /**
     * Subclasses can override this to keep the plain header even when the face has complications.
     */
    protected boolean showComplicationHeader() {
        return true;
    }

    @Override
    protected void onPause() {
        unregisterReceivers();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceivers();
        // Rebinds all rows so labels and switch states the subclass changed elsewhere are shown
        // when the screen returns.
        mAdapter.notifyDataSetChanged();

        mAdapter.updateComplicationPreviewBackground();
    }

    @Override
    protected void onDestroy() {
        // Detaching the adapter releases its provider-info retriever.
        mRecyclerView.setAdapter(null);
        super.onDestroy();
    }

    /**
     * Padding can only be worked out after the list has laid out its children, so a one-shot
     * pre-draw listener runs setupCenteredPadding just before the next frame.
     */
    private void refreshHeaderView(){
        mRecyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so it runs for one frame only; returning true lets that frame
                // draw.
                mRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                if (mRecyclerView.getChildCount() > 0) {
                    setupCenteredPadding();
                }
                return true;
            }
        });

        mAdapter.notifyDataSetChanged();

    }

    /**
     * Applies a top padding only when the preview row is shown, and leaves the list unchanged
     * otherwise.
     */
    private void setupCenteredPadding(){
        // Empty views do not need to have paddings applied
        if (mRecyclerView.getChildCount() <= 0) {
            return;
        }
        // This is used so the header text is centered with respect to the device's head.
        if (shouldShowComplicationHeader()) {
            Drawable d = getDrawable(R.drawable.ic_expand_more_white_22);
            // The top padding equals the expand-arrow icon's intrinsic height in pixels.
            int paddingInPx = d.getIntrinsicHeight();

            // the header is the starting position by default.
            int position = 0;
            // If the developer called setOption already, setPadding after RecyclerView.
            // will override the current position.
            View focusedView = mRecyclerView.getFocusedChild();
            if (focusedView != null) {
                // Keeps the row the user or setOption moved focus to, so that changing the padding
                // does not jump back to the top.
                position = mRecyclerView.getLayoutManager().getPosition(focusedView);
            }

            mRecyclerView.getLayoutManager().scrollToPosition(position);
            mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(), paddingInPx, mRecyclerView.getPaddingRight(),
                    mRecyclerView.getPaddingBottom());
        }

    }

    /**
     * Adds a bottom offset to the last adapter row only, equal to the settings_circle_width
     * dimension.
     */
    public class ListPaddingDecoration extends RecyclerView.ItemDecoration {
        private final int mPadding = (int) getResources().getDimension(R.dimen.settings_circle_width);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Views being removed have no adapter position (-1) and get no offset.
            if (position == -1) {
                return;
            }

            RecyclerView.Adapter adapter = parent.getAdapter();
            if ((adapter != null) && (position == adapter.getItemCount() - 1)) {
                outRect.bottom = mPadding;
            }
        }
    }


    /**
     * Returns the adapter's current row count. The adapter treats the row at this value plus one
     * as the background-image row.
     */
    public int getBackgroundComplicationIndex() {
        return mAdapter.getItemCount();
    }

    public boolean isBackgroundComplicationSet() {
        // A background counts as set once a provider icon drawable has been loaded for it; a
        // provider with no icon does not count.
        Drawable d = mAdapter.complicationBackgroundIcon;

        if (d != null) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Raising the flag and rebinding row 0 makes onBindViewHolder rebuild the slot views and fetch
     * the providers again.
     */
    public void refreshComplicationIcons() {
        mAdapter.refreshComplicationIcons = true;
        mAdapter.notifyItemChanged(0);
    }

    public int getSelectedComplicationId() {
        return mAdapter.mSelectedComplicationId;
    }

    public void setHeaderText(String text) {
        // Read on the next bind of the header row; the caller must notify that row for the new
        // text to show.
        mAdapter.mHeaderText = text;
    }

    public void updateComplicationPreviewBackground() {
        mAdapter.updateComplicationPreviewBackground();
    }

    /**
     * Callback for subclasses or helpers that need each slot's current provider, for example to
     * label options.
     */
    public interface WearableConfigActivityListener {
        void onProviderInfoReceived(int complicationId, ComplicationProviderInfo complicationProviderInfo);
    }

    /**
     * Despite its name this is the list adapter. It holds the provider retriever, the preview
     * row's holder, the icons received per slot and the id of the slot the user last tapped.
     */
    private class WearableConfigViewHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The preview type is used only for row 0 when the complication header is shown; the
         * header type is used only for row 0 otherwise.
         */
        private static final int TYPE_PREVIEW_AND_COMPLICATIONS_CONFIG = 0;
        private static final int TYPE_SETTINGS_HEADER = 1;
        private static final int TYPE_SETTINGS_CONFIG = 2;
        private String mHeaderText;
        // updated after re-configuration
        boolean refreshComplicationIcons = false;
        /**
         * Maps slot id to the provider icon most recently received or chosen; a null value means
         * the slot is known to be empty, and the slot is then drawn with a plus and a dashed
         * outline.
         */
        private HashMap<Integer, Icon> complicationPreviewIcons = new HashMap<>();
        /**
         * Kept so that provider results arriving later can draw into the preview views; stays null
         * until the preview row is created.
         */
        private PreviewAndComplicationsViewHolder mPreviewAndComplicationsViewHolder;

        // Selected complication id by user.
        private int mSelectedComplicationId = -1;
        private ProviderInfoRetriever mProviderInfoRetriever;
        private ExecutorService mProviderInfoExecutor;

        private Drawable complicationBackgroundIcon;

        /**
         * One-shot guard so provider info is fetched once; refreshComplicationIcons clears it to
         * allow another fetch.
         */
        private boolean hasRetrievedProviderInfo = false;

        class SettingsHeaderViewHolder extends RecyclerView.ViewHolder {

            public TextView header;

            public View root;

            public SettingsHeaderViewHolder(View itemView) {
                super(itemView);
                root = itemView;
                header = (TextView) itemView.findViewById(R.id.header);
            }
        }

        /**
         * A settings row with icon, label and an optional switch. Its click handler passes adapter
         * positions straight to the subclass hooks.
         */
        class SettingsViewHolder extends RecyclerView.ViewHolder {

            public ImageView icon;
            public TextView name;
            public Switch toggle;
            public View root;

            public SettingsViewHolder(View itemView) {
                super(itemView);
                root = itemView;
                icon = (ImageView) itemView.findViewById(R.id.icon);
                name = (TextView) itemView.findViewById(R.id.name);
                toggle = (Switch) itemView.findViewById(R.id.toggle);

                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets the switch from the subclass's current value before the click is
                        // passed on.
                        if(isOptionToggled(getAdapterPosition()) != null) {
                            toggle.setChecked(isOptionToggled(getAdapterPosition()));
                        }

                        // The background-image row opens the complications library's provider
                        // chooser for the face's background slot; every other row goes to
                        // onItemClicked.
                        if (getAdapterPosition() == getBackgroundComplicationIndex() + 1) {
                            // launch Background Data Chosen Selection Screen
                            Intent backgroundComplicationIntent =
                                    new Intent(
                                            ComplicationHelperActivity.createProviderChooserHelperIntent(
                                                    mContext,
                                                    new ComponentName(mContext, getWatchFaceServiceClass()),
                                                    getWatchFace().getComplicationList().getBackgroundId(),
                                                    getWatchFace().getComplicationList().getBackgroundType()
                                            )
                                    );
                            startActivityForResult(backgroundComplicationIntent, BACKGROUND_PROVIDER_CHOOSER_REQUEST_CODE);
                            Analytics.logEvent(WearableConfigActivity.this, Analytics.EventName.MicroApp, getWatchFaceConfigId(), "background_image_tapped");
                        } else {
                            onItemClicked(getAdapterPosition());
                        }
                    }
                });
            }
        }

        /**
         * Runs during onCreate, so mContext and the complication flags must already be set. init
         * binds the retriever before the first retrieveProviderInfo call, which it needs.
         */
        WearableConfigViewHolder() {
            mProviderInfoExecutor = Executors.newCachedThreadPool();
            mProviderInfoRetriever = new ProviderInfoRetriever(mContext, mProviderInfoExecutor);
            mProviderInfoRetriever.init();

            getComplicationProviderInfo();

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layoutView = null;
            RecyclerView.ViewHolder viewHolder = null;

            switch (viewType) {
                case TYPE_PREVIEW_AND_COMPLICATIONS_CONFIG:
                    layoutView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.config_menu_complication_preview, parent, false);

                    // The holder is kept in a field so that provider results and background
                    // refreshes can reach the preview views outside of binding.
                    mPreviewAndComplicationsViewHolder = new PreviewAndComplicationsViewHolder(layoutView);

                    viewHolder = mPreviewAndComplicationsViewHolder;
                    break;

                case TYPE_SETTINGS_HEADER:
                    layoutView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.settings_header_item, parent, false);
                    viewHolder = new SettingsHeaderViewHolder(layoutView);
                    break;
                case TYPE_SETTINGS_CONFIG:
                    layoutView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.settings_list_item, parent, false);
                    viewHolder = new SettingsViewHolder(layoutView);
                    break;

            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

            switch (viewHolder.getItemViewType()) {

                case TYPE_PREVIEW_AND_COMPLICATIONS_CONFIG:
                    // The preview row redraws only when a refresh was requested; a normal rebind
                    // keeps its existing slot views and icons.
                    if (refreshComplicationIcons) {
                        if (mPreviewAndComplicationsViewHolder != null) {
                            mPreviewAndComplicationsViewHolder.setUpComplicationViews();
                        }
                        refreshComplicationIcons();
                    }
                    break;
                case TYPE_SETTINGS_HEADER:
                    SettingsHeaderViewHolder headerHolder = (SettingsHeaderViewHolder) viewHolder;
                    headerHolder.root.setTag(position);
                    // Uses the text given to setHeaderText when present, or the default settings
                    // string otherwise.
                    headerHolder.header.setText(mHeaderText != null ? mHeaderText : getString(R.string.settings));
                    break;
                case TYPE_SETTINGS_CONFIG:
                    SettingsViewHolder holder = (SettingsViewHolder) viewHolder;
                    holder.root.setTag(position);
                    if (isOptionToggled(position) != null) {
                        holder.toggle.setVisibility(View.VISIBLE);
                        // isOptionToggled is called a second time here, so the subclass must
                        // return a consistent value for a position.
                        holder.toggle.setChecked(isOptionToggled(position));
                    } else {
                        holder.toggle.setVisibility(View.GONE);
                    }

                    // The background row gets its own label, and shows the loaded provider icon or
                    // a plus when no background provider is set.
                    if (position == getBackgroundComplicationIndex() + 1) {
                        holder.name.setText(getString(R.string.background_image));
                        holder.icon.setImageDrawable(isBackgroundComplicationSet() ?
                                this.complicationBackgroundIcon :
                                getDrawable(R.drawable.ic_plus));
                    } else {
                        // In the reset-to-default mode, each settings row shows the reset label
                        // and icon instead of the subclass's label and icon.
                        if (usingChooseYourLook) {
                            holder.name.setText(getString(R.string.reset_default));
                            holder.icon.setImageDrawable(getCYLResetIcon());
                        } else {
                            holder.name.setText(getLabel(position));
                            holder.icon.setImageDrawable(getIcon(position));
                        }
                    }
                    break;
                default:
                    // no-op
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {

            // Set up type for this view.
            boolean isComplicationConfig = mHasComplications && shouldShowComplicationHeader() && position == 0;
            // Row 0 is exactly one of these two types; every later row is a settings row.
            boolean isSettingsHeader = !(mHasComplications && shouldShowComplicationHeader()) && position == 0;

            if (isComplicationConfig) {
                return TYPE_PREVIEW_AND_COMPLICATIONS_CONFIG;
            } else if (isSettingsHeader) {
                return TYPE_SETTINGS_HEADER;
            } else {
                return TYPE_SETTINGS_CONFIG;
            }
        }

        @Override
        public int getItemCount() {
            if (usingChooseYourLook) {
                // HEADER + RESET_BUTTON
                return 2;
            } else {
                // absence of PREVIEW_AND_COMPLICATIONS viewType is factored in here
                int COMPLICATION_HEADER_AND_BACKGROUND_ITEM_COUNT = 1;
                return WearableConfigActivity.this.getItemCount() + COMPLICATION_HEADER_AND_BACKGROUND_ITEM_COUNT;
            }
        }

        @Override
        public long getItemId(int position) {
            return WearableConfigActivity.this.getItemId(position);
        }

        class PreviewAndComplicationsViewHolder extends RecyclerView.ViewHolder {

            /**
             * Draws the face screenshot at half opacity (127 of 255) so the slot icons stand out.
             */
            private final int COMPLICATION_PREVIEW_BACKGROUND_ALPHA = 127;
            private final float PREVIEW_PERCENTAGE = 0.8f; // 80%
            /**
             * The preview is 80% of the screen in each direction; on a 400 by 400 pixel screen it
             * is 320 by 320.
             */
            private final float COMPLICATION_PREVIEW_WIDTH = (float) (GLSystemProperties.getScreenWidthPx() * PREVIEW_PERCENTAGE);
            private final float COMPLICATION_PREVIEW_HEIGHT = (float) (GLSystemProperties.getScreenHeightPx() * PREVIEW_PERCENTAGE);
            private RelativeLayout mComplicationRootView;
            private ImageView mWatchFaceBackgroundPreviewImageView;

            public PreviewAndComplicationsViewHolder(View view) {
                super(view);
                mComplicationRootView = (RelativeLayout) view.findViewById(R.id.complication_root_view);
                setUpBackgroundView();
                // The background image view is added first, so the slot views added after it are
                // drawn on top.
                setUpComplicationViews();
            }

            void setUpBackgroundView() {
                RelativeLayout.LayoutParams layoutParams =
                        new RelativeLayout.LayoutParams((int) COMPLICATION_PREVIEW_WIDTH, (int) COMPLICATION_PREVIEW_HEIGHT);

                mWatchFaceBackgroundPreviewImageView = new ImageView(mContext);
                mWatchFaceBackgroundPreviewImageView.setLayoutParams(layoutParams);

                setComplicationPreviewBackground();

                mComplicationRootView.addView(mWatchFaceBackgroundPreviewImageView);
            }

            private void setComplicationPreviewBackground() {
                mWatchFaceBackgroundPreviewImageView.setImageAlpha(COMPLICATION_PREVIEW_BACKGROUND_ALPHA);
                RoundedBitmapDrawable previewDrawable = RoundedBitmapDrawableFactory.create(getResources(),
                        getWatchFace().getComplicationPreviewScreenshot());
                previewDrawable.setCircular(true);
                mWatchFaceBackgroundPreviewImageView.setImageDrawable(previewDrawable);
            }

            void setUpComplicationViews() {
                // Each slot's preview view uses the slot id as its view id, which is how
                // drawSelectedComplicationIcon and later rebuilds find it again.
                for (Map.Entry<Integer, ComplicationRenderer> complicationEntry : mComplicationList.getComplicationsMap().entrySet()) {
                    ComplicationRenderer complication = complicationEntry.getValue();
                    int complicationId = complicationEntry.getKey();
                    // Only complications shown in the picker get a preview view.
                    if (complication.showInComplicationPicker()) {
                        if(mComplicationRootView.findViewById(complicationId) != null) {
                            // An existing view is replaced only when the set of complications
                            // changed; otherwise it is kept, so a rebind does not add a second
                            // view for the same slot.
                            if(isQuantityOfComplicationChanged) {
                                mComplicationRootView.removeView(mComplicationRootView.findViewById(complicationId));
                            } else {
                                continue; // If the complicationLayout already existing, will continue to avoid the duplicate issue.
                            }
                        }

                        // The picker bounds are read as fractions of the preview; with a 320 pixel
                        // preview, a rect at left 0.25, top 0.5, width 0.5, height 0.25 gives an
                        // 80 px left margin, a 160 px top margin and a 160 by 80 view.
                        float complicationBoundWidth = complication.getVisualPickerBoundsRect().width() * COMPLICATION_PREVIEW_WIDTH;
                        float complicationBoundHeight = complication.getVisualPickerBoundsRect().height() * COMPLICATION_PREVIEW_HEIGHT;
                        float complicationBoundLeft = complication.getVisualPickerBoundsRect().left * COMPLICATION_PREVIEW_WIDTH;
                        float complicationBoundTop = complication.getVisualPickerBoundsRect().top * COMPLICATION_PREVIEW_HEIGHT;

                        RelativeLayout.LayoutParams layoutParams =
                                new RelativeLayout.LayoutParams((int) complicationBoundWidth, (int) complicationBoundHeight);
                        layoutParams.leftMargin = (int) complicationBoundLeft;
                        layoutParams.topMargin = (int) complicationBoundTop;

                        ImageView image = new ImageView(mContext);
                        image.setId(complicationId);

                        image.setLayoutParams(layoutParams);
                        image.setScaleType(ImageView.ScaleType.CENTER);
                        mComplicationRootView.addView(image);

                        image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Log.d(TAG, "onClickComplication: " + complicationId);
                                launchComplicationHelperActivity(complicationId);
                            }
                        });

                    } else {
                        // Slots that are hidden from the picker lose any view left over from an
                        // earlier pass.
                        if(mComplicationRootView.findViewById(complicationId) != null) {
                            mComplicationRootView.removeView(mComplicationRootView.findViewById(complicationId));
                        }
                    }
                }

                isQuantityOfComplicationChanged = false;
            }

            private void launchComplicationHelperActivity(int complicationId) {

                // Saved before the chooser starts, because the result comes back through
                // onActivityResult without a slot id.
                mSelectedComplicationId = complicationId;

                // Negative ids start nothing, though the id is still stored.
                if (complicationId >= 0) {
                    startActivityForResult(
                            new Intent (ComplicationHelperActivity.createProviderChooserHelperIntent(
                                    mContext,
                                    new ComponentName(mContext,
                                            getWatchFaceServiceClass()),
                                    complicationId,
                                    mComplicationList.getSupportedType(complicationId))),
                            COMPLICATION_CONFIG_REQUEST_CODE);

                }
            }
        }

        /**
         * Draws the new icon for the given {@code complicationId} and sets up a ripple over the
         * top/above it.
         */
        private void drawSelectedComplicationIcon(int complicationId) {

            // Leaves the view unchanged for hidden slots, when the preview row is not shown, or
            // for negative ids.
            if (!mComplicationList.getComplication(complicationId).showInComplicationPicker()) {
                return;
            }

            if(!shouldShowComplicationHeader()) {
                return;
            }

            if (complicationId < 0) {
                return;
            }

            ImageView image = null;
            if (mPreviewAndComplicationsViewHolder != null && mPreviewAndComplicationsViewHolder.mComplicationRootView != null) {
                image = (ImageView) mPreviewAndComplicationsViewHolder.mComplicationRootView.findViewById(complicationId);
            }

            if (image == null) {
                return;
            }

            // A view that is not laid out yet has no size to scale the icon or set the corner
            // radius, so a full refresh is requested to try again after the next bind.
            if (image.getWidth() <= 0 || image.getHeight() <= 0) {
                // Not laid out yet; ask for a redraw of the preview row.
                WearableConfigActivity.this.refreshComplicationIcons();
                return;
            }

            Icon prevIcon = complicationPreviewIcons.get(complicationId);
            Drawable complicationDrawable;
            Bitmap icon;
            if (prevIcon != null) {
                complicationDrawable = prevIcon.loadDrawable(mContext);
                if (complicationDrawable == null) {
                    // When the stored icon cannot be loaded, a 1 by 1 transparent bitmap is used
                    // so the slot shows only its outline.
                    icon = Bitmap.createBitmap(new int[]{Color.argb(0, 0, 0, 0)}, 1, 1, Bitmap.Config.ARGB_8888);
                } else {
                    icon = ComplicationUtil.getBitmapNoFlip(complicationDrawable);
                }
            } else {
                // No stored icon means no provider is known for the slot, so a plus is drawn to
                // invite the user to choose one.
                complicationDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_plus);
                icon = ComplicationUtil.getBitmapNoFlip(complicationDrawable);
            }

            // Set up all drawable components for images.
            float[] radii = new float[8];
            // A radius of half the width on every corner makes the ripple mask a circle or
            // capsule; for a 160 px wide view each radius is 80.
            Arrays.fill(radii, (float) (image.getWidth() / 2.0));
            RoundRectShape rr = new RoundRectShape(radii, null, null);
            ShapeDrawable mShapeDrawable = new ShapeDrawable(rr);
            GradientDrawable selectedDrawable = new GradientDrawable();
            selectedDrawable.setColor(0x000000);
            selectedDrawable.setCornerRadius((float)(image.getWidth()/2.0));
            // The ripple color is white in every listed state.
            int[][] STATES = new int[][]{
                    new int[]{android.R.attr.state_enabled},  // enabled
                    new int[]{-android.R.attr.state_enabled}, // disabled
                    new int[]{-android.R.attr.state_checked}, // unchecked
                    new int[]{android.R.attr.state_pressed}   // pressed
            };
            int[] COLORS = new int[] {
                    Color.WHITE,
                    Color.WHITE,
                    Color.WHITE,
                    Color.WHITE
            };

            ColorStateList stateList = new ColorStateList(STATES, COLORS);

            int multiplier;
            float y = 0.66f;
            // The icon is scaled to 66% of the view's shorter side; a 160 by 80 view gives 80
            // times 0.66, which is 52.8, cut to 52 px square.
            if (image.getHeight() > image.getWidth()) {
                multiplier = (int) (image.getWidth() * y);
            } else {
                multiplier = (int) (image.getHeight() * y);
            }

            // Slots with a provider get a solid 2 px outline; empty slots get a dashed 3 px
            // outline with 5 px dashes and 5 px gaps.
            if (complicationPreviewIcons.get(complicationId) != null) {
                selectedDrawable.setStroke(2, Color.WHITE);
            } else {
                selectedDrawable.setStroke(3, Color.WHITE, 5, 5);
            }

            RippleDrawable rippleDrawable = new RippleDrawable(stateList, selectedDrawable, mShapeDrawable);

            icon = Bitmap.createScaledBitmap(icon, multiplier, multiplier, true);

            image.setImageBitmap(icon);
            image.setBackground(rippleDrawable);

        }

        /**
         * Clears the one-shot guard so getComplicationProviderInfo queries again; that call clears
         * the refresh flag.
         */
        private void refreshComplicationIcons() {
            if (refreshComplicationIcons) {
                refreshComplicationIcons = true;
                hasRetrievedProviderInfo = false;
                getComplicationProviderInfo();
            }
        }

        /** Redraws the face screenshot behind the complication slots, once the preview row exists. */
        void updateComplicationPreviewBackground() {
            if (mPreviewAndComplicationsViewHolder != null) {
                mPreviewAndComplicationsViewHolder.setComplicationPreviewBackground();
            }
        }

        /**
         * A null provider or one without an icon is stored as a null entry, so
         * drawSelectedComplicationIcon draws the empty-slot look.
         */
        void updateComplicationIcon(int complicationId, ComplicationProviderInfo complicationProviderInfo) {
            if (complicationProviderInfo != null && complicationProviderInfo.providerIcon != null) {
                // Adds/updates icon in complicationProviderMap
                complicationPreviewIcons.put(
                        complicationId,
                        complicationProviderInfo.providerIcon
                );
            } else {
                complicationPreviewIcons.put(complicationId, null);
            }
            // Re-draw the watch face preview image with the new icon.
            drawSelectedComplicationIcon(complicationId);
        }

        /**
         * A provider that has no icon is logged and leaves the previous background icon in place;
         * null info clears it, so the row shows the plus again.
         */
        void updateBackgroundComplicationIcon(ComplicationProviderInfo complicationProviderInfo) {
            if (complicationProviderInfo != null) {
                if (complicationProviderInfo.providerIcon == null) {
                    Log.e(TAG, "No providerIcon for: " + complicationProviderInfo.toString());
                } else {
                    this.complicationBackgroundIcon = complicationProviderInfo.providerIcon.loadDrawable(mContext);
                }
            } else {
                this.complicationBackgroundIcon = null;
            }
            this.notifyItemChanged(getBackgroundComplicationIndex() + 1);
        }

        /*
         * Retrieves the ComplicationProviderInfo for the current watch face's complications
         * (and background, if set) and forwards it to the preview and the registered listeners.
         */
        void getComplicationProviderInfo() {
            // Skips the query when the face has neither slots nor a background, or when a query
            // has already been made.
            if (!(mHasComplications || mHasBackgroundComplication) || hasRetrievedProviderInfo) {
                return;
            } else {
                hasRetrievedProviderInfo = true;
                refreshComplicationIcons = false;

                int[] complicationIds;

                if (mComplicationList.isBackgroundSet()) {
                    // Appends the background slot id to the slot ids so one query covers both; for
                    // example, ids 0, 1, 2 and background 7 give 0, 1, 2, 7.
                    complicationIds = Arrays.copyOf(mComplicationList.getComplicationIds(), mComplicationList.getComplicationIds().length + 1);
                    complicationIds[complicationIds.length-1] = mComplicationList.getBackgroundId();
                } else {
                    complicationIds = mComplicationList.getComplicationIds();
                }

                mProviderInfoRetriever.retrieveProviderInfo(
                        new ProviderInfoRetriever.OnProviderInfoReceivedCallback() {
                            @Override
                            public void onProviderInfoReceived(
                                    int watchFaceComplicationId,
                                    ComplicationProviderInfo complicationProviderInfo) {

                                Log.d(TAG, "onProviderInfoReceived: "+ complicationProviderInfo);
                                // Each result updates the matching slot's preview icon; the
                                // background id also passes through here and is then handled as
                                // the background row below.
                                updateComplicationIcon(watchFaceComplicationId, complicationProviderInfo);

                                if (watchFaceComplicationId == mComplicationList.getBackgroundId()) {
                                    updateBackgroundComplicationIcon(complicationProviderInfo);
                                }

                                // Listeners are called after the preview and background row have
                                // been updated.
                                for (WearableConfigActivityListener listener : listeners) {

                                    listener.onProviderInfoReceived(
                                            watchFaceComplicationId,
                                            complicationProviderInfo);

                                }
                            }
                        },
                        new ComponentName(mContext, getWatchFaceServiceClass()),
                        complicationIds);
            }
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            // Called when the activity's onDestroy detaches the adapter. It releases the
            // retriever's connection and stops the threads its callbacks run on.
            mProviderInfoRetriever.release();
            mProviderInfoExecutor.shutdown();
        }

    }

}
