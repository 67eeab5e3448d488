/*
 * Renders text as a QR code PNG under the web root and returns the file's path relative to that
 * root. A static initializer creates the EPG/matrixImage/ directory once, at class load. Each
 * public call then builds a fresh name from the current time and a random number, encodes the
 * contents with ZXing and writes the file. Any exception is logged and turned into an empty return
 * value, so callers test for "" rather than catching.
 */
package com.huawei.iptvmw.epg.smarttv.image;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Locale;

/**
 * 二维码生成服务
 * 
 */
public final class MatrixImage {

    private static final String DEFAULT_IMAGE_FORMAT = "PNG";

    static {
        // Runs once per class load. A failed mkdirs is only logged; later writes into the missing
        // directory then fail and return "".
        mkdirIfNotExists();
    }

    /**
     * 根据内容生成二维码图片
     * 
     * @param contents
     *            二维码图片内容
     * @param width
     *            二维码图片宽度
     * @param height
     *            二维码图片高度
     * @return 二维码图片URL相对路径
     */
    public String createMatrixImage(final String contents, final int width, final int height) {
        enterLog(contents, width, height);

        String imageName = "";

        try {
            imageName = getImageName();
            // The returned name stays relative, matching the URL relative path promised in the
            // Javadoc, while the file itself goes under EPG_WEB_PATH.
            createMatrixImage(contents, width, height, EPGConstants.EPG_WEB_PATH + imageName);
        } catch (Exception e) {
            imageName = "";
            EPGSysLogger.error(-1, StringUtil.getStackTrace(e));
        }

        exitLog(imageName);

        return imageName;
    }

    private void enterLog(final String contents, final int width, final int height) {
        if (EPGSysLogger.isDebug()) {
            String log = new StringBuffer("Enter func[MatrixImage.createMatrixImage()]").append(", contents = ")
                .append(contents).append(", width = ").append(width).append(", height = ").append(height).toString();
            EPGSysLogger.debug(-1, log);
        }
    }

    private String getImageName() throws IOException {
        // Yields EPG/matrixImage/<millis>_<n>.png with n in [0, Integer.MAX_VALUE). The prefix
        // must match the directory created in mkdirIfNotExists.
        String imageName = new StringBuilder("EPG/matrixImage/")
            .append(System.currentTimeMillis()).append("_").append(new SecureRandom().nextInt(Integer.MAX_VALUE))
            .append('.').append(DEFAULT_IMAGE_FORMAT.toLowerCase(Locale.ENGLISH)).toString();
        return imageName;
    }

    private static void mkdirIfNotExists() {
        String matrixImagePath = new StringBuilder(EPGConstants.EPG_WEB_PATH).append("EPG/matrixImage/").toString();
        File path = new File(matrixImagePath);
        if (!path.exists() || !path.isDirectory()) {
            if (!path.mkdirs()) {
                EPGSysLogger.error("Mkdirs error, path = " + matrixImagePath);
            }
        }
    }

    private void createMatrixImage(final String contents, final int width, final int height, final String imageName) throws WriterException,
        IOException {
        BarcodeFormat barcodeFormat = BarcodeFormat.QR_CODE;
        MultiFormatWriter barcodeWriter = new MultiFormatWriter();
        // Encoding failures surface as WriterException and write failures as IOException, and the
        // public method catches both.
        BitMatrix matrix = barcodeWriter.encode(contents, barcodeFormat, width, height);
        MatrixToImageWriter.writeToFile(matrix, DEFAULT_IMAGE_FORMAT, new File(imageName));
    }

    private void exitLog(final String imageName) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1, "Exit func[MatrixImage.createMatrixImage()], return value = " + imageName);
        }
    }
}
