/*
 * Singleton that holds a static state code and routes screen-on events and dispatchState calls to
 * a handler chosen by that code.
 */
package ect.emessager.email.util;

import android.content.Context;

public class AppStateManager {
	//定义一个静态的AppStateManager类的实例
	private static AppStateManager instance = null;
	private final static int STATE_ZERO = 0;
	private final static int STATE_ONE = 1;
	private final static int STATE_THREE = 3;
	/**
	 * Static, so it is shared by every caller; it picks the branch in both onScreenOn and
	 * dispatchState.
	 */
	private static int state = STATE_ZERO;//DEFAULT
	
	private AppStateManager() {
		// 私有构造函数
	}
	
	/**
	 * 使用单例来实现的AppStateManager
	 * 
	 * @return one AppStateManager
	 */
	public static AppStateManager getInstance() {
		// Created on first call; later calls return the same object.
		if (instance == null) {
			instance = new AppStateManager();
		}
		return instance;
	}
	

	
	public void onScreenOn(Context context){
		// Only STATE_ONE forwards the event; in any other state a screen-on event is ignored.
		switch(state){
		case STATE_ONE:
			onScreenOnState(context);
			break;
		default:
			break;
		
		}
	}
	
	private void onScreenOnState(Context context){
		
	}
	
	public void dispatchState(){
		// Values other than 0, 1 and 3 fall to default and do nothing.
		switch(state){
		case STATE_ZERO:handleStateZero();
			break;
		case STATE_ONE
			:handleStateOne();
			break;
		case STATE_THREE
			:handleStateThree();
			break;
		default:break;
		}
	}
	
	private void handleStateZero(){
	}
	
	private void handleStateOne(){
		
	}
	
	private void handleStateThree(){
		
	}
}
