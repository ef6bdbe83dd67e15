/*
 * Serializable menu settings: a title plus arrays of left and right menu entries and listener IDs,
 * with accessors generated by Lombok.
 */
package com.unicom.xdxf.unicomsdk.componentinstance;

import java.io.Serializable;

import lombok.Data;

@Data
public class UMenu implements Serializable {
    private String title;
    private String[] leftmenu;
    private String[] leftMenuListenerId;
    private String[] rightMenu;
    private String[] rightMenuListenerId;
}
