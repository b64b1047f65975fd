/*
 * Holds the two inputs of a suggestion query, the text typed and whether repeated results should
 * be dropped, as a Serializable bean.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

public class SuggestRequest implements Serializable {
    private String Keyword;
    /**
     * A primitive boolean, so it is false until setRemoveDuplication(true) is called; its getter
     * follows the is-prefix form.
     */
    private boolean RemoveDuplication;

    public String getKeyword() {
        return Keyword;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }

    public boolean isRemoveDuplication() {
        return RemoveDuplication;
    }

    public void setRemoveDuplication(boolean removeDuplication) {
        RemoveDuplication = removeDuplication;
    }
}
