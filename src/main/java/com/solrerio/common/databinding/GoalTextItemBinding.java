/*
 * Wraps an inflated goal_text_item layout so callers reach its views as fields. The static inflate
 * and bind methods check the root view's tag and build the binding. The constructor pulls the root
 * FrameLayout and the TextView with id text out of the view tree. The dirty-flag methods let the
 * base class track and clear pending rebinds, and since the layout declares no variables, running
 * the bindings only resets the flags.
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

public class GoalTextItemBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    
    /**
     * Maps a view id to its slot in the bindings array; slot 0 is the root, so text takes slot 1
     * and mapBindings is asked for 2 entries.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.text, 1);
    }

    /**
     * Starts at -1 with every bit set, then the constructor's invalidateAll sets it to 1; any
     * nonzero value means a rebind is pending.
     */
    private long mDirtyFlags = -1L;

    private final FrameLayout mboundView0;

    public final TextView text;

    public GoalTextItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills a 2-element array by walking the tree: the root at index 0 and the view whose id
        // is R.id.text at index 1.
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
        // Asks the base class to schedule executeBindings, which later resets the flag to 0.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Either -1 or 1 counts as pending work until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so any id is accepted with true and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to push into the views; clearing the flags is what makes
        // hasPendingBindings return false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public static GoalTextItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static GoalTextItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind so the tag check still
        // applies.
        return bind(inflater.inflate(com.solrerio.wearables.R.layout.goal_text_item, null, false), bindingComponent);
    }

    public static GoalTextItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static GoalTextItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (GoalTextItemBinding)DataBindingUtil.<GoalTextItemBinding>inflate(inflater, com.solrerio.wearables.R.layout.goal_text_item, root, attachToRoot, bindingComponent);
    }

    public static GoalTextItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static GoalTextItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/goal_text_item_0; an untagged view or one from
        // another layout throws here rather than having its children cast wrongly.
        if (!"layout/goal_text_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GoalTextItemBinding(bindingComponent, view);
    }

}
