/*
 * Connects the game's SDK hooks to the Downjoy SDK: a fixed address and channel, feature flags,
 * and login, logout, payment, exit and role reporting. A single Downjoy instance is created on the
 * first onLogin call and released by onDestroy or the exit dialog, so every other hook checks it
 * for null and does nothing before login. Login results pass through SDKLoginEvent, which stores
 * the token and UID before it notifies the game's LoginCallBack. A logout reopens the login dialog
 * through SDKLogoutEvent. Payment and role creation read global game state and hand it to the SDK,
 * and role data is sent on a background thread.
 */
package com.telderen.game.d;

import A.begin.Begin;

import HD.tool.Config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.downjoy.InitListener;
import com.downjoy.LoginInfo;
import com.downjoy.LogoutListener;
import com.downjoy.ResultListener;

import gateway.ServerData;

import java.security.MessageDigest;

import main.GameManage;

import map.MapManage;

import npc.Role;

import ysj.main.GameActivity;
import ysj.sdk.LoginCallBack;
import ysj.sdk.PayInfo;
import ysj.sdk.SDK;

/** 当乐SDK */
public class DangLeSDK extends SDK{
	/**
	 * Null until the first onLogin and again after onDestroy or a confirmed exit; every SDK call
	 * below is guarded on it.
	 */
	private Downjoy downjoy;
	//-------------------------当乐SDK控制信息--------------------------
	
	/**未重连时使用固定的服务器地址*/
	@Override
	public String getAddress() {
		// reconnect comes from the SDK base class; until it is set the game always connects to
		// this fixed host, and after that the base class decides.
		if(!reconnect) return "gameserver.example";
		return super.getAddress();
	}
	/**未重连时使用固定的服务器端口*/
	@Override
	public String getPort() {
		// Uses the same reconnect condition as getAddress, so host and port always switch
		// together.
		if(!reconnect) return "14999";
		return super.getPort();
	}
	
	//对游戏的功能 ----------------------------------------
	/**是否是内PK版*/
	@Override
	public boolean isPK() {
		return true;
	}
	
	/**获取所属渠道*/
	@Override
	public byte getChannelID() {
		return 73;
	}
	/**获取所属子渠道*/
	@Override
	public byte getSubChannelID() {
		return 0;
	}
	/**是否使用SDK提每的退出提示框退出游戏*/
	@Override
	public boolean isExitFromSDK() {
		return true;
	}
	/**退出游戏时对用户的点击的处理*/
	@Override
	public void onExitGame(final Activity context) {
		// Before any login there is no SDK instance, so no exit dialog is shown at all.
		if(downjoy!=null) downjoy.openExitDialog(context, new SDKExitEvent(context));
	}
	/**退出游戏事件*/
	private class SDKExitEvent implements CallbackListener<String>{
		private Activity context;	//当前Activity
		public SDKExitEvent(Activity context){
			this.context = context;
		}
		@Override
		public void callback(int code, String data) {
			// Only code 2000 tears down; any other code leaves the game running. The SDK instance
			// is destroyed before the activity finishes and the process is killed.
			if(2000 == code){
				//游戏退出
				if(downjoy!=null){
					downjoy.destroy();
					downjoy=null;
				}
				context.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		}
	};
	
	/**按屏蔽状态和当前渠道状态，是否应屏蔽该渠道功能*/
	@Override
	public boolean beShield() {
		return false;
	}
	
	//生命周期控制 -----------------------------------------------
	@Override
	public void attachBaseContext(Application app, Context newBase) {
		// Only logs missing contexts; the SDK instance is created later, in onLogin.
		if(app == null) GameActivity.print(">>>>>>>>>>>>>>>>>>>>>>>>> app==null");
		if(newBase == null) GameActivity.print(">>>>>>>>>>>>>>>>>>>>>>>>> newBase==null");
	}
	/**在游戏开始时调用一次此方法(在onCreate()或onStart()方法里调用) */
	@Override
	public void onCreate(Activity context) {
		
    }
	/**在游戏运行时，转入后台上这个方法*/
	@Override
	public void onPause(Activity context) {
		//sdk关闭用户中心
		if(downjoy!=null) downjoy.pause();
	}
	/**在游戏运行时，从后台调入时调用这个方法*/
	@Override
	public void onResume(Activity context) {
		//sdk还原用户中心
		if(downjoy!=null) downjoy.resume(context);
	}
	@Override
	public void onDestroy(Activity context) {
		//退出sdk
		if(downjoy!=null){
			downjoy.destroy();
			downjoy=null;
		}
		
	}
	
	//-------------------------当乐SDK行为信息--------------------------
	/**返回用户编号token*/
	@Override
	public String getToken() { 
		// Holds whatever setToken last stored, which in this class is the token from the most
		// recent successful login or re-login.
		return this.token;
	}
	
	/**返回此渠道对应角色进入游戏的方法*/
	@Override
	public void onIntoGame(final Activity context, Class<?> mainActivity) { 
		// Finishing the current activity right after the start keeps it off the back stack.
		context.startActivity(new Intent(context , mainActivity));
		context.finish();
	 }
	
	/**进行登陆操作（被GameActivity调用）*/
	@Override
	public void onLogin(LoginCallBack callback, Activity context, ServerData serverData) {
		// The first call builds and configures the instance and registers the logout listener.
		// Later calls only refresh the server number and reopen the dialog, so the listener is
		// registered once.
		if(downjoy == null) {
			downjoy = Downjoy.getInstance(); 
			// The server number is set before the dialog opens, so the login is tied to the chosen
			// server.
			downjoy.setServerSeqNum(String.valueOf(serverData.getServiceCode()));	//设置服务器编号
			//创建用户中心图标
			downjoy.showDownjoyIconAfterLogined(true);
			//图标位置
		    downjoy.setInitLocation(1);
		    downjoy.setLogoutListener(new SDKLogoutEvent(context));
			downjoy.openLoginDialog(context, new SDKLoginEvent(callback, context));
		} else {
			downjoy.setServerSeqNum(String.valueOf(serverData.getServiceCode()));	//设置服务器编号
			downjoy.openLoginDialog(context, new SDKLoginEvent(callback, context));
		}
		
	}
	/**登陆事件*/
	private class SDKLoginEvent implements CallbackListener<LoginInfo>{
		private LoginCallBack callback;
		private Activity context;
		public SDKLoginEvent(LoginCallBack callback, Activity context){
			this.callback = callback;
			this.context = context;
		}
		@Override
		public void callback(int code, LoginInfo info) {
			// Token and UID are stored before onSuccess, so the game can read getToken inside its
			// callback. Any code with a null info falls through with no message.
			if(2000==code&&info!=null){
			   //用户登录成功
			   setToken(info.getToken());		//用户Token
			   setUID(info.getUmid());			//umid
			   callback.onSuccess(info.getUmid());
			   GameActivity.handlerMessage(0, "message", "登陆成功");
			}else if(2001==code&&info!=null){
			   //用户登录失败
				GameActivity.handlerMessage(0, "message", "登陆失败");
		    }else if(2002==code&&info!=null){
		    	//用户点击关闭或者返回
		    	GameActivity.handlerMessage(0, "message", "登陆取消");
		    }
		}
		
	};
	/**注销事件*/
	private class SDKLogoutEvent implements LogoutListener{
		private Activity context;
		public SDKLogoutEvent(Activity context){
			this.context = context;
		}
		@Override
		public void onLogoutSuccess() {
			// A logout that arrives after onDestroy does nothing.
			if(downjoy == null) return;
			// After a logout the player must log in again. A success replaces the token and UID
			// and raises GameManage.reset, but the original LoginCallBack is not called.
			downjoy.openLoginDialog(context, new CallbackListener<LoginInfo>(){
				@Override
				public void callback(int code, LoginInfo info) {
					if(2000==code&&info!=null){
						   //用户登录成功
						   setToken(info.getToken());
						   setUID(info.getUmid());
						   GameManage.reset = true;
						   GameActivity.handlerMessage(0, "message", "注销成功");
						}else if(2001==code&&info!=null){
						   //用户登录失败
							GameActivity.handlerMessage(0, "message", "注销失败");
					    }else if(2002==code&&info!=null){
					    	//用户点击关闭或者返回
					    	GameActivity.handlerMessage(0, "message", "注销取消");
					    }
				}
				
			});
			
	        
		}
		@Override
	    public void onLogoutError (String message) {
	           //注销错误
	        
		    GameActivity.handlerMessage(0, "message", "注销失败：" + message);
	    }
	};
		
	/**充值功能*/
	@Override
	public void onPay(PayInfo payInfo, Activity context) {
		// No payment dialog opens without a logged-in SDK instance.
		if(downjoy == null) return;
		String cargoId = payInfo.cargoName;								//string	物品id
		String cargoName = payInfo.explain;								//String	物品名称
		// The order number is the server code as converted by toServiceCode, followed by the
		// game's pay order. It is passed to the SDK twice below.
		String cpOrderId = toServiceCode(payInfo.serviceCode)+payInfo.payOrder; //String	订单号
		String serverSeqNum = Begin.serverName;								//String	应用区服
		// Falls back to an empty role ID when no role is loaded.
		String roleId = MapManage.role==null?"":MapManage.role.getName();	//String	角色ID
		MD5(roleId);
		// price is in hundredths, so a price of 600 becomes an amount of 6.0.
		if(downjoy!=null) downjoy.openPaymentDialog(context, //activity
				                       payInfo.price/100f,	//充值金额
				                       "1",
				                       cargoId,				//物品id
				                       cargoName, 			//物品名称
				                       cpOrderId,			//订单号
				                       cpOrderId,
				                       String.valueOf(payInfo.serviceCode), 		//服务器编号
				                       serverSeqNum, 		//应用区服
				                       "1",
				                       roleId, 				//角色id
				                       payInfo.info[0],
				                       new SDKPayEvent(context));//回调函数
	}
	/**
	 * Hashes the UTF-8 bytes of str with MD5 and returns 32 lowercase hex characters, two per
	 * byte; any exception yields null.
	 */
	public final String MD5(String str) {
		  MessageDigest  md;
		try {
			byte[] buf = str.getBytes("utf-8");
			md = MessageDigest.getInstance("MD5");
			md.update(buf);
			byte[] rb = md.digest();
			StringBuffer sb = new StringBuffer();
			for(int offset = 0; offset < rb.length; offset++){
				int i = rb[offset] & 0xFF;
				// Pads small byte values, so 0x0a gives "0a" rather than "a" and every byte stays
				// two characters wide.
				if(i < 16) sb.append("0");
				sb.append(Integer.toHexString(i));
				}
			return sb.toString();
			} catch (Exception e) {
		}
		return null;
	}
	/**支付事件*/
	private class SDKPayEvent implements CallbackListener<String>{
		private Activity context;
		public SDKPayEvent(Activity context){
			this.context = context;
		}
		@Override
		public void callback(int arg0, String arg1) {
			// Only the success and failure codes produce a message; other codes are ignored.
			if(arg0 == 2000){
				//支付成功
				GameActivity.handlerMessage(0, "message", "支付成功");
			}else if(arg0 == 2001){
				//支付失败
			    GameActivity.handlerMessage(0, "message", "支付失败");
		    }
		}
	};
	
	/**通知平台角色已经建立*/
	@Override
	public void onCreateRole(final String severName, Role role, Activity context) {
		// Role data is submitted off the calling thread with event type 1, and only when the SDK
		// instance exists.
		if(downjoy!=null) new Thread(new InfoThread(severName, role, 1)).start();
		ServerData serverData = (ServerData)Config.serviceData.get(severName);
		if(serverData != null)
		try {
			String severCode = serverData.getServiceCode()<10?String.valueOf(serverData.getServiceCode()):String.valueOf(serverData.getServiceCode());
			String roleID = role.getName();
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("telderen", e.toString());
		}
		
	}
	
	/**
	 * Sends one role record for the named server to the SDK; one instance is built per event and
	 * run once.
	 */
	private class InfoThread implements Runnable{
		private String serverName;
		private Role role;
		private int eventType; //int	事件类型
		public InfoThread(String serverName, Role role, int eventType){
			this.serverName = serverName;
			this.role = role;
			this.eventType = eventType;
		}
		@Override
		public void run() {
			// A server name that is not a key in Config.serviceData submits nothing.
			ServerData serverData = (ServerData)Config.serviceData.get(serverName);
			if(serverData == null) return;
			String serviceCode 	= String.valueOf(serverData.getServiceCode());	//String		服务器标识
			String serviceName 	= serverName;							//String		服务器名称
			// getName() supplies the role ID and the name field supplies the role name, sent as
			// separate values.
			String playerID	= role.getName();
			String roleName 	= role.name;	//String	角色名称
			// Both times are taken when the thread runs, so the level time always equals the
			// creation time.
			long createTime 	= System.currentTimeMillis();	//	long	角色创建时间
			long levelTime 		= createTime;						//	long	等级变化时间
			String level 		= String.valueOf(role.level);										//	int	角色等级
			Log.i("telderen", "roleId:"+playerID);
			try {
				// Exceptions thrown by the SDK call are printed and do not end the thread with an
				// error.
				downjoy.submitGameRoleData(serviceCode, serviceName, playerID, roleName, createTime, levelTime, level, eventType, new ResultListener(){
					@Override
					public void onResult(Object result) {
						String retMsg = (String) result;
						if(retMsg.equals("true")){
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	
	}
	
	private class SDKInitEvent implements InitListener{
		private Activity context;
		private LoginCallBack callback;
		public SDKInitEvent(Activity context, LoginCallBack callback){
			this.context = context;
			this.callback = callback;
		}
		@Override
		public void onInitComplete() {
		    
		}
	}
}
