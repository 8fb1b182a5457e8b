/*
 * Keeps one cached thread pool per integer key, created atomically on first use and never shut
 * down; the key is not a thread count.
 */
package com.jaltelio.QDReader.core.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class QDThreadPool
{
	private static final Map<Integer, ExecutorService> mPools = new ConcurrentHashMap<Integer, ExecutorService>();

	public static ExecutorService getInstance(int pool) {
		return mPools.computeIfAbsent(pool, k -> Executors.newCachedThreadPool());
	}
}
