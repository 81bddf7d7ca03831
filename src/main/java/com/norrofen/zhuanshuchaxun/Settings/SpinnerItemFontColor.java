/*
 * Holder, with no setters, for one color choice: the label shown in the spinner, the drawable id
 * of its swatch and the color resource id that gets saved.
 */
package com.norrofen.zhuanshuchaxun.Settings;

public class SpinnerItemFontColor {
    private String text;
    private Integer imageId;
    private Integer colorId;

    SpinnerItemFontColor(String text, Integer imgId, Integer colorId) {
        this.text = text;
        this.imageId = imgId;
        this.colorId = colorId;
    }

    public String getText() {
        return text;
    }

    public Integer getImageId() {
        return imageId;
    }

    public Integer getColorId() {
        return colorId;
    }
}
