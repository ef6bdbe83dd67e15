/*
 * Builds an Android view tree from a JSON template and caches the result per key. generate first
 * checks the shared templateParserViewUI cache, then hands the template to viewConfig. viewConfig
 * walks the JSON: a key whose value is an object is resolved to a widget class through
 * DeveloperDictionary and added as a new child of one root LinearLayout, and a plain value goes to
 * setMethod, which searches that class's public set methods by reflection. Nested objects are
 * walked into the same root, so every component ends up as a direct child of it. generate wraps
 * the root with a status code, message and build time in a TemplateParserResult.
 */
package com.unicom.xdxf.unicomsdk.templateparser;

import android.content.Context;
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

import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.stx.xhb.xbanner.XBanner;
import com.unicom.xdxf.unicomsdk.log.UnicomLog;
import com.unicom.xdxf.unicomsdk.templateparser.dictionaries.DeveloperDictionary;
import com.unicom.xdxf.unicomsdk.templateparser.templateparserresult.TemplateParserResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

/**
 * Description：模版解析引擎
 */
public class TemplateParser {
    /**
     * Every view is constructed with this context; it stays null when the no-argument constructor
     * is used.
     */
    private Context context;

    public TemplateParser(Context context) {
        this.context = context;
    }

    public TemplateParser() {
    }

    /**
     * 描述：生成模版，结果按uuid缓存
     * @param uuid：缓存键
     * @param template：模版JSON
     */
    public TemplateParserResult generate(String uuid, JsonObject template) {
        long startTime = new Date().getTime();
        LinearLayout view = new LinearLayout(this.context);
        TemplateParserResult result = new TemplateParserResult();

        // A cached result for this uuid is returned as is, even if the template differs, and its
        // timer is not measured again.
        if(com.unicom.xdxf.unicomsdk.context.Context.templateParserViewUI.get(uuid) != null)
            return com.unicom.xdxf.unicomsdk.context.Context.templateParserViewUI.get(uuid);

        view = this.viewConfig(template, view);
        // The timer covers only the tree build, in milliseconds: a start of 1000 and an end of
        // 1042 give a timmer of 42.
        long templateTime = new Date().getTime();

        if (view == null) {
            result.setCode(404);
            result.setMessage("找不到View");
        } else {
            result.setCode(200);
            result.setMessage("OK");
            result.setView(view);

            // Only the success branch stores a result, so a 404 result is rebuilt on the next call
            // with that uuid.
            com.unicom.xdxf.unicomsdk.context.Context.templateParserViewUI.put(uuid, result);
        }

        result.setTimmer(templateTime - startTime);

        return result;
    }

    /**
     * 描述：属性递归
     * @param objects：JsonObject集合
     */
    private LinearLayout viewConfig(JsonObject objects, LinearLayout view){
        // Traced with main's sample: UNLinearLayout resolves to LinearLayout, and "with" and
        // "hight" go to setMethod(LinearLayout.class, ...). UITextView is recursed into, where
        // DividerPadding and end are plain values sent to the root's class. After that, one empty
        // LinearLayout is appended to the root.
        for (String key : objects.keySet()) {
            if (objects.get(key) instanceof JsonObject) {
                // DeveloperDictionary.UI returns null for a name it does not hold; such a component
                // is skipped.
                Class c = DeveloperDictionary.UI(key);
                if (c == null)
                    continue;

                JsonObject v = objects.get(key).getAsJsonObject();

                for (String cKey : v.keySet()) {
                    if (v.get(cKey) instanceof JsonObject) {
                        // Nested objects are walked with the same root, so their components become
                        // siblings of this one and are added before it.
                        this.viewConfig(v.get(cKey).getAsJsonObject(), view);
                    } else {
                        // Plain values here are looked up against the component's class c, not
                        // against the root's class.
                        this.setMethod(c, cKey, v.get(cKey));
                    }
                }

                    // One new, empty instance of the matched class is appended per component. View
                    // is built as a LinearLayout, and UNRotatePictures and UNRotateTxt both yield
                    // an XBanner.
                    if(c == LinearLayout.class)
                        view.addView((LinearLayout) c.cast(new LinearLayout(this.context)));
                    else if(c == View.class)
                        view.addView((View) c.cast(new LinearLayout(this.context)));
                    else if(c == ImageView.class)
                        view.addView((ImageView) c.cast(new ImageView(this.context)));
                    else if(c == TextView.class)
                        view.addView((TextView) c.cast(new TextView(this.context)));
                    else if(c == EditText.class)
                        view.addView((EditText) c.cast(new EditText(this.context)));
                    else if(c == Button.class)
                        view.addView((Button) c.cast(new Button(this.context)));
                    else if(c == RadioGroup.class)
                        view.addView((RadioGroup) c.cast(new RadioGroup(this.context)));
                    else if(c == RadioButton.class)
                        view.addView((RadioButton) c.cast(new RadioButton(this.context)));
                    else if(c == CheckBox.class)
                        view.addView((CheckBox) c.cast(new CheckBox(this.context)));
                    else if(c == ScrollView.class)
                        view.addView((ScrollView) c.cast(new ScrollView(this.context)));
                    else if(c == Spinner.class)
                        view.addView((Spinner) c.cast(new Spinner(this.context)));
                    else if(c == XBanner.class)
                        view.addView((XBanner) c.cast(new XBanner(this.context)));
                    else if(c == StandardGSYVideoPlayer.class)
                        view.addView((StandardGSYVideoPlayer) c.cast(new StandardGSYVideoPlayer(this.context)));
            } else {
                // Values at this level are matched against the root's runtime class, which is
                // LinearLayout.
                this.setMethod(view.getClass(), key, objects.get(key));
            }
        }

        return view;
    }

    /**
     * 描述：通过反射给UI设置属性
     */
    public void setMethod(Class c, String methodName, Object... param) {
        // Each public method is tested in turn, so several overloads or longer names with the same
        // prefix each trigger their own lookup and call.
        Method[] methods = c.getMethods();

        for (int i = 0; i < methods.length; i++) {
            // For example, "PUBLIC VOID ANDROID.WIDGET.LINEARLAYOUT.SETDIVIDERPADDING(INT)"
            // contains ".SETDIVIDERPADDING" for the name DividerPadding, so matching ignores case.
            String methodStr = methods[i].toString().toUpperCase();
            if (methodStr.contains((".SET" + methodName).toUpperCase())) {
                try {
                    // The lookup only succeeds for a method with that name taking exactly one
                    // parameter of type c; any other signature lands in NoSuchMethodException.
                    Method lastMethod = c.getMethod(methods[i].getName(), c);
                    lastMethod.invoke(lastMethod, param);
                } catch (NoSuchMethodException e) {
                    // Each failure is logged and the loop moves on; nothing is thrown to the
                    // caller.
                    new UnicomLog().e("未找到方法异常；" + e.getMessage());
                } catch (InvocationTargetException e) {
                    new UnicomLog().e("方法调用异常；" + e.getMessage());
                } catch (IllegalAccessException e) {
                    new UnicomLog().e("参数异常；" + e.getMessage());
                }
            }
        }
    }

    /**
     * Builds a sample template and prints the names of LinearLayout's setters to the console.
     */
    public static void main(String[] args){
        JsonObject json = new JsonObject();
        json.addProperty("code" , "q");
        json.addProperty("message" , "成功");

        JsonObject root = new JsonObject();
        root.addProperty("with" , "100");
        root.addProperty("hight" , "200");

        JsonObject text = new JsonObject();
        text.addProperty("DividerPadding", "10");
        text.addProperty("end", "...");

        root.add("UITextView" , text);
        json.add("UNLinearLayout" , root);

        Method[] methods = LinearLayout.class.getMethods();

        for (int i=0; i<methods.length; i++) {
            String methodStr = methods[i].toString().toUpperCase();
            if (methodStr.contains(".SET")) {
                // split takes a regex, so the dot matches any character. arr[1] is the text after
                // the first split, lower-cased, for example "orientation(int)".
                String[] arr = methods[i].toString().toUpperCase().split(".SET");
                System.out.println(arr[1].toLowerCase());
            }
        }
    }

}
