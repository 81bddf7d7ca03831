package com.norrofen.zhuanshuchaxun.Mine;

/**
 * A row of the "mine" list shown with the single row layout.
 */
public class MineItemSingle implements MineBaseItem {
    private final String name;
    private final int icon;

    public MineItemSingle(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    @Override
    public int getIcon() {
        return icon;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getType() {
        return MineBaseItem.Single;
    }
}
