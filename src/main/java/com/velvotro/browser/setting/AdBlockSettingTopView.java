/*
 * Inflates the ad-blocking statistics header and fills it once, in the constructor, from
 * AppConfig. It shows the blocked-ad count, the traffic saved scaled to B, KB, M or G, and the
 * saved time divided by 1000. The numbers go through DecimalFormat("0.0") into string resources
 * that are rendered with Html.fromHtml. The share button gets an AdBlockShareListener built on
 * this view, and blockedCount stays package-visible after construction. Nothing refreshes the
 * texts later, so a new instance is needed to show updated totals.
 */
package com.velvotro.browser.setting;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.manager.AppConfig;

import java.text.DecimalFormat;

/**
 * 广告拦截统计 top View
 */

public class AdBlockSettingTopView extends RelativeLayout {

    private View shareButton;
    int blockedCount;

    public AdBlockSettingTopView(Context context) {
        this(context, null);
    }

    public AdBlockSettingTopView(Context context,
                                 @Nullable AttributeSet attrs) {
        super(context, attrs);


        inflate(context, R.layout.adblock_setting_topview, this);

        setBackgroundResource(R.drawable.adblock_setting_top_bg);
        TextView topCount = (TextView) findViewById(R.id.top_ad_count_tv);
        TextView bottomCount = (TextView) findViewById(R.id.bottom_ad_count_tv);
        TextView reduceTraffic = (TextView) findViewById(R.id.tv_reduce_traffic);
        TextView reduceTime = (TextView) findViewById(R.id.tv_reduce_time);
        TextView reduceTrafficUnit = (TextView) findViewById(R.id.tv_reduce_traffic_unit);
        shareButton = findViewById(R.id.adblock_share_iv);

        topCount.setText(String.valueOf(AppConfig.getInstance().getAdBlockedCount()));
        // This plain number is replaced further down by the formatted count text.
        bottomCount.setText(String.valueOf(AppConfig.getInstance().getAdBlockedCount()));
        blockedCount = AppConfig.getInstance().getAdBlockedCount();

        //计算流量
        long traffic = AppConfig.getInstance().getAdSaveTraffic();
        TrafficSize size = new TrafficSize();

        // A total of zero or less shows as 0.0 B.
        if (traffic <= 0) {
            size.value = 0;
            size.unit = "B";
        } else {
            double B = traffic;
            double KB = B / 1024;
            double M = KB / 1024;
            double G = M / 1024;
            // The comparisons are strictly greater than 1, so an exact boundary stays in the
            // smaller unit. For example, 1536 bytes gives a KB value of 1.5 and shows 1.5 KB,
            // while 1048576 bytes gives an M value of exactly 1 and shows 1024.0 KB.
            if (G > 1) {
                size.value = G;
                size.unit = "G";
            } else if (M > 1) {
                size.value = M;
                size.unit = "M";
            } else if (KB > 1) {
                size.value = KB;
                size.unit = "KB";
            } else {
                size.value = B;
                size.unit = "B";
            }
        }

        //计算时间
        long time = AppConfig.getInstance().getAdSaveTime();
        // Divides the stored value by 1000, so 2500 is shown as 2.5.
        float finalTime = time / 1000f;

        DecimalFormat format = new DecimalFormat("0.0");
        String countText = String.format(getResources().getString(R.string.ad_block_count_format),
                blockedCount);
        String trafficText = String.format(getResources().getString(R.string.ad_block_save_traffic),
                format.format(size.value));
        String timeText = String.format(getResources().getString(R.string.ad_block_save_time),
                format.format(finalTime));

        reduceTrafficUnit.setText(size.unit);
        reduceTraffic.setText(Html.fromHtml(trafficText));
        reduceTime.setText(Html.fromHtml(timeText));
        bottomCount.setText(Html.fromHtml(countText));
        shareButton.setOnClickListener(new AdBlockShareListener(this));
    }


    /**
     * Holds the scaled traffic value and its unit label for the formatting below.
     */
    private final class TrafficSize {
        double value;
        String unit;

    }
}
