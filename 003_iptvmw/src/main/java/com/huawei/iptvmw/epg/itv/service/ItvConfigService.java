/*
 * Loads a properties file of named SQL statements from the classpath into one static Properties
 * table, which getItvSQL serves to every caller by key.
 */
package com.huawei.iptvmw.epg.itv.service;

import com.huawei.xtvmw.commons.logger.XtvLogger;
import com.huawei.xtvmw.commons.logger.XtvLoggerFactory;
import com.huawei.xtvmw.commons.util.CommonUtils;

import java.io.InputStream;
import java.util.Properties;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.core.io.ClassPathResource;

public class ItvConfigService implements InitializingBean {
    // 属性key集合
    private static final Properties props = new Properties();

    private String configFile;

    private final XtvLogger log = XtvLoggerFactory.getLogger(ItvConfigService.class);

    public void setConfigFile(String configFile) {
        this.configFile = configFile;
    }

    /**
     * 获取sql
     * 
     * @param propName 属性key
     * @return 属性value
     */
    public static String getItvSQL(String propName) {
        return props.getProperty(propName);
    }

    /**
     * Spring calls this after the setters, so configFile is set by then. A load failure is only
     * logged, and getItvSQL then returns null for the missing keys. Because props is static, every
     * instance loads into the same table, and later files override equal keys.
     */
    public void afterPropertiesSet() throws Exception {
        ClassPathResource resource = new ClassPathResource(configFile);
        InputStream inputStream = null;
        try {
            inputStream = resource.getInputStream();
            props.load(inputStream);
        } catch (Exception e) {
            log.error("load configfile[" + configFile + "] error.", e);
        } finally {
            CommonUtils.closeQuietly(inputStream);
        }

    }
}
