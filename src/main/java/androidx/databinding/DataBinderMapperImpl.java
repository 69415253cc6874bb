package androidx.databinding;

import android.view.View;

import com.ralmeVo.nanoplussterilizer.R;
import com.ralmeVo.nanoplussterilizer.databinding.ActivityConfigNanoPlusBindingImpl;

/**
 * What the data binding compiler generates for this app: the binding class of each data binding
 * layout, chosen by the layout id and the tag on the layout's root.
 */
public class DataBinderMapperImpl {

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_config_nano_plus) {
            Object tag = view.getTag();
            if ("layout/activity_config_nano_plus_0".equals(tag)) {
                return new ActivityConfigNanoPlusBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_config_nano_plus is invalid. Received: " + tag);
        }
        return null;
    }
}
