/*
 * Runs two points-record queries for a user and turns each reply into a map of strings plus a list
 * of per-record maps. Each method checks the user id, gets the agent from AdapterManager, fills a
 * request bean with SOAP_VERSION and the caller's filters, sends it, and copies the response into
 * a new HashMap. On any failure before the response's user id is confirmed, a method returns an
 * empty map, so callers can tell "no usable answer" from "answer with zero records" by whether the
 * "result" key is present. Neither method keeps state between calls. At debug level, each logs its
 * inputs on entry and the finished map on exit.
 */
package com.huawei.iptvmw.epg.biz;

import com.huawei.iptvmw.adapter.agent.BossHuaWeiAgent;
import com.huawei.iptvmw.adapter.common.AdapterManager;
import com.huawei.iptvmw.bssanhui.soapservice.bean.GetPointsInfo;
import com.huawei.iptvmw.bssanhui.soapservice.bean.PointsConsumptionInfo;
import com.huawei.iptvmw.bssanhui.soapservice.bean.QueryGetPointsRecordsReq;
import com.huawei.iptvmw.bssanhui.soapservice.bean.QueryGetPointsRecordsResp;
import com.huawei.iptvmw.bssanhui.soapservice.bean.QueryPointsConsumpRecordsReq;
import com.huawei.iptvmw.bssanhui.soapservice.bean.QueryPointsConsumpRecordsResp;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Has no instance fields. Both methods depend only on their arguments and on whatever agent
 * AdapterManager returns at call time.
 */
public class BossClientHuaWei
{
    /**
     * Version information used by Huawei SOAP service
     */
    public static final String SOAP_VERSION = "V100R001C03B500";

    /**
     * Function to query points consuming records from Huawei boss service
     * 
     * @param userId      user id
     * @param type        types of points operation
     * @param startDate   start date of query
     * @param endDate     end date of query
     * @return result map, empty when the query could not be done
     */
    @SuppressWarnings("rawtypes")
    public HashMap queryPointsConsumpRecord( 
                                            String userId, 
                                            Integer type, 
                                            String startDate, 
                                            String endDate
                                           )
    {
        // print debug log
        if ( EPGSysLogger.isDebug() )
        {
            // The concatenation runs only inside the isDebug guard. A null type or date prints as
            // the text null here and does not fail.
            EPGSysLogger.debug( "Enter [queryPointsConsumpRecord] check input as below:" + EPGConstants.LINE_SEPARATOR
                    + "userId       :" + userId
                    + EPGConstants.LINE_SEPARATOR
                    + "type         :" + type
                    + EPGConstants.LINE_SEPARATOR
                    + "startDate    :" + startDate
                    + EPGConstants.LINE_SEPARATOR
                    + "endDate      :" + endDate
                    + EPGConstants.LINE_SEPARATOR );

        }

        // new the result map
        HashMap retMap = new HashMap();

        // validate userId
        if ( StringUtils.isEmpty( userId ) )
        {
            if ( EPGSysLogger.isInfo() )
            {
                EPGSysLogger.info( "Exit [queryPointsConsumpRecord] Bad input, userID should not be empty !!!" );
            }
            // StringUtils.isEmpty treats both null and "" as empty. A blank id such as " " passes
            // this check and is sent to the agent.
            return retMap;
        }

        // get huawei boss agent
        BossHuaWeiAgent agent = AdapterManager.getInstance().getBossHuaWeiAgent();
        if ( null == agent )
        {
            // A missing agent is logged at error level without a level check, unlike the
            // info-level input message. The caller still gets the empty map, not an exception.
            EPGSysLogger.error( "Exit [queryPointsConsumpRecord] Get HuaWei Boss agent failed !!!" );
            return retMap;
        }

        // new the request for getting points consumption information
        QueryPointsConsumpRecordsReq req = new QueryPointsConsumpRecordsReq();
        // Every request carries the fixed SOAP_VERSION. Type and both dates are passed through
        // unchecked, so nulls or any date format the caller chooses reach the agent as given.
        req.setVersion( SOAP_VERSION );
        req.setUserID( userId );
        req.setType( type );
        req.setStartDate( startDate );
        req.setEndDate( endDate );

        // send request to huawei boss agent
        QueryPointsConsumpRecordsResp resp = agent.queryPointsConsumpRecords( req );
        if ( null == resp )
        {
            // A null response is how agent-side communication failure shows up here. It ends the
            // call with the empty map.
            EPGSysLogger.error( "Exit [queryPointsConsumpRecord] Communicate with HuaWei Boss failed !!!" );
            return retMap;
        }

        // check userId in the response
        if ( null == resp.getUserID() )
        {
            if ( EPGSysLogger.isInfo() )
            {
                // A response without a user id is rejected even if it carries a result code.
                // Nothing, not even "result", is copied, so the map stays empty.
                EPGSysLogger.info( "Exit [queryPointsConsumpRecord] Bad response from HuaWei Boss: No userID !!!" );
            }
            return retMap;
        }

        // put result, description, and userId into retMap
        retMap.put( "result", Integer.toString( resp.getResult() ) );
        // The result code was stored as its decimal string, for example 0 becomes "0". Every
        // top-level value except the record list is therefore a String. A null description is
        // stored as null.
        retMap.put( "description", resp.getDescription() );
        retMap.put( "userID", resp.getUserID() );

        // check points consumption information
        PointsConsumptionInfo[] pointsConsumptionInfos = resp.getPointsConsumptionInfos();
        // ArrayUtils.isEmpty covers both a null array and a zero-length one. Either way the count
        // key is "0" and no PointsConsumptionInfoList key is added, so callers must check the
        // count before reading the list.
        if ( ArrayUtils.isEmpty( pointsConsumptionInfos ) )
        {
            // there is no consumption record
            retMap.put( "PointsConsumptionInfo", "0" );
        }
        else
        {
            // The count is the array length as a string, for example three records give "3". This
            // always equals the size of the list built below.
            retMap.put( "PointsConsumptionInfo", Integer.toString( pointsConsumptionInfos.length ) );

            // new the points consumption ArrayList
            ArrayList list = new ArrayList();

            for ( PointsConsumptionInfo info : pointsConsumptionInfos )
            {
                // Each record gets its own map keyed consumptionDate, contentID and points. Only
                // points is converted with Integer.toString, so the debug block's String casts
                // hold for it.
                HashMap map = new HashMap();
                map.put( "consumptionDate", info.getConsumptionDate() );
                map.put( "contentID", info.getContentID() );
                map.put( "points", Integer.toString( info.getPoints() ) );
                list.add( map );
            }

            retMap.put( "PointsConsumptionInfoList", list );

        }

        // print debug log
        if ( EPGSysLogger.isDebug() )
        {
            // "%24s:%s" right-aligns each key in 24 columns. For example, "result" (6 characters)
            // gets 18 leading spaces before the colon.
            StringBuffer debugMsg = new StringBuffer();
            debugMsg.append( "Exit [queryPointsConsumpRecord] check retMap as below:" );
            debugMsg.append( EPGConstants.LINE_SEPARATOR );
            debugMsg.append( String.format( "%24s:%s", "result", (String)retMap.get( "result" ) ) );
            debugMsg.append( EPGConstants.LINE_SEPARATOR );
            debugMsg.append( String.format( "%24s:%s", "description", (String)retMap.get( "description" ) ) );
            debugMsg.append( EPGConstants.LINE_SEPARATOR );
            debugMsg.append( String.format( "%24s:%s", "userID", (String)retMap.get( "userID" ) ) );
            debugMsg.append( EPGConstants.LINE_SEPARATOR );
            // The list is read only when the count is not "0". This relies on the branch above
            // adding PointsConsumptionInfoList exactly when the count is nonzero; otherwise list
            // would be null here.
            if ( !"0".equals( (String)retMap.get( "PointsConsumptionInfo" ) ) )
            {
                ArrayList list = (ArrayList)retMap.get( "PointsConsumptionInfoList" );
                Iterator it = list.iterator();
                while ( it.hasNext() )
                {
                    // Each element is the HashMap created in the record loop above, so this cast
                    // matches what was stored.
                    HashMap temMap = (HashMap)it.next();

                    debugMsg.append( String.format( "%24s:%s", "consumptionDate",
                                                    (String)temMap.get( "consumptionDate" ) ) );
                    debugMsg.append( EPGConstants.LINE_SEPARATOR );
                    debugMsg.append( String.format( "%24s:%s", "contentID", (String)temMap.get( "contentID" ) ) );
                    debugMsg.append( EPGConstants.LINE_SEPARATOR );
                    debugMsg.append( String.format( "%24s:%s", "points", (String)temMap.get( "points" ) ) );
                    debugMsg.append( EPGConstants.LINE_SEPARATOR );
                }
            }
            // The whole message goes out as one debug entry, so the record lines of one call stay
            // together in the log.
            EPGSysLogger.debug( debugMsg.toString() );

        }

        // return result map
        return retMap;
    }

    /**
     * Function to query points buying and getting records from huawei boss service
     * 
     * @param userId      user id
     * @param type        types of points operation
     * @param startDate   start date of query
     * @param endDate     end date of query
     * @return result map, empty when the query could not be done
     */
    @SuppressWarnings("rawtypes")
    public HashMap queryGetPointsRecords( String userId, Integer type, String startDate, String endDate )
    {
        // print debug log
        if ( EPGSysLogger.isDebug() )
        {
            // Follows queryPointsConsumpRecord step for step. Only the bean types, the count key
            // GetPointsInfo, the list key GetPointsInfoList and the record keys getDate, getType
            // and points differ, so a change to the shared flow has to be made in both methods.
            EPGSysLogger.debug( "Enter [queryGetPointsRecords] check input as below:" + EPGConstants.LINE_SEPARATOR
                    + "userId       :" + userId
                    + EPGConstants.LINE_SEPARATOR
                    + "type         :" + type
                    + EPGConstants.LINE_SEPARATOR
                    + "startDate    :" + startDate
                    + EPGConstants.LINE_SEPARATOR
                    + "endDate      :" + endDate
                    + EPGConstants.LINE_SEPARATOR );
        }

        // new result map
        HashMap retMap = new HashMap();

        // validate userId
        if ( StringUtils.isEmpty( userId ) )
        {
            if ( EPGSysLogger.isInfo() )
            {
                EPGSysLogger.info( "Exit [queryGetPointsRecords] Bad input, userID should not be empty !!!" );
            }
            // As in the consumption query, an empty map is the only signal of bad input. No
            // exception is thrown.
            return retMap;
        }

        // get huawei boss agent
        BossHuaWeiAgent agent = AdapterManager.getInstance().getBossHuaWeiAgent();
        if ( null == agent )
        {
            EPGSysLogger.error( "Exit [queryGetPointsRecords] Get HuaWei Boss agent failed !!!" );
            // The agent is looked up on every call, not cached, so a change in what AdapterManager
            // returns takes effect on the next call.
            return retMap;
        }

        // build request for getting points buying and getting information
        QueryGetPointsRecordsReq req = new QueryGetPointsRecordsReq();
        // The same version constant is used as in the consumption query, so both requests always
        // carry an identical version string.
        req.setVersion( SOAP_VERSION );
        req.setUserID( userId );
        req.setType( type );
        req.setStartDate( startDate );
        req.setEndDate( endDate );

        // send request to huawei boss agent
        QueryGetPointsRecordsResp resp = agent.queryGetPointsRecords( req );
        if ( null == resp )
        {
            // A null reply here returns the same empty map as bad input. The two cases are
            // distinguishable only by the logged message.
            EPGSysLogger.error( "Exit [queryGetPointsRecords] Communicate with HuaWei Boss failed !!!" );
            return retMap;
        }

        // check userId in the response
        if ( null == resp.getUserID() )
        {
            if ( EPGSysLogger.isInfo() )
            {
                // The info message is guarded by isInfo, so the rejection is silent when info
                // logging is off.
                EPGSysLogger.info( "Exit [queryGetPointsRecords] Bad response from HuaWei Boss: No userID !!!" );
            }
            return retMap;
        }

        // put result, description and userID into retMap
        retMap.put( "result", Integer.toString( resp.getResult() ) );
        // The result code is converted to a string the same way as above, for example a code of 1
        // is stored as "1".
        retMap.put( "description", resp.getDescription() );
        retMap.put( "userID", resp.getUserID() );

        // check points buying and getting information
        GetPointsInfo[] getPointsInfos = resp.getGetPointsInfos();
        // A null or zero-length array gives "0" and no GetPointsInfoList key. Callers should read
        // the count first.
        if ( ArrayUtils.isEmpty( getPointsInfos ) )
        {
            // there is no points buying and getting record
            retMap.put( "GetPointsInfo", "0" );

        }
        else
        {
            // The stored count matches the number of maps added to GetPointsInfoList below.
            retMap.put( "GetPointsInfo", Integer.toString( getPointsInfos.length ) );

            // new the points buying and getting ArrayList
            ArrayList list = new ArrayList();

            for ( GetPointsInfo info : getPointsInfos )
            {
                HashMap map = new HashMap();
                // getDate and getType are stored as returned, and points is converted to a string.
                // The debug block below casts all three to String.
                map.put( "getDate", info.getGetDate() );
                map.put( "getType", info.getGetType() );
                map.put( "points", Integer.toString( info.getPoints() ) );
                list.add( map );
            }

            retMap.put( "GetPointsInfoList", list );
        }

        // print debug log
        if ( EPGSysLogger.isDebug() )
        {
            StringBuffer debugMsg = new StringBuffer();
            debugMsg.append( "Exit [queryGetPointsRecords] check retMap as below:" );
            debugMsg.append( EPGConstants.LINE_SEPARATOR );
            debugMsg.append( String.format( "%24s:%s", "result", (String)retMap.get( "result" ) ) );
            debugMsg.append( EPGConstants.LINE_SEPARATOR );
            debugMsg.append( String.format( "%24s:%s", "description", (String)retMap.get( "description" ) ) );
            debugMsg.append( EPGConstants.LINE_SEPARATOR );
            debugMsg.append( String.format( "%24s:%s", "userID", (String)retMap.get( "userID" ) ) );
            debugMsg.append( EPGConstants.LINE_SEPARATOR );
            // The list is fetched only when the count is not "0", which matches the branch that
            // creates GetPointsInfoList.
            if ( !"0".equals( (String)retMap.get( "GetPointsInfo" ) ) )
            {
                ArrayList list = (ArrayList)retMap.get( "GetPointsInfoList" );
                Iterator it = list.iterator();
                while ( it.hasNext() )
                {
                    // Each element is the per-record HashMap built in the loop above.
                    HashMap temMap = (HashMap)it.next();

                    // Each record prints as three aligned lines: getDate, getType, points.
                    debugMsg.append( String.format( "%24s:%s", "getDate", (String)temMap.get( "getDate" ) ) );
                    debugMsg.append( EPGConstants.LINE_SEPARATOR );
                    debugMsg.append( String.format( "%24s:%s", "getType", (String)temMap.get( "getType" ) ) );
                    debugMsg.append( EPGConstants.LINE_SEPARATOR );
                    debugMsg.append( String.format( "%24s:%s", "points", (String)temMap.get( "points" ) ) );
                    debugMsg.append( EPGConstants.LINE_SEPARATOR );
                }
            }
            // The debug message is built only when debug logging is on, so the extra StringBuffer
            // work costs nothing otherwise.
            EPGSysLogger.debug( debugMsg.toString() );
        }

        // return result map
        return retMap;
    }
}
