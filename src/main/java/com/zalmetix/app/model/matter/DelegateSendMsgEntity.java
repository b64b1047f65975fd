/*
 * The outgoing delegate message holds only content text and a list of tag strings, a subset of
 * what DelegatePublishMsgEntity carries.
 */
package com.zalmetix.app.model.matter;

import java.io.Serializable;
import java.util.List;

public class DelegateSendMsgEntity implements Serializable {
    private String Content;
    private List<String> Tags;

    public void setContent(String content) {
        Content = content;
    }

    public void setTags(List<String> tags) {
        Tags = tags;
    }

    public String getContent() {
        return Content;
    }

    public List<String> getTags() {
        return Tags;
    }
}
