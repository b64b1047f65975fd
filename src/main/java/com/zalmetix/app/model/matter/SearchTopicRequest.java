/*
 * Request body carrying a list of topic names; the getter's annotation makes fastjson write the
 * key NameList rather than a name derived from the getter.
 */
package com.zalmetix.app.model.matter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class SearchTopicRequest implements Serializable{
    private List<String> NameList;

    @JSONField(name = "NameList")
    public List<String> getNameList() {
        return NameList;
    }

    public void setNameList(List<String> nameList) {
        NameList = nameList;
    }
}
