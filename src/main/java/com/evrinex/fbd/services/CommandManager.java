/*
 * Declares the Java side of a native command layer: every method is native, so the class holds no
 * fields and any state these calls share lives in native code. Callers feed it touch gestures,
 * drive playback modes, set the drawing background, run or cancel editing commands, step through
 * undo history and control recording. The available commands can be listed through
 * GetAvailableCmdsCount and the getters that take an item index, which return each command's name,
 * icon name, enabled state and highlight state.
 */
package com.evrinex.fbd.services;

// JNI Accessor class to call native commands.
// Each native method binds by JNI naming to a symbol built from package, class and method
// name. Renaming any of these leaves the call unbound, and it throws UnsatisfiedLinkError when
// first used.

public class CommandManager
{
	// Idle commands
	public native void   LongPress				(long x, long y);
	/**
	 * TouchStart, TouchMove and TouchEnd carry one gesture in pixel-like coordinates passed as
	 * long values.
	 */
	public native void   TouchStart				(long x, long y);
	public native void   TouchMove				(long x, long y);
	public native void   TouchEnd				(long x, long y);
	public native void   TouchDoubleTap			(long x, long y);
	/**
	 * Carries a pinch or pan as a scale factor together with the number of active touches and a
	 * reference point.
	 */
	public native void   TouchZoomPan			(double scaleFactor, int TouchesCnt, long x, long y);
	
	// Playback commands
	public native boolean PlayCmd();
	/**
	 * The boolean on the stop and pause modes chooses whether the model returns to its starting
	 * position.
	 */
	public native void PlayCmdStopMode(boolean bRestoreInitialPosition);
	/**
	 * Returns the current playback mode as an int whose meaning is defined in native code.
	 */
	public native int GetPlayCmdMode();
	public native void PlayCmdPauseMode(boolean bRestoreInitialPosition);
	public native void PlayCmdPrevMode();
	public native void PlayCmdNextMode();
	public native void PlayCmdPlayMode();
	public native void PlayFirstActuator();

	// UI commands
	public native void  HidePictureCmd();
	public native void  SetBackgroundEngineeringPaper();
	public native void  SetBackgroundPicture(String fname, int x, int y, int size_x, int size_y, int width, int height);
	
	// General
	public native void  ExcuteCmdByName(String name); 
	public native int   GetAvailableCmdsCount();	
	public native String GetActiveCommandName();
	public native String GetCmdNameByItem(int item);
	public native String GetCmdIconNameByItem(int item);
	public native String GetCmdHelpIDByCmdName(String name);
	public native boolean GetCmdEnabledByItem(int item);
	public native boolean GetCmdHighlightByItem(int item);
	public native void   SetSupportType(int type);
	public native String GetReportFileFullName(boolean bDynamicReport, boolean bUpdate);
	public native void   StartRecording();
	public native void   StopRecording(boolean bSubmit);
	public native boolean GetRecordingMode();
	public native void  IdleCmd();
	public native boolean IsIdleActive();
	public native void  CancelActiveCommand();
	public native void  DeleteComponentCmd();
	public native void  EraseComponentCmd();
	public native void  CreateComponentCmd();
	public native void  CreateMomentCmd();	
	public native void  CreateForceCmd();
	public native void  CreateDForceCmd();
	public native void  CreateVariableForceCmd();
	public native void  ChangeDoubleValueCmdCancel();
	/**
	 * Commits an edited number for the given index and returns a string from native code.
	 */
	public native String ChangeDoubleValueCmdEnd(int iX, double fValue);
	public native void  UndoCmd();
	public native void  RedoCmd();
	public native void  UndoAll();
	public native void  CreateSplineCmd();
	public native void  CreateSupportCmd();
	public native void  CreateCircularActuatorCmd();
	public native void  CreateGearBoxCmd();
	public native void  CreateLinearActuatorCmd();
	public native void  ZoomExtentsCmd();
	public native void  HomePositionCmd();
	public native void  CreateConstructionLinesCmd();
	public native void  ChangeKinematicModeCmd(boolean bEnable);
	public native void  SelectPictureCmd();
	public native void  ShowPictureCmd(); 
	public native void  CreateNewDocumentCmd(boolean bShowWarningDialog, boolean bInitialize, String filename, String filepath);
	public native void  PlayToTimeCmd(double time);
	
	/**
	 * These take a long value rather than a Java object; its meaning is defined in native code.
	 */
	public native void  OnStartedNewThread(long lpRunnable);
	public native void  OnContinueOnMainThread(long lpRunnable);
	
}
