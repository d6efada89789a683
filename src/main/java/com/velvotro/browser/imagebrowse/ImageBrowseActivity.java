/*
 * Shows a three-column grid of images parsed from a JSON string in the image_list extra. The list
 * is built on creation and replaced by any later intent that carries a non-empty value, reusing
 * the adapter when one exists. The grid gets an item click listener and a scroll listener, and the
 * back view closes the activity. loadMoreImages sets the dataLoaded flag, and onNewIntent clears
 * it.
 */
package com.velvotro.browser.imagebrowse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.velvotro.browser.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图集页面
 */
public class ImageBrowseActivity extends Activity implements View.OnClickListener {

    private RecyclerView recyclerView;
    /**
     * Stays null when the creating intent carried no non-empty list; onNewIntent then creates the
     * adapter.
     */
    List<ImageInfo> imageList;
    ImageListAdapter adapter;
    GridLayoutManager layoutManager;
    /**
     * Set once more pictures have been requested; cleared whenever onNewIntent installs a new
     * list.
     */
    boolean dataLoaded;//标记本页面是否本加载过数据了。

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browse);

        recyclerView = findViewById(R.id.rv_images);
        layoutManager = new GridLayoutManager(this,3,RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration());

        String imagesJson = getIntent().getStringExtra("image_list");
        // Without JSON no adapter is set, so the grid stays empty until a list arrives through
        // onNewIntent.
        if (!TextUtils.isEmpty(imagesJson)) {
            imageList = parseImages(imagesJson);
            adapter = new ImageListAdapter(this, imageList);
            recyclerView.setAdapter(adapter);
            adapter.itemClickListener = new ImageBrowseItemClickListener(this);
        }

        findViewById(R.id.back).setOnClickListener(this);
        recyclerView.addOnScrollListener(new ImageBrowseLoadMoreListener(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent without the extra, or with an empty value, leaves both the current list and
        // the flag unchanged.
        if (intent != null && intent.hasExtra("image_list")) {
            String imagesJson = intent.getStringExtra("image_list");
            if (TextUtils.isEmpty(imagesJson)) { //更新前判断
                return;
            }
            imageList = parseImages(imagesJson);
            if (adapter == null) {
                adapter = new ImageListAdapter(this, imageList);
                recyclerView.setAdapter(adapter);
                adapter.itemClickListener = new ImageBrowseItemClickListener(this);
            } else {
                // The existing adapter is given the new list object and redraws every row, so the
                // list is replaced rather than appended to.
                adapter.items = imageList;
                adapter.notifyDataSetChanged();
            }
            dataLoaded = false;
        }
    }

    /**
     * 解析图集数据
     */
    private static List<ImageInfo> parseImages(String imageJson) {
        // Expects an object with an imgs array whose entries may carry url, width, height, profPic
        // and username; missing fields default to empty strings or 0.
        List<ImageInfo> images = new ArrayList<>();
        if (imageJson != null && imageJson.length() > 0) {
            // Invalid JSON yields an empty list, and an array entry that is not an object stops
            // parsing while keeping the images read before it.
            try {
                JSONObject imagesObj = new JSONObject(imageJson);
                if (imagesObj.has("imgs")) {
                    JSONArray imgArray = imagesObj.optJSONArray("imgs");
                    for (int i = 0; imgArray != null && i < imgArray.length(); i++) {
                        JSONObject obj = imgArray.getJSONObject(i);
                        String url = obj.optString("url", "");
                        int width = obj.optInt("width", 0);
                        int height = obj.optInt("height", 0);
                        String profPic = obj.optString("profPic", "");
                        String username = obj.optString("username", "");
                        ImageInfo image = new ImageInfo(url, width, height, profPic, username);
                        images.add(image);
                    }
                }
            } catch (JSONException e) {
            }
        }
        return images;
    }

    /**
     * The page scripts were asked for more pictures; no further request until a new list arrives.
     */
    final void loadMoreImages() {
        dataLoaded = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

}
