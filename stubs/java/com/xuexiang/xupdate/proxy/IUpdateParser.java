package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;

/**
 * Stand-in for XUpdate's IUpdateParser: turns the body of the update URL into an UpdateEntity.
 * Called on a background thread; an exception counts as a failed check.
 */
public interface IUpdateParser {
    UpdateEntity parseJson(String json) throws Exception;
}
