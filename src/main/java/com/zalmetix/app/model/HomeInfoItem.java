/*
 * One entry in the home feed. InfoType holds one of the TYPE_ constants, and beside it sit several
 * typed payload fields (activity, estate, article, house, weibo item, topic, weibo user) plus
 * shared title, summary, thumbnail and link. HomeModel keeps a list of these as its info items.
 * Nothing in the class ties InfoType to which payload is set, so readers must pick the field that
 * matches the type and check it for null.
 */
package com.zalmetix.app.model;

import com.zalmetix.app.model.matter.ItemListEntity;
import com.zalmetix.app.model.matter.WBUserEntity;
import com.zalmetix.app.model.used.UsedHouseItemEntity;

import java.io.Serializable;

public class HomeInfoItem implements Serializable {

    /**
     * "InfoType": 0,
     "LinkUrl": "Url Contains #Activity.ActivityID#",
     "Activity": null,
     "Estate": null,
     "Article": null,
     "House": null,
     "Title": "精品买房",
     "ThumbnailImage": "店铺Logo Url"
     */

    public static final int TYPE_ACTIVITY = 0;
    /**
     * The TYPE_ codes run from 0 to 7 in declaration order. Only InfoType compares against them,
     * and no setter checks that a value is in that range.
     */
    public static final int TYPE_ESTATE = 1;
    public static final int TYPE_ARTICLE = 2;
    public static final int TYPE_HOUSE = 3;
    public static final int TYPE_MATTER = 4;
    public static final int TYPE_LIVE = 5;
    public static final int TYPE_TOPIC = 6;
    public static final int TYPE_WEIBOUSER = 7;

    /**
     * Primitive int defaulting to 0, which equals TYPE_ACTIVITY; an item whose type was never set
     * looks like an activity.
     */
    private int InfoType;
    private String LinkUrl;
    private ActivityModel Activity;
    private EstateModel Estate;
    private ArticleInfoItem Article;
    /**
     * The house and weibo payloads use entity types from other packages, unlike the other
     * payloads, which are models in this package.
     */
    private UsedHouseItemEntity House;
    private ItemListEntity Weibo;
    private TopicModel Topic;
    private String Title;
    private String Summary;
    private String ThumbnailImage;
    private WBUserEntity WeiboUser;

    /**
     * An explicit no-argument constructor, so instances can be created empty and filled through
     * the setters.
     */
    public HomeInfoItem() {
    }

    public int getInfoType() {
        return InfoType;
    }

    public void setInfoType(int infoType) {
        InfoType = infoType;
    }

    /**
     * The sample above shows the link text holding a #Activity.ActivityID# placeholder; this class
     * stores the string unchanged and never substitutes it.
     */
    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public ActivityModel getActivity() {
        return Activity;
    }

    public void setActivity(ActivityModel activity) {
        Activity = activity;
    }

    public EstateModel getEstate() {
        return Estate;
    }

    public void setEstate(EstateModel estate) {
        Estate = estate;
    }

    public ArticleInfoItem getArticle() {
        return Article;
    }

    public void setArticle(ArticleInfoItem article) {
        Article = article;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public String getThumbnailImage() {
        return ThumbnailImage;
    }

    public void setThumbnailImage(String thumbnailImage) {
        ThumbnailImage = thumbnailImage;
    }

    public UsedHouseItemEntity getHouse() {
        return House;
    }

    public void setHouse(UsedHouseItemEntity house) {
        House = house;
    }

    public ItemListEntity getWeibo() {
        return Weibo;
    }

    public void setWeibo(ItemListEntity weibo) {
        Weibo = weibo;
    }

    public TopicModel getTopic() {
        return Topic;
    }

    public void setTopic(TopicModel topic) {
        Topic = topic;
    }

    public WBUserEntity getWeiboUser() {
        return WeiboUser;
    }

    public void setWeiboUser(WBUserEntity weiboUser) {
        WeiboUser = weiboUser;
    }
}
