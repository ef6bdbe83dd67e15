/*
 * Builds the rows of a list screen from the module list of the view model stored under
 * "NAV_5_VIEW" in the SDK Context's viewui map. The rows are appended to the shared datasource
 * list as CurrencyAdapterModel entries, and then the adapter is attached to the ListView.
 * createView does all the work, and the constructor only stores its four collaborators. For a
 * guest user, one login row is built from the first module. Otherwise every module goes into a
 * row, with consecutive action modules of the same type grouped up to three per row. Each row
 * carries parallel lists of ids, titles, images, event kinds and event contents.
 */
package com.unicom.xdxf.service;

import android.content.Context;
import android.widget.ListView;

import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.model.ViewModel;
import com.unicom.xdxf.unicomsdk.urils.HttpCheck;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyService {
    private Context context;
    /**
     * createView appends to this list and never clears it, so calling createView twice adds every
     * row again.
     */
    private List<CurrencyAdapterModel> datasource;
    private ListView my_view_list;
    private XueDuXianFengAdapter adapter;

    public MyService(Context context, List<CurrencyAdapterModel> datasource, ListView my_view_list, XueDuXianFengAdapter adapter) {
        this.context = context;
        this.my_view_list = my_view_list;
        this.datasource=datasource;
        this.adapter=adapter;
    }

    public void createView() {
        // Polls the viewui map up to 100000 times with no pause. If the model has not been stored
        // by then, viewModel stays null.
        int i_i =0;
        ViewModel viewModel = com.unicom.xdxf.unicomsdk.context.Context.viewui.get("NAV_5_VIEW");
        while(viewModel == null && i_i <= 99999){
            viewModel = com.unicom.xdxf.unicomsdk.context.Context.viewui.get("NAV_5_VIEW");
            i_i++;
        }
        // The stored user id must be non-null here. The comparison with GUEST ignores case.
        String id = new SysData().User(context).getId();
        if(!"GUEST".equals(id.toUpperCase())){
            int i=0;
            // Runs only when the first poll ended with null, giving another 100000 reads.
            while(viewModel == null && i <= 99999){
                viewModel = com.unicom.xdxf.unicomsdk.context.Context.viewui.get("NAV_5_VIEW");
                i++;
            }
            // Any exception inside, such as a null viewModel, ends row building silently. Rows
            // already added stay in datasource, and the adapter is still set below.
            try{
                // index advances inside the grouped loop or at the end of a single item
                for(int index=0;index<viewModel.getData().getModuleList().size();){
                    ViewModel.DataBean.ModuleListBean moduleListBean = viewModel.getData().getModuleList().get(index);
                    // titke and type_t are built the same way, so the branch depends only on
                    // whether the upper-cased type contains _ACTION_.
                    String titke="template_"+moduleListBean.getType();
                    String type_t="template_"+moduleListBean.getType();
                    if(type_t.equals(titke) && moduleListBean.getType().toUpperCase().contains("_ACTION_")){
                        CurrencyAdapterModel b = new CurrencyAdapterModel();
                        List<String> strings=new ArrayList<>();
                        List<String> title=new ArrayList<>();
                        List<String> titke_i=new ArrayList<>();
                        List<String> titke_d=new ArrayList<>();
                        List<String> titke_m=new ArrayList<>();
                        List<String> icons=new ArrayList<>();
                        List<String> event=new ArrayList<>();
                        List<String> event_content=new ArrayList<>();
                        b.setTemplateName(titke);
                        // icon numbers the next slot, starting at 1. With four consecutive modules
                        // of type x_ACTION_y, the first group stops when icon reaches 4 after
                        // three modules, and the fourth module forms a group of one on the next
                        // outer pass.
                        int icon=1;
                        // A group takes at most three modules, because icon runs from 1 to 3.
                        // The type of the next module is checked before it is added, so a module
                        // of a different type is left for its own row.
                        while(index!=viewModel.getData().getModuleList().size() && titke.equals("template_"+viewModel.getData().getModuleList().get(index).getType()) && icon!=4){
                            // Each pass adds one module at the same position in every parallel
                            // list, so position k in each list refers to the same module. The
                            // first pass always succeeds because the module at index has the type
                            // titke was built from. So index advances at least once and the outer
                            // loop cannot stall.
                            ViewModel.DataBean.ModuleListBean moduleListBean_1 = viewModel.getData().getModuleList().get(index);
                            strings.add(moduleListBean_1.getId()+"");
                            title.add(moduleListBean_1.getName());
                            icons.add(moduleListBean_1.getImg());

                            String url="";
                            if(moduleListBean_1.getAttr()==null){
                                url="";
                            }else{
                                url=moduleListBean_1.getAttr().getUrl();
                            }
                            // If the url passes HttpCheck.isHttp, the event is UNICOM_URL and the
                            // url becomes the content. Otherwise the event is UNICOM_EVENT and the
                            // module id becomes the content.
                            boolean http = HttpCheck.isHttp(url);
                            if(http){
                                event.add("UNICOM_URL");
                            }else{
                                event.add("UNICOM_EVENT");
                            }

                            if(!http){
                                url=String.valueOf(moduleListBean_1.getId());
                            }

                            event_content.add(url);
                            index++;
                            icon++;
                        }
                        // Grouped rows do not set DataIds; only single rows do.
                        b.setPDataIsd(strings);
                        b.setTitle(title);
                        b.setImages(icons);
                        b.setEvent(event);
                        b.setEvent_content(event_content);
                        datasource.add(b);
                        // index has already moved past the whole group, so continue skips the
                        // single-row code.
                        continue;
                    }
                    // Every module whose type lacks _ACTION_ gets its own row of one-element
                    // lists.
                    ViewModel.DataBean.ModuleListBean moduleListBean_1 = viewModel.getData().getModuleList().get(index);
                    titke="template_"+moduleListBean_1.getType();
                    CurrencyAdapterModel a=new CurrencyAdapterModel();
                    a.setPDataIsd(Arrays.asList(moduleListBean_1.getId()+""));
                    a.setTitle(Arrays.asList(moduleListBean_1.getName()));
                    a.setTemplateName(titke);
                    a.setImages(Arrays.asList(moduleListBean_1.getImg()));
                    a.setDataIds(moduleListBean_1.getId()+"");

                    String url="";
                    if(moduleListBean_1.getAttr()==null){
                        url="";
                    }else{
                        url=moduleListBean_1.getAttr().getUrl();
                    }
                    boolean http = HttpCheck.isHttp(url);
                    if(http){
                        a.setEvent(Arrays.asList("UNICOM_URL"));
                    }else{
                        a.setEvent(Arrays.asList("UNICOM_EVENT"));
                    }

                    // Repeats the isHttp check to pick the content: the url for web links,
                    // otherwise the module id as text.
                    a.setEvent_content(Arrays.asList(HttpCheck.isHttp(url)?url:String.valueOf(moduleListBean_1.getId())));
                    datasource.add(a);
                    index++;
                }
            }catch (Exception e){

            }

        }else if(viewModel != null){
            // Guest branch. Only the first module is used, under the fixed login template, and its
            // event is always UNICOM_EVENT with the id as content. The module list must hold at
            // least one entry. If viewModel is still null for a guest, no row is added.
            ViewModel.DataBean.ModuleListBean moduleListBean_0 = viewModel.getData().getModuleList().get(0);
            CurrencyAdapterModel a=new CurrencyAdapterModel();
            a.setPDataIsd(Arrays.asList(moduleListBean_0.getId()+""));
            a.setDataIds(moduleListBean_0.getId()+"");
            a.setTitle(Arrays.asList(moduleListBean_0.getName()));
            a.setTemplateName("template_unicom_login_item");
            a.setImages(Arrays.asList(moduleListBean_0.getImg()));
            a.setEvent(Arrays.asList("UNICOM_EVENT"));
            a.setEvent_content(Arrays.asList(String.valueOf(moduleListBean_0.getId())));
            datasource.add(a);
        }
        // Also reached after an exception in the try block is swallowed, so the list shows
        // whatever rows were built by then.
        my_view_list.setAdapter(adapter);
    }
}
