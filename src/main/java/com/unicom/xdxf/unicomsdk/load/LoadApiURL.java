package com.unicom.xdxf.unicomsdk.load;

/**
 * Empty class with no fields or methods; it carries no API addresses itself.
 */
public class LoadApiURL {

}
