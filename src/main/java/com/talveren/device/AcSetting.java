/*
 * Holds one air-conditioner setting: a double target temperature plus integer codes for mode,
 * speed, fan level, swing, timer, sleep and several airflow options. Fields are read and written
 * only through getters and setters, and no setter checks or limits its value.
 */
package com.talveren.device;

public final class AcSetting {
	/**
	 * This is the only non-integer field, so fractional temperatures can be stored.
	 */
	private double targetTemp;
	private int temperatureUnit;
	private int fanLevel;
	private int speed;
	private int mode;
	private int sleep;
	private int superStrong;
	private int swing;
	private int timer;
	/**
	 * Neither constructor sets upDownSwing, orientationAngle or humidifyLevel, so each starts at 0
	 * until its setter runs.
	 */
	private int upDownSwing;
	private int orientationAngle;
	private int humidifyLevel;

	/**
	 * Leaves every field at its Java default, which is 0 for the ints and 0.0 for targetTemp.
	 */
	public AcSetting() {
	}

	/**
	 * Leaves superStrong and fanLevel at the Java default of 0. The explicit zeroes for timer, swing,
	 * sleep and temperatureUnit also match those defaults.
	 */
	public AcSetting(int mode, int speed, double targetTemp) {
		super();
		this.mode = mode;
		this.speed = speed;
		this.timer = 0;
		this.swing = 0;
		this.sleep = 0;
		this.targetTemp = targetTemp;
		this.temperatureUnit = 0;
	}

	public final int getSuperStrong() {
		return superStrong;
	}

	/**
	 * Any double is stored as given, including negatives or NaN, since no range is enforced here.
	 */
	public final void setTargetTemp(double targetTemp) {
		this.targetTemp = targetTemp;
	}

	public final void setFanLevel(int fanLevel) {
		this.fanLevel = fanLevel;
	}

	public final int getSwing() {
		return swing;
	}

	public final void setSuperStrong(int superStrong) {
		this.superStrong = superStrong;
	}

	public final int getTimer() {
		return timer;
	}

	public final void setSwing(int swing) {
		this.swing = swing;
	}

	public final int getTemperatureUnit() {
		return temperatureUnit;
	}

	public final void setTimer(int timer) {
		this.timer = timer;
	}

	public final double getTargetTemp() {
		return targetTemp;
	}

	public final void setTemperatureUnit(int temperatureUnit) {
		this.temperatureUnit = temperatureUnit;
	}

	public final int getSpeed() {
		return speed;
	}

	public final void setSpeed(int speed) {
		this.speed = speed;
	}

	public final int getMode() {
		return mode;
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}

	public final int getSleep() {
		return sleep;
	}

	public final void setSleep(int sleep) {
		this.sleep = sleep;
	}

	public final int getUpDownSwing() {
		return upDownSwing;
	}

	public final void setUpDownSwing(int upDownSwing) {
		this.upDownSwing = upDownSwing;
	}

	public final int getOrientationAngle() {
		return orientationAngle;
	}

	public final void setOrientationAngle(int orientationAngle) {
		this.orientationAngle = orientationAngle;
	}

	public final int getHumidifyLevel() {
		return humidifyLevel;
	}

	public final void setHumidifyLevel(int humidifyLevel) {
		this.humidifyLevel = humidifyLevel;
	}
}
