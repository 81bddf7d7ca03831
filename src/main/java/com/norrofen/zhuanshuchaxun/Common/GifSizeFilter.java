/*
 * A Matisse picker filter that judges only GIFs. Other types pass, and a GIF is refused with a
 * dialog message when it is narrower than minWidth, shorter than minHeight or larger than maxSize
 * bytes.
 */
package com.norrofen.zhuanshuchaxun.Common;

import android.content.Context;

import com.norrofen.zhuanshuchaxun.R;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Collections;
import java.util.Set;

/**
 * Refuses a GIF smaller than minWidth x minHeight or larger than maxSize bytes.
 */
public class GifSizeFilter extends Filter {
    private final int minWidth;
    private final int minHeight;
    private final int maxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSize) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSize;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return Collections.singleton(MimeType.GIF);
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // Any non-GIF item passes here, whatever constraintTypes declares.
        if (!MimeType.GIF.toString().equals(item.mimeType)) {
            return null;
        }
        if (item.width < minWidth || item.height < minHeight || item.size > maxSize) {
            return new IncapableCause(IncapableCause.DIALOG, context.getString(R.string.error_gif,
                    minWidth, minHeight, String.valueOf(maxSize / 1024 / 1024)));
        }
        return null;
    }
}
