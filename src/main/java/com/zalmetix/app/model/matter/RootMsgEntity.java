/*
 * Holds one message as a flat bean: text fields such as title, source, short address and date,
 * integer counters for praises, comments and reposts, the author as a WBUserEntity, and one
 * reference for each kind of attached payload (evaluate send and receive, delegate send and
 * receive, coupons, car subscribe, follow-estate, normal and user-related). Every field is reached
 * only through its paired getter and setter. The accessors do no checks and derive no values, so
 * the fields can be filled in any order. Java serialization of an instance succeeds only if every
 * non-null nested entity is Serializable as well.
 */
package com.zalmetix.app.model.matter;

import java.io.Serializable;

/**
 * Reference fields stay null and numeric fields stay 0 until a setter runs, with IsAnonymous
 * staying false, so a zero count cannot be told apart from a value that was never supplied.
 */
public class RootMsgEntity implements Serializable{
    private String ExternalShortUrl;
    private EvaluateSendMsgEntity EvaluateSendMsg;
    /**
     * ContentType is a String while TemplateType below is an int; the two are independent fields,
     * and nothing here keeps them consistent with each other.
     */
    private String ContentType;//消息内容的模版类型
    private EvaluateReceiveMsgEntity EvaluateReceiveMsg;
    private String Source;
    private CarSubscribeMsgEntity CarSubscribeMsg;
    private String ShortAddress;
    /**
     * InDate is kept as the raw string given; this class does no date parsing or format check.
     */
    private String InDate;
    private String RelatedEstate;
    private CouponsMsgEntity CouponsMsg;
    private DelegateSendMsgEntity DelegateSendMsg;
    private DelegateReceiveMsgEntity DelegateReceiveMsg;
    private String Title;
    private int Rank;
    private int TemplateType;// 消息模板类型
    private int MsgType;
    private int MsgId;//消息ID
    private int PraiseCount;
    /**
     * setWBUser stores the caller's object itself, so later changes to that object show through
     * this message.
     */
    private WBUserEntity WBUser;
    private NormalMsgEntity NormalMsg;
    private FollowEstateMsgEntity FollowEstateMsg;
    private boolean IsAnonymous;
    private int CommentCount;
    /**
     * Spelled ReposteCount, so its accessors are getReposteCount and setReposteCount, unlike the
     * RepostCount property of StatisticsEntity.
     */
    private int ReposteCount;
    private UserRelatedMsgEntity UserRelatedMsg;

    public void setExternalShortUrl(String ExternalShortUrl) {
        this.ExternalShortUrl = ExternalShortUrl;
    }

    public void setEvaluateSendMsg(EvaluateSendMsgEntity EvaluateSendMsg) {
        this.EvaluateSendMsg = EvaluateSendMsg;
    }

    public void setContentType(String ContentType) {
        this.ContentType = ContentType;
    }

    public void setEvaluateReceiveMsg(EvaluateReceiveMsgEntity EvaluateReceiveMsg) {
        this.EvaluateReceiveMsg = EvaluateReceiveMsg;
    }

    public void setSource(String Source) {
        this.Source = Source;
    }

    public void setCarSubscribeMsg(CarSubscribeMsgEntity CarSubscribeMsg) {
        this.CarSubscribeMsg = CarSubscribeMsg;
    }

    public void setShortAddress(String ShortAddress) {
        this.ShortAddress = ShortAddress;
    }

    public void setInDate(String InDate) {
        this.InDate = InDate;
    }

    public void setRelatedEstate(String RelatedEstate) {
        this.RelatedEstate = RelatedEstate;
    }

    public void setCouponsMsg(CouponsMsgEntity CouponsMsg) {
        this.CouponsMsg = CouponsMsg;
    }

    public void setDelegateSendMsg(DelegateSendMsgEntity DelegateSendMsg) {
        this.DelegateSendMsg = DelegateSendMsg;
    }

    public void setDelegateReceiveMsg(DelegateReceiveMsgEntity DelegateReceiveMsg) {
        this.DelegateReceiveMsg = DelegateReceiveMsg;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setRank(int Rank) {
        this.Rank = Rank;
    }

    public void setTemplateType(int TemplateType) {
        this.TemplateType = TemplateType;
    }

    public void setMsgType(int MsgType) {
        this.MsgType = MsgType;
    }

    public void setMsgId(int MsgId) {
        this.MsgId = MsgId;
    }

    public void setPraiseCount(int PraiseCount) {
        this.PraiseCount = PraiseCount;
    }

    public void setWBUser(WBUserEntity WBUser) {
        this.WBUser = WBUser;
    }

    public void setNormalMsg(NormalMsgEntity NormalMsg) {
        this.NormalMsg = NormalMsg;
    }

    public void setFollowEstateMsg(FollowEstateMsgEntity FollowEstateMsg) {
        this.FollowEstateMsg = FollowEstateMsg;
    }

    public void setIsAnonymous(boolean IsAnonymous) {
        this.IsAnonymous = IsAnonymous;
    }

    public void setCommentCount(int CommentCount) {
        this.CommentCount = CommentCount;
    }

    public void setReposteCount(int ReposteCount) {
        this.ReposteCount = ReposteCount;
    }

    public void setUserRelatedMsg(UserRelatedMsgEntity UserRelatedMsg) {
        this.UserRelatedMsg = UserRelatedMsg;
    }

    public String getExternalShortUrl() {
        return ExternalShortUrl;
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

    public DelegateSendMsgEntity getDelegateSendMsg() {
        return DelegateSendMsg;
    }

    public DelegateReceiveMsgEntity getDelegateReceiveMsg() {
        return DelegateReceiveMsg;
    }

    public String getTitle() {
        return Title;
    }

    public int getRank() {
        return Rank;
    }

    public int getTemplateType() {
        return TemplateType;
    }

    public int getMsgType() {
        return MsgType;
    }

    public int getMsgId() {
        return MsgId;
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

    /**
     * Named isIsAnonymous so that, under JavaBeans naming, this getter and setIsAnonymous both map
     * to the property isAnonymous.
     */
    public boolean isIsAnonymous() {
        return IsAnonymous;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public int getReposteCount() {
        return ReposteCount;
    }

    public UserRelatedMsgEntity getUserRelatedMsg() {
        return UserRelatedMsg;
    }
}
