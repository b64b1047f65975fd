/*
 * Turns a user list into sections for a grouped list with a side index. The constructor walks the
 * list once, cuts it into runs of adjacent users sharing a group name, and appends users with an
 * empty group name as a final section labelled "#"; makeData records each section's list, size and
 * label and appends the label's first character. getIndexer and the getters expose the result, and
 * getUserList returns a copy of the input without null entries.
 */
package com.zalmetix.app.utils;

import android.widget.BaseAdapter;

import com.zalmetix.app.model.matter.UserInfo;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.views.grouping.GroupingSectionIndexer;

import java.util.ArrayList;
import java.util.List;

public class UserGroupUtil {

    private List<List<UserInfo>> mGroupUserList = new ArrayList<>();
    private StringBuilder mAllCharacter = new StringBuilder("");//存储每个分组名的首字符
    private List<String> mNewSections = new ArrayList<>();
    private List<Integer> mCounts = new ArrayList<>();
    private GroupingSectionIndexer mIndexer;

    private List<UserInfo> mUserList = new ArrayList<>();

    private UserGroupUtil() {

    }

    public UserGroupUtil(List<UserInfo> userList) {
        this(userList, null);
    }

    public UserGroupUtil(List<UserInfo> userList, BaseAdapter adapter) {
        // A null or empty list leaves every getter returning empty results.
        if (userList == null || userList.size() == 0) return;

        mGroupUserList.clear();
        mNewSections.clear();
        mCounts.clear();
        mUserList.clear();
        mUserList.addAll(userList);

        List<UserInfo> arrayList = new ArrayList<>();
        List<UserInfo> noGroupList = new ArrayList<>();

        // 把userList分组，组名相同的放在一起
        for (int i = 0; i < userList.size(); i++) {
            UserInfo info = userList.get(i);
            if (info == null) {
                // 移除第一个空项，前面的空项已移除，下标会错位
                mUserList.remove(info);
                // When an adapter is given, it is notified once for each null entry.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                continue;
            }
            String groupName = info.getGroupName();

            //判断是否分组，没有放在一起
            if (!StringUtil.isEmpty(groupName)) {
                if (arrayList.size() > 0) {
                    // Compares with the first user of the current run, so only adjacent users are
                    // merged: names A, A, B, A give three sections A(2), B(1), A(1).
                    String last = arrayList.get(0).getGroupName();
                    // 组名不同，分割开
                    if (!groupName.equals(last)) {
                        makeData(arrayList, last);
                        arrayList = new ArrayList<>();
                    }
                }
                arrayList.add(info);
            } else {
                // Ungrouped users are collected wherever they appear and always land in the last
                // section, after every named run.
                noGroupList.add(info);
            }

        }

        // 遍历结束后处理剩余的分组
        if (arrayList.size() > 0) {
            makeData(arrayList, arrayList.get(0).getGroupName());
        }
        if (noGroupList.size() > 0) {
            makeData(noGroupList, "#");
        }
    }

    public List<UserInfo> getUserList() {
        return mUserList;
    }

    public GroupingSectionIndexer getIndexer() {
        // Rebuilt on each call from the labels and sizes, e.g. sections A(2), B(1), #(1) give
        // labels [A, B, #] and counts [2, 1, 1].
        mIndexer = new GroupingSectionIndexer(mNewSections.toArray(new String[mNewSections.size()]),
                mCounts.toArray(new Integer[mCounts.size()]));
        return mIndexer;
    }

    public String getAllCharacter() {
        return mAllCharacter.toString();
    }

    public List<List<UserInfo>> getGroupUserList() {
        return mGroupUserList;
    }

    private void makeData(List<UserInfo> userList, String group) {
        mGroupUserList.add(userList);
        mCounts.add(userList.size());
        mNewSections.add(group);

        if (!StringUtil.isEmpty(group)) {
            mAllCharacter.append(group.charAt(0));
        }
    }
}
