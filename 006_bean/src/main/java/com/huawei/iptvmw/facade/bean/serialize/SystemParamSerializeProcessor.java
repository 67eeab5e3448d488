/*
 * Carries a SystemParam as a flat sequence of 85 ints and strings. serialize reads each value from
 * a getter and writes it in a fixed order. deserialize reads the values back in that same order,
 * turns each into a String under a lowercase option key, collects them in a HashMap, and hands the
 * map to SystemParam.refresh. The stream layout therefore lives twice, once as getter order and
 * once as key order, and an added or moved value must be changed at the same position in both
 * methods.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

import java.util.HashMap;
import java.util.Locale;

public class SystemParamSerializeProcessor implements SerializeProcessor<SystemParam> {
    /**
     * Fixed type code for SystemParam; none of the other processors in these files returns the
     * same code.
     */
    public int getType() {
        return 101;
    }

    /**
     * Only the exact SystemParam class matches; equals on Class objects rejects subclasses.
     */
    public boolean canSupport(Class clazz) {
        return SystemParam.class.equals(clazz);
    }

    @Override
    public SystemParam deserialize(SerializeInputStream sis) throws Exception {
        // The object is filled only through refresh with the option map, not through individual
        // setters.
        SystemParam result = new SystemParam();
        // Every value is stored as a String, so ints become their decimal text, for example a
        // stored 1 becomes "1".
        HashMap<String, String> optionMap = new HashMap<String, String>();
        // Each put pairs with the statement at the same position in serialize: this first int is
        // the value written from getAlterProduct, the next from getBossEnable, and so on down the
        // list.
        optionMap.put("acsalterproduct", String.valueOf(sis.readInt()));
        optionMap.put("bosstype", String.valueOf(sis.readInt()));
        optionMap.put("catype", String.valueOf(sis.readInt()));
        optionMap.put("cmstype", String.valueOf(sis.readInt()));
        optionMap.put("daylightenable", String.valueOf(sis.readInt()));
        optionMap.put("dslamenable", String.valueOf(sis.readInt()));
        optionMap.put("encryptmode", String.valueOf(sis.readInt()));
        optionMap.put("firstdayofweek", String.valueOf(sis.readInt()));
        optionMap.put("channelarrangeenable", String.valueOf(sis.readInt()));
        // Strings are written with writeObject, so the read here uses readObject and a cast
        // instead of readInt; reading the wrong kind would misalign the rest of the stream.
        optionMap.put("isbussinesspass", (String) sis.readObject());
        optionMap.put("isgetunauthorizedchannel", String.valueOf(sis.readInt()));
        optionMap.put("iswritevodrentcdr", String.valueOf(sis.readInt()));
        optionMap.put("layoutpositionname4olddata", (String) sis.readObject());
        optionMap.put("multilangenable", String.valueOf(sis.readInt()));
        // serialize writes this value from a boolean as 1 for true and 0 for false, so the key
        // receives "1" or "0".
        optionMap.put("refreshmemuserinfo", String.valueOf(sis.readInt()));
        optionMap.put("vodservertype", String.valueOf(sis.readInt()));
        optionMap.put("registerenable", String.valueOf(sis.readInt()));
        optionMap.put("encryptiontype", (String) sis.readObject());
        optionMap.put("platformcode", (String) sis.readObject());
        optionMap.put("antileech", String.valueOf(sis.readInt()));
        optionMap.put("codetransformflag", String.valueOf(sis.readInt()));
        optionMap.put("registerenable2position", String.valueOf(sis.readInt()));
        optionMap.put("vasorderconfirm", (String) sis.readObject());
        optionMap.put("issupportloginlogoutstatics", String.valueOf(sis.readInt()));
        optionMap.put("multiscreendrs", (String) sis.readObject());
        // The key is built by lowercasing a mixed-case literal with the given locale; in English
        // rules "isFilterChanlistBySP" becomes "isfilterchanlistbysp", matching the all-lowercase
        // literal keys used above.
        optionMap.put("isFilterChanlistBySP".toLowerCase(Locale.getDefault()), String.valueOf(sis.readInt()));
        optionMap.put("isSupportMTV".toLowerCase(Locale.getDefault()), String.valueOf(sis.readInt()));
        optionMap.put("isSupportMultiScreen".toLowerCase(Locale.getDefault()), String.valueOf(sis.readInt()));
        optionMap.put("authshareenable", String.valueOf(sis.readInt()));
        optionMap.put("childaccorderenable", String.valueOf(sis.readInt()));
        optionMap.put("shareBookMarkEnable".toLowerCase(Locale.getDefault()), String.valueOf(sis.readInt()));
        optionMap.put("shareFavoriteEnable".toLowerCase(Locale.getDefault()), String.valueOf(sis.readInt()));
        optionMap.put("isOrderedBySuperset".toLowerCase(Locale.getDefault()), String.valueOf(sis.readInt()));
        optionMap.put("smsplatform", String.valueOf(sis.readInt()));
        optionMap.put("issupportdeloverdue", String.valueOf(sis.readInt()));
        optionMap.put("issupportuservisrec", String.valueOf(sis.readInt()));
        optionMap.put("operatorSupportType".toLowerCase(Locale.getDefault()), String.valueOf(sis.readInt()));
        // Reads a string, mirroring the writeObject of getIsRecordOnVestaccount at the same
        // position in serialize.
        optionMap.put("isrecordonvestaccount".toLowerCase(Locale.getDefault()), (String) sis.readObject());
        optionMap.put("hsMediaFormat".toLowerCase(Locale.getDefault()), (String) sis.readObject());
        optionMap.put("isSupportChannelEvaluate".toLowerCase(Locale.getDefault()), String.valueOf(sis.readInt()));
        optionMap.put("isStartSanpingThread".toLowerCase(Locale.getDefault()), String.valueOf(sis.readInt()));
        optionMap.put("dtvbosstype", String.valueOf(sis.readInt()));
        optionMap.put("maxCertificationNum".toLowerCase(Locale.getDefault()), String.valueOf(sis.readInt()));
        optionMap.put("issupportdeloverdueuser", String.valueOf(sis.readInt()));
        optionMap.put("MgmtFtp4Acs".toLowerCase(Locale.getDefault()), (String) sis.readObject());
        optionMap.put("leastPasswordExpiration".toLowerCase(Locale.getDefault()), String.valueOf(sis.readInt()));
        optionMap.put("maxPasswordExpiration".toLowerCase(Locale.getDefault()), String.valueOf(sis.readInt()));
        // Uses Locale.ENGLISH rather than the default locale for lowercasing, so this key does not
        // depend on the default locale setting.
        optionMap.put("daysBeforePwdInvalid".toLowerCase(Locale.ENGLISH), String.valueOf(sis.readInt()));
        optionMap.put("oprEncryptTypeFlow".toLowerCase(Locale.getDefault()), String.valueOf(sis.readInt()));
        optionMap.put("adjustFileKeepDay".toLowerCase(Locale.getDefault()), String.valueOf(sis.readInt()));
        optionMap.put("adjustFileInterval".toLowerCase(Locale.ENGLISH), String.valueOf(sis.readInt()));
        optionMap.put("isItvEnable".toLowerCase(Locale.ENGLISH), String.valueOf(sis.readInt()));
        optionMap.put("dtvOnlineOrderType".toLowerCase(Locale.getDefault()), String.valueOf(sis.readInt()));
        optionMap.put("specificationType".toLowerCase(Locale.getDefault()), String.valueOf(sis.readInt()));
        optionMap.put("autoCreateServiceEnable".toLowerCase(Locale.getDefault()), (String) sis.readObject());
        optionMap.put("fullSyncProSerEnable".toLowerCase(Locale.getDefault()), String.valueOf(sis.readInt()));
        optionMap.put("syncProSerInterval".toLowerCase(Locale.ENGLISH), String.valueOf(sis.readInt()));
        optionMap.put("isSyncSocialContent".toLowerCase(Locale.getDefault()), String.valueOf(sis.readInt()));
        optionMap.put("isSyncSocialUser".toLowerCase(Locale.getDefault()), String.valueOf(sis.readInt()));
        optionMap.put("socialPlatformAddr".toLowerCase(Locale.getDefault()), (String) sis.readObject());
        optionMap.put("targetSNS".toLowerCase(Locale.getDefault()), (String) sis.readObject());
        optionMap.put("synContentRange".toLowerCase(Locale.getDefault()), (String) sis.readObject());
        optionMap.put("svnUser".toLowerCase(Locale.getDefault()), (String) sis.readObject());
        // Stored as a plain String in the map like every other value.
        optionMap.put("svnPassword".toLowerCase(Locale.getDefault()), (String) sis.readObject());
        optionMap.put("miniPwdLength".toLowerCase(Locale.getDefault()), String.valueOf(sis.readInt()));
        optionMap.put("maxPwdLength".toLowerCase(Locale.getDefault()), String.valueOf(sis.readInt()));
        optionMap.put("numberNecessary".toLowerCase(Locale.getDefault()), String.valueOf(sis.readInt()));
        optionMap.put("lowercaseNecessary".toLowerCase(Locale.getDefault()), String.valueOf(sis.readInt()));
        optionMap.put("capitalNecessary".toLowerCase(Locale.getDefault()), String.valueOf(sis.readInt()));
        optionMap.put("specialNecessary".toLowerCase(Locale.getDefault()), String.valueOf(sis.readInt()));
        optionMap.put("differAccount".toLowerCase(Locale.getDefault()), String.valueOf(sis.readInt()));
        optionMap.put("verifycodeExpiration".toLowerCase(Locale.getDefault()), String.valueOf(sis.readInt()));
        optionMap.put("LoginTimeScope".toLowerCase(Locale.getDefault()), String.valueOf(sis.readInt()));
        optionMap.put("continueFailedTimes".toLowerCase(Locale.getDefault()), String.valueOf(sis.readInt()));
        optionMap.put("lockedTimeScope".toLowerCase(Locale.getDefault()), String.valueOf(sis.readInt()));
        optionMap.put("historyPasswordCounts".toLowerCase(Locale.getDefault()), String.valueOf(sis.readInt()));
        optionMap.put("terminalContinueFailedTimes".toLowerCase(Locale.getDefault()), String.valueOf(sis.readInt()));
        optionMap.put("terminalLoginTimeScope".toLowerCase(Locale.getDefault()), String.valueOf(sis.readInt()));
        optionMap.put("terminalLockedTimeScope".toLowerCase(Locale.getDefault()), String.valueOf(sis.readInt()));
        optionMap.put("isSupportXmpp".toLowerCase(Locale.getDefault()), String.valueOf(sis.readInt()));
        optionMap.put("xmppUserServer".toLowerCase(Locale.getDefault()), (String) sis.readObject());
        // Also a plain String value, read with readObject to match its writeObject.
        optionMap.put("xmppAesKey".toLowerCase(Locale.getDefault()), (String) sis.readObject());
        optionMap.put("isSyncWeeklyChannelFromReport".toLowerCase(Locale.getDefault()), String.valueOf(sis.readInt()));
        optionMap.put("tokenGenerateWay".toLowerCase(Locale.getDefault()), String.valueOf(sis.readInt()));
        optionMap.put("sendUserDomainToBSS".toLowerCase(Locale.getDefault()), String.valueOf(sis.readInt()));
        // refresh receives all 85 keys at once; how each string becomes a field value is decided
        // inside SystemParam.
        result.refresh(optionMap);
        return result;
    }

    @Override
    public void serialize(SerializeOutputStream sos, SystemParam object) throws Exception {
        // Write order below must stay index-for-index with the puts in deserialize; the first
        // write here is read back under "acsalterproduct".
        sos.writeInt(object.getAlterProduct());
        sos.writeInt(object.getBossEnable());
        sos.writeInt(object.getCaType());
        sos.writeInt(object.getCmsType());
        sos.writeInt(object.getDayLightEnable());
        sos.writeInt(object.getDslamEnable());
        sos.writeInt(object.getEncryptMode());
        sos.writeInt(object.getFirstDayOfWeek());
        sos.writeInt(object.getIsArrangeChannel());
        sos.writeObject(object.getIsBussinessPass());
        sos.writeInt(object.getIsGetUnauthorizedChannel());
        sos.writeInt(object.getIswriteVODRentCDR());
        sos.writeObject(object.getLayoutPositionName4OldData());
        sos.writeInt(object.getMultiLangEnable());
        // A boolean is written as an int, 1 for true and 0 for false, because deserialize reads
        // this position with readInt.
        sos.writeInt(object.isRefreshMemUserInfo() ? 1 : 0);
        sos.writeInt(object.getVodServerType());
        sos.writeInt(object.getRegisterEnable());
        sos.writeObject(object.getEncryptionType());
        sos.writeObject(object.getPlatformCode());
        sos.writeInt(object.getAntileech());
        sos.writeInt(object.getCodeTransformFlag());
        sos.writeInt(object.getRegisterEnable2Position());
        sos.writeObject(object.getVASOrderconfirm());
        sos.writeInt(object.getIsSupportLoginLogoutStatics());
        sos.writeObject(object.getMultiScreenDRS());
        sos.writeInt(object.getIsFilterChanlistBySP());
        sos.writeInt(object.getIsSupportMTV());
        sos.writeInt(object.getIsSupportMultiScreen());
        // The five boolean flags from here through isOrderedBySuperset use the same 1/0 encoding,
        // read back as "1" or "0".
        sos.writeInt(object.isAuthShareEnable() ? 1 : 0);
        sos.writeInt(object.isChildAccOrderEnable() ? 1 : 0);
        sos.writeInt(object.isShareBookMarkEnable() ? 1 : 0);
        sos.writeInt(object.isShareFavoriteEnable() ? 1 : 0);
        sos.writeInt(object.isOrderedBySuperset() ? 1 : 0);
        sos.writeInt(object.getSmsPlatForm());
        sos.writeInt(object.getIsSupportDelOverdue());
        sos.writeInt(object.getIsSupportUserVisRec());
        sos.writeInt(object.getOperatorSupportType());
        sos.writeObject(object.getIsRecordOnVestaccount());
        sos.writeObject(object.getHsMediaFormat());
        sos.writeInt(object.getIsSupportChannelEvaluate());
        sos.writeInt(object.getIsStartSanpingThread());
        sos.writeInt(object.getDtvbossType());
        sos.writeInt(object.getMaxCertificationNum());
        sos.writeInt(object.getIsSupportDelOverdueUser());
        sos.writeObject(object.getMgmtFtp4Acs());
        sos.writeInt(object.getLeastPasswordExpiration());
        sos.writeInt(object.getMaxPasswordExpiration());
        sos.writeInt(object.getDaysBeforePwdInvalid());
        sos.writeInt(object.getOprEncryptTypeFlow());
        sos.writeInt(object.getAdjustFileKeepDay());
        sos.writeInt(object.getAdjustFileInterval());
        sos.writeInt(object.getIsItvEnable());
        sos.writeInt(object.getDtvOnlineOrderType());
        sos.writeInt(object.getSpecificationType());
        sos.writeObject(object.getAutoCreateServiceEnable());
        sos.writeInt(object.getFullSyncProSerEnable());
        sos.writeInt(object.getSyncProSerInterval());
        sos.writeInt(object.getIsSyncSocialContent());
        sos.writeInt(object.getIsSyncSocialUser());
        sos.writeObject(object.getSocialPlatformAddr());
        sos.writeObject(object.getTargetSNS());
        sos.writeObject(object.getSynContentRange());
        sos.writeObject(object.getSvnUser());
        sos.writeObject(object.getSvnPassword());
        sos.writeInt(object.getMiniPwdLength());
        sos.writeInt(object.getMaxPwdLength());
        sos.writeInt(object.getNumberNecessary());
        sos.writeInt(object.getLowercaseNecessary());
        sos.writeInt(object.getCapitalNecessary());
        sos.writeInt(object.getSpecialNecessary());
        sos.writeInt(object.getDifferAccount());
        sos.writeInt(object.getVerifycodeExpiration());
        sos.writeInt(object.getLoginTimeScope());
        sos.writeInt(object.getContinueFailedTimes());
        sos.writeInt(object.getLockedTimeScope());
        sos.writeInt(object.getHistoryPasswordCounts());
        sos.writeInt(object.getTerminalContinueFailedTimes());
        sos.writeInt(object.getTerminalLoginTimeScope());
        sos.writeInt(object.getTerminalLockedTimeScope());
        sos.writeInt(object.getIsSupportXmpp());
        sos.writeObject(object.getXmppUserServer());
        sos.writeObject(object.getXmppAesKey());
        // Boolean encoded as 1 or 0, read back under "issyncweeklychannelfromreport".
        sos.writeInt(object.isSyncWeeklyChannelFromReport() ? 1 : 0);
        sos.writeInt(object.getTokenGenerateWay());
        // Final value of the sequence; deserialize ends with the matching "senduserdomaintobss"
        // read before calling refresh.
        sos.writeInt(object.getSendUserDomainToBSS());
    }
}
