package com.huawei.iptvmw.facade.bean.info;

import java.io.Serializable;

/**
 * A picture of a Wis post or text. It has no processor of its own: the post's and text's
 * processors write their picture arrays with writeObjectArray, so each picture goes through plain
 * Java serialization.
 */
public class WisPicture implements Serializable
{
    private static final long serialVersionUID = 1L;
}
