/*
 * Sets up each new UDP channel's pipeline, with idle detection placed in front of one business
 * handler supplied at construction.
 */
package com.unicom.xdxf.unicomsdk.push.netty;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.DatagramChannel;
import io.netty.handler.timeout.IdleStateHandler;

public class UdpChannelInitializer extends ChannelInitializer<DatagramChannel> {
    private UdpChannelInboundHandler inboundHandler;

    public UdpChannelInitializer(UdpChannelInboundHandler inboundHandler) {
        this.inboundHandler = inboundHandler;
    }

    @Override
    protected void initChannel(DatagramChannel ch) throws Exception {

        ChannelPipeline pipeline = ch.pipeline();

        // 超过12秒没获取到服务端数据则触发读空闲事件，超过15秒没有写出数据则触发写空闲事件
        pipeline.addLast(new IdleStateHandler(12, 15, 0));
        // 业务handler
        pipeline.addLast(inboundHandler);
    }
}
