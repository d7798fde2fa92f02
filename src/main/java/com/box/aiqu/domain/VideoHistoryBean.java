package com.box.aiqu.domain;

/**
 * 类描述：视频播放历史记录实体类
 **/


public class VideoHistoryBean {
}
