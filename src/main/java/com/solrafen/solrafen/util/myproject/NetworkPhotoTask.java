/*
 * Mutable holder for one image request read by ImageViewNetwork; the three-argument build leaves
 * both drawable ids at 0, which the view treats as no loading and no error image.
 */
package com.solrafen.solrafen.util.myproject;

/**
 * 网络图片参数：地址、需要的宽高（像素，0 为原图），加载中和失败时显示的图片资源
 */
public class NetworkPhotoTask {

    public String url;
    public int width;
    public int height;
    public int startDrawId;
    public int errorDrawId;

    public static NetworkPhotoTask build() {
        return new NetworkPhotoTask();
    }

    public static NetworkPhotoTask build(String url, int width, int height) {
        NetworkPhotoTask task = new NetworkPhotoTask();
        task.url = url;
        task.width = width;
        task.height = height;
        return task;
    }
}
