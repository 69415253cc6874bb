package com.ralmeVo.nanoplussterilizer.view.binding;

import android.view.View;

public class ViewDataBinding {

    /**
     * INVISIBLE keeps the view's layout space.
     */
    public static void visiblity(View view, boolean visiblity){
        view.setVisibility(visiblity ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * GONE also gives up the view's layout space.
     */
    public static void visibleGone(View view, boolean visiblity){
        view.setVisibility(visiblity ? View.VISIBLE : View.GONE);
    }
}
