/*
 * Each option row supplies an icon resource id, a name, and one of three layout type constants.
 */
package com.norrofen.zhuanshuchaxun.Mine;

/**
 * 这是“我的”选项列表中每项的基类
 */

public interface MineBaseItem {
    int Single = 1;
    int Extensible = 2;
    int EndText = 3;

    /**
     * 获取列表项的图标的资源id
     */
    int getIcon();

    /**
     * 获取列表项的名字
     */
    String getName();

    /**
     * 获取列表项布局的类型
     */
    int getType();

}
