package com.velvotro.browser.bean;

/**
 * A MediaStore image bucket: the id is the bucket id, with one sample image, the folder's path and
 * its image count.
 */
public class ImageFolderInfo extends BaseFileClass {

    private long imageID;
    private String imagePath;
    private String folderPath;
    private int imageCount;

    public long getImageID() {
        return imageID;
    }

    public void setImageID(long imageID) {
        this.imageID = imageID;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }
}
