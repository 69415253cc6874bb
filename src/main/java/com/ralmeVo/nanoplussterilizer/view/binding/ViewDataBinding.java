/*
 * Static helpers that show or hide a view: visibility keeps a hidden view's space, while
 * visibleGone removes it from layout.
 */
package com.ralmeVo.nanoplussterilizer.view.binding;

import android.view.View;

public class ViewDataBinding {

    public static void visibility(View view, boolean visible){
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public static void visibleGone(View view, boolean visible){
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
