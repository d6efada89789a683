/*
 * An embeddable view with the same three-column image grid as the activity, except that its list
 * only grows. loadImages appends the entries beyond the current count from each new JSON string.
 * The grid starts with an empty list. The back view hides it, and reset both hides and empties it.
 * loadMoreImages sets the dataLoaded flag, and loadImages clears it.
 */
package com.velvotro.browser.imagebrowse;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.velvotro.browser.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图集页面
 */
public class ImageBrowseView extends RelativeLayout implements View.OnClickListener {

    private RecyclerView recyclerView;
    /**
     * One list instance is shared with the adapter for the view's lifetime; loadImages and reset
     * change it in place and then notify.
     */
    List<ImageInfo> imageList = new ArrayList<>();
    ImageListAdapter adapter;
    GridLayoutManager layoutManager;
    boolean dataLoaded;//标记本页面是否本加载过数据了。

    public ImageBrowseView(Context context) {
        // Passing null attributes keeps all setup in the two-argument constructor.
        this(context, null);
    }

    public ImageBrowseView(Context context, AttributeSet attrs) {
        super(context,attrs);
        inflate(getContext(), R.layout.view_image_browse, this);

        recyclerView = (RecyclerView) findViewById(R.id.rv_images);
        layoutManager = new GridLayoutManager(getContext(),3,RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration());

        adapter = new ImageListAdapter(getContext(), imageList);
        recyclerView.setAdapter(adapter);
        adapter.itemClickListener = new ImageBrowseViewItemClickListener(this);

        findViewById(R.id.back).setOnClickListener(this);
        recyclerView.addOnScrollListener(new ImageBrowseViewScrollListener(this));
    }

    public ImageListAdapter getAdapter() {
        return adapter;
    }

    /**
     * 加载图集数据
     */
    public final void loadImages(String imagesJson) {
        // The flag is cleared before any early return, so even an empty or unchanged payload
        // allows another request.
        dataLoaded = false;
        if (TextUtils.isEmpty(imagesJson)){
            return;
        }
        List<ImageInfo> images = parseImages(imagesJson);
        if(images.isEmpty()){
            return;
        }
        // An equal count counts as no change, even if the entries differ.
        if (images.size() == imageList.size()) { //数量没变化
            return;
        }

        // Only entries past the current size are appended: with 6 shown and 10 parsed, entries 6
        // to 9 are added. A shorter payload adds nothing but still triggers a refresh.
        for (int i=imageList.size();i<images.size();i++) {//supplement
            imageList.add(images.get(i));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The page scripts were asked for more pictures; no further request until loadImages runs.
     */
    final void loadMoreImages() {
        dataLoaded = true;
    }

    /**
     * 解析图集数据
     */
    private static List<ImageInfo> parseImages(String imageJson) {
        // Parses the same way as the activity: entries of the imgs array, with defaults for
        // missing fields, keeping whatever was read before a parse error.
        List<ImageInfo> images = new ArrayList<>();
        if (imageJson!=null && imageJson.length()>0) {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Back only hides the view and keeps its images, unlike reset.
                setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    public final void reset() {
        setVisibility(GONE);
        imageList.clear();
        adapter.notifyDataSetChanged();
    }
}
