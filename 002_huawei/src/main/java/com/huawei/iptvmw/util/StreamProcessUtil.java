/*
 * Closes input and output streams, readers and writers quietly. Each method skips a null argument,
 * calls close, and passes any exception to ResourceUtil.printStack rather than throwing it, so a
 * failed close never reaches the caller.
 */
package com.huawei.iptvmw.util;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

public class StreamProcessUtil {

	public static void closeStream(InputStream input, OutputStream output) {
		// The output is closed before the input. Each helper catches its own exceptions, so a
		// failure while closing the output does not stop the input from being closed.
		closeOutputStream(output);
		closeInputStream(input);
	}

	public static void closeInputStream(InputStream input) {
		try {
			if (input != null) {
				input.close();
				input = null;
			}
		} catch (Exception e) {
			ResourceUtil.printStack(e);
		}
	}

	public static void closeOutputStream(OutputStream output) {
		try {
			if (output != null) {
				output.close();
				output = null;
			}
		} catch (Exception e) {
			ResourceUtil.printStack(e);
		}
	}
	
	public static void closeReader(Reader reader) 
    {
        if (null == reader)
        {
            return;
        }
        
        try
        {
            reader.close();
        }
        catch (Exception ex)
        {
        	ResourceUtil.printStack(ex);
        }
    }
	
	public static void closeWriter(Writer writer) 
    {
        if (null == writer)
        {
            return;
        }
        
        try
        {
            writer.close();
        }
        catch (Exception ex)
        {
        	ResourceUtil.printStack(ex);
        }
    }

}
