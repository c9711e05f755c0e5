package com.zalsalix.codetoknow.bean;

/**
 * 功能: 视频播放状态
 * <p>
 * Content type of getVideoPlay and letVideoPlay. No caller reads any of its fields yet, so it
 * declares none.
 */

public class VideoStatusBean {
}
