/*
 * Reads raw attributes from an AttributeSet by name and turns "@" references into strings or
 * drawables. It also computes a 24dp icon size in pixels and sets the enabled state through a view
 * tree. getStringAttribute and getDrawableAttribute both go through getAttributeValue and then
 * parseResourceId.
 */
package com.velvotro.browser.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public final class ViewAttrUtils {
    public static int getDefaultIconSizePx(Context context) {
        // Converts 24dp to pixels and rounds half up. For example, density 1.33 gives 31.92 + 0.5,
        // which truncates to 32.
        return (int) ((context.getResources().getDisplayMetrics().density * 24.0f) + 0.5f);
    }

    public static String getStringAttribute(Context context, AttributeSet attributeSet, String str) {
        String attributeValue = getAttributeValue(attributeSet, str);
        // Only a value of "@" followed by a decimal id is resolved. "@string/x" fails to parse and
        // is returned unchanged, as is any value if getString throws.
        if (!TextUtils.isEmpty(attributeValue) && attributeValue.startsWith("@")) {
            int parseResourceId = parseResourceId(attributeValue.substring(1));
            if (parseResourceId != -1) {
                try {
                    attributeValue = context.getString(parseResourceId);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
        return attributeValue;
    }

    public static String getAttributeValue(AttributeSet attributeSet, String str) {
        if (attributeSet != null) {
            int attributeCount = attributeSet.getAttributeCount();
            for (int i = 0; i < attributeCount; i++) {
                String attributeName = attributeSet.getAttributeName(i);
                // Matches on the attribute name alone, ignoring its namespace, and returns the
                // first match. It returns null for a null set or a missing name.
                if (!(TextUtils.isEmpty(attributeName) || !attributeName.equals(str))) {
                    return attributeSet.getAttributeValue(i);
                }
            }
        }
        return null;
    }

    private static int parseResourceId(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                // Returns -1 for empty or non-numeric input. This means -1 can never be used as a
                // real id here.
                return Integer.parseInt(str.trim());
            }
            return -1;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Unlike getStringAttribute, a plain value or an unresolvable reference gives null rather than
     * the raw text.
     */
    public static Drawable getDrawableAttribute(Context context, AttributeSet attributeSet, String str) {
        String attributeValue = getAttributeValue(attributeSet, str);
        if (!TextUtils.isEmpty(attributeValue) && attributeValue.startsWith("@")) {
            int parseResourceId = parseResourceId(attributeValue.substring(1));
            if (parseResourceId != -1) {
                try {
                    return context.getResources().getDrawable(parseResourceId);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
        return null;
    }

    /**
     * Changes only the descendants. The enabled state of viewGroup itself is left as it was.
     */
    public static void setChildrenEnabled(ViewGroup viewGroup, boolean z) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            setEnabledRecursive(viewGroup.getChildAt(i), z);
        }
    }

    public static void setEnabledRecursive(View view, boolean z) {
        if (view != null) {
            // A group is enabled or disabled along with its whole subtree. A leaf view is set
            // directly.
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                viewGroup.setEnabled(z);
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    setEnabledRecursive(viewGroup.getChildAt(i), z);
                }
                return;
            }
            view.setEnabled(z);
        }
    }
}
