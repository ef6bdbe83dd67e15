package com.unicom.xdxf.unicomsdk.load;

/**
 * Empty class with no fields or methods; nothing here loads a template.
 */
public class LoadTemplate {

}
