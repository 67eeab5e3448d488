/*
 * Reads INI-style text of "[segment]" headers and "key=value" lines into an array of entries,
 * looks values up by segment and key, and writes the entries back. The caller builds it from a
 * file name or an open stream and must call loadAllFields before getConfigMap, lookups or
 * saveAllFields, which all read the array that loadAllFields fills. Reading closes the stream
 * through the wrapping reader, and close and destroy close it too. The two static copy helpers
 * share none of this state.
 */
package com.huawei.iptvmw.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Vector;

import org.apache.tools.ant.util.FileUtils;

public class ProfileUtil {

	private InputStream ins = null;

	private String fileName = null;

	/**
	 * Set once a stream is held; close acts only while it is true and clears it.
	 */
	private boolean isOpened = false;

	private FieldInfo[] m_allField = null;

	/**
	 * Probes the file with RandomAccessFile, turning any failure into "No System config file",
	 * then opens a separate FileInputStream for reading; the probe is closed in finally.
	 */
	public ProfileUtil(String fileName) throws IOException {
		this.fileName = fileName;
		RandomAccessFile file = null;
		try {
			file = openFile(fileName);
			ins = new FileInputStream(fileName);
		} catch (IOException e) {
			throw e;
		} finally {
			if (file != null) {
				file.close();
				isOpened = true;
			}
		}
	}

	/**
	 * Takes over the given stream, which close and destroy will close.
	 */
	public ProfileUtil(InputStream insm) {
		ins = insm;
		isOpened = true;
	}

	private RandomAccessFile openFile(String filename) throws IOException {
		RandomAccessFile rfile = null;
		try {
			rfile = new RandomAccessFile(filename, "r");
		} catch (Exception e) {
			throw new IOException("No System config file");
		}
		return rfile;
	}

	public final FieldInfo[] getAllFields() {
		return m_allField;
	}

	/**
	 * Keys join segment and key with no separator, so segment "a" with key "bc" and segment "ab"
	 * with key "c" both give "abc", and the later entry wins.
	 */
	public final HashMap getConfigMap() {
		HashMap configMap = new HashMap<>(m_allField.length);

		for (int i = 0; i < m_allField.length; i++) {
			configMap.put(m_allField[i].segment + m_allField[i].field,
					m_allField[i].value);
		}
		return configMap;
	}

	private FieldInfo[] readAllFields() throws IOException {
		String line;
		String segment = null;
		String field = null;
		String value = null;
		Vector<FieldInfo> vec = new Vector<FieldInfo>();

		// Lines are trimmed and blank ones skipped; a line starting with "[" and ending with "]"
		// opens a segment. Entries before any header, lines without "=" and lines starting with
		// "=" are dropped. The platform default charset decodes the text.
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(ins));
			line = in.readLine();
			while (line != null) {
				line = line.trim();

				if (line.length() == 0) {
					line = in.readLine();
					continue;
				}
				if (line.charAt(0) == '['
						&& line.charAt(line.length() - 1) == ']')
					segment = line.substring(1, line.length() - 1).trim();
				else {
					// Splits at the first "=", so "a=b=c" gives key "a" and value "b=c".
					int i = line.indexOf("=");
					if (i > 0) {
						field = line.substring(0, i).trim();
						value = line.substring(i + 1, line.length()).trim();
						if (segment != null && field != null && value != null) {
							FieldInfo aField = new ProfileUtil.FieldInfo();
							aField.segment = segment;
							aField.field = field;
							aField.value = value;
							vec.addElement(aField);
						}
					}
				}
				line = in.readLine();
			}
		} catch (IOException e) {
			// The read error is replaced by a message with the file name, which is null for a
			// stream-built instance.
			throw new IOException("read " + fileName + " error.");
		} finally {
			if (in != null)
				in.close();
		}

		FieldInfo[] ret = new FieldInfo[vec.size()];

		vec.copyInto(ret);
		return ret;
	}

	public void close() throws IOException {
		if (ins != null && isOpened) {
			try {
				ins.close();
				isOpened = false;
			} catch (Exception e) {
				throw new IOException("close " + fileName + " error.");
			}
		}
	}

	protected void finalize() throws Throwable {
		if (ins != null) {
			try {
				ins.close();
			} catch (Exception e) {
				throw new IOException("close " + fileName + " error.");
			} finally {
				super.finalize();
			}
		}
	}

	public boolean loadAllFields() {
		try {
			m_allField = readAllFields();
		} catch (IOException ioex) {
			return false;
		}
		// readAllFields always returns an array, so any successful read yields true, even with no
		// entries.
		if (m_allField == null)
			return false;
		else
			return true;
	}

	protected int getFieldIndex(String segment, String field) {
		// Segment and key compare without regard to case, and the first match in file order wins.
		for (int i = 0; i < m_allField.length; i++) {
			if (segment.equalsIgnoreCase(m_allField[i].segment)
					&& field.equalsIgnoreCase(m_allField[i].field))
				return i;
		}
		return -1;
	}

	public String getFieldValue(String segment, String field) {
		return getFieldValue(segment, field, "ISO8859-1");
	}

	public String getFieldValue(String segment, String field, String language) {
		int index = getFieldIndex(segment, field);

		if (index >= 0 && index < m_allField.length) {
			String fieldString = null;

			// The stored text is turned back into GBK bytes and decoded with the given charset, so
			// "GBK" returns it unchanged and the two-argument form decodes as ISO8859-1. An
			// unknown charset gives "", while a missing entry gives null.
			try {
				if (language.equalsIgnoreCase("GBK"))
					fieldString = m_allField[index].value;
				else
					fieldString = new String(m_allField[index].value
							.getBytes("GBK"), language);
			} catch (UnsupportedEncodingException ex) {
				fieldString = "";
			}

			return fieldString;
		} else
			return null;
	}

	public boolean saveAllFields(String saveFileName) throws IOException {
		PrintStream printFile = null;

		// Closes the input stream first if it is open, and returns false without writing when
		// nothing is loaded.
		if (m_allField != null && m_allField.length > 0) {
			if (isOpened)
				this.close();

			try {
				printFile = new PrintStream(
						new FileOutputStream(saveFileName));
				int index = 0;
				String lastSegment = m_allField[0].segment;
				printFile.println("[" + lastSegment + "]");
				while ((index < m_allField.length)) {
					String curSegment = m_allField[index].segment;
					// A header with a blank line before it is written whenever the segment differs
					// from the previous entry's, so a segment that recurs after another one gets a
					// second header.
					if (!curSegment.equals(lastSegment)) {
						printFile.println();
						printFile.println("[" + curSegment + "]");
						lastSegment = curSegment;
					}
					printFile.println(m_allField[index].field + "="
							+ m_allField[index].value);
					index++;
				}
			} catch (FileNotFoundException fileEx) {
				throw new IOException(" Can't open file to write ");
			} finally {
				if (null != printFile)
					FileUtils.close(printFile);
			}
			return true;
		} else
			return false;
	}

	public void destroy() {
		// Close errors are ignored; after the fields and every entry are cleared, later lookups
		// find no array.
		try {
			close();
		} catch (IOException ioe) {
			;
		}
		ins = null;
		fileName = null;

		if (m_allField != null) {
			for (int i = 0; i < m_allField.length; i++) {
				m_allField[i].segment = null;
				m_allField[i].field = null;
				m_allField[i].value = null;
			}
			m_allField = null;
		}
	}

	/**
	 * An inner, non-static class, so each entry belongs to a ProfileUtil instance; readAllFields
	 * sets its private fields directly.
	 */
	public class FieldInfo {
		private String segment;

		private String field;

		private String value;

		public String getField() {
			return field;
		}

		public void setField(String field) {
			this.field = field;
		}

		public String getSegment() {
			return segment;
		}

		public void setSegment(String segment) {
			this.segment = segment;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	/**
	 * 将URL内容复制到文件
	 * 
	 * @param srcFile
	 * @param destFile
	 * @return -100 源URL为null；-2 复制异常；其他情况均返回0
	 */
	public static int url2fileCopy(URL srcFile, String destFile) {
		if (srcFile == null)
			return -100;

		FileOutputStream out = null;
		InputStream in = null;

		try {
			out = new FileOutputStream(destFile);
			in = srcFile.openStream();

			int off = 0;
			byte[] inb = new byte[5 * 1024];
			// Copies in 5 KB chunks and flushes after each one; any exception prints its stack
			// trace and falls through to -2, and both streams are closed in finally.
			int readlen = in.read(inb, 0, inb.length);

			while (readlen > 0) {
				out.write(inb, 0, readlen);
				out.flush();
				readlen = in.read(inb, 0, inb.length);
			}
			return 0;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (Exception ex2) {
				ex2.printStackTrace();
			}

			try {
				if (in != null)
					in.close();
			} catch (Exception ex2) {
				ex2.printStackTrace();
			}
		}
		return -2;

	}

	/**
	 * 实现文件复制重载方法
	 * 
	 * @param srcFile
	 * @param destFile
	 * @return 0 成功；-1 源文件不存在；-2 文件复制异常
	 */
	public static int fileCopy(String srcFile, String destFile) {
		File fp = new File(srcFile);

		if (!fp.exists()) {
			return -1;
		}

		FileChannel in = null;
		FileChannel out = null;

		try {
			in = new FileInputStream(srcFile).getChannel();
			out = new FileOutputStream(destFile).getChannel();

			// Copies the whole source size from position 0 in one transferTo call; an exception is
			// printed and gives -2, and close errors are ignored.
			in.transferTo(0, in.size(), out);
			return 0;
		} catch (Exception e) {
			System.out.println("Exception while file copy,info:" + e);
			return -2;
		} finally {
			try {
				if (in != null) {
					in.close();
					in = null;
				}

				if (out != null) {
					out.close();
					out = null;
				}

			} catch (Exception e2) {
			}
		}
	}

}
