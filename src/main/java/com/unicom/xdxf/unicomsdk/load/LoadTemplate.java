package com.unicom.xdxf.unicomsdk.load;

import com.unicom.xdxf.R;
import com.unicom.xdxf.unicomsdk.context.Context;

import java.lang.reflect.Field;

/**
 * Registers every row layout named template_* in Context.template under its own name.
 */
public class LoadTemplate {

    public static void load() throws IllegalAccessException {
        for (Field field : R.layout.class.getFields()) {
            if (field.getName().startsWith("template_")) {
                Context.template.put(field.getName(), field.getInt(null));
            }
        }
    }
}
