/*
 * Serializable value holding a video's name and path. VideoPlayManager compares filePath with a
 * URL to tell whether it is the same video.
 */
package com.velvotro.browser.video;

import java.io.Serializable;

/**
 * 视频数据实体类
 * 
 *
 */
public final class VideoItem implements Serializable {

    private static final long serialVersionUID = 127042028305743523L;
    
    /**
     * 视频名称
     */
    public String fileName = null;
    /**
     * 文件路径
     */
    public String filePath;   

}
