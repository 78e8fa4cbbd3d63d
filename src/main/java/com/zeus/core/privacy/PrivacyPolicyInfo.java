/*
 * Plain holder for the values the privacy-policy dialog is built from. It carries the URLs for the
 * user agreement, the privacy policy and their child versions, the company name, and whether the
 * refuse button appears. PrivacyPolicyManager fills it from the SDK before constructing the
 * dialog.
 */
package com.zeus.core.privacy;

public class PrivacyPolicyInfo {

    private String title;
    private String content;
    private String userProtocolUrl;
    private String privacyPolicyUrl;
    private String childUserProtocolUrl;
    private String childPrivacyPolicyUrl;
    private String companyName;
    /**
     * Defaults to false; the manager copies the caller's showCancel into it before building the
     * dialog.
     */
    private boolean showCancel;

    public String getChildPrivacyPolicyUrl() {
        return childPrivacyPolicyUrl;
    }

    public void setChildPrivacyPolicyUrl(String childPrivacyPolicyUrl) {
        this.childPrivacyPolicyUrl = childPrivacyPolicyUrl;
    }

    /**
     * @param showCancel the showCancel to set
     */
    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    /**
     * @return childUserProtocolUrl
     */
    public String getChildUserProtocolUrl() {
        return childUserProtocolUrl;
    }

    /**
     * @param childUserProtocolUrl the childUserProtocolUrl to set
     */
    public void setChildUserProtocolUrl(String childUserProtocolUrl) {
        this.childUserProtocolUrl = childUserProtocolUrl;
    }

    /**
     * @return the companyName
     */
    public String getCompanyName() {
        return companyName;
    }

    /**
     * @param companyName the companyName to set
     */
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * @return the url
     */
    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    /**
     * @param url the privacyPolicyUrl to set
     */
    public void setPrivacyPolicyUrl(String url) {
        privacyPolicyUrl = url;
    }

    /**
     * @return the userProtocolUrl
     */
    public String getUserProtocolUrl() {
        return userProtocolUrl;
    }

    /**
     * @param userProtocolUrl the userProtocolUrl to set
     */
    public void setUserProtocolUrl(String userProtocolUrl) {
        this.userProtocolUrl = userProtocolUrl;
    }

    /**
     * @return the showCancel
     */
    public boolean isShowCancel() {
        return showCancel;
    }

    /**
     * Prints all eight fields in declaration order. Null fields appear as the text null.
     */
    @Override
    public String toString() {
        return "PrivacyPolicyInfo{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", userProtocolUrl='" + userProtocolUrl + '\'' +
                ", privacyPolicyUrl='" + privacyPolicyUrl + '\'' +
                ", childUserProtocolUrl='" + childUserProtocolUrl + '\'' +
                ", childPrivacyPolicyUrl='" + childPrivacyPolicyUrl + '\'' +
                ", companyName='" + companyName + '\'' +
                ", showCancel=" + showCancel +
                '}';
    }
}
