/*
 * Builds pipe-delimited text commands about one DSLAM port, sends each over a single socket shared
 * by all instances, and reads back one framed reply. A caller fills the fields with the setters,
 * picks a message type with setMessageType, and calls sendMessage. It then reads the outcome
 * through getResultCode, getDetailResult and getErrMsg. The socket, its streams, the message id
 * counter and the node id are static, so every instance shares them. The constructor opens the
 * socket only when none is held, and sendMessage holds the same class lock for the whole
 * write-then-read exchange. Errors come back as numeric codes with errorMsg set, and I/O failures
 * close the socket so the next constructed instance reconnects.
 */
package com.huawei.iptvmw.adapter.agent.dslam;

import com.huawei.iptvmw.adapter.common.AdapterManagerHelper;
import com.huawei.iptvmw.adapter.datamanager.CommonServiceDataManager;
import com.huawei.iptvmw.adapter.utility.ResMgr;
import com.huawei.iptvmw.logger.AdpSysLogger;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Random;

/**
 * Instance fields hold one command's parameters and its last reply and error, while the static
 * fields hold the connection state common to every instance.
 */
public class DslamMessage {
    /**
     * Largest total frame length accepted from the device, header included, and also the size of
     * the receive buffer (8192 bytes).
     */
    static final int RECV_BUFF_SIZE = 8 * 1024;

    /**
     * Code returned on success; a reply whose first field parses to this value counts as success.
     */
    private static int SUCCESS = 0;

    /**
     * The configured port must be strictly greater than this, so a port of 0 or below skips
     * connecting.
     */
    private static final int DSLAM_MIN_PORT = 0x00;

    /**
     * Stays -1 until setMessageType is called; sendMessage dispatches on values 1 to 7, and each
     * builder checks again that the type matches.
     */
    private int msgType = -1;

    private String deviceName = null;

    private int frameNumber = -1;

    private int slotNumber = -1;

    private int portNumber = -1;

    /**
     * Sent as "-1" by add and modify when setAuth was never called.
     */
    private int authFlag = -1;

    /**
     * Default of 1 is sent by add and modify when setMultGrp is not called; the other builders
     * send 0 in its place.
     */
    private int   multicastGroup = 0x001;

    /**
     * Null makes add and modify send a profile count of 0, while the profile add and delete
     * commands reject null with 26218510.
     */
    private String[] profileList   = null;

    /**
     * Default of 1 is sent by add and modify when setLeaveFlag is not called.
     */
    private int leaveFlag = 0x01;

    /**
     * One connection for all instances; clearConnect sets it to null after an I/O failure, and
     * that makes the next constructor open a new socket.
     */
    private static Socket dslamCon         = null;

    private static DataInputStream  _inputStream  = null;

    private static DataOutputStream _outputStream = null;

    /**
     * Text of the last error; getErrMsg hands it out once and resets it.
     */
    private String errorMsg = null;

    /**
     * Body of the last reply read by this instance; stays null until a reply has been read, and
     * only a later successful read replaces it.
     */
    private String commandResponse = null;

    /**
     * Message id written as the second header int; it is seeded randomly once and incremented
     * before every send, so ids keep rising across instances and wrap from Integer.MAX_VALUE to
     * Integer.MIN_VALUE.
     */
    private static int msgStreamNo   = 0;

    /**
     * Read from configuration each time a socket is opened, and written as the third header int of
     * every command.
     */
    private static int fepNodeID     = 0;

    /**
     * Three 4-byte big-endian ints: total frame length (header included), message id and node id.
     */
    private static final int MSG_HEADER_LEN = 12;

    /**
     * Opens the shared connection if none is held; socket creation errors propagate to the caller,
     * and a missing config handle or bad address only logs, leaving any send to fail later with
     * 26222593 when no output stream was ever made.
     */
    public DslamMessage() throws UnknownHostException, IOException {
        int timeOut = 0;
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter func:[DslamMessage constructor].");
        }

        // Same lock that sendMessage takes, so one instance cannot replace the socket and streams
        // while another is in the middle of an exchange.
        synchronized (DslamMessage.class) {
        // Zero counts as "not seeded yet"; if the counter ever wraps to exactly 0, the next
        // constructor seeds it again.
        if (0 == msgStreamNo) {
            /*
             *  initialize MSG stream ID to
             *  a random starting number.
             */
            Random rand = new Random();
            msgStreamNo = rand.nextInt();
        }

        // If the connection to the DSLAM is not established,
        // create a new Socket and its relative streams
        if (null == dslamCon || !dslamCon.isConnected()) {
            // Supplies the DSLAM address and port; without it no connection is attempted.
            CommonServiceDataManager dataHandle = AdapterManagerHelper.getCommonServiceDataManager();
            if (null != dataHandle) {
                String dslamManagerIP   = dataHandle.getDSLAMAddr();
                int    dslamManagerPort = dataHandle.getDSLAMPort();
                // A null address or a port of 0 or below only logs a warning, and the constructor
                // still returns normally without a socket.
                if((null == dslamManagerIP) || (dslamManagerPort <=  DSLAM_MIN_PORT)) {
                    AdpSysLogger.warn("DSLAM manager IP, host name or port error! ");
                }
                else {
                    if (AdpSysLogger.isDebug()) {
                        AdpSysLogger.debug("Creat Socket!DSLAM IP: " + dslamManagerIP + ", Port: " + dslamManagerPort);
                    }

                    // The Socket constructor connects at once; if it throws, dslamCon keeps its
                    // earlier value and the exception leaves the constructor.
                    dslamCon = new Socket(dslamManagerIP, dslamManagerPort);

                    _inputStream  = new DataInputStream(dslamCon.getInputStream());
                    _outputStream = new DataOutputStream(dslamCon.getOutputStream());

                    // Node id is refreshed only here, so it changes only when a new socket is
                    // opened.
                    fepNodeID = ResMgr.getCfgValue("Adapter", "FepNode");
                    if (null != dslamCon) {
                        // A non-zero timeout makes the blocking reads in getReponse end with a
                        // SocketTimeoutException, which is an IOException, so a silent device
                        // leads to 26222601 and a closed connection; per the Socket API, 0 means
                        // wait forever.
                        timeOut = ResMgr.getCfgValue("Adapter", "SocketTimeout");
                        dslamCon.setSoTimeout(timeOut);
                    }
                }
            }
            else {
                AdpSysLogger.error("Can not get database handle! ");
            }
        }
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("DslamMessage constructed complete!].");
        }
    }

    /**
     * Closes and forgets the shared socket; the static streams still refer to it, so further
     * writes on them fail with an I/O error until a new instance reconnects.
     */
    private void clearConnect() {
        if (null != dslamCon) {
            try {
                dslamCon.close();
            } catch (IOException e) {
                e.printStackTrace();
                AdpSysLogger.debug("Connect close error!");
            }
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Clear Socket Connect!");
        }
        dslamCon = null;
    }

    /**
     * Reads exactly one reply frame: three header ints, a length check, then a body of msgLen - 12
     * bytes stored in commandResponse, after which it drains stray bytes; returns SUCCESS or an
     * error code.
     */
    private int getReponse() {
        int msgLen = 0;         // message length
        int commandLen = 0;     // command length
        int readByteNum = 0;

        byte[] result = new byte[RECV_BUFF_SIZE];

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func: [DSLAM_Message.getReponse()].");
        }

        // No input stream means no connection was ever opened.
        if (null == _inputStream) {
            errorMsg = ResMgr.getErrorMessage(26222593);
            AdpSysLogger.warn(errorMsg);

            this.clearConnect();

            return 26222593;
        }

        try {
            // readInt needs 4 bytes; end of stream or a timeout raises IOException, which is
            // reported as 26222601 and closes the socket.
            msgLen = this._inputStream.readInt();
            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug("Mesage Length: " + msgLen);
            }

            // The echoed message id and node id are read and dropped, so a reply is matched to its
            // request only by order on the socket.
            this._inputStream.readInt();
            this._inputStream.readInt();
        } catch(IOException e) {
            errorMsg = ResMgr.getErrorMessage(26222601);
            AdpSysLogger.warn(errorMsg);

            this.clearConnect();

            return 26222601;
        }

        // Accepts 12 to 8192 bytes; for example 8200 or 8 gets 26222596. The socket stays open
        // here, and only bytes already available are skipped.
        if (msgLen > RECV_BUFF_SIZE || msgLen < MSG_HEADER_LEN) {
            errorMsg = ResMgr.getErrorMessage(26222596);
            AdpSysLogger.warn(errorMsg);

            this.clearRecvBuf(_inputStream);

            return 26222596;
        }

        // the message length includes the header already read
        commandLen = msgLen - MSG_HEADER_LEN;

        try {
            // A single read can return fewer bytes than asked for, so the loop below gathers the
            // rest; for a body length of 0 the read returns 0 and the loop is skipped, which
            // leaves an empty response.
            readByteNum = this._inputStream.read(result, 0, commandLen);
            if (readByteNum < 0) {
                throw new IOException("end of stream");
            }
        } catch(IOException e) {
            errorMsg = ResMgr.getErrorMessage(26222601);
            AdpSysLogger.warn(errorMsg);

            this.clearConnect();

            return 26222601;
        }

        // Repeats until all commandLen bytes have arrived; for example msgLen 20 needs 8 body
        // bytes, and a first read of 5 leaves one more read of 3.
        while(commandLen > readByteNum) {
            try {
                int count = this._inputStream.read(result, readByteNum, (commandLen - readByteNum));
                // end of stream before the whole command arrived
                if (count < 0) {
                    errorMsg = ResMgr.getErrorMessage(26222601);
                    AdpSysLogger.warn(errorMsg);

                    this.clearConnect();

                    return 26222601;
                }
                readByteNum += count;
            } catch(IOException e) {
                errorMsg = ResMgr.getErrorMessage(26222601);
                AdpSysLogger.warn(errorMsg);

                this.clearConnect();

                return 26222601;
            }
        }

        // Decodes the body with the platform default charset.
        this.commandResponse = new String(result, 0, commandLen);
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("command received :" + commandResponse);
        }

        // Drops whatever is already buffered beyond this frame, so that extra bytes are not taken
        // as the next reply's header.
        this.clearRecvBuf(_inputStream);

        return SUCCESS;
    }

    /**
     * Skips only the bytes that available() reports at this moment; data arriving later is
     * untouched, and errors are logged without being passed on.
     */
    private void clearRecvBuf(DataInputStream response) {
        int n;
        try {
            n = response.available();
            response.skipBytes(n);
        } catch(IOException e) {
            AdpSysLogger.warn("Failed clear receive buffer! ");
        }

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Clear receive buffer! ");
        }
    }

    /**
     * Type 1 command. For example, device "D1", frame 0, slot 2, port 5, auth 1 with default
     * multicast and leave flags and profiles {"p1","p2"} gives "1|D1|0|2|5|1|1|1|2|p1|p2", which
     * is 24 chars, so the header length is 36. The reply is read in the same call.
     */
    private int addNTVUser() {
        StringBuffer commandLine = new StringBuffer();

        String  strCommand  = null;
        int     totalLen    = 0;

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func:[DSLAM_Message.addNTVUser()].");
        }

        // check if the message type is right
        if (1 != msgType) {
            errorMsg = ResMgr.getErrorMessage(26222597);
            AdpSysLogger.warn(errorMsg);

            return 26222597;
        }

        // A null output stream means the constructor never connected.
        if (null == this._outputStream) {
            errorMsg = ResMgr.getErrorMessage(26222593);
            AdpSysLogger.warn(errorMsg);

            this.clearConnect();

            return 26222593;
        }

        // Field order is type, device, frame, slot, port, auth, multicast group, leave flag; a
        // null device name is appended as the text "null".
        commandLine.append(msgType).append("|").append(deviceName).append("|").append(frameNumber).append("|")
        .append(slotNumber).append("|").append(portNumber).append("|").append(authFlag).append("|")
        .append(multicastGroup).append("|").append(leaveFlag);

        // Profile section is a count followed by each name, each after its own "|", so an empty
        // array sends "|0" just as null does.
        if (null != profileList) {
            commandLine.append("|").append(profileList.length);

            for (int i = 0; i < profileList.length; i++) {
                commandLine.append("|").append(profileList[i]);
            }
        } else {
            commandLine.append("|0");
        }

        // The id is used up even if the write below fails.
        msgStreamNo++;
        strCommand = commandLine.toString();
        commandLine.delete(0, commandLine.length());

        try {
            // The length counts chars and writeBytes writes the low byte of each char, so the
            // header length and the bytes sent agree only while every char fits in one byte.
            totalLen = strCommand.length() + MSG_HEADER_LEN;
            this._outputStream.writeInt(totalLen);
            this._outputStream.writeInt(msgStreamNo);
            this._outputStream.writeInt(fepNodeID);
            this._outputStream.writeBytes(strCommand);

            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug("Command Header Info: MsgLength=" + totalLen +
                                    "; MsgID=" + msgStreamNo +
                                    "; NodeID=" + fepNodeID + ";");
                AdpSysLogger.debug("Command Body Info: Command=\"" + strCommand + "\";");
            }
        }
        catch(IOException e) {
            errorMsg = ResMgr.getErrorMessage(26222603);
            AdpSysLogger.warn(errorMsg);

            this.clearConnect();

            return 26222603;
        }

        try {
            // Flush failure is reported separately (26222595) from a write failure (26222603);
            // both close the shared socket.
            this._outputStream.flush();
        } catch(IOException e) {
            errorMsg = ResMgr.getErrorMessage(26222595);
            AdpSysLogger.warn(errorMsg);

            this.clearConnect();
            return 26222595;

        }

        // Still under the class lock taken in sendMessage, so the next reply on the socket belongs
        // to this command.
        return getReponse();
    }

    /**
     * Type 2 command; its body layout is identical to add, and only the required message type
     * differs.
     */
    private int modifyNTVUser() {
        StringBuffer commandLine = new StringBuffer();

        String  strCmd      = null;
        int     totalLen    = 0;

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func: [DSLAM_Message.modifyNTVUser()].");
        }
        // check if the message type is right
        if (2 != msgType) {
            errorMsg = ResMgr.getErrorMessage(26222597);
            AdpSysLogger.warn(errorMsg);

            return 26222597;
        }

        if (null == this._outputStream) {
            errorMsg = ResMgr.getErrorMessage(26222593);
            AdpSysLogger.warn(errorMsg);

            this.clearConnect();

            return 26222593;
        }

        commandLine.append(msgType).append("|").append(deviceName).append("|").append(frameNumber).append("|")
        .append(slotNumber).append("|").append(portNumber).append("|").append(authFlag).append("|")
        .append(multicastGroup).append("|").append(leaveFlag);

        if (null != this.profileList) {
            commandLine.append("|").append(profileList.length);

            for (int i = 0; i < profileList.length; i++) {
                commandLine.append("|").append(profileList[i]);
            }
        } else {
            commandLine.append("|0");

        }

        msgStreamNo++;
        strCmd = commandLine.toString();
        commandLine.delete(0, commandLine.length());

        try {
            totalLen = strCmd.length() + MSG_HEADER_LEN;
            this._outputStream.writeInt(totalLen);
            this._outputStream.writeInt(msgStreamNo);
            this._outputStream.writeInt(fepNodeID);
            this._outputStream.writeBytes(strCmd);

            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug("Command Header Info: MsgLength=" + totalLen +
                                    "; MsgID=" + msgStreamNo +
                                    "; NodeID=" + fepNodeID + ";");
                AdpSysLogger.debug("Command Body Info: Command=\"" + strCmd + "\";");
            }
        }
        catch(IOException e) {
            errorMsg = ResMgr.getErrorMessage(26222603);
            AdpSysLogger.warn(errorMsg);

            this.clearConnect();

            return 26222603;
        }

        try {
            this._outputStream.flush();
        } catch(IOException e) {
            errorMsg = ResMgr.getErrorMessage(26222595);
            AdpSysLogger.warn(errorMsg);

            this.clearConnect();

            return 26222595;
        }

        return getReponse();
    }

    /**
     * Type 3 command; auth, multicast group and leave flag are sent as literal 0s with a profile
     * count of 0, so those setters have no effect. For example "3|D1|0|2|5|0|0|0|0" is 18 chars,
     * giving a header length of 30.
     */
    private int delNTVUser() {
        StringBuffer commandLine = new StringBuffer();

        String  strCmd = null;
        int     totalLen = 0;

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter DSLAM_Message.delNTVUser()!");
        }

        // check if the message type is right
        if (3 != msgType) {
            errorMsg = ResMgr.getErrorMessage(26222597);
            AdpSysLogger.warn(errorMsg);

            return 26222597;
        }

        if (null == this._outputStream) {
            errorMsg = ResMgr.getErrorMessage(26222593);
            AdpSysLogger.warn(errorMsg);

            this.clearConnect();

            return 26222593;
        }

        commandLine.append(msgType).append("|").append(deviceName).append("|").append(frameNumber).append("|")
        .append(slotNumber).append("|").append(portNumber).append("|0|0|0");

        commandLine.append("|0");

        msgStreamNo++;
        strCmd = commandLine.toString();
        commandLine.delete(0, commandLine.length());

        try {
            totalLen = strCmd.length() + MSG_HEADER_LEN;
            this._outputStream.writeInt(totalLen);
            this._outputStream.writeInt(msgStreamNo);
            this._outputStream.writeInt(fepNodeID);
            this._outputStream.writeBytes(strCmd);

            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug("Command Header Info: MsgLength=" + totalLen +
                                    "; MsgID=" + msgStreamNo +
                                    "; NodeID=" + fepNodeID + ";");
                AdpSysLogger.debug("Command Body Info: Command=\"" + strCmd + "\";");
            }
        }
        catch(IOException e) {
            errorMsg = ResMgr.getErrorMessage(26222603);
            AdpSysLogger.warn(errorMsg);

            this.clearConnect();

            return 26222603;
        }

        try {
            this._outputStream.flush();
        } catch(IOException e) {
            errorMsg = ResMgr.getErrorMessage(26222595);
            AdpSysLogger.warn(errorMsg);

            this.clearConnect();
            return 26222595;

        }

        return getReponse();
    }

    /**
     * Type 4 command with the same fixed-zero body as delete.
     */
    private int suspendNTVUser() {
        StringBuffer commandLine = new StringBuffer();

        String  strCmd = null;
        int     totalLen = 0;

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter DSLAM_Message.suspendNTVUser()!");
        }

        // check if the message type is right
        if (4 != msgType) {
            errorMsg = ResMgr.getErrorMessage(26222597);
            AdpSysLogger.warn(errorMsg);

            return 26222597;
        }

        if (null == this._outputStream) {
            errorMsg = ResMgr.getErrorMessage(26222593);
            AdpSysLogger.warn(errorMsg);

            this.clearConnect();

            return 26222593;
        }

        commandLine.append(msgType).append("|").append(deviceName).append("|").append(frameNumber).append("|")
        .append(slotNumber).append("|").append(portNumber).append("|0|0|0");

        commandLine.append("|0");

        msgStreamNo++;
        strCmd = commandLine.toString();
        commandLine.delete(0, commandLine.length());

        try {
            totalLen = strCmd.length() + MSG_HEADER_LEN;
            this._outputStream.writeInt(totalLen);
            this._outputStream.writeInt(msgStreamNo);
            this._outputStream.writeInt(fepNodeID);
            this._outputStream.writeBytes(strCmd);

            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug("Command Header Info: MsgLength=" + totalLen +
                                    "; MsgID=" + msgStreamNo +
                                    "; NodeID=" + fepNodeID + ";");
                AdpSysLogger.debug("Command Body Info: Command=\"" + strCmd + "\";");
            }
        }
        catch(IOException e) {
            errorMsg = ResMgr.getErrorMessage(26222603);
            AdpSysLogger.warn(errorMsg);

            this.clearConnect();

            return 26222603;
        }

        try {
            this._outputStream.flush();
        } catch(IOException e) {
            errorMsg = ResMgr.getErrorMessage(26222595);
            AdpSysLogger.warn(errorMsg);

            this.clearConnect();
            return 26222595;

        }

        return getReponse();
    }

    /**
     * Type 5 command with the same fixed-zero body as delete.
     */
    private int resumeNTVUser() {
        StringBuffer commandLine = new StringBuffer();

        String  strCmd = null;
        int     totalLen = 0;

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter DSLAM_Message.resumeNTVUser()!");
        }

        // check if the message type is right
        if (5 != msgType) {
            errorMsg = ResMgr.getErrorMessage(26222597);
            AdpSysLogger.warn(errorMsg);

            return 26222597;
        }

        if (null == this._outputStream) {
            errorMsg = ResMgr.getErrorMessage(26222593);
            AdpSysLogger.warn(errorMsg);

            this.clearConnect();

            return 26222593;
        }

        commandLine.append(msgType).append("|").append(deviceName).append("|").append(frameNumber).append("|")
        .append(slotNumber).append("|").append(portNumber).append("|0|0|0");

        commandLine.append("|0");

        msgStreamNo++;
        strCmd = commandLine.toString();
        commandLine.delete(0, commandLine.length());

        try {
            totalLen = strCmd.length() + MSG_HEADER_LEN;
            this._outputStream.writeInt(totalLen);
            this._outputStream.writeInt(msgStreamNo);
            this._outputStream.writeInt(fepNodeID);
            this._outputStream.writeBytes(strCmd);

            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug("Command Header Info: MsgLength=" + totalLen +
                                    "; MsgID=" + msgStreamNo +
                                    "; NodeID=" + fepNodeID + ";");
                AdpSysLogger.debug("Command Body Info: Command=\"" + strCmd + "\";");
            }
        }
        catch(IOException e) {
            errorMsg = ResMgr.getErrorMessage(26222603);
            AdpSysLogger.warn(errorMsg);

            this.clearConnect();

            return 26222603;
        }

        try {
            this._outputStream.flush();
        } catch(IOException e) {
            errorMsg = ResMgr.getErrorMessage(26222595);
            AdpSysLogger.warn(errorMsg);

            this.clearConnect();
            return 26222595;

        }

        return getReponse();
    }

    /**
     * Type 6 command; it sends zeros for auth, multicast group and leave flag, then the profile
     * count and names. It checks the output stream before the profile list, so with no connection
     * a null list yields 26222593.
     */
    private int addNTVUserProfile() {
        StringBuffer commandLine = new StringBuffer();

        String  strCmd = null;
        int     totalLen = 0;

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter DSLAM_Message.addNTVUserProfile()!");
        }

        // check if the message type is right
        if (6 != msgType) {
            errorMsg = ResMgr.getErrorMessage(26222597);
            AdpSysLogger.warn(errorMsg);

            return 26222597;
        }

        if (null == this._outputStream) {
            errorMsg = ResMgr.getErrorMessage(26222593);
            AdpSysLogger.warn(errorMsg);

            this.clearConnect();

            return 26222593;
        }

        // Nothing is sent and no message id is used when the list is null.
        if (null == this.profileList) {
            errorMsg = ResMgr.getErrorMessage(26218510);
            AdpSysLogger.warn(errorMsg);

            return 26218510;
        }

        commandLine.append(msgType).append("|").append(deviceName).append("|").append(frameNumber).append("|")
        .append(slotNumber).append("|").append(portNumber).append("|0|0|0");

        commandLine.append("|").append(profileList.length);

        for (int i = 0; i < profileList.length; i++) {
            commandLine.append("|").append(profileList[i]);
        }

        msgStreamNo++;
        strCmd = commandLine.toString();
        commandLine.delete(0, commandLine.length());

        try {
            totalLen = strCmd.length() + MSG_HEADER_LEN;
            this._outputStream.writeInt(totalLen);
            this._outputStream.writeInt(msgStreamNo);
            this._outputStream.writeInt(fepNodeID);
            this._outputStream.writeBytes(strCmd);

            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug("Command Header Info: MsgLength=" + totalLen +
                                    "; MsgID=" + msgStreamNo +
                                    "; NodeID=" + fepNodeID + ";");
                AdpSysLogger.debug("Command Body Info: Command=\"" + strCmd + "\";");
            }
        }
        catch(IOException e) {
            errorMsg = ResMgr.getErrorMessage(26222603);
            AdpSysLogger.warn(errorMsg);

            this.clearConnect();

            return 26222603;
        }

        try {
            this._outputStream.flush();
        } catch(IOException e) {
            errorMsg = ResMgr.getErrorMessage(26222595);
            AdpSysLogger.warn(errorMsg);

            this.clearConnect();
            return 26222595;

        }

        return getReponse();
    }

    /**
     * Type 7 command with the same body as the profile add. It checks the profile list before the
     * output stream, so a null list yields 26218510 even without a connection.
     */
    private int delNTVUserProfile() {
        StringBuffer commandLine = new StringBuffer();

        String  strCmd = null;
        int     totalLen = 0;

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter DSLAM_Message.delNTVUserProfile()!");
        }

        // check if the message type is right
        if (7 != msgType) {
            errorMsg = ResMgr.getErrorMessage(26222597);
            AdpSysLogger.warn(errorMsg);

            return 26222597;
        }

        if (null == this.profileList) {
            errorMsg = ResMgr.getErrorMessage(26218510);
            AdpSysLogger.warn(errorMsg);

            return 26218510;
        }

        if (null == this._outputStream) {
            errorMsg = ResMgr.getErrorMessage(26222593);
            AdpSysLogger.warn(errorMsg);

            this.clearConnect();

            return 26222593;
        }

        commandLine.append(msgType).append("|").append(deviceName).append("|").append(frameNumber).append("|")
        .append(slotNumber).append("|").append(portNumber).append("|0|0|0");

        commandLine.append("|").append(profileList.length);

        for (int i = 0; i < profileList.length; i++) {
            commandLine.append("|").append(profileList[i]);
        }

        msgStreamNo++;
        strCmd = commandLine.toString();
        commandLine.delete(0, commandLine.length());

        try {
            totalLen = strCmd.length() + MSG_HEADER_LEN;
            this._outputStream.writeInt(totalLen);
            this._outputStream.writeInt(msgStreamNo);
            this._outputStream.writeInt(fepNodeID);
            this._outputStream.writeBytes(strCmd);

            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug("Command Header Info: MsgLength=" + totalLen +
                                    "; MsgID=" + msgStreamNo +
                                    "; NodeID=" + fepNodeID + ";");
                AdpSysLogger.debug("Command Body Info: Command=\"" + strCmd + "\";");
            }
        }
        catch(IOException e) {
            errorMsg = ResMgr.getErrorMessage(26222603);
            AdpSysLogger.warn(errorMsg);

            this.clearConnect();

            return 26222603;
        }

        try {
            this._outputStream.flush();
        } catch(IOException e) {
            errorMsg = ResMgr.getErrorMessage(26222595);
            AdpSysLogger.warn(errorMsg);

            this.clearConnect();
            return 26222595;

        }

        return getReponse();
    }

    /*****************************************************************************
     * 功能描述  : 设定消息类型
    *****************************************************************************/
    public void setMessageType(int msgType) {
        // No range check here; an unknown value is rejected by sendMessage with 26222597.
        this.msgType = msgType;
    }

    /*****************************************************************************
     * 功能描述  : 根据消息类型将信息递给不同的处理函数
     * 返 回 值  : 0：成功，非0：错误代码 \n
    *****************************************************************************/
    public synchronized int sendMessage() {
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func: [DSLAM_Message.sendMessage()].");
        }
        // Holding the class lock for the whole write and read keeps commands from different
        // instances from interleaving on the shared socket.
        synchronized (DslamMessage.class) {
        // Each case returns the builder's code: 0 when the reply was read, or the error code from
        // the send or receive step; the device's own result is checked separately by
        // getResultCode.
        switch(msgType) {
        case 1:
            return this.addNTVUser();

        case 2:
            return this.modifyNTVUser();

        case 3:
            return this.delNTVUser();

        case 4:
            return this.suspendNTVUser();

        case 5:
            return this.resumeNTVUser();

        case 6:
            return this.addNTVUserProfile();

        case 7:
            return this.delNTVUserProfile();

        default:
            // Unknown types are rejected before anything is written, so no message id is used.
            errorMsg = ResMgr.getErrorMessage(26222597, "type = " + msgType);
            AdpSysLogger.warn(errorMsg);

            return 26222597;
        }
        }
    }

    /*****************************************************************************
     * 功能描述  : 取命令的处理结果的操作码
     * 返 回 值  : 成功取得操作码：0\n
     *                         其他  ：错误操作码
    *****************************************************************************/
    public int getResultCode() {
        // Parses the first "|" field of the last reply. For example "0|ok" gives 0, "5|fail" gives
        // 26222602, and "abc" or an empty body gives 26222604, because "" splits to a single empty
        // field that parseInt rejects.
        String[] resultSet  = null;
        int      returnCode = SUCCESS;

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func: [DSLAM_Message.getResultCode()!");
        }

        // No reply has been read on this instance yet.
        if (null == this.commandResponse) {
            errorMsg = ResMgr.getErrorMessage(26222598);
            AdpSysLogger.warn(errorMsg);

            return 26222598;
        }

        resultSet = this.commandResponse.split("\\|");

        if (null != resultSet) {
            try {
                returnCode = Integer.parseInt(resultSet[0]);
            } catch(NumberFormatException e) {
                errorMsg = ResMgr.getErrorMessage(26222604);
                AdpSysLogger.warn(errorMsg);

                return 26222604;
            }

            if (SUCCESS == returnCode) {
                if (AdpSysLogger.isDebug()) {
                    AdpSysLogger.debug("Get result code succssed!");
                }
                return returnCode;
            }

            // Any non-zero device code collapses to 26222602; the device's own code remains
            // visible only through getDetailResult.
            errorMsg = ResMgr.getErrorMessage(26222602);
            AdpSysLogger.debug(errorMsg);

            returnCode = 26222602;
        }
        else {
            errorMsg = ResMgr.getErrorMessage(26222599);
            AdpSysLogger.debug(errorMsg);

            returnCode = 26222599;
        }

        return returnCode;

    }

    /*****************************************************************************
     * 功能描述  : 取命令的处理结果
     * 返 回 值  : 处理结果字符串
    *****************************************************************************/
    public String getDetailResult() {
        // Raw reply body, including its leading result field; null if no reply was read.
        return this.commandResponse;
    }

    /*****************************************************************************
     * 功能描述  : 设置DSLAM名称
     * 输入参数  : deviceName（DSLAM名称）
    *****************************************************************************/
    public void setDevName(String deviceName) {
        // A null name is sent as the text "null", because StringBuffer.append writes it that way.
        this.deviceName = deviceName;

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Device Name = " + deviceName);
        }
    }

    /*****************************************************************************
     * 功能描述  : 设置命令中的frame信息
    *****************************************************************************/
    public void setFrame(int frameNum) {
        this.frameNumber = frameNum;

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Frame Number = " + frameNum);
        }
    }

    /*****************************************************************************
     * 功能描述  : 设置命令中的slot信息
     * 输入参数  : slotNum（slot number 信息）
    *****************************************************************************/
    public void setSlot(int slotNum) {
        this.slotNumber = slotNum;

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("slot Number = " + slotNum);
        }
    }

    /*****************************************************************************
     * 功能描述  : 设置port信息
    *****************************************************************************/
    public void setPort(int portNum) {
        this.portNumber = portNum;

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Port Number = " + portNum);
        }
    }

    /*****************************************************************************
     * 功能描述  : 设置端口认证信息
     * 输入参数  : authFlag: 0|1
    *****************************************************************************/
    public void setAuth(int authFlag) {
        // Sent only by add and modify; the other builders send 0 here.
        this.authFlag = authFlag;

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Auth Flag = " + authFlag);
        }
    }

    /*****************************************************************************
     * 功能描述  : 设置端口的多点分发ID
    *****************************************************************************/
    public void setMultGrp(int multiGrpNum) {
        // Sent only by add and modify; the other builders send 0 here.
        this.multicastGroup = multiGrpNum;

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Multicast Group Number = " + multiGrpNum);
        }
    }

    /*****************************************************************************
     * 功能描述  : 设置端口对应的dslam_profile列表
    *****************************************************************************/
    public void setProfile(String[] pfList) {
        // Copies the elements into a new array, so later changes to the caller's array are not
        // sent; passing null keeps whatever list was set before.
        if (null != pfList) {
            this.profileList = new String[pfList.length];

            for (int i = 0; i < pfList.length; i++) {
                this.profileList[i] = pfList[i];
            }

            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug("Profile List len= " + profileList.length);
            }
        } else {
            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug("Profile List = null");
            }

        }

    }

    /*****************************************************************************
     * 功能描述  : Quick leave multicast group
     * 输入参数  : flag: 0|1
    *****************************************************************************/
    public void setLeaveFlag(int flag) {
        // Sent only by add and modify; the other builders send 0 here.
        this.leaveFlag = flag;

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Quick leave multicast group flag = " + flag);
        }
    }

    /*****************************************************************************
     * 功能描述  : 取错误提示信息，并将其复位
     * 返 回 值  : 错误提示信息
    *****************************************************************************/
    public String getErrMsg() {
        // Returns the last error and resets it, so a second call without a new error returns null.
        String returnMsg  = this.errorMsg;
        this.errorMsg = null;
        return returnMsg;
    }
}
