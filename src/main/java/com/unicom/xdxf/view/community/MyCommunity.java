package com.unicom.xdxf.view.community;

/**
 * 我的社区
 */
public class MyCommunity {
}
