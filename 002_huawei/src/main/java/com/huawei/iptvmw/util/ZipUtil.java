package com.huawei.iptvmw.util;

import com.huawei.iptvmw.logger.AppLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import org.apache.commons.net.io.Util;
import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;
import org.apache.tools.zip.ZipOutputStream;

/**

 * <p>
 * Description: zip and unzip the file
 * </p>
 * 
 */
public class ZipUtil {

    /**
     * file separator of system .
     */
    public static final String fileSeparator = File.separator;

    /**
     * file separator of system .
     */
    public static final char fileSeparatorchar = File.separatorChar;

    /**
     * buffer size for zip or unzip .
     */
    private static final int BUFFERSIZE = 4096;

    /**
     * Creates a single zip file from the specified files.
     * 
     * @param targetFile must be a file, can't be a directory.
     * @param parentPathFile must be a directory, can be <code>null</code>.
     * @param files the files to archive.
     * @param separatorChar the path separator used in the entry names.
     * @return result of archivation.
     * @throws Exception
     * <ui>
     * <li>if any file can't be read or can't be added.</li> 
     * </ui>
     */
    public static boolean zip(File targetFile, File parentPathFile,
            File[] files, char separatorChar) throws Exception {

        if (null == files || files.length < 1) {
            return false;
        }

        String parentPath = (parentPathFile != null) ? parentPathFile.getPath()
                : "";
        // A trailing separator is added so the prefix matches only whole directory names and entry
        // names carry no leading separator. With a null parent, each entry name is the file's full
        // path.
        if (parentPath.length() > 0 && !parentPath.endsWith(fileSeparator)) {
            parentPath += fileSeparator;
        }

        // An existing target is deleted first, so the new archive never merges with an old one. If
        // the delete fails, false is returned.
        if (targetFile.exists() && !targetFile.delete()) {
            return false;
        }

        if (null != targetFile.getParentFile()
                && !targetFile.getParentFile().exists()) {
            if (!targetFile.getParentFile().mkdirs()) {
                return false;
            }
        }

        /* to target .ZIP file */
        FileOutputStream outStream = null;
        ZipOutputStream zipOutStream = null;
        File tempFile = null;
        final int length = files.length;

        try {
            if (!targetFile.createNewFile()) {
                return false;
            }
            outStream = new FileOutputStream(targetFile);
            zipOutStream = new ZipOutputStream(
                    new BufferedOutputStream(outStream));
            /* for each entry */
            for (int i = 0; i < length; i++) {
                tempFile = files[i];
                // A missing input returns false after earlier entries were already written. The
                // finally block still closes the streams, so those entries stay in the archive.
                if (!tempFile.exists()) {
                    return false;
                }
                // A directory contributes only its files, recursively. Empty directories get no
                // entry at all.
                if (tempFile.isDirectory()) {
                    zipDirectory(zipOutStream, tempFile, parentPath,
                            separatorChar);
                } else {
                    zipFile(zipOutStream, tempFile, parentPath, separatorChar);
                }
            }

            return true;

        } catch (IOException ioe) {
            if (AppLogger.isError()) {
                AppLogger.error("compress the ZipFile [" + targetFile
                        + "] failed : " + ioe.toString());
            }
            throw ioe;
        } catch (Exception ex) {
            if (AppLogger.isError()) {
                AppLogger.error("compress the ZipFile [" + targetFile
                        + "] failed : " + ex.toString());
            }
            throw ex;
        } finally {
            /* Close the stream */
            if (null != zipOutStream) {
                try {
                    zipOutStream.close();
                } catch (Exception ex) {
                    throw ex;
                }
            }
            if (null != outStream) {
                try {
                    outStream.close();
                } catch (Exception ex) {
                    throw ex;
                }
            }
        }
    }

    /**
     * Individual directory zip-ed.
     * 
     * @param zipOutStream
     * @param fileDir
     */
    private static void zipDirectory(ZipOutputStream zipOutStream, File fileDir,
            String parentPath, char separatorChar) throws IOException {

        /* in the directory, the file name list */
        String[] fileNames = fileDir.list();
        // list() returns null for a directory it cannot read. Both null and empty yield no
        // entries.
        if (null == fileNames || fileNames.length < 1) {
            return;
        }

        final int length = fileNames.length;
        File tempFile = null;
        for (int i = 0; i < length; i++) {
            tempFile = new File(fileDir, fileNames[i]);
            if (tempFile.isDirectory()) {
                zipDirectory(zipOutStream, tempFile, parentPath, separatorChar);
            } else {
                zipFile(zipOutStream, tempFile, parentPath, separatorChar);
            }
        }
    }

    /**
     * Individual file is compressed .
     * 
     * @param zipOutStream
     * @param file
     */
    private static void zipFile(ZipOutputStream zipOutStream, File file,
            String parentPath, char separatorChar) throws IOException {

        ZipEntry zipEntry = new ZipEntry(processFilePath(file.getPath(),
                parentPath, separatorChar));

        zipOutStream.putNextEntry(zipEntry);

        BufferedInputStream bufferIn = null;
        try {
            bufferIn = new BufferedInputStream(new FileInputStream(file));
            Util.copyStream(bufferIn, zipOutStream, BUFFERSIZE);
            // closeEntry runs only after a complete copy. The input file is closed even when the
            // copy fails.
            zipOutStream.closeEntry();
        } finally {
            if (null != bufferIn) {
                bufferIn.close();
            }
        }
    }

    /**
     * Method to reduce ZIP file to the specified directory
     * 
     * @param file the ZIP file
     * @param targetDirectory target directory, can not be empty or null
     * @return decompression result, true on success, false on failure
     * @throws Exception
     * <ui>
     * <li>if can't get the item in <code>ZipEntry</code> from input stream.</li>
     * <li>if can't write out to the disk.</li>
     * </ui>
     */
    public static boolean unZip(File file, String targetDirectory)
            throws Exception {

        InputStream in = null;
        FileOutputStream out = null;
        BufferedOutputStream bufferOut = null;
        BufferedInputStream bufferIn = null;
        ZipFile zipFile = null;
        Enumeration entries = null;
        ZipEntry zipEntry = null;
        File parentDir = null;
        String fileName = null;
        File fileInZip = null;

        try {
            // replaceSeparator turns null into an empty string, and for an empty target charAt(-1)
            // throws StringIndexOutOfBoundsException, which is logged and rethrown below. Only one
            // trailing separator is removed.
            targetDirectory = replaceSeparator(targetDirectory);
            if (fileSeparatorchar == targetDirectory.charAt(targetDirectory
                    .length() - 1)) {
                targetDirectory = targetDirectory.substring(0, targetDirectory
                        .length() - 1);
            }

            if (!file.exists()) {
                return false;
            }

            parentDir = new File(targetDirectory);
            if (!parentDir.exists() && !parentDir.mkdirs()) {
                return false;
            }
            // The trailing separator stops a sibling such as out2 from passing the containment
            // check for target out.
            String targetCanonicalPath = parentDir.getCanonicalPath() + fileSeparator;

            zipFile = new ZipFile(file.getPath());
            entries = zipFile.getEntries();
            while (entries.hasMoreElements()) {
                zipEntry = (ZipEntry) entries.nextElement();
                fileName = zipEntry.getName();

                // Entry names may use either separator and are converted to the local one before
                // the target path is built.
                fileName = replaceSeparator(fileName);
                fileName = targetDirectory + fileSeparator + fileName;
                fileInZip = new File(fileName);

                /* entries must stay inside the target directory */
                if (!fileInZip.getCanonicalPath().startsWith(targetCanonicalPath)) {
                    // The first entry that resolves outside the target, e.g. ../x.txt, stops
                    // extraction with false. Entries extracted before it stay on disk.
                    return false;
                }

                // Directory entries are created directly. File entries create their parent
                // directories first, because an archive need not list those directories.
                if (zipEntry.isDirectory()) {
                    if (!fileInZip.exists() && !fileInZip.mkdirs()) {
                        return false;
                    }
                } else {

                    /* unZip the file */
                    parentDir = fileInZip.getParentFile();
                    if ((null != parentDir) && (!parentDir.exists())
                            && (!parentDir.mkdirs())) {
                        return false;
                    }

                    // An existing file with the same name is overwritten.
                    fileInZip.createNewFile();
                    in = zipFile.getInputStream(zipEntry);
                    bufferIn = new BufferedInputStream(in);
                    out = new FileOutputStream(fileInZip);
                    bufferOut = new BufferedOutputStream(out);
                    try {
                        Util.copyStream(bufferIn, bufferOut, BUFFERSIZE);
                    } finally {
                        in.close();
                        bufferIn.close();
                        out.close();
                        bufferOut.close();
                    }
                }
            }
        } catch (IOException ioe) {
            if (AppLogger.isError()) {
                AppLogger.error("decompress the ZipFile [" + file
                        + "] failed : " + ioe.toString());
            }
            throw ioe;
        } catch (Exception ex) {
            if (AppLogger.isError()) {
                AppLogger.error("decompress the ZipFile [" + file
                        + "] failed : " + ex.toString());
            }
            throw ex;
        } finally {
            // Errors while closing are ignored here so they do not replace the exception being
            // rethrown.
            if (null != zipFile) {
                try {
                    zipFile.close();
                } catch (IOException ioe) {
                }
            }
            if (null != out) {
                try {
                    out.close();
                } catch (IOException ioe) {
                }
            }
            if (null != bufferOut) {
                try {
                    bufferOut.close();
                } catch (IOException ioe) {
                }
            }
            if (null != in) {
                try {
                    in.close();
                } catch (IOException ioe) {
                }
            }
            if (null != bufferIn) {
                try {
                    bufferIn.close();
                } catch (IOException ioe) {
                }
            }

        }

        return true;
    }

    /**
     * Gets the path of the file relative to the parent path, with the system
     * separator replaced by the given separator.
     * 
     * @param filePath the file path to intercept
     * @param parentPath the parent directory path
     * @param separatorChar the path separation characters
     * @return the relative path
     * @throws IllegalArgumentException
     * <li>if the file path don't start with the parent path.
     */
    private static String processFilePath(String filePath, String parentPath,
            char separatorChar) {

        // Example: file D:\data\x\y.txt with parent D:\data\ and separator '/' gives the entry
        // x/y.txt. A file outside the parent throws IllegalArgumentException, which aborts the
        // whole zip.
        if (filePath.startsWith(parentPath)) {
            filePath = filePath.substring(parentPath.length());
            filePath = filePath.replace(fileSeparatorchar, separatorChar);
            return filePath;
        } else {
            throw new IllegalArgumentException("The file [" + filePath
                    + "] isn't in the directory [" + parentPath + "].");
        }
    }

    /**
     * path separation characters to unify
     * 
     * @param originalStr the original path string
     * @return the unified path string
     */
    public static String replaceSeparator(String originalStr) {

        // Null becomes an empty string. Only the separator that differs from this platform's is
        // converted. On a platform using some other separator character, the text is returned as
        // is.
        if (null == originalStr) {
            return "";
        }
        if (fileSeparatorchar == '/') {
            originalStr = originalStr.replace('\\', fileSeparatorchar);
        } else if (fileSeparatorchar == '\\') {
            originalStr = originalStr.replace('/', fileSeparatorchar);
        }

        return originalStr;
    }

    /**
     * Manual run with fixed paths. isZip chooses between zipping a directory's contents and
     * unzipping one archive.
     */
    public static void main(String[] args) {
        String zipFileName = "D:\\FTP测试\\FTP测试.zip";
        String targetDirectory = "D:\\FTP测试";
        String targetFile = "D:\\temp\\sample\\示例_20080319.zip";
        String parentPath = "D:\\temp\\zip\\数据采集";

        // Entries written with '/' can be read back on any platform, because unZip converts both
        // separators.
        char pathSep = 0x2f;// '/'

        boolean isOK = true;
        boolean isZip = false;
        File zipFile = new File(targetFile);

        try {
            if (isZip) {
                File tempFile = new File(parentPath);
                File[] files = tempFile.listFiles();
                isOK = zip(zipFile, tempFile, files, pathSep);
            } else {
                File tempFile = new File(zipFileName);
                isOK = unZip(tempFile, targetDirectory);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println(isOK);
    }

}
