/*
 * Saves, reads and removes IssueMatterCache entries in FileCache under keys of the form
 * CACHE_KEY_ISSUE_MATTER_<pageType>, with a suffix for some page types.
 */
package com.zalmetix.app.utils;

import com.zalmetix.app.model.matter.IssueMatterCache;
import com.zalmetix.lib.cache.FileCache;
import com.zalmetix.lib.util.StringUtil;

public class IssueMatterCacheUtil {

    public static final String CACHE_KEY_ISSUE_MATTER = "CACHE_KEY_ISSUE_MATTER";

    public static void cacheMatter(IssueMatterCache cache) {
        String k = CACHE_KEY_ISSUE_MATTER + "_" + cache.getPageType();
        // Page type 17 adds the trimmed preText, 19 the live ID, 21 the repost message ID and 22
        // the comment message ID; other types use the bare key. For 21 and 22, a missing message
        // sets k to null and nothing is saved.
        switch (cache.getPageType()) {
            case 17:
                if (!StringUtil.isEmpty(cache.getPreText())) {
                    k = k + "_" + cache.getPreText().trim();
                }
                break;
            case 19:
                k = k + "_" + cache.getLiveID();
                break;
            case 21:
                if (cache.getRepostMsg() != null) {
                    k = k + "_" + cache.getRepostMsg().getMsgID();
                } else {
                    k = null;
                }
                break;
            case 22:
                if (cache.getCommentMsg() != null) {
                    k = k + "_" + cache.getCommentMsg().getMsgID();
                } else {
                    k = null;
                }
                break;
        }
        if (k != null) {
            FileCache.getsInstance().put(k, cache);
        }
    }

    public static IssueMatterCache getCacheMatter(int type, String preText) {
        String k = CACHE_KEY_ISSUE_MATTER + "_" + type;
        // Reads rebuild the key from type and trimmed preText only, so for types 19, 21 and 22
        // preText must be the ID's text; for example, type 22 looks up
        // CACHE_KEY_ISSUE_MATTER_22_<msgID>.
        if (!StringUtil.isEmpty(preText)) {
            k = k + "_" + preText.trim();
        }
        return (IssueMatterCache) FileCache.getsInstance().get(k);
    }

    public static void removeCacheMatter(int type, String preText) {
        String k = CACHE_KEY_ISSUE_MATTER + "_" + type;
        if (!StringUtil.isEmpty(preText)) {
            k = k + "_" + preText.trim();
        }
        FileCache.getsInstance().remove(k);
    }

}
