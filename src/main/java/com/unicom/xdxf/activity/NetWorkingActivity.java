/*
 * Network check screen. The button starts NerWorkingCheckService, which writes to the read-only
 * log field and calls ok() as each step succeeds. The progress bar tracks those calls until the
 * button is enabled again. The static main runs a system ping and pulls the packet loss and
 * average delay out of its output text.
 */
package com.unicom.xdxf.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.unicom.xdxf.R;
import com.unicom.xdxf.service.NerWorkingCheckService;
import com.unicom.xdxf.unicomsdk.tag.FindView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NetWorkingActivity extends XuDuXianFengActivity {
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;
    @FindView(id = R.id.progressBar3)
    protected ProgressBar check_load;
    @FindView(id = R.id.button6)
    protected Button check_btn;
    @FindView(id = R.id.textView80)
    protected TextView check_log;
    @FindView(id = R.id.editText18)
    protected EditText log;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_working);
        // Shared with the click listener, which stamps log lines with the current time in this
        // pattern.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Disabled so the log is written only by this screen and the check service, never typed
        // into by the user.
        log.setEnabled(false);

        check_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check_load.setProgress(0);
                check_btn.setBackgroundResource(R.drawable.sysin_btn_login_background);
                // The button stays disabled while a check runs, so a second check cannot start
                // until progress reaches 100.
                check_btn.setEnabled(false);

                check_log.setText("正在检验主机网络");

                check_load.setProgress(check_load.getProgress() + 10);
                log.setText("开始" + "\r\n" + simpleDateFormat.format(new Date()) + "\r\n");

                log.setText("请求主机网络" + "\r\n" + simpleDateFormat.format(new Date()) + "\r\n");
                check_log.setText("正在检验UI数据");

                check_load.setProgress(50);
                EditText finalLog = log;
                new NerWorkingCheckService(NetWorkingActivity.this, finalLog) {
                    @Override
                    public void ok() {
                        // 100 / 50 is integer division, so each ok() adds 2; starting from 50, the
                        // 25th call brings the bar to 100 and re-enables the button.
                        check_load.setProgress(check_load.getProgress() + (100 / 50));
                        if (check_load.getProgress() >= 100) {
                            check_btn.setEnabled(true);
                            check_btn.setBackgroundResource(R.drawable.sysregister_btn_background);
                            check_log.setText("检验完成");
                        }
                    }
                }.checkRequest();


            }
        });
    }


    public static void main(String args[]) {
        Runtime runtime = Runtime.getRuntime();
        Process process;
        String ip = "203.0.113.10:55664";
        try {
            String strPing = "http://" + ip + "/";
            strPing = strPing + "/api/layout/tab?token=YOUR_TOKEN";
            String command = "ping -c 4" + " " + strPing;
            // The command is a single string, which Runtime.exec splits on whitespace into the
            // program and its arguments.
            process = runtime.exec(command);


            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = "";
            String strDelay = "";
            String strPacketLoss = "";

            while ((line = bufferedReader.readLine()) != null) {

                // For a summary line such as "4 packets transmitted, 4 received, 0% packet loss",
                // skipping 10 characters past "received" lands on the percentage, giving "0%".
                if (line.contains("packet loss")) {
                    int i = line.indexOf("received");
                    int j = line.indexOf("%");
                    strPacketLoss = line.substring(i + 10, j + 1);
                    System.out.println("丢包率:" + strPacketLoss);
                }

                // For "rtt min/avg/max/mdev = 10.123/20.456/30.789/1.234 ms", the first slash at
                // or after index 20 follows the minimum, and cutting at the next dot leaves the
                // whole-millisecond average, "20".
                if (line.contains("avg")) {
                    int i = line.indexOf("/", 20);
                    int j = line.indexOf(".", i);
                    strDelay = line.substring(i + 1, j);
                    System.out.println("延迟:" + strDelay);
                }
            }


        } catch (Exception e) {

        }
    }
}
