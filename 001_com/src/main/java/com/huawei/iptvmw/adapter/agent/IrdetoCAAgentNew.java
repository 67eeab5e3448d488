/*
 * Connects the middleware's CA agent operations to a conditional-access back end over three
 * channels: SOAP calls to the PISYS host for smart cards, products and entitlements; XML messages
 * sent through the shared PESClient to handle VOD assets; and HTTP posts of XML to an IP scrambler
 * for live channels. Each public operation first calls initIPAndPorts, which reloads hosts, ports
 * and operator settings from CommonServiceDataManager into fields that the helper methods then
 * read. Every helper reports through a SingleReturn. The SOAP helpers treat result code 1028 as
 * success, and deleteIrdetoAsset also accepts two more codes. They send a fault alarm when the
 * remote call throws RemoteException and a repair alarm after a successful call.
 */
package com.huawei.iptvmw.adapter.agent;

import com.huawei.iptvmw.adapter.common.AdapterManagerHelper;
import com.huawei.iptvmw.adapter.common.CAAgentInterface;
import com.huawei.iptvmw.adapter.common.CISAdapterInterface;
import com.huawei.iptvmw.adapter.datamanager.CommonServiceDataManager;
import com.huawei.iptvmw.adapter.irdetoca.IPScrambleConnect;
import com.huawei.iptvmw.adapter.irdetoca.IrdetoTool;
import com.huawei.iptvmw.adapter.irdetoca.ipsm.IPSMMessage;
import com.huawei.iptvmw.adapter.irdetoca.ipsm.IPSMTCPSession;
import com.huawei.iptvmw.adapter.irdetoca.pes.BuildPesXml;
import com.huawei.iptvmw.adapter.irdetoca.pes.FTPDelAssets;
import com.huawei.iptvmw.adapter.irdetoca.pes.PESClient;
import com.huawei.iptvmw.adapter.irdetoca.pes.PESMessage;
import com.huawei.iptvmw.adapter.irdetoca.pes.PESReceiver;
import com.huawei.iptvmw.adapter.service.bean.OperateResult;
import com.huawei.iptvmw.adapter.service.info.CAProductInfo;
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
import com.irdeto.pisys.product.ProductProfileCommandResult;
import com.irdeto.pisys.product.ProductSoap;
import com.irdeto.pisys.product.Property;
import com.irdeto.pisys.sector.ArrayOfString;
import com.irdeto.pisys.sector.SectorLocator;
import com.irdeto.pisys.sector.SectorSoap;
import com.irdeto.pisys.secureclient.CommandResultData;
import com.irdeto.pisys.secureclient.SecureClientLocator;
import com.irdeto.pisys.secureclient.SecureClientSoap;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.axis.types.UnsignedByte;
import org.apache.axis.types.UnsignedInt;
import org.apache.axis.types.UnsignedShort;

/**
 * One instance holds configuration fields that each public operation overwrites through
 * initIPAndPorts and the helpers then read, so calls on the same instance share that state. The
 * public Irdeto* helpers can be called directly, but if the fields have not been loaded yet, the
 * address lookups return null and the helpers fail with 25165824.
 */
public class IrdetoCAAgentNew implements CAAgentInterface
{
    /**
     * PISYS host, loaded from the pisysip CA parameter. getPisysAddress returns null while this or
     * pisysPort is null or empty, and each SOAP helper then fails with 25165824 before any network
     * call.
     */
    private String pisysIP;
    
    /**
     * PISYS port from the pisysport CA parameter. It is appended to the URL as text after a colon
     * and is never parsed or range-checked here.
     */
    private String pisysPort;
    
    /**
     * IP scrambler host from the scbmanip CA parameter, used by getIPScrambleAddress for the
     * channel and ECM HTTP posts.
     */
    private String scrambleIP;
    
    /**
     * IP scrambler port from the scbmanport CA parameter; like pisysPort, it is joined into the
     * URL unparsed.
     */
    private String scramblePort;
    
    /**
     * Operator tag from the caoperator CA parameter, right-padded with spaces to at least six
     * characters by formatOperatorTag. It is the first argument of every PISYS SOAP call that the
     * public operations make.
     */
    private String operatorTag;
    
    /**
     * Nationality from the country CA parameter. addUser passes it to
     * overwriteIrdetoSecureClients, which rejects it unless its trimmed length is exactly 3.
     */
    private String country;
    
    /**
     * Region tag from the region CA parameter; overwriteIrdetoSecureClients accepts it only when
     * its trimmed length is 2 or 3.
     */
    private String region;
    
    /**
     * Vendor id from the cavenderid CA parameter, which scrambleVOD forwards unchanged into the
     * PES scramble request.
     */
    private String caVenderID;
    
    /**
     * Data manager obtained in initIPAndPorts. It stays null after construction until the first
     * public operation runs, and processPESMsg reads it when a scrambleAsset reply arrives.
     */
    protected CommonServiceDataManager dataHandle;
    
    /**
     * Shared PES connection from PESClient.getInstance(), set by the constructor and again by
     * initIPAndPorts; processPESMsg fails with 33488900 while it is null.
     */
    private PESClient pesClient;
    
    /**
     * IPSM session read only by announceIrdetoChannel, which returns a failure with code 33488901
     * instead of sending anything when this is null.
     */
    private IPSMTCPSession ipsmTcpSession;
    
    /**
     * Only the PES client is fetched here; the CA parameters and the data manager are loaded
     * later, by initIPAndPorts at the start of each public operation.
     */
    public IrdetoCAAgentNew()
    {
        init();
    }
    
    /**
     * initIPAndPorts repeats this same lookup, so a PES client that was null at construction can
     * still be picked up on a later operation.
     */
    private void init()
    {
        pesClient = PESClient.getInstance();
    }
    
    /**
     * Reloads every configuration field from the CA parameters on each call, so a parameter
     * changed in the data manager takes effect on the next operation without creating a new agent.
     * It must run before any helper that builds an address or reads operatorTag, country, region
     * or caVenderID.
     */
    protected void initIPAndPorts()
    {
        dataHandle = AdapterManagerHelper.getCommonServiceDataManager();
        pesClient = PESClient.getInstance();
        pisysIP = dataHandle.getCAParam("pisysip");
        pisysPort = dataHandle.getCAParam("pisysport");
        scrambleIP = dataHandle.getCAParam("scbmanip");
        scramblePort = dataHandle.getCAParam("scbmanport");
        operatorTag = dataHandle.getCAParam("caoperator");
        // The raw parameter is replaced by its padded form. A null or empty caoperator leaves
        // operatorTag null, and null is then passed to the SOAP calls.
        operatorTag = formatOperatorTag(operatorTag);
        country = dataHandle.getCAParam("country");
        region = dataHandle.getCAParam("region");
        caVenderID = dataHandle.getCAParam("cavenderid");
    }
    
    /**
     * Builds the PISYS base URL from the http scheme, the host, a colon and the port; callers
     * append a service path such as /pisys/product/product.asmx. It returns null rather than a
     * partial URL when either part is missing, and each caller turns that into a 25165824 failure.
     */
    private String getPisysAddress()
    {
        if (StringUtil.isNullString(pisysIP) || StringUtil.isNullString(pisysPort))
        {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("http://");
        buffer.append(pisysIP);
        buffer.append(":");
        buffer.append(pisysPort);
        return buffer.toString();
    }
    
    /**
     * Builds the IP scrambler base URL the same way; callers append /cgi-bin/soap-config.cgi and
     * fail with 25165824 on null.
     */
    private String getIPScrambleAddress()
    {
        if (StringUtil.isNullString(scrambleIP) || StringUtil.isNullString(scramblePort))
        {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("http://");
        buffer.append(scrambleIP);
        buffer.append(":");
        buffer.append(scramblePort);
        return buffer.toString();
    }
    
    /**
     * Returns the fixed access-criteria prefix followed by the VOD CA product id as four lowercase
     * hex digits. It returns null when no VOD product or id is configured, or when the id needs
     * more than four hex digits. A non-numeric id makes Integer.parseInt throw
     * NumberFormatException, which scrambleVOD, its caller, catches and reports as 25165824.
     */
    private String createAcset()
    {
        /*
         * 901000199011000101 901F0001009016000B 901700010090180002
         */
        String acset = "901000199011000101901F0001009016000B901700010090180002";
        
        // The cast needs the data manager to return an IrdetoVODCAProductInfo; any other subtype
        // throws ClassCastException into the caller's catch.
        IrdetoVODCAProductInfo pdtInfo = (IrdetoVODCAProductInfo) dataHandle.getVODCAProduct();
        if (pdtInfo == null)
        {
            return null;
        }
        if (pdtInfo.getProductID() == null)
        {
            return null;
        }
        // Example: product id 300 becomes the hex string 12c here.
        int productId = Integer.parseInt(pdtInfo.getProductID());
        String hexProductId = Integer.toHexString(productId);
        // Ids above 65535 need five or more hex digits and are refused. A negative id is also
        // refused, because toHexString renders it as eight two's-complement digits.
        if (hexProductId.length() > 4)
        {
            return null;
        }
        // Left-pads with zeros so the suffix is exactly four digits: 12c becomes 012c, and an id
        // of 0 becomes 0000.
        while (hexProductId.length() < 4)
        {
            hexProductId = "0" + hexProductId;
        }
        // Plain concatenation keeps toHexString's lowercase letters, so 300 always ends the string
        // as 012c, never 012C.
        acset = acset + hexProductId;
        return acset;
    }
    
    /**
     * Trims the tag and right-pads it with spaces to six characters, so ABC becomes ABC plus three
     * spaces. A trimmed tag that already has six or more characters is returned as is, not cut.
     * Null or empty input returns null.
     */
    private String formatOperatorTag(String operatorTag)
    {
        if (StringUtil.isNullString(operatorTag))
        {
            return null;
        }
        String tmpOperatorTag = operatorTag.trim();
        while (tmpOperatorTag.length() < 6)
        {
            tmpOperatorTag = tmpOperatorTag + " ";
        }
        return tmpOperatorTag;
    }
    
    /**
     * Maps a PISYS result code into the adapter's code range by writing its decimal digits after
     * the text 01ff and reading the whole string as hex. Example: 1039 gives 01ff1039, which is
     * 0x01ff1039 = 33493049. The decimal digits are reread as hex digits rather than converted, so
     * the original code appears literally in the hex form of the result.
     */
    private int translateErrorCode(int oldErrorCode)
    {
        String prefix = "01ff";
        return Integer.parseInt(prefix + Integer.toString(oldErrorCode), 16);
    }
    
    /**
     * Maps the numeric refresh priority to the text PISYS expects. Only the exact values 10, 50
     * and 100 map to Low, Medium and High; anything else, such as 20 or 0, becomes Non Operative.
     * addProduct only caps priority at 100, so values in between fall to the default.
     */
    private String translate2StringPriority(int priority)
    {
        switch (priority)
        {
            case 10:
            {
                return "Low";
            }
            case 50:
            {
                return "Medium";
            }
            case 100:
            {
                return "High";
            }
            default:
            {
                return "Non Operative";
            }
        }
    }
    
    /**
     * Applies the same trim-and-pad rule as formatOperatorTag to a single product tag before the
     * asset entitlement calls. Tags longer than six characters come back unchanged, which is why
     * callers check the trimmed length first.
     */
    private String formatProductTag(String productTag)
    {
        if (StringUtil.isNullString(productTag))
        {
            return null;
        }
        String tmpProductTag = productTag.trim();
        while (tmpProductTag.length() < 6)
        {
            tmpProductTag = tmpProductTag + " ";
        }
        return tmpProductTag;
    }
    
    /**
     * Pads each tag to six characters in place and returns the same array, so the caller's array
     * is changed too. An empty array is returned untouched. A null array throws
     * NullPointerException at the length check, outside the try, which is why the entitlement
     * helpers check for null first.
     */
    private String[] formatProductTags(String[] productTags)
    {
        if (productTags.length == 0)
        {
            return productTags;
        }
        try
        {
            for (int i = 0; i < productTags.length; i++)
            {
                // A null element throws here; the catch below logs it and returns the array with
                // only the earlier elements padded.
                String tmpProductTag = productTags[i].trim();
                while (tmpProductTag.length() < 6)
                {
                    tmpProductTag = tmpProductTag + " ";
                }
                productTags[i] = tmpProductTag;
            }
            return productTags;
        }
        catch (Exception ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Error occurs while format productTag." + ex.toString());
            }
            return productTags;
        }
    }
    
    /**
     * Hides the password of "user:password@host" parts before logging.
     */
    private String maskFtpPassword(String text)
    {
        if (null == text)
        {
            return null;
        }
        // Replaces a colon and the run of characters after it up to the next @ with :******@. The
        // character class excludes colon, @, slash, whitespace and angle brackets. So the colon of
        // the ftp scheme never matches (slashes follow it), a host:port without credentials is
        // left alone, and inside XML the angle brackets keep a match from running across tags.
        return text.replaceAll(":[^:@/\\s<>]*@", ":******@");
    }
    
    /**
     * Sets up scrambling of a live channel on the IP scrambler in three HTTP steps. It registers
     * the channel's IP and port as input on the configured input slot and port, polls the
     * scrambler for the service found on that input, then adds a scrambled output stream for that
     * service using the ecmid CA parameter. Only channels whose CA type is the number 1 qualify,
     * and any check or step that fails returns at once.
     */
    @Override
    public SingleReturn addChannel(String channelID)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Begin to add Channel. channelID:" + channelID);
        }
        
        // Configuration is reloaded before anything else, since the scrambler address and
        // dataHandle used below come from it.
        initIPAndPorts();
        try
        {
            // 1.channelID non-null check
            if (StringUtil.isNullString(channelID))
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("channelID is null.");
                }
                ret.setSuccessOrFail(false);
                // 25165824 is the generic failure code this class uses for bad input, missing
                // configuration and caught exceptions.
                ret.setRetCode(25165824);
                ret.setMessage("channelID is null");
                return ret;
            }
            
            // get channel info
            ChannelInfo channelInfo = dataHandle.getChannelInfo4New(channelID);
            // A missing record gets 33488898 with ResMgr's message for that code, the same pattern
            // the other lookups in this class use.
            if (null == channelInfo)
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("channelInfo is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(33488898);
                ret.setMessage(ResMgr.getErrorMessage(33488898));
                return ret;
            }
            
            // 2.CA type check
            String caType = channelInfo.getCAType();
            // isNumber guards parseInt, so a null, empty or non-numeric CA type is rejected like
            // any type other than 1 instead of throwing.
            if (!StringUtil.isNumber(caType) || (Integer.parseInt(caType) != 1))
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Channel does not need to scramble.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("Channel does not need to scramble");
                return ret;
            }
            
            // 3.channel IP and port non-null check
            String channelIP = channelInfo.getServerIP();
            String channelPort = channelInfo.getServerPort();
            if (StringUtil.isNullString(channelIP) || StringUtil.isNullString(channelPort))
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("channelIP or channelPort is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("channelIP or channelPort is null");
                return ret;
            }
            // The port is parsed only after the null check. A non-numeric port throws
            // NumberFormatException, which falls to the catch below and returns 25165824 without a
            // message.
            int iChanPort = (new Integer(channelPort)).intValue();
            
            // 4.ServiceID non-null check
            String[] serviceIDs = channelInfo.getServiceIDs();
            // The channel must list at least one service id before any scrambler call is made.
            if (serviceIDs == null || serviceIDs.length == 0)
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("serviceID is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("serviceID is null");
                return ret;
            }
            // 5.get all params
            int inputSlotId = channelInfo.getChannelCAInfoNew().getInputSlotId();
            int inputPortId = channelInfo.getChannelCAInfoNew().getInputPortId();
            int scramblerSlotId = channelInfo.getChannelCAInfoNew().getScrambleSlotId();
            int outputSlotId = channelInfo.getChannelCAInfoNew().getOutputSlotId();
            // Fixed stream settings for addIrdetoIPOutputStream: selective scrambling mode, all
            // service mode, TOS 0 and TTL 20. Only the slot and port ids come from the channel's
            // CA record.
            String scramblingMode = "selective";
            String serviceMode = "all";
            int tos = 0;
            int ttl = 20;
            // The ECM id comes from the ecmid CA parameter, not from the channel. It is checked
            // before the first scrambler call, so a missing value changes nothing on the device.
            String strEcmId = dataHandle.getCAParam("ecmid");
            if (StringUtil.isNullString(strEcmId))
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("EcmId is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("EcmId is null");
                return ret;
            }
            // Parsed with new Integer; a non-numeric ecmid goes to the catch below.
            int ecmId = (new Integer(strEcmId)).intValue();
            
            // [1]addIrdetoIPInputconfig
            ret = addIrdetoIPInputconfig(inputSlotId, inputPortId, channelIP, iChanPort);
            // Stops before polling if the input could not be registered; the returned result
            // carries the code translated by IrdetoTool and the scrambler's message.
            if (!ret.isSuccessOrFail())
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Errors occurs while addIrdetoIPInputconfig." + ret.toString());
                }
                return ret;
            }
            
            // [2]getIrdetoInputServiceList
            int timeDelay = 500;// 500ms
            // Polls up to four times and sleeps 500 ms before each attempt. A channel whose
            // service never appears therefore fails after about two seconds with the last
            // attempt's result, and the first successful attempt ends the loop early.
            for (int i = 0; i < 4; i++)
            {
                timeOfDelay(timeDelay);
                
                ret = getIrdetoInputServiceList(inputSlotId, inputPortId);
                if (ret.isSuccessOrFail())
                {
                    break;
                }
            }
            if (!ret.isSuccessOrFail())
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Errors occurs while getIrdetoInputServiceList." + ret.toString());
                }
                return ret;
            }
            
            // [3]addIrdetoIPOutputStream
            int serviceId = ret.getRetCode();
            // Passes the channel's own IP and port as the output stream's address, together with
            // the input slot and port registered in the first step.
            ret = addIrdetoIPOutputStream(inputSlotId, inputPortId, serviceId, scramblerSlotId, ecmId,
                    scramblingMode, serviceMode, outputSlotId, channelIP, iChanPort, tos, ttl);
            if (!ret.isSuccessOrFail())
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Errors occurs while addIrdetoIPOutputStream." + ret.toString());
                }
                return ret;
            }
            
        }
        catch (Exception ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs while addChannel." + ex.toString());
            }
            // Exceptions from parsing or from the data manager end here with 25165824 and no
            // message, unlike the checked failures above, which set one.
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }
        
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("End to add Channel. " + ret);
        }
        return ret;
    }
    
    /**
     * Creates a CA product on PISYS from a product profile. The tag must not exist yet in the
     * local data, the fields are validated, then irdetoProductProperty builds the property list
     * and createIrdetoProductFromProfile sends it with the product type as the profile id. On
     * success the result set holds the product id that PISYS assigned.
     */
    @Override
    public SingleReturn addProduct(CAProductInfoI productInfo)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Begin to add Product." + productInfo);
        }
        
        // Loaded before the null check so that dataHandle is ready for the existence lookup below.
        initIPAndPorts();
        
        // Null check
        if (null == productInfo)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("productInfo is null.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(translateErrorCode(1039));
            return ret;
        }
        // Priority and both durations are strings here and are parsed only inside the try, so a
        // non-numeric value surfaces as 25165824 rather than as a specific code.
        String caProductTag = productInfo.getProductTag();
        String caProductName = productInfo.getProductName();
        String caStartDate = productInfo.getStartDate();
        String caProductType = productInfo.getProductType();
        String caPriority = productInfo.getProductPriority();
        String caEntitlementDuration = productInfo.getDuration();
        // Entitlement duration and product duration both take the product's single duration value;
        // irdetoProductProperty chooses which of them is sent, based on the product type.
        String caProductDuration = productInfo.getDuration();
        
        // 1.Check product existance
        boolean isExisted = dataHandle.checkCAProductIsExisted(caProductTag);
        // An existing tag fails with translateErrorCode(1140) before any field is validated. The
        // lookup above runs outside the try, so an exception from it reaches the caller.
        if (isExisted)
        {
            if (AdpSysLogger.isDebug())
            {
                AdpSysLogger.debug("CAProduct already exists.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(translateErrorCode(1140));
            return ret;
        }
        
        // The three numeric fields are parsed first, so a bad number skips all the specific checks
        // below and lands in the catch.
        try
        {
            // 2.parameters check
            int productType = Integer.parseInt(caProductType);
            int priority = Integer.parseInt(caPriority);
            int duration = Integer.parseInt(caEntitlementDuration);
            // Tags may have at most six characters after trimming, and names, checked next, at
            // most 30.
            if (StringUtil.isNullString(caProductTag) || caProductTag.trim().length() > 6)
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("CAProductTag is invalid.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(1139));
                return ret;
            }
            if (StringUtil.isNullString(caProductName) || caProductName.trim().length() > 30)
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("CAProductName is invalid.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(1150));
                return ret;
            }
            // StringUtil.isDate checks the start date with a hyphen as the separator; a failure
            // reports translateErrorCode(1143).
            if (!StringUtil.isDate(caStartDate, "-"))
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("CAProduct StartDate is invalid.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(1143));
                return ret;
            }
            // Only product types 2, 11, 12, 24 and 26 are accepted; type 11 later selects the
            // four-property layout in irdetoProductProperty.
            if ((11 != productType) && (2 != productType) && (12 != productType) 
                    && (24 != productType) && (26 != productType))
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("CAProduct Type is invalid.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(1141));
                return ret;
            }
            // Only an upper bound is enforced. Values up to 100 other than exactly 10, 50 or 100
            // are sent as Non Operative by translate2StringPriority.
            if (priority > 100)
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("CAProduct Priority is invalid.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(1142));
                return ret;
            }

            // Durations up to 254 pass; no lower bound is checked here, so negative values reach
            // irdetoProductProperty as text.
            if (duration > 254)
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("CAProduct Duration is invalid.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(1144));
                return ret;
            }
            
            // 3.call createIrdetoProductFromProfile
            Property[] productProperty 
                = irdetoProductProperty(caProductTag, caProductName, caStartDate, priority,
                        caEntitlementDuration, caProductDuration, productType);
            // The validated product type doubles as the profile id, and
            // createIrdetoProductFromProfile converts it to an unsigned byte.
            ret = createIrdetoProductFromProfile(operatorTag, productType, productProperty);

        }
        catch (Exception ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs while add product." + ex.toString());
            }
            // This also catches the NumberFormatException from the parses above.
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }
        
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("End to add Product." + ret);
        }
        return ret;
    }
    
    /**
     * Registers a smart card on PISYS. The card id is parsed as an unsigned 32-bit serial number,
     * the secure client is reactivated, and its sector is then set from the country and region CA
     * parameters. Parsing happens before initIPAndPorts, so an invalid card fails with
     * translateErrorCode(1264) without loading any configuration.
     */
    @Override
    public SingleReturn addUser(String CACardID)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Begin to add User. CACardID:" + CACardID);
        }
        UnsignedInt serialNumber = null;
        try
        {
            // Any exception from UnsignedInt, whether the text is null, non-numeric or outside 0
            // to 4294967295, is reported as an invalid card.
            serialNumber = new UnsignedInt(CACardID);
        }
        catch (Exception e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("SmartCard is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(translateErrorCode(1264));
            return ret;
        }
        
        initIPAndPorts();
        
        // Reactivation must succeed before the sector is written; if the sector call then fails,
        // the card stays reactivated on PISYS.
        try
        {
            // reactivateIrdetoSecureClient
            ret = reactivateIrdetoSecureClient(operatorTag, serialNumber);
            if (!ret.isSuccessOrFail())
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Errors occurs while reactivateIrdetoSecureClient." + ret.toString());
                }
                return ret;
            }
            
            // set the sector of the smart card
            ret = overwriteIrdetoSecureClients(operatorTag, serialNumber, country, region, new String[1]);
            if (!ret.isSuccessOrFail())
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Errors occurs while overwriteIrdetoSecureClients." + ret.toString());
                }
                return ret;
            }
            
        }
        catch (Exception ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs while addUser." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }
        
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("End to add User. " + ret);
        }
        return ret;
    }
    
    /**
     * Hands a VOD file to PES for ingestion. After checking the content record, it builds an FTP
     * URL from the content's FTP server record and file path and sends a new-asset request that
     * names the asset by the content's foreign serial number. Only content with a non-zero CA type
     * and a CA status of 0 or 2 is sent.
     */
    @Override
    public SingleReturn addVOD(String vodID)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Enter func IrdetoCAAgentNew.addVOD(String vodID).");
            AdpSysLogger.debug("Begin to add VOD. vodID:" + vodID);
        }
        
        // Reloaded first so that dataHandle can fetch the content and FTP records below.
        initIPAndPorts();
        
        try
        {
            // 1.vodID non-null check
            if (StringUtil.isNullString(vodID))
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("vodID is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("vodID is null");
                return ret;
            }
            
            // get vod info
            VODContentInfo vodInfo = dataHandle.getVODInfo(vodID);
            // An unknown vodID fails with 33488898 and ResMgr's message, the same as the other
            // record lookups.
            if (null == vodInfo)
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("vodInfo is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(33488898);
                ret.setMessage(ResMgr.getErrorMessage(33488898));
                return ret;
            }
            
            // 2.ForeignSN check
            if (StringUtil.isNullString(vodInfo.getForeignSN()))
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("ForeignSN is null or empty.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("ForeignSN is null or empty");
                return ret;
            }
            
            // 3.CA type check
            int caType = Integer.parseInt(vodInfo.getCaType());
            // parseInt on a null or non-numeric CA type throws and ends in the catch with
            // 25165824; type 0 is refused with its own message.
            if (caType == 0)
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("VOD does not need to upload.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("VOD does not need to upload");
                return ret;
            }
            
            // 4.CA status check
            int caStatus = Integer.parseInt(vodInfo.getCaStatus());
            // Only statuses 0 and 2 pass here; scrambleVOD accepts a different set, 3, 4 and 5.
            if ((caStatus != 0) && (caStatus != 2))
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("VOD does not need to upload.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("VOD does not need to upload");
                return ret;
            }
            
            // 5.VOD file name and FTP ID non-null check
            String vodPath = vodInfo.getFilePath();
            if (StringUtil.isNullString(vodPath))
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("vodPath is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("vodPath is null");
                return ret;
            }
            // The FTP server id links the content to the FtpServerInfo record fetched next.
            String ftpServerID = vodInfo.getFtpServerID();
            if (StringUtil.isNullString(ftpServerID))
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("ftpServerID is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("ftpServerID is null");
                return ret;
            }
            
            // get ftp info
            FtpServerInfo ftpInfo = dataHandle.getFtpServerInfo(ftpServerID);
            if (null == ftpInfo)
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("ftpInfo is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(33488898);
                ret.setMessage(ResMgr.getErrorMessage(33488898));
                return ret;
            }
            
            // 6.build the FTP url
            String ftpIP = ftpInfo.getFtpAddress();
            String ftpPort = ftpInfo.getFtpPort();
            String ftpUser = ftpInfo.getFtpUser();
            String ftpPwd = ftpInfo.getFtpUserPwd();
            
            // The URL is the ftp scheme, an optional user:password@ part, the host, an optional
            // colon and port, then a slash and the file path. Credentials are added only when both
            // user and password are non-empty, and the port only when it is set. For user u,
            // password p, port 21 and path a.ts, the parts after the scheme are u:p@, the host,
            // :21 and /a.ts.
            String ftpUrl = "ftp://";
            if (!StringUtil.isNullString(ftpUser) && !StringUtil.isNullString(ftpPwd))
            {
                ftpUrl = ftpUrl + ftpUser + ":" + ftpPwd + "@";
            }
            ftpUrl = ftpUrl + ftpIP;
            if (!StringUtil.isNullString(ftpPort))
            {
                ftpUrl = ftpUrl + ":" + ftpPort;
            }
            // The path is appended after a single slash, exactly as stored in the content record.
            ftpUrl = ftpUrl + "/" + vodPath;
            
            // Every asset is declared to PES as DVB/TS.
            String fileFormatType = "DVB/TS";
            // send the msg
            ret = newIrdetoAsset(ftpUrl, vodInfo.getForeignSN(), fileFormatType);
            // The foreign serial number is the asset name PES receives, and deleteVOD and
            // scrambleVOD refer to the same asset by it.
            if (!ret.isSuccessOrFail())
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Errors occurs while newIrdetoAsset." + ret.toString());
                }
                return ret;
            }
            
        }
        catch (Exception ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs while addVOD." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }
        
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("End to addVOD. " + ret);
            AdpSysLogger.debug("Exit func IrdetoCAAgentNew.addVOD(String vodID).");
        }
        return ret;
    }
    
    /**
     * Removes every entitlement of a smart card on PISYS with one deleteAllEntitlements call.
     * Unlike addUser, configuration is loaded before the card id is parsed.
     */
    @Override
    public SingleReturn cancelAllOrderProducts(String CACardID)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Begin to cancel order all Products. CACardID:" + CACardID);
        }
        
        initIPAndPorts();
        UnsignedInt serialNumber = null;
        try
        {
            serialNumber = new UnsignedInt(CACardID);
        }
        catch (Exception e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("SmartCard is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(translateErrorCode(1264));
            return ret;
        }
        
        try
        {
            // The card itself stays registered; deleteUser makes this same call before it deletes
            // the secure client.
            ret = deleteIrdetoAllEntitlements(operatorTag, serialNumber);
            if (!ret.isSuccessOrFail())
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Errors occurs while deleteIrdetoAllEntitlements." + ret.toString());
                }
                return ret;
            }
            
        }
        catch (Exception ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs while deleteIrdetoAllEntitlements." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }
        
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("End to cancel order all Products. " + ret);
        }
        return ret;
    }
    
    /**
     * A null or empty productIDs list fails with translateErrorCode(1038); any other list returns
     * the success result created at entry. pauseUser calls this overload with the products it
     * finds in the database.
     */
    @Override
    public SingleReturn cancelOrderProducts(String CACardID, ArrayList productIDs)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Begin to cancel order Products. CACardID:" + CACardID + ", productIDs:"
                    + productIDs);
        }
        
        // productIDs non-null check
        if ((null == productIDs) || (0 == productIDs.size()))
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("productIDs is null.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(translateErrorCode(1038));
            return ret;
        }
        
        // A non-empty list reaches this point with the result created at entry, which is success
        // with code 0.
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("End to cancel order Products. " + ret);
        }
        return ret;
    }
    
    /**
     * Cancels a single VOD purchase by deleting the asset entitlement that pairs the VOD CA
     * product's tag with the asset named by vodID. The card id is parsed first and fails with
     * translateErrorCode(1264).
     */
    @Override
    public SingleReturn cancelOrderProducts(String CACardID, ArrayList productIDs, String vodID)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Begin to cancel order Products. CACardID:" + CACardID + ", vodID:" + vodID);
        }
        
        initIPAndPorts();
        UnsignedInt serialNumber = null;
        try
        {
            serialNumber = new UnsignedInt(CACardID);
        }
        catch (Exception e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("SmartCard is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(translateErrorCode(1264));
            return ret;
        }
        
        try
        {
            // 1.vodID non-null check
            if (StringUtil.isNullString(vodID))
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("vodID is null.");
                }
                ret.setSuccessOrFail(false);
                // A missing vodID uses code 1209 passed through translateErrorCode, not the
                // 25165824 that addVOD uses.
                ret.setRetCode(translateErrorCode(1209));
                return ret;
            }
            
            // 2.get CA product
            String productTag = null;
            // The tag comes from the one VOD CA product the data manager returns, not from vodID,
            // so every VOD asset is cancelled under the same tag.
            IrdetoVODCAProductInfo info = 
                    (IrdetoVODCAProductInfo) dataHandle.getVODCAProduct();
            if (null == info)
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("VOD CAProduct does not exist.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(1039));
                return ret;
            }
            productTag = info.getProductTag();
            if (StringUtil.isNullString(productTag))
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("caProductTag is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(1039));
                return ret;
            }
            
            // 3.call deleteIrdetoAssetEntitlement
            ret = deleteIrdetoAssetEntitlement(operatorTag, serialNumber, productTag, vodID);
            // vodID is sent as the asset name; deleteIrdetoAssetEntitlement pads the tag to six
            // characters and refuses names longer than 30 after trimming.
            if (!ret.isSuccessOrFail())
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Errors occurs while deleteIrdetoAssetEntitlement." + ret.toString());
                }
                return ret;
            }
            
        }
        catch (Exception ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs while cancelOrderProducts." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }
        
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("End to cancel order Products. " + ret);
        }
        return ret;
    }
    
    /**
     * Undoes addChannel on the IP scrambler in reverse order: first the output stream for the
     * channel's IP and port is removed, then the input registration on its slot and port. A
     * channel whose CA type is not 1 counts as success with nothing to remove, while a missing
     * channel record fails.
     */
    @Override
    public SingleReturn deleteChannel(String channelID)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Begin to delete Channel. channelID:" + channelID);
        }
        
        initIPAndPorts();
        
        try
        {
            // 1.channelID non-null check
            if (StringUtil.isNullString(channelID))
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("channelID is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("channelID is null");
                return ret;
            }
            
            // get channel info
            ChannelInfo channelInfo = dataHandle.getChannelInfo4New(channelID);
            if (null == channelInfo)
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("channelInfo is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("channelInfo is null");
                return ret;
            }
            // 2.CA type check
            String caType = channelInfo.getCAType();
            if (!StringUtil.isNumber(caType) || (Integer.parseInt(caType) != 1))
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Channel does not need to delete.");
                }
                // Unlike addChannel, a channel that is not CA type 1 returns success with code 0
                // and a message instead of a failure.
                ret.setSuccessOrFail(true);
                ret.setRetCode(0);
                ret.setMessage("Channel does not need to delete");
                return ret;
            }
            
            // 3.channel IP and port non-null check
            String channelIP = channelInfo.getServerIP();
            String strChannelPort = channelInfo.getServerPort();
            if (StringUtil.isNullString(channelIP) || StringUtil.isNullString(strChannelPort))
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("channelIP or channelPort is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("channelIP or channelPort is null");
                return ret;
            }
            // Port text that is not numeric throws here and is caught below as 25165824.
            int channelPort = (new Integer(strChannelPort)).intValue();
            
            // 4.ServiceID non-null check
            String[] serviceIDs = channelInfo.getServiceIDs();
            if (serviceIDs == null || (serviceIDs.length==0))
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("serviceID is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("serviceID is null");
                return ret;
            }
            
            // 5.get all params
            int inputSlotId = channelInfo.getChannelCAInfoNew().getInputSlotId();
            // Removal needs only the input slot and port and the output slot; the scrambler slot
            // that addChannel used is not read here.
            int inputPortId = channelInfo.getChannelCAInfoNew().getInputPortId();
            int outputSlotId = channelInfo.getChannelCAInfoNew().getOutputSlotId();
            
            // [1]removeIrdetoIPOutputStream
            ret = removeIrdetoIPOutputStream(outputSlotId, channelIP, channelPort);
            // A failed removal whose translated code is 204 is tolerated so that the input is
            // still removed. removeIrdetoIPOutputStream already treats raw code 204 as success
            // before translation.
            if (!ret.isSuccessOrFail() && (204 != ret.getRetCode()))
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Errors occurs while removeIrdetoIPOutputStream." + ret.toString());
                }
                return ret;
            }
            
            // [2]removeIrdetoIPInputconfig
            ret = removeIrdetoIPInputconfig(inputSlotId, inputPortId);
            // The input registration is removed only after its output stream, the reverse of the
            // order in which addChannel creates them.
            if (!ret.isSuccessOrFail())
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Errors occurs while removeIrdetoIPInputconfig." + ret.toString());
                }
                return ret;
            }
        }
        catch (Exception ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs while deleteChannel." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }
        
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("End to delete Channel. " + ret);
        }
        return ret;
    }
    
    /**
     * Deletes a CA product on PISYS by its tag after confirming that the local data knows it. The
     * tag is sent as given, without the six-character padding the asset entitlement calls apply.
     */
    @Override
    public SingleReturn deleteProduct(CAProductInfoI productInfo)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Begin to delete Product." + productInfo);
        }
        
        initIPAndPorts();
        
        // Null check
        if (null == productInfo)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("productInfo is null.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(translateErrorCode(1039));
            return ret;
        }
        String caProductTag = productInfo.getProductTag();
        
        // 1.Check product existance
        boolean isExisted = dataHandle.checkCAProductIsExisted(caProductTag);
        // An unknown tag fails with translateErrorCode(1213) before its format is checked.
        if (!isExisted)
        {
            if (AdpSysLogger.isDebug())
            {
                AdpSysLogger.debug("CAProduct does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(translateErrorCode(1213));
            return ret;
        }
        
        // deleteIrdetoProduct repeats the same six-character check on the tag.
        try
        {
            // 2.parameters check
            if (StringUtil.isNullString(caProductTag) || caProductTag.trim().length() > 6)
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("CAProductTag is invalid.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(1139));
                return ret;
            }
            // 3.call deleteIrdetoProduct
            ret = deleteIrdetoProduct(operatorTag, caProductTag);
            
        }
        catch (Exception ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs while delete product." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }
        
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("End to delete Product." + ret);
        }
        return ret;
    }
    
    /**
     * Removes a smart card from PISYS in two ordered calls: first all its entitlements are
     * deleted, then the secure client itself. If the second call fails, the entitlements are
     * already gone.
     */
    @Override
    public SingleReturn deleteUser(String CACardID)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Begin to delete User. CACardID:" + CACardID);
        }
        
        initIPAndPorts();
        
        // Null check
        UnsignedInt serialNumber = null;
        try
        {
            // A card id that UnsignedInt cannot parse fails with translateErrorCode(1264), the
            // code every card-based operation in this class uses for that case.
            serialNumber = new UnsignedInt(CACardID);
        }
        catch (Exception e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("SmartCard is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(translateErrorCode(1264));
            return ret;
        }
        
        try
        {
            // delete all normal products
            ret = deleteIrdetoAllEntitlements(operatorTag, serialNumber);
            if (!ret.isSuccessOrFail())
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Errors occurs while deleteIrdetoAllEntitlements." + ret.toString());
                }
                return ret;
            }
            
            // deleteIrdetoSecureClient
            ret = deleteIrdetoSecureClient(operatorTag, serialNumber);
            if (!ret.isSuccessOrFail())
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Errors occurs while deleteIrdetoSecureClient." + ret.toString());
                }
                return ret;
            }
            
        }
        catch (Exception ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs while deleteUser." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }
        
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("End to delete User. " + ret);
        }
        return ret;
    }
    
    /**
     * Retires a VOD asset in three stages. The asset is deleted on PISYS by its foreign serial
     * number, then deleteIrdetoAssets marks it SCRAMBLED on PES and removes its files over FTP.
     * Finally, when the data manager reports no CMS support, the CIS adapter sets the content's CA
     * status to 0.
     */
    @Override
    public SingleReturn deleteVOD(String vodID)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Begin to delete VOD. vodID:" + vodID);
        }
        
        initIPAndPorts();
        
        try
        {
            // 1.vodID non-null check
            if (StringUtil.isNullString(vodID))
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("vodID is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                return ret;
            }
            
            // get vod info
            VODContentInfo vodInfo = dataHandle.getVODInfo(vodID);
            if (null == vodInfo)
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("vodInfo is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(33488898);
                ret.setMessage(ResMgr.getErrorMessage(33488898));
                return ret;
            }
            
            // 2.ForeignSN check
            if (StringUtil.isNullString(vodInfo.getForeignSN()))
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("ForeignSN is null or empty.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("ForeignSN is null or empty");
                return ret;
            }
            // 3.call deleteIrdetoAsset
            ret = deleteIrdetoAsset(operatorTag, vodInfo.getForeignSN());
            // deleteIrdetoAsset also accepts PISYS codes 1205 and 1286 as success, so the file
            // cleanup below still runs for them.
            if (!ret.isSuccessOrFail())
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Errors occurs while deleteIrdetoAsset." + ret.toString());
                }
                return ret;
            }
            // 4.call deleteIrdetoAssets
            ret = deleteIrdetoAssets(vodInfo.getForeignSN());
            // This result comes from the FTP deletion, because deleteIrdetoAssets only logs a
            // failed status change.
            if (!ret.isSuccessOrFail())
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Errors occurs while deleteIrdetoAssets." + ret.toString());
                }
                return ret;
            }
        }
        catch (Exception ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs while delete VOD." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }
        
        // Runs outside the try, so an exception from the data manager or the CIS adapter
        // propagates to the caller. The status update's result replaces the deletion result, so a
        // failed update turns the whole call into a failure.
        if (CommonServiceDataManager.getInstance().isCmsNotSupport() && ret.isSuccessOrFail())
        {
            CISAdapterInterface cisAdapter = AdapterManagerHelper.getCISAdapter();
            ret = cisAdapter.updateCAStatus(vodID, 0);
        }
        
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("End to delete VOD. " + ret);
        }
        return ret;
    }
    
    /**
     * Asks PES for its asset list; on success, processPESMsg puts the asset list from the response
     * into the result set.
     */
    @Override
    public SingleReturn getVODList()
    {
        SingleReturn ret = new SingleReturn(true, 0);
        
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Begin to get VODList. ");
        }
        
        initIPAndPorts();
        
        try
        {
            ret = listIrdetoAssets();
            if (!ret.isSuccessOrFail())
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Errors occurs while getVODList." + ret.toString());
                }
                return ret;
            }
            
        }
        catch (Exception ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs while getVODList." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }
        
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("End to get VODList. " + ret);
        }
        return ret;
    }
    
    /**
     * Asks PES for its to-do list; getIrdetoToDoList converts each item's text Status into an
     * integer before returning it.
     */
    @Override
    public SingleReturn getVODToDoList()
    {
        SingleReturn ret = new SingleReturn(true, 0);
        
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Begin to get VODToDoList. ");
        }
        
        initIPAndPorts();
        
        try
        {
            ret = getIrdetoToDoList();
            if (!ret.isSuccessOrFail())
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Errors occurs while getIrdetoToDoList." + ret.toString());
                }
                return ret;
            }
            
        }
        catch (Exception ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs while getIrdetoToDoList." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }
        
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("End to get IrdetoToDoList. " + ret);
        }
        return ret;
    }
    
    /**
     * Grants the card entitlements to the tags of every non-VOD CA product the data manager
     * returns; productIDs is only checked for emptiness. resumeUser calls this with the products
     * found in the order table.
     */
    @Override
    public SingleReturn orderProducts(String CACardID, ArrayList productIDs)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Begin to order Products. CACardID:" + CACardID + ", productIDs:" + productIDs);
        }
        
        initIPAndPorts();
        UnsignedInt serialNumber = null;
        try
        {
            serialNumber = new UnsignedInt(CACardID);
        }
        catch (Exception e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("SmartCard is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(translateErrorCode(1264));
            return ret;
        }
        
        try
        {
            // 1.productIDs non-null check
            if ((null == productIDs) || (0 == productIDs.size()))
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("productIDs is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(1038));
                return ret;
            }
            
            // 2.1get CA product
            ArrayList caLPNProduct = dataHandle.getNonVodCAProduct(); 
            // An empty or missing product list from the data manager fails with
            // translateErrorCode(1039), the same code as a null entry below.
            if ((null == caLPNProduct) || (0 == caLPNProduct.size()))
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Non-Vod CAProducts does not exist.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(1039));
                return ret;
            }
            // The array has one tag slot per product, and a null entry aborts the whole order
            // rather than being skipped.
            String[] productTags = new String[caLPNProduct.size()];
            // 2.2collect the product tags
            CAProductInfo info = null;
            for (int i = 0; i < caLPNProduct.size(); i++)
            {
                info = (CAProductInfo) caLPNProduct.get(i);
                if (null == info)
                {
                    if (AdpSysLogger.isError())
                    {
                        AdpSysLogger.error("caLPNProduct does not exist.");
                    }
                    ret.setSuccessOrFail(false);
                    ret.setRetCode(translateErrorCode(1039));
                    return ret;
                }
                // Tags are collected unpadded; createIrdetoEntitlements pads them to six
                // characters inside this same array.
                productTags[i] = info.getProductTag();
            }
            
            // 3.call createIrdetoEntitlements
            ret = createIrdetoEntitlements(operatorTag, serialNumber, productTags);
            if (!ret.isSuccessOrFail())
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Errors occurs while createIrdetoEntitlements." + ret.toString());
                }
                return ret;
            }
            
        }
        catch (Exception ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs while orderProducts." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }
        
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("End to order Products. " + ret);
        }
        return ret;
    }
    
    /**
     * Sells a single VOD asset to a card: an asset entitlement pairs the VOD CA product's tag with
     * the asset named by vodID. It follows the VOD overload of cancelOrderProducts step for step,
     * but creates the entitlement instead of deleting it.
     */
    @Override
    public SingleReturn orderProducts(String CACardID, ArrayList productIDs, String vodID)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Begin to order Products. CACardID:" + CACardID + ", vodID:" + vodID);
        }
        
        initIPAndPorts();
        UnsignedInt serialNumber = null;
        try
        {
            serialNumber = new UnsignedInt(CACardID);
        }
        catch (Exception e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("SmartCard is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(translateErrorCode(1264));
            return ret;
        }
        
        try
        {
            // 1.vodID non-null check
            if (StringUtil.isNullString(vodID))
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("vodID is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(1209));
                return ret;
            }
            
            // 2.get CA product
            String productTag = null;
            IrdetoVODCAProductInfo info = 
                    (IrdetoVODCAProductInfo) dataHandle.getVODCAProduct();
            if (null == info)
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("VOD CAProduct does not exist.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(1039));
                return ret;
            }
            productTag = info.getProductTag();
            if (StringUtil.isNullString(productTag))
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("caProductTag is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(1039));
                return ret;
            }
            
            // 3.call createIrdetoAssetEntitlement
            ret = createIrdetoAssetEntitlement(operatorTag, serialNumber, productTag, vodID);
            // createIrdetoAssetEntitlement refuses a vodID longer than 30 characters after
            // trimming, and pads the tag before sending.
            if (!ret.isSuccessOrFail())
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Errors occurs while createIrdetoAssetEntitlement." + ret.toString());
                }
                return ret;
            }
            
        }
        catch (Exception ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs while orderProducts." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }
        
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("End to order Products. " + ret);
        }
        return ret;
    }
    
    /**
     * Replaces all of a card's entitlements with the CA product tags mapped to the given product
     * ids. An empty productIDs passes the first check, so whether the call goes ahead then depends
     * on what getServiceCAProducts returns for it.
     */
    @Override
    public SingleReturn overwriteOrderProducts(String CACardID, ArrayList productIDs)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Begin to overwrite order Products. CACardID:" + CACardID + ", productIDs:"
                    + productIDs);
        }
        
        initIPAndPorts();
        UnsignedInt serialNumber = null;
        try
        {
            serialNumber = new UnsignedInt(CACardID);
        }
        catch (Exception e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("SmartCard is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(translateErrorCode(1264));
            return ret;
        }
        
        try
        {
            // 1.productIDs non-null check
            if (null == productIDs)
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("productIDs is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(1038));
                return ret;
            }
            
            // 2.1get CA product
            ArrayList serviceMapCAProducts = dataHandle.getServiceCAProducts(productIDs);
            // Finding no mapped CA product fails with 1038, the same code as a null list, so an
            // overwrite from here never sends an empty tag list.
            if ((null == serviceMapCAProducts) || (0 == serviceMapCAProducts.size()))
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("serviceMapCAProducts is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(1038));
                return ret;
            }
            String[] productTags = new String[serviceMapCAProducts.size()];
            // 2.2get ServiceMapCAProduct
            IrdetoServiceMapCAProductInfo info = null;
            for (int i = 0; i < serviceMapCAProducts.size(); i++)
            {
                // Elements must be IrdetoServiceMapCAProductInfo; any other type makes the cast
                // throw, and the catch returns 25165824.
                info = (IrdetoServiceMapCAProductInfo) serviceMapCAProducts.get(i);
                if (null == info)
                {
                    if (AdpSysLogger.isError())
                    {
                        AdpSysLogger.error("ServiceMapCAProducts does not exist.");
                    }
                    ret.setSuccessOrFail(false);
                    ret.setRetCode(translateErrorCode(1039));
                    return ret;
                }
                // Tags are taken from getCAProductTag on the mapping records and padded later by
                // overwriteIrdetoEntitlements.
                productTags[i] = info.getCAProductTag();
            }
            
            // 3.call overwriteIrdetoEntitlements
            ret = overwriteIrdetoEntitlements(operatorTag, serialNumber, productTags);
            if (!ret.isSuccessOrFail())
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Errors occurs while overwriteIrdetoEntitlements." + ret.toString());
                }
                return ret;
            }
            
        }
        catch (Exception ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs while overwriteOrderProducts." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }
        
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("End to overwrite order Products. " + ret);
        }
        return ret;
    }
    
    /**
     * Suspends a card by reading its currently ordered products from the database and passing them
     * to cancelOrderProducts. A card with no current orders returns success without any further
     * call.
     */
    @Override
    public SingleReturn pauseUser(String CACardID)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Begin to pause User. CACardID:" + CACardID);
        }
        
        initIPAndPorts();
        
        UnsignedInt serialNumber = null;
        try
        {
            serialNumber = new UnsignedInt(CACardID);
        }
        catch (Exception e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("SmartCard is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(translateErrorCode(1264));
            return ret;
        }
        
        try
        {
            // Throws IllegalStateException when the query fails, which the catch below turns into
            // 25165824.
            ArrayList result = queryAllOrderedProcudct(CACardID);
            if (result != null && result.size() > 0)
            {
                ret = cancelOrderProducts(CACardID, result);
            }
           
            // ret still holds the success set at entry when no products were found, so this test
            // can only fail after cancelOrderProducts.
            if (!ret.isSuccessOrFail())
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Errors occurs while cancelOrderProducts." + ret.toString());
                }
                return ret;
            }
            
        }
        catch (Exception ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs while pauseUser." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }
        
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("End to pause User. " + ret);
        }
        return ret;
    }
    
    /**
     * Resumes a card by reading its currently ordered products and, when there are any, passing
     * them to orderProducts, which entitles the card to every non-VOD CA product.
     */
    @Override
    public SingleReturn resumeUser(String CACardID)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Begin to resume User. CACardID:" + CACardID);
        }
        
        initIPAndPorts();
        UnsignedInt serialNumber = null;
        try
        {
            serialNumber = new UnsignedInt(CACardID);
        }
        catch (Exception e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("SmartCard is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(translateErrorCode(1264));
            return ret;
        }
        
        try
        {
            ArrayList result = queryAllOrderedProcudct(CACardID);
            if (result != null && result.size() > 0)
            {
                // Only non-emptiness of this list matters to orderProducts; a card with no current
                // orders skips the call and returns success.
                ret = orderProducts(CACardID, result);
            }
           
            if (!ret.isSuccessOrFail())
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Errors occurs while resumeUser." + ret.toString());
                }
                return ret;
            }
            
        }
        catch (Exception ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs while resumeUser." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }
        
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("End to resume User. " + ret);
        }
        return ret;
    }
    
    /**
     * Asks PES to scramble a VOD asset that was uploaded earlier. The content must have a non-zero
     * CA type and a CA status of 3, 4 or 5; for 4 and 5 the asset is first reset to EXIST on PES.
     * The access-criteria string from createAcset is then sent with the vendor id in a scramble
     * request, and on success processPESMsg returns the scrambled file's FTP location in the
     * message.
     */
    @Override
    public SingleReturn scrambleVOD(String vodID)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Begin to scramble VOD. vodID:" + vodID);
        }
        
        initIPAndPorts();
        
        try
        {
            // 1.vodID non-null check
            if (StringUtil.isNullString(vodID))
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("vodID is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("vodID is null");
                return ret;
            }
            
            // get vod info
            VODContentInfo vodInfo = dataHandle.getVODInfo(vodID);
            if (null == vodInfo)
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("vodInfo is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(33488898);
                ret.setMessage(ResMgr.getErrorMessage(33488898));
                return ret;
            }
            // 2.ForeignSN check
            if (StringUtil.isNullString(vodInfo.getForeignSN()))
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("ForeignSN is null or empty.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("ForeignSN is null or empty");
                return ret;
            }
            
            // 3.CA type check
            int caType = Integer.parseInt(vodInfo.getCaType());
            if (caType == 0)
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("VOD does not need to scramble.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("VOD does not need to scramble");
                return ret;
            }
            
            // 4.CA status check
            int caStatus = Integer.parseInt(vodInfo.getCaStatus());
            // These are the integers getIrdetoToDoList assigns: 3 for NEW or SCRAMBLE, 4 for
            // SCRAMBLING and 5 for RETRY.
            if ((caStatus != 3)
                    && (caStatus != 5)
                    && (caStatus != 4))
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("VOD does not need to scramble.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("VOD does not need to scramble");
                return ret;
            }
            
            // 5.change CA status
            if ((caStatus == 5)
                    || (caStatus == 4))
            {
                // Assets in status 4 or 5 are moved back to EXIST before the new scramble request,
                // and a failure here stops the operation.
                ret = changeIrdetoAsset(vodInfo.getForeignSN(), "EXIST");
                if (!ret.isSuccessOrFail())
                {
                    if (AdpSysLogger.isError())
                    {
                        AdpSysLogger.error("Errors occurs while changeIrdetoAssetStatus.");
                    }
                    return ret;
                }
            }
            
            // 6.build the ACSET
            String acset = createAcset();
            // createAcset returns null when no usable VOD CA product id exists, and the operation
            // then fails before any scramble request.
            if (null == acset)
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Scramble ACSET is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("Scramble ACSET is null");
                return ret;
            }
            // call scrambleIrdetoAsset
            String needDelete = "NO";
            // needDelete is fixed to NO for every request this method sends.
            ret = scrambleIrdetoAsset(vodInfo.getForeignSN(), caVenderID, acset, needDelete);
            if (!ret.isSuccessOrFail())
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Errors occurs while scrambleIrdetoAsset." + ret.toString());
                }
                return ret;
            }
            
        }
        catch (Exception ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs while scrambleVOD." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("End to scramble VOD. " + ret);
        }
        return ret;
    }
    
    /**
     * Moves a subscription to a new smart card. Both ids are parsed first and identical trimmed
     * ids are refused. The new card is then reactivated, and swapSecureClients is called with the
     * old and new serial numbers.
     */
    @Override
    public SingleReturn swapUserCard(String oldCACardID, String newCACardID)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Begin to swap UserCard. oldCACardID:" + oldCACardID + ", newCACardID:"
                    + newCACardID);
        }
        
        initIPAndPorts();
        
        UnsignedInt oldSerialNumber = null;
        UnsignedInt newSerialNumber = null;
        try
        {
            // If either id fails to parse, the result is translateErrorCode(1264), without saying
            // which id it was.
            oldSerialNumber = new UnsignedInt(oldCACardID);
            newSerialNumber = new UnsignedInt(newCACardID);
        }
        catch (Exception e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("SmartCard is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(translateErrorCode(1264));
            return ret;
        }
        
        // The equality test compares the trimmed text of the ids and runs before any PISYS call.
        try
        {
            // cardID check
            if (oldCACardID.trim().equals(newCACardID.trim()))
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("New cardID can not be equal to old cardID.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                return ret;
            }
            
            // add new smart card
            ret = reactivateIrdetoSecureClient(operatorTag, newSerialNumber);
            // The new card must be reactivated before the swap; if the swap then fails, the new
            // card stays reactivated.
            if (!ret.isSuccessOrFail())
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Errors occurs while reactivateIrdetoSecureClient." + ret.toString());
                }
                return ret;
            }
            
            // swapIrdetoSecureClients
            ret = swapIrdetoSecureClients(operatorTag, oldSerialNumber, newSerialNumber);
            if (!ret.isSuccessOrFail())
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Errors occurs while swapIrdetoSecureClients." + ret.toString());
                }
                return ret;
            }
            
        }
        catch (Exception ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs while swapIrdetoSecureClients." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }
        
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("End to swap UserCard. " + ret);
        }
        return ret;
    }
    
    /**
     * Calls reactivateSecureClient on the PISYS secure-client service for one card. Most SOAP
     * helpers below follow the same steps: build the endpoint from getPisysAddress, create a fresh
     * Axis locator and stub, map any code other than 1028 through translateErrorCode along with
     * the server's message, and map exceptions to 25165825 or 9999.
     */
    public SingleReturn reactivateIrdetoSecureClient(String operatorTag, UnsignedInt serialNumber)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Begin to reactivate IrdetoSecureClient.");
            StringBuffer sb = new StringBuffer();
            sb.append("\toperatorTag " + operatorTag);
            sb.append("\tserialNumber " + serialNumber);
            AdpSysLogger.debug(sb.toString());
        }
        
        // get address
        String pisysAddress = getPisysAddress();
        // The address check comes first, so an unconfigured host fails without creating a locator.
        if (null == pisysAddress)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Pisys address does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("Pisys address does not exist");
            return ret;
        }
        String addressUrl = pisysAddress + "/pisys/secureclient/secureclient.asmx";
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Soap Address Url:" + addressUrl);
        }
        // create SecureClientService
        SecureClientLocator locator = new SecureClientLocator();
        // A new locator is created on every call and its endpoint is set to the configured URL, so
        // the stub always targets the current pisysip and pisysport values.
        try
        {
            // create SecureClientSoap
            locator.setSecureClientSoapEndpointAddress(addressUrl);
            SecureClientSoap scSoap = locator.getSecureClientSoap();
            CommandResultData crData = scSoap.reactivateSecureClient(operatorTag, serialNumber);
            // Only 1028 counts as success; the failure result keeps PISYS's own message text
            // alongside the translated code.
            if (crData.getCode() != 1028)
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Soap command reactivateSecureClient returns errors."
                            + crData.toString());
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(crData.getCode()));
                ret.setMessage(crData.getMessage());
                return ret;
            }
        }
        catch (javax.xml.rpc.ServiceException ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("SOAP Service Error:" + ex.toString());
            }
            ret.setSuccessOrFail(false);
            // A ServiceException from creating the stub gets 25165825 but, unlike a
            // RemoteException, sends no alarm.
            ret.setRetCode(25165825);
            return ret;
        }
        catch (java.rmi.RemoteException e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Remote SOAP Service Error:" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            // A remote failure sends the CA fault alarm; the matching repair alarm is sent at the
            // end of any SOAP helper's next successful call.
            AlarmMsgHandler.sendCAFaultAlarm2UOA();
            return ret;
        }
        catch (java.lang.Exception e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs when call the SOAP Service!" + e.toString());
            }
            ret.setSuccessOrFail(false);
            // Any other exception, such as a NullPointerException on a missing result object, is
            // reported with code 9999.
            ret.setRetCode(9999);
            return ret;
        }
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("End to reactivate IrdetoSecureClient." + ret.toString());
        }
        // delete alarm
        AlarmMsgHandler.sendCARepairAlarm2UOA();
        return ret;
    }
    
    /**
     * Calls deleteSecureClient on the secure-client service for one card; deleteUser calls it only
     * after the card's entitlements were removed.
     */
    public SingleReturn deleteIrdetoSecureClient(String operatorTag, UnsignedInt serialNumber)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Begin to delete IrdetoSecureClient.");
        }
        
        // get address
        String pisysAddress = getPisysAddress();
        if (null == pisysAddress)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Pisys address does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("Pisys address does not exist");
            return ret;
        }
        String addressUrl = pisysAddress + "/pisys/secureclient/secureclient.asmx";
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Soap Address Url:" + addressUrl);
        }
        // create SecureClientService
        SecureClientLocator locator = new SecureClientLocator();
        try
        {
            // create SecureClientSoap
            locator.setSecureClientSoapEndpointAddress(addressUrl);
            SecureClientSoap scSoap = locator.getSecureClientSoap();
            CommandResultData crData = scSoap.deleteSecureClient(operatorTag, serialNumber);
            if (crData.getCode() != 1028)
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Soap command deleteSecureClient returns errors." + crData.toString());
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(crData.getCode()));
                ret.setMessage(crData.getMessage());
                return ret;
            }
            
        }
        catch (javax.xml.rpc.ServiceException ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("SOAP Service Error:" + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            return ret;
        }
        catch (java.rmi.RemoteException e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Remote SOAP Service Error:" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            AlarmMsgHandler.sendCAFaultAlarm2UOA();
            return ret;
        }
        catch (java.lang.Exception e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs when call the SOAP Service!" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(9999);
            return ret;
        }
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("End to delete IrdetoSecureClient." + ret.toString());
        }
        // delete alarm
        AlarmMsgHandler.sendCARepairAlarm2UOA();
        return ret;
    }
    
    /**
     * Calls swapSecureClients with the operator tag, the old serial number and the new one, in
     * that order; swapUserCard reactivates the new card before it calls this.
     */
    public SingleReturn swapIrdetoSecureClients(String operatorTag, UnsignedInt serialNumber,
            UnsignedInt newSerialNumber)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Begin to swap IrdetoSecureClient.");
        }
        
        // get address
        String pisysAddress = getPisysAddress();
        if (null == pisysAddress)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Pisys address does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("Pisys address does not exist");
            return ret;
        }
        String addressUrl = pisysAddress + "/pisys/secureclient/secureclient.asmx";
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Soap Address Url:" + addressUrl);
        }
        // create SecureClientService
        SecureClientLocator locator = new SecureClientLocator();
        try
        {
            // create SecureClientSoap
            locator.setSecureClientSoapEndpointAddress(addressUrl);
            SecureClientSoap scSoap = locator.getSecureClientSoap();
            CommandResultData crData = scSoap.swapSecureClients(operatorTag, serialNumber, newSerialNumber);
            if (crData.getCode() != 1028)
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Soap command swapSecureClients returns errors." + crData.toString());
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(crData.getCode()));
                ret.setMessage(crData.getMessage());
                return ret;
            }
        }
        catch (javax.xml.rpc.ServiceException ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("SOAP Service Error:" + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            return ret;
        }
        catch (java.rmi.RemoteException e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Remote SOAP Service Error:" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            AlarmMsgHandler.sendCAFaultAlarm2UOA();
            return ret;
        }
        catch (java.lang.Exception e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs when call the SOAP Service!" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(9999);
            return ret;
        }
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("End to swap IrdetoSecureClient." + ret.toString());
        }
        // delete alarm
        AlarmMsgHandler.sendCARepairAlarm2UOA();
        return ret;
    }
    
    /**
     * Sets the sector of one card through overwriteSector on the PISYS sector service, sending the
     * nationality, the region tag and an empty ArrayOfString. Both strings are validated after the
     * address check, so a missing PISYS address is reported before a bad nationality or region.
     */
    public SingleReturn overwriteIrdetoSecureClients(String operatorTag, UnsignedInt serialNumber,
            String nationality, String regionTag, String[] productTagList)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Begin to overwrite IrdetoSecureClient.");
        }
        
        // get address
        String pisysAddress = getPisysAddress();
        if (null == pisysAddress)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Pisys address does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("Pisys address does not exist");
            return ret;
        }
        String addressUrl = pisysAddress + "/pisys/sector/sector.asmx";
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Soap Address Url:" + addressUrl);
        }
        
        // N(3), R(3,2)
        if (StringUtil.isNullString(nationality) || (nationality.trim().length() != 3))
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("nationality is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }
        // The region must trim to 2 or 3 characters. The values are checked after trimming but
        // sent as passed in.
        if (StringUtil.isNullString(regionTag)
                || ((regionTag.trim().length() != 3) && (regionTag.trim().length() != 2)))
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("regionTag is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }
        
        // create SectorService
        SectorLocator locator = new SectorLocator();
        try
        {
            // create SectorSoap
            locator.setSectorSoapEndpointAddress(addressUrl);
            SectorSoap scSoap = locator.getSectorSoap();
            // A new, empty ArrayOfString from the sector package is passed as the list argument of
            // overwriteSector.
            ArrayOfString array1 = new ArrayOfString();
            com.irdeto.pisys.sector.CommandResultData crData = scSoap.overwriteSector(operatorTag,
                    serialNumber, nationality, regionTag, array1);
            if (crData.getCode() != 1028)
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Soap command overwriteSector returns errors." + crData.toString());
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(crData.getCode()));
                ret.setMessage(crData.getMessage());
                return ret;
            }
        }
        catch (javax.xml.rpc.ServiceException ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("SOAP Service Error:" + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            return ret;
        }
        catch (java.rmi.RemoteException e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Remote SOAP Service Error:" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            AlarmMsgHandler.sendCAFaultAlarm2UOA();
            return ret;
        }
        catch (java.lang.Exception e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs when call the SOAP Service!" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(9999);
            return ret;
        }
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("End to overwrite IrdetoSecureClients." + ret.toString());
        }
        // delete alarm
        AlarmMsgHandler.sendCARepairAlarm2UOA();
        return ret;
    }
    
    /**
     * Creates a product through the plain createProduct SOAP call rather than the profile-based
     * call that addProduct uses. The numeric arguments are converted to the unsigned Axis types
     * the service expects, and the new product id is returned as the only entry of the result set.
     */
    public SingleReturn createIrdetoProduct(String operatorTag, String productTag, String productName,
            int productTypeId, int productPriorityId, String productStartDate, int productDuration,
            int productSpecialDuration)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Begin to create IrdetoProduct.");
        }
        
        // get address
        String pisysAddress = getPisysAddress();
        if (null == pisysAddress)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Pisys address does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("Pisys address does not exist");
            return ret;
        }
        String addressUrl = pisysAddress + "/pisys/product/product.asmx";
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Soap Address Url:" + addressUrl);
        }
        
        // translate to Unsigned*
        UnsignedByte productType = null;
        UnsignedByte productPriority = null;
        UnsignedShort duration = null;
        UnsignedShort specialDuration = null;
        // UnsignedByte accepts 0 to 255 and UnsignedShort 0 to 65535; a value outside its range
        // throws, and the call fails with 25165824 before any network use.
        try
        {
            productType = new UnsignedByte(productTypeId);
            productPriority = new UnsignedByte(productPriorityId);
            duration = new UnsignedShort(productDuration);
            specialDuration = new UnsignedShort(productSpecialDuration);
        }
        catch (Exception ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs while data translation." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }
        
        // create ProductService
        ProductLocator locator = new ProductLocator();
        try
        {
            // create ProductSoap
            locator.setProductSoapEndpointAddress(addressUrl);
            ProductSoap pdtSoap = locator.getProductSoap();
            CreateProductCommandResultData ccrd = pdtSoap.createProduct(operatorTag, productTag,
                    productName, productType, productPriority, productStartDate, duration,
                    specialDuration);
            UnsignedShort productId = null;
            if (ccrd.getCode() != 1028)
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Soap command createProduct returns errors." + ccrd.toString());
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(ccrd.getCode()));
                ret.setMessage(ccrd.getMessage());
                return ret;
            }
            // The id comes back as an UnsignedShort and is stored as its string form.
            productId = ccrd.getProductId();
            // make the productId into ret message
            ArrayList arrayList = new ArrayList();
            arrayList.add(productId.toString());
            ret.setResultSet(arrayList);
        }
        catch (javax.xml.rpc.ServiceException ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("SOAP Service Error:" + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            return ret;
        }
        catch (java.rmi.RemoteException e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Remote SOAP Service Error:" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            AlarmMsgHandler.sendCAFaultAlarm2UOA();
            return ret;
        }
        catch (java.lang.Exception e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs when call the SOAP Service!" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(9999);
            return ret;
        }
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("End to create IrdetoProduct." + ret.toString());
        }
        // delete alarm
        AlarmMsgHandler.sendCARepairAlarm2UOA();
        return ret;
    }
    
    /**
     * Calls deleteProduct on the PISYS product service for one tag, after checking that the tag
     * trims to at most six characters.
     */
    public SingleReturn deleteIrdetoProduct(String operatorTag, String productTag)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Begin to delete IrdetoProduct.");
            StringBuffer sb = new StringBuffer();
            sb.append("\toperatorTag " + operatorTag);
            sb.append("\tproductTag " + productTag);
            AdpSysLogger.debug(sb.toString());
        }
        
        // get address
        String pisysAddress = getPisysAddress();
        if (null == pisysAddress)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Pisys address does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("Pisys address does not exist");
            return ret;
        }
        String addressUrl = pisysAddress + "/pisys/product/product.asmx";
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Soap Address Url:" + addressUrl);
        }
        
        // N(6)
        if (StringUtil.isNullString(productTag) || (productTag.trim().length() > 6))
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("productTag is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("productTag is invalid");
            return ret;
        }
        
        // create ProductService
        ProductLocator locator = new ProductLocator();
        try
        {
            // create ProductSoap
            locator.setProductSoapEndpointAddress(addressUrl);
            ProductSoap pdtSoap = locator.getProductSoap();
            com.irdeto.pisys.product.CommandResultData crData = pdtSoap.deleteProduct(operatorTag,
                    productTag);
            if (crData.getCode() != 1028)
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Soap command deleteProduct returns errors." + crData.toString());
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(crData.getCode()));
                ret.setMessage(crData.getMessage());
                return ret;
            }
        }
        catch (javax.xml.rpc.ServiceException ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("SOAP Service Error:" + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            return ret;
        }
        catch (java.rmi.RemoteException e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Remote SOAP Service Error:" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            AlarmMsgHandler.sendCAFaultAlarm2UOA();
            return ret;
        }
        catch (java.lang.Exception e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs when call the SOAP Service!" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(9999);
            return ret;
        }
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("End to delete IrdetoProduct." + ret.toString());
        }
        // delete alarm
        AlarmMsgHandler.sendCARepairAlarm2UOA();
        return ret;
    }
    
    /**
     * Calls createAssetEntitlement on the PISYS asset-entitlement service, binding one card to one
     * asset under one product tag. The tag is validated and then padded to six characters, and the
     * asset name must trim to 30 characters or fewer.
     */
    public SingleReturn createIrdetoAssetEntitlement(String operatorTag, UnsignedInt serialNumber,
            String productTag, String assetName)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Begin to create IrdetoAssetEntitlement.");
            StringBuffer sb = new StringBuffer();
            sb.append("\toperatorTag " + operatorTag);
            sb.append("\tserialNumber " + serialNumber);
            sb.append("\tproductTag " + productTag);
            sb.append("\tassetName " + assetName);
            AdpSysLogger.debug(sb.toString());
        }
        
        // get address
        String pisysAddress = getPisysAddress();
        if (null == pisysAddress)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Pisys address does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("Pisys address does not exist");
            return ret;
        }
        String addressUrl = pisysAddress + "/pisys/entitlement/assetentitlement.asmx";
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Soap Address Url:" + addressUrl);
        }
        
        // N(6),N(30)
        if (StringUtil.isNullString(productTag) || (productTag.trim().length() > 6))
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("productTag is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }
        // Padding comes after validation, so the length check sees the caller's text; for example,
        // tag VOD1 is sent as VOD1 followed by two spaces.
        productTag = formatProductTag(productTag);
        if (StringUtil.isNullString(assetName) || (assetName.trim().length() > 30))
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("assetName is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }
        
        // create AssetEntitlementService
        AssetEntitlementLocator locator = new AssetEntitlementLocator();
        try
        {
            // create AssetEntitlementSoap
            locator.setAssetEntitlementSoapEndpointAddress(addressUrl);
            AssetEntitlementSoap aeSoap = locator.getAssetEntitlementSoap();
            com.irdeto.pisys.entitlement.CommandResultData crData = aeSoap.createAssetEntitlement(
                    operatorTag, serialNumber, productTag, assetName);
            if (crData.getCode() != 1028)
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Soap command createAssetEntitlement returns errors."
                            + crData.toString());
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(crData.getCode()));
                ret.setMessage(crData.getMessage());
                return ret;
            }
        }
        catch (javax.xml.rpc.ServiceException ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("SOAP Service Error:" + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            return ret;
        }
        catch (java.rmi.RemoteException e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Remote SOAP Service Error:" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            AlarmMsgHandler.sendCAFaultAlarm2UOA();
            return ret;
        }
        catch (java.lang.Exception e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs when call the SOAP Service!" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(9999);
            return ret;
        }
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("End to create IrdetoAssetEntitlement." + ret.toString());
        }
        // delete alarm
        AlarmMsgHandler.sendCARepairAlarm2UOA();
        return ret;
    }
    
    /**
     * The mirror of createIrdetoAssetEntitlement: it calls deleteAssetEntitlement with the same
     * validation and six-character tag padding.
     */
    public SingleReturn deleteIrdetoAssetEntitlement(String operatorTag, UnsignedInt serialNumber,
            String productTag, String assetName)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Begin to delete IrdetoAssetEntitlement.");
            StringBuffer sb = new StringBuffer();
            sb.append("\toperatorTag " + operatorTag);
            sb.append("\tserialNumber " + serialNumber);
            sb.append("\tproductTag " + productTag);
            sb.append("\tassetName " + assetName);
            AdpSysLogger.debug(sb.toString());
        }
        
        // get address
        String pisysAddress = getPisysAddress();
        if (null == pisysAddress)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Pisys address does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("Pisys address does not exist");
            return ret;
        }
        String addressUrl = pisysAddress + "/pisys/entitlement/assetentitlement.asmx";
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Soap Address Url:" + addressUrl);
        }
        
        // N(6),N(30)
        if (StringUtil.isNullString(productTag) || (productTag.trim().length() > 6))
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("productTag is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }
        productTag = formatProductTag(productTag);
        if (StringUtil.isNullString(assetName) || (assetName.trim().length() > 30))
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("assetName is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }
        
        // create AssetEntitlementService
        AssetEntitlementLocator locator = new AssetEntitlementLocator();
        try
        {
            // create AssetEntitlementSoap
            locator.setAssetEntitlementSoapEndpointAddress(addressUrl);
            AssetEntitlementSoap aeSoap = locator.getAssetEntitlementSoap();
            com.irdeto.pisys.entitlement.CommandResultData crData = aeSoap.deleteAssetEntitlement(
                    operatorTag, serialNumber, productTag, assetName);
            if (crData.getCode() != 1028)
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Soap command deleteAssetEntitlement returns errors."
                            + crData.toString());
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(crData.getCode()));
                ret.setMessage(crData.getMessage());
                return ret;
            }
        }
        catch (javax.xml.rpc.ServiceException ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("SOAP Service Error:" + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            return ret;
        }
        catch (java.rmi.RemoteException e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Remote SOAP Service Error:" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            AlarmMsgHandler.sendCAFaultAlarm2UOA();
            return ret;
        }
        catch (java.lang.Exception e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs when call the SOAP Service!" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(9999);
            return ret;
        }
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("End to delete IrdetoAssetEntitlement." + ret.toString());
        }
        // delete alarm
        AlarmMsgHandler.sendCARepairAlarm2UOA();
        return ret;
    }
    
    /**
     * Calls createEntitlements on the PISYS entitlement service with a list of product tags for
     * one card. The list must be non-null and non-empty, and each tag is padded to six characters
     * in the caller's array before sending.
     */
    public SingleReturn createIrdetoEntitlements(String operatorTag, UnsignedInt serialNumber,
            String[] productTagList)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Begin to create IrdetoEntitlements.");
            StringBuffer sb = new StringBuffer();
            sb.append("\toperatorTag " + operatorTag);
            sb.append("\tserialNumber " + serialNumber);
            sb.append("\tproductTagList ");
            if (null != productTagList)
            {
                for (int i = 0; i < productTagList.length; i++)
                {
                    sb.append(" " + productTagList[i]);
                }
            }
            AdpSysLogger.debug(sb.toString());
        }
        
        // get address
        String pisysAddress = getPisysAddress();
        if (null == pisysAddress)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Pisys address does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("Pisys address does not exist");
            return ret;
        }
        String addressUrl = pisysAddress + "/pisys/entitlement/entitlement.asmx";
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Soap Address Url:" + addressUrl);
        }
        
        // ArrayOfString[N(6)]
        if ((null == productTagList) || (0 == productTagList.length))
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("productTagList is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }
        // formatProductTags writes the padded tags back into the same array, so the caller's array
        // changes too.
        productTagList = formatProductTags(productTagList);
        
        // create EntitlementService
        EntitlementLocator locator = new EntitlementLocator();
        try
        {
            // create EntitlementSoap
            locator.setEntitlementSoapEndpointAddress(addressUrl);
            EntitlementSoap eSoap = locator.getEntitlementSoap();
            // The tags are wrapped in the entitlement package's own ArrayOfString type, which is
            // separate from the sector package's type of the same name.
            com.irdeto.pisys.entitlement.ArrayOfString array1 = new com.irdeto.pisys.entitlement.ArrayOfString();
            array1.setString(productTagList);
            com.irdeto.pisys.entitlement.CommandResultData crData = eSoap.createEntitlements(operatorTag,
                    serialNumber, array1);
            if (crData.getCode() != 1028)
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Soap command createEntitlements returns errors."
                            + crData.toString());
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(crData.getCode()));
                ret.setMessage(crData.getMessage());
                return ret;
            }
        }
        catch (javax.xml.rpc.ServiceException ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("SOAP Service Error:" + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            return ret;
        }
        catch (java.rmi.RemoteException e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Remote SOAP Service Error:" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            AlarmMsgHandler.sendCAFaultAlarm2UOA();
            return ret;
        }
        catch (java.lang.Exception e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs when call the SOAP Service!" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(9999);
            return ret;
        }
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("End to create IrdetoEntitlements." + ret.toString());
        }
        // delete alarm
        AlarmMsgHandler.sendCARepairAlarm2UOA();
        return ret;
    }
    
    /**
     * Builds the same request as createIrdetoEntitlements but calls deleteEntitlements for the
     * listed tags, with the same null and empty checks and the same padding.
     */
    public SingleReturn deleteIrdetoEntitlements(String operatorTag, UnsignedInt serialNumber,
            String[] productTagList)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Begin to delete IrdetoEntitlements.");
        }
        
        // get address
        String pisysAddress = getPisysAddress();
        if (null == pisysAddress)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Pisys address does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("Pisys address does not exist");
            return ret;
        }
        String addressUrl = pisysAddress + "/pisys/entitlement/entitlement.asmx";
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Soap Address Url:" + addressUrl);
        }
        
        // ArrayOfString[N(6)]
        if ((null == productTagList) || (0 == productTagList.length))
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("productTagList is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }
        productTagList = formatProductTags(productTagList);
        
        // create EntitlementService
        EntitlementLocator locator = new EntitlementLocator();
        try
        {
            // create EntitlementSoap
            locator.setEntitlementSoapEndpointAddress(addressUrl);
            EntitlementSoap eSoap = locator.getEntitlementSoap();
            com.irdeto.pisys.entitlement.ArrayOfString array1 = new com.irdeto.pisys.entitlement.ArrayOfString();
            array1.setString(productTagList);
            com.irdeto.pisys.entitlement.CommandResultData crData = eSoap.deleteEntitlements(operatorTag,
                    serialNumber, array1);
            if (crData.getCode() != 1028)
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Soap command deleteEntitlements returns errors."
                            + crData.toString());
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(crData.getCode()));
                ret.setMessage(crData.getMessage());
                return ret;
            }
        }
        catch (javax.xml.rpc.ServiceException ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("SOAP Service Error:" + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            return ret;
        }
        catch (java.rmi.RemoteException e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Remote SOAP Service Error:" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            AlarmMsgHandler.sendCAFaultAlarm2UOA();
            return ret;
        }
        catch (java.lang.Exception e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs when call the SOAP Service!" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(9999);
            return ret;
        }
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("End to delete IrdetoEntitlements." + ret.toString());
        }
        // delete alarm
        AlarmMsgHandler.sendCARepairAlarm2UOA();
        return ret;
    }
    
    /**
     * Calls overwriteEntitlements with the card's full tag list. Unlike the create and delete
     * variants, a null list is turned into an empty one and the call is still made.
     */
    public SingleReturn overwriteIrdetoEntitlements(String operatorTag, UnsignedInt serialNumber,
            String[] productTagList)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Begin to overwrite IrdetoEntitlements.");
            StringBuffer sb = new StringBuffer();
            sb.append("\toperatorTag " + operatorTag);
            sb.append("\tserialNumber " + serialNumber);
            sb.append("\tproductTagList ");
            if (null != productTagList)
            {
                for (int i = 0; i < productTagList.length; i++)
                {
                    sb.append(" " + productTagList[i]);
                }
            }
            AdpSysLogger.debug(sb.toString());
            AdpSysLogger.debug(sb.toString());
        }
        
        // get address
        String pisysAddress = getPisysAddress();
        if (null == pisysAddress)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Pisys address does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("Pisys address does not exist");
            return ret;
        }
        String addressUrl = pisysAddress + "/pisys/entitlement/entitlement.asmx";
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Soap Address Url:" + addressUrl);
        }
        
        // ArrayOfString[N(6)], an empty list is allowed
        if (null == productTagList)
        {
            // A zero-length array keeps formatProductTags from throwing on null, and it returns
            // such an array untouched.
            productTagList = new String[0];
        }
        productTagList = formatProductTags(productTagList);
        
        // create EntitlementService
        EntitlementLocator locator = new EntitlementLocator();
        try
        {
            // create EntitlementSoap
            locator.setEntitlementSoapEndpointAddress(addressUrl);
            EntitlementSoap eSoap = locator.getEntitlementSoap();
            com.irdeto.pisys.entitlement.ArrayOfString array1 = new com.irdeto.pisys.entitlement.ArrayOfString();
            array1.setString(productTagList);
            com.irdeto.pisys.entitlement.CommandResultData crData = eSoap.overwriteEntitlements(operatorTag,
                    serialNumber, array1);
            if (crData.getCode() != 1028)
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Soap command overwriteEntitlements returns errors."
                            + crData.toString());
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(crData.getCode()));
                ret.setMessage(crData.getMessage());
                return ret;
            }
        }
        catch (javax.xml.rpc.ServiceException ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("SOAP Service Error:" + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            return ret;
        }
        catch (java.rmi.RemoteException e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Remote SOAP Service Error:" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            AlarmMsgHandler.sendCAFaultAlarm2UOA();
            return ret;
        }
        catch (java.lang.Exception e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs when call the SOAP Service!" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(9999);
            return ret;
        }
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("End to overwrite IrdetoEntitlements." + ret.toString());
        }
        // delete alarm
        AlarmMsgHandler.sendCARepairAlarm2UOA();
        return ret;
    }
    
    /**
     * Calls deleteAllEntitlements for one card without any product list; cancelAllOrderProducts
     * uses it, and so does deleteUser as its first step.
     */
    public SingleReturn deleteIrdetoAllEntitlements(String operatorTag, UnsignedInt serialNumber)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Begin to delete IrdetoAllEntitlements.");
            StringBuffer sb = new StringBuffer();
            sb.append("\toperatorTag " + operatorTag);
            sb.append("\tserialNumber " + serialNumber);
            AdpSysLogger.debug(sb.toString());
        }
        
        // get address
        String pisysAddress = getPisysAddress();
        if (null == pisysAddress)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Pisys address does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("Pisys address does not exist");
            return ret;
        }
        String addressUrl = pisysAddress + "/pisys/entitlement/entitlement.asmx";
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Soap Address Url:" + addressUrl);
        }
        
        // create EntitlementService
        EntitlementLocator locator = new EntitlementLocator();
        try
        {
            // create EntitlementSoap
            locator.setEntitlementSoapEndpointAddress(addressUrl);
            EntitlementSoap eSoap = locator.getEntitlementSoap();
            com.irdeto.pisys.entitlement.CommandResultData crData = eSoap.deleteAllEntitlements(
                    operatorTag, serialNumber);
            if (crData.getCode() != 1028)
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Soap command deleteAllEntitlements returns errors."
                            + crData.toString());
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(crData.getCode()));
                ret.setMessage(crData.getMessage());
                return ret;
            }
        }
        catch (javax.xml.rpc.ServiceException ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("SOAP Service Error:" + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            return ret;
        }
        catch (java.rmi.RemoteException e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Remote SOAP Service Error:" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
           
            AlarmMsgHandler.sendCAFaultAlarm2UOA();

            return ret;
        }
        catch (java.lang.Exception e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs when call the SOAP Service!" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(9999);
            return ret;
        }
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("End to delete IrdetoAllEntitlements." + ret.toString());
        }
        AlarmMsgHandler.sendCARepairAlarm2UOA();
        return ret;
    }
    
    /**
     * Calls deleteAsset on the PISYS asset service, which sits under the product path, for one
     * asset name of up to 30 trimmed characters.
     */
    public SingleReturn deleteIrdetoAsset(String operatorTag, String assetName)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Begin to delete IrdetoAsset.");
            StringBuffer sb = new StringBuffer();
            sb.append("\toperatorTag " + operatorTag);
            sb.append("\tassetName " + assetName);
            AdpSysLogger.debug(sb.toString());
        }
        
        // get address
        String pisysAddress = getPisysAddress();
        if (null == pisysAddress)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Pisys address does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("Pisys address does not exist");
            return ret;
        }
        String addressUrl = pisysAddress + "/pisys/product/asset.asmx";
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Soap Address Url:" + addressUrl);
        }
        
        // N(30)
        if (StringUtil.isNullString(assetName) || (assetName.trim().length() > 30))
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("assetName is invalid.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("assetName is invalid");
            return ret;
        }
        
        // create AssetService
        AssetLocator locator = new AssetLocator();
        try
        {
            // create AssetSoap
            locator.setAssetSoapEndpointAddress(addressUrl);
            AssetSoap aSoap = locator.getAssetSoap();
            com.irdeto.pisys.product.CommandResultData crData = aSoap.deleteAsset(operatorTag, assetName);
            
            int aCode = crData.getCode();
            // Codes 1205 and 1286 are accepted as well as 1028, so deleteVOD goes on to the PES
            // and FTP cleanup for them; any other code fails with the translated code.
            if (aCode != 1028 && aCode != 1205 && aCode != 1286)
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Soap command deleteAsset returns errors." + crData.toString());
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(crData.getCode()));
                ret.setMessage(crData.getMessage());
                return ret;
            }
        }
        catch (javax.xml.rpc.ServiceException ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("SOAP Service Error:" + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            return ret;
        }
        catch (java.rmi.RemoteException e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Remote SOAP Service Error:" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            AlarmMsgHandler.sendCAFaultAlarm2UOA();
            return ret;
        }
        catch (java.lang.Exception e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs when call the SOAP Service!" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(9999);
            return ret;
        }
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("End to delete IrdetoAsset." + ret.toString());
        }
        // delete alarm
        AlarmMsgHandler.sendCARepairAlarm2UOA();
        return ret;
    }
    
    /**
     * Sends PES a new-asset request that BuildPesXml builds from the FTP URL, the asset file name
     * and the format type, and returns processPESMsg's result. The URL may carry credentials, so
     * both the parameters and the generated XML are logged through maskFtpPassword.
     */
    public SingleReturn newIrdetoAsset(String ftpUrl, String fileName, String fileFormatType)
    {
        // 1.log the params
        if (AdpSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(256);
            sb.append("newIrdetoAsset param is ");
            sb.append("	 ftpUrl = ");
            sb.append(maskFtpPassword(ftpUrl));
            sb.append("	 fileName = ");
            sb.append(fileName);
            sb.append("	 fileFormatType = ");
            sb.append(fileFormatType);
            AdpSysLogger.debug(sb.toString());
        }
        
        // 2.build the xml with BuildPesXml
        String xml = BuildPesXml.newAssetXml(ftpUrl, fileName, fileFormatType);
        // The generated XML contains the same URL, so it is masked before logging as well.
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("newAsset xml = " + maskFtpPassword(xml));
        }
        
        // 3.process xml
        SingleReturn ret = processPESMsg(xml);
        
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("newIrdetoAsset " + ret.toString());
        }
        return ret;
    }
    
    /**
     * Sends PES a status change for one asset, built by BuildPesXml.changeAsset; this class uses
     * EXIST before a rescramble and SCRAMBLED before deleting files.
     */
    public SingleReturn changeIrdetoAsset(String fileName, String newStatus)
    {
        if (AdpSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(256);
            sb.append("changeIrdetoAsset param is ");
            sb.append("	 fileName = ");
            sb.append(fileName);
            sb.append("	 newStatus = ");
            sb.append(newStatus);
            AdpSysLogger.debug(sb.toString());
        }
        // 1.build the xml with BuildPesXml
        String xml = BuildPesXml.changeAsset(fileName, newStatus);
        
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("changeAsset xml = " + xml);
        }
        
        // 2.process xml
        SingleReturn ret = processPESMsg(xml);
        
        return ret;
    }
    
    /**
     * Sends PES a pull-scramble request that names the asset and carries the vendor id, the
     * access-criteria string and the delete flag. On success, processPESMsg rewrites the scrambled
     * location into an FTP URL on the pesip host and returns it as the message.
     */
    public SingleReturn scrambleIrdetoAsset(String fileName, String CAVenderID, String ACSET, String needDelete)
    {
        if (AdpSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(256);
            sb.append("newIrdetoAsset param is ");
            sb.append("	 fileName = ");
            sb.append(fileName);
            sb.append("	 CAVenderID = ");
            sb.append(CAVenderID);
            sb.append("\n ACSET = ");
            sb.append(ACSET);
            sb.append("\n needDelete = ");
            sb.append(needDelete);
            AdpSysLogger.debug(sb.toString());
        }
        
        // 1.build the xml with BuildPesXml
        String xml = BuildPesXml.scrambleVODByPull(fileName, CAVenderID, ACSET, needDelete);
        
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("scrambleAsset xml : " + xml);
        }
        
        // 2.process xml
        SingleReturn ret = processPESMsg(xml);
        
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("scrambleAsset ret : " + ret);
        }
        
        return ret;
    }
    
    /**
     * Fetches the PES to-do list and rewrites each item's Status text as an integer: NEW and
     * SCRAMBLE become 3, EXIST 1, RETRY 5, SCRAMBLING 4 and SCRAMBLED 6.
     */
    public SingleReturn getIrdetoToDoList()
    {
        // 1.build the xml with BuildPesXml
        String xml = BuildPesXml.getToDolist();
        
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("getToDolist xml : " + xml);
        }
        
        // 2.process xml
        SingleReturn ret = processPESMsg(xml);
        
        // 3.translate the status code
        ArrayList statusList = ret.getResultSet();
        // If processPESMsg set no result set, for example after a failed request, the result is
        // returned without conversion.
        if (statusList == null)
        {
            return ret;
        }
        HashMap toDoListMap;
        // The maps PES returned are modified in place, and each item must be a HashMap. A status
        // that matches none of the names keeps its text value; an unknown FAILED, for example,
        // stays the string FAILED.
        for (int i = 0; i < statusList.size(); i++)
        {
            toDoListMap = (HashMap) statusList.get(i);
            String status = (String) toDoListMap.get("Status");
            if ("NEW".equals(status))
            {
                // NEW and SCRAMBLE both map to 3, so the integer no longer tells the two apart.
                toDoListMap.put("Status", new Integer(3));
            }
            else if ("EXIST".equals(status))
            {
                toDoListMap.put("Status", new Integer(1));
            }
            else if ("RETRY".equals(status))
            {
                toDoListMap.put("Status", new Integer(5));
            }
            else if ("SCRAMBLE".equals(status))
            {
                toDoListMap.put("Status", new Integer(3));
            }
            else if ("SCRAMBLING".equals(status))
            {
                toDoListMap.put("Status", new Integer(4));
            }
            else if ("SCRAMBLED".equals(status))
            {
                toDoListMap.put("Status", new Integer(6));
            }
        }
        
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("getToDolist ret : " + ret);
        }
        
        return ret;
    }
    
    /**
     * Fetches the asset list from PES; processPESMsg copies the asset list from the response into
     * the result set.
     */
    public SingleReturn listIrdetoAssets()
    {
        SingleReturn ret;
        
        // 1.build the xml with BuildPesXml
        String xml = BuildPesXml.listAssets();
        
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("listAssets xml : " + xml);
        }
        
        // 2.process xml
        ret = processPESMsg(xml);
        
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("listIrdetoAssets ret : " + ret.toString());
        }
        
        return ret;
    }
    
    /**
     * Removes one asset's files. The PES status is first set to SCRAMBLED, then FTPDelAssets
     * deletes the files for that foreign serial number. A failed status change is only logged and
     * the deletion still runs; the FTP result is what is returned.
     */
    public SingleReturn deleteIrdetoAssets(String fileName)
    {
        // 1.change the VOD file status to scrambled
        SingleReturn ret = changeIrdetoAsset(fileName, "SCRAMBLED");
        if (!ret.isSuccessOrFail())
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs while changeIrdetoAssetStatus.");
            }
        }
        // 2.really delete the VOD file
        FTPDelAssets ftpThread = FTPDelAssets.getInstance();
        // The FTP helper takes a list, so the single name is wrapped in a one-element list.
        ArrayList vodList = new ArrayList(1);
        vodList.add(fileName);
        ret = ftpThread.deleteVODFilesByForeignSN(vodList);
        
        return ret;
    }
    
    /**
     * Sends PES a prepare-asset request for the named asset and type and returns processPESMsg's
     * result unchanged.
     */
    public SingleReturn prepareIrdetoAsset(String assetName, String type)
    {
        // 1.build the xml with BuildPesXml
        String xml = BuildPesXml.prepareAssetXml(assetName, type);
        
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("prepareAsset xml  : " + xml);
        }
        
        // 2.process xml
        SingleReturn ret = processPESMsg(xml);
        
        return ret;
    }
    
    /**
     * Copies the channel description into an IPSMMessage field by field, sends it over the IPSM
     * TCP session and returns that session's result. Without a session it returns a failure with
     * code 33488901 and sends nothing.
     */
    public SingleReturn announceIrdetoChannel(String descriptor, String groupName, String networkType,
            String addressType, String IPAddress, String mediaType, String IPAddressPort, int scrambled,
            ArrayList productIDs, int serviceControl, int site, int algorithm, int keyLength,
            int souceDestination, String streamName)
    {
        if (AdpSysLogger.isDebug())
        {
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
        if (ipsmTcpSession == null)
        {
            SingleReturn result = new SingleReturn();
            result.setSuccessOrFail(false);
            result.setRetCode(33488901);
            result.setMessage("adapter cann't connect to ipsm.");
            return result;
        }
        return ipsmTcpSession.sendMsgToIPSM(msg);
    }
    
    /**
     * Sends one XML message to PES through the shared client and blocks in
     * PESReceiver.waitResponse. The reply code decides the result: -1 fails with 33488899; 0
     * succeeds with a command-specific payload; 1 fails with 33488900 and PES's description. Any
     * other code leaves the result as the no-argument constructor made it.
     */
    public SingleReturn processPESMsg(String msg)
    {
        SingleReturn result = new SingleReturn();
        if (pesClient == null)
        {
            result.setSuccessOrFail(false);
            result.setRetCode(33488900);
            result.setMessage("adapter cann't connect to pes.");
            return result;
        }
        // A fresh receiver for each message pairs this request with its own reply.
        PESReceiver receiver = new PESReceiver();
        pesClient.sendMsgToPES(msg, receiver);
        // A null reply means nothing usable came back and is handled by the else branch at the
        // end.
        PESMessage response = receiver.waitResponse();
        if (response != null)
        {
            AdpSysLogger.debug("PES Response : " + response);
            int retCode = response.getCode();
            switch (retCode)
            {
                case -1:
                {
                    result.setSuccessOrFail(false);
                    result.setRetCode(33488899);
                    result.setMessage(ResMgr.getErrorMessage(33488899));
                    break;
                }
                case 0:
                {
                    result.setSuccessOrFail(true);
                    result.setRetCode(0);
                    String command = response.getCommand();
                    
                    if ("scrambleAsset".equals(command))
                    {
                        // get the ip and file name
                        String pesIp = dataHandle.getCAParam("pesip");
                        // "ftp://LALA/Assets/0AMDSDJDF_13"
                        String pesLocation = response.getPesLocation();
                        int index = pesLocation.indexOf("/", 6);
                        StringBuffer sb = new StringBuffer(256);
                        sb.append("ftp://");
                        sb.append(pesIp);
                        sb.append(pesLocation.substring(index));
                        // make the scrambleasset path to return message
                        result.setMessage(sb.toString());
                    }
                    else if ("getToDolist".equals(command))
                    {
                        // The to-do items are stored exactly as returned; getIrdetoToDoList
                        // converts their Status values afterwards.
                        result.setResultSet(response.getToDolistitem());
                    }
                    else if ("listAssets".equals(command))
                    {
                        result.setResultSet(response.getAssetList());
                    }
                    
                    break;
                }
                case 1:
                {
                    result.setSuccessOrFail(false);
                    result.setRetCode(33488900);
                    result.setMessage(response.getDesp());
                    break;
                }
                default:
                {
                    break;
                }
            }
        }
        else
        {
            AdpSysLogger.debug("Not receiver PES's Response!!!!");
            // With no reply, the code is 33488897 with ResMgr's message, but the success flag is
            // left as the no-argument constructor set it.
            result.setRetCode(33488897);
            result.setMessage(ResMgr.getErrorMessage(33488897));
        }
        return result;
    }

    /**
     * Queries the products currently ordered with the given smart card.
     * 
     * @param cardNo the smart card number
     * @return the ordered product IDs
     */
    private ArrayList queryAllOrderedProcudct(String cardNo)
    {
        // The list is filled only from query rows; the method returns null instead if the driver
        // returns no result set.
        ArrayList result = new ArrayList();
        StringBuffer sb = new StringBuffer(256);
        // The SQL text from the allorderedproduct resource is followed directly by the card number
        // and then a closing quote, so the resource text must end with the opening quote around
        // the card value.
        String sql = ResMgr.getSqlString("allorderedproduct");
        sb.append(sql);
        sb.append(cardNo);
        sb.append("' and " + "( a.continueflag = 1 or ( a.serstoptime >= ");
        // A row counts when continueflag is 1, or when its service stop time is at or after the
        // current time, which is formatted as yyyyMMddHHmmss and inserted without quotes.
        sb.append(StringDateUtil.getTodaytimeString("yyyyMMddHHmmss"));
        sb.append(" ))");
        AdpSysLogger.debug("query all ordered product's sql = " + sb.toString());
        // A new connection is taken for each query. The finally block closes the result set, the
        // statement and the connection, including on the early null return.
        Connection conn = DAOUtils.getDBConnection();
        ResultSet resultSet = null;
        Statement st = null;
        try
        {
            st = conn.createStatement();
            resultSet = st.executeQuery(sb.toString());
            if (null == resultSet)
            {
                return null;
            }

            while (resultSet.next())
            {
                // Only the first column of each row is collected, read as a string.
                result.add(resultSet.getString(1));
            }
        }
        catch (SQLException ex)
        {
            AdpSysLogger.error("queryAllOrderedProcudct failed." + ex.toString());
            // The SQLException is logged and rethrown as IllegalStateException; pauseUser and
            // resumeUser catch it and return 25165824.
            throw new IllegalStateException("queryAllOrderedProcudct failed.", ex);
        }
        finally
        {
            DAOUtils.closeResultSet(resultSet);
            DAOUtils.closeCommonStatement(st);
            DAOUtils.closeConnection(conn);
        }
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Exit from queryAllOrderedProcudct. resultList:" + result);
        }
        return result;
    }
    
    /**
     * Edits an existing CA product's start date and duration on PISYS through
     * editProductFromProfile. Unlike addProduct, the null check comes before logging and before
     * initIPAndPorts, existence in the local data is not checked, and only the tag, date, duration
     * and type are validated.
     */
    @Override
    public SingleReturn updateProduct(CAProductInfoI productInfo)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        
        if (null == productInfo)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("productInfo is null.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(translateErrorCode(1039));
            return ret;
        }
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Begin to update Product." + productInfo.toString());
        }
        
        initIPAndPorts();
        
        String caProductTag = productInfo.getProductTag();
        String caStartDate = productInfo.getStartDate();
        String caDuration = productInfo.getDuration();
        
        try
        {
            // Both numbers are parsed before the tag check, so a non-numeric duration or type
            // fails with 25165824 even when the tag is also bad.
            int duration = Integer.parseInt(caDuration);
            int productFieldId = Integer.parseInt(productInfo.getProductType());

            if (StringUtil.isNullString(caProductTag) || caProductTag.trim().length() > 6)
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("CAProductTag is invalid.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(1139));
                return ret;
            }
            if (!StringUtil.isDate(caStartDate, "-"))
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("CAProduct StartDate is invalid.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(1143));
                return ret;
            }
            if (duration > 254)
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("CAProduct Duration is invalid.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(1144));
                return ret;
            }
            if ((11 != productFieldId) && (2 != productFieldId) && (12 != productFieldId) 
                    && (24 != productFieldId) && (26 != productFieldId))
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("CAProduct Type is invalid.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(1141));
                return ret;
            }
            
            // call updateIrdetoProductFromProfile
            Property[] productProperty = null;
            // The three-argument overload sends the duration as productDuration for type 11 and as
            // entitlementDuration for every other type.
            productProperty = irdetoProductProperty(caStartDate, caDuration,
                            productFieldId);
            // The product type is passed as the field id, which updateIrdetoProductFromProfile
            // converts to an unsigned byte.
            ret = updateIrdetoProductFromProfile(operatorTag, caProductTag, productFieldId, productProperty);

        }
        catch (Exception ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs while update product." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }
        
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("End to update Product." + ret);
        }
        return ret;
    }
    
    /**
     * Edits a product's start date and duration through the plain editProduct call. The duration
     * must fit an UnsignedShort, 0 to 65535, or the call fails with 25165824 before contacting
     * PISYS.
     */
    public SingleReturn updateIrdetoProduct(String operatorTag, String productTag, String productStartDate,
            int productDuration)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Begin to update IrdetoProduct.");
        }
        
        // get address
        String pisysAddress = getPisysAddress();
        if (null == pisysAddress)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Pisys address does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("Pisys address does not exist");
            return ret;
        }
        String addressUrl = pisysAddress + "/pisys/product/product.asmx";
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Soap Address Url:" + addressUrl);
        }
        
        // translate to Unsigned*
        UnsignedShort duration = null;
        try
        {
            duration = new UnsignedShort(productDuration);
        }
        catch (Exception ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs while data translation." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }
        
        // create ProductService
        ProductLocator locator = new ProductLocator();
        try
        {
            // create ProductSoap
            locator.setProductSoapEndpointAddress(addressUrl);
            ProductSoap pdtSoap = locator.getProductSoap();
            com.irdeto.pisys.product.CommandResultData ccrd = pdtSoap.editProduct(operatorTag, productTag,
                    productStartDate, duration);
            if (ccrd.getCode() != 1028)
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Soap command updateProduct returns errors." + ccrd.toString());
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(ccrd.getCode()));
                ret.setMessage(ccrd.getMessage());
                return ret;
            }
        }
        catch (javax.xml.rpc.ServiceException ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("SOAP Service Error:" + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            return ret;
        }
        catch (java.rmi.RemoteException e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Remote SOAP Service Error:" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            AlarmMsgHandler.sendCAFaultAlarm2UOA();
            return ret;
        }
        catch (java.lang.Exception e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs when call the SOAP Service!" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(9999);
            return ret;
        }
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("End to update IrdetoProduct." + ret.toString());
        }
        // delete alarm
        AlarmMsgHandler.sendCARepairAlarm2UOA();
        return ret;
    }
    
    /**
     * Builds the name/value property list for createProductFromProfile. Type 11 gets four
     * properties: productTag, productName, productDuration and productStartDate. Every other type
     * gets six: the tag, the name, refreshPriority as text from translate2StringPriority,
     * entitlementDuration, productStartDate and a fixed isRer of 0. Example: type 2 with priority
     * 50 sends refreshPriority Medium.
     */
    private Property[] irdetoProductProperty(String productTag, String productName, String productStartDate,
            int priority, String entitlementDuration, String productDuration, int productType)
    {
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Make irdetoProductProperty.");
            AdpSysLogger.debug("productTag= " + productTag);
            AdpSysLogger.debug("productName= " + productName);
            AdpSysLogger.debug("productStartDate= " + productStartDate);
            AdpSysLogger.debug("refreshPriority= " + priority);
            AdpSysLogger.debug("entitlementDuration= " + entitlementDuration);
            AdpSysLogger.debug("productDuration= " + productDuration);
            AdpSysLogger.debug("productType= " + productType);
        }

        // For type 11 the priority and entitlementDuration arguments are not sent.
        if (11 == productType)
        {
            Property[] productProperty = new Property[4];
            productProperty[0] = new Property();
            productProperty[0].setName("productTag");
            productProperty[0].setValue(productTag);
            productProperty[1] = new Property();
            productProperty[1].setName("productName");
            productProperty[1].setValue(productName);
            productProperty[2] = new Property();
            productProperty[2].setName("productDuration");
            productProperty[2].setValue(productDuration);
            productProperty[3] = new Property();
            productProperty[3].setName("productStartDate");
            productProperty[3].setValue(productStartDate);
            return productProperty;
        }
        else
        {
            String refreshPriority = translate2StringPriority(priority);
            Property[] productProperty = new Property[6];
            productProperty[0] = new Property();
            productProperty[0].setName("productTag");
            productProperty[0].setValue(productTag);
            productProperty[1] = new Property();
            productProperty[1].setName("productName");
            productProperty[1].setValue(productName);
            productProperty[2] = new Property();
            productProperty[2].setName("refreshPriority");
            productProperty[2].setValue(refreshPriority);
            productProperty[3] = new Property();
            productProperty[3].setName("entitlementDuration");
            productProperty[3].setValue(entitlementDuration);
            productProperty[4] = new Property();
            productProperty[4].setName("productStartDate");
            productProperty[4].setValue(productStartDate);
            productProperty[5] = new Property();
            productProperty[5].setName("isRer");
            // isRer is always the string 0 in the six-property layout.
            productProperty[5].setValue("0");
            return productProperty;
        }
    }

    /**
     * Builds the two properties sent when editing a product: productStartDate, and the duration
     * named productDuration for type 11 or entitlementDuration for any other type. Both values are
     * the caller's strings, unchanged.
     */
    private Property[] irdetoProductProperty(String productStartDate,
            String duration, int productType) {
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Make irdetoProductProperty.");
            AdpSysLogger.debug("productStartDate= " + productStartDate);
            AdpSysLogger.debug("Duration= " + duration);
            AdpSysLogger.debug("productType= " + productType);
        }
        Property[] productProperty = new Property[2];
        if (11 == productType) {
            productProperty[0] = new Property();
            productProperty[0].setName("productStartDate");
            productProperty[0].setValue(productStartDate);
            productProperty[1] = new Property();
            productProperty[1].setName("productDuration");
            productProperty[1].setValue(duration);
        } else {
            productProperty[0] = new Property();
            productProperty[0].setName("productStartDate");
            productProperty[0].setValue(productStartDate);
            productProperty[1] = new Property();
            productProperty[1].setName("entitlementDuration");
            productProperty[1].setValue(duration);
        }
        return productProperty;
    }
    
    /**
     * Calls createProductFromProfile with the profile id as an unsigned byte plus the property
     * list. It then scans the returned properties for one named exactly Product Id and returns its
     * value as the only entry of the result set. A 1028 reply without that property fails with
     * 25165824 and sends no repair alarm.
     */
    public SingleReturn createIrdetoProductFromProfile(String operatorTag, int productProfileId,
            Property[] productProperty)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Begin to create IrdetoProductFromProfile.");
            AdpSysLogger.debug("operatorTag= " + operatorTag);
            AdpSysLogger.debug("productProfileId= " + productProfileId);
            StringBuffer sb = new StringBuffer();
            if (productProperty != null)
            {
                for (int i = 0; i < productProperty.length; i++)
                {
                    sb.append(" Property name " + productProperty[i].getName());
                    sb.append(" Property value " + productProperty[i].getValue());
                }
            }
            AdpSysLogger.debug("productProperty = " + sb.toString());
        }
        
        // get address
        String pisysAddress = getPisysAddress();
        if (null == pisysAddress)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Pisys address does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("Pisys address does not exist");
            return ret;
        }
        String addressUrl = pisysAddress + "/pisys/product/product.asmx";
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Soap Address Url:" + addressUrl);
        }
        
        // translate to Unsigned*
        UnsignedByte productProfile = null;
        try
        {
            // Profile ids outside 0 to 255 fail here with 25165824, before the SOAP call.
            productProfile = new UnsignedByte(productProfileId);
        }
        catch (Exception ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs while data translation." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }
        
        // create ProductService
        ProductLocator locator = new ProductLocator();
        try
        {
            // create ProductSoap
            locator.setProductSoapEndpointAddress(addressUrl);
            ProductSoap pdtSoap = locator.getProductSoap();
            
            ProductProfileCommandResult ccrd = pdtSoap.createProductFromProfile(operatorTag, productProfile,
                    productProperty);
            
            if (ccrd.getCode() != 1028)
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Soap command createProduct returns errors." + ccrd.toString());
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(ccrd.getCode()));
                ret.setMessage(ccrd.getMessage());
                return ret;
            }
            String productId = "";
            // A reply without a property container throws here and ends in the generic catch with
            // 9999.
            Property[] pProperty = ccrd.getProductProperties().getProductProperty();
            for (int i = 0; i < pProperty.length; i++)
            {
                // The name match is case-sensitive and stops at the first matching property.
                if (pProperty[i].getName().equals("Product Id"))
                {
                    productId = pProperty[i].getValue();
                    break;
                }
            }
            if (null == productId || productId.equals(""))
            {
                ret.setSuccessOrFail(false);
                ret.setRetCode(25165824);
                ret.setMessage("The product ID is not exist");
                return ret;
            }
            // make the productId into ret message
            ArrayList arrayList = new ArrayList();
            arrayList.add(productId);
            ret.setResultSet(arrayList);
        }
        catch (javax.xml.rpc.ServiceException ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("SOAP Service Error:" + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            return ret;
        }
        catch (java.rmi.RemoteException e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Remote SOAP Service Error:" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            AlarmMsgHandler.sendCAFaultAlarm2UOA();
            return ret;
        }
        catch (java.lang.Exception e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs when call the SOAP Service!" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(9999);
            return ret;
        }
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("End to create IrdetoProductFromProfile." + ret.toString());
        }
        // delete alarm
        AlarmMsgHandler.sendCARepairAlarm2UOA();
        return ret;
    }
    
    /**
     * Calls editProductFromProfile with the operator tag, the product tag, the property list and
     * the field id as an unsigned byte; only the reply's result code is checked.
     */
    public SingleReturn updateIrdetoProductFromProfile(String operatorTag, String productTag, int productFieldId,
            Property[] productProperty)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Begin to update IrdetoProductFromProfile.");
        }
        
        // get address
        String pisysAddress = getPisysAddress();
        if (null == pisysAddress)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Pisys address does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("Pisys address does not exist");
            return ret;
        }
        String addressUrl = pisysAddress + "/pisys/product/product.asmx";
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Soap Address Url:" + addressUrl);
        }
        
        // translate to Unsigned*
        UnsignedByte caProductFieldId = null;
        try
        {
            caProductFieldId = new UnsignedByte(productFieldId);
        }
        catch (Exception ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs while data translation." + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }
        
        // create ProductService
        ProductLocator locator = new ProductLocator();
        try
        {
            // create ProductSoap
            locator.setProductSoapEndpointAddress(addressUrl);
            ProductSoap pdtSoap = locator.getProductSoap();
            
            ProductProfileCommandResult ccrd = pdtSoap.editProductFromProfile(operatorTag, productTag,
                    productProperty, caProductFieldId);
            if (ccrd.getCode() != 1028)
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("Soap command updateProduct returns errors." + ccrd.toString());
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(ccrd.getCode()));
                ret.setMessage(ccrd.getMessage());
                return ret;
            }
        }
        catch (javax.xml.rpc.ServiceException ex)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("SOAP Service Error:" + ex.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            return ret;
        }
        catch (java.rmi.RemoteException e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Remote SOAP Service Error:" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165825);
            AlarmMsgHandler.sendCAFaultAlarm2UOA();
            return ret;
        }
        catch (java.lang.Exception e)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Errors occurs when call the SOAP Service!" + e.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(9999);
            return ret;
        }
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("End to update IrdetoProductFromProfile." + ret.toString());
        }
        // delete alarm
        AlarmMsgHandler.sendCARepairAlarm2UOA();
        return ret;
    }
    
    /*******************************************************************************************************************
     * 
     * Below is the IPScramble part in IrdetoCAAgentNew
     * 
     ******************************************************************************************************************/
    private SingleReturn addIrdetoIPInputconfig(int slotId, int portId, String ipAddress, int ipPort)
    {
        // Registers the channel's IP and port as input on a scrambler slot and port by posting XML
        // from IrdetoTool to the scrambler's soap-config CGI. A raw code of 100 is success. The
        // result carries IrdetoTool's translation of the raw code and the scrambler's message
        // whether the call succeeded or not.
        AdpSysLogger.debug("Enter Func [addIrdetoIPInputconfig()]");
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("	slotId= " + slotId);
            AdpSysLogger.debug("	portId= " + portId);
            AdpSysLogger.debug("	ipAddress= " + ipAddress);
            AdpSysLogger.debug("	ipPort= " + ipPort);
        }
        
        // get address
        String ipscmAddress = getIPScrambleAddress();
        if (null == ipscmAddress)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("IP Scramble address does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("IP Scramble address does not exist");
            return ret;
        }
        String addressUrl = ipscmAddress + "/cgi-bin/soap-config.cgi";
        
        // create IPScrambleConnect
        IPScrambleConnect connect = new IPScrambleConnect();
        // create IrdetoTool
        IrdetoTool irdetoTool = new IrdetoTool();
        String postContent = irdetoTool.getAddInputXmlContent(slotId, portId, ipAddress, ipPort);
        OperateResult oprRet = connect.post(addressUrl, postContent);
        // The translated code is stored before the success test, so a success result holds the
        // translation of 100, not 0.
        ret.setRetCode(irdetoTool.translateErrorCode4IPScm(oprRet.getReturnCode()));
        ret.setMessage(oprRet.getMessage());
        if (oprRet.getReturnCode() != 100)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Http command addIrdetoIPInputconfig returns errors."
                        + oprRet.getMessage());
            }
            ret.setSuccessOrFail(false);
            return ret;
        }
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("ret " + ret.toString());
        }
        AdpSysLogger.debug("Exit Func [addIrdetoIPInputconfig()]");
        return ret;
    }
    
    /**
     * Removes the input registration on one slot and port, with the same post and code handling as
     * addIrdetoIPInputconfig and 100 as the only success code.
     */
    private SingleReturn removeIrdetoIPInputconfig(int slotId, int portId)
    {
        AdpSysLogger.debug("Enter Func [removeIrdetoIPInputconfig()]");
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("slotId= " + slotId);
            AdpSysLogger.debug("portId= " + portId);
        }
        
        // get address
        String ipscmAddress = getIPScrambleAddress();
        if (null == ipscmAddress)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("IP Scramble address does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("IP Scramble address does not exist");
            return ret;
        }
        String addressUrl = ipscmAddress + "/cgi-bin/soap-config.cgi";
        
        // create IPScrambleConnect
        IPScrambleConnect connect = new IPScrambleConnect();
        // create IrdetoTool
        IrdetoTool irdetoTool = new IrdetoTool();
        String postContent = irdetoTool.getRemoveInputXmlContent(slotId, portId);
        OperateResult oprRet = connect.post(addressUrl, postContent);
        ret.setRetCode(irdetoTool.translateErrorCode4IPScm(oprRet.getReturnCode()));
        ret.setMessage(oprRet.getMessage());
        if (oprRet.getReturnCode() != 100)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Http command removeIrdetoIPInputconfig returns errors."
                        + oprRet.getMessage());
            }
            ret.setSuccessOrFail(false);
            return ret;
        }
        AdpSysLogger.debug("Exit Func [removeIrdetoIPInputconfig()]");
        return ret;
    }
    
    /**
     * Posts an ECM definition with its id, name, ECMG id and access-criteria string to the
     * scrambler; defineECM supplies these values.
     */
    private SingleReturn defineIrdetoECM(int ecmId, String name, int ecmgId, String accessCriteria)
    {
        AdpSysLogger.debug("Enter Func [defineIrdetoECM()]");
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("	ecmId= " + ecmId);
            AdpSysLogger.debug("	name= " + name);
            AdpSysLogger.debug("	ecmgId= " + ecmgId);
            AdpSysLogger.debug("	accessCriteria= " + accessCriteria);
        }
        
        // get address
        String ipscmAddress = getIPScrambleAddress();
        if (null == ipscmAddress)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("IP Scramble address does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("IP Scramble address does not exist");
            return ret;
        }
        String addressUrl = ipscmAddress + "/cgi-bin/soap-config.cgi";
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("IP Scramble addressUrl= " + addressUrl);
        }
        
        // create IPScrambleConnect
        IPScrambleConnect connect = new IPScrambleConnect();
        // create IrdetoTool
        IrdetoTool irdetoTool = new IrdetoTool();
        String postContent = irdetoTool.getDefineECMXmlContent(ecmId, name, ecmgId, accessCriteria);
        OperateResult oprRet = connect.post(addressUrl, postContent);
        ret.setRetCode(irdetoTool.translateErrorCode4IPScm(oprRet.getReturnCode()));
        ret.setMessage(oprRet.getMessage());
        if (oprRet.getReturnCode() != 100)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Http command defineIrdetoECM returns errors." + oprRet.getMessage());
            }
            ret.setSuccessOrFail(false);
            return ret;
        }
        AdpSysLogger.debug("ret " + ret);
        AdpSysLogger.debug("Exit Func [defineIrdetoECM()]");
        return ret;
    }
    
    /**
     * Posts the removal of one ECM by id; removeECM calls it after rejecting negative ids.
     */
    private SingleReturn removeIrdetoECM(int ecmId)
    {
        AdpSysLogger.debug("Enter Func [removeIrdetoECM()]");
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("ecmId= " + ecmId);
        }
        
        // get address
        String ipscmAddress = getIPScrambleAddress();
        if (null == ipscmAddress)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("IP Scramble address does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("IP Scramble address does not exist");
            return ret;
        }
        String addressUrl = ipscmAddress + "/cgi-bin/soap-config.cgi";
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("IP Scramble addressUrl= " + addressUrl);
        }
        
        // create IPScrambleConnect
        IPScrambleConnect connect = new IPScrambleConnect();
        // create IrdetoTool
        IrdetoTool irdetoTool = new IrdetoTool();
        String postContent = irdetoTool.getRemoveECMXmlContent(ecmId);
        OperateResult oprRet = connect.post(addressUrl, postContent);
        ret.setRetCode(irdetoTool.translateErrorCode4IPScm(oprRet.getReturnCode()));
        ret.setMessage(oprRet.getMessage());
        if (oprRet.getReturnCode() != 100)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Http command removeIrdetoECM returns errors." + oprRet.getMessage());
            }
            ret.setSuccessOrFail(false);
            return ret;
        }
        AdpSysLogger.debug("ret " + ret);
        AdpSysLogger.debug("Exit Func [removeIrdetoECM()]");
        return ret;
    }
    
    /**
     * Posts the definition of a scrambled output stream, formatted by IrdetoTool: input slot and
     * port, discovered service id, scrambler slot, ECM id, scrambling and service modes, and the
     * output slot with IP address, port, TOS and TTL.
     */
    private SingleReturn addIrdetoIPOutputStream(int inputSlotId, int inputPortId, int serviceId,
            int scramblerSlotId, int ecmId, String scramblingMode, String serviceMode, int outputSlotId,
            String ipAddress, int ipPort, int tos, int ttl)
    {
        AdpSysLogger.debug("Enter Func [addIrdetoIPOutputStream()]");
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("inputSlotId= " + inputSlotId);
            AdpSysLogger.debug("inputPortId= " + inputPortId);
            AdpSysLogger.debug("serviceId= " + serviceId);
            AdpSysLogger.debug("scramblerSlotId= " + scramblerSlotId);
            AdpSysLogger.debug("ecmId= " + ecmId);
            AdpSysLogger.debug("scramblingMode= " + scramblingMode);
            AdpSysLogger.debug("serviceMode= " + serviceMode);
            AdpSysLogger.debug("outputSlotId= " + outputSlotId);
            AdpSysLogger.debug("ipAddress= " + ipAddress);
            AdpSysLogger.debug("ipPort= " + ipPort);
            AdpSysLogger.debug("tos= " + tos);
            AdpSysLogger.debug("ttl= " + ttl);
        }
        
        // get address
        String ipscmAddress = getIPScrambleAddress();
        if (null == ipscmAddress)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("IP Scramble address does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("IP Scramble address does not exist");
            return ret;
        }
        String addressUrl = ipscmAddress + "/cgi-bin/soap-config.cgi";
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("IP Scramble addressUrl= " + addressUrl);
        }
        
        // create IPScrambleConnect
        IPScrambleConnect connect = new IPScrambleConnect();
        // create IrdetoTool
        IrdetoTool irdetoTool = new IrdetoTool();
        String postContent = irdetoTool.getAddOutputXmlContent(inputSlotId, inputPortId, serviceId,
                scramblerSlotId, ecmId, scramblingMode, serviceMode, outputSlotId, ipAddress, ipPort, tos,
                ttl);
        OperateResult oprRet = connect.post(addressUrl, postContent);
        ret.setRetCode(irdetoTool.translateErrorCode4IPScm(oprRet.getReturnCode()));
        ret.setMessage(oprRet.getMessage());
        if (oprRet.getReturnCode() != 100)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Http command addIrdetoIPOutputStream returns errors."
                        + oprRet.getMessage());
            }
            ret.setSuccessOrFail(false);
            return ret;
        }
        AdpSysLogger.debug("Exit Func [addIrdetoIPOutputStream()]");
        return ret;
    }
    
    /**
     * Removes the output stream identified by its output slot, IP address and port.
     */
    private SingleReturn removeIrdetoIPOutputStream(int slotId, String ipAddress, int ipPort)
    {
        AdpSysLogger.debug("Enter Func [removeIrdetoIPOutputStream()]");
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("	outputSlotId= " + slotId);
            AdpSysLogger.debug("	ipAddress= " + ipAddress);
            AdpSysLogger.debug("	ipPort= " + ipPort);
        }
        
        // get address
        String ipscmAddress = getIPScrambleAddress();
        if (null == ipscmAddress)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("IP Scramble address does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("IP Scramble address does not exist");
            return ret;
        }
        String addressUrl = ipscmAddress + "/cgi-bin/soap-config.cgi";
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("IP Scramble addressUrl= " + addressUrl);
        }
        
        // create IPScrambleConnect
        IPScrambleConnect connect = new IPScrambleConnect();
        // create IrdetoTool
        IrdetoTool irdetoTool = new IrdetoTool();
        String postContent = irdetoTool.getRemoveOutputXmlContent(slotId, ipAddress, ipPort);
        OperateResult oprRet = connect.post(addressUrl, postContent);
        ret.setRetCode(irdetoTool.translateErrorCode4IPScm(oprRet.getReturnCode()));
        ret.setMessage(oprRet.getMessage());
        // Raw code 204 counts as success alongside 100, so an output that answers 204 does not
        // stop deleteChannel from removing the input.
        if ((oprRet.getReturnCode() != 100)
                && (oprRet.getReturnCode() != 204))
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Http command removeIrdetoIPOutputStream returns errors."
                        + oprRet.getMessage());
            }
            ret.setSuccessOrFail(false);
            return ret;
        }
        AdpSysLogger.debug("ret " + ret);
        AdpSysLogger.debug("Exit Func [removeIrdetoIPOutputStream()]");
        return ret;
    }
    
    /**
     * Asks the scrambler for the services on one input through postGetService instead of post.
     * Unlike the other scrambler helpers, it returns the raw code untranslated on success, so that
     * addChannel can read it as the service id.
     */
    private SingleReturn getIrdetoInputServiceList(int slotId, int portId)
    {
        AdpSysLogger.debug("Enter Func [getIrdetoInputServiceList()]");
        SingleReturn ret = new SingleReturn(true, 0);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("slotId= " + slotId);
            AdpSysLogger.debug("portId= " + portId);
        }
        
        // get address
        String ipscmAddress = getIPScrambleAddress();
        if (null == ipscmAddress)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("IP Scramble address does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            ret.setMessage("IP Scramble address does not exist");
            return ret;
        }
        String addressUrl = ipscmAddress + "/cgi-bin/soap-config.cgi";
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("IP Scramble addressUrl= " + addressUrl);
        }
        
        // create IPScrambleConnect
        IPScrambleConnect connect = new IPScrambleConnect();
        // create IrdetoTool
        IrdetoTool irdetoTool = new IrdetoTool();
        String postContent = irdetoTool.getInputServiceListXmlContent(slotId, portId);
        OperateResult oprRet = connect.postGetService(addressUrl, postContent);
        // The raw code is stored first; only the failure branch below replaces it with the
        // translated value.
        ret.setRetCode(oprRet.getReturnCode());
        ret.setMessage(oprRet.getMessage());
        
        // any code other than 900, 901 and 200 is returned as the service id
        if ((oprRet.getReturnCode() != 900) && (oprRet.getReturnCode() != 901)
                && (oprRet.getReturnCode() != 200))
        {
            AdpSysLogger.debug("Exit Func [getIrdetoInputServiceList()]");
            return ret;
        }
        if (AdpSysLogger.isError())
        {
            AdpSysLogger.error("Http command getIrdetoInputServiceList returns errors."
                    + oprRet.getMessage());
        }
        ret.setSuccessOrFail(false);
        // Only on failure is the code translated, replacing the raw value set above.
        ret.setRetCode(irdetoTool.translateErrorCode4IPScm(oprRet.getReturnCode()));
        return ret;
    }
    
    /**
     * Sleeps for the given number of milliseconds, or for 800 ms when the value is zero or
     * negative; an interrupt ends the wait early and is only logged at debug level.
     */
    private void timeOfDelay(int timeDelay)
    {
        int inTimeDelay = 800;
        if (timeDelay > 0)
        {
            inTimeDelay = timeDelay;
        }
        try
        {
            Thread.sleep(inTimeDelay);
        }
        catch (InterruptedException ie)
        {
            AdpSysLogger.debug("timeOfDelay is InterruptedException");
        }
    }
    
    /*******************************************************************************************************************
     * 
     * End of IPScramble part in IrdetoCAAgentNew
     * 
     ******************************************************************************************************************/
    
    /**
     * Defines the ECM on the IP scrambler with the access criteria of all non-VOD CA products.
     */
    @Override
    public SingleReturn defineECM(int ecmId)
    {
        AdpSysLogger.debug("Enter Func [defineECM()]");
        SingleReturn ret = new SingleReturn(true, 0);
        
        initIPAndPorts();
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("ecmId= " + ecmId);
        }
        int ecmgId;
        // The ECM name is fixed for every definition sent from here.
        String ecmName = "ECM27V";
        // The ECMG id comes from the ecmgid CA parameter, and a null or empty value fails with
        // 25165824 before the database is read.
        String strEcmgId = dataHandle.getCAParam("ecmgid");
        if (null == strEcmgId || strEcmgId.equals(""))
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("ECMG does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }
        // new Integer on a non-numeric ecmgid throws NumberFormatException, and this method does
        // not catch it.
        Integer inteEcmgId = new Integer(strEcmgId);
        ecmgId = inteEcmgId.intValue();
        String accessCriteria = "";
        // get the non-VOD CA Product
        ArrayList caLPNProduct = dataHandle.getNonVodCAProductFromDB();
        // The non-VOD products are read through getNonVodCAProductFromDB, a different data manager
        // method from the one orderProducts uses; an empty list fails with
        // translateErrorCode(1039).
        if (caLPNProduct.isEmpty())
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("Non-Vod CAProducts does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(translateErrorCode(1039));
            return ret;
        }
        // Product ids, not tags, feed the access criteria; IrdetoTool.translate4AccessCriteria
        // turns the id array into the criteria string.
        String[] productId = new String[caLPNProduct.size()];
        CAProductInfo info = null;
        for (int i = 0; i < caLPNProduct.size(); i++)
        {
            info = (CAProductInfo) caLPNProduct.get(i);
            if (null == info)
            {
                if (AdpSysLogger.isError())
                {
                    AdpSysLogger.error("caLPNProduct does not exist.");
                }
                ret.setSuccessOrFail(false);
                ret.setRetCode(translateErrorCode(1039));
                return ret;
            }
            productId[i] = info.getProductID();
        }
        IrdetoTool irdetoTool = new IrdetoTool();
        accessCriteria = irdetoTool.translate4AccessCriteria(productId);
        
        ret = defineIrdetoECM(ecmId, ecmName, ecmgId, accessCriteria);
        AdpSysLogger.debug("Exit Func [defineECM()]");
        return ret;
    }
    
    /**
     * Removes the ECM from the IP scrambler.
     */
    @Override
    public SingleReturn removeECM(int ecmId)
    {
        AdpSysLogger.debug("Enter Func [removeECM()]");
        SingleReturn ret = new SingleReturn(true, 0);
        
        initIPAndPorts();
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("ecmId= " + ecmId);
        }
        // check
        if (ecmId < 0)
        {
            if (AdpSysLogger.isError())
            {
                AdpSysLogger.error("ECM ID does not exist.");
            }
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }
        
        // Ids of zero or more reach removeIrdetoECM; a negative id has already failed above with
        // 25165824.
        ret = removeIrdetoECM(ecmId);
        AdpSysLogger.debug("Exit Func [removeECM()]");
        return ret;
    }
}
