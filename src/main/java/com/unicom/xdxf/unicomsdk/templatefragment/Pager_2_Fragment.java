/*
 * Behaves like Pager_1_Fragment. onCreateView lays out the model's child list at index titleId as
 * a grid of three equal-width cells per row. Each cell has an icon and a label whose click sends
 * the item id to BankchspaceListener. The last row is padded with blank cells.
 */
package com.unicom.xdxf.unicomsdk.templatefragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.unicom.xdxf.R;
import com.unicom.xdxf.listener.BankchspaceListener;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.model.ViewModel;
import com.unicom.xdxf.unicomsdk.urils.H9CViewBG;

import java.util.List;

public class Pager_2_Fragment extends Fragment {

    private CurrencyAdapterModel currencyAdapterModel;
    /**
     * Index of the inner child list this page renders.
     */
    private int titleId;

    /**
     * Leaves currencyAdapterModel null; onCreateView then shows an empty page.
     */
    public Pager_2_Fragment() {

    }

    public Pager_2_Fragment(CurrencyAdapterModel currencyAdapterModel, int titleId) {
        this.currencyAdapterModel = currencyAdapterModel;
        this.titleId = titleId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.template_unicom_class_group_item_fragment, container, false);// 关联布局
        LinearLayout ll_view = (LinearLayout) layout.findViewById(R.id.ll_view);
        if (this.currencyAdapterModel == null) {
            return layout;
        }
        List<List<ViewModel.DataBean.ModuleListBean.ChildBean>> childBeans = this.currencyAdapterModel.getChildBeans();

        // Every cell reuses these params; weight 1 splits each row's width into three equal parts.
        LinearLayout.LayoutParams weight_buiju = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        weight_buiju.weight = 1;
        weight_buiju.gravity = Gravity.CENTER_VERTICAL;

        // Each row also gets weight 1 inside the vertical tableLayout, plus a 15 px top margin and
        // a 5 px bottom margin.
        LinearLayout.LayoutParams TableRow_buiju = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TableRow_buiju.weight = 1;
        TableRow_buiju.gravity = Gravity.CENTER_VERTICAL;
        TableRow_buiju.setMargins(0, 15, 0, 5);
        // Fixed 90 by 90 pixel icon size, with no density scaling.
        LinearLayout.LayoutParams img_buiju = new LinearLayout.LayoutParams(
                90,
                90);


        // titleId must be a valid index into childBeans, or get throws IndexOutOfBoundsException.
        List<ViewModel.DataBean.ModuleListBean.ChildBean> childList = childBeans.get(titleId);
        LinearLayout tableLayout = new LinearLayout(getActivity());
        tableLayout.setOrientation(LinearLayout.VERTICAL);
        // i advances once per placed item inside the row loop
        for (int i = 0; i < childList.size(); ) {
            // Builds one row per pass; with no items no row is built and the grid stays empty.
            LinearLayout tableRow = new LinearLayout(getActivity());
            tableRow.setOrientation(LinearLayout.HORIZONTAL);


            for (int j = 0; j < 3; j++) {

                LinearLayout weight = new LinearLayout(getActivity());
                weight.setOrientation(LinearLayout.VERTICAL);
                weight.setLayoutParams(weight_buiju);
                weight.setGravity(Gravity.CENTER);

                // Reaching size here means the row is only partly filled; e.g. 7 items give two
                // full rows, then index 6 alone, so this branch runs at j=1.
                if (i != childList.size()) {
                    final ViewModel.DataBean.ModuleListBean.ChildBean childBean = childList.get(i);
                    ImageView iv = new ImageView(getActivity());
                    iv.setLayoutParams(img_buiju);
                    TextView textView = new TextView(getActivity());
                    H9CViewBG.LoadImgToBackground(getActivity(), childBean.getImg(), iv);
                    textView.setText(childBean.getName());
                    textView.setTextSize(12);
                    textView.setGravity(Gravity.CENTER);
                    weight.addView(iv);
                    weight.addView(textView);
                    weight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the tapped item's id with the fixed template name and event
                            // type.
                            BankchspaceListener.click(getActivity(), "template_unicom_class_group", String.valueOf(childBean.getId()), "UNICOM_EVENT", "");
                        }
                    });
                    tableRow.addView(weight);
                    // i moves only when an item is placed, which is what ends the outer loop.
                    i++;
                } else {
                    // One item in the row, so the empty current cell and one extra blank cell make
                    // up three slots.
                    if (j == 1) {
                        tableRow.addView(weight);

                        LinearLayout weight1 = new LinearLayout(getActivity());
                        weight1.setOrientation(LinearLayout.VERTICAL);
                        weight1.setLayoutParams(weight_buiju);
                        weight1.setGravity(Gravity.CENTER);
                        tableRow.addView(weight1);

                    } else if (j == 2) {
                        // Two items in the row, so a single blank cell completes it; j==0 never
                        // gets here since a row only starts while an item is left.
                        LinearLayout weight2 = new LinearLayout(getActivity());
                        weight2.setOrientation(LinearLayout.VERTICAL);
                        weight2.setLayoutParams(weight_buiju);
                        weight2.setGravity(Gravity.CENTER);
                        tableRow.addView(weight2);
                    }
                    // Stops filling once the row has been padded to three cells.
                    break;
                }
            }

            tableRow.setLayoutParams(TableRow_buiju);
            tableLayout.addView(tableRow);
        }
        ll_view.addView(tableLayout);


        return layout;
    }
}
