/*
 * Splits a list of AddPointUserModel entries into consecutive runs by group name for a sectioned
 * list with an index bar. The constructor does all the work in one pass, filling parallel lists of
 * groups, section names and counts plus a string of section initials. The getters then expose
 * these, and getIndexer turns the names and counts into a GroupingSectionIndexer. Null entries are
 * dropped from the copied user list, and entries with an empty group name are gathered into a
 * trailing "#" section.
 */
package com.zalmetix.app.utils;

import android.widget.BaseAdapter;

import com.zalmetix.app.model.AddPointUserModel;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.views.grouping.GroupingSectionIndexer;

import java.util.ArrayList;
import java.util.List;

public class AddPointUserUtil {

    private List<List<AddPointUserModel>>      mGroupUserList                           = new ArrayList<>();
    private GroupingSectionIndexer             mIndexer;
    private StringBuilder                      mAllCharacter                            = new StringBuilder("");
    private List<String>                       mNewSections                             = new ArrayList<String>();
    private List<Integer>                      mCounts                                  = new ArrayList<Integer>();
    private List<AddPointUserModel>            mUserList                                = new ArrayList<>();

    @SuppressWarnings("unused")
    private AddPointUserUtil() {

    }

    /**
     * Only consecutive entries that share a name are grouped, so input must be sorted by group
     * name to get one section per name. Example with names A, A, B, empty, B: the sections come
     * out A (2), B (2), # (1) and the initials are "AB#". The empty name goes to the other-list,
     * and the second B still matches the open run. A null or empty list leaves every collection
     * empty.
     */
    public AddPointUserUtil(List<AddPointUserModel> list, BaseAdapter adapter) {
        if (list != null && list.size() != 0) {
            mGroupUserList.clear();
            mNewSections.clear();
            mCounts.clear();
            mUserList.clear();
            mUserList.addAll(list);
            List<AddPointUserModel> listAL = new ArrayList<AddPointUserModel>();
            List<AddPointUserModel> listOth = new ArrayList<AddPointUserModel>();
            AddPointUserModel model = null;
            for (int i = 0; i < list.size(); i++) {
                model = list.get(i);
                if (model != null) {
                    String sectionName = model.getGroupName();
                    if (StringUtil.isEmpty(sectionName)) {
                        listOth.add(model);
                    } else {
                        if (listAL.size() > 0) {
                            String preName = listAL.get(0).getGroupName();
                            if (!sectionName.equals(preName)) {
                                makeData(listAL, preName);
                                listAL = new ArrayList<AddPointUserModel>();
                            }
                        }
                        listAL.add(model);
                    }
                }else {
                	// earlier null entries are already gone, so drop the first remaining null
                	mUserList.remove(model);
                	if(adapter != null){
                		adapter.notifyDataSetChanged();
                	}
                }
                // This flush sits outside the null check, so the last run and the # group are
                // still emitted when the final entry is null.
                if (i == list.size() - 1) {       // 最后一个，处理剩余数据
                    if (listAL.size() > 0) {
                        makeData(listAL, listAL.get(0).getGroupName());
                    }
                    if (listOth.size() > 0) {
                        makeData(listOth, "#");
                    }
                }
            }
        }
    }

    public AddPointUserUtil(List<AddPointUserModel> list) {
        this(list,null);
    }

    public List<AddPointUserModel> getUserList() {
        return mUserList;
    }

    public GroupingSectionIndexer getIndexer() {
        // A new indexer is built on every call from the current section names and counts, which
        // makeData keeps aligned index for index.
        mIndexer = new GroupingSectionIndexer(mNewSections.toArray(new String[mNewSections.size()]), mCounts.toArray(new Integer[mCounts.size()]));
        return mIndexer;
    }

    public String getAllCharacter() {
        return mAllCharacter.toString();
    }

    public List<List<AddPointUserModel>> getGroupUserList() {
        return mGroupUserList;
    }

    private void makeData(List<AddPointUserModel> listVal, String sectionName) {
        mGroupUserList.add(listVal);
        mCounts.add(listVal.size());
        mNewSections.add(sectionName);
        if (!StringUtil.isEmpty(sectionName)) {
            mAllCharacter.append(sectionName.charAt(0));
        }
    }
}
