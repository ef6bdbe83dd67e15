package com.unicom.xdxf.unicomsdk.log;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class UnicomLog {

    private static final String LOG_TAG = "雪都先锋日志";

    public UnicomLog() {}

    /**
    * @描述 ERROR
    * @参数 [msg]
    * @返回值 void
    **/
    public void e(String msg){
        // These level checks compare constants, so the result is fixed and never depends on
        // runtime settings.
        if(Log.ERROR >= -1) Log.e(LOG_TAG,msg);
    }

    /**
    * @描述 DEBUG
    * @参数 [msg]
    * @返回值 void
    **/
    public void d(String msg){
        if(Log.DEBUG >= 1) Log.d(LOG_TAG,msg);
    }
    /**
     * @描述 INFO
     * @参数 [msg]
     * @返回值 void
     **/
    public void i(String msg){
        if(Log.INFO >= 1) Log.i(LOG_TAG,msg);
    }

    /**
    * @描述 UDP发送日志
    * @参数 [ip, port, log]
    * @返回值 void
    **/
    private void txUDP(String ip, int port, String log) throws IOException {
        InetAddress address = InetAddress.getByName(ip);
        byte[] bytes = log.getBytes();
        DatagramPacket packet = new DatagramPacket(bytes, bytes.length, address, port);
        DatagramSocket socket = new DatagramSocket();
        socket.send(packet);
        socket.close();
    }

}
