/*
 * A file-list entry for one image, adding the id and name of the bucket it belongs to.
 */
package com.velvotro.browser.bean;

/**
 * One image of a MediaStore bucket.
 */
public class ImageItemInfo extends BaseFileClass {

    /**
     * Both stay 0 and null until set.
     */
    private long bucketId;
    private String bucketName;

    public long getBucketId() {
        return bucketId;
    }

    public void setBucketId(long bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }
}
