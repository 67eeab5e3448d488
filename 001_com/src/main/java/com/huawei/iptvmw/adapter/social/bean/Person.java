/*
 * Holds a social-platform user's id, nick name and head picture as a plain mutable Serializable
 * bean, filled either through the three-argument constructor or through the setters and read back
 * through the getters.
 */
package com.huawei.iptvmw.adapter.social.bean;

import java.io.Serializable;

/**
 * A user's profile on the social platform: user id, nick name and head picture.
 */
public class Person implements Serializable
{
    /**
     * An explicit version, so Java serialization does not derive one from the class shape.
     */
    private static final long serialVersionUID = 1L;

    private String userId;

    private String nickName;

    private String headpic;

    public Person()
    {
    }

    public Person(String userId, String nickName, String headpic)
    {
        this.userId = userId;
        this.nickName = nickName;
        this.headpic = headpic;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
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

    public String toString()
    {
        // Unset fields print as the text null, e.g. Person[userId=u1, nickName=null, headpic=null]
        // after only the id is set.
        return "Person[userId=" + userId + ", nickName=" + nickName + ", headpic=" + headpic + "]";
    }
}
