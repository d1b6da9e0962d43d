/*
 * Contract for a loading indicator: prepare it, show it, then dismiss it.
 */
package com.renvitro.util;

public interface LodingBar {
	
	public abstract void LodingBarInit();
	public abstract void LodingBarShow();
	public abstract void LodingBarDismiss();
}
