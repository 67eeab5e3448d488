/*
 * Gives threads in one process a mutual-exclusion lock per account string, while different
 * accounts proceed in parallel. A Hashtable maps each locked account to an Account whose busy flag
 * is the real lock, and every read or change of the table happens under the table's monitor. lock
 * and noBlockLock create the entry on first use, and unlock drops it once the busy count reaches
 * zero. forceUnlock and timeoutClean remove entries and force-free them so waiting threads retry.
 */
package com.huawei.iptvmw.util;

import java.util.Hashtable;
import java.util.Iterator;

/**
 * <p>
 * <b>继承情况</b>：该类不继承自其它类
 * <p>
 * <b>线程安全性</b>类为线程安全
 * <p>
 * <b>设计思路</b>: 此锁机制目的是用于在同一个VM进程多个线程间通过“序列号”互斥访问，而不同“序列号” 的访问则并行，
 * 基本的思想是使用一个Hash列表来维护所有的在访问中序列号的锁信息
 * <p>
 * <b>使用方式</b>: 由于设计之初仅考虑在进程内使用，为了加快处理效率，故在使用过程
 * 要遵循以下几点以避免死锁问题的发生，并尽快释放锁：
 * 1.在等待下一个序列号锁之前，应该尽快释放前一个序列号锁，避免这样的操作
 * lock("account1")->lock("account2")->...->unlock("account2")->unlock("account1");
 * 2.当无法保证锁释放时，即unlock调用，或者在该锁作用范围内存在异常导致异常退出，则应该在finally语句中调用
 * 3.累计锁计数用于防止错误释放的意外情况发生。
 * <p>
 * <b>使用说明</b>: .如果在调用lock通过后，在该锁范围内有异常退出，
 * 则应该捕获异常并调用unlock释放锁，当然也因为如此，该锁方式会丧失一种防止线程无限等待的保障。
 */
public class AccLock {

	Hashtable accHash = null;

	/**
	 * 构造方法
	 */
	public AccLock() {
		accHash = new Hashtable();
	}

	/**
	 * 给“帐号/账户”加锁
	 *
	 * @param accountNo 字符表格式的“帐号/账户”
	 */
	public void lock(String accountNo) {
		Account tmpAccount = null;

		for (;;) {
			synchronized (accHash) {
				// 尝试在已经设置锁的列表中获取该帐号的“帐号/账户”信息
				tmpAccount = (Account) accHash.get(accountNo);
				// 尚未加锁则新建并加锁
				if (tmpAccount == null) {
					Account account = new Account(accountNo);
					account.lock();
					accHash.put(accountNo, account);
					return;
				}
			}
			// 已经存在该帐号又尝试增加
			// 这个操作将等待并直到获得锁
			tmpAccount.lock();
			synchronized (accHash) {
				// While this thread waited, unlock may have removed the entry at count zero, or
				// forceUnlock or timeoutClean may have dropped it. Holding the old Account then
				// guards nothing, so the lock counts only if the table still maps to this same
				// object; otherwise it is released and the loop retries.
				if (accHash.get(accountNo) == tmpAccount) {
					return;
				}
			}
			// 该帐号已不在列表中，释放后重新获取
			tmpAccount.unlock();
		}
	}

	/**
	 * 非阻塞式给 “帐号/账户” 加锁
	 *
	 * @param accountNo 字符表格式的“帐号/账户”
	 */
	public boolean noBlockLock(String accountNo) {
		Account tmpAccount = null;

		synchronized (accHash) {
			// 尝试在已经设置锁的列表中获取该帐号的“帐号/账户”信息
			tmpAccount = (Account) accHash.get(accountNo);
			// 尚未加锁则新建并加锁
			if (tmpAccount == null) {
				Account account = new Account(accountNo);
				// 此处不应该阻塞等待
				if (!account.noBlockLock())
					return false;
				accHash.put(accountNo, account);
			}
			// 已经存在该帐号又尝试增加
			if (tmpAccount != null) {
				// 这个操作不应该阻塞
				if (!tmpAccount.noBlockLock()) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * 为“帐号/账户”释放锁
	 *
	 * @param accountNo 字符表格式的“帐号/账户”
	 */
	public void unlock(String accountNo) {
		synchronized (accHash) {
			Account tmpAccount = (Account) accHash.get(accountNo);
			if (tmpAccount == null) {
				return;
			}
			tmpAccount.unlock();
			if (tmpAccount.getBusyCount() == 0) {
				accHash.remove(accountNo);
			}
			tmpAccount = null;
		}
	}

	/**
	 * 为“帐号/账户”强行释放锁
	 *
	 * @param accountNo 字符表格式的“帐号/账户”
	 */
	public void forceUnlock(String accountNo) {
		synchronized (accHash) {
			Account tmpAccount = (Account) accHash.get(accountNo);
			if (tmpAccount == null) {
				return;
			}
			// Removing the entry before freeing means threads woken from the old Account find it
			// gone on their recheck and start over with a new one.
			accHash.remove(accountNo);
			tmpAccount.forceUnlock();
			tmpAccount = null;
		}
	}

	/**
	 * 清除所有的过期锁。 用于过期锁的清除，过期锁的产生是因为占有这把锁的线程突然不可用，
	 * 从而无法释放锁并且也无法响应锁操作。
	 *
	 * @param maxDelay 超时时间，以毫秒为单位
	 */
	public void timeoutClean(long maxDelay) {
		Account tmpAccount = null;
		long tmpBusyTime;
		synchronized (accHash) {
			for (Iterator iterator = accHash.values().iterator(); iterator
					.hasNext();) {
				tmpAccount = (Account) iterator.next();
				tmpBusyTime = tmpAccount.getBusyTime() + maxDelay;
				// An entry is stale when its busy start time plus maxDelay is already past; busy
				// since 1000 ms with maxDelay 5000, it is removed once the clock passes 6000.
				// Removal goes through the iterator so the ongoing iteration over the values is
				// not broken.
				if (tmpAccount.getBusyTime() + maxDelay < System
						.currentTimeMillis()) {
					iterator.remove();
					tmpAccount.forceUnlock();
				}
				tmpAccount = null;
			}
		}
	}
	 
}
