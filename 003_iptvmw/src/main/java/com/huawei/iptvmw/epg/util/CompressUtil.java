/*
 * Writes a list of File objects into one fresh zip archive, and each entry is named by the file's
 * bare name without directories. An existing archive is deleted and recreated first; failures
 * there are only logged, since the FileOutputStream opened afterwards creates the file anyway. A
 * file that cannot be read or added is logged and skipped, so true means the archive was written,
 * not that every file is in it. False comes only from a null or empty list.
 */
package com.huawei.iptvmw.epg.util;

import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.net.io.Util;

public final class CompressUtil {
	private CompressUtil() {
	}

	public static boolean compress(List files, File zipFile) throws IOException {
		if ((files == null) || files.isEmpty()) {
			EPGSysLogger.error("compress failed because of files is null or it'slength is 0");
			if (EPGSysLogger.isDebug())
				EPGSysLogger.debug("" + files);
			return false;
		}

		if (zipFile.exists()) {
			if (EPGSysLogger.isDebug())
				EPGSysLogger.debug(zipFile.getName() + " has exits,begin delete it");
			try {
				boolean flag = zipFile.delete();
				if(!flag){
				    EPGSysLogger.warn("delete zipFile fail.");
				}
			} catch (Exception ex) {
			    EPGSysLogger.error(EPGUtil.getStackTrace(ex));
			}
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("delete success");
			}
		}
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("begin create file " + zipFile.getName());
		}
		
		try {
		    boolean flag = zipFile.createNewFile();
		    if(!flag){
                EPGSysLogger.warn("createNewFile zipFile fail.");
            }
        } catch (Exception ex) {
            EPGSysLogger.error(EPGUtil.getStackTrace(ex));
        }
		
		if (EPGSysLogger.isDebug()) {
		    EPGSysLogger.debug("create file success");
		}

		FileOutputStream outStream = new FileOutputStream(zipFile);
		ZipOutputStream zipOutStream = new ZipOutputStream(outStream);

		if (EPGSysLogger.isDebug())
			EPGSysLogger.debug("begin compress files");

		// Each element must be a File, or the cast throws ClassCastException. A second file with
		// an already used name makes putNextEntry throw, and that file is skipped.
		for (int i = 0; i < files.size(); i++) {
			File tempFile = (File) files.get(i);
			String tempName = tempFile.getName();
			ZipEntry tempEntry = new ZipEntry(tempName);
			FileInputStream inStream = null;
			try {
			    inStream = new FileInputStream(tempFile);
			    zipOutStream.putNextEntry(tempEntry);
			    Util.copyStream(inStream, zipOutStream);
			    zipOutStream.flush();
            } catch (IOException ex) {
                EPGSysLogger.error(EPGUtil.getStackTrace(ex));
            } finally {
                try {
                    // closeEntry runs in finally so the next putNextEntry starts clean; when no
                    // entry was opened it does nothing.
                    zipOutStream.closeEntry();
                } catch (IOException e) {
                    EPGSysLogger.error(-1, "closeEntry fail");
                }
                CommonUtils.closeQuietly(inStream);
            }
		}
		try {
		    zipOutStream.finish();
        } catch (IOException e) {
            EPGSysLogger.error(EPGUtil.getStackTrace(e));
        } finally {
            if (null != zipOutStream){
                // An IOException from close propagates to the caller, like one from opening the
                // output stream.
                zipOutStream.close();
            }
        }
		
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("compress files success");
		}
		return true;
	}

}
