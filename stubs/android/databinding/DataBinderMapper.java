// Stand-in for android.databinding.DataBinderMapper, the class that the data binding compiler
// (not run in this build) generates for an app: it names the binding class of each layout that
// data binding processed, by the tag the compiler puts on the layout's root ("layout/<name>_0").
// The binding classes are the hand-written ones in com.solrerio.common.databinding.
package android.databinding;

import android.view.View;

final class DataBinderMapper {

    private static final String[][] BINDINGS = {
        {"layout/text_item_0", "com.solrerio.common.databinding.TextItemBinding"},
        {"layout/goal_text_item_0", "com.solrerio.common.databinding.GoalTextItemBinding"},
    };

    private DataBinderMapper() {
    }

    /** Binds the root view of a processed layout through its binding class's bind(View, component). */
    static ViewDataBinding getDataBinder(DataBindingComponent component, View root) {
        Object tag = root.getTag();
        for (String[] binding : BINDINGS) {
            if (binding[0].equals(tag)) {
                try {
                    return (ViewDataBinding) Class.forName(binding[1])
                            .getMethod("bind", View.class, DataBindingComponent.class)
                            .invoke(null, root, component);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("cannot bind " + tag, e);
                }
            }
        }
        throw new IllegalArgumentException("The tag for the view is not a data binding layout: " + tag);
    }
}
