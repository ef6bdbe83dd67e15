/*
 * Binds one list row or card to a template view: analysis picks a branch by the template name,
 * finds that layout's child views by id and fills them from a CurrencyAdapterModel. The model
 * holds parallel string lists (title, short title, time, images, organization, event, event
 * content, pDataIsd), and index i in each list describes the same item. Some branches attach click
 * listeners, banners or a tabbed pager, and every user action is handed to the abstract click
 * method that a subclass implements. Timestamps shown in some templates go through stampToDate
 * first.
 */
package com.unicom.xdxf.unicomsdk.templateparser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.stx.xhb.xbanner.XBanner;
import com.unicom.xdxf.R;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.unicomsdk.adapter.FragmentAdapter;
import com.unicom.xdxf.unicomsdk.hinge.Hinge;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.model.PagerTab;
import com.unicom.xdxf.unicomsdk.model.UNicomBannerInfo;
import com.unicom.xdxf.unicomsdk.override.UNRoundCornersImageView;
import com.unicom.xdxf.unicomsdk.templatefragment.Pager_1_Fragment;
import com.unicom.xdxf.unicomsdk.templatefragment.Pager_2_Fragment;
import com.unicom.xdxf.unicomsdk.urils.CircleImageView;
import com.unicom.xdxf.unicomsdk.urils.H9CLoadHttpImageUrl;
import com.unicom.xdxf.unicomsdk.urils.H9CViewBG;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Subclasses supply only click; all binding logic lives here, so one subclass instance can serve
 * every template. The arguments passed to click vary by branch: the first is usually the template
 * name (the examine branch passes ACTIVITY_CLICK_1 or ACTIVITY_CLICK_ instead), the second comes
 * from pDataIsd, from getDataIds or from the organization list, and the third is an event kind
 * such as UNICOM_EVENT, UNICOM_URL, UNICOM_TO_EVENT or TP, or a raw status code.
 */
public abstract class TemplateUI {

    /**
     * The view must already be inflated from the layout that matches templateName, because each
     * branch looks up ids that exist only in that layout. A lookup returning null, or a list
     * lacking the index a branch reads, throws inside the outer try. The fragmentManager is used
     * only by the class_group branch, to back its ViewPager adapter.
     */
    public void analysis(final Context mContext, final String templateName, View view, final CurrencyAdapterModel currencyAdapterModel, FragmentManager fragmentManager) {
        // Any exception thrown while binding is caught once here and printed. The rest of that
        // branch is then skipped, and views set before the failure keep their new values. For
        // example, an empty time list in the questionnaire branch leaves the title and short title
        // filled but the time view unchanged.
        try {
            // Unknown template names fall to the default case and bind nothing. A few named cases
            // are empty as well.
            switch (templateName) {
                case "template_unicom_questionnaire_investigation":
                    /**
                     * 调查问卷
                     */
                    TextView tc_tv_title = view.findViewById(R.id.tc_tv_title);
                    TextView textView75 = view.findViewById(R.id.textView75);
                    TextView textView61 = view.findViewById(R.id.textView61);
                    // Each of the three lists must have an element at index 0; an empty list
                    // throws IndexOutOfBounds and the outer catch stops binding.
                    tc_tv_title.setText((String) currencyAdapterModel.getTitle().get(0));
                    textView75.setText((String) currencyAdapterModel.getShortTitle().get(0));
                    textView61.setText((String) currencyAdapterModel.getTime().get(0));
                    break;
                case "template_unicom_news":
                    /**
                     * 首页新闻
                     */
                    TextView news_title = (TextView) view.findViewById(R.id.news_title);
                    TextView shorttitle = (TextView) view.findViewById(R.id.shorttitle);
                    TextView news_orgin = (TextView) view.findViewById(R.id.news_orgin);
                    TextView new_time = (TextView) view.findViewById(R.id.new_time);

                    // The organization line has its own try, so a missing organization entry
                    // leaves that view unchanged while the time and image below are still bound.
                    UNRoundCornersImageView news_image = (UNRoundCornersImageView) view.findViewById(R.id.news_image);
                    news_title.setText((String) currencyAdapterModel.getTitle().get(0));
                    shorttitle.setText((String) currencyAdapterModel.getShortTitle().get(0));

                    try {
                        news_orgin.setText((String) currencyAdapterModel.getOrganization().get(0));
                    } catch (Exception e) {

                    }
                    new_time.setText((String) currencyAdapterModel.getTime().get(0));
                    // The image URL is loaded as the view's background, not set as its image
                    // content, so scale-type settings do not apply to it.
                    H9CViewBG.LoadImgToBackground(mContext, (String) currencyAdapterModel.getImages().get(0), news_image);
                    break;
                case "template_unicom_action_3":
                    /**
                     * 首页活动组件1*3
                     */
                    LinearLayout l1 = view.findViewById(R.id.l1);
                    LinearLayout l2 = view.findViewById(R.id.l2);
                    LinearLayout l3 = view.findViewById(R.id.l3);

                    ImageView imageView12 = view.findViewById(R.id.imageView12);
                    ImageView imageView13 = view.findViewById(R.id.imageView13);
                    ImageView imageView14 = view.findViewById(R.id.imageView14);

                    TextView textView16 = view.findViewById(R.id.textView16);
                    TextView textView17 = view.findViewById(R.id.textView17);
                    TextView textView18 = view.findViewById(R.id.textView18);

                    // The first slot is always wired to index 0, before the item count is known.
                    // The click passes UNICOM_EVENT with the pDataIsd and event_content entries at
                    // the same index as the slot.
                    l1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            click("template_unicom_action_3",
                                    (String) currencyAdapterModel.getPDataIsd().get(0),
                                    "UNICOM_EVENT",
                                    (String) currencyAdapterModel.getEvent_content().get(0));
                        }
                    });

                    // The title and image lists are read in step: slot i shows title i over image
                    // i. The image list must be at least as long as the title list.
                    List<String> title = currencyAdapterModel.getTitle();
                    List<String> url = currencyAdapterModel.getImages();

                    H9CViewBG.LoadImgToBackground(mContext, url.get(0), imageView12);
                    textView16.setText(title.get(0));
                    // Only counts of exactly 3 or 2 fill the extra slots. With 1 title, or with 4
                    // or more, only the first slot is bound, and unfilled slots keep whatever
                    // text, image and listener they already had.
                    if (title.size() == 3) {
                        H9CViewBG.LoadImgToBackground(mContext, url.get(1), imageView13);
                        H9CViewBG.LoadImgToBackground(mContext, url.get(2), imageView14);
                        textView17.setText(title.get(1));
                        textView18.setText(title.get(2));
                        l2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                click("template_unicom_action_3",
                                        (String) currencyAdapterModel.getPDataIsd().get(1),
                                        "UNICOM_EVENT",
                                        (String) currencyAdapterModel.getEvent_content().get(1));
                            }
                        });
                        l3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                click("template_unicom_action_3",
                                        (String) currencyAdapterModel.getPDataIsd().get(2),
                                        "UNICOM_EVENT",
                                        (String) currencyAdapterModel.getEvent_content().get(2));
                            }
                        });
                    } else if (title.size() == 2) {
                        H9CViewBG.LoadImgToBackground(mContext, url.get(1), imageView13);
                        textView17.setText(title.get(1));
                        l2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                click("template_unicom_action_3",
                                        (String) currencyAdapterModel.getPDataIsd().get(1),
                                        "UNICOM_EVENT",
                                        (String) currencyAdapterModel.getEvent_content().get(1));
                            }
                        });
                    }

                    break;
                // This branch uses the same view ids and slot logic as the 1×3 branch; only the
                // template name reported to click differs.
                case "template_unicom_action_4":
                    /**
                     * 首页活动组件1*4
                     */
                    LinearLayout l1a = view.findViewById(R.id.l1);
                    LinearLayout l2a = view.findViewById(R.id.l2);
                    LinearLayout l3a = view.findViewById(R.id.l3);

                    ImageView imageView12a = view.findViewById(R.id.imageView12);
                    ImageView imageView13a = view.findViewById(R.id.imageView13);
                    ImageView imageView14a = view.findViewById(R.id.imageView14);

                    TextView textView16a = view.findViewById(R.id.textView16);
                    TextView textView17a = view.findViewById(R.id.textView17);
                    TextView textView18a = view.findViewById(R.id.textView18);

                    l1a.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            click("template_unicom_action_4",
                                    (String) currencyAdapterModel.getPDataIsd().get(0),
                                    "UNICOM_EVENT",
                                    (String) currencyAdapterModel.getEvent_content().get(0));
                        }
                    });

                    List<String> titlea = currencyAdapterModel.getTitle();
                    List<String> urla = currencyAdapterModel.getImages();

                    H9CViewBG.LoadImgToBackground(mContext, urla.get(0), imageView12a);
                    textView16a.setText(titlea.get(0));
                    if (titlea.size() == 3) {
                        H9CViewBG.LoadImgToBackground(mContext, urla.get(1), imageView13a);
                        H9CViewBG.LoadImgToBackground(mContext, urla.get(2), imageView14a);
                        textView17a.setText(titlea.get(1));
                        textView18a.setText(titlea.get(2));
                        l2a.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                click("template_unicom_action_4",
                                        (String) currencyAdapterModel.getPDataIsd().get(1),
                                        "UNICOM_EVENT",
                                        (String) currencyAdapterModel.getEvent_content().get(1));
                            }
                        });
                        l3a.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                click("template_unicom_action_4",
                                        (String) currencyAdapterModel.getPDataIsd().get(2),
                                        "UNICOM_EVENT",
                                        (String) currencyAdapterModel.getEvent_content().get(2));
                            }
                        });
                    } else if (titlea.size() == 2) {
                        H9CViewBG.LoadImgToBackground(mContext, urla.get(1), imageView13a);
                        textView17a.setText(titlea.get(1));
                        l2a.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                click("template_unicom_action_4",
                                        (String) currencyAdapterModel.getPDataIsd().get(1),
                                        "UNICOM_EVENT",
                                        (String) currencyAdapterModel.getEvent_content().get(1));
                            }
                        });
                    }
                    break;
                // The logic matches the 1×3 branch, but this layout uses the ll_, iv_ and tv_ ids,
                // and at most three slots are filled even though the layout is for five.
                case "template_unicom_action_5":
                    /**
                     * 首页活动组件1*5
                     */
                    LinearLayout l1b = view.findViewById(R.id.ll_1);
                    LinearLayout l2b = view.findViewById(R.id.ll_2);
                    LinearLayout l3b = view.findViewById(R.id.ll_3);

                    ImageView imageView12b = view.findViewById(R.id.iv_1);
                    ImageView imageView13b = view.findViewById(R.id.iv_2);
                    ImageView imageView14b = view.findViewById(R.id.iv_3);

                    TextView textView16b = view.findViewById(R.id.tv_1);
                    TextView textView17b = view.findViewById(R.id.tv_2);
                    TextView textView18b = view.findViewById(R.id.tv_3);

                    l1b.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            click("template_unicom_action_5",
                                    (String) currencyAdapterModel.getPDataIsd().get(0),
                                    "UNICOM_EVENT",
                                    (String) currencyAdapterModel.getEvent_content().get(0));
                        }
                    });

                    List<String> titleb = currencyAdapterModel.getTitle();
                    List<String> urlb = currencyAdapterModel.getImages();

                    H9CViewBG.LoadImgToBackground(mContext, urlb.get(0), imageView12b);
                    textView16b.setText(titleb.get(0));
                    if (titleb.size() == 3) {
                        H9CViewBG.LoadImgToBackground(mContext, urlb.get(1), imageView13b);
                        H9CViewBG.LoadImgToBackground(mContext, urlb.get(2), imageView14b);
                        textView17b.setText(titleb.get(1));
                        textView18b.setText(titleb.get(2));
                        l2b.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                click("template_unicom_action_5",
                                        (String) currencyAdapterModel.getPDataIsd().get(1),
                                        "UNICOM_EVENT",
                                        (String) currencyAdapterModel.getEvent_content().get(1));
                            }
                        });
                        l3b.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                click("template_unicom_action_5",
                                        (String) currencyAdapterModel.getPDataIsd().get(2),
                                        "UNICOM_EVENT",
                                        (String) currencyAdapterModel.getEvent_content().get(2));
                            }
                        });
                    } else if (titleb.size() == 2) {
                        H9CViewBG.LoadImgToBackground(mContext, urlb.get(1), imageView13b);
                        textView17b.setText(titleb.get(1));
                        l2b.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                click("template_unicom_action_5",
                                        (String) currencyAdapterModel.getPDataIsd().get(1),
                                        "UNICOM_EVENT",
                                        (String) currencyAdapterModel.getEvent_content().get(1));
                            }
                        });
                    }
                    break;
                // No views are bound for this template. The break simply leaves the switch.
                case "template_unicom_activity":
                    break;
                case "template_unicom_address_book":
                    /**
                     * 支部通讯录
                     */
                    ImageView imageView34 = view.findViewById(R.id.imageView34);
                    TextView textView88 = view.findViewById(R.id.textView88);
                    TextView textView90 = view.findViewById(R.id.textView90);
                    TextView textView92 = view.findViewById(R.id.textView92);
                    TextView textView97 = view.findViewById(R.id.textView97);
                    TextView textView91 = view.findViewById(R.id.textView91);
                    ImageView imageView35 = view.findViewById(R.id.imageView35);
                    LinearLayout ll_szks = view.findViewById(R.id.ll_szks);
                    // An empty image list shows the default head icon without touching the
                    // network.
                    if (currencyAdapterModel.getImages().isEmpty()) {
                        imageView34.setBackgroundResource(R.mipmap.icon_default_head);//占位符
                    } else {
                        String headUrl = ((String) currencyAdapterModel.getImages().get(0)).toUpperCase();
                        // The test is a case-insensitive substring match, not a strict suffix
                        // check. For example, "a.jpg?x=1" becomes "A.JPG?X=1", which contains
                        // ".JPG" and is loaded, while a URL with no image extension falls back to
                        // the default head.
                        if (headUrl.contains(".JPG") || headUrl.contains(".PNG") || headUrl.contains(".JPEG") || headUrl.contains(".GIF")) {
                            H9CViewBG.LoadImgToBackground(mContext, (String) currencyAdapterModel.getImages().get(0), imageView34);
                        } else {
                            imageView34.setBackgroundResource(R.mipmap.icon_default_head);//占位符
                        }
                    }

                    // FIT_XY is set after the background is chosen, so it applies to whichever
                    // image path was taken.
                    imageView34.setScaleType(ImageView.ScaleType.FIT_XY);
                    LinearLayout zhiwu = view.findViewById(R.id.zhiwu);
                    // The short title must exist at index 0. An empty string hides the job row
                    // with GONE, which also collapses its space in the layout.
                    if (((String) currencyAdapterModel.getShortTitle().get(0)).length() < 1) {
                        zhiwu.setVisibility(View.GONE);
                    } else {
                        zhiwu.setVisibility(View.VISIBLE);
                    }
                    // The department row is reset to visible on every bind, so only the
                    // DANG_YUAN_DUI_WU marker below hides it.
                    ll_szks.setVisibility(View.VISIBLE);
                    if (!currencyAdapterModel.getEvent_content().isEmpty()) {
                        if (currencyAdapterModel.getEvent_content().get(0) != null) {
                            // The marker value both hides the department row and forces the job
                            // row visible, overriding the short-title check above. Any other
                            // non-null value is shown as the department text.
                            if (((String) currencyAdapterModel.getEvent_content().get(0)).equals("DANG_YUAN_DUI_WU")) {
                                ll_szks.setVisibility(View.GONE);
                                zhiwu.setVisibility(View.VISIBLE);
                            } else {
                                textView97.setText((String) currencyAdapterModel.getEvent_content().get(0));
                            }
                        }
                    }
                    textView88.setText((String) currencyAdapterModel.getTitle().get(0));
                    textView90.setText((String) currencyAdapterModel.getEvent().get(0));
                    // Only an exact empty string hides the organization label and icon, and it
                    // uses INVISIBLE so their space is kept. A null entry goes to the else branch.
                    if ("".equals(currencyAdapterModel.getOrganization().get(0))) {
                        textView91.setVisibility(View.INVISIBLE);
                        imageView35.setVisibility(View.INVISIBLE);
                    } else {
                        textView91.setVisibility(View.VISIBLE);
                        imageView35.setVisibility(View.VISIBLE);
                        textView92.setText((String) currencyAdapterModel.getOrganization().get(0));
                    }
                    break;
                // This reuses the address-book layout ids but binds a fixed set: the head image by
                // the same extension test, the name from title, the event text, the organization
                // and the short title, with no visibility toggling.
                case "template_unicom_reserve_cadres":
                    ImageView imageView34_cadres = view.findViewById(R.id.imageView34);
                    TextView textView88_cadres = view.findViewById(R.id.textView88);
                    TextView textView90_cadres = view.findViewById(R.id.textView90);
                    TextView textView92_cadres = view.findViewById(R.id.textView92);
                    TextView textView97_cadres = view.findViewById(R.id.textView97);
                    if (currencyAdapterModel.getImages().isEmpty()) {
                        imageView34_cadres.setBackgroundResource(R.mipmap.icon_default_head);//占位符
                    } else {
                        String headUrl_cadres = ((String) currencyAdapterModel.getImages().get(0)).toUpperCase();
                        if (headUrl_cadres.contains(".JPG") || headUrl_cadres.contains(".PNG") || headUrl_cadres.contains(".JPEG") || headUrl_cadres.contains(".GIF")) {
                            H9CViewBG.LoadImgToBackground(mContext, (String) currencyAdapterModel.getImages().get(0), imageView34_cadres);
                        } else {
                            imageView34_cadres.setBackgroundResource(R.mipmap.icon_default_head);//占位符
                        }
                    }
                    imageView34_cadres.setScaleType(ImageView.ScaleType.FIT_XY);
                    textView88_cadres.setText((String) currencyAdapterModel.getTitle().get(0));
                    textView90_cadres.setText((String) currencyAdapterModel.getEvent().get(0));
                    textView92_cadres.setText((String) currencyAdapterModel.getOrganization().get(0));
                    textView97_cadres.setText((String) currencyAdapterModel.getShortTitle().get(0));
                    break;
                case "template_unicom_book":
                    /**
                     * 图书
                     */
                    ImageView ti_iv_news_image = (ImageView) view.findViewById(R.id.ti_iv_news_image);
                    TextView ti_et_title = (TextView) view.findViewById(R.id.ti_et_title);
                    TextView ti_et_title_d = (TextView) view.findViewById(R.id.ti_et_title_botton);
                    //课程来源:
                    TextView textView56 = (TextView) view.findViewById(R.id.textView56);
                    //学时:
                    TextView textView58 = (TextView) view.findViewById(R.id.textView58);

                    // This branch loads through Glide into the image content, unlike most
                    // branches, which set a background through H9CViewBG.
                    if (currencyAdapterModel.getImages().isEmpty()) {
                        ti_iv_news_image.setBackgroundResource(R.mipmap.common_icon_news_default);//占位符
                    } else {
                        Glide.with(mContext).load((String) currencyAdapterModel.getImages().get(0)).into(ti_iv_news_image);
                    }
                    ti_et_title.setText((String) currencyAdapterModel.getTitle().get(0));
                    String str1 = "作者：";
                    String str2 = "";
                    // Each secondary field falls back to "" when its list is empty, so the label
                    // is still shown alone. For example, an empty short-title list displays just
                    // "作者：".
                    if (!currencyAdapterModel.getShortTitle().isEmpty()) {
                        str2 = (String) currencyAdapterModel.getShortTitle().get(0);
                    }
                    str1 = str1 + str2;
                    String str3 = "课程来源：";
                    String str4 = "";
                    if (!currencyAdapterModel.getOrganization().isEmpty()) {
                        str4 = (String) currencyAdapterModel.getOrganization().get(0);
                    }
                    str3 = str3 + str4;
                    // 学时
                    String time = "学时：";
                    String timeZhi = "";
                    if (!currencyAdapterModel.getTime().isEmpty()) {
                        timeZhi = (String) currencyAdapterModel.getTime().get(0);
                    }
                    time = time + timeZhi;
                    ti_et_title_d.setText(str1);
                    textView56.setText(str3);
                    textView58.setText(time);
                    break;
                case "template_unicom_branch":
                    /**
                     * 支部生活
                     */
                    ImageView ti_iv_news_image2 = (ImageView) view.findViewById(R.id.ti_iv_news_image);
                    // The image entry is a path relative to the APP_URL_2 base, so the two strings
                    // are concatenated before loading.
                    String baseUrl = com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("APP_URL_2");
                    TextView ti_et_title2 = (TextView) view.findViewById(R.id.ti_et_title);
                    H9CViewBG.LoadImgToBackground(mContext, baseUrl + (String) currencyAdapterModel.getImages().get(0), ti_iv_news_image2);
                    ti_et_title2.setText((String) currencyAdapterModel.getTitle().get(0));
                    break;
                case "template_unicom_class":
                    LinearLayout ll_class = (LinearLayout) view.findViewById(R.id.ll_content);
                    TextView tv_class = (TextView) view.findViewById(R.id.tc_tv_title);

                    tv_class.setText((String) currencyAdapterModel.getTitle().get(0));
                    break;
                // The "more" button is made visible here, since the same layout is also used by
                // template_unicom_class, which leaves it as the layout defines.
                case "template_unicom_class_more":
                    LinearLayout ll_class_more = (LinearLayout) view.findViewById(R.id.ll_content);
                    Button button_more = view.findViewById(R.id.button);
                    button_more.setVisibility(View.VISIBLE);
                    button_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unlike the slot-based templates, this passes the model's single data
                            // id string and the first event and event_content entries.
                            click("template_unicom_class_more",
                                    currencyAdapterModel.getDataIds(),
                                    (String) currencyAdapterModel.getEvent().get(0),
                                    (String) currencyAdapterModel.getEvent_content().get(0));
                        }
                    });
                    TextView tv_class_more = (TextView) view.findViewById(R.id.tc_tv_title);
                    tv_class_more.setText((String) currencyAdapterModel.getTitle().get(0));
                    break;
                // The button reports the first pDataIsd, event and event_content entries; the
                // title is set after the listener and is not used by it.
                case "template_unicom_honor_class":
                    TextView tc_tv_title_class = view.findViewById(R.id.tc_tv_title);
                    TextView button21 = view.findViewById(R.id.button21);
                    button21.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            click("template_unicom_honor_class",
                                    (String) currencyAdapterModel.getPDataIsd().get(0),
                                    (String) currencyAdapterModel.getEvent().get(0),
                                    (String) currencyAdapterModel.getEvent_content().get(0));
                        }
                    });
                    tc_tv_title_class.setText((String) currencyAdapterModel.getTitle().get(0));
                    break;
                case "template_unicom_class_branch_survey":
                    /**
                     * 支部概况
                     */
                    TextView branch_survey_title = view.findViewById(R.id.branch_survey_title);
                    branch_survey_title.setText("支部概况");
                    Button button = view.findViewById(R.id.button);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The base URL and the _2_ZHIBUGAIKUANG pattern are joined, then
                            // formatted with the user token and the first organization entry as
                            // the two arguments, in that order. The same organization entry
                            // becomes the web page title.
                            String url = String.format((String) com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("APP_URL_2") + (String) com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("_2_ZHIBUGAIKUANG"),
                                    new SysData().User(mContext).getToken(), currencyAdapterModel.getOrganization().get(0));
                            new Hinge(mContext).openWebActivity(url, (String) currencyAdapterModel.getOrganization().get(0));
                        }
                    });
                    TextView textView21 = view.findViewById(R.id.textView21);
                    // The title is rendered as HTML. If the title list is empty, get(0) throws and
                    // the fallback text is shown instead of aborting the whole bind.
                    try {
                        textView21.setText(Html.fromHtml((String) currencyAdapterModel.getTitle().get(0)));
                    } catch (Exception e) {
                        textView21.setText("该支部暂无简介");
                    }
                    break;
                case "template_unicom_class_group":
                    /**
                     * 班级七天乐
                     */
                    List<String> titleList = currencyAdapterModel.getTitle();
                    List<Fragment> fragments = new ArrayList<Fragment>();
                    List<PagerTab> mAllTitlePagerTab = new ArrayList<>();
                    for (String temp : titleList) {
                        PagerTab pagerTab = new PagerTab();
                        pagerTab.setTitle(temp);
                        mAllTitlePagerTab.add(pagerTab);
                    }
                    List<String> mTitle = new ArrayList<>();
                    // The fragment type alternates by index parity. For example, three titles give
                    // Pager_1 at 0, Pager_2 at 1 and Pager_1 at 2.
                    for (int i = 0; i < mAllTitlePagerTab.size(); i++) {
                        mTitle.add(mAllTitlePagerTab.get(i).getTitle());
                        if (i % 2 == 0) {
                            fragments.add(new Pager_1_Fragment(currencyAdapterModel, i));
                        } else {
                            fragments.add(new Pager_2_Fragment(currencyAdapterModel, i));
                        }
                    }
                    // The adapter is backed by the fragmentManager passed into analysis, so the
                    // caller must supply one that can host these fragments.
                    FragmentAdapter adapter = new FragmentAdapter(fragmentManager, fragments, mTitle);
                    ViewPager viewPager = view.findViewById(R.id.page);
                    viewPager.setAdapter(adapter);
                    TabLayout tab_layout = view.findViewById(R.id.tab_layout);
                    // setupWithViewPager runs after the adapter is attached, so the tabs take
                    // their labels from the adapter's title list.
                    tab_layout.setTabGravity(TabLayout.GRAVITY_CENTER);
                    tab_layout.setTabMode(TabLayout.MODE_AUTO);
                    tab_layout.setupWithViewPager(viewPager);
                    break;
                case "template_unicom_picture":
                    // The local try keeps a failure in this branch from reaching the outer catch;
                    // the effect is the same, since nothing else follows.
                    try {
                        ImageView pivture_image = view.findViewById(R.id.pivture_image);
                        H9CViewBG.LoadImgToBackground(mContext, (String) currencyAdapterModel.getImages().get(0), pivture_image);
                        pivture_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The click reports the model's single data id with the first
                                // event and event_content entries.
                                click("template_unicom_picture", currencyAdapterModel.getDataIds(), (String) currencyAdapterModel.getEvent().get(0), (String) currencyAdapterModel.getEvent_content().get(0));
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "template_unicom_picture_txt":
                    // Slot i reads index i of the title, short-title, image and organization
                    // lists. The organization entry is shown as the third text line of each slot.
                    try {
                        List<String> titlea2 = currencyAdapterModel.getTitle();
                        List<String> shorta2 = currencyAdapterModel.getShortTitle();
                        List<String> urla2 = currencyAdapterModel.getImages();
                        // All three click listeners are attached before the count is known, and
                        // each reads its own index when tapped.
                        List<String> imga2 = currencyAdapterModel.getOrganization();

                        TextView tv_name_1 = view.findViewById(R.id.tv_name_1);
                        TextView tv_position_1 = view.findViewById(R.id.tv_position_1);
                        TextView title_1 = view.findViewById(R.id.tv_title_1);

                        TextView tv_name_2 = view.findViewById(R.id.tv_name_2);
                        TextView tv_position_2 = view.findViewById(R.id.tv_position_2);
                        TextView title_2 = view.findViewById(R.id.tv_title_2);

                        TextView tv_name_3 = view.findViewById(R.id.tv_name_3);
                        TextView tv_position_3 = view.findViewById(R.id.tv_position_3);
                        TextView title_3 = view.findViewById(R.id.tv_title_3);

                        LinearLayout click_1 = view.findViewById(R.id.click_1);
                        LinearLayout click_2 = view.findViewById(R.id.click_2);
                        LinearLayout click_3 = view.findViewById(R.id.click_3);

                        click_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                click("template_unicom_picture_txt",
                                        (String) currencyAdapterModel.getPDataIsd().get(0),
                                        "UNICOM_EVENT",
                                        (String) currencyAdapterModel.getEvent_content().get(0));
                            }
                        });
                        click_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                click("template_unicom_picture_txt",
                                        (String) currencyAdapterModel.getPDataIsd().get(1),
                                        "UNICOM_EVENT",
                                        (String) currencyAdapterModel.getEvent_content().get(1));
                            }
                        });
                        click_3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                click("template_unicom_picture_txt",
                                        (String) currencyAdapterModel.getPDataIsd().get(2),
                                        "UNICOM_EVENT",
                                        (String) currencyAdapterModel.getEvent_content().get(2));
                            }
                        });

                        LinearLayout ll_head_1 = view.findViewById(R.id.ll_head_1);
                        LinearLayout ll_head_2 = view.findViewById(R.id.ll_head_2);
                        LinearLayout ll_head_3 = view.findViewById(R.id.ll_head_3);

                        // The value is in pixels, since setMinimumWidth takes pixels, so the
                        // rendered size depends on screen density.
                        ll_head_1.setMinimumWidth(110);

                        // Slots 2 and 3 start INVISIBLE and are revealed only for counts of 2 or
                        // 3. With a single item, only the first slot shows and the other two keep
                        // their space.
                        click_1.setVisibility(View.VISIBLE);
                        click_2.setVisibility(View.INVISIBLE);
                        click_3.setVisibility(View.INVISIBLE);
                        H9CViewBG.LoadImgToBackground(mContext, urla2.get(0), ll_head_1);
                        tv_name_1.setText(titlea2.get(0));
                        tv_position_1.setText(shorta2.get(0));
                        title_1.setText(imga2.get(0));
                        // As in the activity grids, only counts of exactly 3 or 2 fill the later
                        // slots.
                        if (titlea2.size() == 3) {
                            click_2.setVisibility(View.VISIBLE);
                            click_3.setVisibility(View.VISIBLE);
                            H9CViewBG.LoadImgToBackground(mContext, urla2.get(1), ll_head_2);
                            H9CViewBG.LoadImgToBackground(mContext, urla2.get(2), ll_head_3);
                            tv_name_2.setText(titlea2.get(1));
                            tv_name_3.setText(titlea2.get(2));
                            tv_position_2.setText(shorta2.get(1));
                            tv_position_3.setText(shorta2.get(2));
                            title_2.setText(imga2.get(1));
                            title_3.setText(imga2.get(2));
                        } else if (titlea2.size() == 2) {
                            click_2.setVisibility(View.VISIBLE);
                            click_3.setVisibility(View.INVISIBLE);
                            H9CViewBG.LoadImgToBackground(mContext, urla2.get(1), ll_head_2);
                            tv_name_2.setText(titlea2.get(1));
                            tv_position_2.setText(shorta2.get(1));
                            title_2.setText(imga2.get(1));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "template_unicom_rotation":
                    /**
                     * 图片轮播
                     */
                    List<String> imgesUrl = currencyAdapterModel.getImages();
                    List<String> title_rotation = currencyAdapterModel.getTitle();
                    List<String> clickType = currencyAdapterModel.getEvent();
                    List<String> clickurl = currencyAdapterModel.getEvent_content();
                    List<String> pDataIsd = currencyAdapterModel.getPDataIsd();

                    XBanner mRotation = view.findViewById(R.id.rotation);
                    // mImages holds the banner entries, and mImagesIndex records each entry's
                    // index in the unfiltered lists, so banner position p maps to original item
                    // mImagesIndex.get(p).
                    List<UNicomBannerInfo> mImages = new ArrayList<>();
                    List<Integer> mImagesIndex = new ArrayList<>();

                    // 只保留 PNG/JPG/JPEG 图片，最多 6 张
                    for (int i = 0; i < imgesUrl.size(); i++) {
                        // Every candidate URL is written to the error log at the same tag.
                        String temImgesUrl = (String) imgesUrl.get(i);
                        Log.e("........:", temImgesUrl);
                        // Using the non-short-circuit & is harmless here because each operand is a
                        // side-effect-free contains; the condition keeps the "-1" marker and URLs
                        // containing .PNG, .JPG or .JPEG and drops GIF and extensionless URLs.
                        if (temImgesUrl.equals("-1") || !(!temImgesUrl.toUpperCase().contains(".PNG") & !temImgesUrl.toUpperCase().contains(".JPG") & !temImgesUrl.toUpperCase().contains(".JPEG"))) {
                            // The "-1" marker stands for "use the default news image" and is
                            // replaced by the APP_URL_2 base plus the _2_NEWSDEFAULT path. For
                            // example, ["a.gif", "-1", "b.png"] keeps indices 1 and 2, and banner
                            // position 0 shows the default image.
                            if (temImgesUrl.equals("-1")) {
                                temImgesUrl = (String) com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("APP_URL_2") + (String) com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("_2_NEWSDEFAULT");
                            }
                            String temTitle_rotation = (String) title_rotation.get(i);
                            // The size check runs before each add, so up to six entries are kept.
                            // Later matching URLs are skipped, but the loop still walks the whole
                            // list.
                            if (mImages.size() <= 5) {
                                mImages.add(new UNicomBannerInfo(temImgesUrl, temTitle_rotation));
                                mImagesIndex.add(i);
                            }
                        }
                    }

                    /**
                     * Banner 初始化数据
                     */
                    mRotation.loadImage(new XBanner.XBannerAdapter() {
                        @Override
                        public void loadBanner(XBanner banner, Object model, View view, int position) {
                            // The banner position is mapped back to the item's index in the
                            // unfiltered lists; the click listener below does the same.
                            position = mImagesIndex.get(position);
                            // The URL is recomputed from the original list instead of read from
                            // the banner model, so the "-1" replacement is repeated here. The
                            // image goes onto the item view's background.
                            String temImgesUrl = (String) imgesUrl.get(position);
                            if (temImgesUrl.equals("-1")) {
                                temImgesUrl = (String) com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("APP_URL_2") + (String) com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("_2_NEWSDEFAULT");
                            }
                            H9CViewBG.LoadImgToBackground(mContext, temImgesUrl, view);
                        }
                    });
                    mRotation.setOnItemClickListener(new XBanner.OnItemClickListener() {
                        @Override
                        public void onItemClick(XBanner banner, Object model, View view, int position) {
                            // Click handling branches on the upper-cased click type of the
                            // original item. A type other than the three handled here does
                            // nothing.
                            position = mImagesIndex.get(position);
                            if (((String) clickType.get(position)).toUpperCase().equals("UNICOM_URL")) {
                                String temClickurl = (String) clickurl.get(position);
                                click("template_unicom_rotation", (String) pDataIsd.get(position), "UNICOM_URL", temClickurl);
                            } else if (((String) clickType.get(position)).toUpperCase().equals("UNICOM_EVENT")) {
                                String listData = (String) pDataIsd.get(position);
                                // For UNICOM_EVENT, the fourth argument is the item's title, not
                                // its event_content entry.
                                click("template_unicom_rotation", listData, "UNICOM_EVENT", (String) title_rotation.get(position));
                            } else if (((String) clickType.get(position)).toUpperCase().equals("UNICOM_TO_EVENT")) {
                                // 点击轮播进入详情
                                String listData = (String) pDataIsd.get(position);
                                // The user token is read at tap time, not at bind time.
                                String token = new SysData().User(mContext).getToken();
                                String url = com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("APP_URL_2");
                                // The built link is the APP_URL_2 base, then the
                                // _2_ZHIBU_ITEM_HTML path, then "?tk=<token>&id=<pDataIsd entry>".
                                // For example, a token "T" and id "9" give base + path +
                                // "?tk=T&id=9".
                                String sb = new StringBuffer(url)
                                        .append(com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("_2_ZHIBU_ITEM_HTML"))
                                        .append("?")
                                        .append("tk").append("=").append(token).append("&")
                                        .append("id").append("=").append(listData).toString();
                                /**下面是轮播添加html事件*/
                                click("template_unicom_rotation", listData, "UNICOM_TO_EVENT", sb);
                            }
                        }
                    });
                    mRotation.setBackgroundColor(Color.BLACK);
                    // The adapter and listener are registered before setBannerData hands over the
                    // list, so the banner can load its items through them.
                    mRotation.setBannerData(mImages);
                    break;
                case "template_unicom_rotation_txt":
                    // A text-only banner: every title becomes one entry, with no filtering and no
                    // limit on the count.
                    XBanner mRottion_txt = view.findViewById(R.id.tn_xbanner);
                    List<UNicomBannerInfo> mImg = new ArrayList<>();
                    List<String> title_rotation_txt = currencyAdapterModel.getTitle();
                    for (String temp_rotation_txt : title_rotation_txt) {
                        // The title is passed as both fields of the banner info, because only the
                        // text is rendered.
                        mImg.add(new UNicomBannerInfo(temp_rotation_txt, temp_rotation_txt));
                    }
                    // Here the data is set before loadImage with a custom item layout, the reverse
                    // of the picture banner's order, and loadBanner fills that layout's tv view.
                    mRottion_txt.setBannerData(R.layout.template_unicom_rotation_txt_custome, mImg);
                    mRottion_txt.loadImage(new XBanner.XBannerAdapter() {
                        @Override
                        public void loadBanner(XBanner banner, Object model, View view, int position) {
                            TextView tv = view.findViewById(R.id.tv);
                            tv.setText(title_rotation_txt.get(position));
                        }
                    });
                    List<String> rotation_txt_clickType = currencyAdapterModel.getEvent();
                    List<String> rotation_txt_clickurl = currencyAdapterModel.getEvent_content();
                    List<String> rotation_txt_pDataIsd = currencyAdapterModel.getPDataIsd();

                    mRottion_txt.setOnItemClickListener(new XBanner.OnItemClickListener() {
                        @Override
                        public void onItemClick(XBanner banner, Object model, View view, int position) {
                            // Positions map straight to list indices because nothing was filtered.
                            // Only UNICOM_URL and UNICOM_EVENT are handled; other types, including
                            // UNICOM_TO_EVENT, are ignored.
                            if (((String) rotation_txt_clickType.get(position)).toUpperCase().equals("UNICOM_URL")) {
                                String temClickurl = (String) rotation_txt_clickurl.get(position);
                                click("template_unicom_rotation_txt", (String) rotation_txt_pDataIsd.get(position), "UNICOM_URL", temClickurl);
                            } else if (((String) rotation_txt_clickType.get(position)).toUpperCase().equals("UNICOM_EVENT")) {
                                String listData = (String) rotation_txt_pDataIsd.get(position);
                                click("template_unicom_rotation_txt", listData, "UNICOM_EVENT", (String) title_rotation_txt.get(position));
                            }
                        }
                    });
                    break;

                case "template_unicom_vote":
                    /**
                     * 首页投票
                     */
                    title = currencyAdapterModel.getTitle();
                    List<String> ticket = currencyAdapterModel.getEvent();
                    List<String> voteUrl = currencyAdapterModel.getImages();
                    currencyAdapterModel.getOrganization();

                    TextView tv_name_1 = (TextView) view.findViewById(R.id.tv_name_1);
                    TextView tv_num_1 = (TextView) view.findViewById(R.id.tv_num_1);

                    TextView tv_name_2 = (TextView) view.findViewById(R.id.tv_name_2);
                    TextView tv_num_2 = (TextView) view.findViewById(R.id.tv_num_2);

                    TextView tv_name_3 = (TextView) view.findViewById(R.id.tv_name_3);
                    TextView tv_num_3 = (TextView) view.findViewById(R.id.tv_num_3);
                    Button btn_1 = (Button) view.findViewById(R.id.btn_1);
                    Button btn_2 = (Button) view.findViewById(R.id.btn_2);
                    Button btn_3 = (Button) view.findViewById(R.id.btn_3);

                    // The vote buttons report the event kind TP, while the avatar areas below
                    // report UNICOM_EVENT with the same pDataIsd and event_content indices.
                    btn_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 点击投票事件
                            click("template_unicom_vote",
                                    (String) currencyAdapterModel.getPDataIsd().get(0),
                                    "TP",
                                    (String) currencyAdapterModel.getEvent_content().get(0)
                            );
                        }
                    });
                    btn_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 点击投票事件
                            click("template_unicom_vote",
                                    (String) currencyAdapterModel.getPDataIsd().get(1),
                                    "TP",
                                    (String) currencyAdapterModel.getEvent_content().get(1)
                            );
                        }
                    });
                    btn_3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 点击投票事件
                            click("template_unicom_vote",
                                    (String) currencyAdapterModel.getPDataIsd().get(2),
                                    "TP",
                                    (String) currencyAdapterModel.getEvent_content().get(2)
                            );
                        }
                    });

                    // The first avatar's listener is attached unconditionally. The second and
                    // third get listeners only in the count branches below.
                    LinearLayout ll_head_1 = (LinearLayout) view.findViewById(R.id.ll_head_1);
                    LinearLayout ll_head_2 = (LinearLayout) view.findViewById(R.id.ll_head_2);
                    LinearLayout ll_head_3 = (LinearLayout) view.findViewById(R.id.ll_head_3);

                    // 对点击事件 统一处理
                    ll_head_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 点击投票事件
                            click("template_unicom_vote",
                                    (String) currencyAdapterModel.getPDataIsd().get(0),
                                    "UNICOM_EVENT",
                                    (String) currencyAdapterModel.getEvent_content().get(0)
                            );
                        }
                    });

                    try {
                        ImageView iv_head_1 = (ImageView) view.findViewById(R.id.iv_head_1);
                        ImageView iv_head_2 = (ImageView) view.findViewById(R.id.iv_head_2);
                        ImageView iv_head_3 = (ImageView) view.findViewById(R.id.iv_head_3);

                        // The visibility defaults show only the first candidate, with a bare
                        // count. For example, "12" is shown as "12票".
                        ll_head_1.setVisibility(View.VISIBLE);
                        ll_head_2.setVisibility(View.INVISIBLE);
                        ll_head_3.setVisibility(View.INVISIBLE);
                        // 加载第一个人的头像
                        H9CViewBG.LoadImgToBackground(mContext, voteUrl.get(0), iv_head_1);
                        // 加载第一个人的名字
                        tv_name_1.setText(title.get(0));
                        // 加载第一个人的票数
                        tv_num_1.setText(ticket.get(0) + "票");
                        // Exactly 3 or 2 titles reveal the later candidates. Any other count
                        // leaves them INVISIBLE, which keeps their space.
                        if (title.size() == 3) {
                            ll_head_1.setVisibility(View.VISIBLE);
                            ll_head_2.setVisibility(View.VISIBLE);
                            ll_head_3.setVisibility(View.VISIBLE);
                            H9CViewBG.LoadImgToBackground(mContext, voteUrl.get(1), iv_head_2);
                            H9CViewBG.LoadImgToBackground(mContext, voteUrl.get(2), iv_head_3);
                            tv_name_2.setText(title.get(1));
                            tv_name_3.setText(title.get(2));

                            tv_num_2.setText(ticket.get(1) + "票");
                            tv_num_3.setText(ticket.get(2) + "票");
                            ll_head_2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    click("template_unicom_vote",
                                            (String) currencyAdapterModel.getPDataIsd().get(1),
                                            "UNICOM_EVENT",
                                            (String) currencyAdapterModel.getEvent_content().get(1)
                                    );
                                }
                            });
                            ll_head_3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    click("template_unicom_vote",
                                            (String) currencyAdapterModel.getPDataIsd().get(2),
                                            "UNICOM_EVENT",
                                            (String) currencyAdapterModel.getEvent_content().get(2)
                                    );
                                }
                            });
                        } else if (title.size() == 2) {
                            ll_head_1.setVisibility(View.VISIBLE);
                            ll_head_2.setVisibility(View.VISIBLE);
                            ll_head_3.setVisibility(View.INVISIBLE);
                            H9CViewBG.LoadImgToBackground(mContext, voteUrl.get(1), iv_head_2);
                            tv_name_2.setText(title.get(1));
                            tv_num_2.setText(ticket.get(1) + "票");
                            ll_head_2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    click("template_unicom_vote",
                                            (String) currencyAdapterModel.getPDataIsd().get(1),
                                            "UNICOM_EVENT",
                                            (String) currencyAdapterModel.getEvent_content().get(1)
                                    );
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Both service times pass through stampToDate, so numeric millisecond values are
                // formatted and other strings go through that method's fallback rules.
                case "template_unicom_party_sign":

                    /**
                     * 党组织生活 参与活动
                     */
                    TextView textView111 = view.findViewById(R.id.textView111);
                    TextView textView102 = view.findViewById(R.id.textView102);
                    TextView textView104 = view.findViewById(R.id.textView104);
                    textView111.setText((String) currencyAdapterModel.getShortTitle().get(0));//党活动名称
                    textView102.setText((String) currencyAdapterModel.getTitle().get(0));
                    String str6 = stampToDate((String) currencyAdapterModel.getTime().get(0)); //开始时间
                    textView104.setText("服务开始时间：" + str6);
                    TextView textView105 = view.findViewById(R.id.textView105);
                    String str7 = stampToDate((String) currencyAdapterModel.getTime().get(1)); //结束时间
                    textView105.setText("服务结束时间：" + str7);
                    LinearLayout qiandaozhuangtai = view.findViewById(R.id.qiandaozhuangtai);
                    TextView textView96 = view.findViewById(R.id.textView96);
                    // An event value of exactly "0" gives a red badge with "停止服务". Any other value
                    // gives the colorTitle color with "已停止".
                    if (((String) currencyAdapterModel.getEvent().get(0)).equals("0")) {
                        qiandaozhuangtai.setBackgroundColor(Color.RED);
                        textView96.setText("停止服务");
                    } else {
                        qiandaozhuangtai.setBackgroundColor(mContext.getResources().getColor(R.color.colorTitle));
                        textView96.setText("已停止");
                    }
                    break;
                case "template_unicom_activity_examine":
                    /**
                     * 党组织生活 审核
                     */
                    ImageView imageView51 = view.findViewById(R.id.imageView51);
                    TextView textView106 = view.findViewById(R.id.textView106);
                    TextView textView107 = view.findViewById(R.id.textView107);
                    TextView textView109 = view.findViewById(R.id.textView109);
                    // The title list holds two fields here: index 0 is the item title and index 1
                    // is the submitter's name, so it needs two entries.
                    textView106.setText((String) currencyAdapterModel.getTitle().get(0));
                    textView107.setText("提交人：" + (String) currencyAdapterModel.getTitle().get(1));
                    textView109.setText("提交时间：" + (String) currencyAdapterModel.getTime().get(0));
                    Button button16 = view.findViewById(R.id.button16);
                    // Event content "1" marks an item awaiting review, and every other value is
                    // treated as details-only. The button label is chosen from the same test the
                    // click handler repeats.
                    if (((String) currencyAdapterModel.getEvent_content().get(0)).equals("1")) {
                        button16.setText("审核");
                    } else {
                        button16.setText("详细信息");
                    }
                    button16.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The condition is re-read from the model at tap time, so the click
                            // follows the model's current value. Both paths pass the single data
                            // id and the second pDataIsd entry, and differ only in the first and
                            // third arguments.
                            if (((String) currencyAdapterModel.getEvent_content().get(0)).equals("1")) {
                                click("ACTIVITY_CLICK_1",    //参数
                                        currencyAdapterModel.getDataIds(),
                                        "FANKUISHENHE",
                                        (String) currencyAdapterModel.getPDataIsd().get(1)
                                );
                            } else {
                                click("ACTIVITY_CLICK_",    //参数
                                        currencyAdapterModel.getDataIds(),
                                        "XIANGQIANGSHENHE",
                                        (String) currencyAdapterModel.getPDataIsd().get(1)
                                );
                            }
                        }
                    });


                    if (currencyAdapterModel.getImages().isEmpty()) {
                        imageView51.setBackgroundResource(R.mipmap.common_icon_news_default);//占位符
                    } else {
                        //根据url后缀判断是否是图片
                        String url1 = ((String) currencyAdapterModel.getImages().get(0)).toUpperCase();

                        // The same case-insensitive substring test as the address book; a URL with
                        // no known image extension gets the default news icon.
                        if (!url1.contains(".JPG") && !url1.contains(".JPEG") && !url1.contains(".PNG") && !url1.contains(".GIF"))
                        {
                            imageView51.setBackgroundResource(R.mipmap.common_icon_news_default);//占位符
                        }else
                        {
                            H9CViewBG.LoadImgToBackground(mContext, (String) currencyAdapterModel.getImages().get(0), imageView51);

                        }
                    }

                    break;

                case "template_unicom_comlaint":
                    /**
                     * 投诉
                     */
                    TextView tc_tv_title_comlaint = view.findViewById(R.id.tc_tv_title);
                    TextView textView61_comlaint = view.findViewById(R.id.textView61);
                    TextView textView39_comlaint = view.findViewById(R.id.textView39);
                    TextView textView38_comlaint = view.findViewById(R.id.textView38);
                    // Status codes 0, 1, 2, 4, 5 and 6 each set a state label and an action label,
                    // and 1 and 4 show the same text. Any other code, such as "3", leaves both
                    // labels as they were.
                    if (((String) currencyAdapterModel.getEvent().get(0)).equals("0")) {
                        textView39_comlaint.setText("草稿");
                        textView38_comlaint.setText("编辑");
                    } else {
                        if (((String) currencyAdapterModel.getEvent().get(0)).equals("1")) {
                            textView39_comlaint.setText("未完结");
                            textView38_comlaint.setText("查看");
                        } else {
                            if (((String) currencyAdapterModel.getEvent().get(0)).equals("2")) {
                                textView39_comlaint.setText("已完结");
                                textView38_comlaint.setText("查看");
                            } else {
                                if (((String) currencyAdapterModel.getEvent().get(0)).equals("4")) {
                                    textView39_comlaint.setText("未完结");
                                    textView38_comlaint.setText("查看");
                                } else {
                                    if (((String) currencyAdapterModel.getEvent().get(0)).equals("5")) {
                                        textView39_comlaint.setText("待确认");
                                        textView38_comlaint.setText("确认");
                                    } else {
                                        if (((String) currencyAdapterModel.getEvent().get(0)).equals("6")) {
                                            textView39_comlaint.setText("完结");
                                            textView38_comlaint.setText("查看");
                                        }
                                    }
                                }
                            }
                        }
                    }


                    tc_tv_title_comlaint.setText((String) currencyAdapterModel.getTitle().get(0));
                    textView61_comlaint.setText((String) currencyAdapterModel.getTime().get(0));
                    break;

                case "template_unicom_error":
                    /**
                     * 投诉  投诉受理单位不能进行投诉操作 投诉状态
                     */
                    TextView tc_tv_title_error = view.findViewById(R.id.tc_tv_title);
                    TextView textView61_error = view.findViewById(R.id.textView61);
                    EditText editText19 = view.findViewById(R.id.editText19);
                    // The field is disabled before text is set, so the event content is shown
                    // read-only.
                    editText19.setEnabled(false);//设置不可编辑
                    editText19.setText((String) currencyAdapterModel.getEvent_content().get(0));
                    tc_tv_title_error.setText((String) currencyAdapterModel.getTitle().get(0));
                    textView61_error.setText((String) currencyAdapterModel.getTime().get(0));
                    break;

                case "template_unicom_notice":
                    //公告 时间
                    TextView tc_tv_title_notice = view.findViewById(R.id.tc_tv_title);
                    TextView textView61_notice = view.findViewById(R.id.textView61);
                    // Only the title and time entries at index 0 are bound for a notice.
                    tc_tv_title_notice.setText((String) currencyAdapterModel.getTitle().get(0));
                    textView61_notice.setText((String) currencyAdapterModel.getTime().get(0));
                    break;

                case "template_unicom_tegralin_ranking":
                    /**
                     * 党员积分排行榜个人模块
                     */
                    //党员积分排行榜个人模块 排行 单位 名字 积分
                    TextView textView113 = view.findViewById(R.id.textView113);
                    TextView textView111_tegralin_ranking = view.findViewById(R.id.textView111);
                    TextView textView102_tegralin_ranking = view.findViewById(R.id.textView102);
                    TextView textView96_tegralin_ranking = view.findViewById(R.id.textView96);
                    // The rank string is parsed and re-printed, which normalizes it; for example,
                    // "007" shows as "7". A non-numeric rank throws here, and the outer catch then
                    // skips the name, unit and points set after it.
                    String paiMing = (String) currencyAdapterModel.getPDataIsd().get(0);
                    //显示排名
                    textView113.setText("" + Integer.parseInt(paiMing));
                    textView111_tegralin_ranking.setText((String) currencyAdapterModel.getTitle().get(0));
                    textView102_tegralin_ranking.setText((String) currencyAdapterModel.getShortTitle().get(0));

                    textView96_tegralin_ranking.setText((String) currencyAdapterModel.getEvent_content().get(0) + "积分");
                    break;
                case "template_unicom_tegralin_statistics":
                    /**
                     * 积分统计-党员积分榜
                     */
                    TextView textView113_tegralin = view.findViewById(R.id.textView113);
                    TextView textView111_tegralin_statistics = view.findViewById(R.id.textView111);
                    TextView textView102_tegralin_statistics = view.findViewById(R.id.textView102);
                    TextView textView96_tegralin_statistics = view.findViewById(R.id.textView96);
                    // This branch reads the points from the event list, whereas the ranking branch
                    // above reads them from event content.
                    String paiMing_statistics = (String) currencyAdapterModel.getPDataIsd().get(0);
                    //显示排名
                    int pai = Integer.parseInt(paiMing_statistics);
                    textView113_tegralin.setText("" + pai);
                    textView111_tegralin_statistics.setText((String) currencyAdapterModel.getTitle().get(0));
                    textView102_tegralin_statistics.setText((String) currencyAdapterModel.getShortTitle().get(0));
                    textView96_tegralin_statistics.setText((String) currencyAdapterModel.getEvent().get(0) + "积分");
                    // Ranks 3 and below, including 0 or negatives if they occur, turn the rank and
                    // points red. For example, rank 3 is red and rank 4 keeps the layout's color.
                    if (pai <= 3) {
                        textView113_tegralin.setTextColor(Color.RED);
                        textView96_tegralin_statistics.setTextColor(Color.RED);
                    }
                    break;
                case "template_unicom_tegralin_statistics_top3":
                    /**
                     * 积分统计-党员积分榜3人展示
                     */
                    CircleImageView imageView48 = view.findViewById(R.id.imageView48);//第一
                    TextView textView124 = view.findViewById(R.id.textView124);
                    TextView textView125 = view.findViewById(R.id.textView125);
                    CircleImageView imageView46 = view.findViewById(R.id.imageView46);//第二
                    TextView textView122 = view.findViewById(R.id.textView122);
                    TextView textView123 = view.findViewById(R.id.textView123);
                    CircleImageView imageView50 = view.findViewById(R.id.imageView50);//第三
                    TextView textView126 = view.findViewById(R.id.textView126);
                    TextView textView127 = view.findViewById(R.id.textView127);
                    // First place's name and points are set before any image work, so a failed
                    // avatar load cannot prevent them from showing.
                    textView124.setText((String) currencyAdapterModel.getTitle().get(0));
                    textView125.setText((String) currencyAdapterModel.getEvent_content().get(0) + "积分");


                    // Each avatar load sits in its own try with a no-op failure callback, so a
                    // missing image entry or a network failure leaves that avatar unchanged while
                    // the remaining places are still bound.
                    try {
                        String upload = (String) com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("APP_URL_2");

                        String img = (String) currencyAdapterModel.getImages().get(0);

                        // The avatar path is relative to APP_URL_2. The callback sets the bitmap
                        // only when one arrives, so a null result keeps the current image.
                        new H9CLoadHttpImageUrl() {

                            @Override
                            public void resposer(Bitmap bitmap) {
                                if (bitmap != null) {
                                    imageView48.setImageBitmap(bitmap);
                                }
                            }

                            @Override
                            public void failure(String errorMsg) {

                            }
                        }.loadHttpImage(upload + img);

                    } catch (Exception e) {

                    }
                    // The number of places is taken from the size of the event-content list, not
                    // the title list. Sizes 3 or 2 fill the second and third places, and anything
                    // else shows only first place.
                    if (currencyAdapterModel.getEvent_content().size() == 3) {
                        textView122.setText((String) currencyAdapterModel.getTitle().get(1));
                        textView123.setText((String) currencyAdapterModel.getEvent_content().get(1) + "积分");
                        textView126.setText((String) currencyAdapterModel.getTitle().get(2));
                        textView127.setText((String) currencyAdapterModel.getEvent_content().get(2) + "积分");
                        try {
                            new H9CLoadHttpImageUrl() {
                                @Override
                                public void resposer(Bitmap bitmap) {
                                    if (bitmap != null) {
                                        imageView46.setImageBitmap(bitmap);
                                    }
                                }

                                @Override
                                public void failure(String errorMsg) {

                                }
                            }.loadHttpImage((String) com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("APP_URL_2") + (String) currencyAdapterModel.getImages().get(1));

                        } catch (Exception e) {

                        }
                        try {
                            new H9CLoadHttpImageUrl() {

                                @Override
                                public void resposer(Bitmap bitmap) {
                                    if (bitmap != null) {
                                        imageView50.setImageBitmap(bitmap);
                                    }
                                }

                                @Override
                                public void failure(String errorMsg) {

                                }
                            }.loadHttpImage((String) com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("APP_URL_2") + (String) currencyAdapterModel.getImages().get(2));

                        } catch (Exception e) {

                        }
                    } else if (currencyAdapterModel.getEvent_content().size() == 2) {
                        textView122.setText((String) currencyAdapterModel.getTitle().get(1));
                        textView123.setText((String) currencyAdapterModel.getEvent_content().get(1) + "积分");
                        try {
                            new H9CLoadHttpImageUrl() {

                                @Override
                                public void resposer(Bitmap bitmap) {
                                    if (bitmap != null) {
                                        imageView46.setImageBitmap(bitmap);
                                    }
                                }

                                @Override
                                public void failure(String errorMsg) {

                                }
                            }.loadHttpImage((String) com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("APP_URL_2") + (String) currencyAdapterModel.getImages().get(1));

                        } catch (Exception e) {

                        }
                    }
                    break;
                case "template_unicom_receive_post":
                    /**
                     * 党员岗位发布
                     */
                    TextView textView102_receive = view.findViewById(R.id.textView102);
                    ImageView imageView42 = view.findViewById(R.id.imageView42);
                    LinearLayout lingqugangwei = view.findViewById(R.id.lingqugangwei);
                    TextView textView96_receive = view.findViewById(R.id.textView96);
                    textView102_receive.setText((String) currencyAdapterModel.getTitle().get(0));

                    // The image URL is used as given here, unlike the join-units branch, which
                    // prefixes APP_URL_2.
                    H9CViewBG.LoadImgToBackground(mContext, (String) currencyAdapterModel.getImages().get(0), imageView42);
                    String qdjl = (String) currencyAdapterModel.getEvent().get(0);
                    // A status of "0" means not yet taken: a red badge and a click that reports
                    // UNICOM_EVENT with the data id and this same status value.
                    if (qdjl.equals("0")) {
                        lingqugangwei.setBackgroundColor(Color.RED);
                        textView96_receive.setText("未领取");

                        lingqugangwei.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                click("template_unicom_receive_post",
                                        currencyAdapterModel.getDataIds(),
                                        "UNICOM_EVENT",
                                        (String) currencyAdapterModel.getEvent().get(0)
                                );
                            }
                        });
                    } else {
                        lingqugangwei.setBackgroundColor(Color.GREEN);
                        textView96_receive.setText("已领取");
                        // The empty listener replaces any listener this view already held, so
                        // tapping a taken post does nothing.
                        lingqugangwei.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    }
                    break;
                case "template_unicom_jion_units":
                    /**
                     * 党员申请单位模版
                     */
                    TextView textView102_jion = view.findViewById(R.id.textView102);
                    ImageView imageView42_jion = view.findViewById(R.id.imageView42);
                    LinearLayout lingqugangwei_jion = view.findViewById(R.id.lingqugangwei);
                    TextView textView96_jion = view.findViewById(R.id.textView96);
                    textView102_jion.setText((String) currencyAdapterModel.getTitle().get(0));
                    // The image entry is a relative path joined to APP_URL_2. The click passes the
                    // data id and the item title.
                    H9CViewBG.LoadImgToBackground(mContext, (String) com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("APP_URL_2") + (String) currencyAdapterModel.getImages().get(0), imageView42_jion);
                    textView96_jion.setText("申请");
                    lingqugangwei_jion.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            click("template_unicom_jion_units",
                                    currencyAdapterModel.getDataIds(),
                                    "UNICOM_EVENT",
                                    (String) currencyAdapterModel.getTitle().get(0)
                            );
                        }
                    });
                    break;
                case "template_unicom_task_office":
                    /**
                     * 党组织生活任务滚
                     */
                    TextView textView103 = view.findViewById(R.id.textView103);
                    ImageView imageView56 = view.findViewById(R.id.imageView56);
                    TextView textView106_task = view.findViewById(R.id.textView106);
                    TextView textView107_task = view.findViewById(R.id.textView107);
                    TextView textView108 = view.findViewById(R.id.textView108);
                    TextView textView109_task = view.findViewById(R.id.textView109);
                    TextView textView110 = view.findViewById(R.id.textView110);
                    TextView textView112 = view.findViewById(R.id.textView112);
                    Button button_task = view.findViewById(R.id.button16);

                    // The button passes the data id with an empty fourth argument; the subclass
                    // must find the task from the id alone.
                    button_task.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            click("template_unicom_task_office",
                                    currencyAdapterModel.getDataIds(),
                                    "UNICOM_EVENT",
                                    ""
                            );
                        }
                    });
                    textView103.setText("发布组织：" + currencyAdapterModel.getShortTitle());
                    H9CViewBG.LoadImgToBackground(mContext, (String) currencyAdapterModel.getImages().get(0), imageView56);
                    textView106_task.setText((String) currencyAdapterModel.getTitle().get(0));
                    // Both times pass through stampToDate, so millisecond strings are formatted
                    // and other strings follow its fallback rules.
                    textView107_task.setText("开始时间：" + stampToDate((String) currencyAdapterModel.getTime().get(0)));
                    textView108.setText("结束时间：" + stampToDate((String) currencyAdapterModel.getTime().get(1)));
                    textView109_task.setText("获得积分：" + (String) currencyAdapterModel.getOrganization().get(0) + " 分");

                    // The event list must hold three counts: index 0 is the total, 1 is the
                    // participant count and 2 is the completed count. For example, ["10", "3",
                    // "2"] shows "3参与/共10任务" and "2完成".
                    textView110.setText((String) currencyAdapterModel.getEvent().get(1) + "参与/共" + (String) currencyAdapterModel.getEvent().get(0) + "任务");
                    textView112.setText((String) currencyAdapterModel.getEvent().get(2) + "完成");

                    break;
                case "template_unicom_community_activity":
                    /**
                     * 党组织生活社区活动
                     */

                    TextView textView114 = view.findViewById(R.id.textView114);//活动名称

                    Button button17 = view.findViewById(R.id.button17);//删除
                    Button button18 = view.findViewById(R.id.button18);//提交
                    Button button19 = view.findViewById(R.id.button19);//结束
                    Button button20 = view.findViewById(R.id.button20);

                    TextView textView168 = view.findViewById(R.id.textView168);//状态
                    TextView textS = view.findViewById(R.id.textView148);//开始
                    TextView textE = view.findViewById(R.id.textView154);//结束

                    // These times are shown as stored, without stampToDate, unlike the task
                    // branches.
                    textS.setText("开始：" + (String) currencyAdapterModel.getTime().get(0));
                    textE.setText("结束：" + (String) currencyAdapterModel.getTime().get(1));
                    textView114.setText((String) currencyAdapterModel.getTitle().get(0));

                    // stats must be non-null, because equals is called on it. The values 0, 1 and
                    // 2 set the buttons and label, and any other value leaves them as they were.
                    String stats = (String) currencyAdapterModel.getEvent().get(0);//获取状态 0 1 2
                    // Only the draft state shows the submit button. The delete, end and unnamed
                    // fourth buttons stay GONE in every handled state.
                    if (stats.equals("0")) {
                        // 草稿状态 可以编辑/提交
                        button17.setVisibility(View.GONE);
                        button18.setVisibility(View.VISIBLE);
                        button19.setVisibility(View.GONE);//结束
                        button20.setVisibility(View.GONE);
                        textView168.setText(" 草稿 ");
                    } else if (stats.equals("1")) {
                        // 进行中 只能点击查看 不能删除 不能提交
                        button17.setVisibility(View.GONE);
                        button18.setVisibility(View.GONE);
                        button19.setVisibility(View.GONE);
                        button20.setVisibility(View.GONE);
                        textView168.setText(" 进行中 ");
                    } else if (stats.equals("2")) {
                        // 已完成 只能点击查看 不能删除 不能提交
                        button17.setVisibility(View.GONE);
                        button18.setVisibility(View.GONE);
                        button19.setVisibility(View.GONE);
                        button20.setVisibility(View.GONE);
                        textView168.setText(" 已完成 ");
                    }

                    /**
                     * 点击提交按钮事件 详细看状态
                     */
                    button18.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            click("template_unicom_community_activity",
                                    currencyAdapterModel.getDataIds(),
                                    stats,
                                    "submit"
                            );
                        }
                    });

                    /**
                     * 点击一个 item 事件
                     */
                    LinearLayout actionll = (LinearLayout) view.findViewById(R.id.actionll);
                    // stats is captured when the row is bound, so a tap reports the state from
                    // bind time. A draft opens with "edit" and every other state with "show", and
                    // the submit button passes "submit".
                    actionll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 草稿 则可以点击编辑 其他状态则不能点击编辑  可以点击查看
                            if (stats.equals("0")) {
                                click("template_unicom_community_activity",
                                        currencyAdapterModel.getDataIds(),
                                        stats,
                                        "edit"
                                );
                            } else {
                                click("template_unicom_community_activity",
                                        currencyAdapterModel.getDataIds(),
                                        stats,
                                        "show"
                                );
                            }
                        }
                    });


                    break;
                case "template_unicom_democratic_vote":
                    ImageView imageView33 = view.findViewById(R.id.imageView33);
                    // A short title of exactly "0" shows the off-state badge; any other value,
                    // including an empty string, shows the active badge.
                    if (((String) currencyAdapterModel.getShortTitle().get(0)).equals("0")) {
                        imageView33.setBackgroundResource(R.mipmap.template_unicom_democratic_vote_states_off);
                    } else {
                        imageView33.setBackgroundResource(R.mipmap.template_unicom_democratic_vote_states);
                    }
                    TextView tc_tv_title_democratic = view.findViewById(R.id.tc_tv_title);
                    TextView textView61_democratic = view.findViewById(R.id.textView61);
                    TextView textView75_democratic = view.findViewById(R.id.textView75);
                    tc_tv_title_democratic.setText((String) currencyAdapterModel.getTitle().get(0));
                    textView61_democratic.setText((String) currencyAdapterModel.getTime().get(0));
                    textView75_democratic.setText((String) currencyAdapterModel.getOrganization().get(0));
                    break;
                case "template_unicom_community_activity_tegralin":
                    TextView textView161 = view.findViewById(R.id.textView161);
                    TextView textView162 = view.findViewById(R.id.textView162);
                    TextView textView160 = view.findViewById(R.id.textView160);
                    textView161.setText((String) currencyAdapterModel.getTitle().get(0));
                    textView162.setText("时间：" + (String) currencyAdapterModel.getTime().get(0));
                    // The event entry is shown after a plus sign; for example, "5" shows as "+5".
                    textView160.setText("+" + (String) currencyAdapterModel.getEvent().get(0));
                    break;
                case "template_unicom_my_sign":
                    /**
                     * 党组织生活我的签到
                     */
                    TextView textView102_sign = view.findViewById(R.id.textView102);

                    TextView textView104_sign = view.findViewById(R.id.textView104);

                    TextView textView105_sign = view.findViewById(R.id.textView105);

                    ImageView imageView42_sign = view.findViewById(R.id.imageView42);
                    LinearLayout lingqugangwei_sign = view.findViewById(R.id.lingqugangwei);
                    TextView textView96_sign = view.findViewById(R.id.textView96);
                    textView102_sign.setText((String) currencyAdapterModel.getTitle().get(0));
                    // The label and the formatted time are joined with no separator.
                    textView104_sign.setText("开始时间" + stampToDate((String) currencyAdapterModel.getTime().get(0)));
                    // The null check covers only a null entry. An empty event list still throws on
                    // get(0), and the outer catch then skips the image and badge.
                    if (currencyAdapterModel.getEvent().get(0) != null) {
                        textView105_sign.setText("领取岗位：" + (String) currencyAdapterModel.getEvent().get(0));
                    } else {
                        textView105_sign.setText("领取岗位：无");
                    }

                    H9CViewBG.LoadImgToBackground(mContext, (String) currencyAdapterModel.getImages().get(0), imageView42_sign);
                    String qdjl_sign = (String) currencyAdapterModel.getEvent_content().get(0);
                    // Event content "0" means no post has been taken yet. The click then reports
                    // the first organization entry as the data id, with UNICOM_EVENT and "1".
                    if (qdjl_sign.equals("0")) {
                        lingqugangwei_sign.setBackgroundColor(Color.RED);
                        textView96_sign.setText("领取岗位");

                        lingqugangwei_sign.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String did_sign = (String) currencyAdapterModel.getOrganization().get(0);
                                click("template_unicom_my_sign",
                                        did_sign,
                                        "UNICOM_EVENT",
                                        "1"
                                );
                            }
                        });
                    } else {
                        lingqugangwei_sign.setBackgroundColor(Color.GREEN);
                        textView96_sign.setText("已领岗位");
                        // As in the post-release branch, the empty listener overrides any earlier
                        // one, so a taken post ignores taps.
                        lingqugangwei_sign.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    }
                    break;
                case "template_unicom_my_task":
                    /**
                     * 党组织生活我的任务
                     */
                    ImageView imageView52 = view.findViewById(R.id.imageView52);
                    TextView textView106_my_task = view.findViewById(R.id.textView106);
                    TextView textView107_my_task = view.findViewById(R.id.textView107);
                    TextView textView108_my_task = view.findViewById(R.id.textView108);
                    TextView textView109_my_task = view.findViewById(R.id.textView109);

                    textView106_my_task.setText((String) currencyAdapterModel.getTitle().get(0));
                    textView107_my_task.setText("开始时间：" + stampToDate((String) currencyAdapterModel.getTime().get(0)));
                    textView108_my_task.setText("结束时间：" + stampToDate((String) currencyAdapterModel.getTime().get(1)));
                    textView109_my_task.setText("获得积分：" + (String) currencyAdapterModel.getOrganization().get(0));

                    if (currencyAdapterModel.getImages().isEmpty()) {
                        imageView52.setBackgroundResource(R.mipmap.common_icon_news_default);//占位符
                    } else {
                        String url3 = ((String) currencyAdapterModel.getImages().get(0)).toUpperCase();

                        if (url3.contains(".JPG") || url3.contains(".JPEG") || url3.contains(".PNG") || url3.contains(".GIF"))
                        {
                            H9CViewBG.LoadImgToBackground(mContext, (String) currencyAdapterModel.getImages().get(0), imageView52);
                        }else {
                            imageView52.setBackgroundResource(R.mipmap.common_icon_news_default);//占位符

                        }
                    }
                    // The first event entry is the task state. It drives both the button label
                    // below and the third argument of both click paths, and it must be non-null.
                    String states = (String) currencyAdapterModel.getEvent().get(0);

                    LinearLayout renwulinst = view.findViewById(R.id.renwulinst);
                    // The whole row and the button report the same call, so a tap on either
                    // reaches the subclass identically.
                    renwulinst.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            click("template_unicom_my_task",
                                    currencyAdapterModel.getDataIds(),
                                    states,
                                    ""
                            );
                        }
                    });


                    Button button222 = view.findViewById(R.id.button16);
                    button222.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            click("template_unicom_my_task",
                                    currencyAdapterModel.getDataIds(),
                                    states,
                                    ""
                            );
                        }
                    });
                    TextView textView165 = view.findViewById(R.id.textView165);//button16
                    // States 0, 1 and 2 have their own labels, and every other value, including an
                    // empty string, shows "已拒绝".
                    if (states.equals("0")) {
                        button222.setText("活动反馈");
                    } else if (states.equals("1")) {
                        button222.setText("等待审核");
                    } else if (states.equals("2")) {
                        button222.setText("已完成");
                    } else {
                        button222.setText("已拒绝");
                    }
                    // textView165 copies the button's label after it is chosen, so the two always
                    // match.
                    textView165.setText(button222.getText());
                    break;

                // No views are bound for this template.
                case "template_unicom_study_stream":

                    break;

                case "template_unicom_comlaint_wait":
                    /**
                     * 待办投诉处理
                     */
                    //tip 投诉标题
                    TextView tc_tv_title_wait = view.findViewById(R.id.tc_tv_title);
                    //时间
                    TextView textView61_wait = view.findViewById(R.id.textView61);
                    //投诉人
                    TextView textView39_wait = view.findViewById(R.id.textView39);
                    //状态
                    TextView textView38_wait = view.findViewById(R.id.textView38);

                    // Only an event value of exactly "1" shows "受理"; any other value shows "退办受理".
                    if (((String) currencyAdapterModel.getEvent().get(0)).equals("1")) {
                        textView38_wait.setText("受理");
                    } else {
                        textView38_wait.setText("退办受理");
                    }
                    tc_tv_title_wait.setText((String) currencyAdapterModel.getTitle().get(0));
                    textView39_wait.setText((String) currencyAdapterModel.getShortTitle().get(0));
                    textView61_wait.setText((String) currencyAdapterModel.getTime().get(0));
                    break;

                case "template_unicom_comlaint_handle_list":
                    /**
                     * 投诉  处理状态正常用
                     */
                    //tip 投诉标题
                    TextView tc_tv_title_handle_list = view.findViewById(R.id.tc_tv_title);
                    //时间
                    TextView textView61_handle_list = view.findViewById(R.id.textView61);
                    //投诉人
                    TextView textView39_handle_list = view.findViewById(R.id.textView39);
                    //状态
                    TextView textView38_handle_list = view.findViewById(R.id.textView38);

                    // This branch packs several fields into the title list: 0 is the title, 2 is
                    // the complainant and 3 is the status code, so it needs at least four entries.
                    // Code "3" shows "接单", "5" shows "确认", and all others show "办理".
                    textView39_handle_list.setText((String) currencyAdapterModel.getTitle().get(2));
                    if (((String) currencyAdapterModel.getTitle().get(3)).equals("3")) {
                        textView38_handle_list.setText("接单");
                    } else {
                        if (((String) currencyAdapterModel.getTitle().get(3)).equals("5")) {
                            textView38_handle_list.setText("确认");
                        } else {
                            textView38_handle_list.setText("办理");
                        }
                    }
                    tc_tv_title_handle_list.setText((String) currencyAdapterModel.getTitle().get(0));
                    textView61_handle_list.setText((String) currencyAdapterModel.getTime().get(0));
                    break;

                case "template_unicom_comlaint_handle":
                    /**
                     * 投诉  投诉数量
                     */
                    //投诉数量
                    TextView textView98_comlaint_handle = view.findViewById(R.id.textView98);
                    // The count text and the formatted time are joined as "<title>[<time>]". A
                    // time that fails to parse and is shorter than 12 characters shows as "[]".
                    textView98_comlaint_handle.setText((String) currencyAdapterModel.getTitle().get(0) + "[" + stampToDate((String) currencyAdapterModel.getTime().get(0)) + "]");
                    break;
                case "template_unicom_comlaint_lodding":
                    /**
                     * 投诉申请状态
                     */
                    TextView tc_tv_title_com = view.findViewById(R.id.tc_tv_title);
                    TextView textView61_com = view.findViewById(R.id.textView61);
                    TextView textView39_com = view.findViewById(R.id.textView39);
                    TextView textView38_com = view.findViewById(R.id.textView38);
                    //进行/退办 数量
                    TextView textView77_com = view.findViewById(R.id.textView77);

                    LinearLayout linearLayout5_com = (LinearLayout) view.findViewById(R.id.ll_sqzt);
                    linearLayout5_com.setVisibility(View.VISIBLE);
                    // The count row is made visible on each bind, and the short title supplies the
                    // in-progress or returned count.
                    textView77_com.setText((String) currencyAdapterModel.getShortTitle().get(0));
                    textView39_com.setText((String) currencyAdapterModel.getTitle().get(1));
                    if (((String) currencyAdapterModel.getEvent().get(0)).equals("5")) {
                        textView38_com.setText("确认");
                    } else {
                        // For code "6", textView39 is overwritten after it was set from title[1],
                        // so the order of these two assignments decides what is shown.
                        if (((String) currencyAdapterModel.getEvent().get(0)).equals("6")) {
                            textView39_com.setText("完结");
                            textView38_com.setText("查看");
                        } else {
                            textView38_com.setText("查看");
                        }
                    }
                    tc_tv_title_com.setText((String) currencyAdapterModel.getTitle().get(0));
                    textView61_com.setText((String) currencyAdapterModel.getTime().get(0));
                    break;

                case "template_unicom_login_item":
                    /**
                     * 支部详情登录用户详情
                     */
                    //动态加载 点击 item
                    LinearLayout ll_iteam = (LinearLayout) view.findViewById(R.id.ll_iteam);
                    TextView textView41_login = view.findViewById(R.id.textView41);
                    //header
                    ImageView imageView18_login = view.findViewById(R.id.imageView18);

                    // The row click passes the first pDataIsd and event_content entries with
                    // UNICOM_EVENT.
                    ll_iteam.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            click("template_unicom_login_item",
                                    (String) currencyAdapterModel.getPDataIsd().get(0),
                                    "UNICOM_EVENT",
                                    (String) currencyAdapterModel.getEvent_content().get(0)
                            );
                        }
                    });
                    textView41_login.setText((String) currencyAdapterModel.getTitle().get(0));
                    H9CViewBG.LoadImgToBackground(mContext, (String) currencyAdapterModel.getImages().get(0), imageView18_login);
                    break;
                case "template_unicom_branch_join":
                    /**
                     * 支部详情登录用户详情
                     */
                    //人名
                    TextView textView53_join = view.findViewById(R.id.textView53);
                    TextView textView54_join = view.findViewById(R.id.textView54);
                    TextView textView55_join = view.findViewById(R.id.textView55);
                    textView53_join.setText((String) currencyAdapterModel.getTitle().get(0));
                    textView54_join.setText((String) currencyAdapterModel.getShortTitle().get(0));
                    textView55_join.setText((String) currencyAdapterModel.getOrganization().get(0));
                    break;
                case "template_unicom_phone":
                    TextView textView53_phone = view.findViewById(R.id.textView53);
                    TextView textView54_phone = view.findViewById(R.id.textView54);
                    TextView textView55_phone = view.findViewById(R.id.textView55);
                    ImageView imageView18_phone = view.findViewById(R.id.imageView18);
                    textView53_phone.setText((String) currencyAdapterModel.getTitle().get(0));
                    textView54_phone.setText((String) currencyAdapterModel.getShortTitle().get(0));
                    textView55_phone.setText((String) currencyAdapterModel.getEvent().get(0));
                    // Only an exact "男" in a non-empty organization list selects the first icon
                    // with a blue tint. An empty list, or any other value, selects the second icon
                    // with a red tint.
                    if (!currencyAdapterModel.getOrganization().isEmpty() && "男".equals(currencyAdapterModel.getOrganization().get(0))) {
                        imageView18_phone.setBackgroundResource(R.mipmap.sex_1);
                        imageView18_phone.setColorFilter(Color.BLUE);
                    } else {
                        imageView18_phone.setBackgroundResource(R.mipmap.sex_2);
                        imageView18_phone.setColorFilter(Color.RED);
                    }
                    break;
                case "template_unicom_units":
                    /**
                     * 审核 状态
                     */
                    TextView tc_tv_title_units = view.findViewById(R.id.tc_tv_title);
                    TextView textView39_units = view.findViewById(R.id.textView39);
                    tc_tv_title_units.setText((String) currencyAdapterModel.getTitle().get(0));

                    // The short title is shown as the review status text.
                    textView39_units.setText((String) currencyAdapterModel.getShortTitle().get(0));
                    break;

                case "template_unicom_examine_units":
                    /**
                     * 审核
                     */
                    //党员申请单位模版
                    TextView textView102_units = view.findViewById(R.id.textView102);
                    ImageView imageView42_units = view.findViewById(R.id.imageView42);
                    LinearLayout lingqugangwei_units = view.findViewById(R.id.lingqugangwei);
                    TextView textView96_units = view.findViewById(R.id.textView96);
                    textView102_units.setText((String) currencyAdapterModel.getTitle().get(0));
                    // The same layout as the join-units branch, but the image URL is used without
                    // the APP_URL_2 prefix. The button reads "审核", and the click passes the data
                    // id and title.
                    H9CViewBG.LoadImgToBackground(mContext, (String) currencyAdapterModel.getImages().get(0), imageView42_units);
                    textView96_units.setText("审核");
                    lingqugangwei_units.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            click("template_unicom_examine_units",
                                    currencyAdapterModel.getDataIds(),
                                    "UNICOM_EVENT",
                                    (String) currencyAdapterModel.getTitle().get(0)
                            );
                        }
                    });
                    break;
                case "template_unicom_jiesujiban_stream":
                    /**
                     * 接诉即办事项滚动消息
                     */
                    TextView textView171 = view.findViewById(R.id.textView171);
                    LinearLayout jisujibanbg = view.findViewById(R.id.jisujibanbg);
                    TextView type = view.findViewById(R.id.textView159);
                    TextView texttext = view.findViewById(R.id.textView172);
                    // The data id string is displayed first, then parsed. A non-numeric id
                    // therefore still shows, but the parse throws and the outer catch skips the
                    // background and summary.
                    textView171.setText((String) currencyAdapterModel.getTitle().get(0));
                    type.setText(currencyAdapterModel.getDataIds());
                    Integer integer = Integer.parseInt(currencyAdapterModel.getDataIds());
                    // Ids 1 to 12 cycle through four backgrounds; for example, 7 selects
                    // liuzhuan3. Ids outside 1 to 12 keep the current background.
                    if (integer == 1 || integer == 5 || integer == 9) {
                        jisujibanbg.setBackgroundResource(R.mipmap.liuzhuan1);
                    } else if (integer == 2 || integer == 6 || integer == 10) {
                        jisujibanbg.setBackgroundResource(R.mipmap.liuzhuan2);
                    } else if (integer == 3 || integer == 7 || integer == 11) {
                        jisujibanbg.setBackgroundResource(R.mipmap.liuzhuan3);
                    } else if (integer == 4 || integer == 8 || integer == 12) {
                        jisujibanbg.setBackgroundResource(R.mipmap.liuzhuan4);
                    }
                    // The summary starts with a comma, and a blank deadline is shown as "无". It
                    // also lists the handler, status and unit from the first entries of their
                    // lists.
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append(",截止时间：")
                            .append(StringUtil.isBlank((String) currencyAdapterModel.getTime().get(0)) ? "无" : (String) currencyAdapterModel.getTime().get(0))
                            .append(",受理人：")
                            .append((String) currencyAdapterModel.getShortTitle().get(0))
                            .append(",受理状态：")
                            .append((String) currencyAdapterModel.getEvent().get(0))
                            .append(",受理单位：")
                            .append((String) currencyAdapterModel.getOrganization().get(0))
                            .append(",说明：")
                            .append(StringUtil.isBlank((String) currencyAdapterModel.getEvent_content().get(0)) ? "无" : (Object) currencyAdapterModel.getEvent_content());

                    if (!StringUtil.isBlank((String) currencyAdapterModel.getEvent_content().get(0)) && ((String) currencyAdapterModel.getEvent_content().get(0)).contains("测试")) {
                        stringBuffer.append("stringBufferstringBufferstringBufferstringBufferstringBufferstringBufferstringBuffer");
                    }

                    texttext.setText(stringBuffer.toString());
                    break;
                // No views are bound for this template or for unknown names.
                case "template_unicom_jiesujiban_stream_tp":

                    break;

                default:

                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts a millisecond timestamp string to "yyyy/MM/dd HH:mm:ss" in the device's default
     * time zone. When parsing fails, strings of 12 or more characters are returned unchanged, and
     * shorter strings or null give an empty result.
     */
    private String stampToDate(String s) {
        String res = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            // A null or non-numeric input throws NumberFormatException here, which sends control
            // to the fallback below.
            Long lt = new Long(s);
            Date date = new Date(lt);
            res = simpleDateFormat.format(date);
        } catch (Exception e) {
            // The fallback keeps only inputs of at least 12 characters. For example, "abc" gives
            // "" and a longer non-numeric text is returned as is; a null input also gives "".
            res = s;
            if (res == null) {
                res = "";
            } else if (res.length() < 12) {
                res = "";
            }
        }
        return res;
    }

    /**
     * 点击事件的回调，由子类处理相应的点击后的业务逻辑
     */
    public abstract void click(String template, String dataId, String e1, String e2);
}
