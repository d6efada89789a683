/*
 * A clickable row that shows one category's title and icon and, when tapped, opens
 * ClassifyActivity for that category's site type. bind copies the type and title from a
 * ClassifyInfo and loads the icon. onClick reads the stored type, so bind must run before a tap
 * for the right list to open.
 */
package com.velvotro.browser.homepage.sitelist.classify;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.homepage.sitelist.classify.details.ClassifyActivity;
import com.velvotro.browser.vclibrary.util2.ImageLoaderUtil;

public class ClassifyItem extends RelativeLayout implements View.OnClickListener {

    private TextView titleView;
    private ImageView iconView;

    private ClassifyInfo item;
    /**
     * Site type from the last bind; it stays 0 until bind is called.
     */
    private int siteType;

    public ClassifyItem(Context context) {
        this(context, null);
    }

    public ClassifyItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates item_classify into this layout, which must happen before the findViewById
        // lookups below can find the title and icon.
        inflate(getContext(), R.layout.item_classify, this);

        titleView = findViewById(R.id.tv_title);
        iconView = findViewById(R.id.iv_icon);

        setOnClickListener(this);
    }

    public final void bind(@NonNull ClassifyInfo item) {
        this.item = item;
        siteType = item.getSiteType();
        String title = item.getTitle();
        // An empty title clears the text, so a reused view does not keep an old title.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText("");
        }

        int iconRes = item.getIconRes();
        ImageLoaderUtil.loadResource(getContext(), iconRes, iconView);
    }

    @Override
    public void onClick(View v) {
        Intent intent  = new Intent(getContext(), ClassifyActivity.class);
        // The context may not be an Activity, and starting an activity from a non-Activity context
        // needs the new task flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // ClassifyActivity reads this extra under the same key.
        intent.putExtra("siteType",siteType);
        getContext().startActivity(intent);
    }
}
