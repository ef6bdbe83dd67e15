/*
 * Maps template component names to the widget classes TemplateParser instantiates, and offers a
 * console routine that lists each class's setter names. The map is filled once in a static block
 * and is only read afterwards.
 */
package com.unicom.xdxf.unicomsdk.templateparser.dictionaries;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.stx.xhb.xbanner.XBanner;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Description：字典，PS：UI类型使用驼峰命名，大写开头
 */
public class DeveloperDictionary {
    //<UI名称，UI类型>
    private static Map<String, Class<?>> structureMap = new HashMap<String, Class<?>>();

    static {
        // Keys must match template JSON keys exactly, including the UN prefix and the case.
        // UNRotatePictures and UNRotateTxt share XBanner, so once resolved the parser cannot tell
        // them apart.
        structureMap.put("UNLinearLayout", LinearLayout.class);
        structureMap.put("UNView", android.view.View.class);
        structureMap.put("UNImage", ImageView.class);
        structureMap.put("UNTextView", TextView.class);
        structureMap.put("UNEditText", EditText.class);
        structureMap.put("UNButton", Button.class);
        structureMap.put("UNRadioGroup", RadioGroup.class);
        structureMap.put("UNRadioButton", RadioButton.class);
        structureMap.put("UNCheckBox", CheckBox.class);
        structureMap.put("UNScrollView", ScrollView.class);
        structureMap.put("UNSpinner", Spinner.class);
        structureMap.put("UNRotatePictures", XBanner.class);
        structureMap.put("UNRotateTxt", XBanner.class);
        structureMap.put("UNVideoPlayer", StandardGSYVideoPlayer.class);
    }

    /**
     * Exact, case-sensitive HashMap lookup, so a key such as unTextView resolves to nothing.
     */
    public static Class<?> UI(String name){
        return structureMap.get(name);
    }

    /**
     * Prints each registered name numbered from 1, in HashMap iteration order rather than
     * insertion order. Each name is followed by the lower-cased text after .SET in every public
     * method signature and then a divider, so names sharing a class print the same list twice.
     */
    public static void main(String[] args){
        int t = 1;
        for (String c : structureMap.keySet()) {
            System.out.println(t++ + "、组件：" + c);
            Class cls = UI(c);
            Method[] methods = cls.getMethods();

            for (int i = 0; i < methods.length; i++) {
                String methodStr = methods[i].toString().toUpperCase();
                if (methodStr.contains(".SET")) {
                    String[] arr = methods[i].toString().toUpperCase().split(".SET");
                    System.out.println(arr[1].toLowerCase());
                }
            }

            System.out.println("-------------------------------------------------");
        }
    }
}
