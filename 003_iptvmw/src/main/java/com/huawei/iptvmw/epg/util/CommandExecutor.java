/*
 * Runs an external command through Runtime.exec and either collects its standard output or waits
 * for its exit code. Each child stream the caller does not read is drained on its own StreamDealer
 * thread, so the child does not stall on a full pipe. cleanProcess closes the child's streams when
 * the call ends, whether or not it failed. ERROR is the result when the command cannot be started
 * or waited for.
 */
package com.huawei.iptvmw.epg.util;

import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class CommandExecutor {
    public static final int ERROR = -1;
    
    public static final int SUCESS = 0;
    
    /**
     * 
     * @param cmd
     *            命令
     * @return 列表
     */
    public ArrayList execCmd(String[] cmd) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func [execCmd]");
            StringBuffer buffer = new StringBuffer();
            buffer.append("Execute command : ");
            for (int i = 0; i < cmd.length; i++) {
                buffer.append(cmd[i]);
                buffer.append(' ');
            }
            if (EPGSysLogger.isDebug())
                EPGSysLogger.debug(buffer.toString());
        }
        ArrayList list = new ArrayList();
        Runtime runtime = Runtime.getRuntime();
        BufferedReader reader = null;
        
        Process process = null;
        try {
            // Only standard error goes to a thread here, because standard output is read on this
            // thread until end of stream. This method never waits for the exit code.
            process = runtime.exec(cmd);
            new StreamDealer(process.getErrorStream()).start();
            InputStream in = process.getInputStream();
            reader = new BufferedReader(new InputStreamReader(in));
            
            String str = null;
            while ((str = reader.readLine()) != null) {
                // Runs of spaces collapse to one, so "a   b" becomes "a b"; tabs are kept.
                str = str.replaceAll("[ ]+", " ");
                list.add(str);
            }
        } catch (IOException e) {
            EPGSysLogger.error(e.toString());
        } finally {
            if(null != reader){
                try{
                    reader.close();
                }catch(IOException e){
                    EPGSysLogger.error(e.toString());
                }
            }
            cleanProcess(process);
        }
        if (EPGSysLogger.isDebug()) {
            for (int i = 0; i < list.size(); i++) {
                EPGSysLogger.debug((String) list.get(i));
            }
        }
        if (EPGSysLogger.isDebug())
            EPGSysLogger.debug("Exit func [execCmd]");
        return list;
    }
    
    /**
     * 
     * @param cmd
     *            命令
     * @return int
     */
    public int execCmdNoOutput(String[] cmd) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func [execCmdNoOutput]");
            StringBuffer buffer = new StringBuffer();
            buffer.append("Execute command : ");
            for (int i = 0; i < cmd.length; i++) {
                buffer.append(cmd[i]);
                buffer.append(' ');
            }
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug(buffer.toString());
            }
        }
        
        Process process = null;
        // result stays ERROR if exec or waitFor throws, including on interruption; otherwise it is
        // the child's exit code.
        int result = ERROR;
        try {
            process = Runtime.getRuntime().exec(cmd);
            StreamDealer inputDealer = new StreamDealer(process.getInputStream());
            StreamDealer errorDealer = new StreamDealer(process.getErrorStream());
            // Both streams are drained before waitFor, since a child blocked writing to an unread
            // pipe would never exit.
            inputDealer.start();
            errorDealer.start();
            result = process.waitFor();
        } catch (Exception e) {
            EPGSysLogger.error(e.toString());
        } finally {
            cleanProcess(process);
        }
        
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("The result is : " + result);
            EPGSysLogger.debug("Exit func [execCmdNoOutput]");
        }
        return result;
    }
    
    /**
     * Closes input, output and error in that order under one try, so a failure on one skips those
     * after it. The process itself is not destroyed.
     */
    private void cleanProcess(Process process) {
        if (process != null) {
            try {
                process.getInputStream().close();
                process.getOutputStream().close();
                process.getErrorStream().close();
            } catch (Exception e) {
                EPGSysLogger.error(e.toString());
            }
        }
    }
    
    /**
     * Reads a stream line by line until end of stream and discards the text. tempStr holds the
     * last line read, and toString returns it, which is null once the loop ends.
     */
    private static class StreamDealer extends Thread {
        private InputStream input;
        
        String tempStr;
        
        StreamDealer(InputStream input) {
            this.input = input;
        }
        
        @Override
        public void run() {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(input));
                while ((tempStr = reader.readLine()) != null) {
                    if (EPGSysLogger.isDebug()) {
                        EPGSysLogger.debug("");
                    }
                }
            } catch (IOException ioe) {
                EPGSysLogger.error(ioe.toString());
            }finally{
                if(null != reader){
                    try{
                        reader.close();
                    }catch(Exception e){
                        EPGSysLogger.error(e.toString());
                    }
                }
            }
        }
        
        @Override
        public String toString() {
            return tempStr;
        }
    }
}
