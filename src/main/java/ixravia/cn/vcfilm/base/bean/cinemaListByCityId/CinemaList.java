/*
 * Holds one cinema record as text fields plus three lists of nested Tags, CinemaService and
 * ActivityNotices entries, each with a getter and setter and no other logic. Setters store exactly
 * what they receive and getters return it, so unset fields read as null. The lists are shared by
 * reference: a list given to a setter or taken from a getter is the very object this record holds,
 * and changing it changes the record. Numeric-looking values such as coordinates, counts and
 * prices stay strings, leaving parsing and validation to callers.
 */
package ixravia.cn.vcfilm.base.bean.cinemaListByCityId;

import java.util.ArrayList;

public class CinemaList {

    /**
     * Declared as ArrayList rather than List, so the setter accepts only ArrayList instances. A
     * caller holding another List type must copy it into an ArrayList first.
     */
    private ArrayList<Tags> tags;
    /**
     * Flag-like fields such as isGradient and isSale are strings, not booleans. Their meaning
     * depends on the supplied text, and an unset one is null rather than false.
     */
    private String isGradient;
    private String isSale;
    /**
     * activityCount is text and is not tied to the size of cinemaActivityNotices or any other list
     * here, so the two can disagree.
     */
    private String activityCount;
    private String accountUpgradeFlag;
    private String address;
    private String areaId;
    private String autoReplyStatus;
    private String bankAccount;
    private String bankName;
    private String blog;
    private String busLine;
    /**
     * cinemaActivity is a single string kept apart from the cinemaActivityNotices list; setting
     * one does not update the other.
     */
    private String cinemaActivity;
    private String cinemanumber;
    /**
     * openTime and closeTime are plain text with no enforced format, so comparing them as times
     * needs parsing. A string comparison orders them correctly only if both use the same
     * fixed-width form: "09:00" sorts before "22:00", but "9:00" sorts after it.
     */
    private String closeTime;
    private String cname;
    private String cnpreinfo;
    private String companyName;
    private String contactName;
    private String createTime;
    private String creatorId;
    private String ctype;
    private String delFlag;
    private String descript;
    private String discount;
    private String dockingFlag;
    private String emailGroup;
    private String focusPic;
    private String forbidSaleTime;
    private String gainCardStatus;
    private String handlerId;
    private String id;
    private String iscncard;
    /**
     * latitude and longitude are stored as text, so a distance calculation must parse them first,
     * for example with Double.parseDouble("31.2"). That call throws NumberFormatException on
     * non-numeric text and NullPointerException on null.
     */
    private String latitude;
    private String logo;
    private String longitude;
    private String lprice;
    private String lpriceFlag;
    /**
     * maxSeatCount is a string, so comparing counts as text misorders them, with "100" sorting
     * before "20". Parse the values before comparing.
     */
    private String maxSeatCount;
    private String memberId;
    private String menuStatus;
    private String metroLine;
    private String mobile;
    private String mtimeCode;
    private String openTime;
    private String passiveReplyStatus;
    private String playPeriod;
    /**
     * lprice and priceGap are strings, so any price calculation must parse them. Nothing here
     * keeps them consistent with each other or with discount.
     */
    private String priceGap;
    private String ptel;
    private String qqGroup;
    private String recordDealTime;
    private String regionId;
    private String rwlineId;
    private String shuttlebusLine;
    private String smpic;
    private String status;
    private String tel;
    private String telCode;
    private String telTwo;
    private String themeCss;
    private String tsortNumber;
    private String type;
    private String website;
    private String wechatAccount;
    private String wechatCode;
    private String wechatThemeId;
    private String wechatWizardFlag;
    private String wechatWizardNum;
    private String wechatWizardPassFlag;
    private String zip;
    /**
     * cinemaService and cinemaActivityNotices follow the same by-reference rule as tags. They stay
     * null until set, so iterate only after a null check.
     */
    private ArrayList<CinemaService> cinemaService;
    private ArrayList<ActivityNotices> cinemaActivityNotices;

    /**
     * Returns the stored list itself, not a copy, so removing a tag through it also removes it
     * from this record.
     */
    public ArrayList<Tags> getTags() {
        return tags;
    }

    /**
     * Keeps the caller's list instead of copying it, so later changes the caller makes to that
     * list show up here.
     */
    public void setTags(ArrayList<Tags> tags) {
        this.tags = tags;
    }

    public String getIsGradient() {
        return isGradient;
    }

    public void setIsGradient(String isGradient) {
        this.isGradient = isGradient;
    }

    public String getIsSale() {
        return isSale;
    }

    public void setIsSale(String isSale) {
        this.isSale = isSale;
    }

    public String getActivityCount() {
        return activityCount;
    }

    public void setActivityCount(String activityCount) {
        this.activityCount = activityCount;
    }

    public String getAccountUpgradeFlag() {
        return accountUpgradeFlag;
    }

    public void setAccountUpgradeFlag(String accountUpgradeFlag) {
        this.accountUpgradeFlag = accountUpgradeFlag;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAutoReplyStatus() {
        return autoReplyStatus;
    }

    public void setAutoReplyStatus(String autoReplyStatus) {
        this.autoReplyStatus = autoReplyStatus;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBlog() {
        return blog;
    }

    public void setBlog(String blog) {
        this.blog = blog;
    }

    public String getBusLine() {
        return busLine;
    }

    public void setBusLine(String busLine) {
        this.busLine = busLine;
    }

    public String getCinemaActivity() {
        return cinemaActivity;
    }

    public void setCinemaActivity(String cinemaActivity) {
        this.cinemaActivity = cinemaActivity;
    }

    public String getCinemanumber() {
        return cinemanumber;
    }

    /**
     * Shares its list with the record the same way getTags does. A null result means the list was
     * never set, which is different from an empty list.
     */
    public ArrayList<ActivityNotices> getCinemaActivityNotices() {
        return cinemaActivityNotices;
    }

    public void setCinemaActivityNotices(ArrayList<ActivityNotices> cinemaActivityNotices) {
        this.cinemaActivityNotices = cinemaActivityNotices;
    }

    public void setCinemanumber(String cinemanumber) {
        this.cinemanumber = cinemanumber;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getCnpreinfo() {
        return cnpreinfo;
    }

    public void setCnpreinfo(String cnpreinfo) {
        this.cnpreinfo = cnpreinfo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDockingFlag() {
        return dockingFlag;
    }

    public void setDockingFlag(String dockingFlag) {
        this.dockingFlag = dockingFlag;
    }

    public String getEmailGroup() {
        return emailGroup;
    }

    public void setEmailGroup(String emailGroup) {
        this.emailGroup = emailGroup;
    }

    public String getFocusPic() {
        return focusPic;
    }

    public void setFocusPic(String focusPic) {
        this.focusPic = focusPic;
    }

    public String getForbidSaleTime() {
        return forbidSaleTime;
    }

    public void setForbidSaleTime(String forbidSaleTime) {
        this.forbidSaleTime = forbidSaleTime;
    }

    public String getGainCardStatus() {
        return gainCardStatus;
    }

    public void setGainCardStatus(String gainCardStatus) {
        this.gainCardStatus = gainCardStatus;
    }

    public String getHandlerId() {
        return handlerId;
    }

    public void setHandlerId(String handlerId) {
        this.handlerId = handlerId;
    }

    /**
     * id is a string, so equality checks must use equals rather than ==. Two equal ids read from
     * separate sources may be different String objects.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIscncard() {
        return iscncard;
    }

    public void setIscncard(String iscncard) {
        this.iscncard = iscncard;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLprice() {
        return lprice;
    }

    public void setLprice(String lprice) {
        this.lprice = lprice;
    }

    public String getLpriceFlag() {
        return lpriceFlag;
    }

    public void setLpriceFlag(String lpriceFlag) {
        this.lpriceFlag = lpriceFlag;
    }

    public String getMaxSeatCount() {
        return maxSeatCount;
    }

    public void setMaxSeatCount(String maxSeatCount) {
        this.maxSeatCount = maxSeatCount;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMenuStatus() {
        return menuStatus;
    }

    public void setMenuStatus(String menuStatus) {
        this.menuStatus = menuStatus;
    }

    public String getMetroLine() {
        return metroLine;
    }

    public void setMetroLine(String metroLine) {
        this.metroLine = metroLine;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMtimeCode() {
        return mtimeCode;
    }

    public void setMtimeCode(String mtimeCode) {
        this.mtimeCode = mtimeCode;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getPassiveReplyStatus() {
        return passiveReplyStatus;
    }

    public void setPassiveReplyStatus(String passiveReplyStatus) {
        this.passiveReplyStatus = passiveReplyStatus;
    }

    public String getPlayPeriod() {
        return playPeriod;
    }

    public void setPlayPeriod(String playPeriod) {
        this.playPeriod = playPeriod;
    }

    public String getPriceGap() {
        return priceGap;
    }

    public void setPriceGap(String priceGap) {
        this.priceGap = priceGap;
    }

    public String getPtel() {
        return ptel;
    }

    public void setPtel(String ptel) {
        this.ptel = ptel;
    }

    public String getQqGroup() {
        return qqGroup;
    }

    public void setQqGroup(String qqGroup) {
        this.qqGroup = qqGroup;
    }

    public String getRecordDealTime() {
        return recordDealTime;
    }

    public void setRecordDealTime(String recordDealTime) {
        this.recordDealTime = recordDealTime;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRwlineId() {
        return rwlineId;
    }

    public void setRwlineId(String rwlineId) {
        this.rwlineId = rwlineId;
    }

    public String getShuttlebusLine() {
        return shuttlebusLine;
    }

    public void setShuttlebusLine(String shuttlebusLine) {
        this.shuttlebusLine = shuttlebusLine;
    }

    public String getSmpic() {
        return smpic;
    }

    public void setSmpic(String smpic) {
        this.smpic = smpic;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTelCode() {
        return telCode;
    }

    public void setTelCode(String telCode) {
        this.telCode = telCode;
    }

    public String getTelTwo() {
        return telTwo;
    }

    public void setTelTwo(String telTwo) {
        this.telTwo = telTwo;
    }

    public String getThemeCss() {
        return themeCss;
    }

    public void setThemeCss(String themeCss) {
        this.themeCss = themeCss;
    }

    public String getTsortNumber() {
        return tsortNumber;
    }

    public void setTsortNumber(String tsortNumber) {
        this.tsortNumber = tsortNumber;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getWechatAccount() {
        return wechatAccount;
    }

    public void setWechatAccount(String wechatAccount) {
        this.wechatAccount = wechatAccount;
    }

    public String getWechatCode() {
        return wechatCode;
    }

    public void setWechatCode(String wechatCode) {
        this.wechatCode = wechatCode;
    }

    public String getWechatThemeId() {
        return wechatThemeId;
    }

    public void setWechatThemeId(String wechatThemeId) {
        this.wechatThemeId = wechatThemeId;
    }

    public String getWechatWizardFlag() {
        return wechatWizardFlag;
    }

    public void setWechatWizardFlag(String wechatWizardFlag) {
        this.wechatWizardFlag = wechatWizardFlag;
    }

    public String getWechatWizardNum() {
        return wechatWizardNum;
    }

    public void setWechatWizardNum(String wechatWizardNum) {
        this.wechatWizardNum = wechatWizardNum;
    }

    public String getWechatWizardPassFlag() {
        return wechatWizardPassFlag;
    }

    public void setWechatWizardPassFlag(String wechatWizardPassFlag) {
        this.wechatWizardPassFlag = wechatWizardPassFlag;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    /**
     * Like getTags, hands out the held list itself, so changes made through it alter this record.
     */
    public ArrayList<CinemaService> getCinemaService() {
        return cinemaService;
    }

    public void setCinemaService(ArrayList<CinemaService> cinemaService) {
        this.cinemaService = cinemaService;
    }


}
