/*
 * Holds one account's multi-screen interaction state: profile fields, a permitted-terminal set,
 * sorted lists of bookmarks, favorites, friend recommendations and friend presents, a reminder
 * list, and volatile flags for each kind of activity. The terminal set and the favorite, recommend
 * and present lists are created lazily inside synchronized getters. clear resets everything under
 * the instance lock, restoring the "-1" and default applyTime values and dropping the lazy
 * collections so the next getter builds fresh ones. Equality and hashing cover only the profile
 * fields and the terminal set, so instances whose lists or flags differ can still be equal.
 */
package com.huawei.iptvmw.epg.multiscreen.bean;

import com.huawei.iptvmw.facade.bean.info.BookmarkItem;
import com.huawei.iptvmw.facade.bean.info.FavoriteItem;
import com.huawei.xtvmw.commons.util.SortedTreeList;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 与手机端互动业务数据bean类
 */
public class MultiScreenInfo
{
    /** 用户id */
    private String accountId = "-1";

    /** 昵称 */
    private String nickName = "-1";

    /** 头像 */
    private String headpic = "-1";

    /** 是否接受通知；0不接收，1接收 */
    private int isNotify = 0;

    /** 许可终端号的set */
    private Set<TerminalInfo> terminalSet = null;

    /** 账号申请时间 */
    private String applyTime = "00000000000000";

    /**手机号*/
    private String mobileno;
    
   
    public String getMobileno() {
		return mobileno;
	}


	public void setMobileno(String mobileno) {
		this.mobileno = mobileno;
	}


	/**个人标签*/
    private String personalMsg = "";
    
    /**称呼*/
    private String title = "";
    
   /**
    * Included in toString, hashCode and equals; clear resets it to 0.
    */
   private int programSMS = 0;

    
    public int getProgramSMS() {
		return programSMS;
	}


	public void setProgramSMS(int programSMS) {
		this.programSMS = programSMS;
	}


	/**标识是否已收藏/取消收藏*/
    private volatile boolean isFavorited = false;
    
    /**标识是否已书签*/
    private volatile boolean isBookmarked =false;
    /**标识是否已好友分享*/
    private volatile boolean isFriendRecommend =false;
    /**好友赠送*/
    private volatile boolean isFriendPresent =false;
    
    /**标识是否定时提醒*/
    private volatile boolean isTimedReminded = false;
    
    /**书签*/
    private List<BookmarkItem> bookMarkList = new SortedTreeList(new Comparator<BookmarkItem>(){

        // Compares updateTime strings character by character, not as numbers, so "99" ranks after
        // "123". Both items need a non-null updateTime.
        @Override
        public int compare(BookmarkItem o1, BookmarkItem o2)
        {
            return o1.getUpdateTime().compareTo(o2.getUpdateTime());
        }
        
    });

    /**
     * Created on the first getFavoriteList call; clear sets it back to null.
     */
    private List<FavoriteItem> favoriteList;

    /**
     * Created on the first getRecommendList call or installed by setRecommendList; clear sets it
     * back to null.
     */
    private List<FriendRecommend> recommendList;

    /**
     * Created on the first getPresentList call or installed by setPresentList; clear sets it back
     * to null.
     */
    private List<FriendRecommend> presentList;
    /**定时提醒列表 */
    private List<TimedReminder> reminderList = new ArrayList<TimedReminder>();
    
    
    public void setPersonalMsg(String personalMsg)
    {
        this.personalMsg = personalMsg;
    }


    public String getPersonalMsg()
    {
        return personalMsg;
    }


    /**
     * Prints the profile fields and the terminal set only, not the item lists or the flags.
     * terminalSet is read directly rather than through its getter, so before first use it prints
     * as "null".
     */
    @Override
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("accountId:").append(accountId).append(" nickName:")
                .append(nickName).append(" headPic:").append(headpic)
                .append(" isNotify:").append(isNotify).append(" applyTime:")
                .append(applyTime).append(" terMinalSet:").append(terminalSet)
                .append(" personalMsg:").append(personalMsg)
                .append(" programSMS:").append(programSMS).append(" title:").append(title);
        return buffer.toString();
    }

    /**
     * Returns the live list, not a copy. clear empties it while holding the list's monitor, so
     * code that iterates it should synchronize on the same list.
     */
    public List<BookmarkItem> getBookMarkList()
    {
        return bookMarkList;
    }

    public String getAccountId()
    {
        return accountId;
    }

    public void setAccountId(String accountId)
    {
        this.accountId = accountId;
    }

    public String getNickName()
    {
        return nickName;
    }

    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }

    public String getHeadpic()
    {
        return headpic;
    }

    public void setHeadpic(String headpic)
    {
        this.headpic = headpic;
    }

    /**
     * Creates an empty HashSet on first use so callers never get null, and the instance lock stops
     * two threads from each creating a set and one being lost. setTerminalSet does not take this
     * lock and can install null again, which the next call here replaces.
     */
    public synchronized Set<TerminalInfo> getTerminalSet()
    {
        if (null == terminalSet)
        {
            terminalSet = new HashSet<TerminalInfo>();
        }
        return terminalSet;
    }

    /**
     * @see Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Folds in the same seven fields that equals compares, each as result = 31 * result +
        // fieldHash with null counted as 0, so equal objects get equal hashes. isNotify,
        // applyTime, mobileno, the lists and the flags are left out.
        final int prime = 31;
        int result = 1;
        result = prime * result
            + ((accountId == null) ? 0 : accountId.hashCode());
        result = prime * result + ((headpic == null) ? 0 : headpic.hashCode());
        result = prime * result
            + ((nickName == null) ? 0 : nickName.hashCode());
        result = prime * result
            + ((terminalSet == null) ? 0 : terminalSet.hashCode());
        result = prime * result
                + ((personalMsg == null) ? 0 : personalMsg.hashCode());
        result = prime * result
                + programSMS;
        result = prime * result
            + ((title == null) ? 0 : title.hashCode());
        return result;
    }

    /**
     * @see Object#equals(Object)
     */
    @Override
    public boolean equals(Object obj)
    {
        // Requires the exact same runtime class, then compares the seven fields null-safely in
        // hashCode's order. terminalSet is read directly, so a null set and an empty set count as
        // different.
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        MultiScreenInfo other = (MultiScreenInfo) obj;
        if (accountId == null)
        {
            if (other.accountId != null)
            {
                return false;
            }
        }
        else if (!accountId.equals(other.accountId))
        {
            return false;
        }
        if (headpic == null)
        {
            if (other.headpic != null)
            {
                return false;
            }
        }
        else if (!headpic.equals(other.headpic))
        {
            return false;
        }
        if (nickName == null)
        {
            if (other.nickName != null)
            {
                return false;
            }
        }
        else if (!nickName.equals(other.nickName))
        {
            return false;
        }
        if (terminalSet == null)
        {
            if (other.terminalSet != null)
            {
                return false;
            }
        }
        else if (!terminalSet.equals(other.terminalSet))
        {
            return false;
        }
        if (personalMsg == null)
        {
            if (other.personalMsg != null)
            {
                return false;
            }
        }
        else if (!personalMsg.equals(other.personalMsg))
        {
            return false;
        }
        if (programSMS != other.programSMS)
        {
            return false;
        }
        if (title == null)
        {
            if (other.title != null)
            {
                return false;
            }
        }
        else if (!title.equals(other.title))
        {
            return false;
        }
        return true;
    }

    public int getIsNotify()
    {
        return isNotify;
    }

    public void setIsNotify(int isNotify)
    {
        this.isNotify = isNotify;
    }

    public void setTerminalSet(Set<TerminalInfo> terminalSet)
    {
        this.terminalSet = terminalSet;
    }

    public void setApplyTime(String applytime)
    {
        this.applyTime = applytime;
    }

    public String getApplyTime()
    {
        return applyTime;
    }

    /**
     * Resets the account under the instance lock. Most scalar fields return to their declared
     * defaults, but personalMsg and title become null rather than the empty string. The lazily
     * created lists become null, while the bookmark and reminder lists are emptied in place, so
     * references already handed out stay valid.
     */
    public synchronized void clear()
    {
        accountId = "-1";
        nickName = "-1";
        headpic = "-1";
        isNotify = 0;
        terminalSet = null;
        applyTime = "00000000000000";
        favoriteList = null;
        recommendList = null;
        presentList = null;
        personalMsg = null;
        programSMS = 0;
        title = null;
        // Takes each list's monitor while already holding the instance lock. Code that locks one
        // of these lists first and then calls a synchronized method here takes the two locks in
        // the opposite order and can deadlock.
        synchronized (this.bookMarkList)
        {
            this.bookMarkList.clear();
        }
        synchronized (this.reminderList)
        {
            this.reminderList.clear();
        }
        // The flags are volatile rather than guarded by the lock, so threads reading them through
        // the unsynchronized getters still see these resets.
        isFavorited = false;
        isBookmarked = false;
        isFriendRecommend = false;
        isFriendPresent = false;
        isTimedReminded = false;

    }

    public boolean isFavoriteMark()
    {
        return isFavorited;
    }

    public void setFavoriteMark(boolean favoriteMark)
    {
        this.isFavorited = favoriteMark;
    }

    /**
     * Builds the favorite list under the instance lock, ordered by collectTime string comparison.
     * After clear, the next call starts a new empty list.
     */
    public synchronized List<FavoriteItem> getFavoriteList()
    {
        if (null == this.favoriteList)
        {
            this.favoriteList = new SortedTreeList(new Comparator<FavoriteItem>()
            {
                @Override
                public int compare(FavoriteItem o1, FavoriteItem o2)
                {
                    return o1.getCollectTime().compareTo(o2.getCollectTime());
                }

            });
        }
        return favoriteList;
    }

    public boolean isBookmarkMark()
    {
        return isBookmarked;
    }

    public void setBookmarkMark(boolean bookmarkMark)
    {
        this.isBookmarked = bookmarkMark;
    }
    
    /**
     * Adds favorites with collect times "123", "234", "345", "111" and "99" to a list using the
     * favorite comparator and prints them in iteration order. The comparator ranks them 111, 123,
     * 234, 345, 99, because '9' is greater than '3' at the first character.
     */
    public static void main(String[] args)
    {
        List<FavoriteItem> queue = new SortedTreeList(new Comparator<FavoriteItem>()
        {
            @Override
            public int compare(FavoriteItem o1, FavoriteItem o2)
            {
                return o1.getCollectTime().compareTo(o2.getCollectTime());
            }

        });
        FavoriteItem favoriteItem1 = new FavoriteItem();
        favoriteItem1.setCollectTime("123");
        FavoriteItem favoriteItem2 = new FavoriteItem();
        favoriteItem2.setCollectTime("234");
        
        FavoriteItem favoriteItem3 = new FavoriteItem();
        favoriteItem3.setCollectTime("345");
        
        FavoriteItem favoriteItem4 = new FavoriteItem();
        favoriteItem4.setCollectTime("111");
        
        FavoriteItem favoriteItem5 = new FavoriteItem();
        favoriteItem5.setCollectTime("99");
        
        queue.add(favoriteItem1);
        queue.add(favoriteItem2);
        queue.add(favoriteItem3);
        queue.add(favoriteItem4);
        queue.add(favoriteItem5);
        
        Iterator<FavoriteItem> iterator = queue.iterator();
        while (iterator.hasNext())
        {
            FavoriteItem poll = iterator.next();
            System.out.println(poll.getCollectTime());
        }
        
    }

    public boolean isFriendRecommend()
    {
        return isFriendRecommend;
    }

    /**
     * Set to true by AbstractFriendRecommend's helper in changeRegisterMark. Being volatile, the
     * change is visible to readers without locking.
     */
    public void setFriendRecommend(boolean friendRecommend)
    {
        this.isFriendRecommend = friendRecommend;
    }

    /**
     * Builds the present list lazily. The comparator negates String.compareTo, so the highest
     * commendTime comes first. For example, comparing "20" with "10" gives -1, which puts "20"
     * first.
     */
    public synchronized List<FriendRecommend> getPresentList()
    {
        if (null == this.presentList)
        {
            this.presentList = new SortedTreeList(new Comparator<FriendRecommend>()
            {

                @Override
                public int compare(FriendRecommend o1, FriendRecommend o2)
                {
                    return -o1.getCommendTime().compareTo(o2.getCommendTime());
                }

            });
        }
        return presentList;
    }

    /**
     * Installs the given list as it is. The descending order and lazy creation in getPresentList
     * apply only while this field is null, and passing null makes the next get build a new sorted
     * list.
     */
    public void setPresentList(List<FriendRecommend> presentList)
    {
        this.presentList = presentList;
    }

    /**
     * Uses the same lazy, descending-by-commendTime construction as getPresentList.
     * excuteRecommend synchronizes on the returned list while it removes items.
     */
    public synchronized List<FriendRecommend> getRecommendList()
    {
        if (null == this.recommendList)
        {
            this.recommendList = new SortedTreeList(new Comparator<FriendRecommend>()
            {

                @Override
                public int compare(FriendRecommend o1, FriendRecommend o2)
                {
                    return -o1.getCommendTime().compareTo(o2.getCommendTime());
                }

            });
            
        }
        return recommendList;
    }

    public void setRecommendList(List<FriendRecommend> recommendList)
    {
        this.recommendList = recommendList;
    }

    public boolean isTimedReminded()
    {
        return isTimedReminded;
    }

    public void setTimedReminded(boolean isTimedReminded)
    {
        this.isTimedReminded = isTimedReminded;
    }

    /**
     * Returns the reminder list itself. It is a plain ArrayList, unlike the other item lists, so
     * it keeps the order in which items are added.
     */
    public List<TimedReminder> getTimedReminderList()
    {
        return reminderList;
    }

    /**
     * Set to true by AbstractFriendRecommend's presentHelp in changeRegisterMark.
     */
    public void setFriendPresent(boolean isFriendPresent)
    {
        this.isFriendPresent = isFriendPresent;
    }
    
    public boolean isFriendPresent()
    {
        return isFriendPresent;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

}
