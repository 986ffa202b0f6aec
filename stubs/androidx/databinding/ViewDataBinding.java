// Stands in for the AndroidX data binding runtime (androidx.databinding.ViewDataBinding): base of
// the generated binding classes; holds the root view. The app's bindings carry no variables, so
// the binding hooks default to doing nothing.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
    private final View mRoot;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    public void invalidateAll() {
    }

    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    /** Marks a root as bound. */
    protected void setRootTag(View view) {
        // This overwrites the root's layout tag, unlike the library, which keeps the binding under
        // a keyed tag.
        view.setTag(this);
    }

    /**
     * Collects the views of a binding layout: index i holds the view tagged "binding_i" (the root
     * may carry the "layout/..." tag instead and then sits at 0), and views listed in viewsWithIds
     * (id to index) are found by id.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        collect(root, bindings, viewsWithIds, true);
        return bindings;
    }

    /** Layouts included in a binding layout; the app's bindings include none. */
    protected static class IncludedLayouts {
    }

    private static void collect(View v, Object[] bindings, SparseIntArray ids, boolean isRoot) {
        Object tag = v.getTag();
        if (tag instanceof String) {
            String t = (String) tag;
            if (t.startsWith("binding_")) {
                int i = Integer.parseInt(t.substring(8));
                if (i < bindings.length) bindings[i] = v;
            } else if (isRoot && t.startsWith("layout") && bindings.length > 0) {
                bindings[0] = v;
            }
        }
        if (ids != null && v.getId() != View.NO_ID) {
            int i = ids.get(v.getId(), -1);
            if (i >= 0 && i < bindings.length && bindings[i] == null) bindings[i] = v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int k = 0; k < g.getChildCount(); k++) collect(g.getChildAt(k), bindings, ids, false);
        }
    }
}
