/*
 * Turns one PES XML document, delivered through SAX callbacks, into PESMessage records and
 * dispatches them when the document ends. startDocument must run first, because it creates the two
 * lists. startElement then opens a record for each Result or Notify element and makes it currRec,
 * and later child elements and text attach to whatever currRec holds. At the end, queued command
 * responses go one each to the receivers waiting on PESClient, oldest first, and all notifications
 * go to NotifyMsgThread as one list.
 */
package com.huawei.iptvmw.adapter.irdetoca.pes;

import com.huawei.iptvmw.logger.AdpSysLogger;

import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SAXContentHandler extends DefaultHandler {
    /**
     * Records from Result elements, in document order; endDocument consumes them from the front,
     * pairing each with the oldest waiting receiver.
     */
    private ArrayList responseMsgList;
    private ArrayList notifyMsgList;
    /**
     * Record that nested elements and text attach to. It is null before the first Result or Notify
     * and after a getVersion result. endElement never resets it, so content after a record's
     * closing tag still lands on that record until the next one opens.
     */
    private PESMessage currRec = null;

    // Receive notification of the start of the document.
    @Override
    public void startDocument() throws SAXException {
        AdpSysLogger.debug("start of Document ");
        responseMsgList = new ArrayList();
        notifyMsgList = new ArrayList();
    }

    // Receive notification of Character Data from an XML document.
    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // Copies the entire buffer, not just the given range; the substring below selects the
        // valid characters, and the empty check only catches a zero-length buffer.
        String newValue = new String(ch);

        // "start" and "length" are represent actual valid portion of the
        // string now.
        if (!"".equals(newValue) && length != 0) {
            String msg = newValue.substring(start, start + length).trim();

            // Whitespace-only chunks are skipped; a parser may split one text node over several
            // calls, and each non-blank piece is passed to setDesp separately.
            if (msg.length() > 0 && currRec != null) {
                currRec.setDesp(msg);
            }
        }
    }

    // Receive notification of the start of an element.
    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
        // Ignores element callbacks that arrive before startDocument has created the lists.
        if (responseMsgList == null || notifyMsgList == null) {
            return;
        }

        if ("Result".equals(qName)) {
            int totalAttributes = attributes.getLength();

            // Attributes are read by position, not by name: index 0 is the command and index 1 the
            // numeric code. A Result with any other attribute count creates no record and leaves
            // currRec as it was, so its children attach to the previous record.
            if (totalAttributes == 2) {
                String command = attributes.getValue(0);

                // A getVersion result creates no record and clears currRec.
                if ("getVersion".equals(command)) {
                    currRec = null;
                } else {
                    currRec = new PESMessage();
                    // The record is queued before its fields are set, so if the code attribute is
                    // not an integer, parseInt throws NumberFormatException out of the parse with
                    // this half-filled record already in the list.
                    responseMsgList.add(currRec);

                    // 0: command response
                    currRec.setMsgType(0);
                    currRec.setCommand(command);
                    currRec.setCode(Integer.parseInt(attributes.getValue(1)));
                }
            }
        } else if ("Notify".equals(qName)) {

            // Notification part of XML
            currRec = new PESMessage();
            // Every Notify creates and queues a record, but only with exactly one attribute are
            // its code and message type set; otherwise they keep PESMessage defaults.
            notifyMsgList.add(currRec);

            int totalAttributes = attributes.getLength();

            if (totalAttributes == 1) {
                currRec.setCode(Integer.parseInt(attributes.getValue(0)));
                // 1: notification
                currRec.setMsgType(1);
            }
        } else if (currRec != null) {
            // PESLocation
            if ("PESLocation".equals(qName)) {
                int totalAttributes = attributes.getLength();

                if (totalAttributes > 0) {
                    // Takes the first attribute whatever its name.
                    currRec.setPesLocation(attributes.getValue(0));
                }
            } else if ("Asset".equals(qName)) {
                // Asset Info
                HashMap arrtMap = new HashMap();
                int totalAttributes = attributes.getLength();
                String name;
                String value;

                for (int i = 0; i < totalAttributes; i++) {
                    name = attributes.getQName(i);
                    value = attributes.getValue(i);
                    arrtMap.put(name, value);
                }

                ArrayList assetList = currRec.getAssetList();

                assetList.add(arrtMap);
            } else if ("ToDolistitem".equals(qName)) {
                // ToDolistitem Info
                HashMap arrtMap = new HashMap();
                int totalAttributes = attributes.getLength();
                String name;
                String value;

                for (int i = 0; i < totalAttributes; i++) {
                    name = attributes.getQName(i);
                    value = attributes.getValue(i);
                    arrtMap.put(name, value);
                }

                ArrayList toDoList = currRec.getToDolistitem();

                toDoList.add(arrtMap);
            } else if ("FTPitem".equals(qName)) {
                // FTPitem Info
                HashMap arrtMap = new HashMap();
                int totalAttributes = attributes.getLength();
                String name;
                String value;

                for (int i = 0; i < totalAttributes; i++) {
                    name = attributes.getQName(i);
                    value = attributes.getValue(i);
                    arrtMap.put(name, value);
                }

                ArrayList ftpItemList = currRec.getFtpItem();

                ftpItemList.add(arrtMap);
            } else if ("StorageInfo".equals(qName)) {
                // StorageInfo
                HashMap storMap = new HashMap();
                int totalAttributes = attributes.getLength();
                String name;
                String value;

                for (int i = 0; i < totalAttributes; i++) {
                    name = attributes.getQName(i);
                    value = attributes.getValue(i);
                    storMap.put(name, value);
                }

                // Replaces rather than appends, so with several StorageInfo elements only the last
                // one's attributes are kept.
                currRec.setStorageInfo(storMap);
            }
        }
    }

    // Receive notification of the end of an element.
    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
    }

    // Receive notification of the end of the document.
    @Override
    public void endDocument() throws SAXException {
        AdpSysLogger.debug("end of Document");
        AdpSysLogger.debug("Parsed  XML Msg :" + currRec);

        PESClient pesClient = PESClient.getInstance();
        ArrayList receiverList = pesClient.getReceiverList();

        // Handle response messages
        synchronized (receiverList) {
            // Responses go out first-in first-out while both queues are non-empty. For example,
            // with three waiting receivers and two responses, the first two receivers get one each
            // and the third stays queued.
            while ((receiverList != null) && (receiverList.size() > 0)
                    && (responseMsgList != null) && (responseMsgList.size() > 0)) {
                PESReceiver tmp = (PESReceiver) receiverList.remove(0);

                // A null receiver entry is removed without consuming a response, so the next
                // receiver gets that response instead.
                if (tmp != null) {
                    tmp.onReceive((PESMessage) responseMsgList.remove(0));
                }
            }
        }

        // Handle notify message
        if (notifyMsgList != null && notifyMsgList.size() > 0) {
            NotifyMsgThread notify = NotifyMsgThread.getInstance();

            // Notifications go out as one batch and are not matched to receivers.
            notify.addMsgToList(notifyMsgList);
        }
    }
}
