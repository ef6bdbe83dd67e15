/*
 * Shows honor categories from the "_2_GUANGRONGBANG" service for one of three tabs, each category
 * as a header row followed by rows of up to three picture items. onCreateView binds the tab
 * layouts, colours the status bar and calls loadData. Tapping a tab's text layout sets the type
 * code in classes, and effect highlights that tab and calls loadData again. loadData installs a
 * fresh list as dataSource before each request, and its callback discards results whose list is no
 * longer current. Events raised by rows go through the adapter's listener to HonorListener.
 */
package com.unicom.xdxf.view.honor;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengFragment;
import com.unicom.xdxf.listener.HonorListener;
import com.unicom.xdxf.model.HonorRsModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.override.H9CListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HonorFragment extends XuDuXianFengFragment implements View.OnClickListener{
    private static final String viewId= "NAV_4_VIEW";
    /**
     * Only the three _txt layouts have cases in onClick; the three outer layouts are the ones
     * effect recolours to mark the selected tab.
     */
    private LinearLayout ll_user,ll_group,ll_xiang,ll_user_txt,ll_group_txt,ll_xiang_txt;
    protected H9CListView listView;
    private List<CurrencyAdapterModel> dataSource ;
    private XueDuXianFengAdapter adapter;
    /**
     * Type code sent as the "type" request parameter and copied into each header row's event
     * content; "1", "2" and "3" are set by the user, group and xiang tabs, and the default "1"
     * makes the first load show the user tab.
     */
    private String classes="1";
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            window = getActivity().getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorTitle));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_honor, container, false);
        ll_user = view.findViewById(R.id.ll_user);
        ll_user.setOnClickListener(this);
        ll_group=view.findViewById(R.id.ll_group);
        ll_group.setOnClickListener(this);
        ll_xiang=view.findViewById(R.id.ll_xiang);
        ll_xiang.setOnClickListener(this);
        ll_user_txt=view.findViewById(R.id.ll_user_txt);
        ll_user_txt.setOnClickListener(this);
        ll_group_txt=view.findViewById(R.id.ll_group_txt);
        ll_group_txt.setOnClickListener(this);
        ll_xiang_txt=view.findViewById(R.id.ll_xiang_txt);
        ll_xiang_txt.setOnClickListener(this);
        window = getActivity().getWindow();
        window.setStatusBarColor(getResources().getColor(R.color.colorTitle));
        listView=view.findViewById(R.id.listview);
        // The adapter is set only inside loadData's asynchronous callback, so the list stays empty
        // until the first response arrives.
        loadData();
        // Row content reacts through the adapter's listener override, not through this item click
        // handler.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        return view;
    }
    /**
     * Requests the honor list for the current classes value and, on success, rebuilds the adapter
     * from the rows it produced; honorModel is passed with the endpoint key and parameters.
     */
    private void loadData(){
        Map<String,String>map=new HashMap<>();
        map.put("type",classes);
        final HonorRsModel honorModel=new HonorRsModel();
        final List<CurrencyAdapterModel> rows = new ArrayList<>();
        // Publishing the new list before the request starts marks this request as the current one;
        // any later loadData call replaces it.
        dataSource = rows;
        new CommonService(getActivity()){
            @Override
            public void success(Object data) {
                // Drops stale responses: after tapping group and then xiang, the group reply
                // arrives once dataSource already points to the xiang list, so rows != dataSource
                // and nothing is added or shown.
                if (rows != dataSource) {
                    return;
                }
                HonorRsModel models = (HonorRsModel) data;
                for (int i = 0; i < models.getData().size(); i++) {
                    if (i == models.getData().size()) {
                        break;
                    }
                    // Header row for the category, where title and event both carry the category
                    // name, event content carries the tab's type code and PDataIsd carries the
                    // category id.
                    CurrencyAdapterModel xuedu = new CurrencyAdapterModel();
                    xuedu.setDataIds("");
                    xuedu.setTemplateName("template_unicom_honor_class");
                    xuedu.setTitle(Arrays.asList(models.getData().get(i).getName()));
                    xuedu.setImages(Arrays.asList(""));
                    xuedu.setShortTitle(Arrays.asList(""));
                    xuedu.setEvent(Arrays.asList(models.getData().get(i).getName()));
                    xuedu.setEvent_content(Arrays.asList(classes));
                    xuedu.setOrganization(Arrays.asList(""));
                    xuedu.setTime(Arrays.asList(""));
                    xuedu.setPDataIsd(Arrays.asList(models.getData().get(i).getId()));
                    HonorRsModel.DataBean dataBean=models.getData().get(i);
                    // A category with no items gets no header, and the loop below runs zero times
                    // for it, so it leaves no trace in the list.
                    if (dataBean!=null&&!dataBean.getList().isEmpty()){
                        dataSource.add(xuedu);
                    }
                    int z=0;
                    // z is advanced only inside the inner loop, so each pass consumes up to three
                    // items; seven items give rows of 3, 3 and 1.
                    for(z=0;z<dataBean.getList().size();){
                        List<String> DataV_ID = new ArrayList<>();
                        List<String> titles = new ArrayList<>();
                        List<String> shortTitles = new ArrayList<>();
                        List<String> unitNames = new ArrayList<>();
                        List<String> showTime = new ArrayList<>();
                        List<String> images = new ArrayList<>();
                        List<String> event = new ArrayList<>();
                        List<String> eventContent = new ArrayList<>();
                        // Base address looked up from Context.HTTP_URL and prepended to every
                        // item's image path.
                        String img_url = Context.HTTP_URL.get("APP_URL_2");
                        // up to three items per row
                        int j = 0;
                        for (j = 0; j < 3; j++) {
                            // Ends a row early when the items run out, so the last row may hold
                            // fewer than three; all eight lists still have one entry per item.
                            if (z == dataBean.getList().size()){
                                break;
                            }

                            HonorRsModel.DataBean.ListBean Bean = dataBean.getList().get(z);
                            DataV_ID.add(Bean.getId() + "");
                            titles.add(Bean.getName());
                            shortTitles.add("");
                            unitNames.add("");
                            showTime.add("");
                            event.add("UNICOM_EVENT");
                            eventContent.add(Bean.getId() + "");
                            String image_url = Bean.getImg();
                            // String.replace changes every "/image" occurrence, so "/image/a.png"
                            // becomes the base address followed by "/file/a.png".
                            image_url = image_url.replace("/image", "/file");
                            images.add(img_url + image_url);
                            z++;
                        }
                        CurrencyAdapterModel model = new CurrencyAdapterModel();
                        model.setDataIds("");
                        // Picture-text row; each item's event is "UNICOM_EVENT" with its id as
                        // event content, which is what HonorListener receives when it is tapped.
                        model.setTemplateName("template_" + "unicom_picture_txt");
                        model.setTitle(titles);
                        model.setImages(images);
                        model.setShortTitle(shortTitles);
                        model.setEvent(event);
                        model.setEvent_content(eventContent);
                        model.setOrganization(unitNames);
                        model.setTime(showTime);
                        model.setPDataIsd(DataV_ID);
                        dataSource.add(model);
                    }
                }
                // A new adapter is built on every accepted response over dataSource, which at this
                // point is the same list as rows.
                adapter = new XueDuXianFengAdapter(HonorFragment.this.getActivity(), dataSource) {
                    @Override
                    public void listener(String eventType, String eventContent, String eventId, String eventParams) {
                        HonorListener.click(HonorFragment.this.getActivity(), eventType, eventContent, eventId, eventParams);
                    }
                };
                listView.setAdapter(adapter);
            }
        }.linksDataSource("_2_GUANGRONGBANG",map,honorModel);
    }
    @Override
    public void onClick(View view) {
        // Only the three text layouts are handled; each sets the type code before effect, so the
        // reload sends the new value.
        switch (view.getId()) {
            case R.id.ll_user_txt:
                classes="1";
                effect("USER");
                break;
            case R.id.ll_group_txt:
                classes="2";
                effect("GROUP");
                break;
            case R.id.ll_xiang_txt:
                classes="3";
                effect("XIANG");
                break;
        }
    }
    /**
     * Gives the chosen tab's outer layout the title colour and the other two white, then reloads;
     * a type other than the three listed changes nothing and loads nothing.
     */
    private void effect(String type) {
        if (type.equals("USER")) {
            ll_user.setBackgroundColor(getActivity().getResources().getColor(R.color.colorTitle));
            ll_group.setBackgroundColor(Color.WHITE);
            ll_xiang.setBackgroundColor(Color.WHITE);
            loadData();
        } else if (type.equals("GROUP")) {
            ll_user.setBackgroundColor(Color.WHITE);
            ll_group.setBackgroundColor(getActivity().getResources().getColor(R.color.colorTitle));
            ll_xiang.setBackgroundColor(Color.WHITE);
            loadData();
        } else if (type.equals("XIANG")) {
            ll_user.setBackgroundColor(Color.WHITE);
            ll_group.setBackgroundColor(Color.WHITE);
            ll_xiang.setBackgroundColor(getActivity().getResources().getColor(R.color.colorTitle));
            loadData();
        }
    }

}
