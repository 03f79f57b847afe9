package com.zero.zerolib.util;

/**
 * Keeps a download at or under a number of bytes a second
 */
public class SpeedLimitUtil {

	private final int limitPerSeconds;
	private final long startTime = System.currentTimeMillis();
	private long readSinceStart;

	public SpeedLimitUtil(long downloadedLength, int fileLength, int limitPerSeconds) {
		this.limitPerSeconds = limitPerSeconds;
	}

	/**
	 * Called after each read: sleeps until the bytes read since this was made fit the limit
	 */
	public void limitSpeed(int read) throws InterruptedException {
		readSinceStart += read;
		long wait = readSinceStart * 1000 / limitPerSeconds - (System.currentTimeMillis() - startTime);
		if (wait > 0) {
			Thread.sleep(wait);
		}
	}
}
