/*
 * Shows a file count for each of eight categories and opens a detail screen for a category when
 * its label is tapped. The constructor inflates the layout, finds eight count views and eight
 * label views, and makes this view the click listener for every label. setCounts fills the counts
 * from a map keyed by category name. onClick turns the tapped label into the same key, passes it
 * to FileClassifyDetailActivity.start and applies a slide transition on the hosting activity.
 */
package com.velvotro.browser.download.download;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import com.velvotro.browser.R;
import com.velvotro.browser.download.FileClassifyDetailActivity;

public class FileClassifyView extends LinearLayout implements View.OnClickListener {
    private TextView videoCountView;
    private TextView audioCountView;
    private TextView imageCountView;
    private TextView documentCountView;
    private TextView zipCountView;
    private TextView apkCountView;
    private TextView offlineCountView;
    private TextView otherCountView;
    private TextView videoLabel;
    private TextView imageLabel;
    private TextView musicLabel;
    private TextView documentLabel;
    private TextView zipLabel;
    private TextView apkLabel;
    private TextView webPageLabel;
    private TextView otherLabel;

    public FileClassifyView(Context context) {
        this(context, null);
    }

    public FileClassifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // -1 for both sizes is MATCH_PARENT, so the view fills its parent.
        setLayoutParams(new LayoutParams(-1, -1));
        inflate(getContext(), R.layout.view_file_classify_layout, this);
        videoCountView = (TextView) findViewById(R.id.tv_video_count);
        audioCountView = (TextView) findViewById(R.id.tv_audio_count);
        imageCountView = (TextView) findViewById(R.id.tv_image_count);
        documentCountView = (TextView) findViewById(R.id.tv_document_count);
        zipCountView = (TextView) findViewById(R.id.tv_zip_file_count);
        apkCountView = (TextView) findViewById(R.id.tv_apk_count);
        offlineCountView = (TextView) findViewById(R.id.tv_offline_files_count);
        otherCountView = (TextView) findViewById(R.id.tv_other_files_count);
        videoLabel = (TextView) findViewById(R.id.tv_video);
        imageLabel = (TextView) findViewById(R.id.tv_image);
        musicLabel = (TextView) findViewById(R.id.tv_music);
        documentLabel = (TextView) findViewById(R.id.tv_document);
        zipLabel = (TextView) findViewById(R.id.tv_zip);
        apkLabel = (TextView) findViewById(R.id.tv_apk);
        webPageLabel = (TextView) findViewById(R.id.tv_web_page);
        otherLabel = (TextView) findViewById(R.id.tv_other);
        // Only the labels take clicks; the count views are display only.
        videoLabel.setOnClickListener(this);
        imageLabel.setOnClickListener(this);
        musicLabel.setOnClickListener(this);
        documentLabel.setOnClickListener(this);
        zipLabel.setOnClickListener(this);
        apkLabel.setOnClickListener(this);
        webPageLabel.setOnClickListener(this);
        otherLabel.setOnClickListener(this);
    }

    /**
     * Shows the file count of each category, keyed as MediaCounter counts them.
     */
    public final void setCounts(Map<String, Integer> counts) {
        // A key missing from the map shows 0. Example: {"video": 3, "apk": 1} shows 3 and 1 in
        // those views and 0 in the other six.
        setCount(videoCountView, counts.get("video"));
        setCount(audioCountView, counts.get("audio"));
        setCount(imageCountView, counts.get("image"));
        setCount(documentCountView, counts.get("doc"));
        setCount(zipCountView, counts.get("zip_file"));
        setCount(apkCountView, counts.get("apk"));
        // The "web_page" count fills the offline-files view; the web page label sends the same key
        // when tapped.
        setCount(offlineCountView, counts.get("web_page"));
        setCount(otherCountView, counts.get("other"));
    }

    private static void setCount(TextView view, Integer count) {
        // Unboxing happens only after the null check, so a missing key shows 0 instead of
        // throwing.
        view.setText(String.valueOf(count == null ? 0 : count.intValue()));
    }

    @Override
    public void onClick(View v) {
        // The keys match the ones setCounts reads. The music label sends "audio", the same key
        // that fills the audio count.
        String extra = null;
        switch (v.getId()) {
            case R.id.tv_video:
                extra = "video";
                break;
            case R.id.tv_image:
                extra = "image";
                break;
            case R.id.tv_music:
                extra = "audio";
                break;
            case R.id.tv_web_page:
                extra = "web_page";
                break;
            case R.id.tv_other:
                extra = "other";
                break;
            case R.id.tv_apk:
                extra = "apk";
                break;
            case R.id.tv_document:
                extra = "doc";
                break;
            case R.id.tv_zip:
                extra = "zip_file";
                break;
            default:
                break;
        }
        // The slide transition is applied through the context cast to Activity, so this view needs
        // an Activity context.
        FileClassifyDetailActivity.start(getContext(), extra);
        ((Activity) getContext()).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }
}
