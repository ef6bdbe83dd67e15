/*
 * Parses the same JSON body three ways: into HttpResultBaseModel for status, into VersionModel for
 * the version, and as a raw JsonObject for data.url, which VersionModel does not declare. The
 * three results feed one UpdateEntity that reports either no update, or an update with a version
 * name, message text and download address.
 */
package com.unicom.xdxf.unicomsdk.override;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.model.VersionModel;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;

/**
 * Reads the _2_URL_CHECK_VERSION body ({status, message, data: {version, url}}). It is only asked
 * after the splash found a major version change, so a successful answer with a version is an
 * update; data.url is the download address.
 */
public class CustomUpdateParser implements IUpdateParser {

    @Override
    public UpdateEntity parseJson(String json) throws Exception {
        Gson gson = new Gson();
        UpdateEntity entity = new UpdateEntity();
        HttpResultBaseModel result = gson.fromJson(json, HttpResultBaseModel.class);
        VersionModel versionModel = gson.fromJson(json, VersionModel.class);
        // When data is absent, getAsJsonObject yields null, so url is null and the no-update
        // branch is taken.
        JsonObject data = gson.fromJson(json, JsonObject.class).getAsJsonObject("data");
        JsonElement url = data == null ? null : data.get("url");
        // Without a version or a download address there is nothing to offer.
        if (!result.isStatus() || url == null || url.isJsonNull() || versionModel.getData().getVersion() == null) {
            return entity.setHasUpdate(false);
        }
        String version = versionModel.getData().getVersion();
        return entity.setHasUpdate(true)
                .setVersionName(version)
                .setUpdateContent("当前版本过低，请更新到最新版本 " + version)
                .setDownloadUrl(url.getAsString());
    }
}
