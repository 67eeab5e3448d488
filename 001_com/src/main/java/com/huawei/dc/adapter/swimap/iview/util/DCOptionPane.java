/*
 * Wraps OptionPane's static dialog methods so each first writes a trace line through
 * DCDebugTracer, made of a prefix for the dialog kind plus the message text. It then shows the
 * same dialog with the same arguments. The confirm variants return OptionPane's result unchanged.
 */
package com.huawei.dc.adapter.swimap.iview.util;

import com.swimap.iview.util.OptionPane;

import java.awt.Component;

public class DCOptionPane extends OptionPane{

	private static final long serialVersionUID = 1723067258838152297L;
	
	/**
	 * Used only by the four-argument showMessageDialog; the other methods write their prefix
	 * strings inline.
	 */
	private static final String PRE_MSG = "show message ";
	public static void showMessageDialog(Component parent, String strMessage,
			String strTitle, int iMsgType)
	{
		// The trace depends on both DCDebugTracer switches and may be dropped, but the dialog
		// below is shown either way.
		DCDebugTracer.trace(PRE_MSG+strMessage);
		OptionPane.showMessageDialog(parent, strMessage, strTitle, iMsgType);
	}

	
	public static void showWarningDialog(Component parent, String strMessage)
	{
		DCDebugTracer.trace("show message warning "+strMessage);
		OptionPane.showWarningDialog(parent, strMessage);
	}

	
	public static void showWarningDialog(Component parent, String strMessage,
			boolean bWithBCalcel)
	{
		DCDebugTracer.trace("show message warning "+strMessage);
		// The bWithBCalcel flag is passed to OptionPane unchanged and is left out of the trace
		// line.
		OptionPane.showWarningDialog(parent, strMessage, bWithBCalcel);
	}
	
	
	public static void showErrorDialog(Component parent,String messag)
	{
		DCDebugTracer.trace("show message error "+messag);
		OptionPane.showErrorDialog(parent, messag);
	}

	
	public static int showConfirmDialog(Component parentComponent,
			String message, String title, int optionType)
	{
		DCDebugTracer.trace("show message confirm "+message);
		// Returns OptionPane's confirm result as is, so callers compare it with the option
		// constants defined by OptionPane.
		return OptionPane.showConfirmDialog(parentComponent, message, title, optionType);
	}

	
	public static void showMessageDialog(Component component, String message)
	{
		DCDebugTracer.trace("show message "+message);
		OptionPane.showMessageDialog(component, message);
	}

	
	public static int showExtConfirmDialog(Component parentComponent,
			String message, String title, int optionType, int messageType)
	{
		DCDebugTracer.trace("show message ExtConfirm "+message);
		return OptionPane.showExtConfirmDialog(parentComponent, message, title, optionType, messageType);
	}

	
	
	/**
	 * An instance constructor that passes the message to the superclass; the static methods above
	 * do not use it.
	 */
	public DCOptionPane(Object message)
	{
		super(message);
	}

	

}
