/*
 * Pairs a list of EstatesEntity users with one Content string for the whole list, stored as given
 * by the setters.
 */
package com.zalmetix.app.model.matter;

import java.io.Serializable;
import java.util.List;

public class BatchFollowMsgEntity implements Serializable {
    private List<EstatesEntity> UserList;
    private String Content;

    public List<EstatesEntity> getUserList() {
        return UserList;
    }

    public void setUserList(List<EstatesEntity> userList) {
        UserList = userList;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
