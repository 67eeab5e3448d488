/*
 * Converts an EPGParam to and from a binary stream as one fixed run of slots: ints, two shorts,
 * one long, one double and objects, with no names, tags or count written. serialize takes each
 * value from a getter and writes it in turn. deserialize reads the same slots back in the same
 * order, turns each value into text under a lowercase key in a HashMap, and passes the finished
 * map to EPGParam.refresh to fill a new bean. The two methods share no state. Only their matching
 * slot order and primitive kinds tie them together, so adding, removing or reordering a slot needs
 * the same edit on both sides.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

import java.util.HashMap;
import java.util.Locale;

/**
 * The class has no fields, so a single instance can serve any number of calls. All knowledge of
 * the format lives in the matching order of deserialize and serialize.
 */
public class EPGParamSerializeProcessor implements
        SerializeProcessor<EPGParam> {

    /**
     * Compares the Class objects with equals. Only EPGParam itself gives true; a subclass of
     * EPGParam gives false, and so does a null argument.
     */
    @Override
    public boolean canSupport(Class clazz) {
        return EPGParam.class.equals(clazz);
    }

    /**
     * Returns the same constant, 134, on every call, whatever the state or input.
     */
    @Override
    public int getType() {
        return 134;
    }

    /**
     * Reads slots strictly in the order serialize writes them. Each read moves the stream forward,
     * so reading one slot with the wrong width shifts every later slot and spoils all values after
     * it, for example a readInt where writeShort was used. Any exception from the stream or from a
     * cast propagates, and no bean is returned.
     */
    @Override
    public EPGParam deserialize(SerializeInputStream in)
            throws Exception {
        // The bean starts empty and nothing is set on it while slots are read. It receives all its
        // values only through the single refresh call at the end.
        EPGParam epgParam = new EPGParam();
        // Every value is stored as a String under a lowercase key, whatever its wire type. The
        // numbers read here therefore reach the bean only as text.
        HashMap<String, String> params = new HashMap<String, String>();
        // An int slot becomes its decimal text, so a written 1 is stored as "1" and a written -5
        // as "-5".
        params.put("onlineuserstatenable", String.valueOf(in.readInt()));
        params.put("onlinestattime", String.valueOf(in.readInt()));
        // An object slot is cast to String. A null written by serialize is stored as a null map
        // value. A non-String object makes the cast throw ClassCastException, which ends the whole
        // read.
        params.put("onlineuserstattime", (String) in.readObject());
        params.put("onlineuserstatfileseparatetime", (String) in.readObject());
        params.put("userlivechannelstatenable", (String) in.readObject());
        params.put("userlivechannelstatfileseparatetime", (String) in.readObject());
        // No range check is made here. A zero or negative length is stored as "0" or "-3" just
        // like any other int.
        params.put("playbilllen", String.valueOf(in.readInt()));
        params.put("recsavelen", String.valueOf(in.readInt()));
        params.put("billsizelimit", String.valueOf(in.readInt()));
        params.put("billcreateinterval", String.valueOf(in.readInt()));
        params.put("dbrefreshinterval", String.valueOf(in.readInt()));
        params.put("maxusersn", String.valueOf(in.readInt()));
        params.put("favouritelimit", String.valueOf(in.readInt()));
        params.put("bookmarklimit", String.valueOf(in.readInt()));
        params.put("historylimit", String.valueOf(in.readInt()));
        params.put("locklimit", String.valueOf(in.readInt()));
        // An empty string written by serialize stays an empty string, which is a different map
        // value from null.
        params.put("infoaddr", (String) in.readObject());
        params.put("epgtimerenable", String.valueOf(in.readInt()));
        params.put("osdlocationx", (String) in.readObject());
        params.put("osdlocationy", (String) in.readObject());
        params.put("osdsizelength", (String) in.readObject());
        params.put("osdsizewidth", (String) in.readObject());
        params.put("osddelay", (String) in.readObject());
        params.put("authtype", String.valueOf(in.readInt()));
        params.put("cancelppvlimittime", String.valueOf(in.readInt()));
        // Slots are paired by position alone. The seven int slots from newfilmdays through
        // weeklyrank take, in order, the seven ints that serialize writes from getNewFilmDays
        // through getVodWeeklyLimit, and each lands under the key named here.
        params.put("newfilmdays", String.valueOf(in.readInt()));
        params.put("resttime", String.valueOf(in.readInt()));
        params.put("latest", String.valueOf(in.readInt()));
        params.put("tobeoffline", String.valueOf(in.readInt()));
        params.put("recommended", String.valueOf(in.readInt()));
        params.put("updated", String.valueOf(in.readInt()));
        params.put("weeklyrank", String.valueOf(in.readInt()));
        // These two slots must use readShort because serialize writes them with writeShort.
        // String.valueOf widens each short to int text, so a short 3 is stored as "3".
        params.put("firstlanguagelocale4sort", String.valueOf(in.readShort()));
        params.put("secondlanguagelocale4sort", String.valueOf(in.readShort()));
        params.put("reauthdelay", String.valueOf(in.readInt()));
        params.put("subscribeppvlimittime", String.valueOf(in.readInt()));
        // layoutnum is the slot that serialize fills from getLayoutContentNum; the key comes from
        // this line, not from the getter name.
        params.put("layoutnum", String.valueOf(in.readInt()));
        params.put("addusersoappath", (String) in.readObject());
        params.put("checkweatherstarttime", (String) in.readObject());
        params.put("checkweatherendtime", (String) in.readObject());
        params.put("supervodhot", (String) in.readObject());
        params.put("maxrequestcount", String.valueOf(in.readInt()));
        params.put("maxonlinecount", String.valueOf(in.readInt()));
        // String.valueOf(double) always prints a decimal point, so a written 2 is stored as "2.0"
        // and 0.5 as "0.5". Values of ten million or more appear in E notation, such as "1.0E7".
        params.put("scale", String.valueOf(in.readDouble()));// readDouble
        params.put("statuscheckinterval", String.valueOf(in.readInt()));
        params.put("sharekey", (String) in.readObject());
        params.put("ftpusername", (String) in.readObject());
        params.put("ftppassword", (String) in.readObject());
        params.put("delay", String.valueOf(in.readInt()));
        params.put("userlock", String.valueOf(in.readInt()));
        params.put("onlinedays", String.valueOf(in.readInt()));
        params.put("historyenable", String.valueOf(in.readInt()));
        params.put("datagatherserverip", (String) in.readObject());
        params.put("datagatheruser", (String) in.readObject());
        params.put("datagatherpwd", (String) in.readObject());
        params.put("datagatherpath", (String) in.readObject());
        // Flag slots read as ints keep any value, not just 0 and 1, so a written 2 is stored as
        // "2".
        params.put("ischeckuseridstbid", String.valueOf(in.readInt()));
        params.put("ischeckpppoe", String.valueOf(in.readInt()));
        params.put("stbusersenable", String.valueOf(in.readInt()));
        params.put("tokenexpiretime", String.valueOf(in.readInt()));
        params.put("logserverurl", (String) in.readObject());
        params.put("loguploadinterval", String.valueOf(in.readInt()));
        params.put("logrecordinterval", String.valueOf(in.readInt()));
        params.put("checkcycleforrefuse", String.valueOf(in.readInt()));
        // A value outside int range keeps all its digits, so 3000000000 is stored as "3000000000".
        params.put("usercheckcycle", String.valueOf(in.readLong()));// readLong
        params.put("acsconcurrentrequestcountalarmratio", String.valueOf(in.readInt()));
        params.put("acsconcurrentrequestcountcancelalarmratio", String.valueOf(in.readInt()));
        params.put("acsonlineusercountalarmratio", String.valueOf(in.readInt()));
        params.put("acsonlineusercountcancelalarmratio", String.valueOf(in.readInt()));
        params.put("epgconcurrentrequestcountalarmratio", String.valueOf(in.readInt()));
        params.put("epgconcurrentrequestcountcancelalarmratio", String.valueOf(in.readInt()));
        params.put("epgonlineusercountalarmratio", String.valueOf(in.readInt()));
        params.put("epgonlineusercountcancelalarmratio", String.valueOf(in.readInt()));
        params.put("isstblogreport", String.valueOf(in.readInt()));
        params.put("onlineusersforreport", (String) in.readObject());
        params.put("onlineusersforbss", (String) in.readObject());
        params.put("tvmsheartbiturl", (String) in.readObject());
        params.put("tvmsvodheartbiturl", (String) in.readObject());
        params.put("tvmsheartbitinterval", String.valueOf(in.readInt()));
        params.put("tvmsdelaylength", String.valueOf(in.readInt()));
        params.put("sharekeyarithmetic", (String) in.readObject());
        params.put("bussinesspassthreshold", String.valueOf(in.readInt()));
        params.put("maxauthenticateerrornum", String.valueOf(in.readInt()));
        params.put("maxauthenticatenum", String.valueOf(in.readInt()));
        params.put("visitstataddr", (String) in.readObject());
        params.put("acsselfdetectcycle", String.valueOf(in.readInt()));
        params.put("sitcombookmarklimit", String.valueOf(in.readInt()));
        params.put("issupportuserlock", String.valueOf(in.readInt()));
        params.put("adplatformurl", (String) in.readObject());
        params.put("adlogserverurl", (String) in.readObject());
        // This slot and the next one are filled by getDynamicRecommendSize and getPrsUrl in
        // serialize. Their position, not their names, links them to these keys.
        params.put("individuationrecommendreturnnum", String.valueOf(in.readInt()));
        params.put("prsaddress", (String) in.readObject());
        params.put("adpublicstrategyurl", (String) in.readObject());
        params.put("webchanneldispatch", (String) in.readObject());
        params.put("adplayovernotifyurl", (String) in.readObject());
        params.put("datagatherenable", String.valueOf(in.readInt()));
        params.put("updatetokenspid", (String) in.readObject());
        params.put("positionaddr", (String) in.readObject());
        params.put("issupportpublicad", String.valueOf(in.readInt()));
        params.put("tvmshqid", (String) in.readObject());
        params.put("tvmslocalid", (String) in.readObject());
        params.put("tvmsbgcolor", (String) in.readObject());
        params.put("tvmsfontcolor", (String) in.readObject());
        params.put("tvmsnotifyurl", (String) in.readObject());
        params.put("associatelimit", String.valueOf(in.readInt()));
        params.put("multifavorlimit", String.valueOf(in.readInt()));
        params.put("multibookmarklimit", String.valueOf(in.readInt()));
        params.put("friendnumlimit", String.valueOf(in.readInt()));
        params.put("addfriendmessagecontent", (String) in.readObject());
        // The int for this key comes straight after the message string above. Swapping the two
        // reads would make readObject try to decode int bytes.
        params.put("messagereverttime", String.valueOf(in.readInt()));

        params.put("telecomauthenticateurl", (String) in.readObject());
        params.put("telecomposturl", (String) in.readObject());
        params.put("telecomreceiveurl", (String) in.readObject());

        // Both telecom cycles are whole ints, so sub-unit fractions cannot be carried in this
        // format.
        params.put("telecomheartbeatcycle", String.valueOf(in.readInt()));
        params.put("telecomsmsquerycycle", String.valueOf(in.readInt()));


        params.put("friendrecommendlimit", String.valueOf(in.readInt()));
        params.put("friendpresentlimit", String.valueOf(in.readInt()));
        params.put("addsanpingaccountmessage", (String) in.readObject());
        params.put("addfriendrecommendmessage", (String) in.readObject());
        params.put("addfriendsharemessage", (String) in.readObject());
        params.put("addshiftbookmarkmessage", (String) in.readObject());

        params.put("timedremindersettime", String.valueOf(in.readInt()));
        params.put("timedremindernotifytime", String.valueOf(in.readInt()));
        params.put("timedreminderlimit", String.valueOf(in.readInt()));
        params.put("iptv3aserveraddr", (String) in.readObject());
        params.put("layoutcontentfillflag", String.valueOf(in.readInt()));
        params.put("timedremindertimeout", String.valueOf(in.readInt()));
        params.put("timedremindermessage", (String) in.readObject());
        // epgfulltextsearch receives the value serialize writes from getFullTextSearchUrl.
        params.put("epgfulltextsearch", (String) in.readObject());
        params.put("baseepgftpusername", (String) in.readObject());
        params.put("baseepgftppassword", (String) in.readObject());
        params.put("ecsaddress", (String) in.readObject());

        params.put("mqmcurl", (String) in.readObject());
        params.put("issendmsg2prs", (String) in.readObject());
        params.put("isneedmlutiflag", (String) in.readObject());
        // This slot comes from getGuardSwitch and is an int, not a boolean, so any int value is
        // stored as its decimal text.
        params.put("guardswitch", String.valueOf(in.readInt()));
        // Mixed-case names are lowered with toLowerCase(Locale.ENGLISH) so that they become
        // all-lowercase keys like the literal ones. On the write side this slot is the boolean
        // isSupportPauseUser() encoded as an int, so the map receives "1" for true and "0" for
        // false. The other boolean slots read with readInt below follow the same rule.
        params.put("isSupportPauseUser".toLowerCase(Locale.ENGLISH), String.valueOf(in.readInt()));
        // These two product-ID slots are plain String casts, so a null written by serialize stays
        // null in the map.
        params.put("experiencedProdIDs".toLowerCase(Locale.ENGLISH), (String) in.readObject());
        params.put("reminderProdIDs".toLowerCase(Locale.ENGLISH), (String) in.readObject());
        params.put("isSuppProdReminder".toLowerCase(Locale.ENGLISH), String.valueOf(in.readInt()));
        // This count sits between two boolean-encoded slots. Moving any one of the three on a
        // single side would make a count be read as a flag or a flag as a count.
        params.put("daysOfWarn4Product".toLowerCase(Locale.ENGLISH), String.valueOf(in.readInt()));
        params.put("isCheckSTB4StaticIP".toLowerCase(Locale.ENGLISH), String.valueOf(in.readInt()));
        params.put("desKey".toLowerCase(Locale.ENGLISH), (String) in.readObject());
        params.put("daysOfWarn4CardUser".toLowerCase(Locale.ENGLISH), String.valueOf(in.readInt()));
        params.put("defaultTemplateName".toLowerCase(Locale.ENGLISH), (String) in.readObject());
        params.put("mtvUrl".toLowerCase(Locale.ENGLISH), (String) in.readObject());
        // The key is already lowercase, so no toLowerCase call is needed to match the neighbouring
        // keys.
        params.put("mem4mtvaddr", (String) in.readObject());
        params.put("mem4mtvFtpUrl".toLowerCase(Locale.ENGLISH), (String) in.readObject());

        params.put("ADpageRequestURL".toLowerCase(Locale.ENGLISH), (String) in.readObject());
        params.put("ADLOGO_soltId".toLowerCase(Locale.ENGLISH), (String) in.readObject());
        params.put("ADAUTH_soltId".toLowerCase(Locale.ENGLISH), (String) in.readObject());
        params.put("channelCastFlag".toLowerCase(Locale.ENGLISH), String.valueOf(in.readInt()));
        params.put("transportProtocol".toLowerCase(Locale.ENGLISH), String.valueOf(in.readInt()));

        // The lowered key is duplicateonlineaccounts. Every key in the map is written in this same
        // lowercase form.
        params.put("DuplicateOnLineAccounts".toLowerCase(Locale.ENGLISH), (String) in.readObject());
        params.put("subSitcomSearchFlag".toLowerCase(Locale.ENGLISH), String.valueOf(in.readInt()));

        params.put("addshiftbookmarkurl", (String) in.readObject());
        params.put("addfriendshareurl", (String) in.readObject());
        // sqartcpport receives the int that serialize writes from getSQARtcpPort.
        params.put("sqartcpport", String.valueOf(in.readInt()));

        params.put("isagKey".toLowerCase(Locale.ENGLISH), (String) in.readObject());
        params.put("isagPostURL".toLowerCase(Locale.ENGLISH), (String) in.readObject());
        // The ratio travels as a whole int, so a fractional ratio cannot pass through this slot.
        params.put("contentDistributeSuccessRatio".toLowerCase(Locale.ENGLISH), String.valueOf(in.readInt()));
        // 三屏合一日志轮询时间
        params.put("logproduceinterval", String.valueOf(in.readInt()));
        // 日志ftp上传地址
        params.put("loguploadftpaddr", (String) in.readObject());
        params.put("isupdatemultiaccountbiz", String.valueOf(in.readInt()));

        // Both database intervals are ints and must stay next to each other here, in the same
        // order that serialize writes them.
        params.put("sanpinDBInterval".toLowerCase(Locale.ENGLISH), String.valueOf(in.readInt()));
        params.put("separateDBInterval".toLowerCase(Locale.ENGLISH), String.valueOf(in.readInt()));
        // 对点播支付类业务无法取消支付订单的最大次数
        params.put("ppvVasCancleOrder".toLowerCase(Locale.ENGLISH), String.valueOf(in.readInt()));
        // ott频道打分信息上报地址
        params.put("channelEvaluateStatFtpUrl".toLowerCase(Locale.ENGLISH), (String) in.readObject());
        //频道访问时长统计上传地址
        params.put("channelEvaluateFtpTime".toLowerCase(Locale.ENGLISH), (String) in.readObject());

        // 创新开关：根据日志粒度调整轮询时间(0:不调整 1:调整)
        params.put("isadjustbylog", String.valueOf(in.readInt()));
        params.put("isSupportRMI".toLowerCase(Locale.ENGLISH), String.valueOf(in.readInt()));
        //  查询BSS轮询时间
        params.put("detectBSSInterval".toLowerCase(Locale.ENGLISH), String.valueOf(in.readInt()));
        params.put("isPageNeedPlayUrl".toLowerCase(Locale.ENGLISH), String.valueOf(in.readInt()));
        //  台标上传周期时间
        params.put("ptrefreshtime", String.valueOf(in.readInt()));
        // 如果当时产品没有剩余天数了查询会员产品的个数
        params.put("maxPreductNum".toLowerCase(Locale.ENGLISH), String.valueOf(in.readInt()));
        // 切换好友用户时,用户输入的userid字符串最大长度
        params.put("useridMaxSize".toLowerCase(Locale.ENGLISH), String.valueOf(in.readInt()));
        params.put("isSupportV6".toLowerCase(Locale.ENGLISH), String.valueOf(in.readInt()));
        // 切换好友确认超时时间
        params.put("fellowAffirmRevertTime".toLowerCase(Locale.ENGLISH), String.valueOf(in.readInt()));
        params.put("aeskey4ftppwd", (String) in.readObject());
        params.put("interEPGValidMsg".toLowerCase(Locale.ENGLISH), (String) in.readObject());
        params.put("isSupportUpdateStbId".toLowerCase(Locale.ENGLISH), String.valueOf(in.readInt()));
        // 互联网用户认证连续失败上限
        params.put("itvmaxerrornum", String.valueOf(in.readInt()));
        // 互联网用户认证二次认证提示信息
        params.put("verifycodemsg", (String) in.readObject());
        params.put("cdnHost".toLowerCase(Locale.ENGLISH), (String) in.readObject());
        params.put("expMonths".toLowerCase(Locale.ENGLISH), (String) in.readObject());

        // The first three ESB strings use the plain cast, so a null stays null. The next four go
        // through String.valueOf(Object). A null therefore reaches refresh in two different forms
        // across these seven slots.
        params.put("esbstaffid", (String) in.readObject());
        params.put("esbpassword", (String) in.readObject());
        params.put("esbposttype", (String) in.readObject());
        params.put("issupportesb", String.valueOf(in.readInt()));

        // String.valueOf(Object) turns a null into the four-letter text "null" instead of a null
        // map value. A non-String object becomes its toString text instead of raising
        // ClassCastException.
        params.put("esbsyscode", String.valueOf((Object) in.readObject()));
        params.put("esbsyspwd", String.valueOf((Object) in.readObject()));
        params.put("esbserveraddr", String.valueOf((Object) in.readObject()));
        params.put("esbauthtype", String.valueOf((Object) in.readObject()));
        // An int slot, read with readInt to match writeInt in serialize.
        params.put("loadBootStrapAvailable".toLowerCase(Locale.ENGLISH), String.valueOf(in.readInt()));

        params.put("sepmaxerrornum", String.valueOf(in.readInt()));
        params.put("maxuserviewingnumber", String.valueOf(in.readInt()));

        params.put("appendAcsAddrAvail".toLowerCase(Locale.ENGLISH), String.valueOf(in.readInt()));
        params.put("isRecordUserTrace".toLowerCase(Locale.ENGLISH), String.valueOf(in.readInt()));
        params.put("templateRsyncTimeout".toLowerCase(Locale.ENGLISH), String.valueOf(in.readInt()));
        params.put("fccAddrDeployType".toLowerCase(Locale.ENGLISH), String.valueOf(in.readInt()));

        params.put("fccPort".toLowerCase(Locale.ENGLISH), String.valueOf(in.readInt()));

        // These five category and URL slots use the same String.valueOf(Object) handling, so a
        // null written by serialize arrives as "null", not as null.
        params.put("ChannelCategoryID".toLowerCase(Locale.ENGLISH), String.valueOf((Object) in.readObject()));
        params.put("VODCategoryID".toLowerCase(Locale.ENGLISH), String.valueOf((Object) in.readObject()));
        params.put("RecommendCategoryID".toLowerCase(Locale.ENGLISH), String.valueOf((Object) in.readObject()));
        params.put("socialUrl".toLowerCase(Locale.ENGLISH), String.valueOf((Object) in.readObject()));
        params.put("playbackURLPrefix".toLowerCase(Locale.ENGLISH), String.valueOf((Object) in.readObject()));
        // priceType and the two flags after it are ints. A written 0 is stored as "0", not as an
        // empty or missing value.
        params.put("priceType".toLowerCase(Locale.ENGLISH), String.valueOf(in.readInt()));
        params.put("isSupportNSD".toLowerCase(Locale.ENGLISH), String.valueOf(in.readInt()));
        params.put("isDisplayOTTVodPlayurl".toLowerCase(Locale.ENGLISH), String.valueOf(in.readInt()));
        // These two list slots also pass through String.valueOf(Object): a null becomes "null",
        // and any other object becomes its toString text.
        params.put("originalcountrylist".toLowerCase(Locale.ENGLISH), String.valueOf((Object) in.readObject()));
        params.put("tagslist".toLowerCase(Locale.ENGLISH), String.valueOf((Object) in.readObject()));

        // 动态鉴权IP
        params.put("dynamicauthiplist".toLowerCase(Locale.ENGLISH), (String) in.readObject());
        // 行为数据混合上报
        params.put("viewlogmixrecordable".toLowerCase(Locale.ENGLISH), (String) in.readObject());
        // IM相关
        params.put("xmppServiceServer".toLowerCase(Locale.ENGLISH), (String) in.readObject());
        // The lowered keys for this slot and the one below are xmppboshserviceserver and
        // xmppdomain.
        params.put("xmppBoshServiceServer".toLowerCase(Locale.ENGLISH), (String) in.readObject());
        params.put("xmppDomain".toLowerCase(Locale.ENGLISH), (String) in.readObject());
        // 分享相关
        params.put("shareServer".toLowerCase(Locale.ENGLISH), (String) in.readObject());
        params.put("defaultDesktop".toLowerCase(Locale.ENGLISH), (String) in.readObject());
        // 优先级域名和是否自动覆盖收藏
        params.put("priorityDomain".toLowerCase(Locale.ENGLISH), (String) in.readObject());
        // autoOverWriteBookMark is read as an object, not as an int flag, because serialize writes
        // it with writeObject.
        params.put("autoOverWriteBookMark".toLowerCase(Locale.ENGLISH), (String) in.readObject());
        // 第三方相关
        params.put("thirdPartBizdomain".toLowerCase(Locale.ENGLISH), (String) in.readObject());
        params.put("isThirdPartSearchPlatform".toLowerCase(Locale.ENGLISH), (String) in.readObject());
        //代表换台等动作APK是否需要通知EPG
        params.put("isnotify_user".toLowerCase(Locale.ENGLISH), String.valueOf(in.readInt()));
        // refresh is called once with the complete map. Every key put above is present, including
        // those whose value is null.
        epgParam.refresh(params);
        // Each call returns a new bean. The stream is left just after the last slot, so any data
        // after it is left for the caller to read.
        return epgParam;
    }

    /**
     * Writes every slot in the order deserialize reads it, with no header, length or names. If a
     * getter or the stream throws, the exception propagates and the remaining slots are not
     * written.
     */
    @Override
    public void serialize(SerializeOutputStream out, EPGParam bean)
            throws Exception {
        // This slot must come first because deserialize stores its first readInt under
        // onlineuserstatenable.
        out.writeInt(bean.getOnlineUserStatEnable());
        out.writeInt(bean.getOnlineStatTime());
        out.writeObject(bean.getOnlineUserStatTime());
        out.writeObject(bean.getOnlineUserStatFileSeparateTime());
        out.writeObject(bean.getUserLiveChannelStatEnable());
        out.writeObject(bean.getUserLiveChannelStatFileSeparateTime());
        out.writeInt(bean.getPlayBillLen());
        out.writeInt(bean.getRecSaveLen());
        out.writeInt(bean.getBillSizeLimit());
        out.writeInt(bean.getBillCreateInterval());
        out.writeInt(bean.getDbRefreshInterval());
        out.writeInt(bean.getMaxUserSn());
        out.writeInt(bean.getFavouriteLimit());
        out.writeInt(bean.getBookmarkLimit());
        out.writeInt(bean.getHistoryLimit());
        out.writeInt(bean.getLockLimit());
        out.writeObject(bean.getInfoAddr());
        out.writeInt(bean.getEpgTimerEnable());
        out.writeObject(bean.getOsdLocationX());
        out.writeObject(bean.getOsdLocationY());
        out.writeObject(bean.getOsdSizeLength());
        out.writeObject(bean.getOsdSizeWidth());
        out.writeObject(bean.getOsdDelay());
        out.writeInt(bean.getAuthType());
        out.writeInt(bean.getCancelPPVLimitTime());
        out.writeInt(bean.getNewFilmDays());
        // The six ints from here through getVodWeeklyLimit are read back under the keys resttime,
        // latest, tobeoffline, recommended, updated and weeklyrank, in that order.
        out.writeInt(bean.getAbateFilmDays());
        out.writeInt(bean.getNewFilmNum());
        out.writeInt(bean.getAbateFilmNum());
        out.writeInt(bean.getRecommendFilmNum());
        out.writeInt(bean.getTodayFilmNum());
        out.writeInt(bean.getVodWeeklyLimit());
        // Written with writeShort, so deserialize must use readShort for these two slots.
        out.writeShort(bean.getFirstLanguageLocale4Sort());
        out.writeShort(bean.getSecondLanguageLocale4Sort());
        out.writeInt(bean.getReAuthDelay());
        out.writeInt(bean.getSubscribePPVLimitTime());
        out.writeInt(bean.getLayoutContentNum());
        out.writeObject(bean.getAddUserSoapPath());
        out.writeObject(bean.getCheckWeatherStartTime());
        out.writeObject(bean.getCheckWeatherEndTime());
        out.writeObject(bean.getSuperVodHot());
        out.writeInt(bean.getMaxRequestCount());
        out.writeInt(bean.getMaxOnlineCount());
        // This double is the slot that deserialize stores as text under scale.
        out.writeDouble(bean.getScale());
        out.writeInt(bean.getStatusCheckInterval());
        out.writeObject(bean.getShareKey());
        out.writeObject(bean.getFtpUserName());
        out.writeObject(bean.getFtpPassword());
        out.writeInt(bean.getDelay());
        out.writeInt(bean.getUserLock());
        out.writeInt(bean.getOnlineDays());
        out.writeInt(bean.getHistoryEnable());
        out.writeObject(bean.getDataGatherServerIP());
        out.writeObject(bean.getDataGatherUser());
        out.writeObject(bean.getDataGatherPwd());
        out.writeObject(bean.getDataGatherPath());
        out.writeInt(bean.getIsCheckUserIdSTBId());
        out.writeInt(bean.getIsCheckPPPoE());
        out.writeInt(bean.getStbUsersEnable());
        out.writeInt(bean.getTokenExpireTime());
        out.writeObject(bean.getLogServerUrl());
        out.writeInt(bean.getLogUploadInterval());
        out.writeInt(bean.getLogRecordInterval());
        out.writeInt(bean.getCheckCycleForRefuse());
        // This long is the slot that deserialize stores as text under usercheckcycle.
        out.writeLong(bean.getUserCheckCycle());
        out.writeInt(bean.getAcsConcurrentRequestCountAlarmRatio());
        out.writeInt(bean.getAcsConcurrentRequestCountCancelAlarmRatio());
        out.writeInt(bean.getAcsOnlineUserCountAlarmRatio());
        out.writeInt(bean.getAcsOnlineUserCountCancelAlarmRatio());
        out.writeInt(bean.getEpgConcurrentRequestCountAlarmRatio());
        out.writeInt(bean.getEpgConcurrentRequestCountCancelAlarmRatio());
        out.writeInt(bean.getEpgOnlineUserCountAlarmRatio());
        out.writeInt(bean.getEpgOnlineUserCountCancelAlarmRatio());
        out.writeInt(bean.getIsSTBLogReport());
        out.writeObject(bean.getOnlineUsersForReport());
        out.writeObject(bean.getOnlineUsersForBss());
        out.writeObject(bean.getTvmsHeartbitUrl());
        out.writeObject(bean.getTvmsVODHeartbitUrl());
        out.writeInt(bean.getTvmsHeartbitInterval());
        out.writeInt(bean.getTvmsDelayLength());
        out.writeObject(bean.getSharekeyArithmetic());
        out.writeInt(bean.getBussinessPassThreshold());
        out.writeInt(bean.getMaxAuthErrorNum());
        out.writeInt(bean.getMaxAuthenticateNum());
        out.writeObject(bean.getVisitStatAddr());
        out.writeInt(bean.getAcsSelfDetectCycle());
        out.writeInt(bean.getSitcomBookMarkLimit());
        out.writeInt(bean.getIsSupportUserLock());
        out.writeObject(bean.getAdPlatformUrl());
        out.writeObject(bean.getAdLogServerUrl());
        // This is read back under individuationrecommendreturnnum, and the next slot under
        // prsaddress.
        out.writeInt(bean.getDynamicRecommendSize());
        out.writeObject(bean.getPrsUrl());
        out.writeObject(bean.getAdPublicStrategyUrl());
        out.writeObject(bean.getWebChannelDispatch());
        out.writeObject(bean.getAdPlayOverNotifyUrl());
        out.writeInt(bean.getDataGatherEnable());
        out.writeObject(bean.getUpdateTokenSPID());
        out.writeObject(bean.getPositionAddr());
        out.writeInt(bean.getIsSupportPublicAD());
        out.writeObject(bean.getTvmsHQID());
        out.writeObject(bean.getTvmslocalID());
        out.writeObject(bean.getTvmsBgColor());
        out.writeObject(bean.getTvmsFontColor());
        out.writeObject(bean.getTvmsNotifyUrl());
        out.writeInt(bean.getAssociateLimit());
        out.writeInt(bean.getMultiFavoriteLimit());
        out.writeInt(bean.getMultiBookmarkLimit());
        out.writeInt(bean.getFriendNUMLimit());
        out.writeObject(bean.getAddFriendMessageContent());
        out.writeInt(bean.getMessageRevertTime());

        out.writeObject(bean.getTelecomAuthenticateURL());
        out.writeObject(bean.getTelecomPostURL());
        out.writeObject(bean.getTelecomReceiveURL());

        out.writeInt(bean.getTelecomHeartBeatCycle());
        out.writeInt(bean.getTelecomSmsQueryCycle());


        out.writeInt(bean.getFriendRecommendLimit());
        out.writeInt(bean.getFriendPresentLimit());
        out.writeObject(bean.getAddSanpingAccountMessage());
        out.writeObject(bean.getAddFriendRecommendMessage());
        out.writeObject(bean.getAddFriendShareMessage());
        out.writeObject(bean.getAddShiftBookMarkMessage());

        out.writeInt(bean.getTimedReminderSetTime());
        out.writeInt(bean.getTimedReminderNotifyTime());
        out.writeInt(bean.getTimedReminderLimit());
        out.writeObject(bean.getIptv3aServerAddr());
        out.writeInt(bean.getLayoutContentFillFlag());
        out.writeInt(bean.getTimedReminderTimeout());
        out.writeObject(bean.getTimedReminderMessage());
        // This value is read back under the key epgfulltextsearch.
        out.writeObject(bean.getFullTextSearchUrl());
        out.writeObject(bean.getBaseEpgftpUserName());
        out.writeObject(bean.getBaseEpgftpPassword());
        out.writeObject(bean.getEcsAddress());

        out.writeObject(bean.getMqmcURL());
        out.writeObject(bean.getIsSendMsg2PRS());
        out.writeObject(bean.getIsNeedMlutiFlag());
        out.writeInt(bean.getGuardSwitch());
        // Each boolean takes up a full int slot, so deserialize must read it with readInt. Any
        // other read width would misalign every later slot.
        out.writeInt(bean.isSupportPauseUser() ? 1 : 0);
        out.writeObject(bean.getExperiencedProdIDs());
        out.writeObject(bean.getReminderProdIDs());
        out.writeInt(bean.isSuppProdReminder() ? 1 : 0);
        out.writeInt(bean.getDaysOfWarn4Product());
        out.writeInt(bean.isCheckSTB4StaticIP() ? 1 : 0);
        out.writeObject(bean.getDesKey());
        out.writeInt(bean.getDaysOfWarn4CardUser());
        out.writeObject(bean.getDefaultTemplateName());
        out.writeObject(bean.getMTVUrl());
        // This value is read back under the literal key mem4mtvaddr.
        out.writeObject(bean.getMem4MTVAddr());
        out.writeObject(bean.getMem4mtvFtpUrl());

        out.writeObject(bean.getADpageRequestURL());
        out.writeObject(bean.getADLOGO_soltId());
        out.writeObject(bean.getADAUTH_soltId());
        out.writeInt(bean.getChannelCastFlag());
        out.writeInt(bean.getTransportProtocol());

        out.writeObject(bean.getDuplicateOnLineAccounts());
        out.writeInt(bean.getSubSitcomSearchFlag());
        out.writeObject(bean.getAddShiftBookMarkUrl());
        out.writeObject(bean.getAddFriendShareUrl());
        // The port is written as an int, and deserialize stores it under sqartcpport.
        out.writeInt(bean.getSQARtcpPort());

        out.writeObject(bean.getIsagKey());
        out.writeObject(bean.getIsagPostURL());
        out.writeInt(bean.getContentDistributeSuccessRatio());
        out.writeInt(bean.getLogProduceInterval());
        out.writeObject(bean.getLogUploadFtpAddr());

        out.writeInt(bean.getIsUpdateMultiAccountBiz());
        out.writeInt(bean.getSanpinDBInterval());
        out.writeInt(bean.getSeparateDBInterval());

        out.writeInt(bean.getPpvVasCancleOrder());
        out.writeObject(bean.getChannelEvaluateStatFtpUrl());
        out.writeObject(bean.getChannelEvaluateFtpTime());
        // This boolean is read back under isadjustbylog as "1" or "0".
        out.writeInt(bean.isAdjustByLog() ? 1 : 0);
        out.writeInt(bean.isSupportRMI() ? 1 : 0);
        out.writeInt(bean.getDetectBSSInterval());
        out.writeInt(bean.isPageNeedPlayUrl() ? 1 : 0);
        out.writeInt(bean.getPtRefreshTime());
        out.writeInt(bean.getMaxPreductNum());
        out.writeInt(bean.getUseridMaxSize());
        out.writeInt(bean.isSupportV6() ? 1 : 0);
        out.writeInt(bean.getFellowAffirmRevertTime());
        out.writeObject(bean.getAesKey4FtpPwd());
        out.writeObject(bean.getInterEPGValidMsg());
        out.writeInt(bean.isSupportUpdateStbId() ? 1 : 0);
        out.writeInt(bean.getItvMaxErrorNum());
        out.writeObject(bean.getVerifyCodeMsg());
        out.writeObject(bean.getCdnHost());
        out.writeObject(bean.getExpMonths());
        out.writeObject(bean.getEsbstaffid());
        out.writeObject(bean.getEsbpassword());
        out.writeObject(bean.getEsbposttype());
        // This boolean is read back under issupportesb, by a readInt placed right after the three
        // ESB strings.
        out.writeInt(bean.isSupportESB() ? 1 : 0);

        // These four objects are read back through String.valueOf(Object), so a null written here
        // reappears as the text "null".
        out.writeObject(bean.getEsbSysCode());
        out.writeObject(bean.getEsbSysPwd());
        out.writeObject(bean.getEsbServeraddr());
        out.writeObject(bean.getEsbauthtype());
        out.writeInt(bean.getLoadBootStrapAvailable());

        out.writeInt(bean.getSepMaxErrorNum());
        out.writeInt(bean.getMaxUserviewingNumber());
        out.writeInt(bean.getAppendAcsAddrAvail());
        out.writeInt(bean.getIsRecordUserTrace());
        out.writeInt(bean.getTemplateRsyncTimeout());

        out.writeInt(bean.getFccAddrDeployType());
        out.writeInt(bean.getFccPort());
        // The five objects starting here are also read back through String.valueOf(Object), so a
        // null becomes "null".
        out.writeObject(bean.getChannelCategoryID());
        out.writeObject(bean.getVodCategoryID());
        out.writeObject(bean.getRecommendCategoryID());
        out.writeObject(bean.getSocialUrl());
        out.writeObject(bean.getPlaybackURLPrefix());
        out.writeInt(bean.getPriceType());
        out.writeInt(bean.getIsSupportNSD());
        out.writeInt(bean.getIsDisplayOTTVodPlayurl());
        out.writeObject(bean.getOriginalcountrylist());
        out.writeObject(bean.getTagslist());

        // The objects from here through getIsThirdPartSearchPlatform are read back with plain
        // String casts, so nulls stay null.
        out.writeObject(bean.getDynamicAuthIPList());
        out.writeObject(bean.getViewLogMixRecordable());
        out.writeObject(bean.getXmppServiceServer());
        out.writeObject(bean.getXmppBoshServiceServer());
        out.writeObject(bean.getXmppDomain());
        out.writeObject(bean.getShareServer());
        out.writeObject(bean.getDefaultDesktop());
        out.writeObject(bean.getPriorityDomain());
        out.writeObject(bean.getAutoOverWriteBookMark());
        out.writeObject(bean.getThirdPartBizdomain());
        out.writeObject(bean.getIsThirdPartSearchPlatform());
        // This is the last slot, and the final readInt in deserialize consumes it. Appending new
        // slots after it on both sides keeps every existing slot in its current place.
        out.writeInt(bean.getIsnotify_user());
    }
}
