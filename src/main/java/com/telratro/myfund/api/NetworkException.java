/*
 * Checked exception for network failures, carrying a status code along with the message.
 */
package com.telratro.myfund.api;

/**网络请求异常类，网络上的问题包装在该异常抛出*/
public class NetworkException extends Exception {
	private static final long serialVersionUID = 8740567601464736005L;

	public static final int UNKNOW_STATUS = -1;
	/**
	 * Stays -1, equal to UNKNOW_STATUS, when built from a wrapped exception.
	 */
	private int mNetworkStatus = -1;
	
	/**
	 * @param msg 异常信息
	 * @param networkStatus 异常状态码
	 * */
	public NetworkException(int networkStatus, String msg) {
		super(msg);
		mNetworkStatus = networkStatus;
	}
		
	public NetworkException(Exception e) {
		super(e);
	}
	
	public int getNetworkStatus() {
		return mNetworkStatus;
	}
}
