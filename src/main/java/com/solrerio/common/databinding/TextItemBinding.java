/*
 * Gives typed access to the views of an inflated text_item layout. Callers obtain an instance
 * through inflate, which inflates and binds, or through bind, which checks the root's tag before
 * construction. Construction maps the root FrameLayout and the TextView with id text. The dirty
 * flags are set once and cleared when the base class runs executeBindings, because the layout has
 * no variables or expressions to apply.
 */
package com.solrerio.common.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solrerio.common.R;

public class TextItemBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    
    /**
     * Maps a view id to its bindings-array slot; the root holds slot 0, so text gets slot 1,
     * matching the count of 2 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.text, 1);
    }

    /**
     * Any nonzero value marks a pending rebind; it begins at -1 and the constructor's
     * invalidateAll changes it to 1.
     */
    private long mDirtyFlags = -1L;

    private final FrameLayout mboundView0;

    public final TextView text;

    public TextItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks the root's view tree, placing the root at index 0 and the R.id.text view at index
        // 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.text = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings through the base class, which sets the flag back to 0.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work from construction until the first executeBindings run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout; every id returns true and nothing is kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a change notification never leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the flags are reset, because no expressions feed the views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public static TextItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static TextItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and then calls bind, so the same tag check runs.
        return bind(inflater.inflate(com.solrerio.wearables.R.layout.text_item, null, false), bindingComponent);
    }

    public static TextItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TextItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (TextItemBinding)DataBindingUtil.<TextItemBinding>inflate(inflater, com.solrerio.wearables.R.layout.text_item, root, attachToRoot, bindingComponent);
    }

    public static TextItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TextItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root's tag must be exactly layout/text_item_0; otherwise this throws instead of
        // building a binding over the wrong views.
        if (!"layout/text_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TextItemBinding(bindingComponent, view);
    }

}
