/*
 * Holds one page of a feed response: the item list with its ListInfo paging data, a new-activity
 * count and user, a Recommends block, interest recommendations, recommended tags, a WAP URL and
 * menu flags. The class has no logic. Each setter stores the reference it is given and each getter
 * returns that same reference, so lists are shared with callers rather than copied.
 */
package com.zalmetix.app.model.matter;

import com.zalmetix.app.model.ListInfoModel;

import java.io.Serializable;
import java.util.List;

public class MatterInfo implements Serializable {
    /**
     * Null until setItemList runs. Callers get the stored list itself, so changes they make to it
     * show up here too.
     */
    private List<ItemListEntity> ItemList;
    private ListInfoModel ListInfo;
    /**
     * Primitive int, so it reads 0 when never set, never null.
     */
    private int NewActivityCount;
    /**
     * The field has the same name as its type, and the package-qualified name makes the type
     * explicit at the declaration.
     */
    private com.zalmetix.app.model.matter.InterestRecommendList InterestRecommendList;
    private List<String> RecommendTags;
    private String WapUrl;

    private RecommendsEntity Recommends;
    private NewActivityUserEntity NewActivityUser;
    private AssitantUserEntity AssitantUser;
    /**
     * Null until set, so callers must check it before reading its anonymous and live flags.
     */
    private MenuAuthorizeEntity MenuAuthorize;

    public List<String> getRecommendTags() {
        return RecommendTags;
    }

    public void setRecommendTags(List<String> recommendTags) {
        RecommendTags = recommendTags;
    }

    public String getWapUrl() {
        return WapUrl;
    }

    public void setWapUrl(String wapUrl) {
        WapUrl = wapUrl;
    }

    public void setItemList(List<ItemListEntity> itemList) {
        ItemList = itemList;
    }

    public void setRecommends(RecommendsEntity recommends) {
        Recommends = recommends;
    }

    public List<ItemListEntity> getItemList() {
        return ItemList;
    }

    public RecommendsEntity getRecommends() {
        return Recommends;
    }

    public ListInfoModel getListInfo() {
        return ListInfo;
    }

    public void setListInfo(ListInfoModel listInfo) {
        ListInfo = listInfo;
    }

    public int getNewActivityCount() {
        return NewActivityCount;
    }

    public void setNewActivityCount(int newActivityCount) {
        NewActivityCount = newActivityCount;
    }

    public InterestRecommendList getInterestRecommendList() {
        return InterestRecommendList;
    }

    public void setInterestRecommendList(InterestRecommendList interestRecommendList) {
        InterestRecommendList = interestRecommendList;
    }

    public NewActivityUserEntity getNewActivityUser() {
        return NewActivityUser;
    }

    public void setNewActivityUser(NewActivityUserEntity newActivityUser) {
        NewActivityUser = newActivityUser;
    }

    public AssitantUserEntity getAssitantUser() {
        return AssitantUser;
    }

    public void setAssitantUser(AssitantUserEntity assitantUser) {
        AssitantUser = assitantUser;
    }

    public MenuAuthorizeEntity getMenuAuthorize() {
        return MenuAuthorize;
    }

    public void setMenuAuthorize(MenuAuthorizeEntity menuAuthorize) {
        MenuAuthorize = menuAuthorize;
    }
}
