/*
 * Exposes AESCipher in this package by subclassing it, with no added members or overrides.
 */
package com.huawei.dc.adapter.swimap.external.cbb.baseutil;

import com.swimap.external.cbb.baseutil.AESCipher;

public class DCAESCipher extends AESCipher
{

}
