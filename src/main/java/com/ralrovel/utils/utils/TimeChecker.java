/*
 * Counts down a fixed number of seconds on a Timer thread and tells a Handler whether check() was
 * called in time. start() resets the count, and each one-second tick, synchronized with check(),
 * either counts down, sends TIME_BREAK once check() has set flag to 1, or sends TIME_OUT when the
 * count reaches zero.
 */
package com.ralrovel.utils.utils;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class TimeChecker {
	int hodingTime = 0;
	Handler handler = null;
	int flag = 0;// 0:未结束, 1:已结束（已校验或已超时）
	private final int copyTime;
	private Timer timer;
	public static final int TIME_BREAK = 900;
	public static final int TIME_OUT = 901;

	public TimeChecker(Handler handler, int time) {
		this.hodingTime = time;
		this.handler = handler;
		copyTime = time;
		flag = 0;

	}

	public void start() {
		if (timer != null)
			timer.cancel();
		flag = 0;
		hodingTime = copyTime;
		final Timer timer = this.timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				synchronized (TimeChecker.this) {
					// With time 3, the ticks at 0, 1 and 2 seconds count down to 0, and the tick
					// at 3 seconds sends TIME_OUT and sets flag so a later check() returns false.
					if (hodingTime != 0) {
						if (flag == 1) {
							timer.cancel();
							Message msg = new Message();
							msg.what = TIME_BREAK;
							handler.sendMessage(msg);
						} else {
							hodingTime--;
						}
					} else {
						timer.cancel();
						Message msg = new Message();
						msg.what = flag == 1 ? TIME_BREAK : TIME_OUT;
						flag = 1;
						handler.sendMessage(msg);
					}
				}
			}
		}, 0, 1000);
	}

	public synchronized boolean check() {
		boolean result;
		if (flag == 0) {
			flag = 1;
			result = true;
		} else {
			if (flag == 1) {
				result = false;
			} else {
				result = false;
			}
		}
		return result;
	}
}
