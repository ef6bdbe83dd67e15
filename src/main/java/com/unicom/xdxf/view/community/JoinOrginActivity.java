/*
 * Lets a logged-in user start joining either a community or a countryside organization. Each
 * button first rejects guests with an alert. Otherwise it asks _2_SHIFOUJIARU, using the user's
 * token, whether a membership already exists. A non-empty result shows a confirm dialog before the
 * join screen opens; an empty one opens it at once. Button3 leads to JOIN_COMMUNITY and button4 to
 * JOIN_COUNTYYSIDE.
 */
package com.unicom.xdxf.view.community;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.IsJoinOrgiModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.hinge.Hinge;
import com.unicom.xdxf.unicomsdk.log.UnicomAlert;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.util.HashMap;
import java.util.Map;

public class JoinOrginActivity extends XuDuXianFengActivity implements View.OnClickListener {
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftMenu;        //返回菜单

    /**
     * Bound to button4, which onClick routes to isHaveJoin and the JOIN_COUNTYYSIDE screen.
     */
    @FindView(id = R.id.button4)
    protected Button join_btn_community;      //加入农村按钮

    /**
     * Bound to button3, which onClick routes to isHaveJoinCommunity and the JOIN_COMMUNITY screen.
     */
    @FindView(id = R.id.button3)
    protected Button join_btn_countryside;      //加入社区按钮

    /**
     * Loaded once in onCreate and reused by both guest checks and by isHaveJoinCommunity for its
     * token.
     */
    protected Cuser cuser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_orgin);
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        SysData sysData = new SysData();
        cuser =  sysData.User(this);


        join_btn_community.setOnClickListener(this);
        join_btn_countryside.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.button3:
                // toUpperCase makes the guest test case-insensitive, so ids "guest" and "Guest"
                // are both turned away.
                if ("GUEST".equals(cuser.getId().toUpperCase())) {
                    new UnicomAlert(JoinOrginActivity.this).show("请先登录，再选择社区加入。");
                } else {
                    //联网检测当前用户是否已经是加入过社区
                    isHaveJoinCommunity();
                }
                break;
            case R.id.button4:
                if ("GUEST".equals(cuser.getId().toUpperCase())) {
                    new UnicomAlert(JoinOrginActivity.this).show("请先登录，再选择农村加入。");
                } else {
                    //联网检测当前用户是否已经是加入过农村
                    isHaveJoin();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks for an existing membership, then leads to the countryside join screen.
     */
    private void isHaveJoin() {
        // Reads the stored user again here instead of using the cuser field.
        Cuser user = new SysData().User(this);
        Map<String, String> params = new HashMap<>();
        params.put("token", user.getToken());
        CommonService service= new CommonService(JoinOrginActivity.this) {
            @Override
            public void success(Object obj) {
                IsJoinOrgiModel model = (IsJoinOrgiModel) obj;
                // A non-empty list means already joined; the dialog asks before opening the join
                // screen, and an empty one opens it directly.
                if (!model.getData().isEmpty()) {
                    // Only a positive listener is set, so closing the dialog any other way opens
                    // nothing.
                    NormalDialog dialog = new NormalDialog(JoinOrginActivity.this).setCustomView(NormalDialog.LAYOUT_METERAIL).setPositiveListener(new BaseDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog) {
                            //选择了更换
                            new Hinge(JoinOrginActivity.this).openActivity("JOIN_COUNTYYSIDE", new HashMap<String, String>(), false, true, 200);

                        }
                    }).setTitle("提示：").setContent("您已经加入过农村或社区，是否更换！").setPositiveText("更换");
                    dialog.show();
                } else {
                    //不是，用户可以继续加入
                    new Hinge(JoinOrginActivity.this).openActivity("JOIN_COUNTYYSIDE", new HashMap<String, String>(), false, true, 200);
                }
            }
        };
        // This is the same endpoint and model type as the community check. Only whether getData is
        // empty decides the branch.
        service.linksDataSource("_2_SHIFOUJIARU", params, new IsJoinOrgiModel());
    }

    /**
     * Same check as isHaveJoin, but it leads to the community join screen and takes its token from
     * the cuser field.
     */
    private void isHaveJoinCommunity() {
        Map<String, String> params = new HashMap<>();
        params.put("token", cuser.getToken());
        CommonService service= new CommonService(JoinOrginActivity.this) {
            @Override
            public void success(Object obj) {
                IsJoinOrgiModel model = (IsJoinOrgiModel) obj;
                // A non-empty result means the user has a membership, so the switch is confirmed
                // before opening the community join screen.
                if (!model.getData().isEmpty()) {
                    NormalDialog dialog = new NormalDialog(JoinOrginActivity.this).setCustomView(NormalDialog.LAYOUT_METERAIL).setPositiveListener(new BaseDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog) {
                            //选择了更换
                            new Hinge(JoinOrginActivity.this).openActivity("JOIN_COMMUNITY", new HashMap<String, String>(), false, true, 200);

                        }
                    }).setTitle("提示：").setContent("您已经加入过社区或农村，是否更换！").setPositiveText("更换");
                    dialog.show();
                } else {
                    //不是，用户可以继续加入
                    new Hinge(JoinOrginActivity.this).openActivity("JOIN_COMMUNITY", new HashMap<String, String>(), false, true, 200);
                }
            }
        };
        // Both buttons share this query, so the answer does not distinguish a community membership
        // from a countryside one.
        service.linksDataSource("_2_SHIFOUJIARU", params, new IsJoinOrgiModel());
    }
}
