package com.xuexiang.xupdate.entity;

/**
 * Stand-in for XUpdate's UpdateEntity: what the parser found at the update URL.
 */
public class UpdateEntity {

    /**
     * Only four fields here, whereas the real class also carries force, ignore and version-code
     * settings.
     */
    private boolean hasUpdate;
    private String versionName;
    private String updateContent;
    private String downloadUrl;

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public UpdateEntity setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
        return this;
    }

    public String getVersionName() {
        return versionName;
    }

    public UpdateEntity setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public UpdateEntity setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
        return this;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public UpdateEntity setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }
}
