/*
 * Keeps one process-wide record of whether the APDU channel is open and under which name. The
 * record lives in static fields, and open and close overwrite both fields together.
 */
package com.garbebex.sharkey.apdu;

public class ChannelManager {
	private ChannelManager instance;
	/** apdu命令的通道状态 */ 
	private static State state;
	
	/** 记录当前通道名称 */
	private static String channelName;
	
	private ChannelManager() {
		// 通道默认是关闭的状态
		state = State.CLOSE_STATE;
		channelName = null;
	}
	
	/** 开启指定名称的通道 */
	public static void open(String channelName) {
		state = State.OPEN_STATE;
		ChannelManager.channelName = channelName;
	}
	
	/** 获取通道状态 */
	public static State getState() {
		// Returns null until open or close has run or the constructor has run through getInstance,
		// since the field has no initial value.
		return state;
	}
	
	/** 关闭当前的通道 */
	public static void close() {
		state = State.CLOSE_STATE;
		channelName = null;
	}
	/** 获取当前的通道名称 */
	public static String getChannelName() {
		return channelName;
	}
	
	public ChannelManager getInstance() {
		if (instance != null) {
			return instance;
		}
		instance = new ChannelManager();
		return instance;
	}
	
	public  enum State {
		OPEN_STATE,
		
		CLOSE_STATE;
	}
}
