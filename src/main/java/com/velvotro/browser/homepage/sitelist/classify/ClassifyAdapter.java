package com.velvotro.browser.homepage.sitelist.classify;

import android.content.Context;
import android.view.View;

import com.velvotro.browser.base.BaseListAdapter;

/**
 * Shows ClassifyInfo items as ClassifyItem tiles.
 */
public final class ClassifyAdapter extends BaseListAdapter {

    @Override
    public final View createView(Context context) {
        return new ClassifyItem(context);
    }

    @Override
    public final void bindView(View view, int position, Object item) {
        // Items must be ClassifyInfo and views ClassifyItem, or the casts throw
        // ClassCastException.
        ClassifyInfo classifyInfo = (ClassifyInfo) item;
        ((ClassifyItem) view).bind(classifyInfo);
    }

    public ClassifyAdapter(Context context) {
        super(context);
    }
}
