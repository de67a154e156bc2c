// Stand-in for SlimAdapter (net.idik:slimadapter; not served by Maven Central): a RecyclerView adapter whose
// item layouts are registered per data type. As in the library, the data type of a registration is the type
// argument of its SlimInjector, and each item is shown with the first registration its class matches.
package net.idik.lib.slimadapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps three parallel lists in registration order. An item's view type is the index of the first
 * registration it matches, and that index picks both the layout to inflate and the injector that
 * binds it.
 */
public class SlimAdapter extends RecyclerView.Adapter<SlimAdapter.SlimViewHolder> {
    private final List<Class<?>> dataTypes = new ArrayList<>();
    private final List<Integer> layouts = new ArrayList<>();
    private final List<SlimInjector<Object>> injectors = new ArrayList<>();
    private List<?> data = new ArrayList<>();

    protected SlimAdapter() {
    }

    public static SlimAdapter create() {
        return new SlimAdapter();
    }

    @SuppressWarnings("unchecked")
    public <T> SlimAdapter register(int layoutRes, SlimInjector<T> injector) {
        dataTypes.add(dataTypeOf(injector));
        layouts.add(layoutRes);
        injectors.add((SlimInjector<Object>) injector);
        return this;
    }

    public SlimAdapter updateData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
        return this;
    }

    public List<?> getData() {
        return data;
    }

    public SlimAdapter attachTo(RecyclerView... recyclerViews) {
        for (RecyclerView rv : recyclerViews) {
            rv.setAdapter(this);
        }
        return this;
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = data.get(position);
        for (int i = 0; i < dataTypes.size(); i++) {
            Class<?> type = dataTypes.get(i);
            if (type == null || type.isInstance(item)) {
                return i;
            }
        }
        throw new IllegalArgumentException("No layout registered for " + (item == null ? "null" : item.getClass().getName()));
    }

    @NonNull
    @Override
    public SlimViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false);
        return new SlimViewHolder(view, injectors.get(viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull SlimViewHolder holder, int position) {
        holder.injector.onInject(data.get(position), holder);
    }

    private static Class<?> dataTypeOf(SlimInjector<?> injector) {
        for (Type t : injector.getClass().getGenericInterfaces()) {
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == SlimInjector.class) {
                Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                if (arg instanceof Class) return boxed((Class<?>) arg);
                if (arg instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) arg).getRawType();
            }
        }
        return null;
    }

    private static Class<?> boxed(Class<?> c) {
        if (c == boolean.class) return Boolean.class;
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        return c;
    }

    public static class SlimViewHolder extends RecyclerView.ViewHolder implements IViewInjector {
        private final SlimInjector<Object> injector;
        private final SparseArray<View> views = new SparseArray<>();

        SlimViewHolder(View itemView, SlimInjector<Object> injector) {
            super(itemView);
            this.injector = injector;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends View> T findViewById(int id) {
            View v = views.get(id);
            if (v == null) {
                v = itemView.findViewById(id);
                views.put(id, v);
            }
            return (T) v;
        }
    }
}
