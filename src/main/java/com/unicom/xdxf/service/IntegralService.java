/*
 * Fetches one of three points rankings and turns it into rows for a list view, chosen by the lx
 * code: "0" reads getGrjflist, "2" reads getZbryjflist, and any other value reads getZbjflist.
 * linksDataSource sends a paged request through CommonService, and the success callback converts
 * the parsed JiFenPaiHangModel into CurrencyAdapterModel rows appended to the caller's
 * standardDatas list. On a first load (isMore false) it builds one top-three header row plus one
 * ranking row per later entry, then creates a new adapter and sets it on listView. On a paged load
 * (isMore true) every entry becomes a ranking row and the whole list goes to the adapter passed to
 * the constructor, so that adapter must already exist.
 */
package com.unicom.xdxf.service;

import android.app.Activity;

import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.JiFenPaiHangModel;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.override.H9CListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分控制中心
 */

public class IntegralService {
    private Activity activity;
    private H9CListView listView;
    private XueDuXianFengAdapter adapter;
    private List<String> channelIds;
    private int page;
    /**
     * Nothing in the shown code reads or writes this field.
     */
    private int progress = 1;
    private boolean isMore;
    /**
     * The caller's list that every built row is appended to. It is passed both to a new adapter
     * and to adapter.add, so rows from earlier calls stay in it.
     */
    private List<CurrencyAdapterModel> standardDatas;

    /**
     * Only stores its arguments. page and isMore are fixed for this instance, so each page needs a
     * new service, or the same one with those values unchanged.
     */
    public IntegralService(Activity activity, H9CListView listView, XueDuXianFengAdapter adapter, List<String> channelIds, int page, boolean isMore, List<CurrencyAdapterModel> standardDatas) {
        this.activity = activity;
        this.listView = listView;
        this.adapter = adapter;
        this.channelIds = channelIds;
        this.page = page;
        this.isMore = isMore;
        this.standardDatas = standardDatas;
    }

    /**
     * lx picks both the paging parameter names sent and the list read back in success, so both
     * places must agree. A null lx throws on the first equals. A value other than "0", "1" or "2"
     * sends no paging parameters and is handled by the final else branch.
     */
    public void linksDataSource(final String lx) {
        Map<String, String> map = new HashMap<>();
        map.put("token", new SysData().User(activity).getToken());
        // The current time in milliseconds makes the query of every call differ, the usual way to
        // keep a cached response from being reused.
        map.put("_", System.currentTimeMillis() + "");
        if (lx.equals("0")) {
            // page is sent unscaled, with a fixed length of 10. The paged rows below derive their
            // rank as page * 10 + i + 1, so page counts pages of ten.
            map.put("start", page + "");
            map.put("length", "10");
        } else if (lx.equals("1")) {
            map.put("zbstart", page + "");
            map.put("zblength", "10");
        } else if (lx.equals("2")) {
            map.put("zbrystart", page + "");
            map.put("zbrylength", "10");
        }

        // success casts obj to JiFenPaiHangModel, the type of the model instance passed in the
        // call at the end of the method.
        new CommonService(activity) {
            @Override
            public void success(Object obj) {
                JiFenPaiHangModel jfModel = ((JiFenPaiHangModel) obj);
                // The same lx test as at request time decides which list of the response is read.
                if (lx.equals("0")) {
                    List<String> pDataIds = new ArrayList<>();
                    List<String> images = new ArrayList<>();
                    List<String> titles = new ArrayList<>();
                    ArrayList<String> event = new ArrayList<>();
                    List<String> shortTitles = new ArrayList<>();
                    List<String> event_contents = new ArrayList<>();
                    List<String> org = new ArrayList<>();
                    ArrayList<String> times = new ArrayList<>();
                    // A first load gets a header row and a new adapter. A paged load only appends
                    // ranking rows to the existing adapter.
                    if (!isMore) {
                        // Collects at most the first three entries into parallel lists for the
                        // header, with pDataIds "0", "1", "2". The loop breaks at index 3, so a
                        // longer list costs no more iterations.
                        for (int i = 0; i < jfModel.getData().getGrjflist().size(); i++) {
                            JiFenPaiHangModel.DataBean.GrjflistBean item = jfModel.getData().getGrjflist().get(i);
                            String pDataId = i + "";
                            if (i < 3) {
                                images.add(item.getHead_img());
                                pDataIds.add(pDataId);
                                titles.add(item.getUserName());
                                shortTitles.add(item.getUserName());
                                event_contents.add(item.getJf() + "");
                                org.add(item.getOrgnName());
                            } else {
                                break;
                            }
                        }
                        // The header row is added only when the list has entries. With one or two
                        // entries it holds only that many names, scores and images.
                        if (!jfModel.getData().getGrjflist().isEmpty()) {
                            CurrencyAdapterModel currencyAdapter = new CurrencyAdapterModel();
                            currencyAdapter.setTemplateName("template_unicom_tegralin_statistics_top3");
                            currencyAdapter.setPDataIsd(pDataIds);
                            currencyAdapter.setDataIds("");
                            currencyAdapter.setTitle(titles);
                            currencyAdapter.setTime(times);
                            currencyAdapter.setShortTitle(shortTitles);
                            currencyAdapter.setImages(images);
                            currencyAdapter.setEvent_content(event_contents);
                            currencyAdapter.setOrganization(org);
                            currencyAdapter.setEvent(event);
                            standardDatas.add(currencyAdapter);
                        }
                        // Starts at index 3 so the top three are not shown twice. The rank shown
                        // is i + 1: with five entries, rows for indexes 3 and 4 get ranks "4" and
                        // "5".
                        for (int i = 3; i < jfModel.getData().getGrjflist().size(); i++) {
                            JiFenPaiHangModel.DataBean.GrjflistBean item = jfModel.getData().getGrjflist().get(i);
                            List<String> pDataIds1 = Arrays.asList((i + 1) + "");
                            List<String> titles1 = Arrays.asList(item.getUserName());
                            List<String> shortTitles1 = Arrays.asList(item.getUserName());
                            List<String> event_contents1 = Arrays.asList(item.getJf() + "");
                            List<String> organization = Arrays.asList(item.getOrgnName());
                            CurrencyAdapterModel currencyAdapter = new CurrencyAdapterModel();
                            currencyAdapter.setTemplateName("template_unicom_tegralin_ranking");
                            currencyAdapter.setPDataIsd(pDataIds1);
                            currencyAdapter.setDataIds("");
                            currencyAdapter.setTitle(titles1);
                            // Each ranking row gets the header's images list, and all rows share
                            // the same empty times and event lists.
                            currencyAdapter.setImages(images);
                            currencyAdapter.setTime(times);
                            currencyAdapter.setShortTitle(shortTitles1);
                            currencyAdapter.setEvent_content(event_contents1);
                            currencyAdapter.setOrganization(organization);
                            currencyAdapter.setEvent(event);
                            standardDatas.add(currencyAdapter);
                        }
                        // Replaces the adapter field so that later adapter.add calls on this
                        // instance reach the list view. The listener body is empty, so callbacks
                        // from the adapter have no effect here.
                        adapter = new XueDuXianFengAdapter(activity, standardDatas) {
                            @Override
                            public void listener(String type, String dataId, String event1, String weburl) {
                            }
                        };
                        listView.setAdapter(adapter);
                    } else {
                        // No header on a paged load: every entry returned becomes a ranking row.
                        for (int i = 0; i < jfModel.getData().getGrjflist().size(); i++) {
                            JiFenPaiHangModel.DataBean.GrjflistBean item = jfModel.getData().getGrjflist().get(i);
                            // Ranks run on after the earlier pages of ten, so page 1 starts at 11.
                            List<String> pDataIds1 = Arrays.asList((page * 10 + i + 1) + "");
                            List<String> titles1 = Arrays.asList(item.getUserName());
                            List<String> shortTitles1 = Arrays.asList(item.getUserName());
                            List<String> event_contents1 = Arrays.asList(item.getJf() + "");
                            CurrencyAdapterModel currencyAdapter = new CurrencyAdapterModel();
                            currencyAdapter.setTemplateName("template_unicom_tegralin_ranking");
                            currencyAdapter.setPDataIsd(pDataIds1);
                            // The data id continues from the adapter's current count. For example,
                            // with 11 items in the adapter, the entries at i = 0 and i = 1 get
                            // "11" and "12".
                            currencyAdapter.setDataIds(adapter.getCount() + i + "");
                            currencyAdapter.setTitle(titles1);
                            currencyAdapter.setTime(times);
                            currencyAdapter.setShortTitle(shortTitles1);
                            currencyAdapter.setEvent_content(event_contents1);
                            // org is still empty on this path because the header loop did not run,
                            // so each paged row takes its organization from its item.
                            currencyAdapter.setOrganization(Arrays.asList(item.getOrgnName()));
                            currencyAdapter.setEvent(event);
                            standardDatas.add(currencyAdapter);
                        }
                        // The whole standardDatas list goes to adapter.add, not only the rows
                        // built in this call.
                        adapter.add(standardDatas);
                    }

                } else if (lx.equals("2")) {
                    // Same layout as the "0" branch, reading getZbryjflist. Entries are titled by
                    // user name, with organization and score.
                    List<String> pDataIds = new ArrayList<>();
                    List<String> images = new ArrayList<>();
                    List<String> titles = new ArrayList<>();
                    ArrayList<String> event = new ArrayList<>();
                    List<String> shortTitles = new ArrayList<>();
                    List<String> event_contents = new ArrayList<>();
                    List<String> org = new ArrayList<>();
                    ArrayList<String> times = new ArrayList<>();
                    if (!isMore) {
                        for (int i = 0; i < jfModel.getData().getZbryjflist().size(); i++) {
                            JiFenPaiHangModel.DataBean.ZbryjflistBean item = jfModel.getData().getZbryjflist().get(i);
                            String pDataId = i + "";
                            if (i < 3) {
                                images.add(item.getHead_img());
                                pDataIds.add(pDataId);
                                titles.add(item.getUserName());
                                shortTitles.add(item.getUserName());
                                event_contents.add(item.getJf() + "");
                                org.add(item.getOrgnName());
                            } else {
                                break;
                            }
                        }
                        if (!jfModel.getData().getZbryjflist().isEmpty()) {
                            CurrencyAdapterModel currencyAdapter = new CurrencyAdapterModel();
                            currencyAdapter.setTemplateName("template_unicom_tegralin_statistics_top3");
                            currencyAdapter.setPDataIsd(pDataIds);
                            currencyAdapter.setDataIds("");
                            currencyAdapter.setTitle(titles);
                            currencyAdapter.setTime(times);
                            currencyAdapter.setShortTitle(shortTitles);
                            currencyAdapter.setImages(images);
                            currencyAdapter.setEvent_content(event_contents);
                            currencyAdapter.setOrganization(org);
                            currencyAdapter.setEvent(event);
                            standardDatas.add(currencyAdapter);
                        }
                        for (int i = 3; i < jfModel.getData().getZbryjflist().size(); i++) {
                            JiFenPaiHangModel.DataBean.ZbryjflistBean item = jfModel.getData().getZbryjflist().get(i);
                            List<String> pDataIds1 = Arrays.asList((i + 1) + "");
                            List<String> titles1 = Arrays.asList(item.getUserName());
                            List<String> shortTitles1 = Arrays.asList(item.getUserName());
                            List<String> event_contents1 = Arrays.asList(item.getJf() + "");
                            List<String> organization = Arrays.asList(item.getOrgnName());
                            CurrencyAdapterModel currencyAdapter = new CurrencyAdapterModel();
                            currencyAdapter.setTemplateName("template_unicom_tegralin_ranking");
                            currencyAdapter.setPDataIsd(pDataIds1);
                            currencyAdapter.setDataIds("");
                            currencyAdapter.setTitle(titles1);
                            currencyAdapter.setImages(images);
                            currencyAdapter.setTime(times);
                            currencyAdapter.setShortTitle(shortTitles1);
                            currencyAdapter.setEvent_content(event_contents1);
                            currencyAdapter.setOrganization(organization);
                            currencyAdapter.setEvent(event);
                            standardDatas.add(currencyAdapter);
                        }
                        adapter = new XueDuXianFengAdapter(activity, standardDatas) {
                            @Override
                            public void listener(String type, String dataId, String event1, String weburl) {
                            }
                        };
                        listView.setAdapter(adapter);
                    } else {
                        for (int i = 0; i < jfModel.getData().getZbryjflist().size(); i++) {
                            JiFenPaiHangModel.DataBean.ZbryjflistBean item = jfModel.getData().getZbryjflist().get(i);
                            List<String> pDataIds1 = Arrays.asList((page * 10 + i + 1) + "");
                            List<String> titles1 = Arrays.asList(item.getUserName());
                            List<String> shortTitles1 = Arrays.asList(item.getUserName());
                            List<String> event_contents1 = Arrays.asList(item.getJf() + "");
                            CurrencyAdapterModel currencyAdapter = new CurrencyAdapterModel();
                            currencyAdapter.setTemplateName("template_unicom_tegralin_ranking");
                            currencyAdapter.setPDataIsd(pDataIds1);
                            currencyAdapter.setDataIds(adapter.getCount() + i + "");
                            currencyAdapter.setTitle(titles1);
                            currencyAdapter.setTime(times);
                            currencyAdapter.setShortTitle(shortTitles1);
                            currencyAdapter.setEvent_content(event_contents1);
                            currencyAdapter.setOrganization(Arrays.asList(item.getOrgnName()));
                            currencyAdapter.setEvent(event);
                            standardDatas.add(currencyAdapter);
                        }
                        adapter.add(standardDatas);
                    }
                } else {
                    // Every lx other than "0" and "2" ends up here, "1" included. Entries are
                    // titled by organization name rather than user name, so title, short title and
                    // organization all carry getOrgnName.
                    List<String> pDataIds = new ArrayList<>();
                    List<String> images = new ArrayList<>();
                    List<String> titles = new ArrayList<>();
                    ArrayList<String> event = new ArrayList<>();
                    List<String> shortTitles = new ArrayList<>();
                    List<String> event_contents = new ArrayList<>();
                    List<String> org = new ArrayList<>();
                    ArrayList<String> times = new ArrayList<>();

                    if (!isMore) {
                        // The header is collected the same way, up to three entries, with pDataIds
                        // "0" to "2".
                        for (int i = 0; i < jfModel.getData().getZbjflist().size(); i++) {
                            JiFenPaiHangModel.DataBean.ZbjflistBean item = jfModel.getData().getZbjflist().get(i);
                            String pDataId = i + "";

                            if (i < 3) {
                                pDataIds.add(pDataId);
                                titles.add(item.getOrgnName());
                                shortTitles.add(item.getOrgnName());
                                event_contents.add(item.getJf() + "");
                                org.add(item.getOrgnName());
                                images.add(item.getHead_img());
                            } else {
                                break;
                            }
                        }
                        if (!jfModel.getData().getZbjflist().isEmpty()) {
                            CurrencyAdapterModel currencyAdapter = new CurrencyAdapterModel();
                            currencyAdapter.setTemplateName("template_unicom_tegralin_statistics_top3");
                            currencyAdapter.setPDataIsd(pDataIds);
                            currencyAdapter.setDataIds("");
                            currencyAdapter.setTitle(titles);
                            currencyAdapter.setTime(times);
                            currencyAdapter.setShortTitle(shortTitles);
                            currencyAdapter.setEvent_content(event_contents);
                            currencyAdapter.setOrganization(org);
                            currencyAdapter.setEvent(event);
                            currencyAdapter.setImages(images);
                            standardDatas.add(currencyAdapter);
                        }
                        // Unlike the other two branches, these ranking rows are given no images
                        // list.
                        for (int i = 3; i < jfModel.getData().getZbjflist().size(); i++) {
                            JiFenPaiHangModel.DataBean.ZbjflistBean item = jfModel.getData().getZbjflist().get(i);
                            List<String> pDataIds1 = Arrays.asList((i + 1) + "");
                            List<String> titles1 = Arrays.asList(item.getOrgnName());
                            List<String> shortTitles1 = Arrays.asList(item.getOrgnName());
                            List<String> event_contents1 = Arrays.asList(item.getJf() + "");
                            List<String> organization = Arrays.asList(item.getOrgnName());
                            CurrencyAdapterModel currencyAdapter = new CurrencyAdapterModel();
                            currencyAdapter.setTemplateName("template_unicom_tegralin_ranking");
                            currencyAdapter.setPDataIsd(pDataIds1);
                            currencyAdapter.setDataIds("");
                            currencyAdapter.setTitle(titles1);
                            currencyAdapter.setTime(times);
                            currencyAdapter.setShortTitle(shortTitles1);
                            currencyAdapter.setEvent_content(event_contents1);
                            currencyAdapter.setOrganization(organization);
                            currencyAdapter.setEvent(event);
                            standardDatas.add(currencyAdapter);
                        }
                        adapter = new XueDuXianFengAdapter(activity, standardDatas) {
                            @Override
                            public void listener(String type, String dataId, String event1, String weburl) {
                            }
                        };
                        listView.setAdapter(adapter);
                    } else {
                        // The paged rows use the same page * 10 + i + 1 rank and count-based data
                        // id as the other branches.
                        for (int i = 0; i < jfModel.getData().getZbjflist().size(); i++) {
                            JiFenPaiHangModel.DataBean.ZbjflistBean item = jfModel.getData().getZbjflist().get(i);
                            List<String> pDataIds1 = Arrays.asList((page * 10 + i + 1) + "");
                            List<String> titles1 = Arrays.asList(item.getOrgnName());
                            List<String> shortTitles1 = Arrays.asList(item.getOrgnName());
                            List<String> event_contents1 = Arrays.asList(item.getJf() + "");
                            CurrencyAdapterModel currencyAdapter = new CurrencyAdapterModel();
                            currencyAdapter.setTemplateName("template_unicom_tegralin_ranking");
                            currencyAdapter.setPDataIsd(pDataIds1);
                            currencyAdapter.setDataIds(adapter.getCount() + i + "");
                            currencyAdapter.setTitle(titles1);
                            currencyAdapter.setTime(times);
                            currencyAdapter.setShortTitle(shortTitles1);
                            currencyAdapter.setEvent_content(event_contents1);
                            currencyAdapter.setOrganization(org);
                            currencyAdapter.setEvent(event);
                            standardDatas.add(currencyAdapter);
                        }
                        adapter.add(standardDatas);
                    }
                }
            }
        }.linksDataSource("_2_JIFENPAIHANG_GERENJIFEN_ZHIBUJIFEN", map, new JiFenPaiHangModel());
    }
}
