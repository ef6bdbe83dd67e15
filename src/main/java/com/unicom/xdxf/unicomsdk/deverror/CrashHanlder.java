/*
 * Installs itself as the process-wide handler for uncaught exceptions and turns each crash into a
 * report string kept in the error field. init must run first: it saves the previous default
 * handler and stores the context used for toasts and for starting the report screen. When the top
 * stack frame comes from ActivityThread.java, a toast is shown and the crash goes to the saved
 * handler, or the process exits. Otherwise CrashDialog gets the report plus the stored user's
 * phone and token, and the process exits.
 */
package com.unicom.xdxf.unicomsdk.deverror;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.unicomsdk.exception.EceptionAnalysis;
import com.unicom.xdxf.view.development.CrashDialog;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHanlder implements Thread.UncaughtExceptionHandler {
    /**
     * Created once when the class loads; the private constructor keeps it the only instance.
     */
    private static CrashHanlder INSTANCE = new CrashHanlder();

    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    /** 保证只有一个CrashHandler实例 */
    private CrashHanlder() {
    }

    /** 获取CrashHandler实例 ,单例模式 */
    public static CrashHanlder getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.mContext = context;
        // Saved before replacing it, so crashes can still be handed on to the previous handler.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);// 设置该CrashHandler为程序的默认处理器
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, final Throwable ex) {
        // handleException returns false only for a null throwable, so for any real crash the else
        // branch runs with error just set by getCrashInfo.
        if (!handleException(ex) && mDefaultHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            if(error.equals("-0*1001")){
                Toast.makeText(mContext, "系统正在处理中，请不要频繁请求...", Toast.LENGTH_SHORT).show();
                if (mDefaultHandler != null) {
                    mDefaultHandler.uncaughtException(thread, ex);
                } else {
                    System.exit(0);
                }
            } else {
                Intent intent = new Intent(mContext,CrashDialog.class);
                // NEW_TASK is needed because mContext need not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("error",error);
                Cuser user = new SysData().User(mContext);
                intent.putExtra("phone", user.getPhone());
                intent.putExtra("token", user.getToken());
                mContext.startActivity(intent);
                // Ends the process right after asking for the dialog, without passing the crash to
                // the default handler.
                System.exit(0);
            }
        }
    }

    /**
     * 自定义错误处理,收集错误信息.
     *
     * @param ex
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        getCrashInfo(ex);
        return true;
    }
    /**
     * Written by getCrashInfo and read by uncaughtException; it is overwritten on every crash and
     * starts as -1.
     */
    private String error = "-1";

    private void getCrashInfo(Throwable ex){
        // Only this top frame decides the branch below; the full trace of ex and of each cause is
        // still gathered into result.
        StackTraceElement stackTraceElement = ex.getStackTrace()[0];
        // 获取出错的异常信息
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
        // 循环输出他的cause
        Throwable cause = ex.getCause();
        // 循环着把所有的异常信息写入writer中
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        pw.close();
        String result = sw.toString();
        try {
            // A top frame in ActivityThread.java sets the marker that makes uncaughtException show
            // the toast. Otherwise the analysed frame text comes first and the full trace follows.
            // If getFileName returns null, the exception lands in the catch and error becomes the
            // plain trace.
            if(stackTraceElement.getFileName().equals("ActivityThread.java") == true){
                error = "-0*1001";
            } else {
                error = EceptionAnalysis.setStackTraceElements(stackTraceElement);
                error = error+"\r\n"+result;
            }

        } catch (Exception e) {
            error = result;
        }

        Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
