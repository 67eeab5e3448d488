/*
 * Carries a User's full state through the binary stream as one flat, order-dependent sequence of
 * values. serialize writes each property: objects through writeObject, booleans and ints through
 * their primitive writers, and the relation area ids as an array. The protected deserialize reads
 * them back in exactly the same order into an object the caller supplies. The public deserialize
 * makes a plain User and fills it through that protected method, and the class is generic over E
 * so a subclass processor can reuse both sequences. Any change must be made to serialize and to
 * the protected deserialize at the same position.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.User;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class UserSerializeProcessor<E extends User> implements SerializeProcessor<E> {
    /**
     * Matches only User itself by class equality; a processor for a subclass of User needs its own
     * canSupport.
     */
    public boolean canSupport(Class clazz) {
        return User.class.equals(clazz);
    }
    
    /**
     * Returns the constant 163 as the type code; it does not vary with E.
     */
    public int getType() {
        return 163;
    }
    
    /**
     * Reads every User property from in into obj, which the caller has already created, and
     * returns that same instance. A subclass processor can call this with its own instance and
     * then read its extra fields afterwards, because this method consumes the User part of the
     * stream. The read order here is the contract with serialize below.
     */
    protected E deserialize(SerializeInputStream in, E obj) throws Exception {
        obj.setAreaId((String) in.readObject());
        obj.setBizDomain((String) in.readObject());
        // Lists and maps come back as raw types from readObject; these casts do not check their
        // element types.
        obj.setBookmarkList((List) in.readObject());
        // Booleans are read with readBoolean to match the writeBoolean calls, and every int field
        // likewise pairs readInt with writeInt.
        obj.setBossRegister(in.readBoolean());
        obj.setBroadbandId((String) in.readObject());
        obj.setCaId((String) in.readObject());
        obj.setChannelVersion((String) in.readObject());
        obj.setDslamEquipId((String) in.readObject());
        obj.setDslamFrameNo((String) in.readObject());
        obj.setDslamNeedVerify(in.readBoolean());
        obj.setDslamPortMaxCon((String) in.readObject());
        obj.setDslamPortNo((String) in.readObject());
        obj.setDslamQuickLeave(in.readBoolean());
        obj.setDslamSlotNo((String) in.readObject());
        obj.setDslamUserAlias((String) in.readObject());
        obj.setDslamvci((String) in.readObject());
        obj.setDslamvpi((String) in.readObject());
        obj.setFavoList((List) in.readObject());
        obj.setFavoriteLock(in.readBoolean());
        obj.setLockList((List) in.readObject());
        obj.setPassword((String) in.readObject());
        obj.setProcessType(in.readInt());
        obj.setRatingId((String) in.readObject());
        // The relation area ids travel as an array written with writeObjectArray, so they must be
        // read with readObjectArray and the String element class.
        obj.setRelationAreaIds((String[]) in.readObjectArray(String.class));
        obj.setSitcomBookmarkList((List) in.readObject());
        obj.setSitcomBookmarkMap((Map) in.readObject());
        obj.setStbId((String) in.readObject());
        obj.setIptvEquipId((String) in.readObject());
        obj.setStbIp((String) in.readObject());
        // setSubscribeList takes one UserSubscribe read as a single object; setPresentList further
        // down does the same.
        obj.setSubscribeList((UserSubscribe) in.readObject());
        obj.setTemplateName((String) in.readObject());
        obj.setUserGroupId((String) in.readObject());
        obj.setUserId((String) in.readObject());
        obj.setUserName((String) in.readObject());
        obj.setUserState(in.readInt());
        obj.setUsersn((String) in.readObject());
        obj.setTMSControl((String) in.readObject());
        obj.setIsSupportcpvr((String) in.readObject());
        obj.setAcctType((String) in.readObject());
        obj.setStaticIP((String) in.readObject());
        obj.setStartTime((String) in.readObject());
        obj.setEndTime((String) in.readObject());
        obj.setUserAccount((String) in.readObject());
        obj.setUserType((String) in.readObject());
        obj.setAccountProperty((String) in.readObject());
        obj.setVestedAccount((String) in.readObject());
        // The share account set is cast to HashSet and the cert info map below to HashMap, so the
        // stream must hold those concrete classes; any other Set or Map fails the cast.
        obj.setShareAccountSet((HashSet) in.readObject());
        obj.setPresentList((UserSubscribe) in.readObject());
        obj.setCommunityID((String) in.readObject());
        obj.setBootChannel((String) in.readObject());
        obj.setFirstLoginTime((String) in.readObject());
        obj.setIccardno((String) in.readObject());
        obj.setNetType((String) in.readObject());
        obj.setCapacity((String) in.readObject());
        obj.setUserseq(in.readInt());
        obj.setIsCheckUserDevice(in.readInt());
        obj.setCertinfomap((HashMap) in.readObject());
        obj.setIsExpUser(in.readInt());
        obj.setRenewTime((String) in.readObject());
        obj.setExpBeginTime((String) in.readObject());
        obj.setBreakpointList((List) in.readObject());
        obj.setAccountlock(in.readBoolean());
        obj.setLockTime((String) in.readObject());
        obj.setLoginFailRecords((List) in.readObject());
        obj.setCommonFirstLoginTime((String) in.readObject());
        obj.setApiKey((String) in.readObject());
        // This int is read separately from the String ratingId read earlier; both are kept and
        // each has its own slot in the stream.
        obj.setRating_id(in.readInt());
        obj.setUserBandWidth(in.readInt());
        obj.setSoftToken((String) in.readObject());
        obj.setStbmodel((String) in.readObject());
        obj.setStbsoftwareversion((String) in.readObject());
        // Last value of the User section; a subclass processor's own fields would follow this one.
        obj.setPersonalWeekTopChannelList((List) in.readObject());
        return obj;
    }
    
    /**
     * Writes each User property in the order the protected deserialize reads it: primitives
     * through writeBoolean or writeInt, the relation area ids through writeObjectArray, and
     * everything else through writeObject.
     */
    public void serialize(SerializeOutputStream out, E obj) throws Exception {
        out.writeObject(obj.getAreaId());
        out.writeObject(obj.getBizDomain());
        out.writeObject(obj.getBookmarkList());
        out.writeBoolean(obj.isBossRegister());
        out.writeObject(obj.getBroadbandId());
        out.writeObject(obj.getCaId());
        out.writeObject(obj.getChannelVersion());
        out.writeObject(obj.getDslamEquipId());
        out.writeObject(obj.getDslamFrameNo());
        out.writeBoolean(obj.isDslamNeedVerify());
        out.writeObject(obj.getDslamPortMaxCon());
        out.writeObject(obj.getDslamPortNo());
        out.writeBoolean(obj.isDslamQuickLeave());
        out.writeObject(obj.getDslamSlotNo());
        out.writeObject(obj.getDslamUserAlias());
        out.writeObject(obj.getDslamvci());
        out.writeObject(obj.getDslamvpi());
        out.writeObject(obj.getFavoList());
        out.writeBoolean(obj.isFavoriteLock());
        out.writeObject(obj.getLockList());
        out.writeObject(obj.getPassword());
        out.writeInt(obj.getProcessType());
        out.writeObject(obj.getRatingId());
        // Written as an array so that the matching read can rebuild a String array with
        // readObjectArray(String.class).
        out.writeObjectArray(obj.getRelationAreaIds());
        out.writeObject(obj.getSitcomBookmarkList());
        out.writeObject(obj.getSitcomBookmarkMap());
        out.writeObject(obj.getStbId());
        out.writeObject(obj.getIptvEquipId());
        out.writeObject(obj.getStbIp());
        out.writeObject(obj.getSubscribeList());
        out.writeObject(obj.getTemplateName());
        out.writeObject(obj.getUserGroupId());
        out.writeObject(obj.getUserId());
        out.writeObject(obj.getUserName());
        out.writeInt(obj.getUserState());
        out.writeObject(obj.getUsersn());
        out.writeObject(obj.getTMSControl());
        out.writeObject(obj.getIsSupportcpvr());
        out.writeObject(obj.getAcctType());
        out.writeObject(obj.getStaticIP());
        out.writeObject(obj.getStartTime());
        out.writeObject(obj.getEndTime());
        out.writeObject(obj.getUserAccount());
        out.writeObject(obj.getUserType());
        out.writeObject(obj.getAccountProperty());
        out.writeObject(obj.getVestedAccount());
        out.writeObject(obj.getShareAccountSet());
        out.writeObject(obj.getPresentList());
        out.writeObject(obj.getCommunityID());
        out.writeObject(obj.getBootChannel());
        out.writeObject(obj.getFirstLoginTime());
        out.writeObject(obj.getIccardno());
        out.writeObject(obj.getNetType());
        out.writeObject(obj.getCapacity());
        out.writeInt(obj.getUserseq());
        out.writeInt(obj.getIsCheckUserDevice());
        out.writeObject(obj.getCertinfomap());
        out.writeInt(obj.getIsExpUser());
        out.writeObject(obj.getRenewTime());
        out.writeObject(obj.getExpBeginTime());
        out.writeObject(obj.getBreakpointList());
        out.writeBoolean(obj.isAccountlock());
        out.writeObject(obj.getLockTime());
        out.writeObject(obj.getLoginFailRecords());
        out.writeObject(obj.getCommonFirstLoginTime());
        out.writeObject(obj.getApiKey());
        // Int rating id, distinct from the String rating id written earlier; both positions must
        // stay matched with deserialize.
        out.writeInt(obj.getRating_id());
        out.writeInt(obj.getUserBandWidth());
        out.writeObject(obj.getSoftToken());
        out.writeObject(obj.getStbmodel());
        out.writeObject(obj.getStbsoftwareversion());
        out.writeObject(obj.getPersonalWeekTopChannelList());
    }
    
    /**
     * Builds a new plain User, fills it through the protected deserialize and returns it cast to
     * E.
     */
    public E deserialize(SerializeInputStream in) throws Exception {
        User obj = new User();
        deserialize(in, (E) obj);
        
        return (E) obj;
    }
    
}
