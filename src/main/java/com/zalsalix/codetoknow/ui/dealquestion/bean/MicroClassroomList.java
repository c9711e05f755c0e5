package com.zalsalix.codetoknow.ui.dealquestion.bean;

import java.io.Serializable;

/**
 * 功能: 微课堂分类
 * <p>
 * One entry of getMicroClassroomList. The list travels to TrainingEntranceActivity as a
 * Serializable extra; name ("阅读理解", "完形填空", "任务型阅读") picks the practice kind.
 */

public class MicroClassroomList implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
