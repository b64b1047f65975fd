/*
 * Holds one feed entry as fastjson binds it from JSON. It has flat fields for counts, flags and
 * identifiers, plus one optional sub-message object for each kind of entry. TemplateType decides
 * which sub-message matters: getRepostContent and getShareImageUrl both switch on it to pull share
 * text or a share image from that one sub-message. getRepostContent also writes its result back
 * into RepostContent, so what it returns depends both on the template and on what was stored there
 * before. The string identifiers RootMsgID, OriginalMsgID and LiveID also have int views, which
 * parse the text again on every call.
 */
package com.zalmetix.app.model.matter;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalmetix.lib.util.StringUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Refers to its own type through RootMsg, so an entry can hold another entry, which can in turn
 * hold another.
 */
public class ItemListEntity implements Serializable {

    private int ActivityID;
    private String Content;
    private String ContentType;
    private String Source;
    private String ShortAddress;
    private String InDate;
    private String InDateDesc;
    private String WapUrl;

    /**
     * Binds the JSON key IsAnonymous to this field, whose name differs in its first letter; the
     * other annotated boolean fields below do the same for their own capitalized keys.
     */
    @JSONField(name = "IsAnonymous")
    private boolean isAnonymous;
    private String RelatedEstate;
    private String Title;
    /**
     * Picks which sub-message field carries the entry's content: getRepostContent handles the
     * values 0 through 12, while getShareImageUrl handles only 0, 1, 4, 5, 9 and 11.
     */
    private int TemplateType;
    private int MsgType;
    private int PraiseCount;
    private WBUserEntity WBUser;
    private int MsgID;
    private int RankNumber;
    private NormalMsgEntity NormalMsg;// 一般动态
    private LiveMsgEntity LiveMsg;// 包含直播信息时存在
    private FollowEstateMsgEntity FollowEstateMsg;//关注楼盘变化时存在
    private UserRelatedMsgEntity UserRelatedMsg;//关注分析师变化时存在
    private int CommentCount;// 评论数
    private int RepostCount;// 转发数
    private EvaluateSendMsgEntity EvaluateSendMsg;// 送测报告信息
    private EvaluateReceiveMsgEntity EvaluateReceiveMsg;// 收到的测评信息
    private EvaluatePublishMsgEntity EvaluatePublishMsg;// 推荐信息分享动态
    private CouponsMsgEntity CouponsMsg;
    private CarSubscribeMsgEntity CarSubscribeMsg;
    private DelegateSendMsgEntity DelegateSendMsg;// 发出的代看信息
    private DelegateReceiveMsgEntity DelegateReceiveMsg;// 收到的代看信息
    private DelegatePublishMsgEntity DelegatePublishMsg;// 代看报告信息
    private BatchFollowMsgEntity BatchFollowMsg;//合并关注楼盘信息
    /**
     * Stored and returned only; no method in this class reads the estate or analyser lists, and
     * they stay null when the JSON has no such key.
     */
    private List<EstatesEntity> Estates;
    private List<AnalysersEntity> Analysers;
    /**
     * Nested entry of the same type; nothing here descends into it, so getRepostContent and
     * getShareImageUrl look only at this entry's own sub-messages.
     */
    private ItemListEntity RootMsg;
    private List<VUsersEntity> VUsers;
    /**
     * Cached share text. getRepostContent overwrites it for a recognised template that has its
     * sub-message, and otherwise returns it unchanged; both setRepostContent and setReposteContent
     * assign it.
     */
    private String RepostContent;
    private List<HotTopicEntity> hotTopics;//最新更新的动态话题
    /**
     * Kept as text even though LiveMsgEntity holds its own LiveID as an int; getMsgLiveID parses
     * this copy on demand.
     */
    private String LiveID;
    @JSONField(name = "IsBackendActivity")
    private boolean isBackendActivity;//是否后台活动
    @JSONField(name = "IsLiveDetail")
    private boolean isLiveDetail;//是否直播详情页
    private String OriginalMsgID;//原动态ID
    private String RootMsgID;//根动态ID
    /**
     * Held as an int, while RootMsgID beside it is a string that needs getMsgRootID to become a
     * number.
     */
    private int RootUserID;//作者ID
    @JSONField(name = "IsActive")
    private boolean isActive;//是否存在
    private String ExternalUrl;
    @JSONField(name = "IsPraise")
    private boolean isPraise;
    @JSONField(name = "IsFavorite")
    private boolean isFavorite;
    private String LongInDateDesc;
    private String LongContentUrl;

    /**
     * 是否是直播详情动态
     */
    public boolean isLiveDetail() {
        return isLiveDetail;
    }

    public void setIsLiveDetail(boolean isLiveDetail) {
        this.isLiveDetail = isLiveDetail;
    }

    /**
     * 是否是后台活动
     */

    public boolean isBackendActivity() {
        return isBackendActivity;
    }

    public void setIsBackendActivity(boolean isBackendActivity) {
        this.isBackendActivity = isBackendActivity;
    }

    public String getLiveID() {
        return LiveID;
    }

    public void setLiveID(String liveID) {
        LiveID = liveID;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public String getOriginalMsgID() {
        return OriginalMsgID;
    }

    public void setOriginalMsgID(String originalMsgID) {
        OriginalMsgID = originalMsgID;
    }

    public String getRootMsgID() {
        return RootMsgID;
    }

    public void setRootMsgID(String rootMsgID) {
        RootMsgID = rootMsgID;
    }

    public int getRootUserID() {
        return RootUserID;
    }

    public void setRootUserID(int rootUserID) {
        RootUserID = rootUserID;
    }

    public int getActivityID() {
        return ActivityID;
    }

    public void setActivityID(int activityID) {
        ActivityID = activityID;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setEvaluateSendMsg(EvaluateSendMsgEntity evaluateSendMsg) {
        EvaluateSendMsg = evaluateSendMsg;
    }

    public void setContentType(String contentType) {
        ContentType = contentType;
    }

    public void setEvaluateReceiveMsg(EvaluateReceiveMsgEntity evaluateReceiveMsg) {
        EvaluateReceiveMsg = evaluateReceiveMsg;
    }

    public void setSource(String source) {
        Source = source;
    }

    public void setCarSubscribeMsg(CarSubscribeMsgEntity carSubscribeMsg) {
        CarSubscribeMsg = carSubscribeMsg;
    }

    public void setShortAddress(String shortAddress) {
        ShortAddress = shortAddress;
    }

    public void setInDate(String inDate) {
        InDate = inDate;
    }

    public void setRelatedEstate(String relatedEstate) {
        RelatedEstate = relatedEstate;
    }

    public void setCouponsMsg(CouponsMsgEntity couponsMsg) {
        CouponsMsg = couponsMsg;
    }

    public void setLiveMsg(LiveMsgEntity liveMsg) {
        LiveMsg = liveMsg;
    }

    public void setDelegateSendMsg(DelegateSendMsgEntity delegateSendMsg) {
        DelegateSendMsg = delegateSendMsg;
    }

    public void setDelegateReceiveMsg(DelegateReceiveMsgEntity delegateReceiveMsg) {
        DelegateReceiveMsg = delegateReceiveMsg;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setTemplateType(int templateType) {
        TemplateType = templateType;
    }

    public void setMsgType(int msgType) {
        MsgType = msgType;
    }

    public void setPraiseCount(int praiseCount) {
        PraiseCount = praiseCount;
    }

    public void setWBUser(WBUserEntity WBUser) {
        this.WBUser = WBUser;
    }

    public void setNormalMsg(NormalMsgEntity normalMsg) {
        NormalMsg = normalMsg;
    }

    public void setFollowEstateMsg(FollowEstateMsgEntity followEstateMsg) {
        FollowEstateMsg = followEstateMsg;
    }

    public void setCommentCount(int commentCount) {
        this.CommentCount = commentCount;
    }

    public void setUserRelatedMsg(UserRelatedMsgEntity userRelatedMsg) {
        UserRelatedMsg = userRelatedMsg;
    }

    public String getExternalUrl() {
        return ExternalUrl;
    }

    public void setExternalUrl(String externalUrl) {
        ExternalUrl = externalUrl;
    }

    public EvaluateSendMsgEntity getEvaluateSendMsg() {
        return EvaluateSendMsg;
    }

    public String getContentType() {
        return ContentType;
    }

    public EvaluateReceiveMsgEntity getEvaluateReceiveMsg() {
        return EvaluateReceiveMsg;
    }

    public String getSource() {
        return Source;
    }

    public CarSubscribeMsgEntity getCarSubscribeMsg() {
        return CarSubscribeMsg;
    }

    public String getShortAddress() {
        return ShortAddress;
    }

    public String getInDate() {
        return InDate;
    }

    public String getRelatedEstate() {
        return RelatedEstate;
    }

    public CouponsMsgEntity getCouponsMsg() {
        return CouponsMsg;
    }

    public LiveMsgEntity getLiveMsg() {
        return LiveMsg;
    }

    public DelegateSendMsgEntity getDelegateSendMsg() {
        return DelegateSendMsg;
    }

    public DelegateReceiveMsgEntity getDelegateReceiveMsg() {
        return DelegateReceiveMsg;
    }

    public String getTitle() {
        return Title;
    }

    public int getTemplateType() {
        return TemplateType;
    }

    public int getMsgType() {
        return MsgType;
    }

    public int getPraiseCount() {
        return PraiseCount;
    }

    public WBUserEntity getWBUser() {
        return WBUser;
    }

    public NormalMsgEntity getNormalMsg() {
        return NormalMsg;
    }

    public FollowEstateMsgEntity getFollowEstateMsg() {
        return FollowEstateMsg;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public UserRelatedMsgEntity getUserRelatedMsg() {
        return UserRelatedMsg;
    }

    public String getInDateDesc() {
        return InDateDesc;
    }

    public void setInDateDesc(String inDateDesc) {
        InDateDesc = inDateDesc;
    }

    /**
     * Reads the flag bound from IsAnonymous; its setter is setAnonymous, not setIsAnonymous,
     * unlike the live-detail and backend flags.
     */
    public boolean isAnonymous() {
        return isAnonymous;
    }

    public void setAnonymous(boolean anonymous) {
        isAnonymous = anonymous;
    }

    public ItemListEntity getRootMsg() {
        return RootMsg;
    }

    public void setRootMsg(ItemListEntity rootMsg) {
        RootMsg = rootMsg;
    }

    public List<VUsersEntity> getVUsers() {
        return VUsers;
    }

    public void setVUsers(List<VUsersEntity> VUsers) {
        this.VUsers = VUsers;
    }

    public List<EstatesEntity> getEstates() {
        return Estates;
    }

    public void setEstates(List<EstatesEntity> estates) {
        Estates = estates;
    }

    public List<AnalysersEntity> getAnalysers() {
        return Analysers;
    }

    public void setAnalysers(List<AnalysersEntity> analysers) {
        Analysers = analysers;
    }

    public int getMsgID() {
        return MsgID;
    }

    public void setMsgID(int msgID) {
        MsgID = msgID;
    }

    public DelegatePublishMsgEntity getDelegatePublishMsg() {
        return DelegatePublishMsg;
    }

    public void setDelegatePublishMsg(DelegatePublishMsgEntity delegatePublishMsg) {
        DelegatePublishMsg = delegatePublishMsg;
    }

    public List<HotTopicEntity> getHotTopics() {
        return hotTopics;
    }

    public void setHotTopics(List<HotTopicEntity> hotTopics) {
        this.hotTopics = hotTopics;
    }

    /**
     * 获取分享内容
     */
    public String getRepostContent() {
        // Each case reads only the sub-message that matches the template. When that sub-message is
        // null, the case leaves RepostContent as it was. Any TemplateType outside 0 to 12 does the
        // same, since there is no default branch, so the result can be text deserialized or set
        // earlier.
        switch (getTemplateType()) {
            case 0:
                // Every case declares its own local with a distinct name because all cases of a
                // Java switch share one block scope.
                NormalMsgEntity normalMsg = getNormalMsg();
                if (normalMsg != null) {
                    RepostContent = normalMsg.getContent();
                    // Falls back to the entry title when StringUtil.isEmpty reports the text
                    // empty. For example, TemplateType 0 with NormalMsg content "" returns
                    // getTitle(). The same fallback repeats in cases 1 to 4, 6 and 9 to 12.
                    if (StringUtil.isEmpty(RepostContent)) {
                        RepostContent = getTitle();
                    }
                }
                break;
            case 1:
                CouponsMsgEntity couponsMsg = getCouponsMsg();
                if (couponsMsg != null) {
                    RepostContent = couponsMsg.getContent();
                    if (StringUtil.isEmpty(RepostContent)) {
                        RepostContent = getTitle();
                    }
                }
                break;
            case 2:
                CarSubscribeMsgEntity carSubscribeMsg = getCarSubscribeMsg();
                if (carSubscribeMsg != null) {
                    RepostContent = carSubscribeMsg.getContent();
                    if (StringUtil.isEmpty(RepostContent)) {
                        RepostContent = getTitle();
                    }
                }
                break;
            case 3:
                EvaluateSendMsgEntity evaluateSendMsg = getEvaluateSendMsg();
                if (evaluateSendMsg != null) {
                    RepostContent = evaluateSendMsg.getContent();
                    if (StringUtil.isEmpty(RepostContent)) {
                        RepostContent = getTitle();
                    }
                }
                break;
            case 4:
                EvaluateReceiveMsgEntity evaluateReceiveMsg = getEvaluateReceiveMsg();
                if (evaluateReceiveMsg != null) {
                    RepostContent = evaluateReceiveMsg.getContent();
                    if (StringUtil.isEmpty(RepostContent)) {
                        RepostContent = getTitle();
                    }
                }
                break;
            case 5:
                EvaluatePublishMsgEntity evaluatePublishMsg = getEvaluatePublishMsg();
                if (evaluatePublishMsg != null) {
                    // Uses the subject instead of the content and has no title fallback, so an
                    // empty subject is stored and returned as it is.
                    RepostContent = evaluatePublishMsg.getSubject();
                }
                break;
            case 6:
                DelegateSendMsgEntity delegateSendMsg = getDelegateSendMsg();
                if (delegateSendMsg != null) {
                    RepostContent = delegateSendMsg.getContent();
                    if (StringUtil.isEmpty(RepostContent)) {
                        RepostContent = getTitle();
                    }
                }
                break;
            case 7:
                DelegateReceiveMsgEntity delegateReceiveMsg = getDelegateReceiveMsg();
                if (delegateReceiveMsg != null) {
                    // Templates 7 and 8 both yield the same fixed text; the sub-message is only
                    // checked for null, and none of its fields are read.
                    RepostContent = "分享找房报告";
                }
                break;
            case 8:
                DelegatePublishMsgEntity delegatePublishMsg = getDelegatePublishMsg();
                if (delegatePublishMsg != null) {
                    RepostContent = "分享找房报告";
                }
                break;
            case 9:
                // Followed-estate entries use their own content here, while getShareImageUrl uses
                // the cover image name for the same template.
                FollowEstateMsgEntity followEstateMsg = getFollowEstateMsg();
                if (followEstateMsg != null) {
                    RepostContent = followEstateMsg.getContent();
                    if (StringUtil.isEmpty(RepostContent)) {
                        RepostContent = getTitle();
                    }
                }
                break;
            case 10:
                UserRelatedMsgEntity userRelatedMsg = getUserRelatedMsg();
                if (userRelatedMsg != null) {
                    RepostContent = userRelatedMsg.getContent();
                    if (StringUtil.isEmpty(RepostContent)) {
                        RepostContent = getTitle();
                    }
                }
                break;
            case 11:
                LiveMsgEntity liveMsg = getLiveMsg();
                if (liveMsg != null) {
                    RepostContent = liveMsg.getContent();
                    if (StringUtil.isEmpty(RepostContent)) {
                        RepostContent = getTitle();
                    }
                }
                break;
            case 12:
                // Template 12 reads the merged-follow sub-message, which getShareImageUrl has no
                // case for, so such entries share text but never an image.
                BatchFollowMsgEntity batchFollowMsg = getBatchFollowMsg();
                if (batchFollowMsg != null) {
                    RepostContent = batchFollowMsg.getContent();
                    if (StringUtil.isEmpty(RepostContent)) {
                        RepostContent = getTitle();
                    }
                }
                break;
        }
        // Returns the field rather than a local, so the derived text stays stored after the call.
        // Because fastjson serializes through getters, a serialized entry also carries this
        // derived value.
        return RepostContent;
    }

    /**
     * Assigns the same field as setRepostContent; a value stored here survives only when the
     * switch in getRepostContent does not replace it.
     */
    public void setReposteContent(String repostContent) {
        RepostContent = repostContent;
    }

    public EvaluatePublishMsgEntity getEvaluatePublishMsg() {
        return EvaluatePublishMsg;
    }

    public void setEvaluatePublishMsg(EvaluatePublishMsgEntity evaluatePublishMsg) {
        EvaluatePublishMsg = evaluatePublishMsg;
    }

    public int getRankNumber() {
        return RankNumber;
    }

    public void setRankNumber(int rankNumber) {
        RankNumber = rankNumber;
    }

    public boolean isPraise() {
        return isPraise;
    }

    public void setPraise(boolean praise) {
        isPraise = praise;
    }

    public int getRepostCount() {
        return RepostCount;
    }

    public void setRepostCount(int repostCount) {
        RepostCount = repostCount;
    }

    public int getMsgRootID() {
        // Parses the stored string on every call. Integer.parseInt throws NumberFormatException
        // when RootMsgID is null or not a decimal int, for example "" or "12a", so callers must
        // know the ID is present.
        return Integer.parseInt(RootMsgID);
    }

    public int getMsgOriginalID() {
        // Same parsing and the same NumberFormatException on null or non-numeric text, applied to
        // OriginalMsgID.
        return Integer.parseInt(OriginalMsgID);
    }

    public int getMsgLiveID() {
        // Parses the string LiveID with the same rules; an entry without live data has a null
        // LiveID, so this call throws there.
        return Integer.parseInt(LiveID);
    }

    public BatchFollowMsgEntity getBatchFollowMsg() {
        return BatchFollowMsg;
    }

    public void setBatchFollowMsg(BatchFollowMsgEntity batchFollowMsg) {
        BatchFollowMsg = batchFollowMsg;
    }

    public void setRepostContent(String repostContent) {
        RepostContent = repostContent;
    }

    /**
     * Writes the same flag as setIsActive, so either setter name changes what isActive returns.
     */
    public void setActive(boolean active) {
        isActive = active;
    }

    public String getWapUrl() {
        return WapUrl;
    }

    public void setWapUrl(String wapUrl) {
        WapUrl = wapUrl;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public String getLongInDateDesc() {
        return LongInDateDesc;
    }

    public void setLongInDateDesc(String longInDateDesc) {
        LongInDateDesc = longInDateDesc;
    }

    public String getLongContentUrl() {
        return LongContentUrl;
    }

    public void setLongContentUrl(String longContentUrl) {
        LongContentUrl = longContentUrl;
    }

    public String getShareImageUrl() {
        // Starts as the empty string, which is the result for any template without a case or with
        // no usable image; TemplateType 2, 3, 6, 7, 8, 10 or 12 always yields "".
        String imageUrl = "";
        switch (getTemplateType()) {
            case 0:
                NormalMsgEntity normalMsg = getNormalMsg();
                // Checks for null, then for a non-empty list, before calling get(0). An Imgs list
                // of two URLs yields the first one, and an empty list leaves "".
                if (normalMsg != null && normalMsg.getImgs() != null && normalMsg.getImgs().size()> 0) {
                    imageUrl = normalMsg.getImgs().get(0);
                }
                break;
            case 1:
                CouponsMsgEntity couponsMsg = getCouponsMsg();
                // Coupons carry a single image string instead of a list, so only null and
                // emptiness are checked before it is used.
                if (couponsMsg != null && !StringUtil.isEmpty(couponsMsg.getImg())) {
                    imageUrl = couponsMsg.getImg();
                }
                break;
            case 4:
                EvaluateReceiveMsgEntity evaluateReceiveMsg = getEvaluateReceiveMsg();
                if (evaluateReceiveMsg != null && evaluateReceiveMsg.getImgs() != null && evaluateReceiveMsg.getImgs().size()> 0) {
                    imageUrl = evaluateReceiveMsg.getImgs().get(0);
                }
                break;
            case 5:
                EvaluatePublishMsgEntity evaluatePublishMsg = getEvaluatePublishMsg();
                if (evaluatePublishMsg != null && evaluatePublishMsg.getImgs() != null && evaluatePublishMsg.getImgs().size()> 0) {
                    imageUrl = evaluatePublishMsg.getImgs().get(0);
                }
                break;
            case 9:
                FollowEstateMsgEntity followEstateMsg = getFollowEstateMsg();
                // The followed-estate template takes its cover image name as the share image, not
                // an element of an image list.
                if (followEstateMsg != null && !StringUtil.isEmpty(followEstateMsg.getCoverImageName())) {
                    imageUrl = followEstateMsg.getCoverImageName();
                }
                break;
            case 11:
                LiveMsgEntity liveMsg = getLiveMsg();
                if (liveMsg != null && liveMsg.getImgs() != null && liveMsg.getImgs().size()> 0) {
                    imageUrl = liveMsg.getImgs().get(0);
                }
                break;
            default:
                break;
        }
        // Returns "" rather than null when no case supplies an image.
        return imageUrl;
    }

}
