package com.velvotro.browser.setting;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.velvotro.browser.view.RangeBar;

/**
 * Supplies the range bar with four stops, each with a thumb drawable, a label and a color. The
 * drawables are built in the constructor. Labels and colors stay null until their setters run, so
 * setLabels and setColors must be called before the bar asks for them.
 */
public final class FontSizeAdapter implements RangeBar.Adapter {
    protected String[] labels;
    protected StateListDrawable[] drawables = new StateListDrawable[4];
    protected int[] colors;

    /**
     * Reads exactly the first four ids, so drawablesIds needs at least four entries. A drawable
     * that is not a StateListDrawable is wrapped in one under the empty state set, which matches
     * every state, so getDrawable always returns a StateListDrawable.
     */
    public FontSizeAdapter(Resources res, int[] drawablesIds) {
        for (int i = 0; i < 4; i++) {
            Drawable temp = res.getDrawable(drawablesIds[i]);
            if (temp instanceof StateListDrawable) {
                drawables[i] = (StateListDrawable) temp;
            } else {
                drawables[i] = new StateListDrawable();
                drawables[i].addState(new int[]{}, temp);
            }
        }
    }

    @Override
    public final int getCount() {
        // Always 4, fixed by the drawables array, whatever the lengths of the label and color
        // arrays.
        return drawables.length;
    }

    @Override
    public final String getLabel(int index) {
        return labels[index];
    }

    @Override
    public final StateListDrawable getDrawable(int index) {
        return drawables[index];
    }

    @Override
    public final int getColor(int index) {
        return colors[index];
    }

    public final void setColors(int[] colors) {
        this.colors = colors;
    }

    public final void setLabels(String[] labels) {
        this.labels = labels;
    }
}
