/*
 * Shows a crash-report screen. onCreate reads the crash text from the launching Intent and posts
 * an automatic report at once. The user can then type up to 100 characters and send a second
 * report. Both reports carry the Intent's token and phone plus the device model, SDK and release,
 * and go through CommonService under the key _2_APP_ERROR. Only the user-sent report reacts to
 * success, with a dialog whose confirm button restarts MainActivity and kills the process.
 */
package com.unicom.xdxf.view.development;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.xdxf.MainActivity;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.hinge.Hinge;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 异常界面
 */
public class CrashDialog extends XuDuXianFengActivity {
	@FindView(id = R.id.button7)
	protected Button uploadMeaasge;
	@FindView(id = R.id.leftmenu)
	protected LinearLayout leftMenu;
	@FindView(id = R.id.editText7)
	protected EditText errorFk;
	@FindView(id = R.id.textView59)
	protected TextView jishuqi;
	/**
	 * Crash text from the Intent's "error" extra, or a fixed placeholder when that extra is
	 * absent; both reports append it after the device info.
	 */
	private String error;
	/**
	 * Kept so both upload methods can read the token and phone extras later; it is set in onCreate
	 * before any report is built.
	 */
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bug_service);
		leftMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Deletes the stored user through SysData before opening the "IN" target with
				// Hinge.
				new SysData().deleteUser(CrashDialog.this);
				new Hinge(CrashDialog.this).openActivity("IN", new HashMap(), true, false, 200);
			}
		});
		intent = getIntent();
		error = intent.getStringExtra("error");
		if (error == null) {
			error = "未知错误：404";
		}
		uploadMeaasge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				upMessage(errorFk.getText().toString());
			}
		});
		errorFk.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Reaching exactly 100 characters trims the text back to its first 99. The setText
				// call re-enters this watcher, which writes 99/100, and the outer call then writes
				// 100/100.
				int len = errorFk.getText().toString().length();
				if (len == 100) {
					errorFk.setText(s.subSequence(0, 99));
					jishuqi.setText("100/100");
				} else {
					jishuqi.setText(len + "/100");
				}
			}
		});
		// Sends the automatic report as soon as the screen opens, labelled with a fixed
		// description instead of user text.
		try {
			upMessage2("自动记载");
		} catch (Exception ex) {
		}
	}

	private void upMessage(String fk) {
		try {
			String error2 = android.os.Build.MODEL + "," + android.os.Build.VERSION.SDK + ","
					+ android.os.Build.VERSION.RELEASE;
			String token = intent.getStringExtra("token");
			String phone = intent.getStringExtra("phone");
			Map<String, String> map = new HashMap();
			map.put("token", token);
			// Example: description "app froze" with model M, SDK 30 and release 11 gives "描述：app
			// froze", a CRLF, then "【M,30,11】运行信息：" followed by the crash text.
			map.put("errorinfo", "描述：" + fk + "\r\n【" + error2 + "】运行信息：" + error);
			map.put("phone", phone);
			(new CommonService(this) {
				@Override
				public void success(Object obj) {
					new NormalDialog(CrashDialog.this)
							.setCustomView(NormalDialog.LAYOUT_METERAIL)
							.setPositiveListener(new BaseDialog.OnDialogClickListener() {
								@Override
								public void onClick(BaseDialog dialog) {
									// MainActivity is started in a new task before the current
									// process is killed.
									Intent mStartActivity = new Intent(CrashDialog.this, MainActivity.class);
									mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(mStartActivity);// 执行跳转语句
									android.os.Process.killProcess(android.os.Process.myPid());// 退出程序
								}
							}).setCanceledOnTouchOutside(false)
							.setTitle("提示：")
							.setContent("上传成功，感谢您的支持！")
							.setPositiveText("确定")
							.show();
				}
			}).linksDataSourcePOST("_2_APP_ERROR", map, new Object());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void upMessage2(String fk) {
		try {
			String error2 = android.os.Build.MODEL + "," + android.os.Build.VERSION.SDK + ","
					+ android.os.Build.VERSION.RELEASE;
			String token = intent.getStringExtra("token");
			String phone = intent.getStringExtra("phone");
			Map<String, String> map = new HashMap();
			map.put("token", token);
			map.put("errorinfo", "描述：" + fk + "\r\n【" + error2 + "】运行信息：" + error);
			map.put("phone", phone);
			(new CommonService(this) {
				@Override
				public void success(Object obj) {
				}
			}).linksDataSourcePOST("_2_APP_ERROR", map, new Object());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
