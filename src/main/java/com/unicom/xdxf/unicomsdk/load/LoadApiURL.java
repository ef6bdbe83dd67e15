/*
 * Reads a UTF-8 properties file from the app's assets and copies every entry into the shared
 * Context.HTTP_URL map.
 */
package com.unicom.xdxf.unicomsdk.load;

import com.unicom.xdxf.unicomsdk.context.Context;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

/**
 * Loads the API addresses (assets/http_url.properties) into Context.HTTP_URL.
 */
public class LoadApiURL {

    public static void load(android.content.Context context) throws IOException {
        Properties urls = read(context, "http_url.properties");
        for (String key : urls.stringPropertyNames()) {
            Context.HTTP_URL.put(key, urls.getProperty(key));
        }
    }

    /* 读取assets下的配置文件 */
    public static Properties read(android.content.Context context, String name) throws IOException {
        Properties properties = new Properties();
        // Decoding as UTF-8 keeps non-Latin values intact, where a plain stream load would read
        // ISO-8859-1; the finally block closes the reader even when load throws.
        Reader reader = new InputStreamReader(context.getAssets().open(name), "UTF-8");
        try {
            properties.load(reader);
        } finally {
            reader.close();
        }
        return properties;
    }
}
