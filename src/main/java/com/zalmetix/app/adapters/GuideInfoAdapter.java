package com.zalmetix.app.adapters;

import android.content.Context;

import com.zalmetix.app.model.ArticleInfoItem;

import java.util.List;

/**
 * Article rows of the guide info list. They look and page exactly like the guide list's, so this
 * is GuideAdapter under the name the guide info screen uses.
 */
public class GuideInfoAdapter extends GuideAdapter {

    public GuideInfoAdapter(List<ArticleInfoItem> arrays, Context context) {
        super(arrays, context);
    }
}
