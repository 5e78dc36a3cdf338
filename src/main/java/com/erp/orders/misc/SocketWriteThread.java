/*
 * Writes one script to a CameraConfigTask's write socket from its own thread. It checks every 200
 * ms until that socket is connected, then writes and flushes once. It stops without writing once
 * the task's running flag is false, and any exception is only logged.
 */
package com.erp.orders.misc;

public final class SocketWriteThread extends Thread {
	public final CameraConfigTask owner;
	public final String command;

	public SocketWriteThread(CameraConfigTask owner, String command, String script) {
		this.owner = owner;
		this.command = script;
	}

	@Override
	public void run() {
		CameraConfigTask task = owner;
		try {
			byte[] buffer = command.getBytes();
			while(task.running) {
				
				boolean isConencted = task.writeConnection == null ? false : task.writeConnection.isConnected();
				
				if(isConencted){
					task.writeConnection.getOutputStream().write(buffer);
					task.writeConnection.getOutputStream().flush();
					break;
				}
				
				Thread.sleep(200);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
