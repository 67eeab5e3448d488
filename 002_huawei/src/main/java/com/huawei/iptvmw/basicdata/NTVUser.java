/*
 * Plain holder of a device name and three int positions (frame, slot and port). The ints start at
 * 0 and the name at null, nothing is validated, and the class is not Serializable.
 */
package com.huawei.iptvmw.basicdata;

public class NTVUser {
    
	    private String deviceName;
	    private int frameNumber;
		private int slotNumber;
		private int portNumber;

		public String getDeviceName() {
			return deviceName;
		}
		public void setDeviceName(String deviceName) {
			this.deviceName = deviceName;
		}
		public int getFrameNumber() {
			return frameNumber;
		}
		public void setFrameNumber(int frameNumber) {
			this.frameNumber = frameNumber;
		}
		public int getPortNumber() {
			return portNumber;
		}
		public void setPortNumber(int portNumber) {
			this.portNumber = portNumber;
		}
		public int getSlotNumber() {
			return slotNumber;
		}
		public void setSlotNumber(int slotNumber) {
			this.slotNumber = slotNumber;
		}
	
}
