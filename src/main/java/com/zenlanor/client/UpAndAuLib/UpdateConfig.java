/*
 * Holds the update URL and the five-hour (18,000,000 ms) period at which init schedules update
 * checks.
 */
package com.zenlanor.client.UpAndAuLib;

public final class UpdateConfig {
	public static String updateUrl = "http://updates.example/update.json";
	public static long updateIntervalMs = 5 * 60 * 60 * 1000;
}
