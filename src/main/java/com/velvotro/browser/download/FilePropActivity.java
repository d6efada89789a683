/*
 * Displays the name, size, path and download time of one file, passed as a serialized
 * BaseFileClass under "file_info"; start builds that intent.
 */
package com.velvotro.browser.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.base.LemonBaseActivity;
import com.velvotro.browser.bean.BaseFileClass;
import com.velvotro.browser.utils.FileUtils;
import com.velvotro.browser.utils.FormatUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class FilePropActivity extends LemonBaseActivity {

    private BaseFileClass fileInfo;
    private SimpleDateFormat dateFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_prop);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Intent intent = getIntent();
        // Depends on the "file_info" extra, which start puts into the intent.
        fileInfo = (BaseFileClass) intent.getSerializableExtra("file_info");

        TextView name = (TextView) findViewById(R.id.tv_file_name);
        TextView size = (TextView) findViewById(R.id.tv_file_size);
        TextView path = (TextView) findViewById(R.id.tv_file_path);
        TextView downloadTime = (TextView) findViewById(R.id.tv_file_download_time);
        name.setText(fileInfo.getName());
        // Size is formatted through FormatUtils.formatSize, and the path is shown as stored.
        size.setText(FormatUtils.formatSize(fileInfo.getSize()));
        path.setText(fileInfo.getPath());
        long downloadTimeStamp = fileInfo.getDate() * 1000L;//转换为毫秒好让dateFormat识别
        // DateFormat.format takes a Long as epoch milliseconds, so a stored date of 90 seconds
        // becomes 90000 ms, rendered in the device's default time zone.
        downloadTime.setText(dateFormat.format(downloadTimeStamp));
    }

    public static void start(Context context, BaseFileClass fileInfo) {
        Intent intent = new Intent(context, FilePropActivity.class);
        intent.putExtra("file_info", fileInfo);
        context.startActivity(intent);
    }

}
