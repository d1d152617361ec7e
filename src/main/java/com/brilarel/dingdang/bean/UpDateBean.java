/*
 * Holds four text values, a code number, a download URL, a force-update flag and content, as a
 * mutable Serializable holder with no parsing or validation.
 */
package com.brilarel.dingdang.bean;

import java.io.Serializable;

public class UpDateBean implements Serializable {
    private String  codeNumber ;
    private String downloadUrl ;
    /**
     * Kept as a String, so callers test it by string comparison, and a null left by the
     * no-argument constructor must be handled before calling equals on it.
     */
    private String forceUpdateFlag;
    private String content ;

    public UpDateBean() {
    }

    public UpDateBean(String codeNumber, String downloadUrl, String forceUpdateFlag, String content) {
        this.codeNumber = codeNumber;
        this.downloadUrl = downloadUrl;
        this.forceUpdateFlag = forceUpdateFlag;
        this.content = content;
    }

    public String getCodeNumber() {
        return codeNumber;
    }

    public void setCodeNumber(String codeNumber) {
        this.codeNumber = codeNumber;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getForceUpdateFlag() {
        return forceUpdateFlag;
    }

    public void setForceUpdateFlag(String forceUpdateFlag) {
        this.forceUpdateFlag = forceUpdateFlag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
