package com.gs.util;

/**
 * 异步加载图片类; 调用方只创建它, 图片由 ImgUtil 加载
 */
public class AsyncImageLoader {
}
