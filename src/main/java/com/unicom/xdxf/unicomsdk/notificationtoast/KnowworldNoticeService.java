/*
 * Runs a background poll that, on every start, fetches notices and rebroadcasts each one as an
 * Intent limited to this app's package. A Timer fires at once and then every 30 seconds. On each
 * tick it branches on the shared Context.TOKEN_: when it is null it calls SysData.User with
 * HomeActivity.homeActivity, when it is "GUEST" it only logs, and otherwise it issues a
 * CommonService request. That request's success callback sends the broadcasts. The binder only
 * logs.
 */
package com.unicom.xdxf.unicomsdk.notificationtoast;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.TcNoticeModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.log.UnicomLog;
import com.unicom.xdxf.unicomsdk.urils.Scan;
import com.unicom.xdxf.view.home.HomeActivity;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class KnowworldNoticeService extends Service{
	public static final String TAG = "KnowworldNoticeService";
	private SimpleBinder mBinder;
	/** The running poll; a new start replaces it and onDestroy cancels it. */
	private Timer timer;
	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(TAG, "onCreate");
		
		// 初始化一个Binder对象
		mBinder = new SimpleBinder();
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "onStartCommand");
		
		// doTask only writes a log line, so this call has no effect on the polling.
		mBinder.doTask();
		
		// The HomeActivity that started this service; the same reference is used for the request,
		// the user lookup and the failure toast.
		final HomeActivity activity = HomeActivity.homeActivity;
		// 每30秒拉取一次通知并广播出去
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		// new Date() makes the first run immediate, and later runs repeat every 30 * 1000 = 30000
		// ms on the Timer's own thread.
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				try {
					Map<String, String> params = new HashMap<>();
					// The token is put into the map before the null check, so the map may hold a
					// null value, but the map is only sent in the branch where the token is set.
					params.put("token", Context.TOKEN_);
					if(Context.TOKEN_==null){
						UnicomLog log = new UnicomLog();
						log.e("等待.token...................");
						SysData sysData = new SysData();
						// With no token yet, this tick only calls SysData.User. The request is
						// tried again on a later tick, 30 seconds on, once the token is set.
						sysData.User(activity);
					}else if(Context.TOKEN_.equals("GUEST")){
						UnicomLog log = new UnicomLog();
						log.e("等待.guest...................");
					}else{
						new CommonService(activity) {
							@Override
							public void success(Object object) {
								TcNoticeModel noticeModel = (TcNoticeModel) object;
								List<TcNoticeModel.DataBean> datas = noticeModel.getData();
								// Each DataBean becomes its own broadcast, carrying title, time
								// (under the key "titme"), id and msg as extras.
								for (TcNoticeModel.DataBean data : datas) {
									Intent intent = new Intent();
									intent.putExtra("title", data.getTitle());
									intent.putExtra("titme", data.getCreateTime());
									intent.putExtra("id", data.getId());
									intent.putExtra("msg", data.getMsg());
									// The action string plus setPackage mean only receivers inside
									// this app that register this action get the notice.
									intent.setAction("com.unicom.xdxf.unicomsdk.notificationtoast.KnowworldNoticeService");
									intent.setPackage(KnowworldNoticeService.this.getPackageName());
									sendBroadcast(intent);
									try {
										// Sending pauses 2000 ms between notices, so three notices
										// take about 4 seconds to send. If the sleep is
										// interrupted, the next notice goes out at once.
										Thread.sleep(2000);
									} catch (InterruptedException e) {
									}
								}

							}
						}.updateTcNotice("_2_APP_NOTICE", params,new TcNoticeModel());

					}
				} catch (Exception e) {
					// This only catches exceptions thrown directly inside run, such as those
					// raised while building the request.
					e.printStackTrace();
					// The timer thread has no Looper, so the toast is shown on the main thread.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(activity, "网络链接失败", Toast.LENGTH_SHORT).show();
						}
					});

				}

			}
		}, new Date(), 30 * 1000);
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "onDestroy");
		// Cancelling stops future ticks, so the poll does not outlive the service.
		if (timer != null) {
			timer.cancel();
		}
	}
	
	/**
	 * 1. Binder 需要实现 IBinder 接口
	 * 2. Binder 负责提供与 当前 Service 有关的消息
	 */
	public class SimpleBinder extends Binder {
		public void doTask() {
			Log.d(TAG, "doTask");
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// This returns null only if onBind runs before onCreate has created the binder.
		return mBinder != null ? mBinder : null;
	}
}
