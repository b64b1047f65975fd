/*
 * Holds one message: server and local ids, text, a link, image size and locations, coordinates, a
 * business type and id, and optional detail objects for houses, an estate, a delegate and a picked
 * photo. Every member is a plain getter or setter storing the given value or reference. Nothing
 * here decides which detail objects are set, or checks that they agree with BusinessType.
 */
package com.zalmetix.app.model;

import com.zalmetix.app.model.used.UsedFindHouseInfoModel;
import com.zalmetix.app.model.used.UsedHouseInfoModel;
import com.zalmetix.app.model.used.UsedSaleHouseInfoModel;
import com.zalmetix.app.model.used.UsedSeeHouseInfoModel;

import java.io.Serializable;

import me.iwf.photopicker.entity.PhotoItem;

public class MessageItem implements Serializable{

    /**
     * messageID and locMessageID are separate ints, both 0 until set, and nothing here links one
     * to the other.
     */
    private int    messageID;
    private int    locMessageID;
    private String subject;
    private String summary;
    private String linkPath;
    private String lastEditDate;
    private String imageUrlPath;
    /**
     * Width and height stay 0 until set, so any ratio computed from them needs a zero check.
     */
    private int    ImageWidth;
    private int    ImageHeight;
    /**
     * The coordinates are primitives, so an unset position reads as 0.0, 0.0 rather than null.
     */
    private double Longitude;
    private double Latitude;
    /**
     * BusinessType and BusinessId are plain ints. Which of the detail objects below they pair with
     * is not decided in this class.
     */
    private int    BusinessType;
    private int    BusinessId;
    
    /**
     * Every detail object starts out null, so callers must null-check the one they read.
     */
    private UsedHouseInfoModel	HouseInfo;
    private UsedSeeHouseInfoModel SeeHouseInfo;
    private UsedFindHouseInfoModel FindHouseInfo;
    private UsedSaleHouseInfoModel SaleHouseInfo;
    /**
     * Rent details reuse UsedSaleHouseInfoModel, so sale and rent data share one shape but are
     * kept in two separate fields.
     */
    private UsedSaleHouseInfoModel RentHouseInfo;
    /**
     * The local path and the remote imageUrlPath are held side by side, and this class does not
     * choose between them.
     */
    private String locImagePath;// 本地图片url
    private String fullImageUri;//大图地址
    /**
     * A photo item from the photopicker library, stored by reference as handed in.
     */
    private PhotoItem photo;
    
    /**
     * Estate and delegate details sit beside the house details, and no order or exclusivity among
     * them is enforced here.
     */
    private EstateInfoModel EstateInfo;
    private DelegateInfoModel DelegateInfo;

    public int getMessageID() {
        return messageID;
    }

    public void setMessageID(int messageID) {
        this.messageID = messageID;
    }

    public int getLocMessageID() {
		return locMessageID;
	}

	public void setLocMessageID(int locMessageID) {
		this.locMessageID = locMessageID;
	}

	public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getLinkPath() {
        return linkPath;
    }

    public void setLinkPath(String linkPath) {
        this.linkPath = linkPath;
    }

    public String getLastEditDate() {
        return lastEditDate;
    }

    public void setLastEditDate(String lastEditDate) {
        this.lastEditDate = lastEditDate;
    }

    public String getImageUrlPath() {
        return imageUrlPath;
    }

    public void setImageUrlPath(String imageUrlPath) {
        this.imageUrlPath = imageUrlPath;
    }

    public int getImageWidth() {
        return ImageWidth;
    }

    public void setImageWidth(int imageWidth) {
        ImageWidth = imageWidth;
    }

    public int getImageHeight() {
        return ImageHeight;
    }

    public void setImageHeight(int imageHeight) {
        ImageHeight = imageHeight;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public int getBusinessType() {
        return BusinessType;
    }

    public void setBusinessType(int businessType) {
        BusinessType = businessType;
    }

    public int getBusinessId() {
        return BusinessId;
    }

    public void setBusinessId(int businessId) {
        BusinessId = businessId;
    }

    public UsedHouseInfoModel getHouseInfo() {
        return HouseInfo;
    }

    public void setHouseInfo(UsedHouseInfoModel houseInfo) {
        HouseInfo = houseInfo;
    }

    public UsedSeeHouseInfoModel getSeeHouseInfo() {
        return SeeHouseInfo;
    }

    public void setSeeHouseInfo(UsedSeeHouseInfoModel seeHouseInfo) {
        SeeHouseInfo = seeHouseInfo;
    }

	public UsedFindHouseInfoModel getFindHouseInfo() {
		return FindHouseInfo;
	}

	public void setFindHouseInfo(UsedFindHouseInfoModel findHouseInfo) {
		FindHouseInfo = findHouseInfo;
	}

	public UsedSaleHouseInfoModel getSaleHouseInfo() {
		return SaleHouseInfo;
	}

	public void setSaleHouseInfo(UsedSaleHouseInfoModel saleHouseInfo) {
		SaleHouseInfo = saleHouseInfo;
	}

	public UsedSaleHouseInfoModel getRentHouseInfo() {
		return RentHouseInfo;
	}

	public void setRentHouseInfo(UsedSaleHouseInfoModel rentHouseInfo) {
		RentHouseInfo = rentHouseInfo;
	}

	public String getLocImagePath() {
		return locImagePath;
	}

	public void setLocImagePath(String locImagePath) {
		this.locImagePath = locImagePath;
	}

	public String getFullImageUri() {
		return fullImageUri;
	}

	public void setFullImageUri(String fullImageUri) {
		this.fullImageUri = fullImageUri;
	}

	public PhotoItem getPhoto() {
		return photo;
	}

	public void setPhoto(PhotoItem photo) {
		this.photo = photo;
	}

	public EstateInfoModel getEstateInfo() {
		return EstateInfo;
	}

	public void setEstateInfo(EstateInfoModel estateInfo) {
		EstateInfo = estateInfo;
	}

	public DelegateInfoModel getDelegateInfo() {
		return DelegateInfo;
	}

	public void setDelegateInfo(DelegateInfoModel delegateInfo) {
		DelegateInfo = delegateInfo;
	}

}
