// Stands in for the AndroidX data binding runtime (androidx.databinding.DataBindingUtil): binds an
// inflated binding layout through the app's generated mapper (<app package>.DataBinderMapperImpl)
// and the mappers it depends on. The layout's root must carry its "layout/<name>_0" tag.
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DataBindingUtil {
    private static final List<DataBinderMapper> mappers = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        Object tag = root.getTag();
        if (tag instanceof ViewDataBinding) return (T) tag;
        if (!(tag instanceof String)) throw new IllegalArgumentException("View is not a binding layout");
        for (DataBinderMapper m : mappers(root)) {
            int layoutId = m.getLayoutId((String) tag);
            if (layoutId != 0) {
                // Passes a null component, where the library passes its default one from
                // setDefaultComponent.
                ViewDataBinding b = m.getDataBinder(null, root, layoutId);
                if (b != null) return (T) b;
            }
        }
        throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
    }

    private static synchronized List<DataBinderMapper> mappers(View root) {
        if (mappers.isEmpty()) {
            try {
                // The library builds androidx.databinding.DataBinderMapperImpl directly instead of
                // looking up a mapper by package name.
                add((DataBinderMapper) Class.forName(root.getContext().getPackageName() + ".DataBinderMapperImpl")
                        .getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no data binding mapper for " + root.getContext().getPackageName(), e);
            }
        }
        return mappers;
    }

    private static void add(DataBinderMapper m) {
        for (DataBinderMapper have : mappers) {
            if (have.getClass() == m.getClass()) return;
        }
        mappers.add(m);
        for (DataBinderMapper dep : m.collectDependencies()) add(dep);
    }
}
