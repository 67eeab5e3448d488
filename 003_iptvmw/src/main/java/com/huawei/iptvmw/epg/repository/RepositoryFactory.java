/*
 * Holds one process-wide Repository, a RepositoryDelegate by default, which `setRepository`
 * replaces for later `factory()` calls.
 */
package com.huawei.iptvmw.epg.repository;

public class RepositoryFactory
{
	private static Repository delegate = new RepositoryDelegate();
	public static Repository factory(){
		return delegate;
	}
	public synchronized static void setRepository(Repository delegate){
		RepositoryFactory.delegate = delegate;
	}
}
