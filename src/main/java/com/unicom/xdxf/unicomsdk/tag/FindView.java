/*
 * Runtime retention keeps the annotation readable while the app runs, which the lookup needs; it
 * applies to fields only.
 */
package com.unicom.xdxf.unicomsdk.tag;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 控件注入: XuDuXianFengActivity.setContentView 按 id 查找控件并赋给带此注解的字段。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FindView {
    int id();
}
