/*
 * Runs two network diagnostics and appends their results to an EditText used as a log, calling the
 * subclass's ok method after each reported value. checkPackage runs the system ping with four echo
 * requests against a host. From ping's summary lines it extracts the loss percentage and the
 * integer part of the average round-trip time. checkRequest starts 31 requests through
 * CommonService and logs each one's elapsed milliseconds and status.
 */
package com.unicom.xdxf.service;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.google.gson.Gson;
import com.unicom.xdxf.model.HttpResultBaseModel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public abstract class NerWorkingCheckService {
    private Context context;
    private EditText log;

    public NerWorkingCheckService(Context c,EditText e) {
        this.context=c;
        this.log=e;
    }

    //ping包
    public void checkPackage(String ip){
        try {
            String delaytime = new String();
            String losepacket = new String();
            String host = ip == null ? "" : ip.trim();
            // Rejects an empty host, and one starting with -, so ping cannot read it as an option.
            // The exception message reaches the log through the catch below.
            if (host.isEmpty() || host.startsWith("-")) {
                throw new IllegalArgumentException("invalid host: " + ip);
            }
            // Passing an argument array runs ping directly, with no shell parsing the host.
            Process process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "4", host});
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = new String();
            while ((line = bufferedReader.readLine()) !=null){
                if(line.contains("packet loss")) {
                    // For a summary like "4 packets transmitted, 4 received, 0% packet loss", i+10
                    // skips "received, " and j+1 keeps the percent sign, giving "0%".
                    int i = line.indexOf("received");
                    int j = line.indexOf("%");
                    System.out.println("丢包率:"+line.substring(i+10, j+1));
                    log.setText(log.getText().toString()+"丢包率:"+line.substring(i+10, j+1)+"\r\n");
                    ok();
                    losepacket = line.substring(i+10, j+1);
                }
                if(line.contains("avg")){
                    // Searching from position 20 skips the slashes in "rtt min/avg/max/mdev = ".
                    // For "... = 10.123/12.456/13.0/1.2 ms", i lands on the slash after 10.123,
                    // and the substring up to the next dot gives "12".
                    int i = line.indexOf("/",20);
                    int j = line.indexOf(".",i);
                    System.out.println("延迟:"+line.substring(i+1, j));
                    log.setText(log.getText().toString()+"延迟:"+line.substring(i+1, j)+"\r\n");
                    ok();
                    delaytime = line.substring(i+1, j)+"ms";
                }
            }
        } catch (Exception e2) {
            log.setText(log.getText().toString()+"异常:"+e2.getMessage()+"\r\n");
        }
    }

    public abstract void ok();

    //检网检查
    public void checkRequest(){
        Activity activity = (Activity) context;
        // i runs from 0 to 30, so 31 requests start back to back without waiting for replies.
        for(int i=0;i<=30;i++){
            String s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            // time is captured on each iteration and made final, so each callback measures only
            // its own request's elapsed milliseconds.
            final long time = new Date().getTime();
            final int finalI = i;
            new CommonService(activity){
                @Override
                public void success(Object o) {
                    String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    try{
                        Gson gson=new Gson();
                        // The reply is turned back into text and reparsed to read its status. If
                        // parsing fails, the catch logs an error line instead.
                        HttpResultBaseModel model = gson.fromJson(o.toString(), HttpResultBaseModel.class);
                        // The new text is ">" plus the index, then the whole existing log, then
                        // this result. So the index marker lands in front of the earlier entries.
                        log.setText(">"+finalI+""+log.getText().toString()+"["+(new Date().getTime()-time)+" ms（毫秒）]"+"正确✅:"+(model.isStatus()?"检测成功":model.getMessage())+"\r\n");
                    }catch (Exception e){
                        log.setText(">"+finalI+""+log.getText().toString()+"["+(new Date().getTime()-time)+" ms（毫秒）]"+"错误❌:"+e.getMessage()+"\r\n");
                    }
                    ok();
                }
            }.linksDataSourceCheck("_2_NAVIGATION",new HashMap<String, String>(),new HttpResultBaseModel());
        }
    }

}
