/*
 * Prints trace lines prefixed with the caller's source location, such as
 * (Foo.java:42)<view><func>:::info, taken from the stack trace of a freshly created exception.
 * Output goes to standard output, while writeToFile appends the same line to a per-day file under
 * the jgui.home log directory, writing a timestamp line first when it creates the file. Errors are
 * printed rather than thrown.
 */
package com.huawei.iptvmw.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.util.Calendar;

public class Trace {

	/**
	 * 打印信息，用来打印代码执行中的轨迹，可控制是否输出到屏幕及日志文件
	 * 
	 * @param view
	 *            可显示为函数名、视图名或其它信息用以区分
	 * @param func
	 *            可显示函数名、功能或其他信息
	 * @param info
	 *            打印的实际内容，用以描述你要对外输出的信息（假如需要打印变量值，可任意格式化输出）
	 */
	public static void print(String view, String func, String info) {

		boolean isOutputToLog = false;// 输出到日志
		boolean isOutputToScreen = false;// 输出到屏幕

		isOutputToScreen = true;

		if ((!isOutputToLog) && (!isOutputToScreen)) {
			return;
		}

		// The stack trace is rendered to text only to pull out the caller's frame; no exception is
		// thrown.
		Exception s = new Exception();
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		s.fillInStackTrace();
		ObjectOutputStream stream = null;
		try {
			stream = new ObjectOutputStream(byteStream);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		PrintStream ps = new PrintStream(stream);
		s.printStackTrace(ps);
		ps.flush();
		String temp = byteStream.toString();

		// The first closing parenthesis ends the frame for print itself, so the next parenthesised
		// text is the location of the method that called print.
		int skipFirstStream = temp.indexOf(")") + 1;

		String stackInfo = temp.substring(skipFirstStream);

		int frameStart = stackInfo.indexOf("(");
		int frameFinish = stackInfo.indexOf(")") + 1;
		String frameName = null;
		// When no parenthesised location is found, the prefix is left empty and the full trace
		// goes to standard error to aid diagnosis.
		if ((frameStart > 0) && (frameFinish > frameStart)) {
			frameName = stackInfo.substring(frameStart, frameFinish);
		} else {
			frameName = "";
			s.printStackTrace();
		}

		if (isOutputToScreen) {
			System.out.println(frameName + "<" + view + ">" + "<" + func + ">"
					+ ":::" + info);
		}

		if (isOutputToLog) {
			writeToFile(frameName + "<" + view + ">" + "<" + func + ">"
					+ ":::" + info);
		}
	}

	/**
	 * 
	 * 写跟踪日志到文件
	 * 
	 * @param record
	 */
	private static void writeToFile(String record) {
		// The name is year_month_day without zero padding; one is added to the month because
		// Calendar counts months from zero.
		String filename = System.getProperty("jgui.home", "") + File.separator
				+ "log" + File.separator + Calendar.getInstance().get(Calendar.YEAR) + "_"
				+ (Calendar.getInstance().get(Calendar.MONTH) + 1) + "_" + Calendar.getInstance().get(Calendar.DATE);
		File f = new File(filename);
		if (!f.exists()) {
			FileOutputStream out = null;
			DataOutputStream stream = null;
			try {
				out = new FileOutputStream(filename);
				stream = new DataOutputStream(out);
				stream.writeBytes(Calendar.getInstance().getTime()
						+ System.getProperty("line.separator"));
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					stream.close();
					out.close();
				} catch (IOException ioex) {
					ioex.printStackTrace();
				}
			}

		}

		RandomAccessFile file = null;

		try {
			// Opening in rw mode and seeking to the current length appends the record after any
			// existing lines.
			file = new RandomAccessFile(filename, "rw");
			long l = file.length();
			file.seek(l);
			file.writeBytes(record + System.getProperty("line.separator"));
			file.close();
		} catch (Exception e) {
			System.out.println("Err:open " + filename + " error.");
		}
	}

}
