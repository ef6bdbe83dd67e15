/*
 * Feeds a ListView from a list of CurrencyAdapterModel rows, each naming a template that
 * Context.template maps to a layout. getView inflates that layout and hands the view and model to
 * XueDuXianFengAdapterServiceImpl for binding, routing its clicks to the abstract listener. add
 * and refresh change the held list in place and then notify the view.
 */
package com.unicom.xdxf.unicomsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentManager;

import com.unicom.xdxf.unicomsdk.log.UnicomLog;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.service.XueDuXianFengAdapterService;
import com.unicom.xdxf.unicomsdk.service.impl.XueDuXianFengAdapterServiceImpl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public abstract class XueDuXianFengAdapter extends BaseAdapter {
    private Context context;

    /**
     * Held by reference, so the caller's list and this adapter see the same rows and the same
     * changes.
     */
    private List<CurrencyAdapterModel> list;

    /**
     * Optional; when set, binding uses the analysis overload that receives it.
     */
    private FragmentManager childFragmentManager;

    public XueDuXianFengAdapter(Context context, List<CurrencyAdapterModel> list) {
        this(context,list,null);
    }
    public XueDuXianFengAdapter(Context context, List<CurrencyAdapterModel> list,FragmentManager childFragmentManager) {
        this.context = context;
        this.list = list;
        this.childFragmentManager = childFragmentManager;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        CurrencyAdapterModel model = list.get(position);

        String templateName = model.getTemplateName();

        // A template name with no layout in the map logs the model and renders an empty
        // placeholder view.
        if (com.unicom.xdxf.unicomsdk.context.Context.template.get(templateName) == null) {

            new UnicomLog().e("数据源错误" + model.toString());

            return new View(context);

        }

        // A fresh layout is inflated on every call; convertView is not reused.
        view = layoutInflater.inflate(com.unicom.xdxf.unicomsdk.context.Context.template.get(templateName), parent, false);

        XueDuXianFengAdapterService adapterService = new XueDuXianFengAdapterServiceImpl() {


            @Override
            public void click(String s, String s1, String s2, String s3) {
                // Forwards the binder's click arguments to listener unchanged and in the same
                // order.
                listener( s,  s1,  s2,  s3);
            }
        };
        if (this.childFragmentManager==null){
            adapterService.analysis(context, templateName, view, model);
        }else {
            adapterService.analysis(context, templateName, view, model,this.childFragmentManager);
        }

        return view;
    }

    public abstract void listener(String event, String event_bundel, String data_ids, String title);


    public void add(List<CurrencyAdapterModel> list) {
        // Inserting at the current size appends; for example, three rows plus two new ones put the
        // new ones at positions 3 and 4. Exceptions from notifyDataSetChanged are ignored.
        int position=this.list.size();
        this.list.addAll(position,list);

        try {
            this.notifyDataSetChanged();
        }catch (Exception e){}
    }

    public void refresh(List<CurrencyAdapterModel> list) {
        // removeAll with the list itself empties it, so passing the adapter's own list as the
        // argument leaves it empty.
        this.list.removeAll(this.list);
        this.list.addAll(list);
        try {
            this.notifyDataSetChanged();
        }catch (Exception e){}
    }
    private String stampToDate(String s) {
        String res;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            long lt = new Long(s);
            Date date = new Date(lt);
            res = simpleDateFormat.format(date);
        } catch (Exception e) {
            res = "";
            if (s!=null&&s.length()>=12){
                res=s;
            }
        }
        return res;
    }

}
