/*
 * Turns each incoming datagram into a log line and keeps no per-channel state beyond its logger,
 * which is what lets one instance be marked @Sharable.
 */
package com.unicom.xdxf.unicomsdk.push.netty;

import com.unicom.xdxf.unicomsdk.log.UnicomLog;

import java.nio.charset.StandardCharsets;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.socket.DatagramPacket;
import io.netty.handler.timeout.IdleStateEvent;

/**
 * Business handler of the UDP push channel: logs each datagram as UTF-8 text and the idle events
 * raised by the IdleStateHandler before it. Shared by every channel UdpChannelInitializer sets up.
 */
@ChannelHandler.Sharable
public class UdpChannelInboundHandler extends SimpleChannelInboundHandler<DatagramPacket> {

    private UnicomLog log = new UnicomLog();

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, DatagramPacket packet) throws Exception {
        // SimpleChannelInboundHandler releases the packet after channelRead0 returns, so the
        // content is decoded here and not kept.
        String msg = packet.content().toString(StandardCharsets.UTF_8);
        log.e("推送消息(" + packet.sender() + "): " + msg);
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        if (evt instanceof IdleStateEvent) {
            log.e("推送通道空闲: " + ((IdleStateEvent) evt).state());
        } else {
            // Non-idle events are passed on, so handlers later in the pipeline still see them.
            super.userEventTriggered(ctx, evt);
        }
    }
}
