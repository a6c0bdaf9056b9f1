package com.evrerel.ercs.base.selector;

import android.os.CountDownTimer;

public class RcsCountDownTimer   {

	/**
	 * This value is in milliseconds, so the default 5 * 60 is 300 ms; a non-positive constructor
	 * value keeps this default.
	 */
	private  long downTime = 5 * 60;
	
	private CountDownTimer countDownTimer = null;
	
	private TodoTask todoTask = null;

	public RcsCountDownTimer(long _downTime,TodoTask _todoTask) {
		super();
		if (_downTime > 0){
			this.downTime = _downTime;
		}
		this.todoTask = _todoTask;
	}


	public void countDown(){

		if (countDownTimer != null){
			countDownTimer.cancel();
			countDownTimer = null;
		}

		countDownTimer = new CountDownTimer(downTime,10) {

	            @Override
	            public void onTick(long millisUntilFinished) {

	            }

	            @Override
	            public void onFinish() {
	                todoTask.doTask();
	            }
	        };
	        countDownTimer.start();
	}
	
	
	public  interface TodoTask{
				public boolean doTask();
	}
	



}
