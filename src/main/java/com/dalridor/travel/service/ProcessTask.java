/*
 * Callback that processVideo passes to DeviceSupport.excute; running it performs
 * ProcessFinishedTask.
 */
package com.dalridor.travel.service;

class ProcessTask implements Runnable {

		@Override
		public void run() {
			new Thread(new ProcessFinishedTask(this)).run();
		}
	}
