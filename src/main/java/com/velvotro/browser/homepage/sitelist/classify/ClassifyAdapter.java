/*
 * List adapter that shows each ClassifyInfo as a ClassifyItem row: createView builds the row and
 * bindView pushes one item's data into it.
 */
package com.velvotro.browser.homepage.sitelist.classify;

import android.content.Context;
import android.view.View;

import com.velvotro.browser.base.BaseListAdapter;

public final class ClassifyAdapter extends BaseListAdapter<ClassifyInfo> {

    @Override
    public final View createView(Context context) {
        // Each row is a new ClassifyItem, which is the type bindView casts to.
        return new ClassifyItem(context);
    }

    @Override
    public final void bindView(View view, int position, ClassifyInfo item) {
        // Views must be ClassifyItem, or the cast throws ClassCastException.
        ClassifyInfo classifyInfo = item;
        ((ClassifyItem) view).bind(classifyInfo);
    }

    public ClassifyAdapter(Context context) {
        super(context);
    }
}
