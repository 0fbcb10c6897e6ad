/*
 * Runs a chat connection as an Android service. onStartCommand resolves the logged-in user into
 * chatUser and calls connect, which queues a ConnectTask on a two-thread pool; the task asks a
 * remote accessor for a node server, opens an ImConnection under connectLock and reports the
 * outcome to connectionHandler as an android message. Incoming IM messages arrive at the handler
 * given to ConnectionListener, which acknowledges chat and group chat messages and hands each
 * known type to imManager together with currentChatUserId and currentWindowId. Bound clients
 * change those two ids and the current user through the Messenger backed by ControlHandler.
 * ChatReceiver is registered with requestDispatcher for the send and group actions, and onDestroy
 * queues a CloseConnectionTask and unregisters both receivers.
 */
package com.belvaza.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.drarara.jinmifeng.ncp.im.ConnectionListener;
import com.drarara.jinmifeng.ncp.im.ChatUser;
import com.drarara.jinmifeng.ncp.im.ImClient;
import com.drarara.jinmifeng.ncp.im.ImConnection;
import com.drarara.jinmifeng.ncp.im.ImConnectionManager;
import com.drarara.jinmifeng.ncp.im.ImManager;
import com.drarara.jinmifeng.ncp.im.connection.CloseConnectionHandler;
import com.drarara.jinmifeng.ncp.im.connection.CloseConnectionTask;
import com.drarara.jinmifeng.ncp.im.connection.ConnectStatusHandler;
import com.drarara.jinmifeng.ncp.im.connection.ImMessageHandler;
import com.drarara.jinmifeng.ncp.im.connection.SendMessageTask;
import com.drarara.jinmifeng.ncp.im.entities.ResLogin_UserBean;
import com.drarara.jinmifeng.ncp.im.rec.ChatReceiver;
import com.drarara.jinmifeng.ncp.im.rec.SimpleTelephonyReceiver;
import com.walker.cheetah.core.RemoteException;
import com.beldatix.common.DefaultConnectStatus;
import com.beldatix.mobile.core.ConnectStatus;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.im.transform.ChatDataBuilder;
import com.belvaza.im.transform.ChatExtraKeys;
import com.belvaza.im.transform.ChatServiceRequest;
import com.belvaza.im.transform.ChatServiceResponse;
import com.belvaza.im.transform.ChatServiceResult;
import com.belvaza.im.transform.NodeServerInfo;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.beldatix.common.utils.AppUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import net.drarara.campus.im.message.Message;
import net.drarara.campus.im.message.MessageFactory;
import net.drarara.campus.im.message.impl.ChatMessage;
import net.drarara.campus.im.message.impl.ChatRespMessage;
import net.drarara.campus.im.message.impl.GroupAllRespMessage;
import net.drarara.campus.im.message.impl.GroupChatMessage;
import net.drarara.campus.im.message.impl.GroupChatRespMessage;
import net.drarara.campus.im.message.impl.GroupMemberRespMessage;
import net.drarara.campus.im.message.impl.GroupMessage;
import net.drarara.campus.im.message.impl.GroupRespMessage;
import net.drarara.campus.im.message.impl.HeartbeatMessage;
import net.drarara.campus.im.message.impl.HeartbeatRespMessage;
import net.drarara.campus.im.message.impl.ReLoginMessage;
import net.drarara.campus.im.message.impl.UserBindRespMessage;

public class ChatService extends Service {
	private static final String TAG = ChatService.class.getSimpleName();
	/**
	 * One heartbeat response built once by MessageFactory; every user of this constant shares the
	 * same instance.
	 */
	public static final HeartbeatRespMessage HEARTBEAT_RESPONSE = 
			(HeartbeatRespMessage)MessageFactory.create(Message.C_HEARTBEAT_RESP);
	/**
	 * ControlHandler switches on these what codes; clients set them on messages sent through the
	 * binder returned by onBind.
	 */
	public static final int MSG_LOGIN = 1;
	public static final int MSG_UPDATE_CURRENT_CHAT_USER_ID = 2;
	public static final int MSG_UPDATE_CURRENT_WINDOW = 3;
	
	private Context context = this;
	/**
	 * Default endpoint only; ConnectTask overwrites host and port with the node server info before
	 * any connection is opened.
	 */
	private String serverHost = "192.168.60.132";
	private int serverPort = 8002;
	
	private ConnectStatus connectStatus = null;
	
	/**
	 * Both ids start empty, but ControlHandler sets them to null when the bundle lacks the chat id
	 * key; they are passed unchanged to imManager for every incoming chat.
	 */
	private String currentChatUserId = "";
	private String currentWindowId = "";
	/**
	 * Typed as ImClient but created as ImManager in onCreate, so the dispatch handler needs
	 * onCreate to have run first.
	 */
	private ImClient imManager = null;
	/**
	 * Set only by onStartCommand when both id and customId are present; when null, ConnectTask
	 * falls back to the LoginUserResult bean.
	 */
	private ChatUser chatUser = null;
	
	/**
	 * Its handler uses the looper of the thread constructing the service, so ControlHandler runs
	 * there and touches the id fields without locking.
	 */
	final Messenger messenger = new Messenger(new ControlHandler());
	@SuppressLint("HandlerLeak")
	class ControlHandler extends Handler{
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_LOGIN:
				/**
				 * 新用户登录：更新当前用户信息
				 */
				LogUtils.debug(TAG, "--------------------ChatService MSG_LOGIN------------------");	
				// The "user" extra holds a JSON string, which is copied into the object returned
				// by getCurrentUser; chatUser is not rebuilt, so an open connection keeps its user
				// id.
				Bundle bundle = msg.getData();
				if(bundle != null && bundle.containsKey("user")){
					ResLogin_UserBean userBean = JSONObject.parseObject(bundle.getString("user"), ResLogin_UserBean.class);
					new ChatDataBuilder().getCurrentUser().copyData(userBean);
				}
				
				break;
			case MSG_UPDATE_CURRENT_CHAT_USER_ID:
				LogUtils.debug(TAG, "--------------------ChatService MSG_UPDATECURRENTCHATUSERID------------------");
				Bundle bundle2 = msg.getData();
				// A missing key clears the id to null, not to the empty string the field starts
				// with.
				if(bundle2 != null && bundle2.containsKey(ChatExtraKeys.EXTRA_CHAT_ID)){
					LogUtils.debug(TAG, "--------ChatService MSG_UPDATECURRENTCHATUSERID------" + bundle2.getString(ChatExtraKeys.EXTRA_CHAT_ID));
					setCurrentChatUserId(bundle2.getString(ChatExtraKeys.EXTRA_CHAT_ID));
				}else{
					setCurrentChatUserId(null);
				}
				break;
			case MSG_UPDATE_CURRENT_WINDOW:
				LogUtils.debug(TAG, "--------------------ChatService MSG_UPDATECURRENTWINDOW------------------");
				Bundle bundle3 = msg.getData();
				if(bundle3 != null && bundle3.containsKey(ChatExtraKeys.EXTRA_CHAT_ID)){
					LogUtils.debug(TAG, "--------ChatService MSG_UPDATECURRENTCHATUSERID------" + bundle3.getString(ChatExtraKeys.EXTRA_CHAT_ID));
					setCurrentWindowId(bundle3.getString(ChatExtraKeys.EXTRA_CHAT_ID));
				}else{
					setCurrentWindowId(null);
				}
				break;
			default:
				// Unknown codes go to the Handler base method.
				super.handleMessage(msg);
				break;
			}
		}
	}
	
	/**
	 * 
	 * 发送好友消息响应
	 * @param msgId
	 */
	private void sendChatResponse(String msgId){
		// Returns quietly when the network is down; when connected it sends a C_CHAT_RESP carrying
		// msgId on the executor through requestDispatcher; otherwise it only starts a reconnect
		// and this acknowledgement is not sent.
		if (!isNetworkAvailable()) {
			LogUtils.debug("连接网络失败");
			return;
		}
		
		if(isConnected()){
			final ChatRespMessage message = (ChatRespMessage) MessageFactory
					.create(Message.C_CHAT_RESP);
			message.setMsgId(msgId);
			executor.execute(new SendMessageTask(message, requestDispatcher,
					this));
		}else{
			LogUtils.debug("未连接服务，系统尝试重新连接。");
			connect();
		}
	}
	/**
	 * 
	 * 发送群聊消息响应
	 * @param msgId
	 */
	private void sendGroupChatResponse(String msgId){
		// Same flow as sendChatResponse, with a C_CHAT_GROUP_RESP message.
		if (!isNetworkAvailable()) {
			LogUtils.debug("连接网络失败");
			return;
		}
		if(isConnected()){
			final GroupChatRespMessage message = (GroupChatRespMessage) MessageFactory
					.create(Message.C_CHAT_GROUP_RESP);
			message.setMsgId(msgId);
			executor.execute(new SendMessageTask(message, requestDispatcher,
					this));
		}else{
			LogUtils.debug("未连接服务，系统尝试重新连接。");
			connect();
		}
	}
	private void setCurrentChatUserId(String chatUserId) {
		this.currentChatUserId = chatUserId;
	}
	private void setCurrentWindowId(String window) {
		this.currentWindowId = window;
	}
	
	
	/**
	 * 断开连接
	 */
	private void disconnectConnection() {
		// Runs on the calling thread; ConnectTask calls it inside connectLock after a failed
		// connect attempt.
		ImConnectionManager.closeConnection(connection);
	}
	/**
	 * 关闭连接
	 */
	private void logoutAndCleanup() {
		// Queued on the executor so onDestroy does not block; sessionTask shares the connecting
		// flag.
		executor.execute(new CloseConnectionTask(connection, sessionTask));
	}
	
	/**
	 * 设置是否正在连接
	 * @param isConnecting
	 */
	public void setConnecting(boolean isConnecting) {
		// Writes the same AtomicBoolean that isConnected hands to ImConnectionManager.
		this.connecting.set(isConnecting);
	}

	/**
	 * 判断网络是否可用
	 * @return
	 */
	public boolean isNetworkAvailable() {
		// Precondition: onCreate has built connectStatus.
		return connectStatus.isAvailable();
	}
	
	
	/**
	 * Background connect attempt: picks a user id, looks up the node server, then opens at most
	 * one connection under connectLock.
	 */
	private class ConnectTask implements Runnable{

		@Override
		public void run() {
			// Its what stays 0 on success and becomes -2 on failure or -9 without network.
			android.os.Message message = new android.os.Message();
			// connectionHandler is created in onCreate, so with no network the task reports -9 and stops.
			if (!isNetworkAvailable() && connectionHandler != null) {
				// 网络不可用
				message.what = -9;
				connectionHandler.sendMessage(message);
				return;
			}
			
			JSONObject jsonObject = new JSONObject();
			long user_id = 0;
			// The user id comes from chatUser when set, else from the LoginUserResult bean;
			// without that bean the task returns with no message.
			if(chatUser != null){
				user_id = chatUser.getUserId();
				chatUser.getCustomId();
			}else{
	        	LoginUserResult loginuser= BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class); 
	        	if(loginuser == null){
	        		return ;
	        	}
	        	ResLogin_UserBean userBean = new ChatDataBuilder().fromLoginUser(loginuser);
				if(userBean != null){
					user_id = userBean.getId();
					userBean.getCustomId();
				}
			}
			// A user id of zero or less ends the task after an error log, and connectionHandler is
			// not told.
			if(user_id <= 0){
				LogUtils.log(LogUtils.LogType.Error, "启动聊天服务时，无法获得当前用户信息，聊天服务未启动!");
				return;
			}
	        
			final RemoteAccessor remoteAccessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class); 
			ChatServiceRequest serviceRequest = new ChatServiceRequest();
			// Request method and JSON body come from ChatServiceRequest, and ChatServiceResponse
			// turns the reply into a ChatServiceResult.
			ChatServiceResult result = remoteAccessor.request(
					serviceRequest.getRequestMethod(), null,
					serviceRequest.toJsonString(), new ChatServiceResponse());
			if (result != null && result.getNodeServerInfo() != null) {
				NodeServerInfo nodeServerInfo = result.getNodeServerInfo();
				serverHost = nodeServerInfo.getIp();
				serverPort = nodeServerInfo.getPort();
				LogUtils.debug("++++++++++++= 获得节点服务器信息: ======="+serverHost+"===:===="+serverPort+"====");
				
				// The check and the assignment run under connectLock, so a second queued
				// ConnectTask waits and then finds the connection already open.
				synchronized (connectLock) {
				if(!isConnected()){
					// Each attempt builds a fresh ImConnection whose listener routes incoming
					// messages to messageHandler.
					connection = new ImConnection();
					connection.setServer(serverHost, serverPort);
					//注册消息监听
					connection.setListener(new ConnectionListener(messageHandler));
					try {
						// Any exception leaves what at -2 and closes the half-opened connection
						// before the report.
						connection.connect(user_id,AppUtils.getDeviceUuid(getApplicationContext()));
						System.out.println("获取到设备唯一账号码为-----"+AppUtils.getDeviceUuid(getApplicationContext()));
						LogUtils.debug("+++++++++++++++ 连接通过");
						// Only flips false to true, so a flag already set stays set.
						connecting.compareAndSet(false, true);
					} catch (Exception e) {
						if(e instanceof RemoteException){
							LogUtils.debug("连接聊天服务器 failed: " + e.getLocalizedMessage());
						}else{
							Log.e("connect", "连接失败", e);
						}
						// 连接失败
						message.what = -2;
						disconnectConnection();
					}
					// When the connection was already open no report is sent, so connectionHandler
					// hears only from attempts that ran.
					message.setTarget(connectionHandler);
					if(connectionHandler != null)
						connectionHandler.sendMessage(message);
				}				
				}
			}else{
				// 连接失败
				message.what = -2;
				LogUtils.debug("从服务端未得到 '节点地址'");
				if(connectionHandler != null)
					connectionHandler.sendMessage(message);
			}
				
		}
		
	}
	
	/**
	 * 连接
	 */
	public synchronized void connect() {
		// Only blocks a second connect once connected; a connect already queued waits on
		// connectLock in ConnectTask and then finds the connection open.
		if(isConnected()){
			LogUtils.debug("已经连接服务，不能重复连接。");
			return ;
		}
		// Returns at once; the result reaches connectionHandler later from the pool thread.
		executor.execute(new ConnectTask());
	}
	
	
	/**
	 * Two worker threads shared by connect, acknowledgement and close tasks, and handed to others
	 * through getExecutor.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(2, new ChatThreadFactory(this));
	public ExecutorService getExecutor(){
		return executor;
	}
	
	/**
	 * Replaced by each ConnectTask that opens a connection; the close and send helpers read
	 * whichever instance is current.
	 */
	private ImConnection connection = null; 
	public ImConnection getConnection(){
		return connection;
	}
	
	/**
	 * isConnecting returns this live object, so callers can change the state that isConnected and
	 * CloseConnectionHandler see.
	 */
	private AtomicBoolean connecting = new AtomicBoolean(false);
	private final Object connectLock = new Object();
	public AtomicBoolean isConnecting(){
		return connecting;
	}
	public boolean isConnected(){
		return ImConnectionManager.isConnected(connection, connecting);
	}
	
	
	/**
	 * These three are created in onCreate.
	 */
	private Handler connectionHandler = null;
	/**
	 * Shared by the acknowledgement sends and ChatReceiver.
	 */
	private ImMessageHandler requestDispatcher = null;
	private CloseConnectionHandler sessionTask = null;
	
	public String getCurrentChatUserId() {
		return currentChatUserId;
	}
	public String getCurrentWindowId() {
		return currentWindowId;
	}

	private Handler messageHandler = new MessageDispatchHandler();
	@SuppressLint("HandlerLeak")
	private class MessageDispatchHandler extends Handler {
		
		@Override
		public void handleMessage(android.os.Message msg) {
			// A what of 0 means obj holds a decoded IM Message; any other value is logged with obj
			// as a receive error.
			if (msg.what == 0) {
				Message m = (Message) msg.obj;
				LogUtils.debug("..........handler 接收消息："+m);
				if(m != null){
					// Message types not tested below fall through with no action.
					if (m instanceof UserBindRespMessage) {
						imManager.onUserBindResp((UserBindRespMessage) m);
					} else if (m instanceof ChatMessage ) {
						//通知服务器我接收到了消息
						ChatMessage message = (ChatMessage) m;
						LogUtils.log(LogUtils.LogType.Info, "+++++++++++++ chatService: 接收到消息："+message);
						// The acknowledgement is sent only when the message has an id, and before
						// imManager sees the message.
						if(message.getMsgId() != null)
							sendChatResponse(message.getMsgId());
						imManager.onChatMessage(message,currentChatUserId,currentWindowId);
					}else if(m instanceof ChatRespMessage){
						imManager.onChatResp((ChatRespMessage) m);
					}else if(m instanceof HeartbeatMessage){
						imManager.onHeartbeat((HeartbeatMessage) m);
					}
					else if (m instanceof GroupChatMessage) {
						//通知服务器我接收到了消息
						GroupChatMessage message = (GroupChatMessage) m;
						if(message.getMsgId() != null)
							sendGroupChatResponse(message.getMsgId());
						imManager.onGroupChatMessage(message,currentChatUserId,currentWindowId);
					}else if(m instanceof GroupChatRespMessage){
						imManager.onGroupChatResp((GroupChatRespMessage) m);
					}else if(m instanceof GroupMessage){
						imManager.onGroupMessage((GroupMessage) m);
					}else if(m instanceof GroupRespMessage){
						imManager.onGroupResp((GroupRespMessage) m);
					}else if(m instanceof GroupMemberRespMessage){
						imManager.onGroupMemberResp((GroupMemberRespMessage) m);
					}else if(m instanceof GroupAllRespMessage){
						imManager.onGroupAllResp((GroupAllRespMessage) m);
					}
					else if(m instanceof ReLoginMessage ){
						// A relogin message only broadcasts this action; imManager is not called.
						Intent sendIntent = new Intent("belvaza.security.relogin");
						context.sendBroadcast(sendIntent);
						LogUtils.debug("发送了强制退出广播。。。。。。。。。。。。。。。");
					}
				}
			} else {
				LogUtils.debug("接收消息发生异常: " + msg.obj);
			}
			
		}
	}
	/**
	 * Registered for the ANSWER action in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver telephonyReceiver =  new SimpleTelephonyReceiver();
	
	private BroadcastReceiver chatReceiver = null;
	@Override
	public IBinder onBind(Intent arg0) {
		LogUtils.debug(TAG, "--------------------ChatService onBind------------------");
		return messenger.getBinder();
	}

	@Override
	public void onCreate() {
		LogUtils.debug("--------------> 聊天服务: onCreate()");
		super.onCreate();
		// Must exist before requestDispatcher is built from it below.
		imManager = new ImManager();
		// Receivers and handlers are registered whether or not the network is available now.
		connectStatus = new DefaultConnectStatus(context,true,true);
		{
			connectionHandler = new ConnectStatusHandler(context);
			requestDispatcher = new ImMessageHandler(imManager);
			// Gets the same connecting flag so a close can update the connection state.
			sessionTask = new CloseConnectionHandler(connecting);
			/**
			 * 监听电话接听动作
			 */
			IntentFilter	filter = new IntentFilter();
			filter.addAction("android.intent.action.ANSWER");
			registerReceiver(telephonyReceiver, filter);
			
			/**
			 * 发送消息广播
			 */
			chatReceiver = new ChatReceiver(this,requestDispatcher);
			// The filter holds fifteen send and group actions, each declared as a constant below.
			IntentFilter chatSendFilter = new IntentFilter();
			chatSendFilter.addAction(ACTION_MSG_SEND);
			chatSendFilter.addAction(ACTION_HEARTBEAT_RESPONSE);
			chatSendFilter.addAction(ACTION_GROUP_CREATE);
			chatSendFilter.addAction(ACTION_GROUP_REC_CREATE_RESP);
			chatSendFilter.addAction(ACTION_GROUP_DEL_MEMBER);
			chatSendFilter.addAction(ACTION_GROUP_REC_DEL_RESP);
			chatSendFilter.addAction(ACTION_GROUP_SEND_CHAT);
			chatSendFilter.addAction(ACTION_GROUP_ADD_MEMBER);
			chatSendFilter.addAction(ACTION_GROUP_REC_ADD_RESP);
			chatSendFilter.addAction(ACTION_GROUP_LOAD);
			chatSendFilter.addAction(ACTION_GROUP_QUIT_MEMBER);
			chatSendFilter.addAction(ACTION_GROUP_REC_QUIT_RESP);
			chatSendFilter.addAction(ACTION_GROUP_LOAD_BY_GID);
			chatSendFilter.addAction(ACTION_GROUP_MODIFY_NAME);
			chatSendFilter.addAction(ACTION_GROUP_REC_MODIFY_RESP);
			registerReceiver(chatReceiver, chatSendFilter);
		}
		
	}
	
	@Override
	public void onDestroy() {
		LogUtils.debug("~~~~~~~~~~~~~~~~~~~~~~~ 调用了chatService.onDestory()");
		try {
			/**
			 * 退出时，注销用户并 断开连接
			 */
			logoutAndCleanup();
			// Runs after the close task is queued; the catch lets super.onDestroy still run if
			// either call throws.
			unregisterReceiver(telephonyReceiver);
			// Throws if the receiver is not registered; the catch below swallows it.
			unregisterReceiver(chatReceiver);
		} catch (Throwable e) {
			//防止未注册该广播组件异常
		}
		super.onDestroy();
	}

	/**
	 * Action strings ChatReceiver is registered for, plus group actions declared alongside them.
	 */
	public static final String ACTION_MSG_SEND = "com.drarara.mobile.ncp.service.chat.msgsend"; 
	public static final String ACTION_HEARTBEAT_RESPONSE = "com.drarara.mobile.ncp.service.chat.heartbeat_response";
	
	
	public static final String ACTION_GROUP_CREATE = "com.drarara.mobile.ncp.service.group_create";
	public static final String ACTION_GROUP_CREATE_RESP = "com.drarara.mobile.ncp.service.group_create_resp";
	public static final String ACTION_GROUP_REC_CREATE = "com.drarara.mobile.ncp.service.group_rec_create";
	public static final String ACTION_GROUP_REC_CREATE_RESP = "com.drarara.mobile.ncp.service.group_rec_create_resp";
	public static final String ACTION_GROUP_REC_QUIT_RESP = "com.drarara.mobile.ncp.service.group_rec_quit_resp";
	public static final String ACTION_GROUP_REC_ADD_RESP = "com.drarara.mobile.ncp.service.group_rec_add_resp";
	public static final String ACTION_GROUP_REC_DEL_RESP = "com.drarara.mobile.ncp.service.group_rec_del_resp";
	public static final String ACTION_GROUP_DEL_MEMBER = "com.drarara.mobile.ncp.service.group_del_member";
	public static final String ACTION_GROUP_LOAD = "com.drarara.mobile.ncp.service.group_load";
	public static final String ACTION_GROUP_SEND_CHAT = "com.drarara.mobile.ncp.service.group_send_chat";
	public static final String ACTION_GROUP_SEND_LEAVE = "com.drarara.mobile.ncp.service.group_send_leave";
	public static final String ACTION_GROUP_ADD_MEMBER = "com.drarara.mobile.ncp.service.group_add_member";
	public static final String ACTION_GROUP_QUIT_MEMBER = "com.drarara.mobile.ncp.service.group_quit_member";
	public static final String ACTION_GROUP_LOAD_BY_GID = "com.drarara.mobile.ncp.service.group_load_byGid";
	public static final String ACTION_GROUP_MODIFY_NAME = "com.drarara.mobile.ncp.service.group_modifyname";
	public static final String ACTION_GROUP_REC_MODIFY_RESP = "com.drarara.mobile.ncp.service.group_rec_modify_resp";
	
	public static final String EXTRA_MESSAGE_ID = "chat.message.id";
	
	
	
	
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtils.debug(TAG, "--------------------ChatService onStartCommand------------------");
		LogUtils.debug("chatService onStartCommand().");
		// imManager is initialised on every start command, not only the first.
		imManager.init(context);
		ResLogin_UserBean userBean = null;
		// The intent may be null or lack the extra, so the LoginUserResult bean is the fallback
		// source.
		if(intent != null && intent.hasExtra("user")){
			ResLogin_UserBean loginUser= JSONObject.parseObject(intent.getStringExtra("user"), ResLogin_UserBean.class);

			System.out.println("onStartCommand登陆传递UserId==="+loginUser.getId());
			userBean = new ChatDataBuilder().getCurrentUser();
			userBean.copyData(loginUser);
			LogUtils.debug(TAG, String.format("---------ChatService hasExtra---%s--%s--", userBean.getName(),userBean.getId()));
		}else{
        	LoginUserResult loginuser= BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class); 
    		userBean = new ChatDataBuilder().fromLoginUser(loginuser);
			LogUtils.debug(TAG, "--------------------ChatService hasExtra -- no ------------------");
		}
		// chatUser is built only when id and customId are both non-null; otherwise the previous
		// chatUser is kept.
		if(userBean != null && userBean.getId() != null && userBean.getCustomId() != null){
			chatUser = new ChatUser(userBean.getId(),userBean.getCustomId());
			LogUtils.debug("chatService启动得到了用户信息: "+chatUser.getUserId() );
		}else{
			LogUtils.debug("xxxxxxxxxxx 未获得当前登录用户，聊天服务出现异常");
		}
		// connect runs in every case, and returns early when already connected.
		connect();
		return super.onStartCommand(intent, flags, startId);
	}

}
