/*
 * Keeps one process-wide map from access token to a "uid|$sessionid" string, reached through
 * static methods only. Backing it with a ConcurrentHashMap makes each single put, get and remove
 * atomic. getTokensMap returns the live map itself, so callers can change the store directly,
 * outside these methods.
 */
package com.huawei.iptvmw.epg.oauth2;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class TokenStore {

	//存储AccessToken,其中AccessToken作为key,Value为 uid|$sessionid
	private static ConcurrentHashMap<String,String> tokensMap = new ConcurrentHashMap<String,String> ();
	
	/**
	 * This is the regex form of the "|$" separator, for use with String.split. Both | and $ are
	 * escaped because each is a regex metacharacter.
	 */
	public static final String UID_SESSIONID_SPIT_APPENDER = "\\|\\$";
	public static final String UID_SESSIONID_APPENDER = "|$";

	/**
     * @param accessToken
     * @param useridSession like uid|$sessionid
     */
	public static void addToken(String accessToken, String useridSession){
		tokensMap.put(accessToken,useridSession);
	}
	
	public static ConcurrentHashMap<String,String> getTokensMap(){
	    return tokensMap;
	}
	
	public static String getIDsByToken(String accessToken){
		return tokensMap.get(accessToken);
	}
	
	public static void removeOneToken(String accessToken){
		tokensMap.remove(accessToken);
	}
	
	public static void removeTokens(Collection<String> accessTokens){
		Iterator<String> it = accessTokens.iterator();
		while(it.hasNext()){
			removeOneToken(it.next());
		}
	}
	
	public static void clearAllTokens(){
		tokensMap.clear();
	}
	
	@Override
	public String toString(){
		StringBuffer bf = new StringBuffer();
		bf.append("TokenStore:").append("total size ").append(tokensMap.size()).append(", details are ").append(tokensMap.toString());
		return bf.toString();
	}
}
