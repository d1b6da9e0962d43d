/*
 * Reports whether a USB device with vendor id 1423 is attached and, when one is found, makes sure
 * a storage folder for it exists. On API levels below 17 no device list is read and false is
 * returned.
 */
package com.serenegiant.usbcameratest3;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

public class Beauty_etc {
	Context mContext = null;
	public Beauty_etc(Context args){
		mContext = args; 
	}
	
	public boolean CheckBeautyCamDevice() {
 		boolean isDevice = false;

		if (android.os.Build.VERSION.SDK_INT >= 17) {
		 	UsbManager mUsbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE); 
		   	HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
		   	if(deviceList != null){
		   		Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
			   	while(deviceIterator.hasNext()){
			   		if(deviceIterator.next().getVendorId() == 1423) {	// 제조사 vid로 비교해서 있는경우..
			   			isDevice = true;
			   			
			   			// mkdir creates only the final folder, so this relies on the KangarooCam
			   			// folder already existing on external storage.
			   			String saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/KangarooCam/뷰토피아";
					    File storageFolder = new File( saveDir );
					    if( storageFolder.exists() == false ) {
				  			storageFolder.mkdir();
					     }
			   			
						break;
			   		}
		        }
		   	}
		}
		return isDevice;
	}
}
