package com.evrinex.fbd.services;

// JNI Accessor class to the open document.

public class DocumentInterop
{
	public native boolean HasBackground();
	public native void    RemoveBackgroundPicture();
	public native String  GetActiveVideoPathOfDocument(String doc);
}
