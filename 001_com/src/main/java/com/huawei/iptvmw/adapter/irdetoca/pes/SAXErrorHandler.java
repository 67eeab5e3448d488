/*
 * Logs each SAX problem with its line number through AdpSysLogger. Rethrowing from error and
 * fatalError stops the parser and hands the exception to the code that started the parse. warning
 * returns normally, so parsing goes on.
 */
package com.huawei.iptvmw.adapter.irdetoca.pes;

import com.huawei.iptvmw.logger.AdpSysLogger;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Error handler for parsing PES messages: warnings are logged, errors end the parse.
 */
public class SAXErrorHandler implements ErrorHandler
{
    public void warning(SAXParseException e)
    {
        AdpSysLogger.warn("PES message warning at line " + e.getLineNumber() + ": " + e.getMessage());
    }

    public void error(SAXParseException e) throws SAXException
    {
        AdpSysLogger.error("PES message error at line " + e.getLineNumber() + ": " + e.getMessage());
        throw e;
    }

    public void fatalError(SAXParseException e) throws SAXException
    {
        AdpSysLogger.error("PES message fatal error at line " + e.getLineNumber() + ": " + e.getMessage());
        throw e;
    }
}
