/*
 * Plain data holder for one age bracket: its start and end age and the per-payment and monthly
 * limits. Each is exposed through a getter and setter with no validation, so any int, including
 * negative values or a reversed range, is stored as given.
 */
package com.zeus.core.indulgence;

public class IndulgenceAgeConfig {
	
	/**
	 * 年龄段起始年龄
	 */
	private int startAge;
	
	/**
	 * 年龄段结束年龄
	 */
	private int endAge;
	
	/**
	 * 单次上限
	 */
	private int everyTime;
	
	/**
	 * 每月上限
	 */
	private int everyMonth;

	public int getEndAge() {
		return endAge;
	}

	public void setEndAge(int endAge) {
		this.endAge = endAge;
	}

	public int getEveryMonth() {
		return everyMonth;
	}

	public void setEveryMonth(int everyMonth) {
		this.everyMonth = everyMonth;
	}

	public int getEveryTime() {
		return everyTime;
	}

	public void setEveryTime(int everyTime) {
		this.everyTime = everyTime;
	}

	public int getStartAge() {
		return startAge;
	}

	public void setStartAge(int startAge) {
		this.startAge = startAge;
	}

	@Override
	public String toString() {
		return "IndulgenceAgeConfig{" +
				"startAge=" + startAge +
				", endAge=" + endAge +
				", everyTime=" + everyTime +
				", everyMonth=" + everyMonth +
				'}';
	}
}
