package com.velvotro.browser.imagebrowse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An album's pictures, handed to the gallery in an Intent.
 */
public class ImageListData implements Serializable {

    List<ImageInfo> imgs;

    public ImageListData(List<ImageInfo> imgs) {
        this.imgs = imgs == null ? null : new ArrayList<ImageInfo>(imgs);
    }
}
