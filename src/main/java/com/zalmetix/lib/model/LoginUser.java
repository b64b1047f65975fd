/*
 * Filled through its setters from the server answer, then turned by getContentValues into a
 * user_entry row whose keys come from UserDBEntity. Email, CardType, Gender, BirthDay, Address and
 * the last-login fields have setters but no getters here, so their values leave the object only
 * through that row or through serialisation. The int fields default to 0 and the boolean fields to
 * false when the answer omits them.
 */
package com.zalmetix.lib.model;

import android.content.ContentValues;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalmetix.lib.db.UserDBEntity;

import java.io.Serializable;

/**
 * The signed-in account as the server returns it after login or registration. UserDBHelper keeps
 * one copy of it in user.db.
 */
public class LoginUser implements Serializable {

    private int UserID;
    private int CustomerID;
    private String LoginName;
    private String Email;
    private String Cellphone;
    private boolean IsValidatedCellphone;
    private String NickName;
    private String RealName;
    private String CardType;
    private String CardNumber;
    private String Gender;
    private String AvatarImageName;
    private String BirthDay;
    private String Address;
    private String LastLoginTime;
    private String LastLoginIPAddress;
    private boolean LastLoginIsSuccessful;
    private String AvatarImageUrl;
    private int UserType;
    private boolean IsForceModifyPassword;
    private String fyb_customerId;
    private String fyb_token;

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public int getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(int customerID) {
        CustomerID = customerID;
    }

    public String getLoginName() {
        return LoginName;
    }

    public void setLoginName(String loginName) {
        LoginName = loginName;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getCellphone() {
        return Cellphone;
    }

    public void setCellphone(String cellphone) {
        Cellphone = cellphone;
    }

    public boolean isValidatedCellphone() {
        return IsValidatedCellphone;
    }

    /**
     * By bean naming this setter would map to a property without the Is prefix, so the annotation
     * ties it to the server's IsValidatedCellphone key.
     */
    @JSONField(name = "IsValidatedCellphone")
    public void setValidatedCellphone(boolean validatedCellphone) {
        IsValidatedCellphone = validatedCellphone;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public void setCardType(String cardType) {
        CardType = cardType;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getAvatarImageName() {
        return AvatarImageName;
    }

    public void setAvatarImageName(String avatarImageName) {
        AvatarImageName = avatarImageName;
    }

    public void setBirthDay(String birthDay) {
        BirthDay = birthDay;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setLastLoginTime(String lastLoginTime) {
        LastLoginTime = lastLoginTime;
    }

    public void setLastLoginIPAddress(String lastLoginIPAddress) {
        LastLoginIPAddress = lastLoginIPAddress;
    }

    public void setLastLoginIsSuccessful(boolean lastLoginIsSuccessful) {
        LastLoginIsSuccessful = lastLoginIsSuccessful;
    }

    public String getAvatarImageUrl() {
        return AvatarImageUrl;
    }

    public void setAvatarImageUrl(String avatarImageUrl) {
        AvatarImageUrl = avatarImageUrl;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public boolean isForceModifyPassword() {
        return IsForceModifyPassword;
    }

    /**
     * The setter keeps the Is in its name while the getter drops it; the property is filled
     * through this setter.
     */
    public void setIsForceModifyPassword(boolean isForceModifyPassword) {
        IsForceModifyPassword = isForceModifyPassword;
    }

    public String getFyb_customerId() {
        return fyb_customerId;
    }

    public void setFyb_customerId(String fyb_customerId) {
        this.fyb_customerId = fyb_customerId;
    }

    public String getFyb_token() {
        return fyb_token;
    }

    public void setFyb_token(String fyb_token) {
        this.fyb_token = fyb_token;
    }

    /**
     * The user as a user_entry row; flags are stored as 1 or 0.
     */
    public ContentValues getContentValues() {
        // Each of the 22 fields is put under its column; a null string is stored as NULL rather
        // than left out, so writing this row replaces every column, including ones the server left
        // empty.
        ContentValues values = new ContentValues();
        values.put(UserDBEntity.UserDBEntry.COLUMN_NAME_USER_ID, UserID);
        values.put(UserDBEntity.UserDBEntry.COLUMN_NAME_CUSTOMER_ID, CustomerID);
        values.put(UserDBEntity.UserDBEntry.COLUMN_NAME_LOGIN_NAME, LoginName);
        values.put(UserDBEntity.UserDBEntry.COLUMN_NAME_EMAIL, Email);
        values.put(UserDBEntity.UserDBEntry.COLUMN_NAME_CELL_PHONE, Cellphone);
        // SQLite has no boolean type, so a true flag becomes 1 here and whoever reads the row must
        // compare with 1 to get it back.
        values.put(UserDBEntity.UserDBEntry.COLUMN_NAME_IS_VALIDATED_CELL_PHONE, IsValidatedCellphone ? 1 : 0);
        values.put(UserDBEntity.UserDBEntry.COLUMN_NAME_NICK_NAME, NickName);
        values.put(UserDBEntity.UserDBEntry.COLUMN_NAME_REAL_NAME, RealName);
        values.put(UserDBEntity.UserDBEntry.COLUMN_NAME_CARD_TYPE, CardType);
        values.put(UserDBEntity.UserDBEntry.COLUMN_NAME_CARD_NUMBER, CardNumber);
        values.put(UserDBEntity.UserDBEntry.COLUMN_NAME_GENDER, Gender);
        values.put(UserDBEntity.UserDBEntry.COLUMN_NAME_AVATAR_IMAGE_NAME, AvatarImageName);
        values.put(UserDBEntity.UserDBEntry.COLUMN_NAME_BIRTH_DAY, BirthDay);
        values.put(UserDBEntity.UserDBEntry.COLUMN_NAME_ADDRESS, Address);
        values.put(UserDBEntity.UserDBEntry.COLUMN_NAME_LAST_LOGIN_TIME, LastLoginTime);
        values.put(UserDBEntity.UserDBEntry.COLUMN_NAME_LAST_LOGIN_IP_ADDRESS, LastLoginIPAddress);
        values.put(UserDBEntity.UserDBEntry.COLUMN_NAME_LAST_LOGIN_IS_SUCCESSFUL, LastLoginIsSuccessful ? 1 : 0);
        values.put(UserDBEntity.UserDBEntry.COLUMN_NAME_AVATAR_IMAGE_URL, AvatarImageUrl);
        // UserType is stored as the raw number the server sent, with no mapping.
        values.put(UserDBEntity.UserDBEntry.COLUMN_NAME_USER_TYPE, UserType);
        values.put(UserDBEntity.UserDBEntry.COLUMN_NAME_IS_FORCE_MODIFY_PASSWORD, IsForceModifyPassword ? 1 : 0);
        // The two fyb_ strings are copied as they stand, null included.
        values.put(UserDBEntity.UserDBEntry.COLUMN_NAME_FYB_CUSTOMER_ID, fyb_customerId);
        values.put(UserDBEntity.UserDBEntry.COLUMN_NAME_FYB_TOKEN, fyb_token);
        return values;
    }
}
