/*
 * An immutable value: the constructor stores two ints, and the getters return them unchanged.
 */
package com.telratro.myfund.view.traceview;

/**
 * 流程时间轴的一步：type（0当前、1已完成、2未开始）和该步文字区的高度（像素）
 */
public class Trace {

	private int type;
	private int acceptStation;

	public Trace(int type, int acceptStation) {
		this.type = type;
		this.acceptStation = acceptStation;
	}

	public int getType() {
		return type;
	}

	public int getAcceptStation() {
		return acceptStation;
	}
}
