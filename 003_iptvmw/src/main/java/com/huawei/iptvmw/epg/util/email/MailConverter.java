/*
 * Contract for a source that supplies the parsed mail configuration sections.
 */
package com.huawei.iptvmw.epg.util.email;

import java.net.URISyntaxException;

public interface MailConverter
{
    MailCfgInfo[] getMailCfg() throws URISyntaxException;
}
