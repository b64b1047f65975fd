/*
 * Aggregates the home screen's data into one Serializable object: two banner lists, three keyword
 * lists, two module lists, the info feed and the site. Each list is an independent reference set
 * by its own setter and starts null. No member depends on another, and no call order is needed.
 */
package com.zalmetix.app.model;

import com.zalmetix.lib.model.SiteList;

import java.io.Serializable;
import java.util.List;

public class HomeModel implements Serializable {
    /**
     * Banner列表
     */
    private List<HomeBannerInfo> TopBanners;
    /**
     * Unlike TopBanners, this field name starts lower-case, though both hold HomeBannerInfo lists.
     */
    private List<HomeBannerInfo> middleBanners;
    /**
     * 热搜关键词
     */
    private List<HotKeyword> hotKeywords;
    /**
     * 热搜关键词
     */
    private List<HotKeyword> ZFHotKeywords;
    /**
     * A third HotKeyword list beside hotKeywords and ZFHotKeywords; the three are stored
     * separately and never merged here.
     */
    private List<HotKeyword> ESFHotKeywords;
    /**
     * 分类导航
     */
    private List<HomeModuleInfo> serviceModules;

    /**
     * 菜单分类导航
     */
    private List<HomeModuleInfo> menuServiceModules;

    /**
     * 资讯信息
     */
    private List<HomeInfoItem> InfoItems;
    /**
     * 站点信息
     */
    private SiteList site;

    /**
     * The getters return the stored list itself, so changes a caller makes to it show up in this
     * model.
     */
    public List<HomeInfoItem> getInfoItems() {
        return InfoItems;
    }

    public void setInfoItems(List<HomeInfoItem> infoItems) {
        InfoItems = infoItems;
    }

    public List<HomeBannerInfo> getMiddleBanners() {
        return middleBanners;
    }

    public void setMiddleBanners(List<HomeBannerInfo> middleBanners) {
        this.middleBanners = middleBanners;
    }

    public List<HomeBannerInfo> getTopBanners() {
        return TopBanners;
    }

    public void setTopBanners(List<HomeBannerInfo> topBanners) {
        TopBanners = topBanners;
    }

    public List<HomeModuleInfo> getServiceModules() {
        return serviceModules;
    }

    public void setServiceModules(List<HomeModuleInfo> serviceModules) {
        this.serviceModules = serviceModules;
    }

    /**
     * The only member not held as a list; it is null until setSite runs.
     */
    public SiteList getSite() {
        return site;
    }

    public void setSite(SiteList site) {
        this.site = site;
    }

    public List<HotKeyword> getHotKeywords() {
        return hotKeywords;
    }

    public void setHotKeywords(List<HotKeyword> hotKeywords) {
        this.hotKeywords = hotKeywords;
    }

    public List<HomeModuleInfo> getMenuServiceModules() {
        return menuServiceModules;
    }

    public void setMenuServiceModules(List<HomeModuleInfo> menuServiceModules) {
        this.menuServiceModules = menuServiceModules;
    }

    /**
     * The accessor names keep the upper-case prefix of the field, as getZFHotKeywords and
     * setZFHotKeywords.
     */
    public List<HotKeyword> getZFHotKeywords() {
        return ZFHotKeywords;
    }

    public void setZFHotKeywords(List<HotKeyword> ZFHotKeywords) {
        this.ZFHotKeywords = ZFHotKeywords;
    }

    public List<HotKeyword> getESFHotKeywords() {
        return ESFHotKeywords;
    }

    public void setESFHotKeywords(List<HotKeyword> ESFHotKeywords) {
        this.ESFHotKeywords = ESFHotKeywords;
    }
}
