/*
 * Holds the full state of one air-conditioner unit. That state includes a currently applied
 * AcSetting, five per-mode preset AcSettings, network and admin credentials, identity strings,
 * schedule values and many integer option codes. Every field is private and changes only through a
 * plain setter that stores the passed reference or value as is. token, vendor, product and pending
 * have a setter but no getter. Callers must call setCurrent before relying on getCurrent.
 */
package com.talveren.device;

public final class AcStatus {
	private int minutesUntilOpen;
	/**
	 * current is not tied to any preset. It refers to one only if a caller passes that preset's
	 * object to setCurrent.
	 */
	private AcSetting current;
	private int channel;
	/**
	 * The five preset fields (coolState, heatState, dryState, fanState, autoState) are non-null
	 * after construction. Each setter can still replace its preset with any reference, including
	 * null.
	 */
	private AcSetting coolState;
	/**
	 * adminName, adminPassword, networkName, networkPassword and the other String fields start
	 * null, because the constructor sets none of them. Each is kept exactly as passed, with no
	 * format or length check.
	 */
	private String adminName;
	private AcSetting heatState;
	private int deviceType;
	private String adminPassword;
	private AcSetting dryState;
	private int securityMode;
	private AcSetting fanState;
	private String networkName;
	private int health;
	private AcSetting autoState;
	/**
	 * Nothing here ties length, index, count or retries to one another or to the size of buffer.
	 * Each one is set on its own.
	 */
	private int length;
	private int retries;
	private int index;
	/**
	 * The array is held by reference. setBuffer and getBuffer share the same array with callers,
	 * so writes made outside change what this object holds.
	 */
	private int[] buffer;
	private int minutesUntilClose;
	private int level;
	/**
	 * openTime, closeTime, openTimer, closeTimer, openWeekdays and closeWeekdays are independent
	 * ints. No setter checks one against another or limits its range.
	 */
	private int openTime;
	private int closeTime;
	private int pitch;
	private int closeWeekdays;
	private int openWeekdays;
	private int count;
	private int openTimer;
	private int closeTimer;
	private int ceiling;
	private String networkPassword;
	private String roomName;
	/**
	 * ip and mac are stored without any format check.
	 */
	private String ip;
	/**
	 * token, vendor and product can be written through their setters, but no getter here returns
	 * them.
	 */
	private String token;
	private String mac;
	private String vendor;
	private String product;
	private int code;
	private int clockTime;
	private int delay;
	private int flags;
	private int extra;
	private int profile;
	private int unitPosition;
	private int houseLength;
	private int houseHeight;
	private int houseWidth;
	/**
	 * These option fields are raw int codes that are accepted as passed, including negatives.
	 * Nothing here maps them to named values.
	 */
	private int forbidBlowAtPerson;
	private int personCell;
	private int autoAssistHeat;
	private int timeout;
	private int delta;
	private int bias;
	private int assistHeatOff;
	private int dryness;
	private int airValve;
	private int lamp;
	private int powerState;
	/**
	 * pending has a setter but no getter, so it can be written but not read back through this
	 * class.
	 */
	private int pending;

	/**
	 * Builds one preset per mode, each an (mode, speed, targetTemp) AcSetting: cool (16, 0, 25.0),
	 * heat (64, 0, 28.0), dry (32, 1, 25.0), fan (48, 0, 25.0), auto (0, 0, 25.0). In every
	 * preset, superStrong, fanLevel, timer, swing, sleep and temperatureUnit start at 0. current is not set here,
	 * so it stays null until setCurrent is called.
	 */
	public AcStatus() {
		this.coolState = new AcSetting(16, 0, 25.0D);
		this.heatState = new AcSetting(64, 0, 28.0D);
		this.dryState = new AcSetting(32, 1, 25.0D);
		this.fanState = new AcSetting(48, 0, 25.0D);
		this.autoState = new AcSetting(0, 0, 25.0D);
	}

	public final int getMinutesUntilOpen() {
		return this.minutesUntilOpen;
	}

	public final void setProfile(int profile) {
		this.profile = profile;
	}

	/**
	 * This returns the held instance, not a copy, so edits made through the returned object change
	 * this status directly.
	 */
	public final AcSetting getCurrent() {
		return this.current;
	}

	public final void setUnitPosition(int unitPosition) {
		this.unitPosition = unitPosition;
	}

	/**
	 * Like the other preset getters, this returns the live object. Changing its fields alters what
	 * later calls see, and also alters current if current points to it.
	 */
	public final AcSetting getCoolState() {
		return this.coolState;
	}

	public final void setHouseLength(int houseLength) {
		this.houseLength = houseLength;
	}

	public final AcSetting getHeatState() {
		return this.heatState;
	}

	public final void setHouseHeight(int houseHeight) {
		this.houseHeight = houseHeight;
	}

	public final AcSetting getDryState() {
		return this.dryState;
	}

	public final void setHouseWidth(int houseWidth) {
		this.houseWidth = houseWidth;
	}

	public final AcSetting getFanState() {
		return this.fanState;
	}

	public final void setForbidBlowAtPerson(int forbidBlowAtPerson) {
		this.forbidBlowAtPerson = forbidBlowAtPerson;
	}

	public final AcSetting getAutoState() {
		return this.autoState;
	}

	public final void setPersonCell(int personCell) {
		this.personCell = personCell;
	}

	public final int getTimeout() {
		return this.timeout;
	}

	public final void setAutoAssistHeat(int autoAssistHeat) {
		this.autoAssistHeat = autoAssistHeat;
	}

	public final int getDelta() {
		return this.delta;
	}

	public final void setDryness(int dryness) {
		this.dryness = dryness;
	}

	public final int getBias() {
		return this.bias;
	}

	public final void setAssistHeatOff(int assistHeatOff) {
		this.assistHeatOff = assistHeatOff;
	}

	public final int getProfile() {
		return this.profile;
	}

	public final void setLamp(int lamp) {
		this.lamp = lamp;
	}

	public final int getUnitPosition() {
		return this.unitPosition;
	}

	public final void setAirValve(int airValve) {
		this.airValve = airValve;
	}

	public final int getHouseLength() {
		return this.houseLength;
	}

	public final void setPowerState(int powerState) {
		this.powerState = powerState;
	}

	public final int getHouseHeight() {
		return this.houseHeight;
	}

	public final void setFlags(int flags) {
		this.flags = flags;
	}

	public final int getHouseWidth() {
		return this.houseWidth;
	}

	public final void setExtra(int extra) {
		this.extra = extra;
	}

	public final int getForbidBlowAtPerson() {
		return this.forbidBlowAtPerson;
	}

	public final int getPersonCell() {
		return this.personCell;
	}

	public final int getAutoAssistHeat() {
		return this.autoAssistHeat;
	}

	public final int getDryness() {
		return this.dryness;
	}

	public final int getAssistHeatOff() {
		return this.assistHeatOff;
	}

	public final int getLamp() {
		return this.lamp;
	}

	public final int getAirValve() {
		return this.airValve;
	}

	public final int getPowerState() {
		return this.powerState;
	}

	public final String getRoomName() {
		return this.roomName;
	}

	public final String getIp() {
		return this.ip;
	}

	public final String getMac() {
		return this.mac;
	}

	public final int getChannel() {
		return this.channel;
	}

	public final void setChannel(int channel) {
		this.channel = channel;
	}

	/**
	 * The reference is stored without copying. Passing a preset such as getCoolState() makes
	 * current and that preset the same object, so editing one edits both.
	 */
	public final void setCurrent(AcSetting current) {
		this.current = current;
	}

	public final void setAdminName(String adminName) {
		this.adminName = adminName;
	}

	public final void setBuffer(int[] buffer) {
		this.buffer = buffer;
	}

	public final int getFlags() {
		return this.flags;
	}

	public final int getExtra() {
		return this.extra;
	}

	public final int getDelay() {
		return this.delay;
	}

	public final void setDelay(int delay) {
		this.delay = delay;
	}

	/**
	 * null is accepted here, after which getCoolState returns null instead of the constructor's
	 * preset.
	 */
	public final void setCoolState(AcSetting coolState) {
		this.coolState = coolState;
	}

	public final void setAdminPassword(String adminPassword) {
		this.adminPassword = adminPassword;
	}

	public final String getAdminName() {
		return this.adminName;
	}

	public final void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public final void setHeatState(AcSetting heatState) {
		this.heatState = heatState;
	}

	public final void setNetworkPassword(String networkPassword) {
		this.networkPassword = networkPassword;
	}

	public final String getAdminPassword() {
		return this.adminPassword;
	}

	public final void setSecurityMode(int securityMode) {
		this.securityMode = securityMode;
	}

	public final void setDryState(AcSetting dryState) {
		this.dryState = dryState;
	}

	public final void setNetworkName(String networkName) {
		this.networkName = networkName;
	}

	public final int getDeviceType() {
		return this.deviceType;
	}

	public final void setCode(int code) {
		this.code = code;
	}

	public final void setFanState(AcSetting fanState) {
		this.fanState = fanState;
	}

	public final void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public final String getNetworkPassword() {
		return this.networkPassword;
	}

	public final void setHealth(int health) {
		this.health = health;
	}

	public final void setAutoState(AcSetting autoState) {
		this.autoState = autoState;
	}

	public final void setIp(String ip) {
		this.ip = ip;
	}

	public final int getSecurityMode() {
		return this.securityMode;
	}

	public final void setPending(int pending) {
		this.pending = pending;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public final String getNetworkName() {
		return this.networkName;
	}

	public final void setLength(int length) {
		this.length = length;
	}

	public final void setMac(String mac) {
		this.mac = mac;
	}

	public final int getCode() {
		return this.code;
	}

	public final void setRetries(int retries) {
		this.retries = retries;
	}

	public final void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public final int getHealth() {
		return this.health;
	}

	public final void setIndex(int index) {
		this.index = index;
	}

	public final void setProduct(String product) {
		this.product = product;
	}

	public final int getLength() {
		return this.length;
	}

	public final void setClockTime(int clockTime) {
		this.clockTime = clockTime;
	}

	public final int getRetries() {
		return this.retries;
	}

	public final void setMinutesUntilClose(int minutesUntilClose) {
		this.minutesUntilClose = minutesUntilClose;
	}

	public final int getIndex() {
		return this.index;
	}

	public final void setCloseWeekdays(int closeWeekdays) {
		this.closeWeekdays = closeWeekdays;
	}

	public final void setOpenWeekdays(int openWeekdays) {
		this.openWeekdays = openWeekdays;
	}

	/**
	 * This returns the same array that was passed to setBuffer, or null if setBuffer was never
	 * called.
	 */
	public final int[] getBuffer() {
		return this.buffer;
	}

	public final int getClockTime() {
		return this.clockTime;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final int getMinutesUntilClose() {
		return this.minutesUntilClose;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final int getCloseWeekdays() {
		return this.closeWeekdays;
	}

	public final void setOpenTime(int openTime) {
		this.openTime = openTime;
	}

	public final int getOpenWeekdays() {
		return this.openWeekdays;
	}

	public final void setCloseTime(int closeTime) {
		this.closeTime = closeTime;
	}

	public final int getCount() {
		return this.count;
	}

	public final void setPitch(int pitch) {
		this.pitch = pitch;
	}

	public final int getLevel() {
		return this.level;
	}

	public final void setOpenTimer(int openTimer) {
		this.openTimer = openTimer;
	}

	public final int getOpenTime() {
		return this.openTime;
	}

	public final void setCloseTimer(int closeTimer) {
		this.closeTimer = closeTimer;
	}

	public final int getCloseTime() {
		return this.closeTime;
	}

	public final void setCeiling(int ceiling) {
		this.ceiling = ceiling;
	}

	public final int getPitch() {
		return this.pitch;
	}

	/**
	 * No link to openTimer or openTime is kept, so changing this value leaves them as they were.
	 */
	public final void setMinutesUntilOpen(int minutesUntilOpen) {
		this.minutesUntilOpen = minutesUntilOpen;
	}

	public final int getOpenTimer() {
		return this.openTimer;
	}

	public final void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public final int getCloseTimer() {
		return this.closeTimer;
	}

	public final void setDelta(int delta) {
		this.delta = delta;
	}

	public final int getCeiling() {
		return this.ceiling;
	}

	/**
	 * Like every int setter here, this stores the value unchanged, and getBias returns it as
	 * given.
	 */
	public final void setBias(int bias) {
		this.bias = bias;
	}
}
