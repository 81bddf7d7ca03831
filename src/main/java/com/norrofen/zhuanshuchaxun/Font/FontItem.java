/*
 * A serializable record for one font, so it can travel between fragments as an Intent extra, with
 * the active state stored as an integer flag.
 */
package com.norrofen.zhuanshuchaxun.Font;

import java.io.Serializable;

public class FontItem implements Serializable {
    private Integer id;
    private String name;
    private String displayName;
    private String desc;
    private Integer wordCount;
    private Integer isActive;

    /**
     * The int active flag is boxed into the Integer field.
     */
    public FontItem(Integer id, String name, String displayName, String desc, Integer wordCount, int isActive) {
        this.id = id;
        this.name = name;
        this.displayName = displayName;
        this.desc = desc;
        this.wordCount = wordCount;
        this.isActive = isActive;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Unboxes wordCount, so the object must have been built with a non-null count.
     */
    public int getWordCount() {
        return wordCount;
    }

    /**
     * Any positive flag counts as active, while 0 or a negative value does not.
     */
    public Boolean isActive() {
        return isActive > 0;
    }
}
