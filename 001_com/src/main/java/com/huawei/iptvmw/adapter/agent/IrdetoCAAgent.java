/*
 * Connects the middleware's CA agent interface to three remote parties: SOAP web services under
 * the PISYS address for smart cards, products, sectors and entitlements; XML messages to PES for
 * VOD asset upload, status changes, scrambling and listing; and IPSM messages for channel
 * announcements. Most public operations first call initIPAndPorts, which reloads the data manager
 * and the CA parameters into fields that the helper methods then read, so a helper called on a
 * fresh instance finds no PISYS address and fails. Interface methods check local data, convert it
 * to remote formats (six-character padded tags, unsigned card numbers, a hex ACSET string) and
 * chain one or more helpers, mostly returning the first failed SingleReturn. The SOAP helpers map
 * remote outcomes onto SingleReturn codes and raise a CA fault alarm or a repair alarm depending
 * on how the call ended.
 */
package com.huawei.iptvmw.adapter.agent;

import com.huawei.iptvmw.adapter.common.AdapterManagerHelper;
import com.huawei.iptvmw.adapter.common.CAAgentInterface;
import com.huawei.iptvmw.adapter.common.CISAdapterInterface;
import com.huawei.iptvmw.adapter.datamanager.CommonServiceDataManager;
import com.huawei.iptvmw.adapter.irdetoca.ipsm.IPSMMessage;
import com.huawei.iptvmw.adapter.irdetoca.ipsm.IPSMTCPSession;
import com.huawei.iptvmw.adapter.irdetoca.pes.BuildPesXml;
import com.huawei.iptvmw.adapter.irdetoca.pes.FTPDelAssets;
import com.huawei.iptvmw.adapter.irdetoca.pes.PESClient;
import com.huawei.iptvmw.adapter.irdetoca.pes.PESMessage;
import com.huawei.iptvmw.adapter.irdetoca.pes.PESReceiver;
import com.huawei.iptvmw.adapter.service.info.ChannelInfo;
import com.huawei.iptvmw.adapter.service.info.FtpServerInfo;
import com.huawei.iptvmw.adapter.service.info.IrdetoServiceMapCAProductInfo;
import com.huawei.iptvmw.adapter.service.info.IrdetoVODCAProductInfo;
import com.huawei.iptvmw.adapter.service.info.VODContentInfo;
import com.huawei.iptvmw.adapter.utility.AlarmMsgHandler;
import com.huawei.iptvmw.adapter.utility.ResMgr;
import com.huawei.iptvmw.basicdata.CAProductInfoI;
import com.huawei.iptvmw.dbengine.DAOUtils;
import com.huawei.iptvmw.logger.AdpSysLogger;
import com.huawei.iptvmw.util.SingleReturn;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.irdeto.pisys.entitlement.AssetEntitlementLocator;
import com.irdeto.pisys.entitlement.AssetEntitlementSoap;
import com.irdeto.pisys.entitlement.EntitlementLocator;
import com.irdeto.pisys.entitlement.EntitlementSoap;
import com.irdeto.pisys.product.AssetLocator;
import com.irdeto.pisys.product.AssetSoap;
import com.irdeto.pisys.product.CreateProductCommandResultData;
import com.irdeto.pisys.product.ProductLocator;
import com.irdeto.pisys.product.ProductSoap;
import com.irdeto.pisys.sector.ArrayOfString;
import com.irdeto.pisys.sector.SectorLocator;
import com.irdeto.pisys.sector.SectorSoap;
import com.irdeto.pisys.secureclient.CommandResultData;
import com.irdeto.pisys.secureclient.SecureClientLocator;
import com.irdeto.pisys.secureclient.SecureClientSoap;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.rpc.ServiceException;

import org.apache.axis.types.UnsignedByte;
import org.apache.axis.types.UnsignedInt;
import org.apache.axis.types.UnsignedShort;

/**
 * Implements CAAgentInterface by delegating each operation to a PISYS SOAP helper, a PES message
 * or an IPSM announcement defined below. Configuration is held in plain instance fields that
 * initIPAndPorts overwrites at the start of each operation, so concurrent calls on one instance
 * read and rewrite the same fields. The PES and IPSM clients come from the static getInstance
 * methods of their classes.
 */
public class IrdetoCAAgent implements CAAgentInterface {

    /**
     * the IP address of PISYS
     */
    private String pisysIP;

    /**
     * the port of PISYS
     */
    private String pisysPort;

    /**
     * operator tag of CA
     */
    private String operatorTag;

    /**
     * country of receive card
     */
    private String country;

    /**
     * region of receive card
     */
    private String region;

    /**
     * CA vender id
     */
    private String caVenderID;

    /**
     * Data Manager access handle
     */
    protected CommonServiceDataManager dataHandle;

    /**
     * PES client read by processPESMsg; when it is null, every PES-based operation returns failure
     * 33488900 without sending anything.
     */
    private PESClient pesClient;
    
    /**
     * IPSM session read by announceIrdetoChannel; when it is null, channel announcements return
     * failure 33488901 before a message is sent.
     */
    private IPSMTCPSession ipsmTcpSession;

    /**
     * Constructor of IrdetoCAAgent class
     */
    public IrdetoCAAgent() {
        // The constructor only fetches the PES and IPSM clients. dataHandle and all CA parameters
        // stay null until initIPAndPorts runs, so the public operations that call it must run
        // before any SOAP helper or a scrambleAsset response can be handled.
        init();
    }

    private void init() {
        pesClient = PESClient.getInstance();
        ipsmTcpSession = IPSMTCPSession.getInstance(); 
    }

    /**
     * initialize ip and port
     */
    protected void initIPAndPorts() {
        // Runs at the start of most public operations, so every such call works with the data
        // manager and parameter values returned at that moment rather than values cached from an
        // earlier call.
        dataHandle = AdapterManagerHelper.getCommonServiceDataManager();

        // The clients are fetched again here as well, replacing the references taken in init; a
        // null from getInstance leaves the PES or IPSM path reporting its connection failure code.
        pesClient = PESClient.getInstance();
        ipsmTcpSession = IPSMTCPSession.getInstance();

        pisysIP = dataHandle.getCAParam("pisysip");
        pisysPort = dataHandle.getCAParam("pisysport");
        operatorTag = dataHandle.getCAParam("caoperator");
        // The raw parameter is replaced by its padded form, so every SOAP call receives an
        // operator tag of at least six characters. When isNullString is true for the parameter,
        // operatorTag becomes null and is passed to PISYS as null.
        operatorTag = formatOperatorTag(operatorTag);
        country = dataHandle.getCAParam("country");
        region = dataHandle.getCAParam("region");
        caVenderID = dataHandle.getCAParam("cavenderid");
    }

    /**
     * get address of PISYS
     * 
     * @return - String The address
     */
    private String getPisysAddress() {
        // Builds the HTTP base address from the host and port loaded by initIPAndPorts; each SOAP
        // helper appends its own service path. Returns null when either part is missing, which
        // every helper reports as failure 25165824 with a message before any network call.
        if (!StringUtil.isNullString(pisysIP) && !StringUtil.isNullString(pisysPort)) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("http://");
            buffer.append(pisysIP);
            buffer.append(":");
            buffer.append(pisysPort);
            return buffer.toString();
        } else {
            return null;
        }
    }

    /**
     * create acset
     * 
     * @return - String The result
     */
    private String createAcset() {
        // The constant leading part is sent unchanged; the method's only work is to append a
        // four-digit hexadecimal form of the VOD CA product ID to it.
        String acset = "901000199011000101901F0001009016000B901700010090180002";

        // Reads the single VOD CA product from the data manager. A missing product or product ID
        // returns null, which scrambleVOD reports as failure 25165827 without contacting PES.
        IrdetoVODCAProductInfo pdtInfo = (IrdetoVODCAProductInfo) dataHandle.getVODCAProduct();
        if (pdtInfo == null) {
            return null;
        }
        if (pdtInfo.getProductID() == null) {
            return null;
        }

        // The ID is parsed as decimal and rendered in lowercase hex by Integer.toHexString. A
        // non-numeric ID throws NumberFormatException out of this method, which scrambleVOD's
        // generic handler turns into 25165824.
        int productId = Integer.parseInt(pdtInfo.getProductID());
        String hexProductId = Integer.toHexString(productId);
        // IDs above 65535 need more than four hex digits and are refused with null. A negative ID
        // also lands here, because toHexString renders it as eight digits of two's complement, for
        // example -1 becomes "ffffffff".
        if (hexProductId.length() > 4) {
            return null;
        }
        // Left-pads with zeros to exactly four digits: product ID 255 gives "ff" and then "00ff",
        // while 4660 gives "1234" with no padding needed.
        while (hexProductId.length() < 4) {
            hexProductId = "0" + hexProductId;
        }
        acset += hexProductId;

        return acset;
    }

    /**
     * format operator tag
     * 
     * @param operatorTag - operator tag
     * @return - String The result
     */
    private String formatOperatorTag(String operatorTag) {
        // Trims the tag and right-pads it with spaces to at least six characters; longer tags pass
        // through unchanged. For example "OP" becomes "OP" followed by four spaces.
        if (StringUtil.isNullString(operatorTag)) {
            return null;
        }
        String tmpOperatorTag = operatorTag.trim();
        while (tmpOperatorTag.length() < 6) {
            tmpOperatorTag += " ";
        }
        return tmpOperatorTag;
    }
    
    private int translateErrorCode(int oldErrorCode) {
        // Writes the remote decimal code after a fixed hex prefix and parses the whole string as
        // hexadecimal. Code 1039 gives "01ff1039", which is 0x01FF1039 = 33493049. Decimal digits
        // are read as hex digits, so a negative code puts a minus sign inside the string and
        // parseInt throws NumberFormatException; six-digit codes also overflow int and throw.
        // Inside the SOAP helpers such an exception is caught by the generic handler and reported
        // as 9999.
        String prefix = "01ff";
        return Integer.parseInt(prefix + Integer.toString(oldErrorCode), 16);
    }
    
    /**
     * format product tag
     * 
     * @param productTag - product tag
     * @return - String The result
     */
    private String formatProductTag(String productTag) {
        // Same padding rule as formatOperatorTag for a single tag. Callers first reject tags
        // longer than six trimmed characters, so the result here is always exactly six characters
        // wide.
        if (StringUtil.isNullString(productTag)) {
            return null;
        }
        String tmpProductTag = productTag.trim();
        while (tmpProductTag.length() < 6) {
            tmpProductTag += " ";
        }
        return tmpProductTag;
    }
    
    /**
     * format product tags
     * 
     * @param productTags - product tags
     * @return - String The result
     */
    private String[] formatProductTags(String[] productTags) {
        // Pads each tag in place and returns the same array object, so the caller's array is
        // changed as well. An empty array returns at once; a null array throws
        // NullPointerException here, outside the try block.
        if (productTags.length == 0) {
            return productTags;
        }
        try {
            String tmpProductTag = null;
    
            for (int i = 0; i < productTags.length; i++) {
                // A null element throws inside the try; the catch logs it and returns the array
                // with the earlier elements padded and the remaining ones untouched, and the
                // caller still sends it.
                tmpProductTag = productTags[i].trim();
                while (tmpProductTag.length() < 6) {
                    tmpProductTag += " ";
                }
                productTags[i] = tmpProductTag;
            }
        } catch (Exception ex) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Error occurs while format productTag." + ex.toString());
            }
            return productTags;
        }

        return productTags;
    }

    /**
     * mask the password of an ftp url for logging
     * 
     * @param text - text that may contain an ftp url
     * @return - String The masked text
     */
    private String maskFtpPassword(String text) {
        // Replaces any colon followed by characters that are neither colon, at-sign nor slash and
        // then an at-sign, so "user:secret@" inside an FTP URL becomes "user:******@". The colon
        // after the scheme is followed by a slash and stays as it is; text without credentials
        // comes back unchanged.
        if (text == null) {
            return null;
        }
        return text.replaceAll(":[^:@/]*@", ":******@");
    }

    /**
     * Announces a channel to IPSM as scrambled. The channel must exist, have CA type 1, a server
     * IP and port, at least one service ID, and every mapped service product must have a positive
     * ID. Early failures return 25165824 with a message, except a missing channel, which uses
     * 33488898 with the resource message.
     */
    @Override
    public SingleReturn addChannel(String channelID) {
        SingleReturn ret = new SingleReturn(true, 0);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Begin to add Channel. channelID:" + channelID);
        }

        // Must run before dataHandle is used below, because dataHandle is only assigned by
        // initIPAndPorts.
        initIPAndPorts();

        try {
            if (StringUtil.isNullString(channelID)) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("channelID is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("channelID is null");
                return ret;
            }

            ChannelInfo channelInfo = dataHandle.getChannelInfo(channelID);

            if (null == channelInfo) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("channelInfo is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(33488898);
                ret.setMessage(ResMgr.getErrorMessage(33488898));
                return ret;
            }

            String caType = channelInfo.getCAType();
            // With the short-circuit OR, parseInt only runs once isNumber has accepted the type,
            // and any type other than 1 means the channel is not scrambled, so the add fails.
            if ((!StringUtil.isNumber(caType)) || (Integer.parseInt(caType) != 1)) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("Channel does not need to scramble.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("Channel does not need to scramble");
                return ret;
            }

            String descriptor = channelInfo.getChannelName1();
            String streamName = channelInfo.getChannelID();
            // Fixed announcement values. serviceControl 0 is what separates this add from the
            // otherwise identical announcement in deleteChannel, which sends 1.
            String networkType = "IN";
            String addressType = "IP4";
            String mediaType = "HUAWEI";
            int scrambled = 1;
            int serviceControl = 0;
            int algorithm = 1;
            int keyLength = 128;
            int souceDestination = 1;
            String channelIP = channelInfo.getServerIP();
            String channelPort = channelInfo.getServerPort();
            // If getChannelCAInfo returns null, a NullPointerException is thrown here and the
            // outer catch reports it as 25165824 with no message.
            int site = channelInfo.getChannelCAInfo().getScramblerNO();

            if (StringUtil.isNullString(channelIP) || StringUtil.isNullString(channelPort)) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("channelIP or channelPort is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("channelIP or channelPort is null");
                return ret;
            }
            
            String[] serviceIDs = channelInfo.getServiceIDs();
            if (serviceIDs == null || serviceIDs.length == 0) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("serviceIDs is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("serviceIDs is null");
                return ret;
            }
            
            // The service ID array is copied into a list because getCAProductByService takes an
            // ArrayList.
            ArrayList ServiceList = new ArrayList(serviceIDs.length);
            for (int i = 0; i < serviceIDs.length; i++) {
                ServiceList.add(serviceIDs[i]);
            }
            // get service mapping product by serviceCode
            ArrayList productList = dataHandle.getCAProductByService(ServiceList);

            if (null == productList || productList.size() == 0) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("ServiceMapProduct is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("ServiceMapProduct is null");
                return ret;
            }

            ArrayList productIDs = new ArrayList();

            for (int i = 0; i < productList.size(); i++) {
                IrdetoServiceMapCAProductInfo ServiceMapProduct = (IrdetoServiceMapCAProductInfo) productList.get(i);
                int productID = ServiceMapProduct.getCAProductId();
                // A single mapping whose product ID is zero or less aborts the whole announcement,
                // so no partial product list is ever sent to IPSM.
                if (productID <= 0) {
                    if (AdpSysLogger.isError()) {
                        AdpSysLogger.error("productID does not exist.");
                    }
                    ret.setSuccessOrFail(false);
                    ret.setRetCode(25165824);
                    ret.setMessage("productID does not exist");
                    return ret;
                }

                // Product IDs are stored as strings and deduplicated with indexOf: two services
                // that both map to product 7 contribute a single "7", and the order of first
                // appearance is kept.
                if (productIDs.indexOf(String.valueOf(productID)) == -1) {
                    productIDs.add(String.valueOf(productID));
                }
            }
            // Both the group name and the stream name sent to IPSM are the channel ID.
            String groupName = channelInfo.getChannelID();

            // The IPSM result is returned as it comes, so its code and message reach the caller
            // unchanged on success and on failure.
            ret = announceIrdetoChannel(descriptor, groupName, networkType, addressType, channelIP, mediaType,
                    channelPort, scrambled, productIDs, serviceControl, site, algorithm, keyLength, souceDestination,
                    streamName);
            if (!ret.isSuccessOrFail()) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("Errors occurs while announceIrdetoChannel." + ret.toString());
                }
                return ret;
            }
        } catch (Exception ex) {
            if (AdpSysLogger.isError()) {
                // Any runtime failure in the steps above, such as a missing CA info object,
                // becomes 25165824 with no message.
                AdpSysLogger.error("Errors occurs while addChannel." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("End to add Channel. " + ret);
        }
        return ret;
    }

    /**
     * Creates a CA product in PISYS after local checks: the tag must be unknown to the local
     * database, at most six trimmed characters, the name at most 30, the start date valid with "-"
     * separators, the type 11, 2 or 12, the priority at most 100 and the duration at most 254.
     * Each check failure returns its own translated error code and sends nothing to PISYS.
     */
    @Override
    public SingleReturn addProduct(CAProductInfoI productInfo) {
        SingleReturn ret = new SingleReturn(true, 0);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Begin to add Product." + productInfo);
        }

        initIPAndPorts();

        // The null check comes after the debug log, which prints "null" for a missing product; the
        // result is translated code 1039.
        if (null == productInfo) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("productInfo is null.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(translateErrorCode(1039));
            return ret;
        }

        String caProductTag = productInfo.getProductTag();
        String caProductName = productInfo.getProductName();
        String caStartDate = productInfo.getStartDate();

        // query product in local database
        boolean isExisted = dataHandle.checkCAProductIsExisted(caProductTag);
        // The local existence check runs before the tag is validated, so even a null or over-long
        // tag is looked up first. An existing tag fails with translated 1140 and nothing is sent
        // to PISYS.
        if (isExisted) {
            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug("CAProduct already exists.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(translateErrorCode(1140));
            return ret;
        }

        try {
            // All four numbers are parsed before any validation, so a null or non-numeric field
            // throws NumberFormatException and ends in the catch with 25165824. specialDuration is
            // parsed from the same getDuration value, so both durations sent to PISYS are always
            // equal.
            int productType = Integer.parseInt(productInfo.getProductType());
            int priority = Integer.parseInt(productInfo.getProductPriority());
            int duration = Integer.parseInt(productInfo.getDuration());
            int specialDuration = Integer.parseInt(productInfo.getDuration());

            // Tags longer than six trimmed characters are refused, matching the six-character
            // width that formatProductTag pads to for the entitlement calls.
            if (StringUtil.isNullString(caProductTag) || caProductTag.trim().length() > 6) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("CAProductTag is invalid.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(1139));
                return ret;
            }

            if (StringUtil.isNullString(caProductName) || caProductName.trim().length() > 30) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("CAProductName is invalid.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(1150));
                return ret;
            }
            
            if (!StringUtil.isDate(caStartDate, "-")) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("CAProduct StartDate is invalid.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(1143));
                return ret;
            }

            // Only product types 11, 2 and 12 pass; updateProduct later treats type 11 differently
            // by sending a zero duration.
            if ((11 != productType)
                    && (2 != productType)
                    && (12 != productType)) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("CAProduct Type is invalid.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(1141));
                return ret;
            }

            // Only an upper bound is checked here. A negative priority passes and is then refused
            // by the UnsignedByte conversion in createIrdetoProduct, which returns 25165824.
            if (priority > 100) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("CAProduct Priority is invalid.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(1142));
                return ret;
            }

            // Durations up to 254 pass; a negative duration passes here too and fails later in the
            // UnsignedShort conversion with 25165824.
            if (duration > 254) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("CAProduct Duration is invalid.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(1144));
                return ret;
            }

            // On success the returned SingleReturn carries the PISYS product ID as a one-element
            // string list. The operator tag is the padded field set by initIPAndPorts, while the
            // product tag is sent without padding.
            ret = createIrdetoProduct(operatorTag, caProductTag, caProductName, productType, priority, caStartDate,
                    duration, specialDuration);

        } catch (Exception ex) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Errors occurs while add product." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("End to add Product." + ret);
        }
        return ret;
    }

    @Override
    public SingleReturn addUser(String CACardID) {
        SingleReturn ret = new SingleReturn(true, 0);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Begin to add User. CACardID:" + CACardID);
        }

        UnsignedInt serialNumber = null;
        try {
            // UnsignedInt accepts only whole numbers from 0 to 4294967295, so IDs with letters,
            // signs or larger values fail here.
            serialNumber = new UnsignedInt(CACardID);
        } catch (Exception e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("SmartCard is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(translateErrorCode(1264));
            return ret;
        }

        initIPAndPorts();

        try {
            ret = reactivateIrdetoSecureClient(operatorTag, serialNumber);
            if (!ret.isSuccessOrFail()) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("Errors occurs while reactivateIrdetoSecureClient." + ret.toString());
                }
                return ret;
            }

            ret = overwriteIrdetoSecureClients(operatorTag, serialNumber, country, region, new String[1]);
            if (!ret.isSuccessOrFail()) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("Errors occurs while overwriteIrdetoSecureClients." + ret.toString());
                }
                return ret;
            }
        } catch (Exception ex) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Errors occurs while addUser." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("End to add User. " + ret);
        }
        return ret;
    }

    @Override
    public SingleReturn addVOD(String vodID) {
        SingleReturn ret = new SingleReturn(true, 0);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Begin to add VOD. vodID:" + vodID);
        }

        initIPAndPorts();

        try {
            if (StringUtil.isNullString(vodID)) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("vodID is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("vodID is null");
                return ret;
            }

            VODContentInfo vodInfo = dataHandle.getVODInfo(vodID);
            if (null == vodInfo) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("vodInfo is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(33488898);
                ret.setMessage(ResMgr.getErrorMessage(33488898));
                return ret;
            }
            
            // The foreign SN is the name PES knows the asset by; scrambleVOD and deleteVOD use it
            // again to address the same asset.
            if (StringUtil.isNullString(vodInfo.getForeignSN())) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("ForeignSN is null or empty.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("ForeignSN is null or empty");
                return ret;
            }

            // caType and caStatus are parsed without a numeric check, so a null or non-numeric
            // value throws and is reported by the catch as 25165824.
            int caType = Integer.parseInt(vodInfo.getCaType());
            if (caType == 0) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("VOD does not need to upload.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("VOD does not need to upload");
                return ret;
            }

            int caStatus = Integer.parseInt(vodInfo.getCaStatus());
            // Only CA statuses 0 and 2 allow an upload; scrambleVOD accepts a different set,
            // namely 3, 4 and 5.
            if (caStatus != 0 && caStatus != 2) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("VOD does not need to upload.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("VOD does not need to upload");
                return ret;
            }

            String vodPath = vodInfo.getFilePath();
            if (StringUtil.isNullString(vodPath)) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("vodPath is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("vodPath is null");
                return ret;
            }

            String ftpServerID = vodInfo.getFtpServerID();

            if (StringUtil.isNullString(ftpServerID)) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("ftpServerID is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("ftpServerID is null");
                return ret;
            }

            FtpServerInfo ftpInfo = dataHandle.getFtpServerInfo(ftpServerID);

            if (null == ftpInfo) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("ftpInfo is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(33488898);
                ret.setMessage(ResMgr.getErrorMessage(33488898));
                return ret;
            }

            String ftpIP = ftpInfo.getFtpAddress();
            String ftpPort = ftpInfo.getFtpPort();
            String ftpUser = ftpInfo.getFtpUser();
            String ftpPwd = ftpInfo.getFtpUserPwd();

            // Builds scheme, optional user:password@, host, optional :port, then a slash and the
            // stored path. Credentials are added only when both user and password are set. A
            // stored path that already starts with a slash ends up after two slashes.
            String ftpUrl = "ftp://";
            if ((!StringUtil.isNullString(ftpUser)) && (!StringUtil.isNullString(ftpPwd))) {
                ftpUrl += ftpUser + ":" + ftpPwd + "@";
            }
            ftpUrl += ftpIP;
            if (!StringUtil.isNullString(ftpPort)) {
                ftpUrl += ":" + ftpPort;
            }
            ftpUrl += "/" + vodPath;

            // The format type is fixed, so every VOD is announced to PES as a DVB transport
            // stream.
            String fileFormatType = "DVB/TS";
            // newIrdetoAsset masks the password before logging; the URL handed to PES still
            // contains it in clear.
            ret = newIrdetoAsset(ftpUrl, vodInfo.getForeignSN(), fileFormatType);
            if (!ret.isSuccessOrFail()) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("Errors occurs while newIrdetoAsset." + ret.toString());
                }
                return ret;
            }
        } catch (Exception ex) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Errors occurs while addVOD." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("End to addVOD. " + ret);
        }
        return ret;
    }

    @Override
    public SingleReturn cancelAllOrderProducts(String CACardID) {
        SingleReturn ret = new SingleReturn(true, 0);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Begin to cancel order all Products. CACardID:" + CACardID);
        }

        initIPAndPorts();

        UnsignedInt serialNumber = null;
        try {
            serialNumber = new UnsignedInt(CACardID);
        } catch (Exception e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("SmartCard is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(translateErrorCode(1264));
            return ret;
        }

        try {
            ret = deleteIrdetoAllEntitlements(operatorTag, serialNumber);
            if (!ret.isSuccessOrFail()) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("Errors occurs while deleteIrdetoAllEntitlements." + ret.toString());
                }
                return ret;
            }
        } catch (Exception ex) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Errors occurs while deleteIrdetoAllEntitlements." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("End to cancel order all Products. " + ret);
        }
        return ret;
    }

    @Override
    public SingleReturn cancelOrderProducts(String CACardID, ArrayList productIDs) {
        SingleReturn ret = new SingleReturn(true, 0);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Begin to cancel order Products. CACardID:" + CACardID + ", productIDs:" + productIDs);
        }

        if (null == productIDs) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("productIDs is null.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(translateErrorCode(1038));
            return ret;
        }

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("End to cancel order Products. " + ret);
        }
        return ret;
    }

    @Override
    public SingleReturn cancelOrderProducts(String CACardID, ArrayList productIDs, String vodID) {
        SingleReturn ret = new SingleReturn(true, 0);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Begin to cancel order Products. CACardID:" + CACardID + ", vodID:" + vodID);
        }

        initIPAndPorts();

        UnsignedInt serialNumber = null;
        try {
            serialNumber = new UnsignedInt(CACardID);
        } catch (Exception e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("SmartCard is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(translateErrorCode(1264));
            return ret;
        }

        try {
            if (StringUtil.isNullString(vodID)) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("vodID is null.");
                }
                ret.setSuccessOrFail(false);
                // A missing vodID returns translated 1209 without a message.
                ret.setRetCode(translateErrorCode(1209));
                return ret;
            }

            String productTag = null;
            // get the tag of VOD Product
            IrdetoVODCAProductInfo info = (IrdetoVODCAProductInfo) dataHandle.getVODCAProduct();
            if (null == info) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("VOD CAProduct does not exist.");
                }
                ret.setSuccessOrFail(false);
                // A missing VOD product and a blank product tag both return translated 1039.
                ret.setRetCode(translateErrorCode(1039));
                return ret;
            }
            productTag = info.getProductTag();
            if (StringUtil.isNullString(productTag)) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("caProductTag is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(1039));
                return ret;
            }

            ret = deleteIrdetoAssetEntitlement(operatorTag, serialNumber, productTag, vodID);

            if (!ret.isSuccessOrFail()) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("Errors occurs while deleteIrdetoAssetEntitlement." + ret.toString());
                }
                return ret;
            }
        } catch (Exception ex) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Errors occurs while cancelOrderProducts." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("End to cancel order Products. " + ret);
        }
        return ret;
    }

    @Override
    public SingleReturn deleteChannel(String channelID) {
        SingleReturn ret = new SingleReturn(true, 0);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Begin to delete Channel. channelID:" + channelID);
        }

        initIPAndPorts();

        try {
            if (StringUtil.isNullString(channelID)) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("channelID is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("channelID is null");
                return ret;
            }

            ChannelInfo channelInfo = dataHandle.getChannelInfo(channelID);

            if (null == channelInfo) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("channelInfo is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("channelInfo is null");
                return ret;
            }

            String caType = channelInfo.getCAType();
            if ((!StringUtil.isNumber(caType)) || (Integer.parseInt(caType) != 1)) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("Channel does not need to delete.");
                }
                // Success is set explicitly even though the log line is written at error level, so
                // callers see a non-scrambled channel as deleted.
                ret.setSuccessOrFail(true);
                ret.setRetCode(0);
                ret.setMessage("Channel does not need to delete");
                return ret;
            }

            String descriptor = channelInfo.getChannelName1();
            String streamName = channelInfo.getChannelID();
            String networkType = "IN";
            String addressType = "IP4";
            String mediaType = "HUAWEI";
            int scrambled = 1;
            // serviceControl 1 is the only announcement value that differs from addChannel; all
            // other fields are built the same way.
            int serviceControl = 1;
            int algorithm = 1;
            int keyLength = 128;
            int souceDestination = 1;
            String channelIP = channelInfo.getServerIP();
            String channelPort = channelInfo.getServerPort();
            int site = channelInfo.getChannelCAInfo().getScramblerNO();

            if (StringUtil.isNullString(channelIP) || StringUtil.isNullString(channelPort)) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("channelIP or channelPort is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("channelIP or channelPort is null");
                return ret;
            }
            
            String[] serviceIDs = channelInfo.getServiceIDs();
            if (serviceIDs == null || serviceIDs.length == 0) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("serviceID is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("serviceID is null");
                return ret;
            }
            ArrayList ServiceList = new ArrayList(serviceIDs.length);
            for (int i = 0; i < serviceIDs.length; i++) {
                    ServiceList.add(serviceIDs[i]);
            }
            
            // get service mapping product by serviceCode   
            ArrayList productList = dataHandle.getCAProductByService(ServiceList);

            if (null == productList || productList.size() == 0) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("ServiceMapProduct is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("ServiceMapProduct is null");
                return ret;
            }

            ArrayList productIDs = new ArrayList();

            for (int i = 0; i < productList.size(); i++) {
                IrdetoServiceMapCAProductInfo ServiceMapProduct = (IrdetoServiceMapCAProductInfo) productList
                        .get(i);
                int productID = ServiceMapProduct.getCAProductId();
                if (productID <= 0) {
                    if (AdpSysLogger.isError()) {
                        AdpSysLogger.error("productID does not exist.");
                    }
                    ret.setSuccessOrFail(false);
                    ret.setRetCode(25165824);
                    ret.setMessage("productID does not exist");
                    return ret;
                }

                if (productIDs.indexOf(String.valueOf(productID)) == -1) {
                    productIDs.add(String.valueOf(productID));
                }
            }
            String groupName = channelInfo.getChannelID();

            ret = announceIrdetoChannel(descriptor, groupName, networkType, addressType, channelIP, mediaType,
                    channelPort, scrambled, productIDs, serviceControl, site, algorithm, keyLength, souceDestination,
                    streamName);
            if (!ret.isSuccessOrFail()) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("Errors occurs while announceIrdetoChannel." + ret.toString());
                }
                return ret;
            }
        } catch (Exception ex) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Errors occurs while deleteChannel." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("End to delete Channel. " + ret);
        }
        return ret;
    }

    @Override
    public SingleReturn deleteProduct(CAProductInfoI productInfo) {
        SingleReturn ret = new SingleReturn(true, 0);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Begin to delete Product." + productInfo);
        }

        initIPAndPorts();

        if (null == productInfo) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("productInfo is null.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(translateErrorCode(1039));
            return ret;
        }

        String caProductTag = productInfo.getProductTag();

        // query product in local database
        boolean isExisted = dataHandle.checkCAProductIsExisted(caProductTag);
        if (!isExisted) {
            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug("CAProduct does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(translateErrorCode(1213));
            return ret;
        }

        try {

            // The tag is checked after the existence lookup, so a tag found locally but longer
            // than six trimmed characters still fails here with translated 1139.
            if (StringUtil.isNullString(caProductTag) || caProductTag.trim().length() > 6) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("CAProductTag is invalid.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(1139));
                return ret;
            }

            ret = deleteIrdetoProduct(operatorTag, caProductTag);
        } catch (Exception ex) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Errors occurs while delete product." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("End to delete Product." + ret);
        }
        return ret;
    }

    @Override
    public SingleReturn deleteUser(String CACardID) {
        SingleReturn ret = new SingleReturn(true, 0);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Begin to delete User. CACardID:" + CACardID);
        }

        initIPAndPorts();

        UnsignedInt serialNumber = null;
        try {
            serialNumber = new UnsignedInt(CACardID);
        } catch (Exception e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("SmartCard is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(translateErrorCode(1264));
            return ret;
        }

        try {
            ret = deleteIrdetoAllEntitlements(operatorTag, serialNumber);
            if (!ret.isSuccessOrFail()) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("Errors occurs while deleteIrdetoAllEntitlements." + ret.toString());
                }
                return ret;
            }

            ret = deleteIrdetoSecureClient(operatorTag, serialNumber);
            if (!ret.isSuccessOrFail()) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("Errors occurs while deleteIrdetoSecureClient." + ret.toString());
                }
                return ret;
            }
        } catch (Exception ex) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Errors occurs while deleteUser." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("End to delete User. " + ret);
        }
        return ret;
    }

    @Override
    public SingleReturn deleteVOD(String vodID) {
        SingleReturn ret = new SingleReturn(true, 0);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Begin to delete VOD. vodID:" + vodID);
        }

        initIPAndPorts();

        try {
            if (StringUtil.isNullString(vodID)) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("vodID is null.");
                }
                ret.setSuccessOrFail(false);
                // Unlike the other checks in this method, a missing vodID returns no message.
                ret.setRetCode(25165824);
                return ret;
            }

            VODContentInfo vodInfo = dataHandle.getVODInfo(vodID);
            if (null == vodInfo) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("vodInfo is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(33488898);
                ret.setMessage(ResMgr.getErrorMessage(33488898));
                return ret;
            }
            
            if (StringUtil.isNullString(vodInfo.getForeignSN())) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("ForeignSN is null or empty.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("ForeignSN is null or empty");
                return ret;
            }

            // deleteIrdetoAsset also accepts codes 1205 and 1286 as success, so those outcomes
            // continue to the PES cleanup.
            ret = deleteIrdetoAsset(operatorTag, vodInfo.getForeignSN());
            if (!ret.isSuccessOrFail()) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("Errors occurs while deleteIrdetoAsset." + ret.toString());
                }
                return ret;
            }
            
            // The result here comes from the FTP deletion alone; a failed PES status change inside
            // deleteIrdetoAssets is only logged.
            ret = deleteIrdetoAssets(vodInfo.getForeignSN());
            if (!ret.isSuccessOrFail()) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("Errors occurs while deleteIrdetoAssets." + ret.toString());
                }
                return ret;
            }
        } catch (Exception ex) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Errors occurs while delete VOD." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }

        if (ret.isSuccessOrFail()) {
            CISAdapterInterface cisAdapter = AdapterManagerHelper.getCISAdapter();
            // The CIS result replaces ret, so a CIS failure makes the whole delete report failure
            // after the remote deletions have been issued.
            ret = cisAdapter.updateCAStatus(vodID, 0);
        }
        
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("End to delete VOD. " + ret);
        }
        return ret;
    }

    @Override
    public SingleReturn getVODList() {
        SingleReturn ret = new SingleReturn(true, 0);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Begin to get VODList. ");
        }

        initIPAndPorts();

        try {

            ret = listIrdetoAssets();
            if (!ret.isSuccessOrFail()) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("Errors occurs while getVODList." + ret.toString());
                }
                return ret;
            }
        } catch (Exception ex) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Errors occurs while getVODList." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }


        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("End to get VODList. " + ret);
        }
        return ret;
    }

    @Override
    public SingleReturn getVODToDoList() {
        SingleReturn ret = new SingleReturn(true, 0);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Begin to get VODToDoList. ");
        }

        initIPAndPorts();

        try {

            ret = getIrdetoToDoList();
            if (!ret.isSuccessOrFail()) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("Errors occurs while getIrdetoToDoList." + ret.toString());
                }
                return ret;
            }
        } catch (Exception ex) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Errors occurs while getIrdetoToDoList." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("End to get IrdetoToDoList. " + ret);
        }
        return ret;
    }

    @Override
    public SingleReturn orderProducts(String CACardID, ArrayList productIDs) {
        SingleReturn ret = new SingleReturn(true, 0);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Begin to order Products. CACardID:" + CACardID + ", productIDs:" + productIDs);
        }

        initIPAndPorts();

        UnsignedInt serialNumber = null;
        try {
            serialNumber = new UnsignedInt(CACardID);
        } catch (Exception e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("SmartCard is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(translateErrorCode(1264));
            return ret;
        }

        try {
            if (null == productIDs) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("productIDs is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(1038));
                return ret;
            }
            // get service mapping products by product IDs
            ArrayList serviceMapCAProducts = dataHandle.getServiceCAProducts(productIDs);

            // No mapped products counts as success with nothing sent; overwriteOrderProducts
            // treats the same case as failure 1038.
            if (null == serviceMapCAProducts || 0 == serviceMapCAProducts.size()) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("serviceMapCAProducts is null.");
                }
                ret.setSuccessOrFail(true);
                return ret;
            }

            String[] productTags = new String[serviceMapCAProducts.size()];
            IrdetoServiceMapCAProductInfo info = null;

            for (int i = 0; i < serviceMapCAProducts.size(); i++) {
                info = (IrdetoServiceMapCAProductInfo) serviceMapCAProducts.get(i);

                if (null == info) {
                    if (AdpSysLogger.isError()) {
                        AdpSysLogger.error("ServiceMapCAProducts does not exist.");
                    }
                    ret.setSuccessOrFail(false);
                    ret.setRetCode(translateErrorCode(1039));
                    return ret;
                }

                // Tags are copied without padding or deduplication; createIrdetoEntitlements pads
                // them in place before sending.
                productTags[i] = info.getCAProductTag();
            }            

            ret = createIrdetoEntitlements(operatorTag, serialNumber, productTags);
            
            if (!ret.isSuccessOrFail()) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("Errors occurs while createIrdetoEntitlements." + ret.toString());
                }
                return ret;
            }
        } catch (Exception ex) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Errors occurs while orderProducts." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("End to order Products. " + ret);
        }
        return ret;
    }

    @Override
    public SingleReturn orderProducts(String CACardID, ArrayList productIDs, String vodID) {
        SingleReturn ret = new SingleReturn(true, 0);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Begin to order Products. CACardID:" + CACardID + ", vodID:" + vodID);
        }

        initIPAndPorts();

        UnsignedInt serialNumber = null;
        try {
            serialNumber = new UnsignedInt(CACardID);
        } catch (Exception e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("SmartCard is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(translateErrorCode(1264));
            return ret;
        }

        try {
            if (StringUtil.isNullString(vodID)) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("vodID is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(1209));
                return ret;
            }

            String productTag = null;
            // get the tag of VOD Product
            IrdetoVODCAProductInfo info = (IrdetoVODCAProductInfo) dataHandle.getVODCAProduct();
            if (null == info) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("VOD CAProduct does not exist.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(1039));
                return ret;
            }
            productTag = info.getProductTag();
            if (StringUtil.isNullString(productTag)) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("caProductTag is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(1039));
                return ret;
            }

            ret = createIrdetoAssetEntitlement(operatorTag, serialNumber, productTag, vodID);

            if (!ret.isSuccessOrFail()) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("Errors occurs while createIrdetoAssetEntitlement." + ret.toString());
                }
                return ret;
            }
        } catch (Exception ex) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Errors occurs while orderProducts." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("End to order Products. " + ret);
        }
        return ret;
    }

    @Override
    public SingleReturn overwriteOrderProducts(String CACardID, ArrayList productIDs) {
        SingleReturn ret = new SingleReturn(true, 0);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Begin to overwrite order Products. CACardID:" + CACardID + ", productIDs:" + productIDs);
        }

        initIPAndPorts();

        UnsignedInt serialNumber = null;
        try {
            serialNumber = new UnsignedInt(CACardID);
        } catch (Exception e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("SmartCard is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(translateErrorCode(1264));
            return ret;
        }

        try {
            if (null == productIDs) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("productIDs is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(1038));
                return ret;
            }

            // get service mapping products by product IDs
            
            ArrayList serviceMapCAProducts = dataHandle.getServiceCAProducts(productIDs);

            // An empty mapping fails with translated 1038 here, so overwriteIrdetoEntitlements is
            // never reached with an empty tag array from this path.
            if (null == serviceMapCAProducts || 0 == serviceMapCAProducts.size()) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("serviceMapCAProducts is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(1038));
                return ret;
            }

            String[] productTags = new String[serviceMapCAProducts.size()];
            IrdetoServiceMapCAProductInfo info = null;

            for (int i = 0; i < serviceMapCAProducts.size(); i++) {
                info = (IrdetoServiceMapCAProductInfo) serviceMapCAProducts.get(i);

                if (null == info) {
                    if (AdpSysLogger.isError()) {
                        AdpSysLogger.error("ServiceMapCAProducts does not exist.");
                    }
                    ret.setSuccessOrFail(false);
                    ret.setRetCode(translateErrorCode(1039));
                    return ret;
                }

                productTags[i] = info.getCAProductTag();
            }

            ret = overwriteIrdetoEntitlements(operatorTag, serialNumber, productTags);
            if (!ret.isSuccessOrFail()) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("Errors occurs while overwriteIrdetoEntitlements." + ret.toString());
                }
                return ret;
            }

        } catch (Exception ex) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Errors occurs while overwriteOrderProducts." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("End to overwrite order Products. " + ret);
        }
        return ret;
    }

    /**
     * Looks up the card's still-valid ordered products in the local database and passes them to
     * the two-argument cancelOrderProducts. When none are found, the result stays success. A
     * database error is reported as a failure with 25165824.
     */
    @Override
    public SingleReturn pauseUser(String CACardID) {
        SingleReturn ret = new SingleReturn(true, 0);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Begin to pause User. CACardID:" + CACardID);
        }

        initIPAndPorts();

        UnsignedInt serialNumber = null;
        try {
            // Card IDs that do not parse as UnsignedInt are refused with translated 1264 before
            // the database is queried.
            serialNumber = new UnsignedInt(CACardID);
        } catch (Exception e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("SmartCard is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(translateErrorCode(1264));
            return ret;
        }

        try {
            // query ordered products by cardno from local database
            ArrayList result = queryAllOrderedProcudct(CACardID);

            // Only a non-empty list leads to cancellation; a null or empty result leaves ret as
            // the initial success. A database error arrives as IllegalStateException from the
            // query and is reported by the catch as 25165824.
            if (result != null && result.size() > 0) {
                ret = cancelOrderProducts(CACardID, result);
            }

            if (!ret.isSuccessOrFail()) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("Errors occurs while cancelOrderProducts." + ret.toString());
                }
                return ret;
            }
        } catch (Exception ex) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Errors occurs while pauseUser." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("End to pause User. " + ret);
        }
        return ret;
    }

    @Override
    public SingleReturn resumeUser(String CACardID) {
        SingleReturn ret = new SingleReturn(true, 0);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Begin to resume User. CACardID:" + CACardID);
        }

        initIPAndPorts();

        UnsignedInt serialNumber = null;
        try {
            serialNumber = new UnsignedInt(CACardID);
        } catch (Exception e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("SmartCard is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(translateErrorCode(1264));
            return ret;
        }

        try {
            // query ordered products by cardno from local database
            ArrayList result = queryAllOrderedProcudct(CACardID);

            if (result != null && result.size() > 0) {
                // If none of the IDs map to service products, orderProducts reports success, so
                // the resume succeeds without a remote call.
                ret = orderProducts(CACardID, result);
            }

            if (!ret.isSuccessOrFail()) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("Errors occurs while resumeUser." + ret.toString());
                }
                return ret;
            }
        } catch (Exception ex) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Errors occurs while resumeUser." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("End to resume User. " + ret);
        }
        return ret;
    }

    @Override
    public SingleReturn scrambleVOD(String vodID) {
        SingleReturn ret = new SingleReturn(true, 0);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Begin to scramble VOD. vodID:" + vodID);
        }

        initIPAndPorts();

        try {
            if (StringUtil.isNullString(vodID)) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("vodID is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("vodID is null");
                return ret;
            }

            VODContentInfo vodInfo = dataHandle.getVODInfo(vodID);
            if (null == vodInfo) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("vodInfo is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(33488898);
                ret.setMessage(ResMgr.getErrorMessage(33488898));
                return ret;
            }
            
            if (StringUtil.isNullString(vodInfo.getForeignSN())) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("ForeignSN is null or empty.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("ForeignSN is null or empty");
                return ret;
            }

            int caType = Integer.parseInt(vodInfo.getCaType());
            if (caType == 0) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("VOD does not need to scramble.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("VOD does not need to scramble");
                return ret;
            }

            int caStatus = Integer.parseInt(vodInfo.getCaStatus());
            // The accepted values are the same integers that getIrdetoToDoList produces for NEW or
            // SCRAMBLE (3), SCRAMBLING (4) and RETRY (5).
            if (caStatus != 3
                    && caStatus != 5
                    && caStatus != 4) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("VOD does not need to scramble.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("VOD does not need to scramble");
                return ret;
            }

            if (caStatus == 5
                    || caStatus == 4) {
                ret = changeIrdetoAsset(vodInfo.getForeignSN(), "EXIST");
                if (!ret.isSuccessOrFail()) {
                    if (AdpSysLogger.isError()) {
                        AdpSysLogger.error("Errors occurs while changeIrdetoAssetStatus.");
                    }
                    return ret;
                }
            }

            // The ACSET depends on the VOD CA product ID (see createAcset); a null result becomes
            // 25165827 with a message.
            String acset = createAcset();
            if (null == acset) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("Scramble ACSET is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165827);
                ret.setMessage("Scramble ACSET is null");
                return ret;
            }

            // needDelete "NO" is passed as given into the PES scramble request built by
            // BuildPesXml.
            String needDelete = "NO";
            // On success processPESMsg puts an FTP URL, rebuilt with the configured PES IP, into
            // the result message, and that message is returned to the caller.
            ret = scrambleIrdetoAsset(vodInfo.getForeignSN(), caVenderID, acset, needDelete);
            if (!ret.isSuccessOrFail()) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("Errors occurs while scrambleIrdetoAsset." + ret.toString());
                }
                return ret;
            }
        } catch (Exception ex) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Errors occurs while scrambleVOD." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("End to scramble VOD. " + ret);
        }
        return ret;
    }

    @Override
    public SingleReturn swapUserCard(String oldCACardID, String newCACardID) {
        SingleReturn ret = new SingleReturn(true, 0);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Begin to swap UserCard. oldCACardID:" + oldCACardID + ", newCACardID:" + newCACardID);
        }

        initIPAndPorts();

        UnsignedInt oldSerialNumber = null;
        UnsignedInt newSerialNumber = null;
        try {
            oldSerialNumber = new UnsignedInt(oldCACardID);
            // A failure in either parse gives the same translated 1264, so the caller cannot tell
            // which card ID was refused.
            newSerialNumber = new UnsignedInt(newCACardID);
        } catch (Exception e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("SmartCard is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(translateErrorCode(1264));
            return ret;
        }

        try {
            // Compares trimmed text, not parsed numbers, so "7" and "007" count as different cards
            // even though both become serial number 7.
            if (oldCACardID.trim().equals(newCACardID.trim())) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("New cardID can not be equal to old cardID.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                return ret;
            }

            ret = reactivateIrdetoSecureClient(operatorTag, newSerialNumber);

            if (!ret.isSuccessOrFail()) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("Errors occurs while reactivateIrdetoSecureClient." + ret.toString());
                }
                return ret;
            }

            ret = swapIrdetoSecureClients(operatorTag, oldSerialNumber, newSerialNumber);
            if (!ret.isSuccessOrFail()) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("Errors occurs while swapIrdetoSecureClients." + ret.toString());
                }
                return ret;
            }
        } catch (Exception ex) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Errors occurs while swapIrdetoSecureClients." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("End to swap UserCard. " + ret);
        }
        return ret;
    }

    /**
     * Pattern shared by the SOAP helpers: resolve the PISYS base address, point a new generated
     * locator at the service path, call one operation and treat result code 1028 as success. Other
     * codes are translated with translateErrorCode and carry the server message. ServiceException
     * gives 25165825; RemoteException also gives 25165825 and raises the CA fault alarm; any other
     * exception gives 9999. Only the success path sends the repair alarm.
     */
    public SingleReturn reactivateIrdetoSecureClient(String operatorTag, UnsignedInt serialNumber) {
        SingleReturn ret = new SingleReturn(true, 0);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Begin to reactivate IrdetoSecureClient.");
            StringBuffer sb = new StringBuffer();
            sb.append("\toperatorTag " + operatorTag);
            sb.append("\tserialNumber " + serialNumber);
            AdpSysLogger.debug(sb.toString());
        }

        String pisysAddress = getPisysAddress();
        if (null == pisysAddress) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Pisys address does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("Pisys address does not exist");
            return ret;
        }

        // Service path shared by the reactivate, delete and swap helpers for secure clients.
        String addressUrl = pisysAddress + "/pisys/secureclient/secureclient.asmx";

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Soap Address Url:" + addressUrl);
        }

        // A new locator is created on every call, so each call uses the address built from the
        // fields as they are now.
        SecureClientLocator locator = new SecureClientLocator();
        try {
            locator.setSecureClientSoapEndpointAddress(addressUrl);

            SecureClientSoap scSoap = locator.getSecureClientSoap();

            CommandResultData crData = scSoap.reactivateSecureClient(operatorTag, serialNumber);
            // The code returned by PISYS decides the outcome; a call that completes without
            // exception but returns another code is a failure and sends no alarm.
            if (crData.getCode() != 1028) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("Soap command reactivateSecureClient returns errors."
                            + crData.toString());
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(crData.getCode()));
                ret.setMessage(crData.getMessage());
                return ret;
            }
        } catch (ServiceException ex) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("SOAP Service Error:" + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            return ret;
        } catch (RemoteException e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Remote SOAP Service Error:" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);

            // send alarm to uoa here
            AlarmMsgHandler.sendCAFaultAlarm2UOA();
            return ret;
        } catch (Exception e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Errors occurs when call the SOAP Service!" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(9999);
            return ret;
        }

        // Reaching this point means code 1028 was returned; the repair alarm that follows is sent
        // after every success, whether or not a fault alarm was raised before.
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("End to reactivate IrdetoSecureClient." + ret.toString());
        }

        // SOAP运行正常,发送告警恢复消息给uoa
        AlarmMsgHandler.sendCARepairAlarm2UOA();

        return ret;
    }

    /**
     * Deletes the card's secure client record through the same service path as reactivation;
     * deleteUser calls it only after the card's entitlements are removed.
     */
    public SingleReturn deleteIrdetoSecureClient(String operatorTag, UnsignedInt serialNumber) {
        SingleReturn ret = new SingleReturn(true, 0);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Begin to delete IrdetoSecureClient.");
        }

        String pisysAddress = getPisysAddress();
        if (null == pisysAddress) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Pisys address does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("Pisys address does not exist");
            return ret;
        }

        String addressUrl = pisysAddress + "/pisys/secureclient/secureclient.asmx";
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Soap Address Url:" + addressUrl);
        }

        SecureClientLocator locator = new SecureClientLocator();
        try {
            locator.setSecureClientSoapEndpointAddress(addressUrl);

            SecureClientSoap scSoap = locator.getSecureClientSoap();

            CommandResultData crData = scSoap.deleteSecureClient(operatorTag, serialNumber);
            if (crData.getCode() != 1028) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("Soap command deleteSecureClient returns errors." + crData.toString());
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(crData.getCode()));
                ret.setMessage(crData.getMessage());
                return ret;
            }
        } catch (ServiceException ex) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("SOAP Service Error:" + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            return ret;
        } catch (RemoteException e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Remote SOAP Service Error:" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);

            // send alarm to uoa here
            AlarmMsgHandler.sendCAFaultAlarm2UOA();
            return ret;
        } catch (Exception e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Errors occurs when call the SOAP Service!" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(9999);
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("End to delete IrdetoSecureClient." + ret.toString());
        }

        // SOAP运行正常,发送告警恢复消息给uoa
        AlarmMsgHandler.sendCARepairAlarm2UOA();

        return ret;
    }

    /**
     * Sends the old and the new serial number in one swapSecureClients call; the argument order is
     * old card first, then new card.
     */
    public SingleReturn swapIrdetoSecureClients(String operatorTag, UnsignedInt serialNumber,
            UnsignedInt newSerialNumber) {
        SingleReturn ret = new SingleReturn(true, 0);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Begin to swap IrdetoSecureClient.");
            StringBuffer sb = new StringBuffer();
            sb.append("\toperatorTag " + operatorTag);
            sb.append("\tserialNumber " + serialNumber);
            sb.append("\tnewSerialNumber " + newSerialNumber);
            AdpSysLogger.debug(sb.toString());
        }

        String pisysAddress = getPisysAddress();
        if (null == pisysAddress) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Pisys address does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("Pisys address does not exist");
            return ret;
        }

        String addressUrl = pisysAddress + "/pisys/secureclient/secureclient.asmx";
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Soap Address Url:" + addressUrl);
        }

        SecureClientLocator locator = new SecureClientLocator();
        try {
            locator.setSecureClientSoapEndpointAddress(addressUrl);

            SecureClientSoap scSoap = locator.getSecureClientSoap();

            CommandResultData crData = scSoap.swapSecureClients(operatorTag, serialNumber, newSerialNumber);
            if (crData.getCode() != 1028) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("Soap command swapSecureClients returns errors." + crData.toString());
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(crData.getCode()));
                ret.setMessage(crData.getMessage());
                return ret;
            }
        } catch (ServiceException ex) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("SOAP Service Error:" + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            return ret;
        } catch (RemoteException e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Remote SOAP Service Error:" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);

            // send alarm to uoa here
            AlarmMsgHandler.sendCAFaultAlarm2UOA();
            return ret;
        } catch (Exception e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Errors occurs when call the SOAP Service!" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(9999);
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("End to swap IrdetoSecureClient." + ret.toString());
        }

        // SOAP运行正常,发送告警恢复消息给uoa
        AlarmMsgHandler.sendCARepairAlarm2UOA();

        return ret;
    }

    /**
     * Writes the card's sector through the sector service. Nationality must be exactly three
     * trimmed characters and the region tag two or three; both checks run after the address check
     * and fail with 25165824 without a message.
     */
    public SingleReturn overwriteIrdetoSecureClients(String operatorTag, UnsignedInt serialNumber, String nationality,
            String regionTag, String[] productTagList) {
        SingleReturn ret = new SingleReturn(true, 0);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Begin to overwrite IrdetoSecureClient.");
        }

        String pisysAddress = getPisysAddress();
        if (null == pisysAddress) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Pisys address does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("Pisys address does not exist");
            return ret;
        }

        // Unlike the other card helpers, this one uses the sector service path and its result type
        // comes from the sector package.
        String addressUrl = pisysAddress + "/pisys/sector/sector.asmx";
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Soap Address Url:" + addressUrl);
        }

        if (StringUtil.isNullString(nationality) || nationality.trim().length() != 3) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("nationality is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }

        if (StringUtil.isNullString(regionTag)
                || (regionTag.trim().length() != 3 && regionTag.trim().length() != 2)) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("regionTag is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }

        SectorLocator locator = new SectorLocator();
        try {
            locator.setSectorSoapEndpointAddress(addressUrl);

            SectorSoap scSoap = locator.getSectorSoap();
            ArrayOfString array1 = new ArrayOfString();

            // The nationality and region are sent as given, without trimming, although their
            // lengths were checked on the trimmed text.
            com.irdeto.pisys.sector.CommandResultData crData = scSoap.overwriteSector(operatorTag, serialNumber,
                    nationality, regionTag, array1);
            if (crData.getCode() != 1028) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("Soap command overwriteSector returns errors." + crData.toString());
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(crData.getCode()));
                ret.setMessage(crData.getMessage());
                return ret;
            }
        } catch (ServiceException ex) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("SOAP Service Error:" + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            return ret;
        } catch (RemoteException e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Remote SOAP Service Error:" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);

            // send alarm to uoa here
            AlarmMsgHandler.sendCAFaultAlarm2UOA();
            return ret;
        } catch (Exception e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Errors occurs when call the SOAP Service!" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(9999);
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("End to overwrite IrdetoSecureClients." + ret.toString());
        }

        // SOAP运行正常,发送告警恢复消息给uoa
        AlarmMsgHandler.sendCARepairAlarm2UOA();

        return ret;
    }

    /**
     * Creates a product in PISYS. The numeric fields are first converted to unsigned SOAP types:
     * UnsignedByte takes 0 to 255 and UnsignedShort 0 to 65535, and a value outside those ranges
     * fails with 25165824 before the service is contacted.
     */
    public SingleReturn createIrdetoProduct(String operatorTag, String productTag, String productName,
            int productTypeId, int productPriorityId, String productStartDate, int productDuration,
            int productSpecialDuration) {
        SingleReturn ret = new SingleReturn(true, 0);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Begin to create IrdetoProduct.");
            StringBuffer sb = new StringBuffer();
            sb.append("\toperatorTag " + operatorTag);
            sb.append("\tproductTag " + productTag);
            sb.append("\tproductName " + productName);
            sb.append("\tproductTypeId " + productTypeId);
            sb.append("\tproductPriorityId " + productPriorityId);
            sb.append("\tproductStartDate " + productStartDate);
            sb.append("\tproductDuration " + productDuration);
            sb.append("\tproductSpecialDuration " + productSpecialDuration);
            AdpSysLogger.debug(sb.toString());
        }

        String pisysAddress = getPisysAddress();
        if (null == pisysAddress) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Pisys address does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("Pisys address does not exist");
            return ret;
        }

        String addressUrl = pisysAddress + "/pisys/product/product.asmx";
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Soap Address Url:" + addressUrl);
        }

        UnsignedByte productType;
        UnsignedByte productPriority;
        UnsignedShort duration;
        UnsignedShort specialDuration;

        try {
            // A type above 255 cannot arrive from addProduct, which only allows 11, 2 and 12; the
            // range checks here matter for negative priorities and durations.
            productType = new UnsignedByte(productTypeId);
            productPriority = new UnsignedByte(productPriorityId);
            duration = new UnsignedShort(productDuration);
            specialDuration = new UnsignedShort(productSpecialDuration);
        } catch (Exception ex) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Errors occurs while data translation." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }

        ProductLocator locator = new ProductLocator();
        try {
            locator.setProductSoapEndpointAddress(addressUrl);

            ProductSoap pdtSoap = locator.getProductSoap();

            CreateProductCommandResultData ccrd = pdtSoap.createProduct(operatorTag, productTag, productName,
                    productType, productPriority, productStartDate, duration, specialDuration);
            UnsignedShort productId = null;
            if (ccrd.getCode() != 1028) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("Soap command createProduct returns errors." + ccrd.toString());
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(ccrd.getCode()));
                ret.setMessage(ccrd.getMessage());
                return ret;
            } else {
                // The new product ID is returned as a one-element string list in the result set; a
                // null product ID would throw at toString and be reported as 9999.
                productId = ccrd.getProductId();
                ArrayList arrayList = new ArrayList();
                arrayList.add(productId.toString());
                ret.setResultSet(arrayList);
            }

        } catch (ServiceException ex) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("SOAP Service Error:" + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            return ret;
        } catch (RemoteException e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Remote SOAP Service Error:" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);

            // send alarm to uoa here
            AlarmMsgHandler.sendCAFaultAlarm2UOA();
            return ret;
        } catch (Exception e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Errors occurs when call the SOAP Service!" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(9999);
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("End to create IrdetoProduct." + ret.toString());
        }

        // SOAP运行正常,发送告警恢复消息给uoa
        AlarmMsgHandler.sendCARepairAlarm2UOA();
        return ret;

    }

    /**
     * Deletes a product by operator tag and product tag. The tag is checked again here (at most
     * six trimmed characters) but sent without padding, unlike the entitlement helpers.
     */
    public SingleReturn deleteIrdetoProduct(String operatorTag, String productTag) {
        SingleReturn ret = new SingleReturn(true, 0);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Begin to delete IrdetoProduct.");
        }

        String pisysAddress = getPisysAddress();
        if (null == pisysAddress) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Pisys address does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("Pisys address does not exist");
            return ret;
        }

        String addressUrl = pisysAddress + "/pisys/product/product.asmx";
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Soap Address Url:" + addressUrl);
        }

        if (StringUtil.isNullString(productTag) || productTag.trim().length() > 6) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("productTag is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("productTag is invalid");
            return ret;
        }

        ProductLocator locator = new ProductLocator();
        try {
            locator.setProductSoapEndpointAddress(addressUrl);

            ProductSoap pdtSoap = locator.getProductSoap();

            com.irdeto.pisys.product.CommandResultData crData = pdtSoap.deleteProduct(operatorTag,
                    productTag);
            if (crData.getCode() != 1028) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("Soap command deleteProduct returns errors." + crData.toString());
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(crData.getCode()));
                ret.setMessage(crData.getMessage());
                return ret;
            }
        } catch (ServiceException ex) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("SOAP Service Error:" + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            return ret;
        } catch (RemoteException e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Remote SOAP Service Error:" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);

            // send alarm to uoa here
            AlarmMsgHandler.sendCAFaultAlarm2UOA();
            return ret;
        } catch (Exception e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Errors occurs when call the SOAP Service!" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(9999);
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("End to delete IrdetoProduct." + ret.toString());
        }

        // SOAP运行正常,发送告警恢复消息给uoa
        AlarmMsgHandler.sendCARepairAlarm2UOA();
        return ret;
    }

    /**
     * Grants the card access to one asset under a product tag. The tag must be at most six trimmed
     * characters and is then padded to exactly six; the asset name must be at most 30 trimmed
     * characters. Both checks run after the address check and fail with 25165824 without a
     * message.
     */
    public SingleReturn createIrdetoAssetEntitlement(String operatorTag, UnsignedInt serialNumber,
            String productTag, String assetName) {
        SingleReturn ret = new SingleReturn(true, 0);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Begin to create IrdetoAssetEntitlement.");
            StringBuffer sb = new StringBuffer();
            sb.append("\toperatorTag " + operatorTag);
            sb.append("\tserialNumber " + serialNumber);
            sb.append("\tproductTag " + productTag);
            sb.append("\tassetName " + assetName);
            AdpSysLogger.debug(sb.toString());
        }

        String pisysAddress = getPisysAddress();
        if (null == pisysAddress) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Pisys address does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("Pisys address does not exist");
            return ret;
        }

        String addressUrl = pisysAddress + "/pisys/entitlement/assetentitlement.asmx";
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Soap Address Url:" + addressUrl);
        }

        if (StringUtil.isNullString(productTag) || productTag.trim().length() > 6) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("productTag is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }
        // The check above uses the trimmed length, so padding here always yields six characters,
        // for example "VOD" followed by three spaces.
        productTag = formatProductTag(productTag);

        if (StringUtil.isNullString(assetName) || assetName.trim().length() > 30) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("assetName is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }

        AssetEntitlementLocator locator = new AssetEntitlementLocator();
        try {
            locator.setAssetEntitlementSoapEndpointAddress(addressUrl);

            AssetEntitlementSoap aeSoap = locator.getAssetEntitlementSoap();

            com.irdeto.pisys.entitlement.CommandResultData crData = aeSoap.createAssetEntitlement(
                    operatorTag, serialNumber, productTag, assetName);
            if (crData.getCode() != 1028) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("Soap command createAssetEntitlement returns errors." + crData.toString());
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(crData.getCode()));
                ret.setMessage(crData.getMessage());
                return ret;
            }
        } catch (ServiceException ex) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("SOAP Service Error:" + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            return ret;
        } catch (RemoteException e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Remote SOAP Service Error:" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);

            // send alarm to uoa here
            AlarmMsgHandler.sendCAFaultAlarm2UOA();
            return ret;
        } catch (Exception e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Errors occurs when call the SOAP Service!" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(9999);
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("End to create IrdetoAssetEntitlement." + ret.toString());
        }

        // SOAP运行正常,发送告警恢复消息给uoa
        AlarmMsgHandler.sendCARepairAlarm2UOA();

        return ret;
    }

    /**
     * Revokes the card's access to one asset; validation and padding are the same as in
     * createIrdetoAssetEntitlement, only the remote operation differs.
     */
    public SingleReturn deleteIrdetoAssetEntitlement(String operatorTag, UnsignedInt serialNumber,
            String productTag, String assetName) {
        SingleReturn ret = new SingleReturn(true, 0);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Begin to delete IrdetoAssetEntitlement.");
            StringBuffer sb = new StringBuffer();
            sb.append("\toperatorTag " + operatorTag);
            sb.append("\tserialNumber " + serialNumber);
            sb.append("\tproductTag " + productTag);
            sb.append("\tassetName " + assetName);
            AdpSysLogger.debug(sb.toString());
        }

        String pisysAddress = getPisysAddress();
        if (null == pisysAddress) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Pisys address does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("Pisys address does not exist");
            return ret;
        }

        String addressUrl = pisysAddress + "/pisys/entitlement/assetentitlement.asmx";

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Soap Address Url:" + addressUrl);
        }

        if (StringUtil.isNullString(productTag) || productTag.trim().length() > 6) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("productTag is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }
        // The same six-character padding as for creation, so a tag is sent in the same form when
        // an entitlement is granted and when it is revoked.
        productTag = formatProductTag(productTag);

        if (StringUtil.isNullString(assetName) || assetName.trim().length() > 30) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("assetName is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }

        AssetEntitlementLocator locator = new AssetEntitlementLocator();
        try {
            locator.setAssetEntitlementSoapEndpointAddress(addressUrl);

            AssetEntitlementSoap aeSoap = locator.getAssetEntitlementSoap();
            com.irdeto.pisys.entitlement.CommandResultData crData = aeSoap.deleteAssetEntitlement(
                    operatorTag, serialNumber, productTag, assetName);
            if (crData.getCode() != 1028) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("Soap command deleteAssetEntitlement returns errors." + crData.toString());
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(crData.getCode()));
                ret.setMessage(crData.getMessage());
                return ret;
            }
        } catch (ServiceException ex) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("SOAP Service Error:" + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            return ret;
        } catch (RemoteException e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Remote SOAP Service Error:" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);

            // send alarm to uoa here
            AlarmMsgHandler.sendCAFaultAlarm2UOA();
            return ret;
        } catch (Exception e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Errors occurs when call the SOAP Service!" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(9999);
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("End to delete IrdetoAssetEntitlement." + ret.toString());
        }

        // SOAP运行正常,发送告警恢复消息给uoa
        AlarmMsgHandler.sendCARepairAlarm2UOA();

        return ret;
    }

    /**
     * Adds product entitlements to the card in one call. A null or empty tag list fails with
     * 25165824, and the tags are padded in place, so the caller's array also holds the padded
     * values afterwards.
     */
    public SingleReturn createIrdetoEntitlements(String operatorTag, UnsignedInt serialNumber,
            String[] productTagList) {
        SingleReturn ret = new SingleReturn(true, 0);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Begin to create IrdetoEntitlements.");
            StringBuffer sb = new StringBuffer();
            sb.append("\toperatorTag " + operatorTag);
            sb.append("\tserialNumber " + serialNumber);
            sb.append("\tproductTagList ");
            if (null != productTagList) {
                for (int i = 0; i < productTagList.length; i++) {
                    sb.append(" " + productTagList[i]);
                }
            }
            AdpSysLogger.debug(sb.toString());
        }

        String pisysAddress = getPisysAddress();
        if (null == pisysAddress) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Pisys address does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("Pisys address does not exist");
            return ret;
        }

        String addressUrl = pisysAddress + "/pisys/entitlement/entitlement.asmx";
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Soap Address Url:" + addressUrl);
        }

        if (null == productTagList || productTagList.length == 0) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("productTagList is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }
        productTagList = formatProductTags(productTagList);
        
        EntitlementLocator locator = new EntitlementLocator();
        try {
            locator.setEntitlementSoapEndpointAddress(addressUrl);

            EntitlementSoap eSoap = locator.getEntitlementSoap();
            // The padded array is wrapped in the entitlement package's own ArrayOfString, which
            // differs from the sector package's type of the same name.
            com.irdeto.pisys.entitlement.ArrayOfString array1 = new com.irdeto.pisys.entitlement.ArrayOfString();
            array1.setString(productTagList);
            com.irdeto.pisys.entitlement.CommandResultData crData = eSoap.createEntitlements(operatorTag,
                    serialNumber, array1);
            if (crData.getCode() != 1028) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("Soap command createEntitlements returns errors." + crData.toString());
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(crData.getCode()));
                ret.setMessage(crData.getMessage());
                return ret;
            }
        } catch (ServiceException ex) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("SOAP Service Error:" + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            return ret;
        } catch (RemoteException e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Remote SOAP Service Error:" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);

            // send alarm to uoa here
            AlarmMsgHandler.sendCAFaultAlarm2UOA();
            return ret;
        } catch (Exception e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Errors occurs when call the SOAP Service!" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(9999);
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("End to create IrdetoEntitlements." + ret.toString());
        }

        // SOAP运行正常,发送告警恢复消息给uoa
        AlarmMsgHandler.sendCARepairAlarm2UOA();

        return ret;
    }

    /**
     * Removes the listed product entitlements from the card, with the same null, empty and padding
     * rules as createIrdetoEntitlements.
     */
    public SingleReturn deleteIrdetoEntitlements(String operatorTag, UnsignedInt serialNumber,
            String[] productTagList) {
        SingleReturn ret = new SingleReturn(true, 0);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Begin to delete IrdetoEntitlements.");
        }

        String pisysAddress = getPisysAddress();
        if (null == pisysAddress) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Pisys address does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("Pisys address does not exist");
            return ret;
        }

        String addressUrl = pisysAddress + "/pisys/entitlement/entitlement.asmx";
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Soap Address Url:" + addressUrl);
        }

        if (null == productTagList || productTagList.length == 0) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("productTagList is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }
        productTagList = formatProductTags(productTagList);
        
        EntitlementLocator locator = new EntitlementLocator();
        try {
            locator.setEntitlementSoapEndpointAddress(addressUrl);

            EntitlementSoap eSoap = locator.getEntitlementSoap();

            com.irdeto.pisys.entitlement.ArrayOfString array1 = new com.irdeto.pisys.entitlement.ArrayOfString();
            array1.setString(productTagList);
            com.irdeto.pisys.entitlement.CommandResultData crData = eSoap.deleteEntitlements(operatorTag,
                    serialNumber, array1);
            if (crData.getCode() != 1028) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("Soap command deleteEntitlements returns errors." + crData.toString());
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(crData.getCode()));
                ret.setMessage(crData.getMessage());
                return ret;
            }
        } catch (ServiceException ex) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("SOAP Service Error:" + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            return ret;
        } catch (RemoteException e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Remote SOAP Service Error:" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);

            // send alarm to uoa here
            AlarmMsgHandler.sendCAFaultAlarm2UOA();
            return ret;
        } catch (Exception e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Errors occurs when call the SOAP Service!" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(9999);
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("End to delete IrdetoEntitlements." + ret.toString());
        }

        // SOAP运行正常,发送告警恢复消息给uoa
        AlarmMsgHandler.sendCARepairAlarm2UOA();

        return ret;
    }

    /**
     * Replaces the card's entitlement set. Unlike create and delete, a null list is turned into an
     * empty array and still sent, so an empty tag set does reach overwriteEntitlements from this
     * method.
     */
    public SingleReturn overwriteIrdetoEntitlements(String operatorTag, UnsignedInt serialNumber,
            String[] productTagList) {
        SingleReturn ret = new SingleReturn(true, 0);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Begin to overwrite IrdetoEntitlements.");
            StringBuffer sb = new StringBuffer();
            sb.append("\toperatorTag " + operatorTag);
            sb.append("\tserialNumber " + serialNumber);
            if (productTagList != null) {
                sb.append("\tproductTagList ");
                for (int i = 0; i < productTagList.length; i++) {
                    sb.append("\t" + productTagList[i]);
                }
            }
            AdpSysLogger.debug(sb.toString());
        }

        String pisysAddress = getPisysAddress();
        if (null == pisysAddress) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Pisys address does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("Pisys address does not exist");
            return ret;
        }

        String addressUrl = pisysAddress + "/pisys/entitlement/entitlement.asmx";

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Soap Address Url:" + addressUrl);
        }

        // formatProductTags would throw on a null array, so the null case is replaced first; the
        // empty array then returns from it unchanged.
        if (null == productTagList) {
            productTagList = new String[0];
        }
        productTagList = formatProductTags(productTagList);

        EntitlementLocator locator = new EntitlementLocator();
        try {
            locator.setEntitlementSoapEndpointAddress(addressUrl);

            EntitlementSoap eSoap = locator.getEntitlementSoap();
            com.irdeto.pisys.entitlement.ArrayOfString array1 = new com.irdeto.pisys.entitlement.ArrayOfString();
            array1.setString(productTagList);
            com.irdeto.pisys.entitlement.CommandResultData crData = eSoap.overwriteEntitlements(
                    operatorTag, serialNumber, array1);
            if (crData.getCode() != 1028) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("Soap command overwriteEntitlements returns errors." + crData.toString());
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(crData.getCode()));
                ret.setMessage(crData.getMessage());
                return ret;
            }
        } catch (ServiceException ex) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("SOAP Service Error:" + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            return ret;
        } catch (RemoteException e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Remote SOAP Service Error:" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);

            // send alarm to uoa here
            AlarmMsgHandler.sendCAFaultAlarm2UOA();
            return ret;
        } catch (Exception e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Errors occurs when call the SOAP Service!" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(9999);
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("End to overwrite IrdetoEntitlements." + ret.toString());
        }

        // SOAP运行正常,发送告警恢复消息给uoa
        AlarmMsgHandler.sendCARepairAlarm2UOA();

        return ret;
    }

    /**
     * Removes every entitlement of the card without needing any tags; cancelAllOrderProducts and
     * the first step of deleteUser both use it.
     */
    public SingleReturn deleteIrdetoAllEntitlements(String operatorTag, UnsignedInt serialNumber) {
        SingleReturn ret = new SingleReturn(true, 0);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Begin to delete IrdetoAllEntitlements.");
            StringBuffer sb = new StringBuffer();
            sb.append("\toperatorTag " + operatorTag);
            sb.append("\tserialNumber " + serialNumber);
            AdpSysLogger.debug(sb.toString());
        }

        String pisysAddress = getPisysAddress();
        if (null == pisysAddress) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Pisys address does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("Pisys address does not exist");
            return ret;
        }

        String addressUrl = pisysAddress + "/pisys/entitlement/entitlement.asmx";

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Soap Address Url:" + addressUrl);
        }

        EntitlementLocator locator = new EntitlementLocator();
        try {
            locator.setEntitlementSoapEndpointAddress(addressUrl);

            EntitlementSoap eSoap = locator.getEntitlementSoap();
            com.irdeto.pisys.entitlement.CommandResultData crData = eSoap.deleteAllEntitlements(
                    operatorTag, serialNumber);
            if (crData.getCode() != 1028) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("Soap command deleteAllEntitlements returns errors." + crData.toString());
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(crData.getCode()));
                ret.setMessage(crData.getMessage());
                return ret;
            }
        } catch (ServiceException ex) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("SOAP Service Error:" + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            return ret;
        } catch (RemoteException e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Remote SOAP Service Error:" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);

            // send alarm to uoa here
            AlarmMsgHandler.sendCAFaultAlarm2UOA();
            return ret;
        } catch (Exception e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Errors occurs when call the SOAP Service!" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(9999);
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("End to delete IrdetoAllEntitlements." + ret.toString());
        }

        // SOAP运行正常,发送告警恢复消息给uoa
        AlarmMsgHandler.sendCARepairAlarm2UOA();

        return ret;
    }

    /**
     * Deletes an asset by name through the product package's asset service. Asset names are
     * limited to 30 trimmed characters, the same limit the entitlement helpers use.
     */
    public SingleReturn deleteIrdetoAsset(String operatorTag, String assetName) {
        SingleReturn ret = new SingleReturn(true, 0);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Begin to delete IrdetoAsset.");
        }

        String pisysAddress = getPisysAddress();
        if (null == pisysAddress) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Pisys address does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("Pisys address does not exist");
            return ret;
        }

        String addressUrl = pisysAddress + "/pisys/product/asset.asmx";

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Soap Address Url:" + addressUrl);
        }

        if (StringUtil.isNullString(assetName) || assetName.trim().length() > 30) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("assetName is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("assetName is invalid");
            return ret;
        }

        AssetLocator locator = new AssetLocator();
        try {
            locator.setAssetSoapEndpointAddress(addressUrl);

            AssetSoap aSoap = locator.getAssetSoap();

            com.irdeto.pisys.product.CommandResultData crData = aSoap.deleteAsset(operatorTag, assetName);
            // Besides 1028, codes 1205 and 1286 are also accepted as success, so those outcomes
            // let deleteVOD continue and send the repair alarm.
            if (crData.getCode() != 1028
                    && crData.getCode() != 1205
                    && crData.getCode() != 1286) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("Soap command deleteAsset returns errors." + crData.toString());
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(crData.getCode()));
                ret.setMessage(crData.getMessage());
                return ret;
            }
        } catch (ServiceException ex) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("SOAP Service Error:" + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            return ret;
        } catch (RemoteException e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Remote SOAP Service Error:" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);

            // send alarm to uoa here
            AlarmMsgHandler.sendCAFaultAlarm2UOA();
            return ret;
        } catch (Exception e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Errors occurs when call the SOAP Service!" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(9999);
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("End to delete IrdetoAsset." + ret.toString());
        }

        // SOAP运行正常,发送告警恢复消息给uoa
        AlarmMsgHandler.sendCARepairAlarm2UOA();

        return ret;
    }

    /**
     * send newAsset message to PES.
     * 
     * @param ftpUrl String
     * @param fileName String
     * @param fileFormatType String
     * @return SingleReturn
     */
    public SingleReturn newIrdetoAsset(String ftpUrl, String fileName, String fileFormatType) {
        if (AdpSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(256);
            sb.append("newIrdetoAsset param is ");
            sb.append("\t ftpUrl = ");
            // Masked so the FTP password built by addVOD does not reach the debug log; the XML
            // built from the URL is masked the same way below.
            sb.append(maskFtpPassword(ftpUrl));
            sb.append("\t fileName = ");
            sb.append(fileName);
            sb.append("\t fileFormatType = ");
            sb.append(fileFormatType);
            AdpSysLogger.debug(sb.toString());
        }

        // The URL, foreign SN and format type are handed to BuildPesXml unchanged; the returned
        // XML is what processPESMsg sends.
        String xml = BuildPesXml.newAssetXml(ftpUrl, fileName, fileFormatType);
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("newAsset xml = " + maskFtpPassword(xml));
        }

        // 发送消息到PES
        SingleReturn ret = processPESMsg(xml);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("newIrdetoAsset = " + ret);
        }
        // The caller receives processPESMsg's result unchanged; no command-specific result set is
        // attached for newAsset.
        return ret;
    }

    /**
     * 发送更改文件状态消息到PES
     * 
     * @param fileName String
     * @param newStatus String
     * @return SingleReturn
     */
    public SingleReturn changeIrdetoAsset(String fileName, String newStatus) {
        if (AdpSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(256);
            sb.append("changeIrdetoAsset param is ");
            sb.append("\t fileName = ");
            sb.append(fileName);
            sb.append("\t newStatus = ");
            sb.append(newStatus);
            AdpSysLogger.debug(sb.toString());
        }

        // Status strings used by callers in this class are "EXIST", from scrambleVOD before a
        // rescramble, and "SCRAMBLED", from deleteIrdetoAssets.
        String xml = BuildPesXml.changeAsset(fileName, newStatus);
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("changeAsset xml = " + xml);
        }

        // 发送消息到PES
        SingleReturn ret = processPESMsg(xml);
        return ret;
    }

    /**
     * 加扰
     * 
     * @param fileName String
     * @param CAVenderID String
     * @param ACSET String
     * @param needDelete String
     * @return SingleReturn
     */
    public SingleReturn scrambleIrdetoAsset(String fileName, String CAVenderID, String ACSET, String needDelete) {
        if (AdpSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(256);
            sb.append("newIrdetoAsset param is ");
            sb.append("\t fileName = ");
            sb.append(fileName);
            sb.append("\t CAVenderID = ");
            sb.append(CAVenderID);
            sb.append("\n ACSET = ");
            sb.append(ACSET);
            sb.append("\n needDelete = ");
            sb.append(needDelete);
            AdpSysLogger.debug(sb.toString());
        }

        // Builds a pull-mode scramble request from the file name, vendor ID, ACSET and delete
        // flag; on success processPESMsg turns the returned PES location into an FTP URL in the
        // result message.
        String xml = BuildPesXml.scrambleVODByPull(fileName, CAVenderID, ACSET, needDelete);
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("scrambleAsset xml : " + xml);
        }

        // 发送消息到PES
        SingleReturn ret = processPESMsg(xml);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("newIrdetoAsset " + ret.toString());
        }

        return ret;
    }

    /**
     * 获取文件的状态列表
     * 
     */
    public SingleReturn getIrdetoToDoList() {
        String xml = BuildPesXml.getToDolist();
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("getToDolist xml : " + xml);
        }

        // 发送消息到PES，并等待返回
        SingleReturn ret = processPESMsg(xml);

        // processPESMsg attaches a result set only for a getToDolist response with code 0; when
        // none is attached, the result is returned as it came.
        ArrayList statusList = ret.getResultSet();
        if (statusList == null) {
            // 没有结果集时直接返回
            return ret;
        }
        // 把返回的状态转成内部定义的状态码
        for (int i = 0; i < statusList.size(); i++) {
            // Each entry is a HashMap whose "Status" string is replaced in place by an Integer:
            // NEW and SCRAMBLE become 3, EXIST 1, RETRY 5, SCRAMBLING 4, SCRAMBLED 6. Unrecognised
            // statuses keep their String value, so readers of the list can meet either type.
            HashMap toDoListMap = (HashMap) statusList.get(i);
            String status = (String) toDoListMap.get("Status");
            if ("NEW".equals(status)) {
                toDoListMap.put("Status", new Integer(3));
            } else if ("EXIST".equals(status)) {
                toDoListMap.put("Status", new Integer(1));
            } else if ("RETRY".equals(status)) {
                toDoListMap.put("Status", new Integer(5));
            } else if ("SCRAMBLE".equals(status)) {
                toDoListMap.put("Status", new Integer(3));
            } else if ("SCRAMBLING".equals(status)) {
                toDoListMap.put("Status", new Integer(4));
            } else if ("SCRAMBLED".equals(status)) {
                toDoListMap.put("Status", new Integer(6));
            }
        }
        return ret;
    }

    /**
     * 获取所有文件的列表，
     * 
     */
    public SingleReturn listIrdetoAssets() {

        // Sends the listAssets request; for a successful response processPESMsg attaches the asset
        // list as the result set.
        String xml = BuildPesXml.listAssets();
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("listAssets xml : " + xml);
        }

        // 发送消息到PES，并等待返回
        SingleReturn ret = processPESMsg(xml);

        return ret;
    }
    
    /**
     * delete assets on PES side: mark them scrambled and remove their files
     * 
     * @param fileName - file name of assets
     * @return - SingleReturn The OK or Fail information
     */
    public SingleReturn deleteIrdetoAssets(String fileName) {
      // modify VOD status
        SingleReturn ret = changeIrdetoAsset(fileName, "SCRAMBLED");
        // A failed status change is only logged; the FTP deletion still runs and its result alone
        // becomes the return value.
        if (!ret.isSuccessOrFail()) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Errors occurs while changeIrdetoAssetStatus.");
            }
         }
        
        // The FTP deletion takes a list of foreign SNs; here the list holds exactly one entry.
        FTPDelAssets ftpThread = FTPDelAssets.getInstance();
        ArrayList vodList = new ArrayList(1);
        vodList.add(fileName);
        ret = ftpThread.deleteVODFilesByForeignSN(vodList);
        return ret;
        }

    /**
     * send prepareAsset message to PES
     * 
     * @param assetName assert name
     * @param type prepare type
     * @return SingleReturn The OK or Fail information
     */
    public SingleReturn prepareIrdetoAsset(String assetName, String type) {
        // Sends prepareAsset XML and returns processPESMsg's result; processPESMsg attaches no
        // command-specific data for this command.
        String xml = BuildPesXml.prepareAssetXml(assetName, type);
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("prepareAsset xml  : " + xml);
        }

        SingleReturn ret = processPESMsg(xml);
        return ret;
    }

    /**
     * notify IPSM to add/modify/Delete Channel
     * 
     * @param descriptor String
     * @param groupName String
     * @param networkType String
     * @param addressType String
     * @param IPAddress String
     * @param mediaType String
     * @param IPAddressPort String
     * @param scrambled int
     * @param productIDs ArrayList
     * @param serviceControl int
     * @param site int
     * @param algorithm int
     * @param keyLength int
     * @param souceDestination int
     * @param streamName String
     * @return SingleReturn
     */
    public SingleReturn announceIrdetoChannel(String descriptor, String groupName, String networkType,
            String addressType, String IPAddress, String mediaType, String IPAddressPort, int scrambled,
            ArrayList productIDs, int serviceControl, int site, int algorithm, int keyLength, int souceDestination,
            String streamName) {
        if (AdpSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(256);
            sb.append("IrdetoCAAgent:announceIrdetoChannel()'s param :");
            sb.append("descriptor = ");
            sb.append(descriptor);
            sb.append("groupName = ");
            sb.append(groupName);
            sb.append("networkType = ");
            sb.append(networkType);
            sb.append("addressType = ");
            sb.append(addressType);
            sb.append("IPAddress = ");
            sb.append(IPAddress);
            sb.append("mediaType = ");
            sb.append(mediaType);
            sb.append("IPAddressPort = ");
            sb.append(IPAddressPort);
            sb.append("scrambled = ");
            sb.append(scrambled);
            sb.append("productIDs = ");
            sb.append(productIDs);
            sb.append("serviceControl = ");
            sb.append(serviceControl);
            sb.append("site = ");
            sb.append(site);
            sb.append("algorithm = ");
            sb.append(algorithm);
            sb.append("keyLength = ");
            sb.append(keyLength);
            sb.append("souceDestination = ");
            sb.append(souceDestination);
            sb.append("streamName = ");
            sb.append(streamName);
            AdpSysLogger.debug(sb.toString());
        }

        /* 设置频道信息 */
        IPSMMessage msg = new IPSMMessage();
        msg.setDescriptor(descriptor);
        msg.setGroupName(groupName);
        msg.setNetworkType(networkType);
        msg.setAddressType(addressType);
        msg.setIPAddress(IPAddress);
        msg.setMediaType(mediaType);
        msg.setIPAddressPort(IPAddressPort);
        msg.setScrambled(scrambled);
        msg.setProductIDs(productIDs);
        msg.setServiceControl(serviceControl);
        msg.setSite(site);
        msg.setAlgorithm(algorithm);
        msg.setKeyLength(keyLength);
        msg.setSouceDestination(souceDestination);
        msg.setStreamName(streamName);

        // A null session is checked only after the message is built, and the failure result
        // returns 33488901 without any log line.
        if (ipsmTcpSession == null) {
            SingleReturn result = new SingleReturn();
            result.setSuccessOrFail(false);
            result.setRetCode(33488901);
            result.setMessage("adapter cann't connect to ipsm.");
            return result;
        }
        // 发送到IPSM
        SingleReturn ret = ipsmTcpSession.sendMsgToIPSM(msg);
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("IrdetoCAAgent:announceIrdetoChannel() = " + ret.toString());
        }
        return ret;
    }

    /**
     * process the msg to PES and receiver response.
     * 
     * @param msg: the msg
     * @return The OK or Fail information
     */
    public SingleReturn processPESMsg(String msg) {
        // Sends one XML message together with a new PESReceiver and calls waitResponse on that
        // receiver. Code 0 is success and, by response command, attaches a rewritten FTP URL
        // (scrambleAsset), the to-do items (getToDolist) or the asset list (listAssets). Code 1
        // gives 33488900 with the PES description, -1 gives 33488899, any other code returns the
        // result as first constructed, and no response gives 33488897.
        SingleReturn result = new SingleReturn();
        //Check the PES client
        if (pesClient == null) {
            result.setSuccessOrFail(false);
            result.setRetCode(33488900);
            result.setMessage("adapter cann't connect to pes.");
            return result;
        }
        
        // The receiver is passed along with the message, so the response is read from this call's
        // receiver only.
        PESReceiver receiver = new PESReceiver();
        pesClient.sendMsgToPES(msg, receiver);
        PESMessage response = receiver.waitResponse();
        if (null != response) {
            //process the receiver msg and return the SingleReturn
            AdpSysLogger.debug("PES Response : " + response);
            int retCode = response.getCode();
            switch (retCode) {
            case 0:
                result.setSuccessOrFail(true);
                result.setRetCode(0);
                String command = response.getCommand();
                if ("scrambleAsset".equals(command)) {
                    //if scrambleAsset, handle the result
                    String pesIp = dataHandle.getCAParam("pesip");
                    String pesLocation = response.getPesLocation();
                    int index = pesLocation.indexOf("/", 6);
                    StringBuffer sb = new StringBuffer(256);
                    sb.append("ftp://");
                    sb.append(pesIp);
                    sb.append(pesLocation.substring(index));
                    result.setMessage(sb.toString());
                } else if ("getToDolist".equals(command)) {
                    //if getToDolist, handle the result
                    result.setResultSet(response.getToDolistitem());
                } else if ("listAssets".equals(command)) {
                    result.setResultSet(response.getAssetList());
                }
                break;
            case 1:
                result.setSuccessOrFail(false);
                result.setRetCode(33488900);
                result.setMessage(response.getDesp());
                break;
            case -1:
                result.setSuccessOrFail(false);
                result.setRetCode(33488899);
                result.setMessage(ResMgr.getErrorMessage(33488899));
                break;
            default:
                break;
            }
        } else {
            // The success flag is left as the default constructor set it; only the code and
            // message report the missing response.
            AdpSysLogger.debug("Not receiver PES's Response!!!!");
            result.setRetCode(33488897);
            result.setMessage(ResMgr.getErrorMessage(33488897));
        }

        return result;
    }
    
    /**
     * query all ordered products of a card.
     * 
     * @param cardNo String
     * @return ArrayList
     */
    private ArrayList queryAllOrderedProcudct(String cardNo) {
        // Builds the query from the "allorderedproduct" SQL resource, the card number with single
        // quotes doubled, and a filter for rows with continueflag 1 or serstoptime at or after
        // now. Because the code appends a closing quote after the card number, the resource SQL
        // must end right after an opening quote for the literal to balance.
        ArrayList result = new ArrayList();
        StringBuffer sb = new StringBuffer(256);
        String sql = ResMgr.getSqlString("allorderedproduct");
        //Splicing Query
        sb.append(sql);
        // escape quotes in the card number
        sb.append(cardNo == null ? null : cardNo.replace("'", "''"));
        //products with continue flag or not yet expired
        sb.append("' and ( a.continueflag = 1 or ( a.serstoptime >= ");
        // The current time is written as yyyyMMddHHmmss, fourteen digits, and compared against
        // serstoptime in that same form.
        sb.append(StringDateUtil.getTodaytimeString("yyyyMMddHHmmss"));
        sb.append(" ))");
        AdpSysLogger.debug("query all ordered product's sql = " + sb.toString());
        Connection conn = DAOUtils.getDBConnection();
        ResultSet resultSet = null;
        Statement st = null;
        try {
            st = conn.createStatement();
            resultSet = st.executeQuery(sb.toString());
            // A null ResultSet returns null, which pauseUser and resumeUser treat the same as an
            // empty list.
            if (null == resultSet) {
                return null;
            }
            while (resultSet.next()) {
                // Only the first column is read; pauseUser and resumeUser pass these values on as
                // product IDs.
                result.add(resultSet.getString(1));
            }
        } catch (SQLException ex) {
            AdpSysLogger.error("queryAllOrderedProcudct failed." + ex.toString());
            // Wrapping the SQLException in IllegalStateException lets it pass up to the callers'
            // generic Exception handlers, which report 25165824.
            throw new IllegalStateException("queryAllOrderedProcudct failed." + ex.toString());
        } finally {
            //free resource closing resultSet, st, conn
            DAOUtils.closeResultSet(resultSet);
            DAOUtils.closeCommonStatement(st);
            DAOUtils.closeConnection(conn);
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Exit from queryAllOrderedProcudct. resultList:" + result);
        }

        return result;
    }

    @Override
    public SingleReturn updateProduct(CAProductInfoI productInfo) {
        SingleReturn ret = new SingleReturn(true, 0);
        
        if (null == productInfo) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("productInfo is null.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(translateErrorCode(1039));
            return ret;
        }
        
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Begin to update Product." + productInfo.toString());
        }
        
        initIPAndPorts();
        
        String caProductTag = productInfo.getProductTag();
        String caStartDate = productInfo.getStartDate();
        
        try {
            // Duration is parsed before any check, while the product type is parsed only after the
            // date and duration checks pass; a parse failure in either ends in the catch with
            // 25165824.
            int duration = Integer.parseInt(productInfo.getDuration());
            
            if (StringUtil.isNullString(caProductTag) || caProductTag.trim().length() > 6) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("CAProductTag is invalid.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(1139));
                return ret;
            }
            
            if (!StringUtil.isDate(caStartDate, "-")) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("CAProduct StartDate is invalid.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(1143));
                return ret;
            }

            if (duration > 254) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("CAProduct Duration is invalid.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(1144));
                return ret;
            }
            
            int productType = Integer.parseInt(productInfo.getProductType());
            // Type 11 always sends duration 0; any other type, with no range check on the type
            // itself, sends the parsed duration.
            if (11 == productType) {
                ret = updateIrdetoProduct(operatorTag, caProductTag, caStartDate, 0);
            } else {
                ret = updateIrdetoProduct(operatorTag, caProductTag, caStartDate, duration);
            }
        } catch (Exception ex) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Errors occurs while update product." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }
        
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("End to update Product." + ret);
        }
        return ret;
    }
    
    /**
     * Sends editProduct with the operator tag, the unpadded product tag, the start date and the
     * duration. A negative duration fails the UnsignedShort conversion with 25165824 before the
     * service is contacted.
     */
    public SingleReturn updateIrdetoProduct(String operatorTag, String productTag, String productStartDate, int productDuration) {
        SingleReturn ret = new SingleReturn(true, 0);
        
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Begin to update IrdetoProduct.");
            StringBuffer sb = new StringBuffer();
            sb.append("\toperatorTag " + operatorTag);
            sb.append("\tproductTag " + productTag);
            sb.append("\tproductStartDate " + productStartDate);
            sb.append("\tproductDuration " + productDuration);
            AdpSysLogger.debug(sb.toString());
        }
        
        String pisysAddress = getPisysAddress();
        if (null == pisysAddress) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Pisys address does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("Pisys address does not exist");
            return ret;
        }
        
        String addressUrl = pisysAddress + "/pisys/product/product.asmx";
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Soap Address Url:" + addressUrl);
        }
        
        UnsignedShort duration;
        try {
            duration = new UnsignedShort(productDuration);
        } catch (Exception ex) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Errors occurs while data translation." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }

        ProductLocator locator = new ProductLocator();
        try {
            locator.setProductSoapEndpointAddress(addressUrl);

            ProductSoap pdtSoap = locator.getProductSoap();
            // The result type here is the product package's CommandResultData, and 1028 is again
            // the only success code.
            com.irdeto.pisys.product.CommandResultData ccrd = pdtSoap.editProduct(operatorTag, productTag, productStartDate, duration);
            if (ccrd.getCode() != 1028) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("Soap command updateProduct returns errors." + ccrd.toString());
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(ccrd.getCode()));
                ret.setMessage(ccrd.getMessage());
                return ret;
            }
        } catch (ServiceException ex) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("SOAP Service Error:" + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            return ret;
        } catch (RemoteException e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Remote SOAP Service Error:" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);

            // send alarm to uoa here
            AlarmMsgHandler.sendCAFaultAlarm2UOA();
            return ret;
        } catch (Exception e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Errors occurs when call the SOAP Service!" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(9999);
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("End to update IrdetoProduct." + ret.toString());
        }

        // SoAP运行正常,发送告警恢复消息给uoa
        AlarmMsgHandler.sendCARepairAlarm2UOA();
        return ret;
    }
    
    @Override
    public SingleReturn defineECM(int ecmId)
    {
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func defineECM ");
            AdpSysLogger.debug("\tecmId " + ecmId );
        }
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Exit Func defineECM ");
            AdpSysLogger.debug("\tret " +   ret );
        }
        return ret;
    }
    
    /**
     * remove ecm
     * 
     * @param ecmId ecmId
     * @return SingleReturn
     */
    @Override
    public SingleReturn removeECM(int ecmId)
    {
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func removeECM ");
            AdpSysLogger.debug("\tecmId " + ecmId );
        }
        // Same as defineECM: the result is always success with code 0 and nothing is sent to a
        // remote system.
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Exit Func removeECM ");
            AdpSysLogger.debug("\tret " +   ret );
        }
        return ret;
    }
    

}
